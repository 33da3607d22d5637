/*
 * Builds a bottom popup that lists video comments and forwards its events. The constructor
 * inflates the sheet, wires three views to the caller's click listener, sets up the adapter with
 * the caller's data and id, and creates the popup. The owner then drives paging through the
 * adapter: addData replaces the rows, loadMoreComplete appends a page and re-arms loading,
 * loadMoreEnd marks that nothing more comes, and loadMoreFail marks a failed request.
 * showPopupBottom and dismiss only show and hide the popup built in the constructor.
 */
package com.privera.cunke.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privera.cunke.R;
import com.privera.cunke.adapter.CommentAdapter;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.inter.CommentBack;

import java.util.List;

/**
 * Comment sheet over the bottom two thirds of the screen. Its close, add and send views go to the
 * given click listener, a row's 拉黑 to CommentBack.lahei with the commenter's id, and scrolling
 * to the end to CommentBack.loadMore. id is the user's own id (no 拉黑 on own comments).
 */
public class RecyvlerViewBottomWindow<T> {
    /**
     * View the popup is shown against in showPopupBottom.
     */
    private View anchor;
    private CommentAdapter adapter;
    private MyPopWindown popWindown;

    public RecyvlerViewBottomWindow(Context context, View anchor, List<VideoComment.ListBean> data, View.OnClickListener listener, final CommentBack back, String id) {
        this.anchor = anchor;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_comment, null);
        view.findViewById(R.id.img_close).setOnClickListener(listener);
        view.findViewById(R.id.ll_add_comment).setOnClickListener(listener);
        view.findViewById(R.id.btn_send).setOnClickListener(listener);
        RecyclerView recyclerView = view.findViewById(R.id.rlv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter(context, R.layout.item_comment, data, id);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // Every child click the adapter reports is taken as a block request for that row's
                // commenter, and the member id is turned into a String by concatenation.
                back.lahei("" + adapter.getItem(position).getM_id());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                back.loadMore();
            }
        }, recyclerView);
        // The height is heightPixels / 3 * 2 in integer steps, so a 1000 px screen gives 333 * 2 =
        // 666, not 667.
        popWindown = new MyPopWindown.PopupWindowBuilder(context)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 3 * 2)
                .setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create();
    }

    /**
     * Shows list as the first page.
     */
    public void addData(List<VideoComment.ListBean> list) {
        adapter.setNewData(list);
    }

    /**
     * Appends a further page.
     */
    public void loadMoreComplete(List<VideoComment.ListBean> list) {
        adapter.addData(list);
        // Without this call the adapter stays in its loading state and asks for no further page.
        adapter.loadMoreComplete();
    }

    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    public void showPopupBottom() {
        popWindown.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popWindown.dissmiss();
    }
}
