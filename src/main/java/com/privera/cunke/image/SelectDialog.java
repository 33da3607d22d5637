/*
 * Shows a bottom-sheet dialog whose rows come from a list of names. onCreate inflates
 * dialog_select, pins the window to the bottom at full width with its height wrapped, and binds
 * the rows through an ArrayAdapter. Row taps go straight to the required listener with the adapter
 * position, so position i matches names.get(i). The cancel row is handled on its own.
 */
package com.privera.cunke.image;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privera.cunke.R;

import java.util.List;

/**
 * A sheet at the bottom of the screen: one row per name and a 取消 row under them.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View v);
    }

    private final Activity activity;
    private final SelectDialogListener listener;
    private final SelectDialogCancelListener cancelListener;
    private final List<String> names;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        // This short form has no cancel listener, so 取消 only closes the dialog.
        this(activity, theme, listener, null, names);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> names) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.cancelListener = cancelListener;
        // names is stored as passed and read only in onCreate.
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        // The window settings are applied after setContentView each time the dialog is created:
        // full width, and a height that fits the rows.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView list = findViewById(R.id.select_list);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.item_select, names));
        // The listener closes the dialog itself when it acts on a row.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listener must not be null; it receives the raw position, e.g. 0 for the first
                // name.
                listener.onItemClick(parent, view, position, id);
            }
        });
        // 取消 tells the cancel listener, when there is one, and closes the dialog.
        findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(v);
                }
                dismiss();
            }
        });
    }
}
