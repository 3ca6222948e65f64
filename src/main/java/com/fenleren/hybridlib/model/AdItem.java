/*
 * Data holder for one ad entry, filled through its setters and read through its getters. It is
 * written to a Parcel field by field and rebuilt from one in the same order, so AdPopupFragment
 * can receive a list of items through getParcelableArrayList.
 */
package com.fenleren.hybridlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of AdInfo's listAdInfo. imgUrl is the image (or, for video types, the video or
 * YouTube address) and linkUrl is opened when the ad is tapped. Parcelable, so a list of them can
 * travel in a fragment's argument Bundle.
 */
public class AdItem implements Parcelable {

    /**
     * getParcelableArrayList rebuilds each item through this creator, which Parcelable requires to
     * be public and static under this name.
     */
    public static final Parcelable.Creator<AdItem> CREATOR = new ParcelDataCreator();

    private String adType;
    private String appId;
    private String endDate;
    private String imgUrl;
    private String insDate;
    private String linkUrl;
    private String startDate;

    public AdItem() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    AdItem(Parcel in) {
        super();
        // The read order has to match writeToParcel field for field: startDate, endDate, insDate,
        // imgUrl, linkUrl, adType, appId. A new field goes in at the same place in both methods,
        // or every later field shifts.
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.insDate = in.readString();
        this.imgUrl = in.readString();
        this.linkUrl = in.readString();
        this.adType = in.readString();
        this.appId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the matching readString returns null again, so unset
        // fields survive the round trip.
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.insDate);
        dest.writeString(this.imgUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.adType);
        dest.writeString(this.appId);
    }

    public String getAdType() {
        return this.adType;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getInsDate() {
        return this.insDate;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getStartDate() {
        return this.startDate;
    }

    /**
     * None of the setters checks its value; null, empty and "null" text are stored as given.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInsDate(String insDate) {
        this.insDate = insDate;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
