package com.obraren.content.info;

/**
 * A news item: its title and its picture's address.
 */
public class InfoData {

    private String hotTitle;
    private String hotImage;

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public String getHotImage() {
        return hotImage;
    }

    public void setHotImage(String hotImage) {
        this.hotImage = hotImage;
    }
}
