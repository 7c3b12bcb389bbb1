// Stand-in for lzy ImagePicker's ImagePreviewDelActivity, as in the app's copy: pages through the
// images of extra_image_items from selected_image_position; when EXTRA_CAN_DELETE is true a delete
// button removes the shown image. Leaving returns the remaining list with result code 1005.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds its screen in code: a black frame holding a pager, a "current/total" counter, and, only
 * when deletion is allowed, a button that drops the shown item and leaves once none remain. Items
 * come from the intent or else DataHolder's current folder, copied into a new list so deletions
 * leave the source untouched. The adapter answers POSITION_NONE, so every page is rebuilt after
 * each deletion.
 */
public class ImagePreviewDelActivity extends Activity {
    public static final String EXTRA_CAN_DELETE = "extra_can_delete";
    private ArrayList<ImageItem> mImageItems;
    private ViewPager mViewPager;
    private TextView mTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object items = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (items == null) {
            items = DataHolder.getInstance().retrieve(DataHolder.DH_CURRENT_IMAGE_FOLDER_ITEMS);
        }
        mImageItems = items == null ? new ArrayList<ImageItem>() : new ArrayList<>((List<ImageItem>) items);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewDelActivity.this);
                String path = mImageItems.get(position).path;
                Glide.with(ImagePreviewDelActivity.this).load(path != null && path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(String.valueOf(path)))).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        root.addView(mViewPager);
        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        root.addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getIntent().getBooleanExtra(EXTRA_CAN_DELETE, false)) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mImageItems.isEmpty()) {
                        mImageItems.remove(mViewPager.getCurrentItem());
                        mViewPager.getAdapter().notifyDataSetChanged();
                        if (mImageItems.isEmpty()) {
                            onBackPressed();
                        } else {
                            updateTitle();
                        }
                    }
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.END;
            root.addView(delete, lp);
        }
        setContentView(root);
        mViewPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        updateTitle();
    }

    private void updateTitle() {
        mTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mImageItems.size());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }
}
