/*
 * Shows a web page in a bridged web view and answers the page's calls into native code: it opens
 * more pages or the video player, saves a login, starts a top-up payment, and shows a share dialog
 * that can download, delete or hide a video. An image upload from the page goes through a chooser,
 * then the camera or gallery, then a crop step. The page's callback waits in uploadMessageAboveL
 * until onActivityResult answers it. Downloads run through the shared download manager, whose
 * listener calls on this activity drive a progress dialog and the callback the share dialog left.
 */
package com.privera.cunke.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.aliyun.svideo.base.utils.FileUtils;
import com.aliyun.svideo.base.utils.ImageUtils;
import com.aliyun.svideo.base.utils.SignUtils;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.privera.cunke.R;
import com.privera.cunke.api.Api;
import com.privera.cunke.api.H5url;
import com.privera.cunke.bean.BaseData;
import com.privera.cunke.bean.LoginBean;
import com.privera.cunke.bean.StsToken;
import com.privera.cunke.bean.User;
import com.privera.cunke.bean.VideoInfo;
import com.privera.cunke.lib.BaseActivity;
import com.privera.cunke.utils.ActivityUtils;
import com.privera.cunke.utils.RxUtils;
import com.privera.cunke.utils.ToastUtils;
import com.privera.cunke.utils.UserManger;
import com.privera.cunke.utils.Utils;
import com.privera.cunke.utils.alipay.OrderInfoUtil2_0;
import com.privera.cunke.utils.alipay.PayResult;
import com.privera.cunke.widget.DownloadDialog;
import com.privera.cunke.widget.ShareDialog;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

import wendu.dsbridge.DWebView;

public class BrowserActivity extends BaseActivity implements AliyunDownloadInfoListener {

    /**
     * The "location" preferences file. Login writes id and mid here, and the delete, show and
     * ownership checks read id back.
     */
    private SharedPreferences sp;
    /**
     * Shared instance from getInstance. Each download request from the share dialog sets its
     * config and listener again.
     */
    private AliyunDownloadManager downloadManager;
    /**
     * Built once in onCreate. It allows one download at a time and saves into the test_save3
     * folder on external storage.
     */
    private AliyunDownloadConfig config;
    /**
     * Stored when a share-dialog download has to be fetched, and run from onCompletion. It is not
     * reset after it runs.
     */
    private com.privera.cunke.utils.Callback downloadSuccessCallback;
    /**
     * Created by the first share call and reused after that. Its video info and listener are
     * replaced on each call.
     */
    private ShareDialog dialog;
    private DownloadDialog downloadDialog;
    /**
     * Media infos from the latest onPrepared. The share download checks the save path of the first
     * entry to skip a download whose file already exists.
     */
    List<AliyunDownloadMediaInfo> list;
    /**
     * Taken from an others_index?id= URL and passed to the player by the fabu and xihuan calls.
     * For any other URL it stays empty.
     */
    private String mid = "";
    /**
     * Set when the page navigates to the exact URL this screen was started with and that URL ends
     * in member_data. It makes finish return RESULT_OK.
     */
    private boolean shouldRefresh = false;

    private SharedPreferences.Editor editor;

    /**
     * Assigned by BrowserActivity$$ViewBinder. It is package-private so the binder can write it.
     */
    @Bind(R.id.webview)
    DWebView mWebView;

    /**
     * Request codes that tell onActivityResult which step has returned: gallery pick, camera
     * capture or crop.
     */
    public final int ALBUM = 100,
            CAREMA = 200,
            CROP = 300;
    /**
     * The page's pending file-chooser callback. Each branch that answers it also sets it to null,
     * so a late or unrelated result is ignored.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Camera output and crop input. Gallery images are copied here too, so both sources crop from
     * the same file.
     */
    public File tempFile;
    /**
     * Crop output. It is sent back to the page as a file URI and also as base64.
     */
    public File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The status bar color can only be set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置statusbar的颜色
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        String title = getIntent().getStringExtra("title");
        String mUrl = getIntent().getStringExtra("url");

        // With no url extra the screen opens the index page.
        if (mUrl == null) mUrl = H5url.index;
        // For example, ".../others_index?id=42" gives mid "42". The code takes everything after
        // the last '='.
        if (mUrl.contains("others_index?id=")) {
            mid = mUrl.substring(mUrl.lastIndexOf("=") + 1);

        }
        sp = getSharedPreferences("location", MODE_PRIVATE);
        editor = sp.edit();

        Log.d(TAG, "onCreate: " + mUrl + "," + title);
        Log.d(TAG, "onCreate url = " + mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Exposes the @JavascriptInterface methods of JsApi to page script in the bridge's default
        // (null) namespace.
        mWebView.addJavascriptObject(new JsApi(), null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // Compares against the original extra, not mUrl. If the screen was opened without
                // a url extra, this compares with null and never matches.
                if (url.equals(getIntent().getStringExtra("url"))) {
                    if (url.endsWith("member_data")) {
                        shouldRefresh = true;
                    }
                }
                // Returning the default result lets the web view load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept before the dialog opens so that onActivityResult, or the cancel listener,
                // can answer it later.
                uploadMessageAboveL = filePathCallback;
                Log.d(TAG, "onShowFileChooser: ----");
                // Item 0 opens the gallery (ALBUM) and item 1 opens the camera (CAREMA). The item
                // index picks the request code.
                String[] items = {"相册", "拍照"};
                AlertDialog dialog = new AlertDialog.Builder(BrowserActivity.this)
                    .setTitle("选择图片")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, ALBUM);
                            } else if (which == 1) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes the full image to tempFile. tempFile is
                                // assigned later in onCreate, which finishes before this click can
                                // run on the main thread.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                startActivityForResult(intent, CAREMA);
                            }
                        }
                    }).create();
                // Closing the dialog answers with null, so the page's file input can be used
                // again.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                });
                dialog.show();
                // Returning true tells the web view that this activity handles the chooser and
                // will answer filePathCallback.
                return true;
            }
        });

        mWebView.loadUrl(mUrl);

        tempFile = new File(FileUtils.cachePath + "temp_pic.jpg");
        cropFile = new File(FileUtils.cachePath + "temp_crop_pic.jpg");
        Log.d(TAG, "onCreate: " + tempFile.getPath());

        config = new AliyunDownloadConfig();
//        设置密钥的地址
        config.setSecretImagePath("");
//        最大下载数量
        config.setMaxNums(1);

        // mkdir creates only the last folder level. Its result is not checked.
        File saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save3/");

        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        config.setDownloadDir(saveDir.getAbsolutePath());
        downloadManager = AliyunDownloadManager.getInstance(this);
    }


    /**
     * Without shouldRefresh no result is set here, so the caller gets the default result.
     */
    @Override
    public void finish() {
        if (shouldRefresh) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while no chooser is pending are ignored.
        if (uploadMessageAboveL == null) {
            return;
        }

        // A camera result is cropped only if the photo file exists. Otherwise the page gets null.
        if (resultCode == RESULT_OK && requestCode == CAREMA) {
            if (tempFile != null && tempFile.exists()) {
                startCrop(Uri.fromFile(tempFile));
            } else {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        } else if (resultCode == RESULT_OK && requestCode == ALBUM) {
            Log.d(TAG, "onActivityResult: " + data.getData());
            if (data.getData() != null) {
                // The target file is created before convertContentURI writes into it.
                if (!tempFile.exists()) {
                    FileUtils.makesureFileExist(tempFile);
                }
                ImageUtils.convertContentURI(getContentResolver(), data.getData(), tempFile);
                startCrop(Uri.fromFile(tempFile));
            }
        } else if (resultCode == RESULT_OK && requestCode == CROP) {
            if (cropFile.exists()) {
                Log.d(TAG, "onActivityResult 裁剪结果: " + cropFile.getPath());
                uploadMessageAboveL.onReceiveValue(new Uri[]{Uri.fromFile(cropFile)});
                uploadMessageAboveL = null;
                String avatar = Utils.getBase64StringFromFile(cropFile);
                // The base64 string is inserted between single quotes in a jQuery call run as a
                // javascript: URL.
                mWebView.loadUrl("javascript:(function(){$('#avatar').val( '" + avatar + "');}())");
            } else {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        } else {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }


    }

    /**
     * Asks a crop activity for a 1:1, 200x200 JPEG written to cropFile. With return-data false the
     * image is not sent back in the result intent, and the CROP branch reads the file instead.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outputUri = Uri.fromFile(cropFile);
        // From API 24 the crop app is given temporary read access to the source URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each method receives the page's argument as Object. Every method except login casts it to
     * JSONObject, so those methods expect the page to pass an object.
     */
    class JsApi {
        @JavascriptInterface
        public void push(Object msg) {
            JSONObject jsonObject = (JSONObject) msg;
            ActivityUtils.from(BrowserActivity.this).to(BrowserActivity.class).extra("url", jsonObject.optString("url"))
                .extra("title", jsonObject.optString("title")).defaultAnimate().go();
        }

        @JavascriptInterface
        public void login(Object msg) {
            Log.d(TAG, "login: " + msg);
            Log.e("context", "login==" + msg);
            if (msg != null) {
                LoginBean loginBean = new Gson().fromJson(msg.toString(), LoginBean.class);
                User user = new User();
                user.id = loginBean.getUser_id();
                user.mid = loginBean.getMid();
                user.phone = "";
                user.nickname = "";
                user.balance = "";
                user.profile_photo = "";
                UserManger.getInstance().user = user;
                setUserData();
                editor.putString("id", loginBean.getUser_id());
                editor.putString("mid", loginBean.getMid());
                // commit writes to disk before returning, so the saved id is there for later
                // delete and show requests.
                editor.commit();
            }
        }

        @JavascriptInterface
        public void money(Object msg) {
            final JSONObject json = (JSONObject) msg;
            Log.d(TAG, "money: " + json);

            new AlertDialog.Builder(BrowserActivity.this)
                .setItems(new String[]{"支付宝", "微信"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            recharge(json.optInt("money"));
                        } else {
                            ToastUtils.showToast(BrowserActivity.this, "开发中");
                        }
                    }
                }).create().show();
        }

        @JavascriptInterface
        public void others_video_info(Object msg) {
            Log.d(TAG, "video_info: " + msg.toString());
            JSONObject jsonObject = (JSONObject) msg;
            Gson gson = new Gson();
            VideoInfo videoInfo = gson.fromJson(msg.toString(), VideoInfo.class);
            StsToken token = gson.fromJson(jsonObject.optString("token"), StsToken.class);
            ActivityUtils.from(BrowserActivity.this).to(PlayActivity2.class).extra("video", videoInfo).extra("token", token)
                .go();
        }


        @JavascriptInterface
        public void share(final Object msg) {
            final JSONObject jsonObject = (JSONObject) msg;
            Log.d(TAG, "share: " + jsonObject.toString());
            if (dialog == null) dialog = new ShareDialog(BrowserActivity.this);
            final VideoInfo videoInfo = new Gson().fromJson(jsonObject.toString(), VideoInfo.class);

            final AliyunVidSts aliyunVidSts = new AliyunVidSts();
            // video_play_url serves as the vid for the download.
            aliyunVidSts.setVid(videoInfo.video_play_url);        //点播服务上您的视频id
            aliyunVidSts.setAcId(videoInfo.token.AccessKeyId);   //STS临时账号
            aliyunVidSts.setAkSceret(videoInfo.token.AccessKeySecret); //STS临时密钥
            aliyunVidSts.setSecurityToken(videoInfo.token.SecurityToken); //服务安全Token

            dialog.setVideoInfo(videoInfo);
            // The login kept in the prefs decides, as it outlives a restart.
            dialog.showDelete(videoInfo.member_id.equals(sp.getString("id", "")));
            // The dialog gets the current is_show value so it can reflect it.
            dialog.setShow(videoInfo.is_show);
            dialog.setDownloadListener(new ShareDialog.ActionListener() {
                @Override
                public void download(final com.privera.cunke.utils.Callback callback) {
                    // The one manager reports to the screen that starts a download.
                    downloadManager.setDownloadConfig(config);
                    downloadManager.setDownloadInfoListener(BrowserActivity.this);

                    // list comes from the latest onPrepared. If its first file is already on disk,
                    // the callback runs at once. Otherwise the callback is stored, and
                    // prepareDownloadMedia leads to onPrepared, then the download, then
                    // onCompletion, which runs it.
                    if (list != null && list.size() > 0) {
                        String localPath = list.get(0).getSavePath();
                        File file = new File(localPath);
                        if (file.exists()) {
                            Log.d(TAG, "download: 文件已经下载了");
                            callback.callback();
                        } else {
                            downloadSuccessCallback = callback;
                            downloadManager.prepareDownloadMedia(aliyunVidSts);
                        }
                    } else {
                        Log.d(TAG, "download: " + (list == null));
                        downloadManager.prepareDownloadMedia(aliyunVidSts);
                        downloadSuccessCallback = callback;
                    }
                }

                @Override
                public void delete() {
                    // The two parts of the signature are the first two arguments of each request.
                    String[] sign = SignUtils.getSign();
                    // Deletes the video by the saved login id and video_play_url. The server
                    // message is shown on failure, and a network error is only printed.
                    mCompositeSubscription.add(Api.getInstance().getService().deleteVideo(sign[0], sign[1], sp.getString("id", ""), videoInfo.video_play_url)
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Action1<BaseData>() {
                            @Override
                            public void call(BaseData data) {
                                if (data.isSuccessfull()) {
                                    ToastUtils.showToast(BrowserActivity.this, "删除成功");
                                } else {
                                    ToastUtils.showToast(BrowserActivity.this, data.msg);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                    );
                }

                @Override
                public void setShow() {
                    final int isShow;
                    String[] sign = SignUtils.getSign();
                    // Flips visibility: is_show 1 sends 0, and any other value sends 1, so 0 sends
                    // 1.
                    isShow = videoInfo.is_show == 1 ? 0 : 1;
                    mCompositeSubscription.add(Api.getInstance().getService().setVideoShow(sign[0], sign[1], sp.getString("id", ""), videoInfo.video_play_url, isShow)
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new Action1<BaseData>() {
                            @Override
                            public void call(BaseData data) {
                                if (data.isSuccessfull()) {
                                    // The local value changes only after the server confirms, so
                                    // the next toggle starts from the confirmed state.
                                    videoInfo.is_show = isShow;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                    );
                }
            });
            dialog.show();
        }

        /**
         * Same flow as others_video_info: it opens PlayActivity2 with the video and token, with no
         * type or mid.
         */
        @JavascriptInterface
        public void my_video_info(Object msg) {
            Log.d(TAG, "video_info: " + msg.toString());
            JSONObject jsonObject = (JSONObject) msg;
            Gson gson = new Gson();
            VideoInfo videoInfo = gson.fromJson(msg.toString(), VideoInfo.class);
            StsToken token = gson.fromJson(jsonObject.optString("token"), StsToken.class);
            ActivityUtils.from(BrowserActivity.this).to(PlayActivity2.class).extra("video", videoInfo).extra("token", token)
                .go();
        }

        /**
         * Like the other video calls, but it also passes type 1 and the mid parsed from the page
         * URL.
         */
        @JavascriptInterface
        public void fabu_video_info(Object msg) {
            Log.d(TAG, "fabu_video_info: " + msg.toString());
            JSONObject jsonObject = (JSONObject) msg;
            Gson gson = new Gson();
            VideoInfo videoInfo = gson.fromJson(msg.toString(), VideoInfo.class);
            StsToken token = gson.fromJson(jsonObject.optString("token"), StsToken.class);
            ActivityUtils.from(BrowserActivity.this).to(PlayActivity2.class).extra("video", videoInfo).extra("token", token)
                .extra("type", 1)
                .extra("mid", mid)
                .go();
        }

        /**
         * Like fabu_video_info, but with type 2.
         */
        @JavascriptInterface
        public void xihuan_video_info(Object msg) {
            Log.d(TAG, "xihuan_video_info: " + msg.toString());
            JSONObject jsonObject = (JSONObject) msg;
            Gson gson = new Gson();
            VideoInfo videoInfo = gson.fromJson(msg.toString(), VideoInfo.class);
            StsToken token = gson.fromJson(jsonObject.optString("token"), StsToken.class);
            ActivityUtils.from(BrowserActivity.this).to(PlayActivity2.class).extra("video", videoInfo).extra("token", token)
                .extra("type", 2)
                .extra("mid", mid)
                .go();
        }
    }

    /**
     * The work runs inside Observable.create, so it executes on the scheduler that
     * RxUtils.applySchedulers subscribes on. payV2 returns only when the payment screen finishes,
     * and its result map is emitted once to the subscriber.
     */
    public void recharge(final int money) {
        //支付宝
        Observable.create(new Action1<Emitter<Map<String, String>>>() {
                @Override
                public void call(Emitter<Map<String, String>> mapEmitter) {
                    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Map<String,String> string = new HashMap<>();
                    string.put("app_id", "YOUR_ALIPAY_APP_ID");
                    string.put("method", "alipay.trade.app.pay");
                    string.put("charset", "utf-8");
                    string.put("sign_type", "RSA2");
                    string.put("timestamp", formatter.format(new Date()));
                    string.put("version", "1.0");
                    string.put("notify_url", "http://pay.example/APP/user/Alipay_NotifyUrl.shtml");
                    // money becomes total_amount as an integer string, for example 50 gives
                    // "total_amount":"50". out_trade_no is a fixed value.
                    String content = "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"subject\":\"充值\"," +
                        "\"body\":\"充值\",\"total_amount\":\"" + money + "\",\"out_trade_no\":\"2018112671602216222056\"}";
                    string.put("biz_content", content);
                    // The order string and its signature, made with Api.RSA2, are joined with '&'
                    // to form the parameter passed to payV2.
                    String orderInfo = OrderInfoUtil2_0.buildOrderParam(string);
                    String sign = OrderInfoUtil2_0.getSign(string,Api.RSA2, true );
                    final String orderParam = orderInfo + "&" + sign;

                    Log.d(TAG, "call orderInfo : "+orderParam);
                    PayTask alipay = new PayTask(BrowserActivity.this);
                    Map<String, String> result = alipay.payV2(orderParam, true);

                    mapEmitter.onNext(result);
                    mapEmitter.onCompleted();
                }
            }, Emitter.BackpressureMode.NONE)
            .compose(RxUtils.<Map<String, String>>applySchedulers())
            .subscribe(new Action1<Map<String, String>>() {
                @Override
                public void call(Map<String, String> stringStringMap) {
                    // PayResult reads the status and result from the map that payV2 returned.
                    PayResult payResult = new PayResult(stringStringMap);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.d(TAG, "call: "+resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BrowserActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BrowserActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
    }

    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
        Log.d(TAG, "onPrepared: ----");
        Log.d(TAG, "DownloadDialog: " + downloadManager.getSaveDir());
        Log.d(TAG, "DownloadDialog: " + AliyunDownloadMediaInfo.getJsonFromInfos(infos));
        list = infos;
        if (infos.size() > 0) {
            downloadManager.addDownloadMedia(infos.get(0));
            downloadManager.startDownloadMedia(infos.get(0));
        }
    }

    @Override
    public void onStart(AliyunDownloadMediaInfo info) {
        Log.d(TAG, "onStart:---- ");
        if (!isFinishing()) {
            if (downloadDialog == null) {
                downloadDialog = new DownloadDialog(this);
            }
            downloadDialog.show();
        }
    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo info, int percent) {
        // onStart shows no dialog once the screen is finishing.
        if (downloadDialog != null)
            downloadDialog.setProgress(info.getProgress());
    }

    @Override
    public void onStop(AliyunDownloadMediaInfo info) {
        Log.d(TAG, "onStop: ----");
    }

    /**
     * Closes the progress dialog, then runs the callback left by the share dialog.
     */
    @Override
    public void onCompletion(AliyunDownloadMediaInfo info) {
        Log.d(TAG, "onCompletion: -----");
        if (downloadDialog != null)
            downloadDialog.dismiss();
        if (downloadSuccessCallback != null) {
            downloadSuccessCallback.callback();
        }

    }

    /**
     * Only closes the dialog. The stored callback does not run, so the share action never
     * continues after a failed download.
     */
    @Override
    public void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId) {
        Log.d(TAG, "onError: ----" + code + "," + msg + "," + requestId);
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }

    /**
     * The listener callbacks from here on only log.
     */
    @Override
    public void onWait(AliyunDownloadMediaInfo info) {
        Log.d(TAG, "onWait: ---");
    }

    @Override
    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
        Log.d(TAG, "onM3u8IndexUpdate: ----");
    }

    public void setUserData() {
        TextUtils.isEmpty(sp.getString("id", ""));
    }
}
