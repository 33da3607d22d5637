/*
 * Holds a video id and title, both set by the constructor and public.
 */
package com.privera.cunke.bean;

/**
 * 视频的id和标题
 */
public class Video {


    public Video(String video_id, String video_title) {
        this.video_id = video_id;
        this.video_title = video_title;
    }

    public String video_id;
    public String video_title;

}
