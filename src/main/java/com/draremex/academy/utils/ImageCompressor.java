/*
 * Compresses image files in place on a background thread and reports the outcome to a listener on
 * the main thread. Each path is decoded at a sample size fitted to the screen and rotated to match
 * its EXIF orientation. It is then encoded as JPEG at falling quality until it fits the size limit
 * or quality runs out, and written back over the same file. The listener field is shared by the
 * caller, the worker thread and the main thread. decodeImage and calculateInSampleSize are static
 * helpers the worker uses for the decoding step.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;

import com.draremex.academy.base.BaseContanst;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.ExceptionLogger;

/**压缩图片到指定大小的工具类
 */
public class ImageCompressor {

    /**
     * May be null; it is read when each result is posted, not when compressBitmap is called.
     */
    OnCompressCompleteListener onCompressCompleteListener;

    /**异步的方式压缩图片，压缩完成后回调主线程
     *
     * @param paths 图片路径
     * @param maxkb 图片大小
     */
    public void compressBitmap(final Context context, final List<String> paths, final int maxkb) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Paths are handled one after another on the same worker thread; an empty list
                // skips the loop and goes straight to onSuccess.
                for (String path : paths) {
                    int quality = 100;
                    Bitmap bm = decodeImage(path);
                    try {
                        // The 90, 180 and 270 degree EXIF orientations are applied. Any exception
                        // here is swallowed, so the unrotated bitmap is used.
                        ExifInterface exif = new ExifInterface(path);
                        // A missing orientation tag reads as ORIENTATION_NORMAL, which no case
                        // matches, so the bitmap stays as decoded.
                        int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (result) {
                            case ExifInterface.ORIENTATION_ROTATE_90: {
                                bm = PhotoUtil.rotaingImageView(bm, 90);
                            }
                            break;
                            case ExifInterface.ORIENTATION_ROTATE_180: {
                                bm = PhotoUtil.rotaingImageView(bm, 180);
                            }
                            break;
                            case ExifInterface.ORIENTATION_ROTATE_270: {
                                bm = PhotoUtil.rotaingImageView(bm, 270);
                            }
                            break;
                        }

                    } catch (Exception ex) {

                    }
                    // A file that could not be decoded posts onFailure and returns from run, so
                    // later paths are not processed and onSuccess is never posted.
                    if (bm == null) {
                        if (onCompressCompleteListener != null) {
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    onCompressCompleteListener.onFailure();
                                }
                            });
                        }
                        return;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    // Size is measured in whole kilobytes by integer division: with maxkb 200, a
                    // 205,000-byte result gives 200 and stops, while 206,000 bytes gives 201 and
                    // triggers another pass; the loop also ends once quality reaches 0.
                    while (baos.toByteArray().length / 1024 > maxkb && quality > 0) { // 循环判断如果压缩后图片是否大于maxkb,大于继续压缩
                        baos.reset(); // 重置baos即清空baos
                        quality -= 10; // 每次都减少10
                        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
                    }
                    try {
                        // The re-encoded JPEG replaces the original file at the same path.
                        FileOutputStream fos = new FileOutputStream(path);
                        baos.writeTo(fos);
                        fos.close();
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                        if (e != null) {
                            Ln.e(e.toString());
                        }
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (onCompressCompleteListener != null) {
                                    onCompressCompleteListener.onFailure();
                                }
                            }
                        });
                        return;
                    }finally {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            ExceptionLogger.log(e);
                        }
                        bm.recycle();
                    }
                }

                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCompressCompleteListener != null) {
                            onCompressCompleteListener.onSuccess();
                        }
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 加载图片
     */
    public static Bitmap decodeImage(String path) {
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int inSampleSize = calculateInSampleSize(opts,
                ScreenUtils.getScreenWidth(BaseContanst.getInstance()
                        .getContext()),
                ScreenUtils.getScreenHeight(BaseContanst
                        .getInstance().getContext()));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Decoding holds a lock on the shared context object, so decodes from several threads run
        // one at a time.
        synchronized (BaseContanst.getInstance().getContext()) {
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * Calculate the inSampleSize as the smaller of the rounded height and width
     * ratios to the requested height and width.
     */
     static int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 4000x3000 image (width x height) against a 1080x1920 screen gives heightRatio
        // round(1.56) = 2 and widthRatio round(3.70) = 4, and the smaller, 2, is used; an image
        // within both bounds keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    public void setOnCompressCompleteListener(OnCompressCompleteListener onCompressCompleteListener) {
        this.onCompressCompleteListener = onCompressCompleteListener;
    }

    public interface OnCompressCompleteListener {
        void onSuccess();

        void onFailure();
    }
}
