package com.quavafen.stepaward.business.activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The activity module's service, handed in through ARouter.
 */
public interface ActivityProviderService extends IProvider {
}
