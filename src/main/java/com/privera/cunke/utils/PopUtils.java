/*
 * Builds and shows bottom-sheet-style popups over a given anchor view and returns them so the
 * caller can dismiss them later. Each method inflates a layout and attaches the caller's single
 * click listener to its buttons, so the caller tells them apart by view id. The popup is then
 * configured through MyPopWindown's builder and shown. The two shop popups share the pop_shop
 * layout; the comment popup also fills a RecyclerView and sends item-child clicks to a
 * CommentBack.
 */
package com.privera.cunke.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.privera.cunke.R;
import com.privera.cunke.adapter.CommentAdapter;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.bean.VideoDetail;
import com.privera.cunke.inter.CommentBack;
import com.privera.cunke.widget.MyPopWindown;

import java.util.List;

public class PopUtils {
    /**
     * Fills the goods image, name, price and monthly sales, then shows the popup just above the
     * anchor.
     */
    public static MyPopWindown ShopPop(Context context, View view, View.OnClickListener onClickListener, VideoDetail.GoodsInfoBean goodsInfo) {
        View popview = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        ImageView img_close = popview.findViewById(R.id.img_close);
        Button btn_go = popview.findViewById(R.id.btn_go);
        TextView btn_open = popview.findViewById(R.id.btn_open);
        img_close.setOnClickListener(onClickListener);
        btn_go.setOnClickListener(onClickListener);
        btn_open.setOnClickListener(onClickListener);
        ImageView shop_img = popview.findViewById(R.id.shop_img);
        // The image path goes through UrlUtils.getUrl and then getUrl_c before Glide loads it
        // asynchronously.
        Glide.with(context).load(UrlUtils.getUrl_c(UrlUtils.getUrl(goodsInfo.getGoods_img()))).into(shop_img);
        TextView shop_title = popview.findViewById(R.id.shop_title);
        shop_title.setText(goodsInfo.getGoods_name());
        TextView shop_price = popview.findViewById(R.id.shop_price);
        // The is_jifen and is_promote flags must be non-null strings. Both "0" shows the base
        // price, and is_jifen "1" shows points even when is_promote is also "1". Only is_promote
        // "1" shows the promote price, and any other pair leaves the price text as the layout's
        // default.
        if (goodsInfo.getIs_jifen().equals("0") && goodsInfo.getIs_promote().equals("0")) {
            shop_price.setText("￥" + goodsInfo.getBase_price());
        } else if (goodsInfo.getIs_jifen().equals("1")) {
            shop_price.setText("积分：" + goodsInfo.getJifen());
        } else if (goodsInfo.getIs_promote().equals("1")) {
            shop_price.setText("￥" + goodsInfo.getPromote_price());
        }
        TextView shop_sale_count = popview.findViewById(R.id.shop_sale_count);
        shop_sale_count.setText("月销" + goodsInfo.getVolumes() + "笔");
        final MyPopWindown myPopWindown = new MyPopWindown.PopupWindowBuilder(context)
                .setView(popview)
                .setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)//显示的动画
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .enableOutsideTouchableDissmiss(false)//是否PopupWindow 以外触摸dissmiss
                .create();
        // showAsDropDown anchors below the view, so a y offset of minus (anchor height plus the
        // popup's reported height) lifts it to sit over the anchor, shifted 20 px right. If the
        // anchor has not been laid out, its height is 0.
        myPopWindown.showAsDropDown(view, 20, -(view.getHeight() + myPopWindown.getHeight()));
        return myPopWindown;
    }

    /**
     * Same layout and listeners as ShopPop, but no goods data is filled in, so the views keep
     * their layout defaults.
     */
    public static MyPopWindown ShopPop_zhibo(Context context, View view, View.OnClickListener onClickListener) {
        View popview = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        ImageView img_close = popview.findViewById(R.id.img_close);
        Button btn_go = popview.findViewById(R.id.btn_go);
        TextView btn_open = popview.findViewById(R.id.btn_open);
        img_close.setOnClickListener(onClickListener);
        btn_go.setOnClickListener(onClickListener);
        btn_open.setOnClickListener(onClickListener);
        final MyPopWindown myPopWindown = new MyPopWindown.PopupWindowBuilder(context)
                .setView(popview)
                .setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)//显示的动画
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .enableOutsideTouchableDissmiss(false)//是否PopupWindow 以外触摸dissmiss
                .create();
        // Placed 20 px from the left and 150 px up from the bottom of the anchor's window, not
        // relative to the anchor itself.
        myPopWindown.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 20, 150);//设置layout在PopupWindow中显示的位置
        return myPopWindown;
    }

    public static MyPopWindown CommentPop(Context context, View view, List<VideoComment.ListBean> data, View.OnClickListener onClickListener, final CommentBack commentBack, String vid) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen height in pixels drives the popup size below.
        int height = wm.getDefaultDisplay().getHeight();
        View popview = LayoutInflater.from(context).inflate(R.layout.pop_comment, null);
        ImageView img_close = popview.findViewById(R.id.img_close);
        LinearLayout ll_add_comment = popview.findViewById(R.id.ll_add_comment);
        TextView btn_send = popview.findViewById(R.id.btn_send);
        img_close.setOnClickListener(onClickListener);
        ll_add_comment.setOnClickListener(onClickListener);
        btn_send.setOnClickListener(onClickListener);
        RecyclerView rlv_comment = popview.findViewById(R.id.rlv_comment);
        // The adapter receives the same list that the click handler indexes, so positions line up
        // only while the two stay the same list.
        CommentAdapter commentAdapter = new CommentAdapter(context, R.layout.item_comment, data, vid);
        rlv_comment.setLayoutManager(new LinearLayoutManager(context));
        rlv_comment.setAdapter(commentAdapter);
        rlv_comment.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes data directly; the user's m_id is passed as a string, for
                // example m_id 57 becomes "57".
                commentBack.lahei("" + data.get(i).getM_id());
            }
        });
        final MyPopWindown myPopWindown = new MyPopWindown.PopupWindowBuilder(context)
                .setView(popview)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 * 2)//显示大小
                .setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)//显示的动画
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create();
        myPopWindown.showAtLocation(view, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
        return myPopWindown;
    }
}
