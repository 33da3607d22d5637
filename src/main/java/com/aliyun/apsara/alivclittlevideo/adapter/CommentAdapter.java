/*
 * Fills each row of a comment list from a VideoComment.ListBean: avatar, nickname, content,
 * add_time shown exactly as received, and a tv_lahei button. The button is hidden on rows whose
 * m_id equals the id passed at construction and shown on all others, and its clicks go to the
 * adapter's child-click listener.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<VideoComment.ListBean, BaseViewHolder> {

    private Context mContext;
    private String userId;
    public CommentAdapter(Context context, int layoutResId, @Nullable List<VideoComment.ListBean> data,String id) {
        super(layoutResId, data);
        mContext = context;
        userId=id;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoComment.ListBean item) {
        // With a null or empty head_url no Glide load is started; otherwise the path passes
        // through getUrl and then getUrl_c before loading.
        if (!TextUtils.isEmpty(item.getHead_url())){
            Glide.with(mContext).load(UrlUtils.getUrl_c(UrlUtils.getUrl(item.getHead_url()))).into((ImageView)holder.getView(R.id.user_photo));
        }
        holder.setText(R.id.tv_user_name,item.getNickname());
        holder.setText(R.id.tv_context,item.getContent());
        holder.setText(R.id.tv_time_1,item.getAdd_time());
        // userId must be non-null or this throws; m_id is turned into text first, so an m_id of 42
        // matches only the id "42".
        if (userId.equals(""+item.getM_id())){
            holder.setGone(R.id.tv_lahei,false);
        }else {
            holder.setVisible(R.id.tv_lahei,true);
        }

        holder.addOnClickListener(R.id.tv_lahei);
    }
}
