package com.privera.cunke.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.privera.cunke.R;

/**
 * Bottom input bar for a comment. Send hands the EditText to the OnCommitListener, which reads
 * the text at once; then the text is cleared and the dialog closes.
 */
public class CommentDialog extends Dialog {
    private OnCommitListener onCommitListener;

    public interface OnCommitListener {
        void onCommit(EditText editText, View view);
    }

    public CommentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_comment_dialog);
        final EditText editText = findViewById(R.id.et_comment);
        findViewById(R.id.btn_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommitListener.onCommit(editText, view);
                editText.setText("");
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }
}
