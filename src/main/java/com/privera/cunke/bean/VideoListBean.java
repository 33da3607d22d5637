package com.privera.cunke.bean;

import java.util.List;

/**
 * One video list from the server; res 1 means success.
 */
public class VideoListBean {

    private int res;
    private List<VideoInfo> list;

    public int getRes() {
        return res;
    }

    public List<VideoInfo> getList() {
        return list;
    }
}
