package com.draremex.academy.guideview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draremex.academy.R;

/**
 * The hint shown below the highlighted view: up to three images (left and right side by side, the
 * bottom one centred under them; with none loaded, a default hint). A tap on it closes the guide.
 */
public class SimpleComponent implements Component {

    /**
     * Closes the guide the component belongs to.
     */
    public interface OnCloseListener {
        void onClose();
    }

    private final OnCloseListener mOnCloseListener;
    private int mRightRes;
    private int mLeftRes;
    private int mBottomRes;
    private int mLeftMargin;
    private int mTopMargin;
    private int mRightMargin;
    private int mOffsetRight;

    public SimpleComponent(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    /**
     * Drawable ids of the images; 0 leaves that image out.
     */
    public void loadRes(int rightRes, int leftRes, int bottomRes) {
        mRightRes = rightRes;
        mLeftRes = leftRes;
        mBottomRes = bottomRes;
    }

    public void loadMargin(int leftMargin, int topMargin, int rightMargin) {
        mLeftMargin = leftMargin;
        mTopMargin = topMargin;
        mRightMargin = rightMargin;
    }

    /**
     * Moves the whole hint to the right by the given pixels.
     */
    public void loadOffset(int offsetRight) {
        mOffsetRight = offsetRight;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(mLeftMargin, mTopMargin, mRightMargin, 0);

        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A guide built without images (the course tab's) shows the lesson lists' "tap here" hint, which closes it.
        boolean none = mLeftRes == 0 && mRightRes == 0 && mBottomRes == 0;
        addImage(row, none ? R.drawable.ic_hit_words_2 : mLeftRes);
        addImage(row, mRightRes);
        root.addView(row);
        if (mBottomRes != 0) {
            ImageView bottom = new ImageView(inflater.getContext());
            bottom.setImageResource(mBottomRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(bottom, lp);
        }
        root.setOnClickListener(v -> {
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        });
        return root;
    }

    private static void addImage(LinearLayout row, int res) {
        if (res == 0) {
            return;
        }
        ImageView image = new ImageView(row.getContext());
        image.setImageResource(res);
        row.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return mOffsetRight;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
