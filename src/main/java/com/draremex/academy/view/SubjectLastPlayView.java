/*
 * Builds a horizontal bar in code: a one-line name that ellipsizes, then a fixed "continue" label.
 * The bar stays hidden until setSubjectId finds a record. setSubjectId reads the subject's last
 * watch record from DBController, keeps it in mLastPlay and takes the shown name from its live
 * part or its video part. A tap on the bar hands that same record to CommonStart, which opens the
 * live player or the video player. destroy drops the record and the tap listener.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.VodModule;

/**
 * The "last studied" bar of the course tab: the lesson of the current subject that was played
 * last (saved by the players through DBController.saveLastWatchRecord). A tap continues it.
 */
public class SubjectLastPlayView extends LinearLayout {

    private TextView tvName;
    private TextView tvContinue;
    private LessonLastPlay mLastPlay;

    public SubjectLastPlayView(Context context) {
        this(context, null);
    }

    public SubjectLastPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectLastPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, with half of it used above and below; at density 2 that is 24px at the
        // sides and 12px at the top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Color.parseColor("#E6333333"));

        tvName = new TextView(context);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        // A width of 0 with weight 1 gives the name all the space the label leaves, so a long name
        // ellipsizes instead of pushing the label off the bar.
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvContinue = new TextView(context);
        tvContinue.setTextColor(Color.parseColor("#FFB74D"));
        tvContinue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvContinue.setText("继续学习");
        tvContinue.setPadding(padding, 0, 0, 0);
        addView(tvContinue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                continuePlay();
            }
        });
        // Hidden from the start so nothing shows before setSubjectId has looked up a record.
        setVisibility(GONE);
    }

    /**
     * Shows the lesson of subjectId that was played last, or hides the bar when there is none.
     */
    public void setSubjectId(int subjectId) {
        // The record is kept even when the bar then hides; a GONE view receives no taps, so it is
        // only used once the bar shows.
        mLastPlay = DBController.getInstance().queryLastWatchRecord(subjectId);
        String name = getLessonName(mLastPlay);
        // This one check covers three cases: no record, a missing live or video part, and an empty
        // title. Any of them hides the bar.
        if (TextUtils.isEmpty(name)) {
            hideView();
            return;
        }
        tvName.setText("上次学到：" + name);
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    public void destroy() {
        mLastPlay = null;
        setOnClickListener(null);
    }

    /**
     * isLive decides which part holds the name; the result is null when the record or that part is
     * missing.
     */
    private String getLessonName(LessonLastPlay lastPlay) {
        if (lastPlay == null) {
            return null;
        }
        if (lastPlay.isLive()) {
            LiveVo liveVo = lastPlay.getLiveVo();
            return liveVo == null ? null : liveVo.getLiveName();
        }
        VodModule vodModule = lastPlay.getVodModule();
        return vodModule == null ? null : vodModule.getVideoName();
    }

    private void continuePlay() {
        // Reached after destroy, or when no record was found.
        if (mLastPlay == null) {
            return;
        }
        // The live branch passes both live parts as they are, while the video branch opens a
        // player only when a video part exists.
        if (mLastPlay.isLive()) {
            CommonStart.toLiveActivity(getContext(), mLastPlay.getLiveVo(), mLastPlay.getLiveMoudle());
        } else if (mLastPlay.getVodModule() != null) {
            CommonStart.toVodActivity(getContext(), mLastPlay.getVodModule());
        }
    }
}
