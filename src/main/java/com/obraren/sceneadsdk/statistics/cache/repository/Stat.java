package com.obraren.sceneadsdk.statistics.cache.repository;

/**
 * A statistics event kept until it is sent: its name, its properties as JSON text, and when it happened.
 */
public class Stat {

    private final String event;
    private final String properties;
    private final long time;

    public Stat(String event, String properties, long time) {
        this.event = event;
        this.properties = properties;
        this.time = time;
    }

    public String getEvent() {
        return event;
    }

    public String getProperties() {
        return properties;
    }

    public long getTime() {
        return time;
    }
}
