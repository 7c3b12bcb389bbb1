/*
 * Shows the detail page for one goods item, putting either GoodsDetailFragment or SoldOutFragment
 * into the container. Goods passed as a serialized list in the intent are shown at once without a
 * request. Otherwise GOODS_ID is fetched through GoodsPresenter, which reports back through
 * loading and goods. A PaySuccessEvent from EventBus fetches the goods again, and an existing
 * detail fragment is then updated in place. When the page was opened from the welcome screen, back
 * leads to HomeActivity instead of the previous screen.
 */
package com.draremex.academy.discover;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.main.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情界面
 */
public class GoodsActivity extends BaseAppActivity implements GoodsPresenter.GoodsView {

    @BindView(R.id.transition_img)
    View transitionImg;

    @BindView(R.id.container)
    FrameLayout container;

    private long goodsId;

    private String callBackUrl;
    private GoodsPresenter presenter;
    private boolean isFromWelcomeActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and its view link are set before super.onCreate, so they exist for
        // anything that runs during it.
        presenter = new GoodsPresenter();
        presenter.setGoodsView(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setStatusBarLightMode();
        // Paired with unregister in onDestroy; without it onWatchEndEvent receives no events.
        EventBus.getDefault().register(this);
    }

    public GoodsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isFromWelcomeActivity = intent.getBooleanExtra("FROM_WELCOME_ACTIVITY", false);
        List<Goods4SaleVo> goods = (List<Goods4SaleVo>) intent.getSerializableExtra("GOODS_SALE_VO");
        callBackUrl = intent.getStringExtra("JAVASCRIPT_CALLBACK_URL");

        if (goods != null && !goods.isEmpty()) {
            // Only the first item's id is kept in goodsId, while the whole list goes to the
            // fragment.
            goodsId = goods.get(0).getGoodsId();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            GoodsDetailFragment fragment = GoodsDetailFragment.newInstance(goods, callBackUrl);
            // Shared element transitions need API 21 (Lollipop) or higher, so older devices get a
            // plain replace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                transaction.addSharedElement(transitionImg, "img");
            }
            // transaction.replace is evaluated as an argument, so the replace is queued before
            // VdsAgent receives the call.
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment,
                    transaction.replace(R.id.container, fragment));
            // commitAllowingStateLoss still commits if the activity state was already saved, at
            // the cost of losing this change on restore.
            transaction.commitAllowingStateLoss();
            return;
        }

        goodsId = intent.getLongExtra("GOODS_ID", -1L);
        // -1 means the intent carried no goods id; SoldOutFragment is shown with null goods and no
        // request is made.
        if (goodsId == -1) {
            addFragment(SoldOutFragment.newInstance(null));
            return;
        }
        loadDataFromServer();
    }

    private void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment,
                transaction.replace(R.id.container, fragment));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Changes the id used by later loads, such as the reload after a PaySuccessEvent.
     */
    void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    private void loadDataFromServer() {
        if (goodsId != -1 && presenter != null) {
            presenter.getGoods(this, goodsId);
        }
    }

    @Override
    public void loading(boolean loading) {
        if (loading) {
            showProgressDialog();
            return;
        }
        closeProgressDialog();
    }

    @Override
    public void goods(Goods4SaleVo goods4SaleVo) {
        // A response arriving after the page started closing is ignored.
        if (isFinishing()) {
            return;
        }
        // With no goods, SoldOutFragment is added only if the container is empty, so a detail page
        // already shown stays.
        if (goods4SaleVo == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment == null) {
                addFragment(SoldOutFragment.newInstance(null));
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // Only sale state 5 gets the detail page; any other state shows SoldOutFragment with
            // the goods when the container is empty and leaves an existing fragment alone.
            if (goods4SaleVo.getSaleState() == 5) {
                if (fragment == null) {
                    List<Goods4SaleVo> goods = new ArrayList<>();
                    goods.add(goods4SaleVo);
                    addFragment(GoodsDetailFragment.newInstance(goods, callBackUrl));
                } else {
                    // Updates the shown page in place rather than replacing it, as happens on a
                    // reload after payment.
                    if (fragment instanceof GoodsDetailFragment) {
                        ((GoodsDetailFragment) fragment).updateGoods(goods4SaleVo);
                    }
                }
            } else {
                if (fragment == null) {
                    addFragment(SoldOutFragment.newInstance(goods4SaleVo));
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEndEvent(PaySuccessEvent event) {
        loadDataFromServer();
    }

    /**
     * Matches onKeyDown's back handling, so a tap and the hardware key lead to the same screen.
     */
    void onBackClick() {
        if (isFromWelcomeActivity) {
            toActivityAfterFinishThis(HomeActivity.class);
            return;
        }
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isFromWelcomeActivity) {
            toActivityAfterFinishThis(HomeActivity.class);
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // Clearing the presenter's view drops its link to this destroyed activity.
            presenter.setGoodsView(null);
        }
    }
}
