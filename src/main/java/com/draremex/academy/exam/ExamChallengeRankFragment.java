/*
 * Hosts the challenge ranking screen: beforeInit reads the ranking list from the fragment
 * arguments, and initViews reorders that stored list, splits it and hands it to an
 * ExamChallengeRankAdapter. The first three entries go to the header and the rest become list
 * rows. With fewer than three entries, the whole list becomes rows and the header is collapsed. An
 * empty-state view is shown when there are no entries at all.
 */
package com.draremex.academy.exam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.ExamChallengeRankVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.List;

import com.draremex.academy.R;

public class ExamChallengeRankFragment extends BaseAppFragment {

    /**
     * Argument key under which callers store the ranking as a Serializable list.
     */
    public static final String RANK_LIST = "RANK_LIST";

    @BindView(R.id.recycler_view)
    CustomRecycleView recyclerView;

    ExamChallengeRankAdapter mExamChallengeRankAdapter;

    List<ExamChallengeRankVo> mChallengeRankVos;
    @BindView(R.id.ll_no_rank)
    LinearLayout ll_no_rank;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_challenge_rank, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the value stored under RANK_LIST must be a List of
            // ExamChallengeRankVo, and initViews reorders that list in place.
            mChallengeRankVos = (List<ExamChallengeRankVo>) bundle.getSerializable(RANK_LIST);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (ListUtils.isNotEmpty(mChallengeRankVos)) {
            ExamChallengeRankVo mime = null;
            // Counts the entries before the viewer's own one, so it ends at 0 only when the own
            // entry is first, and equals the size when there is none.
            int index = 0;
            for (ExamChallengeRankVo challengeRankVo : mChallengeRankVos) {
                if (!challengeRankVo.isMySelf()) {
                    ++index;
                    continue;
                }
                mime = challengeRankVo;
                break;
            }
            // the own entry comes first but is not the leader: move it out of the top three into the list
            if (mime != null && mChallengeRankVos.size() > 3 && index == 0 && mime.getRank() != 1) {
                mChallengeRankVos.remove(0);
                mChallengeRankVos.add(3, mime);
            }
        }
        // subList returns views backed by mChallengeRankVos, so the header gets exactly three
        // entries and the rows get the remaining ones, possibly none.
        if (null != mChallengeRankVos && mChallengeRankVos.size() >= 3) {
            mExamChallengeRankAdapter = new ExamChallengeRankAdapter((BaseAppActivity) mActivity,
                    mChallengeRankVos.subList(0, 3),
                    mChallengeRankVos.subList(3, mChallengeRankVos.size()));
        } else {
            // With fewer than three entries, or a null list, passing null for the header collapses
            // it and every entry becomes a row.
            mExamChallengeRankAdapter = new ExamChallengeRankAdapter((BaseAppActivity) mActivity, null, mChallengeRankVos);
        }
        recyclerView.setAdapter(mExamChallengeRankAdapter);
        // The empty view depends only on whether any entry exists; the RecyclerView still holds
        // its header item either way.
        if (!ListUtils.isEmpty(mChallengeRankVos)){
            ll_no_rank.setVisibility(View.GONE);
        }else {
            ll_no_rank.setVisibility(View.VISIBLE);
        }
    }
}
