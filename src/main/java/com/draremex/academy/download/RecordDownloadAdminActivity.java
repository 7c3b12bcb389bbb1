/*
 * Shows the cached record downloads for the current category in a two-tab pager: video and audio.
 * Each tab is a RecordDownloadAdminFragment, and ManagerPagerAdapter keeps the live fragments by
 * position. The title bar switches edit mode on the current page's adapter. The select-all and
 * delete buttons then work on that adapter's list, through getFragment for the current item. The
 * bottom bar shows the cached total for the current tab's type and the free storage space. It is
 * refreshed on page change, at startup and after deletes. Deletion cancels the selected modules'
 * downloads, drops them from the list, and then removes their database rows and files on the io
 * scheduler. The page is rebuilt and a VodDeleteEvent is posted once all of them finish. The
 * activity is registered on EventBus from onCreate to onDestroy so RecordChangedEvent can update
 * whether edit is allowed.
 */
package com.draremex.academy.download;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.event.RecordChangedEvent;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.listener.OnSelectChangeListener;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.CacheTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordDownloadAdminActivity extends BaseAppActivity {

    @BindView(R.id.title_bar)
    CacheTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.txt_cached_size)
    TextView txtCachedSize;
    @BindView(R.id.txt_surplus_size)
    TextView txtSurplusSize;
    @BindView(R.id.layout_cached_size)
    LinearLayout layoutCachedSize;
    @BindView(R.id.txt_all_select)
    TextView txtAllSelect;
    @BindView(R.id.txt_delete)
    TextView txtDelete;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.line)
    View line;

    private ManagerPagerAdapter adapter;
    /**
     * Mirrors the current adapter's getIsSelectAll after the last select-all check or toggle. It
     * is overwritten from the adapter before every use.
     */
    private boolean isSelectAll;
    /**
     * True while the title bar shows cancel and the bottom edit bar is visible. It is cleared by
     * the title action or after a delete.
     */
    private boolean isEdit;

    /**
     * tabs and types are paired by index: tab titles, pager positions and the download type
     * queried for each page all use the same position.
     */
    private String[] tabs = {"视频", "音频"};
    private DownloadType[] types = {DownloadType.NORMAL, DownloadType.AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_cache_list);
        setStatusBarLightMode();

        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The divider line is hidden only for position 0.
     */
    public void setTitleLine(int position){
        if(position == 0){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        layoutEdit.setBackgroundResource(R.color.white);
        titleBar.setTitleString("缓存管理");
        titleBar.setRightTxt(R.string.vd_edit);
        titleBar.setRightTxtLocal(R.string.vd_local);
        titleBar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int actionId) {
                // The local button opens RecordDownloadAdminLocalActivity and returns early, so it
                // never reaches the edit toggle below.
                if(actionId == R.id.top_tv_right_local){
                    startActivity(new Intent(RecordDownloadAdminActivity.this, RecordDownloadAdminLocalActivity.class));
                    return;
                }

                // Nothing happens if the current page's fragment has been dropped from the pager's
                // cache or has no adapter yet.
                if(adapter != null && viewPager != null){
                    RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
                    if(fragment != null){
                        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
                        if(fragmentAdapter != null){
                            switch (actionId){
                                // Only action id 3 toggles edit mode; other action ids fall
                                // through and do nothing.
                                case 3:
                                    if(isEdit){
                                        isEdit = false;
                                        // 编辑状态改为false
                                        fragmentAdapter.setEditModel(false);
                                        layoutEdit.setVisibility(View.GONE);
                                        titleBar.setRightTxt(R.string.vd_edit);
                                        // 改变选中信息
                                        changeSelectStatus(false);
                                        // 设置全选默认不选
                                        checkSelectAll();
                                    } else {
                                        isEdit = true;
                                        // 编辑状态为true
                                        fragmentAdapter.setEditModel(true);
                                        layoutEdit.setVisibility(View.VISIBLE);
                                        // Sets the delete label from whatever is already selected
                                        // when edit mode starts.
                                        setSelectNumber();
                                        // A new listener is set each time edit mode is entered, so
                                        // later selection changes keep the select-all label and
                                        // the delete count in step.
                                        fragmentAdapter.setOnSelectListener(new OnSelectChangeListener() {
                                            @Override
                                            public void onSelectChange() {
                                                checkSelectAll();
                                                setSelectNumber();
                                            }
                                        });

                                        titleBar.setRightTxt(R.string.vd_cancle);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        });

        // 初始化MagicIndicator
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        // Adjust mode spreads the two titles across the indicator's width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView pagerTitleView = CommonLesson.getPagerTitle(context);
                if (pagerTitleView == null) {
                    return null;
                }

                pagerTitleView.setText(tabs[index]);
                // The position is stored as the tag so the shared click handler can read back
                // which tab was tapped.
                pagerTitleView.setTag(index);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem((int) v.getTag());
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each pager callback is passed on to the navigator so the indicator follows the
                // swipe.
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
                // The bottom bar and edit button depend on the current tab's type, so both are
                // recomputed when the page changes.
                updateBottom();
                setEditCanClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        adapter = new ManagerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // An optional DOWNLOAD_TYPE extra picks the starting tab by looking the type up in types.
        // Without it, the pager stays on the first tab.
        DownloadType downloadType = (DownloadType) getIntent().getSerializableExtra("DOWNLOAD_TYPE");
        if(downloadType != null){
            int index = Arrays.binarySearch(types, downloadType);
            viewPager.setCurrentItem(index);
        }
        // Refreshes once for the starting page, because setting the current item may not trigger
        // onPageSelected.
        updateBottom();
        setEditCanClick();
    }

    private void setEditCanClick(){
        // The edit button is clickable only when the database has downloaded groups of the current
        // tab's type in the current category.
        List<VideoDownload> data = DBController.getInstance().queryRecordDownloadedGroup(mSharedSession.getCategoryId(), types[viewPager.getCurrentItem()]);
        titleBar.setCanClick(!ListUtils.isEmpty(data));
    }

    public void updateBottom(){
        long totalSize = DBController.getInstance().queryRecordDownloadedTotalSizeByCategoryId(mSharedSession.getCategoryId(), types[viewPager.getCurrentItem()]);
        // The free space is added to the same line after the cached total.
        txtCachedSize.setText("已缓存" + FileUtils.formatFileSize(totalSize));
        txtSurplusSize.setText(", 剩余" + FileUtils.formatFileSize(FileUtils.getSdcardAvaiableSize()));
    }

    private void changeSelectStatus(boolean isSelect){
        RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
        // An empty list is left untouched and not refreshed.
        if(fragmentAdapter.mList != null && !fragmentAdapter.mList.isEmpty()){
            for(int i = 0; i < fragmentAdapter.mList.size(); i ++){
                fragmentAdapter.mList.get(i).setSelected(isSelect);
            }
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    private void setSelectNumber() {
        RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
        List<VideoDownload> data = fragmentAdapter.mList;
        int num = 0;
        if (!ListUtils.isEmpty(data)) {
            for (VideoDownload download : data) {
                // Only selected items that are also DONE are counted. For example, three selected
                // items with one still downloading give "删除(2)". An empty list leaves the label as
                // it was.
                if (download.isSelected() && download.getDownloadStatus() == DownloadStatus.DONE) {
                    num ++;
                }
            }

            txtDelete.setText(num == 0 ? "删除" : "删除(" + num + ")");
        }
    }

    private void delete(){
        ArrayList<VideoDownload> selectDatas = new ArrayList<>();
        RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
        List<VideoDownload> data = fragmentAdapter.mList;

        if (!ListUtils.isEmpty(data)) {
            for (VideoDownload download : data) {
                // Selected items whose getOtherStatus() is 1 are skipped. Each remaining item
                // expands into every download of its module with the current tab's type, so a
                // whole module is deleted at once.
                if (download.isSelected() && download.getOtherStatus() != 1) {
                    int moduleId = download.getModuleId();
                    List<VideoDownload> subVideos = DBController.getInstance().queryRecordDownloadedsByModuleId(moduleId, types[viewPager.getCurrentItem()]);
                    selectDatas.addAll(subVideos);
                }
            }
        }

        if (selectDatas.isEmpty()) {
            showNotifyToast("请选择要删除的视频");
        } else {
            Downloader downloader = Downloader.getInstance();
            List<Observable<List<VideoVo>>> deletes = new ArrayList<>();
            for (VideoDownload downloadInfo : selectDatas) {
                // Each record is cancelled in the downloader before its delete is queued.
                downloader.cancel(downloadInfo);
                deletes.add(deleteOnSubThread(downloadInfo));
            }
            // The rows are removed from the shown list at once, before the background deletes
            // finish.
            data.removeAll(selectDatas);
            fragmentAdapter.setList(data);
            // The refresh below reads the database, so it runs on the main thread once every
            // delete is done.
            Observable.merge(deletes).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild
                    // its pages rather than keep the old fragments.
                    adapter.notifyDataSetChanged();

                    updateBottom();
                    EventBus.getDefault().post(new VodDeleteEvent());
                    setEditCanClick();
                }
            }).subscribe();
        }
    }

    /**
     * Deletes the module's database rows of the record's type and the record's file on the io
     * scheduler, off the main thread, once subscribed. It completes when both are done, and a
     * failed file delete is ignored.
     */
    private Observable<List<VideoVo>> deleteOnSubThread(final VideoDownload download) {
        return Observable.create(new ObservableOnSubscribe<List<VideoVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoVo>> emitter) throws Exception {
                // The delete uses the record's own module and type, not the current tab's.
                DBController.getInstance().deleteRecordDownloadModule(download.getModuleId(), download.getDownloadType());
                // 删除本地文件
                String path = download.getPath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // Nothing is emitted; the observable only signals completion so merge can wait for
                // it.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }


    @OnClick(R.id.txt_all_select)
    public void tv_all_select(View view) {
        RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
        // The adapter decides whether everything is already selected. Its answer flips every
        // item's flag, and the label is then set to the opposite state.
        isSelectAll = fragmentAdapter.getIsSelectAll();

        if (isSelectAll) {
            changeSelectStatus(false);
        } else {
            changeSelectStatus(true);
        }

        // For example, if all items were selected, they are all cleared, isSelectAll becomes false
        // and the label goes back to select all.
        isSelectAll = !isSelectAll;
        setSelectNumber();
        if (isSelectAll) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }

    /**
     * Brings the select-all label in line with the adapter without changing any selection.
     */
    protected void checkSelectAll() {
        RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
        isSelectAll = fragmentAdapter.getIsSelectAll();

        if (isSelectAll) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }

    @OnClick(R.id.txt_delete)
    public void tv_delete(View view) {
        // delete only starts the background work, so the steps below run before the files are
        // gone. Edit mode is left even when delete only showed the nothing-selected toast.
        delete();
        isEdit = false;
        RecordDownloadAdminFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        RecordDownloadAdminFragmentAdapter fragmentAdapter = fragment.getAdapter();
        fragmentAdapter.setEditModel(false);
        titleBar.setRightTxt(R.string.vd_edit);
        layoutEdit.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFinishEvent(final RecordChangedEvent event) {
        // The edit button is updated whenever a record download changes, on the main thread.
        setEditCanClick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end use the same name so the analytics SDK can pair them into one
        // visit.
        MobclickAgent.onPageStart("缓存管理");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("缓存管理");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // From API 24 the superclass is not called, so no activity or fragment state is saved on
        // those versions.
        if(Build.VERSION.SDK_INT < 24){
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A FragmentStatePagerAdapter that also keeps each created fragment in pages. getFragment then
     * returns the live page for a position, or null once destroyItem has dropped it.
     */
    class ManagerPagerAdapter extends FragmentStatePagerAdapter {

        private SparseArray<RecordDownloadAdminFragment> pages = new SparseArray<>();
        ManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        RecordDownloadAdminFragment getFragment(int index){
            return pages.get(index);
        }

        public Fragment getItem(int position) {
            // Each page is built for the download type at the same index as its tab.
            RecordDownloadAdminFragment fragment = RecordDownloadAdminFragment.newInstance(types[position]);
            pages.put(position, fragment);
            return fragment;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            pages.remove(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so the
            // lists reload from the database.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The page count follows tabs, which must stay the same length as types.
            return tabs.length;
        }
    }
}
