/*
 * A title-less dialog with a progress bar and a percent label that setProgress updates together.
 */
package com.privera.cunke.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privera.cunke.R;

/**
 * Shows the progress of a video download in percent.
 */
public class DownloadDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView progressText;

    public DownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_download_dialog);
        progressBar = findViewById(R.id.download_progress);
        progressText = findViewById(R.id.download_text);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label shows the raw value, e.g. 42 gives "42%", while the ProgressBar keeps its own
        // value within its range.
        progressText.setText(progress + "%");
    }
}
