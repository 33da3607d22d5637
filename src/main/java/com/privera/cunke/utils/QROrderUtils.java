/*
 * Encodes text into a QR code bitmap with ZXing and can save that image as a JPEG to external
 * storage. The short createQRCodeBitmap overload fills in fixed settings and delegates to the full
 * one. The full one turns ZXing's bit matrix into an ARGB pixel array and then into a Bitmap.
 * savePicture uses the short overload and then notifies the media scanner.
 */
package com.privera.cunke.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.svideo.base.utils.FileUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QROrderUtils {

    /**
     * 创建二维码图片
     *
     * @param text   需要编译的内容
     * @param width  图宽
     * @param height 图高
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String text, int width, int height) {
        // Defaults are UTF-8 text, error-correction level "H", a margin of "2" and black modules
        // on white.
        return createQRCodeBitmap(text, width, height, "UTF-8",
                "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 创建二维码位图 (支持自定义配置和自定义样式)
     *
     * @param content             字符串内容
     * @param width               位图宽度,要求>=0(单位:px)
     * @param height              位图高度,要求>=0(单位:px)
     * @param character_set       字符集/字符转码格式
     * @param error_correction    容错级别
     * @param margin              空白边距
     * @param color_black         黑色色块的自定义颜色值
     * @param color_white         白色色块的自定义颜色值
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            @Nullable String character_set, @Nullable String error_correction, @Nullable String margin,
                                            @ColorInt int color_black, @ColorInt int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // A width or height of 0 passes this check; Bitmap.createBitmap later rejects a zero
            // size with an IllegalArgumentException, which the WriterException catch does not
            // handle.
            return null;
        }
        // Empty hint strings are simply left out, so ZXing uses its own default for that setting.
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true时,对应为填充色
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row: in a 400-wide image, cell (x=5, y=2) goes
                        // to index 2*400+5 = 805.
                        pixels[y * width + x] = color_black;//确定黑块儿位置
                    }else{
                        pixels[y * width + x] = color_white;
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width, because each row in the pixel array is exactly width
            // entries long.
            outBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return outBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so an encoding failure returns null like the
        // invalid-input checks above.
        return null;
    }
    /**
     * Saves a 400×400 QR code as a JPEG at quality 100 under Pictures/xiugao, named by the current
     * milliseconds. The media-scan broadcast and the toast follow unless the file could not be
     * written; with no bitmap (empty text) nothing is written and they still run.
     */
    public static void savePicture(Context context, String text) {
        // The millisecond timestamp in the file name keeps saves made at different times from
        // colliding.
        File downloadFile = new File(Environment.getExternalStorageDirectory().getPath() +
                "/Pictures/xiugao/" + System.currentTimeMillis() + ".jpg");
        // Called before the bitmap is built, so this runs even when the text is empty.
        FileUtils.makesureFileExist(downloadFile);
        Bitmap bm = QROrderUtils.createQRCodeBitmap(text, 400, 400);
        if (bm != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(downloadFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // The close happens only on the success path; if compress or close throws, the
                // IOException is caught below.
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // The media scanner must be told about the new file so it appears in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(downloadFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtils.showToast(context, "图片已保存到SD卡下/Pictures/xiugao/");
    }
}
