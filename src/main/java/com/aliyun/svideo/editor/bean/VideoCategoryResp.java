/*
 * Response envelope holding a status code, a message and the category list.
 */
package com.aliyun.svideo.editor.bean;

import java.util.List;

public class VideoCategoryResp {
    public int code;
    public String msg;
    public List<VideoCategory> data;
}
