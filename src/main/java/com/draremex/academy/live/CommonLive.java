/*
 * Static helpers for live lessons. They open the practice exam screen for a lesson, decide whether
 * a downloaded replay can play from disk or by token, fill a container with teacher rows, turn SDK
 * chat entities into app chat objects, and report playback-speed changes to GrowingIO. The three
 * toLiveTestActivity overloads write CommonExam's static fields before starting
 * ExamVodTestActivity, so the exam screen starts with those shared values already set.
 * checkCacheValid adds a token check on top of the file checks in checkCachePathValid.
 */
package com.draremex.academy.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.TeacherVo;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.ExamVodTestActivity;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.CircleImageView;
import com.talkfun.sdk.module.ChatEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class CommonLive {

    /**
     * Does nothing when either argument is null. The three CommonExam statics are written before
     * the Intent is built, so ExamVodTestActivity starts with exam type 111, practice mode on and
     * browse mode off.
     */
    public static void toLiveTestActivity(Activity activity, LiveDownload live) {
        if (activity != null && live != null) {
            CommonExam.mExamType = 111;
            CommonExam.isPracticeMode = true;
            CommonExam.isBroswerMode = false;
            Intent intent = new Intent(activity, ExamVodTestActivity.class);
            intent.putExtra("BUSINESS_ID", live.getLiveId());
            intent.putExtra("EXAM_TITLE", live.getName());
            intent.putExtra("SUBJECT_ID", live.getSubjectId());
            activity.startActivity(intent);
        }
    }

    /**
     * Same flow as the LiveDownload overload, but it also skips a finishing activity, and the
     * title comes from getLiveName instead of getName.
     */
    public static void toLiveTestActivity(Activity activity, LiveVo liveVo) {
        if (activity != null && liveVo != null && !activity.isFinishing()) {
            CommonExam.mExamType = 111;
            CommonExam.isPracticeMode = true;
            CommonExam.isBroswerMode = false;
            Intent intent = new Intent(activity, ExamVodTestActivity.class);
            intent.putExtra("BUSINESS_ID", liveVo.getLiveId());
            intent.putExtra("EXAM_TITLE", liveVo.getLiveName());
            intent.putExtra("SUBJECT_ID", liveVo.getSubjectId());
            activity.startActivity(intent);
        }
    }

    /**
     * There are no null checks here: activity is dereferenced when the Intent is built and when it
     * is started, so callers must pass a live, non-null activity.
     */
    public static void toLiveTestActivity(Activity activity, int liveId, int subjectId, String liveName) {
        CommonExam.mExamType = 111;
        CommonExam.isPracticeMode = true;
        CommonExam.isBroswerMode = false;
        Intent intent = new Intent(activity, ExamVodTestActivity.class);
        intent.putExtra("BUSINESS_ID", liveId);
        intent.putExtra("EXAM_TITLE", liveName);
        intent.putExtra("SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

    /**
     * A null download is invalid. Otherwise the cache counts as valid when the play path or one of
     * its record.xml fallbacks exists, or, failing that, when a non-blank playback token is
     * present.
     */
    public static boolean checkCacheValid(LiveDownload download) {
        if (download == null) return false;
        if (checkCachePathValid(download.getPlayPath(), download.getPlaybackUrlId())) {
            return true;
        } else if (StringUtils.isNotBlank(download.getPlaybackToken())) {
            return true;
        }
        return false;
    }

    /**
     * A blank path is always invalid and playbackId is not consulted. When the path is missing,
     * the record.xml fallbacks run only if the path is outside sdcardPath() or contains "draremex3".
     * For example, playbackId "abc" first tries <sdcard>/GSVod/DownLoad/<uid>/abc/record.xml.
     */
    public static boolean checkCachePathValid(String path, String playbackId) {
        // res stays false unless one of the three File.exists checks succeeds.
        boolean res = false;
        if (!StringUtils.isBlank(path)) {
            if (new File(path).exists()) {
                res = true;
            } else if (path.contains(FileUtils.sdcardPath()) && !path.contains("draremex3")) {
                // 位于 sdcard 且不在 draremex3 目录下的缺失路径，不再回退查找
            } else {
                // 回退检查 GSVod 下载目录与直播下载目录中的 record.xml
                String text2 = FileUtils.sdcardPath() + "/GSVod/DownLoad/"
                        + SharedSession.getInstance().getUid()
                        + "/" + playbackId + "/record.xml";
                if (new File(text2).exists()) {
                    res = true;
                } else {
                    // This is the second fallback: record.xml inside the directory that
                    // CommonDownload.getDownloadLivePath returns for this playbackId with the flag
                    // false.
                    text2 = CommonDownload.getDownloadLivePath(playbackId, false) + "/record.xml";
                    if (new File(text2).exists()) {
                        res = true;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Tab讲师栏目
     */
    public static void showTeachers(BaseAppActivity context, LinearLayout container, List<TeacherVo> teachers, boolean showAll) {
        // Returns and leaves the container untouched when the activity is null or finished, or the
        // container is null. Otherwise the container is cleared first, so a repeated call replaces
        // the rows instead of appending to them.
        if (context == null || context.isFinish()) return;
        if (container == null) return;
        container.removeAllViews();

        // A null or empty list shows one placeholder row with a fixed image and label in place of
        // any teacher.
        if (ListUtils.isEmpty(teachers)) {
            LinearLayout teacherContainer = (LinearLayout) context.getLayoutInflater().inflate(R.layout.item_live_tab_teachers, container, false);
            CircleImageView imvTeacher = (CircleImageView) teacherContainer.findViewById(R.id.imv_header);
            TextView tvTeacher = (TextView) teacherContainer.findViewById(R.id.txt_teacher);

            imvTeacher.setImageResource(R.drawable.draremex_placeholder);
            tvTeacher.setText("示例出品");

            container.addView(teacherContainer);
        } else {
            final int max = 3;
            boolean showBtn = false;
            // With showAll false and more than 3 teachers, only the first 3 are drawn and a "more"
            // row is appended. For example, 5 teachers gives 3 rows plus the more row, while
            // showAll true gives 5 rows and no more row. Reassigning teachers changes only the
            // local reference.
            if (!showAll && teachers.size() > max) {
                teachers = teachers.subList(0, max);
                showBtn = true;
            }

            for (TeacherVo item : teachers) {
                LinearLayout teacherContainer = (LinearLayout) context.getLayoutInflater().inflate(R.layout.item_live_tab_teachers, container, false);
                CircleImageView imvTeacher = (CircleImageView) teacherContainer.findViewById(R.id.imv_header);
                TextView tvTeacher = (TextView) teacherContainer.findViewById(R.id.txt_teacher);

                // This is checked on every iteration. If the activity finishes midway, the method
                // returns with only the rows added so far and without the more row.
                if (!context.isFinish()) {
                    ImageLoader.load(context, item.getImgUrl(), R.mipmap.header_teacher, imvTeacher);

                    tvTeacher.setText(item.getTeacherName());
                    container.addView(teacherContainer);
                } else {
                    return;
                }
            }

            if (showBtn) {
                LinearLayout teacherContainer = (LinearLayout) context.getLayoutInflater().inflate(R.layout.item_live_tab_teachers_more, container, false);
                container.addView(teacherContainer);
            }
        }
    }

    /**
     * Returns a new, non-null list. Null input gives an empty list, and null entries are skipped,
     * so the result can be shorter than the input.
     */
    public static List<LiveChatVo> convertToChatVos(List<ChatEntity> chatList) {
        List<LiveChatVo> result = new ArrayList<>();
        if (!ListUtils.isEmpty(chatList)) {
            for (ChatEntity item : chatList) {
                if (item != null) {
                    result.add(new LiveChatVo(item));
                }
            }
        }
        return result;
    }

    /**
     * <p>
     * 直播横屏1.25X
     * 直播横屏1.5X
     * 直播横屏2.0X
     * 直播竖屏1.25X
     * 直播竖屏1.5X
     * 直播竖屏2.0X
     *
     * <p>
     * 录播横屏1.25X
     * 录播横屏1.5X
     * 录播横屏2.0X
     * 录播竖屏1.25X
     * 录播竖屏1.5X
     * 录播竖屏2.0X
     *
     * @param isLandscape
     * @param isLive
     * @param speed      0 1.0X 1 1.25X 2 1.5X 3 2.0X
     */
    public static void postSpeedChangeEvent(boolean isLandscape, boolean isLive, int speed) {
        final String PLAYER_LIVE = "直播";
        final String PLAYER_REPLAY = "录播";
        final String ORIENTATION_PORTRAIT = "竖屏";
        final String ORIENTATION_LANDSCAPE = "横屏";
        final String SPEED_ONE = "1.0X";
        final String SPEED_ONE_POINT_TWO_FIVE = "1.25X";
        final String SPEED_ONE_POINT_FIVE = "1.5X";
        final String SPEED_TWO = "2.0X";

        // The event name joins player type, orientation and speed label. For example,
        // isLive=false, isLandscape=true, speed=2 gives "录播横屏1.5X". Any speed outside 1 to 3 is
        // labelled 1.0X.
        String event = "";
        if (isLive) {
            event += PLAYER_LIVE;
        } else {
            event += PLAYER_REPLAY;
        }
        if (isLandscape) {
            event += ORIENTATION_LANDSCAPE;
        } else {
            event += ORIENTATION_PORTRAIT;
        }

        switch (speed) {
            case 1:
                event += SPEED_ONE_POINT_TWO_FIVE;
                break;
            case 2:
                event += SPEED_ONE_POINT_FIVE;
                break;
            case 3:
                event += SPEED_TWO;
                break;
            case 0:
            default:
                event += SPEED_ONE;
                break;
        }
        Ln.e("postSpeedChangeEvent");
        // The composed name is sent as a GrowingIO custom event with no extra attributes.
        GrowingIO.getInstance().track(event);
    }
}
