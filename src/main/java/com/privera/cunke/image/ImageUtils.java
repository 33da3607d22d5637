/*
 * Lets a user choose between camera and album from a two-item dialog, checks the matching
 * permission, and then launches capture or a picker with startActivityForResult, so the result
 * reaches the caller's onActivityResult under the given request code. ImageDialog stores the
 * output Uri, the cancel handler and the dialog in static fields that the permission callbacks
 * read later. A second call therefore overwrites what an earlier, still-pending call relies on.
 * The other static helpers stand alone: they write a bitmap to a PNG file or the media store,
 * decode a content Uri into a downsampled and recompressed bitmap, and Base64-encode a file.
 */
package com.privera.cunke.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.privera.cunke.R;
import com.privera.cunke.image.permission.PermissionCallback;
import com.privera.cunke.image.permission.PermissionDialogUtil;
import com.privera.cunke.image.permission.PermissionSystemSettingCallback;
import com.privera.cunke.image.permission.PermissionUtil;
import com.privera.cunke.ui.WebviewActivity;
import com.privera.cunke.utils.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    /**
     * Output location handed to the camera through EXTRA_OUTPUT; set on each ImageDialog call and
     * read when a permission callback fires, which may be after a round trip through system
     * settings.
     */
    private static Uri imageUri;
    /**
     * Most recent dialog built by showDialog; the item click and permission callbacks dismiss it
     * through this field, and only the permission paths check it for null first.
     */
    private static SelectDialog dialog;
    /**
     * Cancel handler from the latest ImageDialog call; the cancel listener reads this field rather
     * than the parameter, so it always reaches the handler of the most recent caller.
     */
    private static WebviewActivity.CancelTokePhone cancelTokePhone;

    /**
     * Shows the camera/album chooser; item 0 goes to the camera check and item 1 to the storage
     * check, both with type 0, which means still images.
     */
    public static void ImageDialog(final Activity activity, final int cameralResultCode, final int photoResultCode, int clipResultCode, final WebviewActivity.CancelTokePhone cancelTokePhone2, Uri fileUri) {
        cancelTokePhone = cancelTokePhone2;
        imageUri = fileUri;
        // The order is significant: positions 0 and 1 in this list are what the switch in
        // onItemClick maps to camera and album.
        List<String> names = new ArrayList<String>();
        names.add("拍照");
        names.add("相册");
        ImageUtils.showDialog(activity, new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The chooser is closed before the permission flow starts, so any
                        // permission prompt or settings dialog appears on its own.
                        dialog.dismiss();
                        cameraPermissionCheck(activity, cameralResultCode, 0);
                        break;
                    case 1:
                        dialog.dismiss();
                        photoPermissionCheck(activity, photoResultCode, 0);
                        break;

                    default:
                        break;
                }

            }
        }, new SelectDialog.SelectDialogCancelListener() {

            @Override
            public void onCancelClick(View v) {
                cancelTokePhone.cancel();

            }
        }, names);
    }

    /**
     * Checks camera permission and launches capture when onFinish reports all permissions open,
     * when onGuarantee reports isFinish, or when the settings flow started from onDeny reports
     * onSuccess. Type 0 starts a still-photo capture and any other value starts a video recorder;
     * every launch uses cameralResultCode as the request code.
     */
    private static void cameraPermissionCheck(Activity activity, int cameralResultCode, int type) {
        PermissionUtil.create(activity).checkCameraePermission(new PermissionCallback() {
            @Override
            public void onFinish(boolean allPermissionOpen) {
                Log.e("hagan", "相机权限判断 onFinish onFinish");
                if (allPermissionOpen == true) {
                    if (type == 0) {
                        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intentToTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            if (imageUri != null) {
                                intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                intentToTakePhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            }
                        } else {
                            // Below N, EXTRA_OUTPUT is set even when imageUri is null.
                            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        }
                        activity.startActivityForResult(intentToTakePhoto, cameralResultCode);
                    } else {
                        // Non-zero type records video; no output location is set, so the recorder
                        // saves to its default place and returns that Uri in the result.
                        Intent intentCamerae = new Intent();
                        intentCamerae.setAction("android.media.action.VIDEO_CAPTURE");
                        activity.startActivityForResult(intentCamerae, cameralResultCode);
                    }
                }
            }


            @Override
            public void onGuarantee(String permission, int position, boolean isFinish) {
                Log.e("hagan", "onGuarantee onGuarantee lastOne:" + isFinish);
                // Same launch as onFinish, but only once isFinish is true; earlier calls do
                // nothing.
                if (isFinish == true) {
                    if (type == 0) {
                        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intentToTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            if (imageUri != null) {
                                intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                intentToTakePhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            }
                        } else {
                            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        }
                        activity.startActivityForResult(intentToTakePhoto, cameralResultCode);

                    } else {
                        Intent intentCamerae = new Intent();
                        intentCamerae.setAction("android.media.action.VIDEO_CAPTURE");
                        activity.startActivityForResult(intentCamerae, cameralResultCode);
                    }
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                Log.e("hagan", "相机权限判断 onDeny!!!!!!!!!!!!!!!!!!!!!!");
                // Asks the user to enable camera permission in system settings; onSuccess repeats
                // the same capture launch and onFail reports failure.
                PermissionDialogUtil.create(activity).startSystemPermissionSetting(activity.getString(R.string.permission_apply), activity.getString(R.string.open_camera_permission_tip), Manifest.permission.CAMERA
                        , new PermissionSystemSettingCallback() {

                            @Override
                            public void onSuccess() {
                                Log.e("hagan", "相机权限判断 onSuccess onSuccess");
                                if (type == 0) {
                                    Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intentToTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        if (imageUri != null) {
                                            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            intentToTakePhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        }
                                    } else {
                                        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    }
                                    activity.startActivityForResult(intentToTakePhoto, cameralResultCode);
                                } else {
                                    Intent intentCamerae = new Intent();
                                    intentCamerae.setAction("android.media.action.VIDEO_CAPTURE");
                                    activity.startActivityForResult(intentCamerae, cameralResultCode);
                                }
                            }

                            @Override
                            public void onFail() {
                                Log.e("hagan", "相机权限判断 onFail onFail");
                                // On failure the user sees a short toast and the chooser is
                                // closed; nothing is launched, so the caller gets no activity
                                // result.
                                ToastUtil.showShort(activity.getString(R.string.not_get_permission));

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }

            @Override
            public void onClose() {
                Log.e("hagan", "onClose onClose");
                // Closing the permission prompt only dismisses the chooser; it neither launches
                // anything nor calls the cancel handler.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Follows the same flow as cameraPermissionCheck for storage access, opening the system picker
     * with ACTION_PICK. Type 0 picks from the external images collection and any other value from
     * external videos; the chosen item's Uri comes back under photoResultCode.
     */
    private static void photoPermissionCheck(Activity activity, int photoResultCode, int type) {
        PermissionUtil.create(activity).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {

            @Override
            public void onFinish(boolean allPermissionOpen) {
                if (allPermissionOpen == true) {
                    if (type == 0) {
                        Intent intentPhoto = new Intent();
                        intentPhoto.setAction(Intent.ACTION_PICK);
                        intentPhoto.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intentPhoto, photoResultCode);
                    } else {
                        Intent intentPhoto = new Intent();
                        intentPhoto.setAction(Intent.ACTION_PICK);
                        intentPhoto.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intentPhoto, photoResultCode);
                    }
                }

            }

            @Override
            public void onGuarantee(String permission, int position, boolean isFinish) {
                if (isFinish == true) {
                    if (type == 0) {
                        Intent intentPhoto = new Intent();
                        intentPhoto.setAction(Intent.ACTION_PICK);
                        intentPhoto.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intentPhoto, photoResultCode);
                    } else {
                        Intent intentPhoto = new Intent();
                        intentPhoto.setAction(Intent.ACTION_PICK);
                        intentPhoto.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intentPhoto, photoResultCode);
                    }
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                // Denial leads to the system settings prompt with the photo tip text; onSuccess
                // repeats the picker launch, while onFail shows a toast and closes the chooser.
                PermissionDialogUtil.create(activity).startSystemPermissionSetting(activity.getString(R.string.permission_apply), activity.getString(R.string.open_photo_permission_tip), Manifest.permission.READ_EXTERNAL_STORAGE
                        , new PermissionSystemSettingCallback() {

                            @Override
                            public void onSuccess() {
                                if (type == 0) {
                                    Intent intentPhoto = new Intent();
                                    intentPhoto.setAction(Intent.ACTION_PICK);
                                    intentPhoto.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    activity.startActivityForResult(intentPhoto, photoResultCode);
                                } else {
                                    Intent intentPhoto = new Intent();
                                    intentPhoto.setAction(Intent.ACTION_PICK);
                                    intentPhoto.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                    activity.startActivityForResult(intentPhoto, photoResultCode);
                                }

                            }

                            @Override
                            public void onFail() {
                                ToastUtil.showShort(activity.getString(R.string.not_get_permission));

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });

            }

            @Override
            public void onClose() {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Builds a chooser without a cancel listener; the instance is stored in the static dialog
     * field before it is shown, so the callbacks can dismiss it.
     */
    private static SelectDialog showDialog(Activity activity, SelectDialog.SelectDialogListener listener, List<String> names) {
        dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle,
                listener, names);
        // The back key and outside taps can't cancel it, so the user leaves only through the
        // dialog's own controls.
        dialog.setCancelable(false);
        // A finishing activity gets no window; the dialog is still created, stored and returned,
        // but not shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same as the overload above, plus the cancel listener that ImageDialog passes in.
     */
    private static SelectDialog showDialog(Activity activity, SelectDialog.SelectDialogListener listener, SelectDialog.SelectDialogCancelListener cancelListener, List<String> names) {
        dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle,
                listener, cancelListener, names);
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 将bitmap 转file
     */
    public static File changebitmap(Context context, Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond write to the same file.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 has no effect; the stream is flushed and
            // closed before the file is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the bitmap as a PNG file in the cache folder; null on I/O failure.
     */
    public static File getFileByBit(Context context, Bitmap bitmap) {
        // Named the same way as changebitmap, so the exists branch only runs when a file with this
        // millisecond name is already present.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");

        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            // try-with-resources closes the stream even when compress throws, before the catch
            // below turns the failure into null.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes a PNG to the root of primary external storage instead of the app cache, named by the
     * current millisecond. A file that can't be opened surfaces as FileNotFoundException and a
     * write failure as IOException, and both return null.
     */
    public static File savebitmap(Context context, Bitmap bitmap) {

        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Uri changeUri(Context context, Bitmap bitmap) {
        // Adds the bitmap to the shared media store with no title or description, so it also shows
        // up in the device gallery, and returns its content Uri as a string.
        String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        // null when the media store refuses the insert
        return insertImage == null ? null : Uri.parse(insertImage);
    }

    /**
     * Opens the Uri twice: once for the image bounds only, then to decode with a sample size that
     * brings the long side near 480 wide or 800 tall. The result then goes through compressImage;
     * null is returned when the bounds can't be read.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // With inJustDecodeBounds set, no pixels are decoded and only outWidth and outHeight are
        // filled in, so the stream has to be reopened for the real decode.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A value of -1 means the data wasn't recognized as an image, so there is nothing to
        // decode.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: a 1920x1080 landscape image gives be = (int)(1920 / 480) = 4 and decodes at
        // 480x270; a 1080x1920 portrait gives be = (int)(1920 / 800) = 2 and decodes at 540x960. A
        // square image matches neither branch and keeps be = 1 at any size.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Keeps inSampleSize at 1 or more. The decoder rounds values that aren't powers of two
        // down, so be = 3 samples by 2.
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//設置縮放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return compressImage(bitmap);
    }


    /**
     * Re-encodes as JPEG, lowering quality by 10 per pass, until the size in whole KB is at most
     * 100, i.e. under 103,424 bytes, or quality 0 has been tried. The returned bitmap is decoded
     * from that JPEG, so any alpha channel is lost, and the input bitmap is left as is.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The first pass inside the loop encodes again at quality 100, and each later pass is 10
        // lower. Example: a 350 KB first encode is redone at 100, 90, 80 and so on until a pass
        // comes to 100 KB or less.
        while ((baos.toByteArray().length / 1024) > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            // Printed right after reset, so this always logs 0.
            Log.e("TAG", "reset-LENGTH------------" + (baos.toByteArray().length / 1024));
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存的baos中
            Log.e("TAG", "LENGTH------------" + (baos.toByteArray().length / 1024));
            options -= 10;//图片质量每次减少10
        }
        Log.e("TAG", "LENGTH------------" + (baos.toByteArray().length / 1024));
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * Reads the whole file into one array sized from file.length() and returns Base64 text.
     * Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the result contains
     * line breaks. An empty file gives an empty string, and errors opening the file reach the
     * caller.
     */
    public static String encodeBase64File(File file) throws Exception {
        try (FileInputStream inputFile = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        }
    }
}
