/*
 * Downloads an image from a URL on a worker thread and saves it as a JPEG in the external
 * DCIM/Camera folder, then shows the outcome in a toast. The steps share static fields:
 * donwloadImg stores the context and path and opens a progress dialog, then the runnable fetches
 * and saves, and the handler closes the dialog. Because this state is static, a second call before
 * the first finishes replaces the context, path and dialog that the first call's handler later
 * uses.
 */
package com.privera.cunke.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import android.app.ProgressDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class DonwloadSaveImg {
    private static final String TAG = "PictureActivity";
    /**
     * Keeps the last decoded image between calls; it is replaced only when a non-empty path is
     * downloaded.
     */
    private static Bitmap mBitmap;
    private static Context context;
    private static ProgressDialog mSaveDialog;
    /**
     * Holds the text the handler shows; the runnable overwrites it with a success or failure
     * message before posting.
     */
    private static String mSaveMessage = "失败";
    private static String filePath;//图片地址

    /**
     * 下载图片并保存到系统数据库
     */
    public static void donwloadImg(Context context, String filePath) {
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;
        // The dialog is indeterminate, because the download reports no progress.
        mSaveDialog = ProgressDialog.show(DonwloadSaveImg.context, "保存图片",
                "二维码正在保存中，请稍等...", true);
        // Network and file work run on this new thread, and only the result goes back through
        // messageHandler.
        new Thread(saveFileRunnable).start();
    }

    /**
     * 子线程 保存文件
     */
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty path the download is skipped, so saveFile gets whatever mBitmap
                // already holds; when that is null, the NullPointerException lands in the generic
                // catch below and the failure message is shown.
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "二维码保存成功！";
            } catch (IOException e) {
                mSaveMessage = "二维码保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "二维码保存失败！";
                e.printStackTrace();
            }
            // The message carries no data; handleMessage reads the static mSaveMessage instead.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }

    };

    /**
     * 用来提示文件保存结果的handler
     */
    private static Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Log.d(TAG, mSaveMessage);
            // Uses the context stored by the most recent donwloadImg call.
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes the bitmap at JPEG quality 80 under a random UUID name, so saves never overwrite each
     * other. The media-scan broadcast uses the static context, so donwloadImg must have set it
     * first.
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String file_name = UUID.randomUUID().toString();
        //完整的文件名称
        String fileName = file_name + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            // The stream is closed even if compress or flush throws; the exception still reaches
            // the caller.
            bos.close();
        }
        //插入图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast asks the media scanner to index the new file so it shows up in the
        // gallery.
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

}
