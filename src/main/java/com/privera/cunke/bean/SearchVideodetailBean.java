/*
 * Bundles search paging state (a list string, page, type, keyword and mid) with a list of aliyun
 * VideoInfo items, and makes the whole set Parcelable so it can pass between Android components.
 * The Parcel constructor reads exactly what writeToParcel writes, in the same order. The getters
 * and setters give plain access to each private field.
 */
package com.privera.cunke.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchVideodetailBean implements Parcelable {
    private String list;
    private int page;
    private List<com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo> videoList;
    private int type;
    private String keyword;
    private String mid;

    /**
     * The order must match writeToParcel: string, int, typed list, int, string, string. A mismatch
     * would make the typed list read its length and items from the wrong bytes.
     */
    protected SearchVideodetailBean(Parcel in) {
        list = in.readString();
        page = in.readInt();
        // Pairs with writeTypedList: a null videoList is written as length -1 and comes back as
        // null, not as an empty list.
        videoList = in.createTypedArrayList(com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo.CREATOR);
        type = in.readInt();
        keyword = in.readString();
        mid = in.readString();
    }

    public static final Creator<SearchVideodetailBean> CREATOR = new Creator<SearchVideodetailBean>() {
        @Override
        public SearchVideodetailBean createFromParcel(Parcel in) {
            return new SearchVideodetailBean(in);
        }

        @Override
        public SearchVideodetailBean[] newArray(int size) {
            return new SearchVideodetailBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(list);
        dest.writeInt(page);
        dest.writeTypedList(videoList);
        dest.writeInt(type);
        dest.writeString(keyword);
        dest.writeString(mid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
