package com.obraren.sceneadsdk.base.common.ad;

/**
 * Where in the app an ad or reward comes from: its position and its scene.
 */
public class SceneAdPath {

    private String positionId = "";
    private String sceneId = "";

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
