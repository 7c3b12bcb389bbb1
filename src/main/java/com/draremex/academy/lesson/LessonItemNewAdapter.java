/*
 * Binds each module of a SubjectVo to one LessonItemNewView row in a RecyclerView. setSubjectVo
 * runs CommonExam.setYearTag on the subject, stores it and refreshes the list. onBindViewHolder
 * then picks the row's CourseType from the module's type, live window and finished counts. It
 * fills in the year tag, update count, progress and teachers, and wires taps that open the vod or
 * live list activity, or the live activity while a lesson is on air. The title is set only after
 * layout gives its parent a nonzero width.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.TeacherVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ScreenUtils;

import java.util.List;

public class LessonItemNewAdapter extends RecyclerView.Adapter {

	/**
	 * Used to build rows and intents, to read the incoming COURSE_TYPE extra and to start
	 * activities.
	 */
	BaseAppActivity mActivity;

	SubjectVo subjectVo;

	public LessonItemNewAdapter(BaseAppActivity activity){
		this.mActivity = activity;
	}

	public SubjectVo getSubjectVo() {
		return subjectVo;
	}

	public void setSubjectVo(SubjectVo subjectVo) {
		// Runs on the new subject before it is stored and the list refreshed, so anything it sets
		// on the modules is in place when onBindViewHolder reads isNeedShowTag.
		CommonExam.setYearTag(subjectVo);
		this.subjectVo = subjectVo;
		notifyDataSetChanged();
	}

	public GoodsModuleVo getItem(int position) {
		// Returns null when there is no subject or the module list is empty; otherwise it indexes
		// the list directly, so position must be below getItemCount.
		return subjectVo != null && !ListUtils.isEmpty(subjectVo.getModules()) ? (GoodsModuleVo) subjectVo.getModules().get(position) : null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored: every row is a fresh LessonItemNewView built on the activity.
		LessonItemNewView view = new LessonItemNewView(mActivity);
		return new LessonHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final LessonItemNewView convertView = ((LessonHolder)holder).lessonItemNewView;
		final GoodsModuleVo moduleVo = getItem(position);

		setTeacherAvatar(convertView, moduleVo);

		boolean isLive;
		// Type 0 is a recorded course and any other value is live; a recorded course with no
		// finished videos becomes VIDEO_FUTURE.
		if (moduleVo.getType() == 0) {
			// 录播
			if (moduleVo.getFinishVideoTotal() == 0) {
				convertView.setCourseType(LessonItemNewView.CourseType.VIDEO_FUTURE);
			} else {
				convertView.setCourseType(LessonItemNewView.CourseType.VIDEO);
			}
			isLive = false;
		} else {
			//直播
			if (moduleVo.getOnLiving() != null && moduleVo.getOnLiving().getTodayTimestamp() >= moduleVo.getOnLiving().getLiveStartTime() && moduleVo.getOnLiving().getTodayTimestamp() <= moduleVo.getOnLiving().getLiveEndTime() && moduleVo.getFinishLiveTotal() != 0) {
				convertView.setCourseType(LessonItemNewView.CourseType.LIVING);
				convertView.tvLivingTitle.setText(moduleVo.getOnLiving().getLiveName());
				final LiveVo liveData = moduleVo.getOnLiving();
				convertView.rlLive.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						//现在直播
						CommonStart.toLiveActivity(mActivity, liveData, moduleVo, null, null, false, 201);
					}
				});
			} else {
				if (moduleVo.getFinishLiveTotal() == 0) {
					convertView.setCourseType(LessonItemNewView.CourseType.LIVE_FUTURE);
				} else {
					convertView.setCourseType(LessonItemNewView.CourseType.LIVE_PAST);
				}
			}
			isLive = true;
		}

		// Read here but shown only when the module's tag flag is set, for example 2021 becomes the
		// text "2021年".
		int year = moduleVo.getSuitableDateInt();
		if (moduleVo.isNeedShowTag()) {
			convertView.topYearTag.setVisibility(View.VISIBLE);
			// The divider is hidden in both branches.
			convertView.divider.setVisibility(View.GONE);
			convertView.topYearTag.setText(year + "年");
		} else {
			convertView.topYearTag.setVisibility(View.GONE);
			convertView.divider.setVisibility(View.GONE);
		}

		// The two future types show a fixed placeholder. Others show finished over total lessons,
		// live or video counts by isLive, so 3 finished of 10 gives "更新至3/10节".
		if (!convertView.courseType.equals(LessonItemNewView.CourseType.LIVE_FUTURE) && !convertView.courseType.equals(LessonItemNewView.CourseType.VIDEO_FUTURE)) {
			if (isLive) {
				convertView.tvUpdate.setText(String.format("更新至%d/%d节", moduleVo.getFinishLiveTotal(), moduleVo.getLiveTotal()));
			} else {
				convertView.tvUpdate.setText(String.format("更新至%d/%d节", moduleVo.getFinishVideoTotal(), moduleVo.getVideoTotal()));
			}
		} else {
			convertView.tvUpdate.setText("暂无课程");
		}

		int progress = moduleVo.getProgress();
		// The circle takes a fraction while the label shows the raw integer, so 45 becomes 0.45 in
		// the circle and "45" in the text.
		convertView.circleProgress.setProgress(progress / 100f);
		convertView.txtProgress.setText(String.valueOf(progress));

		convertView.tvNew.setVisibility(moduleVo.isNewModule() ? View.VISIBLE : View.GONE);
		// Called after tvNew's visibility is set, because setTitle reads it to size the title.
		setTitle(convertView, moduleVo.getModuleName());
		final boolean finalIsLive = isLive;
		convertView.rlContent.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// clickable was set by setCourseType above, so taps on the two future types do
				// nothing.
				if (((LessonItemNewView)convertView).clickable) {
					Intent intent;
					if (!finalIsLive) {
						intent = new Intent(mActivity, LessonVodListActivity.class);
						intent.putExtra("COURSE_TYPE", mActivity.getIntent().getIntExtra("COURSE_TYPE", -1));
					} else {
						intent = new Intent(mActivity, LessonLiveListActivity.class);
					}
					intent.putExtra("COURSE_TYPE", mActivity.getIntent().getIntExtra("COURSE_TYPE", -1));
					intent.putExtra("GOODS_MODULE", moduleVo);
					mActivity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Waits for a global layout so the parent's width is known. When tvNew is visible, 26dp is
	 * taken off, so a 300px parent at density 2 gives a 248px max width. While the width is 0 the
	 * listener stays registered and retries on the next layout pass; once it is nonzero the title
	 * is set, made bold and the listener removed.
	 */
	private void setTitle(final LessonItemNewView convertView, final String moduleName) {

		convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int width;
				if (convertView.tvNew.getVisibility() == View.VISIBLE) {
					int newViewWidth = ScreenUtils.dip2px(mActivity, 26);
					width = ((RelativeLayout) convertView.tvTitle.getParent()).getWidth() - newViewWidth;
				} else {
					width = ((RelativeLayout) convertView.tvTitle.getParent()).getWidth();
				}
				if (width != 0) {
					convertView.tvTitle.setMaxWidth(width);
					convertView.tvTitle.setText(moduleName);
					CommonUtils.setTextBold(convertView.tvTitle);
					convertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes whenever modules shift.
		return position;
	}

	@Override
	public int getItemCount() {
		// Zero when there is no subject or its module list is empty, matching the null case in
		// getItem.
		return subjectVo != null && !ListUtils.isEmpty(subjectVo.getModules()) ? subjectVo.getModules().size() : 0;
	}

	private void setTeacherAvatar(LessonItemNewView convertView, GoodsModuleVo moduleVo) {
		List<TeacherVo> teacherList = moduleVo.getTeacherList();
		// Fills the row's teacher container from the module's teacher list; the false flag is
		// passed through to CommonLive unchanged.
		CommonLive.showTeachers(mActivity, convertView.llTeacher, teacherList, false);
	}

	/**
	 * Keeps a typed reference so binding needs no lookup; the item view must be a
	 * LessonItemNewView or the cast in the constructor fails.
	 */
	public class LessonHolder extends RecyclerView.ViewHolder{

		LessonItemNewView lessonItemNewView;
		public LessonHolder(View itemView) {
			super(itemView);
			lessonItemNewView = (LessonItemNewView) itemView;
		}
	}
}
