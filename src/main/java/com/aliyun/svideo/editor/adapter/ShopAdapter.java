/*
 * Shows shop goods in a RecyclerView and lets the user select at most one at a time.
 * setItemChecked records the choice in a SparseBooleanArray plus the last checked position,
 * redraws the whole list and reports the chosen item's id through ShopItemBack, or an empty string
 * on deselection. onBindViewHolder reads the array to pick each row's background and routes the
 * row click back into setItemChecked.
 */
package com.aliyun.svideo.editor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.base.utils.SignUtils;
import com.aliyun.svideo.editor.R;
import com.aliyun.svideo.editor.bean.ShopList;
import com.aliyun.svideo.editor.util.ShopItemBack;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private  List<ShopList.ListBean> mList;
    private  Context mContext;
    private  SparseBooleanArray mBooleanArray;
    /**
     * -1 means nothing is selected.
     */
    private  int mLastCheckedPosition = -1;
    private ShopItemBack shopItemBack;

    public ShopAdapter(Context context, List<ShopList.ListBean> list,ShopItemBack shopItemBack) {
        mContext = context;
        mList = list;
        this.shopItemBack=shopItemBack;
        mBooleanArray = new SparseBooleanArray(list.size());
    }

    /**
     * 点击时调用此方法改变选中
     */
    public void setItemChecked(int position) {
        // Tapping the selected row again clears it: its flag drops, the marker returns to -1 and
        // the listener gets an empty id.
        if (position == mLastCheckedPosition) {
            mBooleanArray.put(position, false);
            notifyDataSetChanged();
            mLastCheckedPosition = -1;
            shopItemBack.getId("");
        } else {
            // The new row is flagged and then the old one cleared. E.g. with last 2, tapping 5
            // sets key 5 true and key 2 false, the marker becomes 5, and the listener gets item
            // 5's id. The marker changes only after the put, because the put needs the old value.
            mBooleanArray.put(position, true);
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyDataSetChanged();
            mLastCheckedPosition = position;
            shopItemBack.getId(mList.get(position).getId());
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_shop, null));



    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShopList.ListBean listBean = mList.get(position);
        // Item image paths are relative and get prefixed with SignUtils.BASE_URL_c.
        Glide.with(mContext).load(SignUtils.BASE_URL_c + listBean.getGoods_img()).into(holder.img);
        holder.tv_title.setText(listBean.getGoods_name());
        holder.tv_price.setText(listBean.getBase_price());
        holder.tv_price_not.setText(listBean.getPrice());
        holder.tv_price_not.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (position==0&&mLastCheckedPosition==0){
            mBooleanArray.put(position, true);
        }
        // The click captures the position at bind time. Each selection change calls
        // notifyDataSetChanged, so rows are rebound with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemChecked(position);
            }
        });


        // Keys never put read as false. Both branches set the background, so a recycled row loses
        // any old highlight.
        if (!mBooleanArray.get(position)){
            holder.ll_item.setBackgroundResource(R.drawable.shop_bg_select_not);
        }else {
            holder.ll_item.setBackgroundResource(R.drawable.shop_bg_select_yes);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_title;
        TextView tv_price,tv_price_not;
        LinearLayout ll_item;


        public ViewHolder(View view) {
            super(view);


            img = view.findViewById(R.id.img_shop);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            tv_price_not = view.findViewById(R.id.tv_price_not);
            ll_item=view.findViewById(R.id.ll_item);

        }


    }



}
