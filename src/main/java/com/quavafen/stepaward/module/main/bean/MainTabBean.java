package com.quavafen.stepaward.module.main.bean;

/**
 * A tab of the main screen as the server sends it: its place, its kind (1 a page of the app, 2 a web page, 3 none, 4 an ad), its id, title and link.
 */
public class MainTabBean {

    private int index;
    private int type;
    private int id;
    private String title;
    private String url;
    private String style;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
