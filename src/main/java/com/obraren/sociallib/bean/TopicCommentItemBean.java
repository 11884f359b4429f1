/*
 * Pairs a topic's id with the text of its comments, held as a list of plain strings with getters
 * and setters and no other logic.
 */
package com.obraren.sociallib.bean;

import java.util.List;

/**
 * The comments of a topic.
 */
public class TopicCommentItemBean {

    private long topicId;
    private List<String> comments;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public List<String> getComments() {
        return comments;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }
}
