/*
 * Bottom-anchored, full-width sharing sheet. Construction inflates the layout, wires the four
 * share rows and cancel to onClick, and styles the window. Callers then set the listener, and may
 * toggle the delete and privilege rows and the lock label. A share tap closes the dialog and asks
 * the listener to download. Only when the listener calls back is the target app's launch intent
 * started, and only if that app is installed.
 */
package com.aliyun.apsara.alivclittlevideo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;
import com.privera.cunke.utils.Callback;

public class ShareVideoDialog extends Dialog implements View.OnClickListener {

    private LinearLayout qqzone;
    private LinearLayout qq;
    private LinearLayout weixin_circle;
    private LinearLayout weixin_friends;
    private TextView cancel;

    private Activity mActivity;
    LinearLayout deleteLayout;
    LinearLayout privalegeLayout;
    TextView privalegeTv;
    ImageView lockIv;
    private VideoInfo vidoinfo;
    /**
     * Null until setDownloadListener is called; while it is null, share taps only close the
     * dialog.
     */
    ActionListener downloadListener;

    public ShareVideoDialog(Context context) {
        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException before
        // any view is built.
        mActivity = (Activity) context;
        init();
    }

    public void setVideoInfo(VideoInfo info) {
        vidoinfo = info;
    }

    public void setDownloadListener(ActionListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void init() {
        // Inflating with a null parent drops the root's layout params, so the width is forced
        // below through the window attributes instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_share, null);
        // Window features must be requested before setContentView or Android throws an
        // AndroidRuntimeException, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(view);
        deleteLayout = view.findViewById(R.id.delete);
        privalegeLayout = view.findViewById(R.id.privalege);
        lockIv = view.findViewById(R.id.lock);
        privalegeTv = view.findViewById(R.id.privalege_text);

        cancel = view.findViewById(R.id.cancel);
        weixin_circle = view.findViewById(R.id.weixin_circle);
        weixin_friends = view.findViewById(R.id.weixin_friends);
        qqzone = view.findViewById(R.id.qqzone);
        qq = view.findViewById(R.id.qq);
        cancel.setOnClickListener(this);
        weixin_circle.setOnClickListener(this);
        weixin_friends.setOnClickListener(this);
        qqzone.setOnClickListener(this);
        qq.setOnClickListener(this);

        //获取window窗口
        Window window = getWindow();
        if (window != null) {
            //设置弹窗位于屏幕底部
            window.setGravity(Gravity.BOTTOM);
            //设置背景透明色
            window.setBackgroundDrawable(null);
            //获取该window属性
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置窗口的宽度铺满屏幕
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置属性给该window
            window.setAttributes(layoutParams);
            //可以在此设置显示动画
            window.setWindowAnimations(R.style.SharePopupWindow);
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the rows' space, so the sheet has the same height whether
     * or not they show.
     */
    public void showDelete(boolean show) {
        if (show) {
            deleteLayout.setVisibility(View.VISIBLE);
            privalegeLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.INVISIBLE);
            privalegeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the value 1 selects share_lock and the first label; any other value, such as 0 or -1,
     * selects share_lock2 and the second label.
     */
    public void setShow(int show) {
        if (show == 1) {
            lockIv.setImageResource(R.mipmap.share_lock);
            privalegeTv.setText("公开");
        } else {
            lockIv.setImageResource(R.mipmap.share_lock2);
            privalegeTv.setText("私密");
        }
    }


    @Override
    public void onClick(View v) {
        // Ids not matched below fall through with no action, and the dialog stays open.
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.weixin_circle) {
            // Dismiss comes first, so the sheet closes even when no listener is set or the
            // download never calls back.
            dismiss();
            if (downloadListener != null) {
                // This callback runs whenever the listener chooses to call it, which is after the
                // dialog has already been dismissed.
                downloadListener.download(new Callback() {
                    @Override
                    public void callback() {
                        android.util.Log.d("ShareDialog", "onDownloadSuccess: ---");
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity; then nothing starts and the tap ends
                        // silently.
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (intent != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        } else if (id == R.id.weixin_friends) {
            // Same flow as weixin_circle, and it launches the same package.
            dismiss();
            if (downloadListener != null) {
                downloadListener.download(new Callback() {
                    @Override
                    public void callback() {
                        android.util.Log.d("ShareDialog", "onDownloadSuccess: ---");
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (intent != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        } else if (id == R.id.qq) {
            // qq and qqzone both launch the same package and differ only in which row was tapped.
            dismiss();
            if (downloadListener != null) {
                downloadListener.download(new Callback() {
                    @Override
                    public void callback() {
                        android.util.Log.d("ShareDialog", "onDownloadSuccess: ---");
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        if (intent != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        } else if (id == R.id.qqzone) {
            dismiss();
            if (downloadListener != null) {
                downloadListener.download(new Callback() {
                    @Override
                    public void callback() {
                        android.util.Log.d("ShareDialog", "onDownloadSuccess: ---");
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        if (intent != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Of these three methods, only download is called within this class, and its Callback must be
     * invoked for any target app to open.
     */
    public interface ActionListener {
        void setShow();

        void delete();

        void download(Callback callback);
    }
}
