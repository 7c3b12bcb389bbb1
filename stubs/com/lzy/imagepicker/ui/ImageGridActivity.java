// Stand-in for lzy ImagePicker's ImageGridActivity: a grid of the device's images (newest first) in
// which up to ImagePicker's select limit can be ticked; "完成" returns them as extra_result_items with
// result code 1004, back returns nothing. "拍照" takes a photo with the camera and shows it in the app's
// ImageCameraPreviewActivity; confirmed there, it joins the ticked images and they are returned at once.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The ticks live only in mSelected, and ImagePicker's shared selected list is neither read nor
 * changed; lzy's grid ticks and returns that shared list.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_TAKE = 1001;
    private static final int REQUEST_PREVIEW = 1002;
    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The media store is queried synchronously on the main thread before the layout is built;
        // lzy's grid loads images with a background loader.
        loadImages();
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new TextView(this);
        mDone.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mDone.setPadding(size / 8, size / 8, size / 8, size / 8);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mSelected);
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView camera = new TextView(this);
        camera.setText("拍照");
        camera.setPadding(size / 8, size / 8, size / 8, size / 8);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().takePicture(ImageGridActivity.this, REQUEST_TAKE);
            }
        });
        root.addView(camera, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each bind decodes the file again on the main thread with no cache; lzy's grid
                // hands this to the configured image loader.
                iv.setImageBitmap(thumbnail(getItem(position).path, size));
                iv.setColorFilter(mSelected.contains(getItem(position)) ? 0x660000FF : Color.TRANSPARENT);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = mImages.get(position);
                if (mSelected.contains(item)) {
                    mSelected.remove(item);
                } else if (mSelected.size() < ImagePicker.getInstance().getSelectLimit()) {
                    mSelected.add(item);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE && ImagePicker.getInstance().getTakeImageFile() != null) {
            // lzy's grid opens no preview here; it makes the photo the whole selection and returns
            // it, or crops it first when cropping is on.
            Intent preview = new Intent(this, ImageCameraPreviewActivity.class);
            preview.putExtra("path", ImagePicker.getInstance().getTakeImageFile().getAbsolutePath());
            startActivityForResult(preview, REQUEST_PREVIEW);
        } else if (requestCode == REQUEST_PREVIEW && data != null && data.getStringExtra("path") != null) {
            if (mSelected.size() < ImagePicker.getInstance().getSelectLimit()) {
                mSelected.add(new ImageItem(data.getStringExtra("path")));
            }
            mDone.performClick();
        }
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getString(0));
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.mimeType = cursor.getString(3);
                item.addTime = cursor.getLong(4);
                mImages.add(item);
            }
        } catch (RuntimeException e) {
            // No readable media store (e.g. storage permission missing): the grid stays empty.
        }
    }

    private static Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
