/*
 * Success callbacks for a tab: its answer data loaded, and an answer submitted with its result.
 */
package com.obraren.sociallib.view;

import com.obraren.sociallib.bean.TaurusAnswerPutBean;
import com.obraren.sociallib.bean.TaurusCircleAnswerBean;

public interface TabAnswerListener {
    void getTabDataSuccess(TaurusCircleAnswerBean taurusCircleAnswerBean);
    void putTabAnswerSuccess(TaurusAnswerPutBean taurusAnswerPutBean);
}
