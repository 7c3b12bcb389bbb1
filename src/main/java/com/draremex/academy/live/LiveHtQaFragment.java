/*
 * Shows the current user's questions with their answers, for live or playback sessions. Live
 * entries arrive as QuestionEntity events on the EventBus main thread; the fragment registers in
 * beforeInit and unregisters in onDestroy. Playback entries come from PlaybackDataManage, whose
 * callbacks rebuild qaList from the whole question list. addQA routes each entity: one from the
 * session uid becomes a new question, and any other is treated as an answer to the question whose
 * id equals its reply id. An answer that arrives before its question is dropped.
 */
package com.draremex.academy.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.draremex.academy.databean.LiveQaEntity;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.event.AutoScrollListener;
import com.talkfun.sdk.event.HtDispatchPlaybackMsgListener;
import com.talkfun.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ExceptionLogger;
import org.greenrobot.eventbus.Subscribe;

public class LiveHtQaFragment extends BaseLiveInterActiveFragment {

    List<LiveQaEntity> qaList = new ArrayList<>();
    private LiveQaAdapter mAdapter;
    protected PlaybackDataManage mPlaybackDataManage;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        EventBus.getDefault().register(this);
        mPlaybackDataManage = PlaybackDataManage.getInstance();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new LiveQaAdapter(getActivity());
        mAdapter.setDatas(qaList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        tvChatEmpty.setText(isPlayBack ? "您在直播时没有提问" : "您还没有提问");
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        if (isPlayBack) {
            mPlaybackDataManage.setQuestionListener(new HtDispatchPlaybackMsgListener() {
                @Override
                public void getPlaybackMsgSuccess(int type) {
                    if (isAdded()) {
                        // A load success rebuilds the list with position 0 as the auto-scroll
                        // anchor.
                        updatePlayBackData(0);
                    }
                }

                @Override
                public void getPlaybackMsgFail(String msg) {
                    Ln.e("getPlaybackMsgFail : " + msg);
                }
            });
            mPlaybackDataManage.startAutoScroll(new AutoScrollListener() {
                @Override
                public void scrollToItem(int position) {
                    if (isAdded()) {
                        updatePlayBackData(position);
                        // Scrolls to the qaList row computed for this position, not to the
                        // position itself. The source list also holds other users' entries, which
                        // never become rows in qaList.
                        scollTo(mAutoSrcollIndex);
                    }
                }
            }, PlaybackDataManage.DataType.QUESTION);
        } else {
            // In live mode the list starts empty, so the empty view shows until the first own
            // question arrives.
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row in qaList for the latest own question at or before the playback position; reset to 0 on
     * each rebuild.
     */
    private int mAutoSrcollIndex;

    private void updatePlayBackData(int position) {
        List<QuestionEntity> entitys = mPlaybackDataManage.getQuestionList();
        if (ListUtils.isEmpty(entitys)) {
            return;
        }
        // Found in the source list before the rebuild, then mapped to a row by
        // calculateAutoScrollIndex.
        QuestionEntity autoScrollEntity = findAutoScrollEntityByIndex(position, entitys);
        qaList.clear();
        mAdapter.notifyDataSetChanged();
        for (QuestionEntity entity : entitys) {
            addQA(entity);
        }
        calculateAutoScrollIndex(autoScrollEntity);
    }

    /**
     * Walks back from position to the nearest own question. For example, if only index 2 is the
     * user's and position is 5, it returns entry 2. If nothing qualifies down to index 0, entry 0
     * is returned even when it is not the user's. Position must lie within the list.
     */
    private QuestionEntity findAutoScrollEntityByIndex(int position, List<QuestionEntity> entitys) {
        QuestionEntity result = null;
        if (ListUtils.isEmpty(entitys)) {
            return result;
        }
        int index = position;
        result = entitys.get(index);
        while (!isMyQuestion(result) && index > 0) {
            index--;
            result = entitys.get(index);
        }
        return result;
    }

    /**
     * Keeps the last row whose question id matches; with no match the index stays 0.
     */
    private void calculateAutoScrollIndex(QuestionEntity autoScrollEntity) {
        mAutoSrcollIndex = 0;
        if (autoScrollEntity != null) {
            for (int i = 0; i < qaList.size(); i++) {
                if (autoScrollEntity.getId().equals(qaList.get(i).getQuestion().getId())) {
                    mAutoSrcollIndex = i;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQuestion(QuestionEntity question) {
        if (isAdded()) {
            if (addQA(question)) {
                scollTo(mAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 是否是我的问题
     */
    private boolean isMyQuestion(QuestionEntity entity) {
        boolean result = false;
        if (entity != null) {
            try {
                // Requires a positive numeric sn and the session uid. A non-numeric sn is logged
                // and counts as not mine.
                result = (Integer.parseInt(entity.getSn()) > 0) && entity.getUid().equals(String.valueOf(mSharedSession.getUid()));
            } catch (NumberFormatException e) {
                ExceptionLogger.log(e);
            }
        }
        return result;
    }

    /**
     * 添加一个提问或回答, 添加的是我的提问时返回true
     */
    private boolean addQA(QuestionEntity question) {
        boolean result = false;
        if (question != null && question.getUid() != null) {
            // Returning true makes receiveQuestion scroll to the end. Answers instead scroll to
            // their question themselves, and only in live mode.
            if (question.getUid().equals(String.valueOf(mSharedSession.getUid()))) {
                addAsk(question);
                result = true;
                llEmpty.setVisibility(ListUtils.isEmpty(qaList) ? View.VISIBLE : View.GONE);
            } else {
                addAnswer(question);
            }
        }
        return result;
    }

    public void addAsk(QuestionEntity question) {
        if (question != null && isAdded()) {
            LiveQaEntity qa = new LiveQaEntity(new LiveQaVo(question));
            qaList.add(qa);
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean addAnswer(QuestionEntity answer) {
        boolean result = false;
        if (answer != null && isAdded()) {
            for (LiveQaEntity qa : qaList) {
                LiveQaVo question = qa.getQuestion();
                // Only the first question with a matching id receives the answer.
                if (question != null && question.getId().equals(answer.getReplyId())) {
                    qa.getAnswers().add(new LiveQaVo(answer));
                    mAdapter.notifyDataSetChanged();
                    if (!isPlayBack) {
                        scollTo(qaList.indexOf(qa));
                    }
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
