package com.obraren.sociallib.fragment;

import com.obraren.sociallib.R;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.sociallib.view.TopicListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics tab: it shows the topics it is given, and the outcome of a like or a follow.
 */
public class SocialFragment extends SocialTabFragment implements TopicListListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_topics;
    }

    @Override
    public void onLoadTopicList(List<TopicRecordListBean.TopicRecordBean> topicList) {
        if (topicList == null || topicList.isEmpty()) {
            onEmpty();
            return;
        }
        List<String> titles = new ArrayList<>();
        for (TopicRecordListBean.TopicRecordBean topic : topicList) {
            titles.add(topic.getTitle());
        }
        showRows(titles);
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
