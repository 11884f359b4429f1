package com.quavafen.stepaward.business.view;

/**
 * What every screen of the app shows: the end of a refresh or a load, an empty list, or an error.
 */
public interface IBaseView {

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();

    void showError();
}
