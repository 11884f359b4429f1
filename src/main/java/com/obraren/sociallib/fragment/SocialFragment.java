/*
 * Lists the server's topics, one inflated row per topic showing its title with like and follow
 * buttons. A null page, null records or no records show the empty state, and a failure shows the
 * error state. Each button sends its request with the topic's id and reports on the state line
 * whether the topic is now liked or its author followed, or an error.
 */
package com.obraren.sociallib.fragment;

import android.view.View;
import android.widget.TextView;

import com.obraren.sociallib.R;
import com.obraren.sociallib.SocialApi;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.sociallib.view.TopicListListener;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics tab: it shows the server's topics, each with a like and a follow, and the outcome of either.
 */
public class SocialFragment extends SocialTabFragment implements TopicListListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_topics;
    }

    @Override
    protected void load() {
        SocialApi.getTopicList(new IResponse<TopicRecordListBean>() {
            @Override
            public void onSuccess(TopicRecordListBean data) {
                // A null page is passed on as a null list so onLoadTopicList decides the empty
                // case in one place.
                onLoadTopicList(data != null ? data.getRecords() : null);
            }

            @Override
            public void onFailure(String code, String message) {
                onError();
            }
        });
    }

    @Override
    public void onLoadTopicList(List<TopicRecordListBean.TopicRecordBean> topicList) {
        if (topicList == null || topicList.isEmpty()) {
            onEmpty();
            return;
        }
        List<View> topicRows = new ArrayList<>();
        for (TopicRecordListBean.TopicRecordBean topic : topicList) {
            // Inflated against the rows container without attaching, so the layout's parameters
            // apply once showRowViews adds it.
            View row = inflateRow(R.layout.item_social_topic);
            ((TextView) row.findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
            row.findViewById(R.id.tv_topic_like).setOnClickListener(v ->
                    SocialApi.likeTopic(topic.getId(), new IResponse<Boolean>() {
                        @Override
                        public void onSuccess(Boolean liked) {
                            // Boolean.TRUE.equals turns a null answer into false, so a missing
                            // value reads as unliked instead of throwing on unboxing.
                            onLike(Boolean.TRUE.equals(liked));
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            showOutcome(R.string.social_error);
                        }
                    }));
            row.findViewById(R.id.tv_topic_follow).setOnClickListener(v ->
                    SocialApi.followAuthor(topic.getId(), new IResponse<Boolean>() {
                        @Override
                        public void onSuccess(Boolean followed) {
                            onFollow(Boolean.TRUE.equals(followed));
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            showOutcome(R.string.social_error);
                        }
                    }));
            topicRows.add(row);
        }
        // Replaces any earlier rows and hides the state line; later like or follow outcomes show
        // the state line again while these rows stay.
        showRowViews(topicRows);
    }

    @Override
    public void onLike(boolean isLike) {
        showOutcome(isLike ? R.string.social_liked : R.string.social_unliked);
    }

    @Override
    public void onFollow(boolean isFollow) {
        showOutcome(isFollow ? R.string.social_followed : R.string.social_unfollowed);
    }
}
