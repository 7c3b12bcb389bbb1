/*
 * Helpers for exam screens. setTextImgVo builds a vertical mix of text and image views from a list
 * of TextImgVo. Tapping an image opens a full-screen preview of every image in the same list. The
 * text views are tagged "text1" or "text3" so that enableNightMode can later recolor them, along
 * with backgrounds, dividers and choice views, by their tags. changeTextSizeMode rescales text
 * across a view tree; night mode and text size state come from static CommonExam fields and
 * SharedConfig.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.view.ExamChoicesView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * Title: CommonAppUtils
 * Description: 业务工具类
 */
public class CommonAppUtils {
	
	/**
	 * Short form with no course name and no load listener.
	 */
	public static void setTextImgVo(BaseAppActivity context,LinearLayout layout,List<TextImgVo> textImgVos, int textSize, int textColor){
		setTextImgVo(context,layout,textImgVos,textSize,textColor,null,null);
	}


    /**
     * 设置图文混排
     */
    public static void setTextImgVo(BaseAppActivity context, LinearLayout layout, List<TextImgVo> textImgVos, int textSize, int textColor, String courseName, final BitmapUtils.LoadCompleteListener listener){
        // Returns before touching the layout if the list is empty, if the activity or layout is
        // null, or if the activity is finishing, so any old content stays.
        if (ListUtils.isEmpty(textImgVos) || context == null || context.isFinishing() || layout == null) {
            return;
        }

		// Clears earlier content so that a repeat call replaces it instead of appending.
		layout.removeAllViews();


        //找到最后一个图片的位置
        int finalLastImgIndex = -1;
        // Scanning from the end finds the last image entry, whose bitmap arrival triggers the
        // listener. A value of -1 means the list has no image.
        for(int i=textImgVos.size()-1;i>=0;i--){
            if("img".equals(textImgVos.get(i).getType())){
                finalLastImgIndex = i;
                break;
            }
        }

        for(int index =0;index< textImgVos.size();index++){
        	final TextImgVo textImgVo = textImgVos.get(index);
        	if("text".equals(textImgVo.getType())){
				final TextView textView = new TextView(context);

				textView.setText(textImgVo.getContent());
				// Applies only to the last entry, when a course name is given and the exam type is
				// not 1023. The plain text is then replaced by HTML from the question body string
				// (night or day variant), filled with the content and the course name.
				if(!TextUtils.isEmpty(courseName)&& index == textImgVos.size()-1 && CommonExam.mExamType != 1023) {//自定义选课
					textView.setText(Html.fromHtml(context.getString(CommonExam.isNightMode ? R.string.question_body_night : R.string.question_body,textImgVo.getContent(),courseName)));
				}
				// Text whose color matches the title color gets the tag "text3"; any other color
				// gets "text1". enableNightMode matches these tags when it recolors.
				if(textColor == context.getResources().getColor(R.color.text_title_color)){
					textView.setTag("text3");
					textView.setTextColor(CommonExam.isNightMode ? context.getResources().getColor(R.color.text_title_color_night) : textColor);
				}else{
					textView.setTag("text1");
					textView.setTextColor(CommonExam.isNightMode ? context.getResources().getColor(R.color.text_body_color_night) : textColor);
				}

				textView.setTextSize(textSize);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Every entry after the first gets a top margin of 10. For text this is raw
				// pixels, while images use 10 dp.
				if(index >0){
					params.setMargins(0, 10, 0, 0);
					params.gravity = Gravity.CENTER_VERTICAL;
				}

				textView.setLineSpacing(0,1.4f);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setLayoutParams(params);
				layout.addView(textView);
        	}else if("img".equals(textImgVo.getType())){
				final ImageView imageView = new ImageView(context);

        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Caps the image at the screen width minus 30 dp. The cap takes effect because
				// adjustViewBounds is set below.
				imageView.setMaxWidth(ScreenUtils.getScreenWidth(context)- DimentionUtils.convertDpToPx(30));

				final int finalI = index;
				// Copied into a local because finalLastImgIndex is reassigned in the scan above,
				// so the callback cannot capture it directly.
				int finalLastImgIndex1 = finalLastImgIndex;

				ImageLoader.loadAsBitmap(context, textImgVo.getContent(), new ImageLoader.BitmapListener() {
					@Override
					public void onResourceReady(Bitmap bitmap) {
						imageView.setImageBitmap(bitmap);
						// The listener fires once, when the bitmap for the last image entry is
						// set.
						if(listener != null && finalI == finalLastImgIndex1){
							listener.onLoadComplete();
						}
					}
				});
        		imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
                        VdsAgent.onClick(this, v);
						Intent intent = new Intent(context,ImagePreviewDelActivity.class);
						// The preview gets every image of this list, in order. The start position
						// is matched by content, so when one URL appears twice the later index
						// wins. For example, with u1, u2, u1, tapping either u1 opens at position
						// 2.
						List<TextImgVo> imgvos = getImgVos(textImgVos);
						ArrayList<ImageItem> itemList = new ArrayList<>();
        				int position = 0;
        				for(int i=0;i<imgvos.size();i++){
        					ImageItem img = new ImageItem();
        					img.path = imgvos.get(i).getContent();
							itemList.add(img);
							if(imgvos.get(i).getContent().equals(textImgVo.getContent())){
        						position = i;
							}
						}

                        intent.putExtra("extra_image_items", itemList);
                        intent.putExtra("selected_image_position", position);
                        // Opens the preview read-only, with deletion turned off.
                        intent.putExtra(ImagePreviewDelActivity.EXTRA_CAN_DELETE, false);
                        context.startActivity(intent);
					}
				});

        		if(index >0){
					params.setMargins(0, DimentionUtils.convertDpToPx(10), 0, 0);
				}else{
					params.setMargins(0, 0, 0, 0);
				}
        		imageView.setAdjustViewBounds(true);
        		imageView.setLayoutParams(params);
        		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        		layout.addView(imageView);
        	}
        }

        // When there are no images the listener runs at once, because no bitmap callback will
        // come.
        if(listener != null && finalLastImgIndex == -1){
			listener.onLoadComplete();
		}
    }

    /**
     * Walks the tree recursively. A view group's own string tag "back1" or "back2" picks its
     * background. Children are handled by type in a fixed order: TextViews by the tags "text1" to
     * "text5", ExamChoicesView by its own method, other view groups by recursion, and any
     * remaining view by the tags "divider" and "divider2". Because the type checks come first, a
     * TextView or view group tagged as a divider is not treated as one. Unknown and non-string
     * tags leave the view unchanged.
     */
    public static void enableNightMode(ViewGroup rootLayout, boolean isNightMode) {
        if (rootLayout == null)
            return;

        Context context = rootLayout.getContext();

        if (rootLayout.getTag() != null && rootLayout.getTag() instanceof String){
			String tag = (String) rootLayout.getTag();
			switch (tag) {
				case "back1":
					rootLayout.setBackgroundResource(isNightMode?R.color.whiteNight:R.color.white);
					break;
				case "back2":
					rootLayout.setBackgroundResource(isNightMode? R.color.list_background_color_night: R.color.list_background_color);
					break;
            }
        }


        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View view = rootLayout.getChildAt(i);

            if(view instanceof TextView) {
                if(view.getTag() != null && view.getTag() instanceof String){
					String tag = (String) view.getTag();
					switch (tag){
						case "text1":
							((TextView) view).setTextColor(isNightMode?context.getResources().getColor(R.color.text_body_color_night):context.getResources().getColor(R.color.text_body_color));
							break;
						case "text2":
							((TextView) view).setTextColor(isNightMode?context.getResources().getColor(R.color.text_gray_color_night):context.getResources().getColor(R.color.text_gray_color));
							break;
						case "text3":
							((TextView) view).setTextColor(isNightMode?context.getResources().getColor(R.color.text_title_color_night):context.getResources().getColor(R.color.text_title_color));
							break;
						case "text4":
							((TextView) view).setTextColor(isNightMode?context.getResources().getColor(R.color.text_white_color_night):context.getResources().getColor(R.color.white));
							break;
						case "text5":
							((TextView) view).setTextColor(isNightMode?context.getResources().getColor(R.color.text_blue_color_night):context.getResources().getColor(R.color.text_blue_color));
							break;
					}
                }
            } else if (view instanceof ExamChoicesView) {
					((ExamChoicesView) view).enableNightMode(isNightMode);
            } else if (view instanceof ViewGroup) {
                enableNightMode((ViewGroup) view, isNightMode);
            } else if("divider".equals(view.getTag())) {
                view.setBackgroundColor(context.getResources().getColor(isNightMode? R.color.DividerNightColor:R.color.line_color));
            } else if("divider2".equals(view.getTag())) {
                view.setBackgroundResource(isNightMode? R.drawable.exam_analysis_divider_night:(R.drawable.exam_analysis_divider));
            }


        }
    }

	/**
	 * Collects the entries of type TextImgVo.IMG in list order. A null input gives an empty list.
	 */
	private static List<TextImgVo> getImgVos(List<TextImgVo> textImgVos){
		List<TextImgVo> imgList = new ArrayList<>();
		if(textImgVos != null){
			for(int i=0;i<textImgVos.size();i++){
				if(textImgVos.get(i).getType().equals(TextImgVo.IMG)){
					imgList.add(textImgVos.get(i));
				}
			}
		}
		return imgList;
	}

    /**
     * 修改字号模式
     */
    public static void changeTextSizeMode(ViewGroup rootLayout) {
        // A GridView's children are not resized directly. Instead, its adapter is invalidated 100
        // ms later so the cells are rebuilt. The Handler binds to the calling thread's looper, so
        // the call must come from a thread that has one, such as the main thread.
        if(rootLayout instanceof GridView){
            final BaseAdapter listAdapter = (BaseAdapter) ((GridView)rootLayout).getAdapter();
            if (listAdapter != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.notifyDataSetInvalidated();
                    }
                }, 100);

            }
        }else{
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                View view = rootLayout.getChildAt(i);

                // TextViews tagged "title" keep their size. Other TextViews change by twice the
                // difference between CommonExam.mExamTextMode and the saved size, added to their
                // current size in sp; mode 3 with a saved size of 1 turns 18 sp into 22 sp. The
                // change is relative to the current size, so each call applies it again. Views
                // that are neither TextView nor ViewGroup are skipped.
                if(view instanceof TextView && (view.getTag() == null || !"title".equals(view.getTag()))) {
                    int textSize = (CommonExam.mExamTextMode - SharedConfig.getInstance().getExamTextSize()) * 2;
                    ((TextView)view).setTextSize(ScreenUtils.px2sp(AppContext.getContext(), ((TextView)view).getTextSize()) + textSize);
                } else if (view instanceof ViewGroup) {
                    changeTextSizeMode((ViewGroup) view);
                }
            }
        }
    }
}
