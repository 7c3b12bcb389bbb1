/*
 * Binds CategoryVo items to SelectVideoHolder cards and tracks one selected category id.
 * mSelectCategoryId starts from the session's current category, so the stored choice shows as
 * selected on first display. A tap updates that id and redraws every card. It then reports the
 * category, and whether the selection changed, to the OnCategoryClickListener. Card images are
 * looked up by names built from the category id, with built-in drawables used when no such
 * resource exists.
 */
package com.draremex.academy.me;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.utils.StringUtils;

import com.draremex.academy.R;

public class SelectCategoryAdapter  extends BaseRecyclerAdapter<CategoryVo, SelectVideoHolder> {

    private OnCategoryClickListener onCategoryClickListener;

    /**
     * Read once when the adapter is created; later session changes are not picked up.
     */
    private int mSelectCategoryId = SharedSession.getInstance().getCategoryId();

    public SelectCategoryAdapter(BaseAppActivity context){
        super(context, null, R.layout.item_category_direction);
    }

    @Override
    protected SelectVideoHolder initViewHolder(View v) {
        return new SelectVideoHolder(v);
    }

    @Override
    protected void setData(SelectVideoHolder holder, int position) {
        final CategoryVo categoryVo = getItem(position);
        // A null item leaves the recycled holder's earlier content and click listener in place.
        if (categoryVo != null) {
            holder.layoutCategory.setVisibility(View.VISIBLE);
            holder.txtName.setText(categoryVo.getCategoryName());
            updatePic(holder,categoryVo.getCategoryId());
            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    selectCategory(categoryVo);
                }
            });

        }
    }

    /**
     * A new selection triggers notifyDataSetChanged, so the old card loses the selected look and
     * the new card gains it. Re-tapping the selected card skips the redraw and reports
     * selectChanged as false.
     */
    private void selectCategory( CategoryVo categoryVo){
        if (categoryVo != null) {
            boolean selectChanged = true;
            if (mSelectCategoryId != categoryVo.getCategoryId()) {
                mSelectCategoryId = categoryVo.getCategoryId();
                notifyDataSetChanged();
            } else {
                selectChanged = false;
            }

            if (onCategoryClickListener != null) {
                onCategoryClickListener.onclick(categoryVo, selectChanged);
            }
        }
    }

    /**
     * Every card is first reset to the unselected look, because holders are recycled. For example,
     * id 7 tries mipmap hx_category_7_nor; if that card is selected, it then tries
     * hx_category_7_sel and adds a raised shadow, a visible check mark and scale-in animations.
     */
    private void updatePic(SelectVideoHolder holder, int categoryId){
        boolean selected = mSelectCategoryId == categoryId;
        int picId = getResId(getCatePicNormalName(categoryId));
        // getIdentifier gives 0 when no resource has that name, so the default drawable is used.
        if (picId <= 0) {
            picId = R.drawable.hx_category_0_nor;
        }
        holder.imvCategory.setImageResource(picId);
        holder.imvCheck.setVisibility(View.INVISIBLE);
        holder.layoutShadow.setShadowParams(240,0,0);
        if(selected){
            picId =  getResId(getCatePicSelectedName(categoryId));
            if (picId <= 0) {
                picId = R.drawable.hx_category_0_sel;
            }
            holder.imvCategory.setImageResource(picId);
            holder.layoutShadow.setShadowParams(240,45,45);
            holder.imvCheck.setVisibility(View.VISIBLE);
            ScaleAnimation sa = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                    Animation.RELATIVE_TO_SELF , 0.5f,
                    Animation.RELATIVE_TO_SELF , 0.5f);
            sa.setDuration(300);
            holder.layoutShadow.startAnimation(sa);

            ScaleAnimation sa2 = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF , 0.5f,
                    Animation.RELATIVE_TO_SELF , 0.5f);
            sa2.setDuration(400);
            holder.imvCheck.startAnimation(sa2);
        }
    }


    /**
     * Returns 0 for a blank name or a missing activity, which is the same value getIdentifier
     * gives for an unknown name, so callers need only one check.
     */
    private int getResId(String catePicName){
        if(StringUtils.isBlank(catePicName) || null == mActivity){
            return 0;
        }
        return mActivity.getResources().getIdentifier(catePicName, "mipmap", mActivity.getPackageName());
    }

    /*
     *  setter start
     */

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    /*
     *  setter end
     */

    /*
     *  interface start
     */

    public interface OnCategoryClickListener {
        /**
         * selectChanged is false when the already selected category was tapped again.
         */
        void onclick(CategoryVo data, boolean selectChanged);
    }


    /*
     *  interface end
     */

    /*
     *  private start
     */
    @NonNull
    private String getCatePicNormalName(int categoryId) {
        return "hx_category_" + categoryId + "_nor";
    }

    @NonNull
    private String getCatePicSelectedName(int categoryId) {
        return "hx_category_" + categoryId + "_sel";
    }

}
