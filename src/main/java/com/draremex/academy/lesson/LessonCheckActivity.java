/*
 * Lets the user choose which courses of the current exam category to keep, and returns that choice
 * to the caller. The course data comes either from the "USER_GOOD_VO" intent extra or, when that
 * is absent, from a network load. updateCategory picks the goods list whose category id matches
 * the session, restores earlier checks from saved ids and hands the list to the adapter. Row taps
 * and the select-all box keep the select-all box and the confirm button in step with the in-time
 * subset. Confirming saves ids through CommonLesson and returns the user goods with RESULT_OK.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CategoryGoodsVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.UserGoodsVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.event.LessonUserGoodsEvent;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.me.SelectCategoryActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class LessonCheckActivity extends BaseAppActivity  {

	@BindView(R.id.tv_category)
	TextView tvCategory;
	@BindView(R.id.cb_all)
	CheckBox cbAll;
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.tv_yes)
	TextView tvYes;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	private LessonCheckAdapter mAdapter;

	/** 所有课程 */
	List<GoodsVo> mGoodsVos;

	/** 学习中课程 */
	List<GoodsVo> mInTimeGoodsVos;

	/** 课程类别 */
	List<CategoryGoodsVo> mCateList;

	/** 用户信息 */
	UserGoodsVo mUserGoodsVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_check);
		//注解初始化
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy; without the unregister, the bus would
		// keep delivering events to a finished activity.
		EventBus.getDefault().register(this);
	}


	@Override
	protected void beforeInit() {
		super.beforeInit();
		// Same key that finishThisWithData writes back. When it is absent, initData falls back to
		// loadGoods.
		mUserGoodsVo = (UserGoodsVo) getIntent().getSerializableExtra("USER_GOOD_VO");
		if (mUserGoodsVo != null) {
			mCateList = mUserGoodsVo.getGoodsInfo();
		}
	}

	/** 根据分类id获取课程 */
	private List<GoodsVo> getGoodsByCategory(List<CategoryGoodsVo> list) {
		// Returns the goods of the first category whose id equals the session's category id. An
		// empty list or no match gives null, which updateCategory shows as the no-data page.
		if(ListUtils.isNotEmpty(list)) {
			for (CategoryGoodsVo vo : list) {
				if (vo.getCategoryId() == mSharedSession.getCategoryId()) {
					return vo.getGoodsList();
				}
			}
		}
		return null;
	}

	@Override
	protected void initViews() {
		super.initViews();
		StatusBarCompat.setDarkMode(getActivity());
		mAdapter = new LessonCheckAdapter(getActivity());
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv.setAdapter(mAdapter);

		//初始化无数据布局
		initNoDataView();

		netError.setBack(R.color.white);
	}

	/** 初始化无数据布局 */
	private void initNoDataView() {
		noData.setHint("当前考试项目暂无课程");
		SpannableString string  = new SpannableString("您可以切换考试项目或");
		// 3 and 9 are character positions in this prompt, so editing the prompt text shifts which
		// characters become the blue clickable part.
		noData.setClickHint(string, 3, 9, new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.text_blue_color));
				ds.setUnderlineText(false);
			}

			@Override
			@Instrumented
			public void onClick(View widget) {
				VdsAgent.onClick(this, widget);
				// Uses the same extras as the category label's listener, so both entry points open
				// the picker the same way.
				Intent intent = new Intent( getActivity(), SelectCategoryActivity.class);
				intent.putExtra("CAN_BACK", true);
				intent.putExtra("JUST_FINISH_AFTER_CHOOSE", true);
				startActivity(intent);
			}
		});
		noData.setVisibleBtn(true);
		noData.setBackResource(R.color.white);
		noData.setIvEmpty(R.drawable.lesson_no_course);
		noData.setBtnClick("", new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Posts the tab event before finishing this screen.
				EventBus.getDefault().post(new SelectTabEvent(0));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Only a missing intent extra triggers a network load; otherwise the passed data is
		// rendered at once.
		if(mUserGoodsVo == null) {
			loadGoods();
		}else{
			updateCategory();
		}
	}

	/**
	 * 加载课程
	 */
	private void loadGoods() {
		showProgressDialog();
		// On success, other subscribers receive the same UserGoodsVo through LessonUserGoodsEvent
		// before it is rendered here. A null response only closes the dialog. A failure shows the
		// net-error page, whose refresh calls this method again.
		DataProvider.getGoods(getActivity(), new DataProvider.OnRespondListener<UserGoodsVo>() {
			@Override
			public void onSuccess(UserGoodsVo userGoodsVo) {
				closeProgressDialog();

				if(userGoodsVo != null){
					mUserGoodsVo = userGoodsVo;
					mCateList = mUserGoodsVo.getGoodsInfo();
					EventBus.getDefault().post(new LessonUserGoodsEvent(mUserGoodsVo));
					updateCategory();
				}

			}

			@Override
			protected void onFail(String msg) {
				super.onFail(msg);
				closeProgressDialog();
				showError(PageErrorStatus.NET_ERROR);
			}
		});
	}

	/** 获取课程分类信息 */
	private void updateCategory(){
		//分类
		if(!TextUtils.isEmpty(mSharedSession.getCategoryName())){
			// The label becomes the category name, or the name and short direction joined by a
			// dash, e.g. "A" and "B" give "A-B". When the name is empty the old label stays.
			StringBuilder sb = new StringBuilder(mSharedSession.getCategoryName());
			String directionShortName = mSharedSession.getDirectionShortName();
			if(!TextUtils.isEmpty(directionShortName)){
				sb.append("-" + directionShortName);
			}
			if(!TextUtils.isEmpty(sb)) {
				tvCategory.setText(sb.toString());
			}
		}

		//当前考试类型的科目信息
		mGoodsVos = getGoodsByCategory(mCateList);

		//分类下没有课程
		if(ListUtils.isEmpty(mGoodsVos)){
			// NO_DATA shows the view configured in initNoDataView.
			showError(PageErrorStatus.NO_DATA);
		}else{
			showError(PageErrorStatus.NORMAL);
		}

		//学习中科目信息
		mInTimeGoodsVos = CommonLesson.getInTimeGoods(mGoodsVos);
		//恢复已经选择的课程
		resumeCheckedGoods(mGoodsVos);

		// The adapter keeps this same list and sorts it in place, so after this call mGoodsVos is
		// reordered with overtime goods last.
		mAdapter.setDatas(mGoodsVos);

	}

	/** 恢复已经选择过的课程 */
	private void resumeCheckedGoods(List<GoodsVo> mGoosList) {
		// The in-time subset must already be computed, because this method refreshes the
		// select-all box and confirm button from it.
		String ids = mSharedConfig.getGoodsIds();
		// With no saved ids or no goods, nothing is restored and the box and button are not
		// refreshed here.
		if(!ListUtils.isEmpty(mGoosList) && ids != null){
			for(GoodsVo vo: mGoosList){
				//判空，防返回null
				if(vo != null) {
					// The lookarounds forbid a digit on either side, so id 12 matches in "5,12,30"
					// but not in "112" or "123". Pattern.quote makes the id a literal. Matches
					// only set checked to true and never clear it.
					if(Pattern.compile("(?<!\\d)" + Pattern.quote(String.valueOf(vo.getGoodsId())) + "(?!\\d)").matcher(ids).find()){
						vo.setChecked(true);
					}
				}
			}

			//更新状态
			updateIfAllCheck(mInTimeGoodsVos);
			updateIfYesEnable(mInTimeGoodsVos);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		tvCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent( getActivity(), SelectCategoryActivity.class);
				intent.putExtra("CAN_BACK", true);
				intent.putExtra("JUST_FINISH_AFTER_CHOOSE", true);
				startActivity(intent);
			}
		});
		cbAll.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The CheckBox has already flipped when this runs, so isChecked is the state the
				// user just chose. It is applied to the full goods list.
				setAllCheck(cbAll.isChecked(), mGoodsVos);
				updateIfYesEnable(mInTimeGoodsVos);
			}
		});

		mAdapter.setOnItemClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The adapter calls this after it has toggled the tapped goods' checked flag.
				updateIfAllCheck(mInTimeGoodsVos);
				updateIfYesEnable(mInTimeGoodsVos);
			}
		});

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finishThis();
			}
		});

		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				CommonLesson.saveGoodsIds(mInTimeGoodsVos);
				CommonLesson.saveSubjectsIds(mInTimeGoodsVos);
				// finishThisWithData calls setResult again with the goods intent, and that later
				// call is the result the caller receives.
				setResult(RESULT_OK);
				finishThisWithData();
			}
		});
	}

	private void finishThisWithData(){
		Intent intent = new Intent();
		intent.putExtra("USER_GOOD_VO", mUserGoodsVo);
		setResult(RESULT_OK, intent);
		finishThis();

	}

	private void finishThis(){
		finish();
		// Set right after finish so the exit plays the bottom-out animation. The close button and
		// the back key both come here.
		getActivity().overridePendingTransition(R.anim.still, R.anim.bottom_out);
	}

	/**
	 * The button is enabled only when at least one non-null in-time goods is checked. A null or
	 * empty list disables it.
	 */
	private void updateIfYesEnable(List<GoodsVo> list) {
		//判空，防切换分类后返回null
		if(!ListUtils.isEmpty(list)) {
			boolean bHaveCheckedGoods = false;
			for (GoodsVo vo : list) {
				if (vo != null && vo.isChecked()) {
					bHaveCheckedGoods = true;
					break;
				}
			}

			//有选中的课程才可确认
			if (bHaveCheckedGoods) {
				tvYes.setEnabled(true);
			} else {
				tvYes.setEnabled(false);
			}
		}else{
			tvYes.setEnabled(false);
		}

	}

	/**
	 * The box is checked only when the checked count equals the list size, and null entries count
	 * as unchecked. For example, 3 in-time goods with 2 checked gives 2 ≠ 3, so the box is
	 * unchecked. A null or empty list leaves the box as it is.
	 */
	private void updateIfAllCheck(List<GoodsVo> list) {
		//判空，防切换分类后返回null
		if(!ListUtils.isEmpty(list)) {
			int count = 0;
			for (GoodsVo vo : list) {
				if (vo != null && vo.isChecked()) {
					count++;
				}
			}

			//所有课程都选择中
			if (count == list.size()) {
				cbAll.setChecked(true);
			} else {
				cbAll.setChecked(false);
			}
		}
	}

	/**
	 * Sets the flag on every non-null entry, then redraws the whole list, because the rows read
	 * their state from GoodsVo.
	 */
	private void setAllCheck(boolean check, List<GoodsVo> list) {
		//判空，防切换分类后返回null
		if(!ListUtils.isEmpty(list)) {
			for (GoodsVo vo : list) {
				//判空，防切换分类后返回null
				if(vo != null) {
					vo.setChecked(check);
				}
			}
			if(mAdapter != null){
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Delivered on the main thread because updateCategory touches views. It reuses the mCateList
	 * already held, so only the category selection is redone and no network load happens.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCategoryDirectionChange(ChangeCategoryOrDirectionEvent event) {
		updateCategory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onNetErrorRefresh() {
		super.onNetErrorRefresh();
		loadGoods();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling so the same exit animation plays as for the close
		// button.
		finishThis();
	}
}
