/*
 * Callbacks for a topic detail screen: the loaded topic, like and follow results, its comment
 * list, and whether posting a comment succeeded.
 */
package com.obraren.sociallib.view;

import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.bean.TopicRecordListBean;

public interface TopicDetailListener {
    void onLoadTopic(TopicRecordListBean.TopicRecordBean topic);

    void onLike(boolean isLike);

    void onFollow(boolean isFollow);

    void  onLoadCommentList(TopicCommentItemBean topicCommentItemBean);

    void onComment(boolean success);
}
