package com.obraren.sociallib.fragment;

import com.obraren.sociallib.R;
import com.obraren.sociallib.bean.TaurusAnswerPutBean;
import com.obraren.sociallib.bean.TaurusCircleAnswerBean;
import com.obraren.sociallib.view.TabAnswerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The health quiz tab: the question and its answers, then whether the answer was right.
 */
public class HealthFragment extends SocialTabFragment implements TabAnswerListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_health;
    }

    @Override
    public void getTabDataSuccess(TaurusCircleAnswerBean answerBean) {
        List<String> rows = new ArrayList<>();
        rows.add(answerBean.getQuestion());
        if (answerBean.getAnswers() != null) {
            rows.addAll(answerBean.getAnswers());
        }
        showRows(rows);
    }

    @Override
    public void putTabAnswerSuccess(TaurusAnswerPutBean putBean) {
        showOutcome(putBean.isRight() ? R.string.social_answer_right : R.string.social_answer_wrong);
    }
}
