/*
 * Builds the bottom area of the live screen from a TabLayout linked to a ViewPager, titled chat
 * and schedule. beforeInit reads the chat tab type from the arguments. initDatas uses initChatPart
 * to turn that type into at most one page fragment. It then wires the pager adapter and labels
 * whichever tabs exist.
 */
package com.draremex.academy.live;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppFragment;

import java.util.ArrayList;

import com.draremex.academy.R;

/**
 * live 底部tab部分
 * 包括聊天和课表
 */

public class LiveBottomPartFragment extends BaseAppFragment {
    /**
     * Chat tab type values read from the "CHAT_TAB_TYPE" argument; of these, only TYPE_GS_CHAT
     * makes initChatPart return a fragment.
     */
    public static final int TYPE_GS_QA = 1;
    public static final int TYPE_GS_CHAT = 2;

    public static final int TYPE_HT_QA = 3;
    public static final int TYPE_HT_CHAT = 4;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private FmPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int mChatTabType;
    private String[] titles = {"聊天", "课表"};

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_bottom, null);
    }

    @Override
    protected void beforeInit() {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, and no case in initChatPart matches 0, so
            // in that case no chat page is created.
            mChatTabType = args.getInt("CHAT_TAB_TYPE");
        }
    }

    @Override
    protected void initDatas() {
        // Skipped when not attached, since the pager adapter is given the activity's support
        // fragment manager.
        if (getActivity() == null)
            return;

        for (int i = 0; i < titles.length; i++) {

            // Only index 0 may add a fragment; the schedule title gets a tab in this loop but no
            // page.
            if (i == 0) {
                Fragment chatFragment = initChatPart();
                if (chatFragment != null) {
                    fragments.add(chatFragment);
                }
            }
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.setupWithViewPager(viewPager, false);
        pagerAdapter = new FmPagerAdapter(fragments, getActivity()
                .getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // getTabAt returns null for an index past the current tab count, so a title with no tab is
        // skipped rather than crashing.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
            }
        }
    }

    private Fragment initChatPart() {
        switch (mChatTabType) {
            case TYPE_GS_CHAT:
                LiveGsChatFragment gsChatFragment = new LiveGsChatFragment();
                return gsChatFragment;
            case TYPE_HT_CHAT:
                return null;
            case TYPE_GS_QA:
                return null;
            case TYPE_HT_QA:
                return null;
            default:
                break;
        }
        return null;
    }

}
