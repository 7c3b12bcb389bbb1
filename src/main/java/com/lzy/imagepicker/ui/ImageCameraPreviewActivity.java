/*
 * Shows a photo taken with the camera and lets the user confirm it. onCreate reads the file path
 * from the "path" extra, wires the confirm and back buttons, and calls loadPreviewImage. That
 * method decodes a downsampled copy sized to the screen, rotates it by its EXIF orientation and
 * labels the checkbox with the file size. Confirming returns the path and the checkbox state to
 * the caller under RESULT_OK.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.IOException;

import com.draremex.app.lx.R;

/**
 * Camera照片预览
 */
public class ImageCameraPreviewActivity extends Activity {

    private CheckBox oriCheckBox;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview1);
        imagePath = getIntent().getStringExtra("path");
        oriCheckBox = (CheckBox) findViewById(R.id.isOri);
        TextView txt_more = (TextView) findViewById(R.id.txt_more);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent data = new Intent();
                data.putExtra("path", imagePath);
                data.putExtra("isOri", oriCheckBox.isChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // There is no setResult call here, so the caller sees RESULT_CANCELED with no
                // data.
                finish();
            }
        });
        loadPreviewImage();
    }

    /**
     * 加载图片
     */
    private void loadPreviewImage() {
        // An empty path skips all loading and leaves the activity open with nothing shown. A
        // missing file, or one with neither a length nor readable bounds, closes the activity
        // instead.
        if (!imagePath.equals("")) {
            // 通过路径获取文件以及判断文件是否存在
            File file = new File(imagePath);
            if (file.exists()) {
                BitmapFactory.Options opt = new BitmapFactory.Options();

                // inJustDecodeBounds设为true时只读取图片尺寸，不为图片分配内存。
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opt);
                if (file.length() != 0 || opt.outWidth != 0) {
                    // 获取图片宽高及需要压缩的尺寸
                    long size = file.length() != 0 ? file.length() : opt.outWidth * opt.outHeight / 3;
                    int woriginal = opt.outWidth;
                    int horiginal = opt.outHeight;
                    int hreqlimit = 0, wreqlimit = 0;

                    // The longer side is fitted to the matching screen side, and the other side is
                    // scaled to keep the aspect ratio. For example, a 4000 by 3000 photo on a
                    // screen 1080 wide gets limits of 1080 by 810.
                    if (woriginal > horiginal) {
                        wreqlimit = getWindowManager().getDefaultDisplay().getWidth();
                        hreqlimit = horiginal * wreqlimit / woriginal;
                    } else {
                        hreqlimit = getWindowManager().getDefaultDisplay().getHeight();
                        wreqlimit = woriginal * hreqlimit / horiginal;
                    }

                    // 计算出需要缩放的倍数
                    int sampleSize = 1;
                    if (horiginal > hreqlimit || woriginal > wreqlimit) {
                        int halfHeight = horiginal / 2;
                        int halfWidth = woriginal / 2;
                        // sampleSize doubles while both halved sides, divided by it, still exceed
                        // their limits, so it stays a power of two. Tracing 4000 by 3000 with
                        // limits 1080 by 810: at 1, both 2000 and 1500 exceed their limits, so it
                        // becomes 2; at 2, 750 is below 810 and the loop stops.
                        while ((halfHeight / sampleSize) > hreqlimit && (halfWidth / sampleSize) > wreqlimit) {
                            sampleSize *= 2;
                        }
                    }

                    // 显示原图文件大小
                    oriCheckBox.setText(getString(R.string.chat_image_preview_ori) + "(" + formatFileSize(size) + ")");
                    try {
                        opt.inSampleSize = sampleSize;
                        opt.inJustDecodeBounds = false;
                        // After decoding at 1/sampleSize, these factors scale the bitmap the rest
                        // of the way to the limits; in the example, 1080/2000 and 810/1500 both
                        // give 0.54.
                        float scaleWidth = ((float) wreqlimit) / (woriginal / sampleSize);
                        float scaleHeight = ((float) hreqlimit) / (horiginal / sampleSize);
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap bmp = BitmapFactory.decodeFile(imagePath, opt);
                        // 获取文件的Exif信息旋转角度
                        ExifInterface exifInterface = new ExifInterface(imagePath);
                        // 读取图片中相机方向信息
                        int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Only 90, 180 and 270 degree tags rotate; every other orientation is shown
                        // as decoded.
                        switch (ori) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                // Each rotation is applied after the scale already in the matrix,
                                // so the image is resized first and then turned.
                                matrix.postRotate(90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                break;
                        }

                        if (bmp != null) {
                            ImageView image = (ImageView) findViewById(R.id.image);
                            // createBitmap applies the scale and any rotation in one pass, with
                            // filtering turned on for the scaling; the new bitmap, not bmp, is the
                            // one displayed.
                            Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                            image.setImageBitmap(newBitmap);
                        } else {
                            Toast toast = Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } catch (IOException e) {
                        // The ExifInterface constructor throws IOException when the file cannot be
                        // read, and the user then sees the same load-error toast as for a failed
                        // decode.
                        Toast toast = Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 格式化文件大小显示
     */
    private String formatFileSize(long size) {
        StringBuilder res = new StringBuilder();
        // Sizes are cut down by integer division, not rounded: 1536 bytes shows as 1K and 3500000
        // bytes as 3M.
        if (size < 1024) {
            res.append(size).append("B");
        } else if (size < 1048576) {
            res.append(size / 1024).append("K");
        } else {
            res.append(size / 1024 / 1024).append("M");
        }
        return res.toString();
    }

}
