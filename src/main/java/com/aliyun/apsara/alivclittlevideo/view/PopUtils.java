package com.aliyun.apsara.alivclittlevideo.view;

import android.content.Context;
import android.view.View;

import com.aliyun.apsara.alivclittlevideo.net.data.VideoDetail;
import com.google.gson.Gson;
import com.privera.cunke.widget.MyPopWindown;

public class PopUtils {

    /**
     * The app's goods card (com.privera.cunke.utils.PopUtils.ShopPop) for this module's goods bean,
     * whose fields are the same: the bean is copied over through its JSON.
     */
    public static MyPopWindown ShopPop(Context context, View view, View.OnClickListener onClickListener, VideoDetail.GoodsInfoBean goodsInfo) {
        Gson gson = new Gson();
        return com.privera.cunke.utils.PopUtils.ShopPop(context, view, onClickListener,
                gson.fromJson(gson.toJson(goodsInfo), com.privera.cunke.bean.VideoDetail.GoodsInfoBean.class));
    }
}
