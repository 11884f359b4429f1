/*
 * Holds one content scene's ids and ad positions as plain get and set properties, with no checks.
 * Every field stays null until set.
 */
package com.obraren.content.model;

/**
 * A content scene: its ids, the source it places content from, and its ad positions.
 */
public class SceneConfig {

    private String id;
    private String sceneId;
    private String placeId;
    /**
     * adId and adInsertId are two separate ad positions of the scene, each set on its own.
     */
    private String adId;
    private String adInsertId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdInsertId() {
        return adInsertId;
    }

    public void setAdInsertId(String adInsertId) {
        this.adInsertId = adInsertId;
    }
}
