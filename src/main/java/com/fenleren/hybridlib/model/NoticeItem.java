/*
 * Mutable notice record holding a title, message, link URL, day, time, image path and an optional
 * decoded bitmap, plus a key that only setKey fills. The no-argument constructor leaves every
 * field null for setter-based filling. The full constructor sets everything except the key.
 */
package com.fenleren.hybridlib.model;

import android.graphics.Bitmap;

public class NoticeItem {
    private String day;
    private Bitmap imageFileBitmap;
    /**
     * A path relative to the file host; the notice adapter prefixes the host when loading it and
     * hides the image when this is empty.
     */
    private String imageFileUrl;
    private String key;
    /**
     * An empty or null link hides the row's link button in the notice adapter.
     */
    private String linkUrl;
    private String message;
    /**
     * The notice adapter parses this as yyyy-MM-dd HH:mm:ss.SSS and shows the raw text when
     * parsing fails.
     */
    private String time;
    private String title;

    public NoticeItem() {
        super();
    }

    public NoticeItem(String title, String message, String linkUrl, String day, String time, String imageFileUrl, Bitmap imageFileBitmap) {
        super();
        this.title = title;
        this.message = message;
        this.linkUrl = linkUrl;
        this.day = day;
        this.time = time;
        this.imageFileUrl = imageFileUrl;
        this.imageFileBitmap = imageFileBitmap;
    }

    public String getDay() {
        return this.day;
    }

    public Bitmap getImageFileBitmap() {
        return this.imageFileBitmap;
    }

    public String getImageFileUrl() {
        return this.imageFileUrl;
    }

    public String getKey() {
        return this.key;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setImageFileBitmap(Bitmap imageFileBitmap) {
        this.imageFileBitmap = imageFileBitmap;
    }

    public void setImageFileUrl(String imageFileUrl) {
        this.imageFileUrl = imageFileUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
