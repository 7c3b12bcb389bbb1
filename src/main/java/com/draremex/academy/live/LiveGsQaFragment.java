/*
 * Holds the current user's own questions with their answers for a RecyclerView, as LiveQaEntity
 * objects that pair one question with a list of answers. addAsk accepts a question only when
 * isMyQa matches the session uid and no equal question is already listed. addAnswer attaches a
 * reply to the first listed question that isSameQuestion reports as matching. Both paths check
 * isMyQa, so items from other uids are ignored.
 */
package com.draremex.academy.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveQaEntity;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;

public class LiveGsQaFragment extends BaseLiveInterActiveFragment {

    List<LiveQaEntity> qaList = new ArrayList<>();
    private LiveQaAdapter mAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new LiveQaAdapter(getActivity());
        mAdapter.setDatas(qaList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        tvChatEmpty.setText(isPlayBack ? "您在直播时没有提问" : "您还没有提问");
    }

    public void addAsk(LiveQaVo qa, boolean needScoll) {
        if (qa != null && isMyQa(qa) && !hasAsk(qa)) {
            LiveQaEntity entity = new LiveQaEntity(qa);
            qaList.add(entity);
            mAdapter.notifyDataSetChanged();
            llEmpty.setVisibility(ListUtils.isEmpty(qaList) ? View.VISIBLE : View.GONE);
            if (needScoll) {
                scollTo(mAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Parses the uid string and subtracts 1000000000 from values above that before comparing. For
     * example, "1000000042" becomes 42. A non-numeric uid is logged and treated as not mine.
     */
    private boolean isMyQa(LiveQaVo qa) {
        boolean result = false;
        if (qa != null) {
            try {
                long uid = Long.parseLong(qa.getUid());
                if (uid > 1000000000L) {
                    uid -= 1000000000L;
                }
                result = uid == SharedSession.getInstance().getUid();
            } catch (NumberFormatException e) {
                ExceptionLogger.log(e);
            }
        }
        return result;
    }

    public void addAsk(LiveQaVo qa) {
        addAsk(qa, true);
    }

    /**
     * 是否已有相同的提问
     */
    private boolean hasAsk(LiveQaVo question) {
        // Starts true, so a null question or a null list counts as already asked and is never
        // added.
        boolean result = true;
        if (question != null && qaList != null) {
            result = false;
            for (LiveQaEntity qa : qaList) {
                if (qa != null) {
                    LiveQaVo ask = qa.getQuestion();
                    if (ask != null && ask.isSameQuestion(question)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void addAnswer(LiveQaVo qa, boolean needScoll) {
        // An answer whose question is not listed is dropped. The empty view is refreshed only in
        // that no-match case.
        if (qa != null && isMyQa(qa)) {
            for (LiveQaEntity entity : qaList) {
                if (entity != null) {
                    LiveQaVo ask = entity.getQuestion();
                    if (ask != null && ask.isSameQuestion(qa)) {
                        entity.getAnswers().add(qa);
                        mAdapter.notifyDataSetChanged();
                        if (needScoll) {
                            // Scrolls to the question that received the answer, not to the end of
                            // the list.
                            scollTo(qaList.indexOf(entity));
                        }
                        return;
                    }
                }
            }
            llEmpty.setVisibility(ListUtils.isEmpty(qaList) ? View.VISIBLE : View.GONE);
        }
    }

    public void addAnswer(LiveQaVo qa) {
        addAnswer(qa, true);
    }

}
