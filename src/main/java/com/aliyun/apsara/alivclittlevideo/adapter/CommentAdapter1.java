/*
 * Binds rows the same way as CommentAdapter, except that add_time is read as a count of Unix
 * seconds and shown as a formatted date-time. The avatar loading, the nickname and content text,
 * and the tv_lahei rule are unchanged: the button is hidden when m_id matches the id given at
 * construction, shown otherwise, and its clicks are forwarded to the child-click listener.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter1 extends BaseQuickAdapter<VideoComment.ListBean, BaseViewHolder> {

    private Context mContext;
    private String userId;
    public CommentAdapter1(Context context, int layoutResId, @Nullable List<VideoComment.ListBean> data,String id) {
        super(layoutResId, data);
        mContext = context;
        userId=id;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoComment.ListBean item) {
        if (!TextUtils.isEmpty(item.getHead_url())){
            Glide.with(mContext).load(UrlUtils.getUrl_c(UrlUtils.getUrl(item.getHead_url()))).into((ImageView)holder.getView(R.id.user_photo));
        }
        holder.setText(R.id.tv_user_name,item.getNickname());
        holder.setText(R.id.tv_context,item.getContent());

        if (!TextUtils.isEmpty(item.getAdd_time())){
            Log.e("time",item.getAdd_time());
            // A non-numeric add_time throws NumberFormatException here. Seconds are scaled to
            // milliseconds for Date, so 90 becomes 90000.
            long seconds=Long.valueOf(item.getAdd_time());
            Log.e("time",seconds+"");
            Date date = new Date(seconds*1000);
            // The text uses the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.setText(R.id.tv_time_1,sdf.format(date));
        } else {
            // Clearing the text keeps a recycled row from showing an earlier item's time.
            holder.setText(R.id.tv_time_1, "");
        }

        if (userId.equals(""+item.getM_id())){
            holder.setGone(R.id.tv_lahei,false);
        }else {
            holder.setVisible(R.id.tv_lahei,true);
        }

        holder.addOnClickListener(R.id.tv_lahei);
    }
}
