package com.aliyun.apsara.alivclittlevideo.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds one page of VideoInfo items with a status code and a last-page marker. res, isLastPage
 * and list are written and read in that order, so both Parcel methods must stay in step.
 */
public class VideoListBean implements Parcelable {

    private int res;
    private int isLastPage;
    private List<VideoInfo> list;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(int isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<VideoInfo> getList() {
        return list;
    }

    public void setList(List<VideoInfo> list) {
        this.list = list;
    }

    protected VideoListBean(Parcel in) {
        res = in.readInt();
        isLastPage = in.readInt();
        list = in.createTypedArrayList(VideoInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(res);
        dest.writeInt(isLastPage);
        // writeTypedList requires VideoInfo to implement Parcelable.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
        @Override
        public VideoListBean createFromParcel(Parcel in) {
            return new VideoListBean(in);
        }

        @Override
        public VideoListBean[] newArray(int size) {
            return new VideoListBean[size];
        }
    };
}
