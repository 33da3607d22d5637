/*
 * Carries one video's ids, play URL, cover, title, counts, author and the viewer's per-video
 * flags, and moves them between components as a Parcelable. Only the like and comment counts, the
 * avatar URL and the is_fabulous, is_collection and is_guan flags have setters. A screen can
 * therefore change likes, comments or follow state in place, while every other field keeps the
 * value it was created or unparcelled with.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the module's lists. It has the JSON names of com.privera.cunke.bean.VideoInfo, with
 * accessors instead of public fields. The Parcel constructor reads in writeToParcel's order.
 */
public class VideoInfo implements Parcelable {

    private String id;
    private String video_id;
    private String video_play_url;
    private String video_image;
    private String video_title;
    /**
     * The like and comment counts are strings, not numbers, so a caller that changes one must
     * parse it and format it again.
     */
    private String zan;
    private String comment;
    private String member_id;
    private String nickname;
    private String head_url;
    /**
     * The flags are ints, not booleans. is_show has no accessor and travels only through the
     * parcel.
     */
    private int is_fabulous;
    private int is_collection;
    private int is_guan;
    private int is_show;

    /**
     * A new field must take the same position here and in writeToParcel, or every field after it
     * is read into the wrong slot. Strings come first here, then ints.
     */
    protected VideoInfo(Parcel in) {
        id = in.readString();
        video_id = in.readString();
        video_play_url = in.readString();
        video_image = in.readString();
        video_title = in.readString();
        zan = in.readString();
        comment = in.readString();
        member_id = in.readString();
        nickname = in.readString();
        head_url = in.readString();
        is_fabulous = in.readInt();
        is_collection = in.readInt();
        is_guan = in.readInt();
        is_show = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(video_id);
        dest.writeString(video_play_url);
        dest.writeString(video_image);
        dest.writeString(video_title);
        dest.writeString(zan);
        dest.writeString(comment);
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(head_url);
        dest.writeInt(is_fabulous);
        dest.writeInt(is_collection);
        dest.writeInt(is_guan);
        dest.writeInt(is_show);
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, e.g. from Intent extras; newArray
     * makes typed arrays for parcelled lists.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_play_url() {
        return video_play_url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public int getIs_fabulous() {
        return is_fabulous;
    }

    public void setIs_fabulous(int is_fabulous) {
        this.is_fabulous = is_fabulous;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getIs_guan() {
        return is_guan;
    }

    public void setIs_guan(int is_guan) {
        this.is_guan = is_guan;
    }
}
