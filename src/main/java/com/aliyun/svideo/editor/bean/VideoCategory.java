/*
 * Video category record that can travel in a Parcel or through Java serialization; writeToParcel
 * and the Parcel constructor move the same four strings.
 */
package com.aliyun.svideo.editor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoCategory implements Parcelable, Serializable {
    public static final long serialVersionUID = 1L;
    public String id;
    public String category_name;
    public String video_file;
    public String image_file;

    /**
     * Reads must follow the order writeToParcel writes: id, category_name, video_file, image_file.
     */
    public VideoCategory(Parcel in) {
        id = in.readString();
        category_name = in.readString();
        video_file = in.readString();
        image_file = in.readString();
    }

    /**
     * Leaves video_file and image_file null, which writeToParcel writes as null strings.
     */
    public VideoCategory(String id, String category_name) {
        this.id = id;
        this.category_name = category_name;
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<VideoCategory> CREATOR = new Creator<VideoCategory>() {
        @Override
        public VideoCategory createFromParcel(Parcel in) {
            return new VideoCategory(in);
        }

        @Override
        public VideoCategory[] newArray(int size) {
            return new VideoCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        dest.writeString(video_file);
        dest.writeString(image_file);
    }
}
