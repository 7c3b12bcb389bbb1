/*
 * Hosts the image grid in a three-column RecyclerView and feeds it from arguments, the camera and
 * the gallery picker. newInstance packs the limit and either URLs or ImageItems into arguments.
 * beforeInit turns them into mImageItems, and initViews builds the adapter from them, so
 * beforeInit must run first. Tapping the add tile checks camera permission and opens a dialog that
 * starts either the camera or ImageGridActivity, while tapping an image opens
 * ImagePreviewDelActivity. Results come back through onActivityResult, and each change to the
 * images sets mIsModify and calls the OnImageAddFinishListener.
 */
package com.draremex.academy.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.listener.OnImageAddFinishListener;
import com.draremex.academy.listener.OnImageAddListener;
import com.draremex.academy.utils.ImageCompressor;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.view.custom.GridImageItemDecoration;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;

public class BaseImageAddFragment extends BasePermissionFragment {

    public static final int REQUEST_CODE_IDCARD = 10;
    public static final int REQUEST_CODE_IMAGE_ADD = 11;
    public static final int REQUEST_CODE_CHOOSE_LESSON = 12;
    private static final int REQUEST_IMAGE_PICKER = 1;
    private static final int REQUEST_IMAGE_PREVIEW = 2;

    /**
     * Image limit used when no arguments or no image_max_count key are given.
     */
    private static final int MAX_PIC = 6;

    @BindView(R.id.iv_list)
    RecyclerView recyclerView;

    private BaseImageAddAdapter mImageAddAdapter;

    private List<ImageItem> mImageItems;
    /**
     * URLs passed through newInstance; when non-empty they replace any IMAGE_ITEMS argument.
     */
    private ArrayList<String> mImageUrls;

    /** 图片是否被修改 */
    private boolean mIsModify;

    /** 可添加图片的最大数量 */
    private int mImageCount;

    public boolean isModify() {
        return mIsModify;
    }

    private OnImageAddFinishListener mAddFinishListener;

    public void setAddFinishListener(OnImageAddFinishListener addFinishListener) {
        mAddFinishListener = addFinishListener;
    }

    /**
     * 创建BaseImageAddFragment
     *
     * @param imageCount 图片最大数量
     * @param imageUrls  图片地址
     * @return BaseImageAddFragment
     */
    public static BaseImageAddFragment newInstance(int imageCount, ArrayList<String> imageUrls) {
        BaseImageAddFragment fragment = new BaseImageAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image_max_count", imageCount);
        bundle.putSerializable("IMAGE_URLS", imageUrls);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建BaseImageAddFragment
     *
     * @param imageCount 图片最大数量
     * @param itemArrayList  图片列表
     * @return BaseImageAddFragment
     */
    public static BaseImageAddFragment newInstance(ArrayList<ImageItem> itemArrayList, int imageCount) {
        BaseImageAddFragment fragment = new BaseImageAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image_max_count", imageCount);
        bundle.putSerializable("IMAGE_ITEMS", itemArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_base_image_add, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        mImageCount = MAX_PIC;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImageUrls = (ArrayList<String>) bundle.getSerializable("IMAGE_URLS");
            mImageItems = (ArrayList<ImageItem>) bundle.getSerializable("IMAGE_ITEMS");
            // Each key is read separately, so a missing list leaves its field null and a missing
            // limit falls back to MAX_PIC.
            mImageCount = bundle.getInt("image_max_count", MAX_PIC);

            // A non-empty URL list wins over IMAGE_ITEMS: each URL becomes one ImageItem, and any
            // passed ImageItems are dropped.
            if (ListUtils.isNotEmpty(mImageUrls)) {
                mImageItems = new ArrayList<>();
                for (String url : mImageUrls) {
                    ImageItem item = new ImageItem(url);
                    mImageItems.add(item);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mImageAddAdapter = new BaseImageAddAdapter(mActivity, mImageItems, mImageCount);
        mImageAddAdapter.setImageAddListener(new OnImageAddListener() {

            @Override
            public void onImageClick(ImageItem item, int position) {
                Intent intent = new Intent(mActivity, ImagePreviewDelActivity.class);
                // The preview receives the images without the add tile both through DataHolder and
                // as an extra. position is also the image index because the tile sits after every
                // image.
                DataHolder.getInstance().save("dh_current_image_folder_items", mImageAddAdapter.getImageDatas());
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) mImageAddAdapter.getImageDatas());
                intent.putExtra("selected_image_position", position);
                // The preview's edited list returns under ImagePicker.RESULT_CODE_BACK and
                // replaces the adapter's list in onActivityResult.
                startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
            }

            @Override
            public void onDelete(List<ImageItem> images) {
                // The adapter has already removed the image before calling this, so only the
                // modify flag and the finish listener remain.
                mIsModify = true;
                if (mAddFinishListener != null) {
                    mAddFinishListener.onImageAddFinish();
                }
            }

            @Override
            public void onAddImage() {
                // Only a grant opens the picture dialog; a denial or the all-granted callback just
                // logs.
                getPermissionProcessor().checkAndRequestCameraPermission(getActivity(), new PermissionProcessor.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Ln.d("onPermissionsGranted");
                        selectImages();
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
        });

        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(new GridImageItemDecoration(getResources().getDimensionPixelSize(R.dimen.qa_img_grid_spacing)));
        recyclerView.setAdapter(mImageAddAdapter);
    }

    private void selectImages() {
        final AddPictureDialog dialog = new AddPictureDialog();
        dialog.setOnItemClickListener(new AddPictureDialog.OnItemClickListener() {
            @Override
            public void onShotClick() {
                dialog.dismiss();
                // Request code 1001 is the one onActivityResult matches together with RESULT_OK
                // for camera shots.
                ImagePicker.getInstance().takePicture(BaseImageAddFragment.this, 1001);
            }

            @Override
            public void onSelectClick() {
                dialog.dismiss();
                // Limits the gallery to the free slots: with a limit of 6 and 2 images held, at
                // most 4 can be picked. The limit is set on the shared ImagePicker instance, so it
                // stays for later picker uses.
                int leftCount = mImageAddAdapter.getImageCount();
                ImagePicker.getInstance().setSelectLimit(mImageCount - leftCount);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_PICKER);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.e("onActivityResult");
        // Branches on the result code first: RESULT_CODE_ITEMS carries gallery picks,
        // RESULT_CODE_BACK carries the preview's list, and RESULT_OK with request 1001 marks a
        // camera shot.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_IMAGE_PICKER) {
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!ListUtils.isEmpty(images)) {
                    // Only paths go to the compressor; the picked ImageItems themselves are added
                    // once it reports success.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        list.add(images.get(i).path);
                    }
                    ImageCompressor compressor = new ImageCompressor();
                    compressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                        @Override
                        public void onSuccess() {
                            // Compression finishes through a callback, by which time the fragment
                            // may be detached, and the result is then dropped.
                            if (!isAdded()) return;
                            mImageAddAdapter.addImageItems(images);
                            mIsModify = true;
                            if (mAddFinishListener != null) {
                                mAddFinishListener.onImageAddFinish();
                            }
                        }

                        @Override
                        public void onFailure() {
                            showNotifyToast("图片压缩失败！");
                        }
                    });
                    compressor.compressBitmap(getActivity(), list, 400);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_IMAGE_PREVIEW) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // setImageItems appends the add tile again when the returned list is below the
                // limit.
                mImageAddAdapter.setImageItems(imageItems);
                mIsModify = true;
                if (mAddFinishListener != null) {
                    mAddFinishListener.onImageAddFinish();
                }
            }
        } else if (resultCode == mActivity.RESULT_OK && requestCode == 1001) {
            // The shot is read from the file ImagePicker recorded when takePicture ran, not from
            // the intent.
            File file = ImagePicker.getInstance().getTakeImageFile();
            if (file != null) {
                final ImageItem imageItem = new ImageItem();
                imageItem.path = file.getAbsolutePath();
                List<String> list = new ArrayList<>();
                list.add(imageItem.path);
                ImageCompressor compressor = new ImageCompressor();
                compressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                    @Override
                    public void onSuccess() {
                        // The picker's selection is reset to hold just this shot before it is
                        // added to the grid through addImageItem.
                        ImagePicker.getInstance().clearSelectedImages();
                        ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                        mImageAddAdapter.addImageItem(imageItem);
                        mIsModify = true;
                        if (mAddFinishListener != null) {
                            mAddFinishListener.onImageAddFinish();
                        }
                    }

                    @Override
                    public void onFailure() {
                        showNotifyToast("图片压缩失败！");
                    }
                });
                compressor.compressBitmap(getActivity(), list, 400);
            }
        }
    }

    public List<ImageItem> getImageDatas() {
        // Null until initViews has created the adapter; otherwise returns the images without the
        // add tile.
        return mImageAddAdapter == null ? null : mImageAddAdapter.getImageDatas();
    }
}
