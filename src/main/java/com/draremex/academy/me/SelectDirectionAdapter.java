/*
 * Binds DirectionVo items to SelectVideoHolder cards and tracks the selected row by position
 * rather than by id. selectIndex starts at -1 and is set either by a tap or, while binding, to the
 * first row whose direction id equals the session's. Every bind reports the current index to
 * OnDirectionSelectListener. OnDirectionClickListener hears only taps that change the selection.
 * Images come from mipmap names built from the direction id, with the category defaults as
 * fallback.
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
import com.draremex.academy.databean.DirectionVo;
import com.draremex.academy.utils.StringUtils;

import com.draremex.academy.R;

class SelectDirectionAdapter  extends BaseRecyclerAdapter<DirectionVo, SelectVideoHolder> {

    private OnDirectionClickListener onDirectionClickListener;
    /**
     * -1 means nothing is selected; any other value is an adapter position, not a direction id.
     */
    private int selectIndex =-1;
    public SelectDirectionAdapter(BaseAppActivity context){
        super(context, null, R.layout.item_category_direction);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setOnDirectionSelectListener(OnDirectionSelectListener onDirectionSelectListener) {
        this.mOnDirectionSelectListener = onDirectionSelectListener;
    }

    private OnDirectionSelectListener mOnDirectionSelectListener;
    public interface OnDirectionSelectListener {
        void onSelect(int index);
    }

    @Override
    protected SelectVideoHolder initViewHolder(View v) {
        return new SelectVideoHolder(v);
    }

    @Override
    protected void setData(SelectVideoHolder holder, final int position) {
        final DirectionVo directionVo = getItem(position);
        if (directionVo != null) {
            holder.txtName.setText(directionVo.getDirectionShortName());
            // Adopted only while nothing is selected, so later binds never replace a tapped
            // choice. For example, session direction 12 at position 3 sets selectIndex to 3 when
            // that row is first bound.
            if(selectIndex==-1
                    && directionVo.getDirectionId()==SharedSession.getInstance().getDirectionId()){
                selectIndex = position;
            }
            // Called for each bound row even when the index did not change, so the listener must
            // tolerate repeats and -1.
            if(mOnDirectionSelectListener!=null){
                mOnDirectionSelectListener.onSelect(selectIndex);
            }
            updatePic(holder, directionVo.getDirectionId(),position);
            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    selectDirection(directionVo,position);
                }
            });

        }
    }

    /**
     * A tap on the selected row does nothing. Otherwise every row is redrawn and the click
     * listener receives the tapped item.
     */
    private void selectDirection( DirectionVo categoryVo, int index){
        if(selectIndex!=index) {
            selectIndex = index;
            notifyDataSetChanged();
            if (onDirectionClickListener != null) {
                onDirectionClickListener.onclick(categoryVo);
            }
        }
    }

    /**
     * Draws the card like the category adapter, but selection is by position. Here categoryId
     * receives the direction id, and images are looked up as hx_dir_<id>_nor and hx_dir_<id>_sel.
     */
    private void updatePic(SelectVideoHolder holder, int categoryId,int position){
        boolean selected =selectIndex==position;
        int picId = getResId(getDirectionPicNormalName(categoryId));
        if (picId <= 0) {
            picId = R.drawable.hx_category_0_nor;
        }
        holder.imvCategory.setImageResource(picId);
        // The unselected look is applied first, because a recycled holder may still show an
        // earlier selection.
        holder.imvCheck.setVisibility(View.INVISIBLE);
        holder.layoutShadow.setShadowParams(240,0,0);
        if(selected){
            picId =  getResId(getDirectionPicSelectedName(categoryId));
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
     * Returns 0 for a blank name or a missing activity, matching what getIdentifier returns for an
     * unknown name.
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

    public void setOnDirectionClickListener(OnDirectionClickListener onDirectionClickListener) {
        this.onDirectionClickListener = onDirectionClickListener;
    }

    /*
     *  setter end
     */

    /*
     *  interface start
     */

    public interface OnDirectionClickListener {
        /**
         * Called only when a tap changes the selection.
         */
        void onclick(DirectionVo data);
    }


    /*
 *  private start
 */
    @NonNull
    private String getDirectionPicNormalName(int directionId) {
        return "hx_dir_" + directionId + "_nor";
    }

    @NonNull
    private String getDirectionPicSelectedName(int directionId) {
        return "hx_dir_" + directionId + "_sel";
    }
}
