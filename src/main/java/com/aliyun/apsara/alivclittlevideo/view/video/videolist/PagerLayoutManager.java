/*
 * Fixes MyLayoutManager to vertical, non-reversed paging, and re-exports the app's page listener
 * under this module's package.
 */
package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

import android.content.Context;

import com.privera.cunke.widget.MyLayoutManager;

/**
 * Vertical one-page-at-a-time pager; see {@link MyLayoutManager}.
 */
public class PagerLayoutManager extends MyLayoutManager {

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public interface OnViewPagerListener extends com.privera.cunke.widget.OnViewPagerListener {
    }
}
