/*
 * Runs the health quiz tab: load asks the server for the question, a null result shows the empty
 * state and a failure the error state. The question becomes the first row and each answer a row
 * after it; tapping an answer row posts the question with that answer, and the state line then
 * reports right, wrong or an error.
 */
package com.obraren.sociallib.fragment;

import android.widget.TextView;

import com.obraren.sociallib.R;
import com.obraren.sociallib.SocialApi;
import com.obraren.sociallib.bean.TaurusAnswerPutBean;
import com.obraren.sociallib.bean.TaurusCircleAnswerBean;
import com.obraren.sociallib.view.TabAnswerListener;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The health quiz tab: the server's question and its answers, one to pick, then whether it was right.
 */
public class HealthFragment extends SocialTabFragment implements TabAnswerListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_health;
    }

    @Override
    protected void load() {
        SocialApi.getTabData(new IResponse<TaurusCircleAnswerBean>() {
            @Override
            public void onSuccess(TaurusCircleAnswerBean data) {
                if (data == null) {
                    onEmpty();
                } else {
                    getTabDataSuccess(data);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                onError();
            }
        });
    }

    /**
     * Index 0 is the question, so the loop starts at 1 and only answer rows take a tap; with
     * answers [A, B] the rows are question, A, B, and rows 1 and 2 post A and B.
     */
    @Override
    public void getTabDataSuccess(TaurusCircleAnswerBean answerBean) {
        List<String> rows = new ArrayList<>();
        rows.add(answerBean.getQuestion());
        // A null answer list leaves the question alone on screen.
        if (answerBean.getAnswers() != null) {
            rows.addAll(answerBean.getAnswers());
        }
        List<TextView> shown = showRows(rows);
        for (int i = 1; i < shown.size(); i++) {
            // Held in a local so each row's listener keeps its own answer text.
            String answer = rows.get(i);
            shown.get(i).setOnClickListener(v -> SocialApi.putTabAnswer(answerBean.getQuestion(), answer,
                    new IResponse<TaurusAnswerPutBean>() {
                        @Override
                        public void onSuccess(TaurusAnswerPutBean data) {
                            putTabAnswerSuccess(data);
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            showOutcome(R.string.social_error);
                        }
                    }));
        }
    }

    @Override
    public void putTabAnswerSuccess(TaurusAnswerPutBean putBean) {
        showOutcome(putBean.isRight() ? R.string.social_answer_right : R.string.social_answer_wrong);
    }
}
