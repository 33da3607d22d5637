/*
 * Carries a set of temporary credentials with a status code and lets Android pass them between
 * components as a Parcelable.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StsToken implements Parcelable {

    public int StatusCode;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;

    /**
     * Reads StatusCode and then the four strings in the same order writeToParcel writes them, so
     * reordering either side shifts every later field into the wrong slot. The constructor is
     * protected, so code outside the package gets instances through CREATOR.
     */
    protected StsToken(Parcel in) {
        StatusCode = in.readInt();
        AccessKeyId = in.readString();
        AccessKeySecret = in.readString();
        SecurityToken = in.readString();
        Expiration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StatusCode);
        dest.writeString(AccessKeyId);
        dest.writeString(AccessKeySecret);
        dest.writeString(SecurityToken);
        dest.writeString(Expiration);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<StsToken> CREATOR = new Creator<StsToken>() {
        @Override
        public StsToken createFromParcel(Parcel in) {
            return new StsToken(in);
        }

        @Override
        public StsToken[] newArray(int size) {
            return new StsToken[size];
        }
    };
}
