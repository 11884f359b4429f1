/*
 * Holds a page of topics as a list of nested records, each with an id, title, body text and like
 * count. SocialFragment builds one row per record from its title and sends its id with like and
 * follow requests.
 */
package com.obraren.sociallib.bean;

import java.util.List;

/**
 * A page of topics.
 */
public class TopicRecordListBean {

    /**
     * May be null; SocialFragment treats null and an empty list alike, as an empty tab.
     */
    private List<TopicRecordBean> records;

    public List<TopicRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<TopicRecordBean> records) {
        this.records = records;
    }

    /**
     * One topic: its id, title and text, and its likes.
     */
    public static class TopicRecordBean {
        /**
         * Sent as topic_id when liking the topic or following its author.
         */
        private long id;
        private String title;
        private String content;
        private int likeCount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
