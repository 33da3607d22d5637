/*
 * Serializable draft of an edited video: its category, cover path, video path, title and
 * visibility.
 */
package com.aliyun.svideo.editor.bean;

import java.io.Serializable;

/**
 * 草稿实体类
 */
public class Draft implements Serializable {
    public static final long serialVersionUID = 1L;
    public VideoCategory videoCategory; //分类
    public String thumbnailPath; //草稿封面图片，本地路径
    public String videoPath;//草稿视频路径
    public String title;//视频标题
    public int isPublic;//视频权限

    /**
     * Drafts are equal when their videoPath strings match. The argument's videoPath must be
     * non-null.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Draft){
            if(((Draft) o).videoPath.equals(videoPath)){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
