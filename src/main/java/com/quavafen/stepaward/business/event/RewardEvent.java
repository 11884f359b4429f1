package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * A reward the user has just taken: its kind and its data.
 */
public class RewardEvent {

    private String type;
    private JSONObject data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
