/*
 * Extends the library share dialog so that the delete and public/private rows also go through
 * onClick. That method dismisses the dialog and calls the stored ActionListener's delete or
 * setShow, and every other view keeps the base handling.
 */
package com.privera.cunke.widget;

import android.content.Context;
import android.view.View;

import com.aliyun.apsara.alivclittlevideo.view.ShareVideoDialog;
import com.privera.cunke.R;
import com.privera.cunke.bean.VideoInfo;

/**
 * The share sheet for the app's own videos: ShareVideoDialog with its delete and public/private
 * rows wired to the listener.
 */
public class ShareDialog extends ShareVideoDialog {
    private VideoInfo videoInfo;
    private ShareVideoDialog.ActionListener listener;

    public interface ActionListener extends ShareVideoDialog.ActionListener {
    }

    public ShareDialog(Context context) {
        super(context);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.privalege).setOnClickListener(this);
    }

    public void setVideoInfo(VideoInfo info) {
        videoInfo = info;
    }

    /**
     * Keeps its own reference because onClick needs the listener; the base class is given it too
     * for its own rows.
     */
    @Override
    public void setDownloadListener(ShareVideoDialog.ActionListener downloadListener) {
        listener = downloadListener;
        super.setDownloadListener(downloadListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete) {
            // The dialog is dismissed even when no listener is set.
            dismiss();
            if (listener != null) {
                listener.delete();
            }
        } else if (id == R.id.privalege) {
            dismiss();
            if (listener != null) {
                listener.setShow();
            }
        } else {
            super.onClick(v);
        }
    }
}
