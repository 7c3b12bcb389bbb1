/*
 * Lets subclasses get one image from the camera or the gallery, optionally pass it through the
 * system crop activity, and receive the final file in onProcessPhoto. getPhoto or selectTaskPhoto
 * set the crop shape and output size, then ask the user to pick a source. takePhoto checks camera
 * permission before startTakePhoto launches the camera into mTempFile. onActivityResult routes
 * each request code: when mNeedCropped is true, camera and gallery results go to startActionCrop,
 * otherwise straight to onProcessPhoto, and the crop result delivers mCroppedFile. Both file
 * fields are saved in onSaveInstanceState and restored in onCreate, so results still resolve if
 * the activity is recreated while another app is open.
 */
package com.draremex.academy.base;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.BitmapUtils;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.popwindow.AddPictureDialog;

import java.io.File;

import com.draremex.academy.R;

/**
 * 需要选择图片的Activity可集成
 */

public abstract class BasePhotoActivity extends BaseAppPermissionActivity {

    /**
     * These codes are matched in onActivityResult, so a subclass that starts its own activity for
     * result with 10, 11 or 12 would have that result handled here as an image.
     */
    public static final int REQUEST_CODE_IMAGE_CAMERA = 10;
    public static final int REQUEST_CODE_IMAGE_GALLERY = 11;
    public static final int REQUEST_CODE_IMAGE_CROP = 12;
    public static final String IMAGE_CAMERA_TEMP_NAME = "temp.jpg";

    /**
     * Output target for the camera, set by startTakePhoto and read back when
     * REQUEST_CODE_IMAGE_CAMERA returns.
     */
    protected File mTempFile;
    /**
     * File that is finally passed to onProcessPhoto: the crop destination, the camera temp file,
     * or the resolved gallery path, depending on the branch taken.
     */
    protected File mCroppedFile;

    /**
     * Crop size and aspect used by startActionCrop, defaulting to a 1:1 crop at 400x400. getPhoto
     * overwrites them, and the new values stay in place for later picks.
     */
    private int mOutputX = 400;
    private int mOutputY = 400;
    private int mAspectX = 1;
    private int mAspectY = 1;

    /**
     * Set to true in onCreate, so a subclass that wants uncropped images calls setCropped(false)
     * after super.onCreate.
     */
    public boolean mNeedCropped;

    public static final int PICTRUE_LIMIT_SIZE = 6;

    /**
     * Called once per successful pick with the final file, which may be a crop output, the camera
     * temp file or a gallery path.
     */
    public abstract void onProcessPhoto(File file);

    public boolean mMultiPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNeedCropped = true;

        // Restores the paths written by onSaveInstanceState. Without them a recreated activity
        // would have a null mTempFile, and the camera result would be dropped.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("photo_temp_file");
            if (tempPath != null) {
                mTempFile = new File(tempPath);
            }
            String croppedPath = savedInstanceState.getString("photo_cropped_file");
            if (croppedPath != null) {
                mCroppedFile = new File(croppedPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTempFile != null) {
            outState.putString("photo_temp_file", mTempFile.getAbsolutePath());
        }
        if (mCroppedFile != null) {
            outState.putString("photo_cropped_file", mCroppedFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so onProcessPhoto is not called for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAMERA: {
                    // Without a known output file the camera result cannot be found, so it is
                    // logged and dropped.
                    if (mTempFile == null) {
                        Ln.e("onActivityResult mTempFile = null");
                        return;
                    }
                    if (mNeedCropped) {
                        startActionCrop(FileUtils.getUriFromFile(this, mTempFile));
                    } else {
                        // Without cropping, the camera file itself becomes the delivered file.
                        mCroppedFile = mTempFile;
                        onProcessPhoto(mCroppedFile);
                    }
                    break;
                }
                case REQUEST_CODE_IMAGE_GALLERY: {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            if ("file".equals(uri.getScheme())) {
                                String path = uri.getPath();
                                if (path != null && new File(path).exists()) {
                                    uri = FileUtils.getUriFromFile(this, new File(path));
                                }
                            }

                            Ln.e("onActivityResult uri = " + uri.getPath());

                            if (mNeedCropped) {
                                startActionCrop(uri);
                            } else {
                                // Uncropped gallery picks need a real filesystem path. If
                                // BitmapUtils cannot resolve one, the user sees an error toast and
                                // nothing is delivered.
                                String strPath = BitmapUtils.getPathFromUri(this, uri);
                                Ln.e("onActivityResult strPath = " + strPath);
                                if (StringUtils.isBlank(strPath)) {
                                    showNotifyToast(R.string.error_data_read);
                                    return;
                                }
                                mCroppedFile = new File(strPath);
                                onProcessPhoto(mCroppedFile);
                            }
                        }
                    }
                    break;
                }
                case REQUEST_CODE_IMAGE_CROP: {
                    // mCroppedFile was set by startActionCrop before the crop launched, or
                    // restored from saved state if the activity was recreated meanwhile.
                    onProcessPhoto(mCroppedFile);
                    break;
                }

            }
        }
    }

    public void setCropped(boolean needCropped) {
        this.mNeedCropped = needCropped;
    }

    public Intent getImageFromCamera(String outputPath) {
        return getImageFromCamera(new File(outputPath));
    }

    /**
     * Returns null when outputFile is null or no URI can be made for it; startTakePhoto then
     * launches nothing. On API 24 and above the read-grant flag is set on the intent along with
     * the output URI.
     */
    public Intent getImageFromCamera(File outputFile) {
        Intent imageFromCamera = null;
        if (outputFile != null) {
            Uri uri = FileUtils.getUriFromFile(this, outputFile);
            if (uri != null) {
                imageFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageFromCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                imageFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }

        return imageFromCamera;
    }

    /**
     * Pick intent over external images; its result is handled under REQUEST_CODE_IMAGE_GALLERY.
     */
    public Intent getImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The aspect and output-size extras are added only while mNeedCropped is true. Setting
     * return-data to false asks the crop app to write to outputUri rather than return a bitmap in
     * the result.
     */
    public Intent getImageFromCrop(Uri inputUri, Uri outputUri, int aspectX, int aspectY,
                                   int outputX, int outputY) {

        Ln.e("getImageFromCrop outputX = " + outputX);

        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropIntent.setDataAndType(inputUri, "image/*");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        if (mNeedCropped) {
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", aspectX);
            cropIntent.putExtra("aspectY", aspectY);
            cropIntent.putExtra("outputX", outputX);
            cropIntent.putExtra("outputY", outputY);

            Ln.e("getImageFromCrop outputX = " + outputX + " outputY = " + outputY);
        }
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra("return-data", false);
        return cropIntent;
    }

    /**
     * Places fileName in the pictures directory from FileUtils.getDstDir. A reused name such as
     * "camera.temp" overwrites the previous file there.
     */
    public File getCroppedFile(String fileName) {
        String dirName = Environment.DIRECTORY_PICTURES;
        File dir = FileUtils.getDstDir(dirName);
        File file = new File(dir, fileName);
        return file;
    }

    /**
     * Asks for camera permission, and once it is granted opens the source chooser with a 4:3 crop
     * at 2000x1500.
     */
    public void selectTaskPhoto() {
        getPermissionProcessor().checkAndRequestCameraPermission(this,
                new PermissionProcessor.PermissionCallback() {
                    @Override
                    public void onPermissionsAllGranted() {
                    }

                    @Override
                    public void onPermissionsGranted() {
                        getPhoto(4, 3, 2000, 1500);
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                });
    }

    /**
     * With isFull true the current crop settings are kept; with false they switch to 4:3 at
     * 1080x810. Each dialog choice dismisses the dialog after acting.
     */
    public void getPhoto(boolean isFull) {
        if (!isFull) {
            mOutputX = 1080;
            mOutputY = 810;
            mAspectX = 4;
            mAspectY = 3;
        }
        mMultiPhotos = false;
        final AddPictureDialog addPictureDialog = new AddPictureDialog();
        addPictureDialog.setOnItemClickListener(new AddPictureDialog.OnItemClickListener() {
            @Override
            public void onShotClick() {
                takePhoto();
                addPictureDialog.dismiss();
            }

            @Override
            public void onSelectClick() {
                try {
                    // On a device with no app for the pick intent, ActivityNotFoundException is
                    // logged instead of crashing.
                    startActivityForResult(getImageFromGallery(), REQUEST_CODE_IMAGE_GALLERY);
                } catch (ActivityNotFoundException e) {
                    Ln.e(e);
                }
                addPictureDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                addPictureDialog.dismiss();
            }
        });
        addPictureDialog.show(getSupportFragmentManager(), "addimg");
    }

    /**
     * Stores the crop settings, then shows a two-item list. Index 1 is the camera and any other
     * index is the gallery, matching the order of items.
     */
    public void getPhoto(int aspectX, int aspectY, int outputX, int outputY) {
        mOutputX = outputX;
        mOutputY = outputY;
        mAspectX = aspectX;
        mAspectY = aspectY;
        mMultiPhotos = false;
        CharSequence[] items = {getString(R.string.gallery),
                getString(R.string.camera)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_image)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (which == 1) {
                            takePhoto();
                        } else {
                            startActivityForResult(getImageFromGallery(), REQUEST_CODE_IMAGE_GALLERY);
                        }
                    }
                })
                .show();
    }

    public void startTakePhoto() {
        // The same "camera.temp" name is used every time, so each shot replaces the last.
        mTempFile = getCroppedFile("camera.temp");
        if (mTempFile != null) {
            Intent cameraIntent = getImageFromCamera(mTempFile);
            if (cameraIntent != null) {
                startActivityForResult(cameraIntent, REQUEST_CODE_IMAGE_CAMERA);
            }
        }
    }

    /**
     * The camera is started only from the granted callback; denial does nothing.
     */
    public void takePhoto(){
        getPermissionProcessor().checkAndRequestCameraPermission(this,
                new PermissionProcessor.PermissionCallback() {
                    @Override
                    public void onPermissionsAllGranted() {
                    }

                    @Override
                    public void onPermissionsGranted() {
                        startTakePhoto();
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                });
    }

    /**
     * Names the file with the current time, so each crop gets its own file instead of overwriting
     * earlier ones.
     */
    public File getImageFile() {
        String fileName = TimeUtils.getCurSpaceTime() + ".jpg";
        String dirName = Environment.DIRECTORY_PICTURES;
        File dir = FileUtils.getDstDir(dirName);
        File file = new File(dir, fileName);
        return file;
    }

    public void startActionCrop(Uri inputUri) {
        mCroppedFile = getImageFile();

        if (mCroppedFile == null) {
            Ln.e("startActionCrop mCroppedFile = null");
            return;
        }

        Uri contentUri = Uri.fromFile(mCroppedFile);
        Ln.e("startActionCrop contentUri = " + contentUri.toString());
        Intent cropIntent = getImageFromCrop(inputUri, contentUri, mAspectX, mAspectY, mOutputX, mOutputY);
        try {
            // If no app handles the crop action, the exception is logged, no result arrives, and
            // onProcessPhoto is not called.
            startActivityForResult(cropIntent, REQUEST_CODE_IMAGE_CROP);
        } catch (ActivityNotFoundException e) {
            Ln.e(e);
        }
    }

}
