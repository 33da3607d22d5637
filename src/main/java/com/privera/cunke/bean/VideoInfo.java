/*
 * Describes one video entry with its author fields, counters and flags, and parcels it for passing
 * between Android components. The Parcel constructor and writeToParcel handle the same seventeen
 * fields in the same order. is_zan and token are outside that pair, so an unparceled copy has
 * is_zan at 0 and token null.
 */
package com.privera.cunke.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

    /**
     * "id"             主播ID
     * "video_play_url" 视频播放地址
     * "video_image"    视频封面图片地址
     * "video_title"    视频标题
     * "is_show"        是否审核通过( 0：未通过 1:通过)
     * "member_id"      用户id
     * "city"           地理位置
     * "is_collection"  是否收藏 1：收藏 2：未收藏
     * "is_guan"        是否推荐 1：推荐 2：未推荐
     * "head_url"       头像
     * "nickname"       昵称
     * "zan"            点赞数
     * "comment"        评论数
     * "token"          STS临时凭证
     **/


    public String id;
    public String video_play_url;
    public String video_image;
    public String video_title;
    /**
     * zan and comment are kept as strings, so any arithmetic on these counts needs parsing first.
     */
    public String zan;
    public int is_show;
    public String comment_url;
    public String nickname;
    public String member_id;
    public String comment;
    public String created_at;
    public String city;
    public String video_id;
    public String head_url;
    public int is_fabulous;
    public int is_collection;
    public int is_guan;
    public int is_zan;
    public StsToken token;

    /**
     * Mirrors writeToParcel line for line. Strings and ints interleave, for example is_show sits
     * between zan and comment_url, so moving any single line shifts every read that follows it.
     */
    protected VideoInfo(Parcel in) {
        id = in.readString();
        video_play_url = in.readString();
        video_image = in.readString();
        video_title = in.readString();
        zan = in.readString();
        is_show = in.readInt();
        comment_url = in.readString();
        nickname = in.readString();
        member_id = in.readString();
        comment = in.readString();
        created_at = in.readString();
        city = in.readString();
        video_id = in.readString();
        head_url = in.readString();
        is_fabulous = in.readInt();
        is_collection = in.readInt();
        is_guan = in.readInt();
    }

    /**
     * CREATOR is what Parcel.createTypedArrayList and readParcelable use elsewhere to rebuild
     * VideoInfo items.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(video_play_url);
        dest.writeString(video_image);
        dest.writeString(video_title);
        dest.writeString(zan);
        dest.writeInt(is_show);
        dest.writeString(comment_url);
        dest.writeString(nickname);
        dest.writeString(member_id);
        dest.writeString(comment);
        dest.writeString(created_at);
        dest.writeString(city);
        dest.writeString(video_id);
        dest.writeString(head_url);
        dest.writeInt(is_fabulous);
        dest.writeInt(is_collection);
        dest.writeInt(is_guan);
    }




}
