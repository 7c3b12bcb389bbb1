/*
 * Shows the course list as rows with a checkbox, a name and an expiry line. setDatas keeps the
 * caller's list itself, sorts it in place with overtime goods last, and refreshes.
 * onBindViewHolder resets each recycled row, then picks the expiry text, colour and leading icon
 * from isOverTime, the end time against the server date, and isNew. Checked state lives on the
 * GoodsVo objects, so it survives recycling and is shared with the activity's lists. A row tap
 * toggles that state only for goods that are not overtime, then calls the listener the activity
 * registered.
 */
package com.draremex.academy.lesson;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.VerticalImageSpan;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

public class LessonCheckAdapter extends RecyclerView.Adapter<LessonCheckAdapter.ViewHolder>  {


	/**
	 * Supplies the server date that expiry days are counted from.
	 */
	private final SharedSession mShareSession;
	private Context mContext;

	List<GoodsVo> datas;

	public List<GoodsVo> getDatas() {
		return datas;
	}

	public void setDatas(List<GoodsVo> datas) {
		this.datas = datas;

		sortDatas(datas);

		notifyDataSetChanged();
	}

	/**
	 * 过期的放后面
	 */
	private void sortDatas(List<GoodsVo> mGoosList){
		if(!ListUtils.isEmpty(mGoosList)){
			// Goods with equal isOverTime compare as 0, and Collections.sort is stable, so [A
			// overtime, B, C overtime, D] becomes [B, D, A, C].
			Collections.sort(mGoosList, new Comparator<GoodsVo>() {
				@Override
				public int compare(GoodsVo lhs, GoodsVo rhs) {
					int ret = 0;
					if(lhs != null && rhs != null) {
						if (lhs.isOverTime() && !rhs.isOverTime()) {
							ret = 1;
						} else if (!lhs.isOverTime() && rhs.isOverTime()) {
							ret = -1;
						}
					} else {
						ret = 1;
					}
					return ret;
				}
			});
		}
	}

	public LessonCheckAdapter(Context context) {
		mContext = context;
		mShareSession = SharedSession.getInstance();
	}

	@Override
	public LessonCheckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v =  LayoutInflater.from(mContext).inflate(R.layout.check_lesson_item, parent, false);
		ViewHolder holder = new ViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(final LessonCheckAdapter.ViewHolder holder, int position) {
		final GoodsVo goodsVo = datas.get(position);

		// Recycled holders keep their old text, colour and listener, so all are reset first. A
		// null goods or an empty name leaves the row blank and not clickable.
		holder.tvOutOfDate.setText("");
		holder.tvName.setText("");
		holder.cbCheck.setVisibility(View.VISIBLE);
		holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
		holder.rlBackground.setOnClickListener(null);

		if(goodsVo != null) {
			holder.cbCheck.setChecked(goodsVo.isChecked());

			String name = goodsVo.getGoodsName();
			if (!TextUtils.isEmpty(name)) {
				SpannableStringBuilder builder = new SpannableStringBuilder(name);

				long time = 0;
				// Captured as a final value so the click listener below uses the overtime state
				// from bind time.
				final boolean finalOutTime = goodsVo.isOverTime();
				try {
					// The end time is a string of epoch milliseconds. A null or unparseable value
					// is logged and leaves time at 0, which skips all expiry text and icons.
					time = Long.parseLong(goodsVo.getCgServiceEndTime());
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
				if (time > 0) {
					Date date = new java.util.Date(time);

					//到期时间
					String expireTime = new SimpleDateFormat("yyyy.MM.dd").format(date);

					//距离到期的天数
					long diffDays = DateUtil.differentDays(mShareSession.getServerDate(), date);

					//已到期
					if(finalOutTime){
						holder.cbCheck.setVisibility(View.INVISIBLE);
						//已到期
						holder.tvOutOfDate.setText("课程已于" + expireTime + "到期");
						holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));

						setLabel(builder, true, false, true);

					}//未到期
					else{
						holder.cbCheck.setVisibility(View.VISIBLE);
						//未到期
						holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_title_color));

						// For goods not flagged overtime, the text depends on diffDays from
						// DateUtil.differentDays. Above 90 only the date is shown. From 1 to 90
						// the row shows, e.g., "30天后到期…". At 0 it shows the today message. A
						// negative value turns the row gray with the expired icon, but the
						// checkbox stays and taps still toggle, because the overtime flag is
						// false.
						if (diffDays > 90) {
							holder.tvOutOfDate.setText(expireTime + "课程到期");
						} else if(diffDays >= 0) {
							//即将到期
							if (diffDays > 0) {
								holder.tvOutOfDate.setText(diffDays + "天后到期，请尽快完成学习");
							}else{
								holder.tvOutOfDate.setText("今天到期，请尽快完成学习");
							}
							// New goods skip the expiring icon here, so the new icon added below
							// stands alone.
							if(!goodsVo.isNew()){
								setLabel(builder, false, false, false);
							}
						} else {
						//已到期
							holder.tvOutOfDate.setText("课程已于" + expireTime + "到期");
							holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));

							setLabel(builder, true, false, false);
						}
					}
				}

				//新加的课程
				if(goodsVo.isNew()){
					setLabel(builder, false, true, false);
					// Clearing the flag means the new icon appears only on the first bind of these
					// goods; later rebinds do not show it.
					goodsVo.setNew(false);
				}

				//点击事件
				holder.rlBackground.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						//课程已在有效期内
						if(!finalOutTime) {
							goodsVo.setChecked(!goodsVo.isChecked());
							holder.cbCheck.setChecked(goodsVo.isChecked());

							if (onItemClickListener != null) {
								onItemClickListener.onClick(holder.itemView);
							}
						}else{
							//提示无法选择
							ToastAlone.shortToast("课程已到期，看看别的吧");
						}
					}
				});

				//属性为3的课程在名称后加标记图标
				if (goodsVo.getGoodsAttribute() == 3) {
					// The image is placed on a space appended after the name, with a 6dp left
					// margin.
					VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_exp_mark));
					imgSpan.setMarginLeft(DimentionUtils.convertDpToPx(6));

					builder.append(" ");
					builder.setSpan(imgSpan, builder.length() - 1, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}

				holder.tvName.setText(builder);
			}
		}
	}

	/**
	 * Each call inserts two spaces at the start and draws the icon over the first one, so the
	 * second space separates icon and name. Repeated calls stack icons at the front. When bOut is
	 * true, bNew is ignored and bClose chooses between the close and expired images.
	 */
	private void setLabel(SpannableStringBuilder builder, boolean bOut, boolean bNew, boolean bClose){

		//加透明头
		builder.insert(0,"  ");

		if(bOut) {
				if(!bClose) {
					VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lesson_expired));
					builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}else{
					//加到前面的图片
					VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lesson_close));
					builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
		}else{

			if (bNew) {
				VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lesson_new));
				builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lesson_expiring));
				builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			}
		}
	}

	class ViewHolder extends  RecyclerView.ViewHolder{

		@BindView(R.id.cb_check)
		CheckBox cbCheck;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_out_of_date)
		TextView tvOutOfDate;

		@BindView(R.id.bottom_divider)
		View bottomDivider;

		//背景
		@BindView(R.id.rl_background)
		RelativeLayout rlBackground;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before setDatas is called.
		return datas == null ? 0: datas.size();
	}

	/**
	 * Set by the activity and called only after a tap has toggled the checked flag of goods that
	 * are not overtime.
	 */
	private View.OnClickListener onItemClickListener;

	public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private Drawable currentDrawable;
}
