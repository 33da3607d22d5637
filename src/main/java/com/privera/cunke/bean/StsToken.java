/*
 * Holds temporary access credentials (key id, secret, security token and an expiration string)
 * plus a status code, and parcels them field by field. StatusCode goes first in both directions.
 */
package com.privera.cunke.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StsToken implements Parcelable {

    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public int StatusCode;

    /**
     * Reads go int first, then four strings, mirroring writeToParcel. If only one side changed,
     * the int would be read out of string data and every following field would shift.
     */
    protected StsToken(Parcel in) {
        StatusCode = in.readInt();
        AccessKeyId = in.readString();
        AccessKeySecret = in.readString();
        SecurityToken = in.readString();
        Expiration = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(StatusCode);
        parcel.writeString(AccessKeyId);
        parcel.writeString(AccessKeySecret);
        parcel.writeString(SecurityToken);
        parcel.writeString(Expiration);
    }
}
