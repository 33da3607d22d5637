/*
 * Holds one aliyun VideoInfo in list, a list of them in videoList, a page and a type, and makes
 * the whole set Parcelable for passing between Android components. writeToParcel and the Parcel
 * constructor keep one shared field order. The getters and setters expose the private fields
 * directly.
 */
package com.privera.cunke.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoDetailJSBean implements Parcelable {

    /**
     * Despite its name, list is a single VideoInfo, unlike the String list in
     * SearchVideodetailBean.
     */
    private com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo list;
    private int page;
    private List<com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo> videoList;
    private int type;

    protected VideoDetailJSBean(Parcel in) {
        // readParcelable reads the class name written by writeParcelable and resolves it through
        // VideoInfo's class loader; a null list round-trips as null.
        list = in.readParcelable(
                com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo.class.getClassLoader());
        page = in.readInt();
        // Pairs with writeTypedList below: a null videoList is written as length -1 and comes back
        // null rather than empty.
        videoList = in.createTypedArrayList(com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo.CREATOR);
        type = in.readInt();
    }

    public static final Creator<VideoDetailJSBean> CREATOR = new Creator<VideoDetailJSBean>() {
        @Override
        public VideoDetailJSBean createFromParcel(Parcel in) {
            return new VideoDetailJSBean(in);
        }

        @Override
        public VideoDetailJSBean[] newArray(int size) {
            return new VideoDetailJSBean[size];
        }
    };

    public com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo getList() {
        return list;
    }

    public void setList(com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo list) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(list, flags);
        dest.writeInt(page);
        dest.writeTypedList(videoList);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
