package com.aliyun.apsara.alivclittlevideo.view.videoDetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-page item per video. AlivcVideoListView1 moves its shared player overlay into the
 * current item's container, so the adapter keeps one live list that refreshData and addMoreData
 * change in place.
 */
public class BaseVideoListAdapter1 extends RecyclerView.Adapter<BaseVideoListAdapter1.BaseHolder> {

    private final List<VideoInfo> list = new ArrayList<>();

    public void refreshData(List<VideoInfo> dataList) {
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addMoreData(List<VideoInfo> dataList) {
        int start = list.size();
        list.addAll(dataList);
        notifyItemRangeInserted(start, dataList.size());
    }

    public List<VideoInfo> getDataList() {
        return list;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list_detail, parent, false));
    }

    /**
     * A recycled page may still show the play icon of an earlier pause.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.getPlayIcon().setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        private final ImageView playIcon;

        public BaseHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.alivc_play_icon);
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }

        /**
         * The item's root FrameLayout.
         */
        public ViewGroup getContainerView() {
            return (FrameLayout) itemView;
        }
    }
}
