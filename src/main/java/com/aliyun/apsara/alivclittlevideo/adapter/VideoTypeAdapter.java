/*
 * Shows each VideoCategory's category_name in tv_type using the recycler_video_type row layout.
 * The no-argument constructor starts with no items, so the data must be supplied later.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import com.aliyun.apsara.alivclittlevideo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aliyun.svideo.editor.bean.VideoCategory;

public class VideoTypeAdapter extends BaseQuickAdapter<VideoCategory, BaseViewHolder> {


    public VideoTypeAdapter() {
        super(R.layout.recycler_video_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCategory item) {
        helper.setText(R.id.tv_type, item.category_name);
    }

}
