package com.obraren.content.model;

/**
 * A content position: which content it shows, from which platform and source, with its strategy and
 * ad position, in one session.
 */
public class ContentConfig {

    public String contentPosId;
    public String contentPosName;
    public int type;
    public String stgId;
    public String platform;
    public String sourceId;
    public String adPosId;
    private int channelId;
    private String sessionId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
