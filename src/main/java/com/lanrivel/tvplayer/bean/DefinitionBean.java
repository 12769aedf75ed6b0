/*
 * Holds four URL strings, kept as urlGQ, urlBQ, urlLG and url4K, and makes them Parcelable so one
 * object can be passed between Android components. Values come in through the constructor or
 * setters and go out through getters, and writeToParcel and the Parcel constructor carry all four
 * across.
 */
package com.lanrivel.tvplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DefinitionBean implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<DefinitionBean> CREATOR = new Creator<DefinitionBean>() {
        @Override
        public DefinitionBean createFromParcel(Parcel source) {
            return new DefinitionBean(source);
        }

        @Override
        public DefinitionBean[] newArray(int size) {
            return new DefinitionBean[size];
        }
    };

    private String urlGQ;
    private String urlBQ;
    private String urlLG;
    private String url4K;

    public String getUrl4K() {
        return url4K;
    }

    public void setUrl4K(String url4K) {
        this.url4K = url4K;
    }

    /**
     * The parameters come in BQ, GQ order, unlike the field and parcel order, so callers must pass
     * urlBQ first.
     */
    public DefinitionBean(String urlBQ, String urlGQ, String urlLG, String url4K) {
        this.urlBQ = urlBQ;
        this.urlGQ = urlGQ;
        this.urlLG = urlLG;
        this.url4K = url4K;
    }

    public static Creator<DefinitionBean> getCREATOR() {
        return CREATOR;
    }

    public String getUrlLG() {
        return urlLG;
    }

    public void setUrlLG(String urlLG) {
        this.urlLG = urlLG;
    }


    public String getUrlGQ() {
        return urlGQ;
    }

    public void setUrlGQ(String urlGQ) {
        this.urlGQ = urlGQ;
    }

    public String getUrlBQ() {
        return urlBQ;
    }

    public void setUrlBQ(String urlBQ) {
        this.urlBQ = urlBQ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order GQ, BQ, LG, 4K must match the read order in the Parcel constructor; if
        // either side changed alone, each URL would land in the wrong field.
        dest.writeString(this.urlGQ);
        dest.writeString(this.urlBQ);
        dest.writeString(this.urlLG);
        dest.writeString(this.url4K);
    }

    public DefinitionBean() {
    }

    protected DefinitionBean(Parcel in) {
        this.urlGQ = in.readString();
        this.urlBQ = in.readString();
        this.urlLG = in.readString();
        this.url4K = in.readString();
    }
}
