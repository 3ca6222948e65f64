/*
 * Plain mutable holder for one banner's app id, image URL, link URL, name and text, filled through
 * setters after the no-argument constructor. No field has a default, so each getter returns null
 * until its setter runs.
 */
package com.fenleren.hybridlib.model;

public class AppBanner {
    private String appId;
    private String imageUrl;
    private String linkUrl;
    private String name;
    private String text;

    public AppBanner() {
        super();
    }

    public String getAppId() {
        return this.appId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getText() {
        return this.text;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }
}
