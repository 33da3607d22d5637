/*
 * Carries one room record of ten string fields and makes it Parcelable so it can pass between
 * Android components. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.privera.cunke.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口返回的RoomList数组的相关信息
 */

public class Room implements Parcelable {
    public String AnchorId;
    public String RoomId;
    public String AppId;
    public String CreateTime;
    public String ForbidStream;
    public String hosts_id;
    public String cover;
    public String nickname;
    public String profile_photo;
    public String member_id;

    /**
     * Reads must follow writeToParcel's order exactly; because every field is a string, a
     * reordering would not throw but would silently swap values between fields.
     */
    protected Room(Parcel in) {
        AnchorId = in.readString();
        RoomId = in.readString();
        AppId = in.readString();
        CreateTime = in.readString();
        ForbidStream = in.readString();
        hosts_id = in.readString();
        cover = in.readString();
        nickname = in.readString();
        profile_photo = in.readString();
        member_id = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild single Room objects and Room arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(AnchorId);
        parcel.writeString(RoomId);
        parcel.writeString(AppId);
        parcel.writeString(CreateTime);
        parcel.writeString(ForbidStream);
        parcel.writeString(hosts_id);
        parcel.writeString(cover);
        parcel.writeString(nickname);
        parcel.writeString(profile_photo);
        parcel.writeString(member_id);
    }
}
