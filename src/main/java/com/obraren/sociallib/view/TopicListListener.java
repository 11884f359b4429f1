/*
 * Load-state callbacks plus the loaded topic list and the outcomes of like and follow actions.
 */
package com.obraren.sociallib.view;

import com.obraren.sociallib.bean.TopicRecordListBean;

import java.util.List;

public interface TopicListListener extends LoadStateListener {
    void onLoadTopicList(List<TopicRecordListBean.TopicRecordBean> topicList);
    void onLike(boolean isLike);
    void onFollow(boolean isFollow);
}
