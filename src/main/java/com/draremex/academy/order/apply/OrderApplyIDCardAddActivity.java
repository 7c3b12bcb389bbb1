/*
 * Lets the user choose a front and a back ID-card photo, compresses each one, uploads the new ones
 * and returns the combined image list to the caller under "ORDER_APPLY_IDCARD". An
 * ImageQiniuResponse passed in as "IMAGE_URLS" that yields exactly two URLs fills both slots in
 * advance. Tapping a slot records which side it is in mIsFace and passes a permission check. It
 * then shows a dialog offering the camera (request 1001) or the gallery (REQUEST_IMAGE_PICKER).
 * onActivityResult compresses the picked file, and setImageData then stores it in the side that
 * mIsFace named. On OK, only local files are uploaded. Paths that are still http URLs have their
 * prefix stripped and are merged into the server response.
 */
package com.draremex.academy.order.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BasePermissionActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.UploadImageQiniuRequest;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ImageCompressor;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.draremex.academy.R;
import com.lzy.imagepicker.ImagePicker;

/**
 * 描述：身份证照片上传界面
 *
 */
public class OrderApplyIDCardAddActivity extends BasePermissionActivity {
    /**
     * Nullable because the binding looks it up as an optional view, so a layout without a header
     * leaves this null; initListener checks for that.
     */
    @Nullable
    @BindView(2131492963)
    public Header header;
    @BindView(2131492980)
    ImageView imvFace;
    @BindView(2131492979)
    ImageView imvBack;
    @BindView(2131493178)
    TextView txtOk;
    @BindView(2131493001)
    LinearLayout layoutBottom;
    @BindView(2131493003)
    FrameLayout layoutFace;
    @BindView(2131493000)
    FrameLayout layoutBack;
    /**
     * Current picks for the two sides. The path is either an http URL from the prefilled response
     * or a local file path, and OK is enabled only while both are non-null.
     */
    private ImageItem mFaceItem;
    private ImageItem mBackItem;
    /**
     * Set before the permission check and dialog and read later in setImageData, after the picker
     * returns, to choose which slot receives the image.
     */
    private boolean mIsFace;//是否点击正面

    private ArrayList<String> mImageUrls;
    /**
     * Supplies the URL prefix stripped from kept http paths in uploadImages, and is replaced by
     * the server's response after a successful upload.
     */
    private ImageQiniuResponse mQiniuResponse;
    private boolean mIsAllowModify;//是否允许修改保存（传入两张已有图片时为true）
    private boolean mIsHaveModify;//是否修改过（选择新图片）

    private static final int REQUEST_IMAGE_PICKER = 1;//照片添加成功，返回码
    private static final int REQUEST_IMAGE_PREVIEW = 2;//照片预览返回码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_idcard_add);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            mQiniuResponse = (ImageQiniuResponse) intent.getSerializableExtra("IMAGE_URLS");
            mImageUrls = CommonUtils.getImageUrlList(mQiniuResponse);
            // Only a list of exactly two fills the slots, with index 0 as the front and index 1 as
            // the back. A list of one or three leaves both slots empty and mIsAllowModify false.
            if (ListUtils.isNotEmpty(mImageUrls) && mImageUrls.size() == 2) {
                mIsAllowModify = true;
                mFaceItem = new ImageItem(mImageUrls.get(0));
                mBackItem = new ImageItem(mImageUrls.get(1));
                ImageLoader.load(this, mFaceItem.path, imvFace);
                ImageLoader.load(this, mBackItem.path, imvBack);
            }
        }

        header.setCenterText("身份证照片");
        // Enables OK here only when both slots were prefilled.
        checkBtnEnable();
    }

    /**
     * One handler serves both photo slots and the OK button, dispatching on the clicked view's id.
     */
    @OnClick({2131493003, 2131493000, 2131493178})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_face) {
            selectImages(true);
        } else if (id == R.id.layout_back) {
            selectImages(false);
        } else if (id == R.id.txt_ok) {
            uploadImages();
        }
    }

    /**
     * The side is recorded before the asynchronous permission flow, so the later result still
     * knows which slot was tapped.
     */
    private void selectImages(boolean isFace) {
        mIsFace = isFace;
        getPermissionProcessor().checkAndRequestCameraPermission(this, new PermissionProcessor.PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                Ln.d("onPermissionsGranted");
                // Only a grant opens the picture dialog. A denial just logs, and nothing is
                // picked.
                selectImage();
            }

            @Override
            public void onPermissionsDenied() {
                Ln.d("onPermissionsDenied");
            }

            @Override
            public void onPermissionsAllGranted() {
                Ln.d("onPermissionsAllGranted");
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        final AddPictureDialog addPictureDialog = new AddPictureDialog();
        addPictureDialog.setOnItemClickListener(new AddPictureDialog.OnItemClickListener() {
            @Override
            public void onShotClick() {
                addPictureDialog.dismiss();
                // The camera writes to ImagePicker's take-image file, which onActivityResult reads
                // when the result comes back with request code 1001.
                ImagePicker.getInstance().takePicture(getActivity(), 1001);
            }

            @Override
            public void onSelectClick() {
                addPictureDialog.dismiss();
                // Limits the gallery to one image, because each slot holds a single photo and
                // onActivityResult uses only the first returned item.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_PICKER);
            }

            @Override
            public void onCancelClick() {
                addPictureDialog.dismiss();
            }
        });
        addPictureDialog.show(getSupportFragmentManager());
    }

    private void checkBtnEnable() {
        if (mBackItem != null && mFaceItem != null) {
            txtOk.setEnabled(true);
        } else {
            txtOk.setEnabled(false);
        }
    }

    /**
     * A null item is ignored. Any real pick sets mIsHaveModify, so OK will upload again even when
     * both slots were prefilled.
     */
    private void setImageData(ImageItem imageItem) {
        if (imageItem != null) {
            mIsHaveModify = true;
            if (mIsFace) {
                ImageLoader.load(getActivity(), imageItem.path, imvFace);
                mFaceItem = imageItem;
            } else {
                ImageLoader.load(getActivity(), imageItem.path, imvBack);
                mBackItem = imageItem;
            }

            checkBtnEnable();
        }
    }

    /**
     * 获取图片添加成功返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.e("onActivityResult");
        // resultCode is checked only for 1001. A gallery result with null data or an empty list, or
        // a 1001 result that is not OK, leaves imageItem null and nothing changes.
        ImageItem imageItem = null;
        // This list is handed to the compressor, and both branches fill it.
        List<String> imageUrls = new ArrayList<>();
        if (requestCode == REQUEST_IMAGE_PICKER && data != null) {
            // The gallery returns its picks as a serialized ImageItem list under
            // "extra_result_items".
            ArrayList<ImageItem> bitmapList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ListUtils.isEmpty(bitmapList)) {
                return;
            }
            imageItem = bitmapList.get(0);
            if (imageItem == null) {
                return;
            }
            imageUrls.add(imageItem.path);
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            File mFile = ImagePicker.getInstance().getTakeImageFile();
            if (mFile == null) {
                return;
            }
            imageItem = new ImageItem();
            imageItem.path = mFile.getAbsolutePath();
            imageUrls.add(imageItem.path);
        }

        // The slot and button are updated only after compression succeeds. On failure, a toast is
        // shown and the previous image in that slot stays.
        if (imageItem != null) {
            final ImageItem finalImageItem = imageItem;
            ImageCompressor compressor = new ImageCompressor();
            compressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                @Override
                public void onSuccess() {
                    setImageData(finalImageItem);
                }

                @Override
                public void onFailure() {
                    showNotifyToast("图片压缩失败！");
                }
            });
            compressor.compressBitmap(getActivity(), imageUrls, 400);
        }
    }


    /**
     * 上传图片
     */
    private void uploadImages() {
        // Repeats the button-enable rule in case OK is reached with a slot empty.
        if (mFaceItem == null || mBackItem == null) {
            return;
        }

        // When the prefilled pair was left untouched, the activity finishes without setResult, so
        // the caller gets the default cancelled result and keeps its own data.
        if (mIsAllowModify && !mIsHaveModify) {
            finish();
            return;
        }

        List<File> uploadImages = new ArrayList<>();
        final List<String> imageUrls = new ArrayList<>();
        // An http path is kept and not re-uploaded. For example, with prefix P, the path P +
        // "a.jpg" becomes "a.jpg". Any other path is treated as a local file. Files are added
        // front first and then back.
        if (mQiniuResponse != null && StringUtils.isHttpUrl(mFaceItem.path)) {
            imageUrls.add(mFaceItem.path.replace(mQiniuResponse.getImagePre(), ""));
        } else {
            uploadImages.add(new File(mFaceItem.path));
        }
        if (mQiniuResponse != null && StringUtils.isHttpUrl(mBackItem.path)) {
            imageUrls.add(mBackItem.path.replace(mQiniuResponse.getImagePre(), ""));
        } else {
            uploadImages.add(new File(mBackItem.path));
        }

        // The dialog is closed, and the request's copied files are deleted, in both the success
        // and failure callbacks.
        showProgressDialog();
        final UploadImageQiniuRequest upLoadImgeRequest = new UploadImageQiniuRequest(uploadImages, "cardno");
        RequestExcutor.execute(OrderApplyIDCardAddActivity.this, upLoadImgeRequest, new HxJsonCallBack<ImageQiniuResponse>(this) {
            @Override
            public void onSuccess(LzyResponse<ImageQiniuResponse> response) {
                upLoadImgeRequest.delCopFile();
                closeProgressDialog();
                // The server response replaces the one passed in, and the kept path is added to
                // it so the result carries both. A kept front lands after the uploaded back, so
                // it is moved to index 0; the front stays first and the back second. If
                // response.data is null, the result extra is null.
                mQiniuResponse = response.data;
                if (mQiniuResponse != null && ListUtils.isNotEmpty(imageUrls)) {
                    mQiniuResponse.addList(imageUrls);
                    if (StringUtils.isHttpUrl(mFaceItem.path)) {
                        Collections.rotate(mQiniuResponse.getImageList(), 1);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("ORDER_APPLY_IDCARD", mQiniuResponse);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(Throwable e) {
                upLoadImgeRequest.delCopFile();
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        // The light status bar and back icon are set only when a header exists and reports itself
        // as white.
        if (header != null && header.isWhite()) {
            setStatusBarLightMode();
            header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
