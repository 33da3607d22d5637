/*
 * Binds each video comment row for BaseQuickAdapter: avatar, nickname, text and time. A tv_lahei
 * view is hidden on comments whose m_id equals the constructor's id, and taps on it go to the
 * adapter's child-click listener.
 */
package com.privera.cunke.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privera.cunke.R;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.utils.UrlUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<VideoComment.ListBean, BaseViewHolder> {
    private  Context mContext;
    private String id;
    public CommentAdapter(Context mContext,int layoutResId, @Nullable List<VideoComment.ListBean> data,String id) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.id=id;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoComment.ListBean item) {
        // The avatar loads only for a non-empty head_url, which is passed through UrlUtils.getUrl
        // and then getUrl_c.
        if (!TextUtils.isEmpty(item.getHead_url())){
            Glide.with(mContext).load(UrlUtils.getUrl_c(UrlUtils.getUrl(item.getHead_url()))).into((ImageView) helper.getView(R.id.user_photo));
        }


        helper.setText(R.id.user_name,item.getNickname());
        helper.setText(R.id.tv_context,item.getContent());
        helper.setText(R.id.tv_time,item.getAdd_time());


        // m_id is turned into a string before comparing, and id must be non-null. Both branches
        // set visibility, so recycled rows stay correct.
        if (id.equals("" + item.getM_id())) {
            helper.setGone(R.id.tv_lahei,false);
        }else {
            helper.setVisible(R.id.tv_lahei,true);
        }

        helper.addOnClickListener(R.id.tv_lahei);

    }



}
