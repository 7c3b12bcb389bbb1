/*
 * Backs a goods detail screen. It loads goods and course data and passes the results to the
 * current GoodsView and CourseView. It also sends category-sync and coupon results to every
 * registered DetailView. Syncing a category runs a fixed chain: SharedConfig's category list, then
 * the matching category, then the matching direction, then a server sync. After that it opens
 * LessonActivity or notifies the detail views, and it updates SharedSession. Fetched coupons are
 * filtered, kept in couponsBatchVos, reduced to the best enabled coupon of each kind, and later
 * marked as claimed in place. Each callback reads the view fields only when the response arrives,
 * so views can be set or cleared at any time.
 */
package com.draremex.academy.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.CouponsBatchVo;
import com.draremex.academy.databean.DirectionVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.event.CouponEvent;
import com.draremex.academy.lesson.LessonActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GoodsDetailRequest;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsPresenter {
    /**
     * Listeners for category and coupon callbacks. Each callback walks this list at response time,
     * so only views registered by then are notified.
     */
    private List<DetailView> detailViews;
    private GoodsView goodsView;
    private CourseView courseView;

    /**
     * Stays null until the first successful coupon fetch and is replaced by each later success.
     * getGoodsCouponsForCustomer changes entries of this list in place.
     */
    private List<CouponsBatchVo> couponsBatchVos;

    /**
     * Returns the stored list itself, so callers see the isGot changes made after a coupon is
     * claimed.
     */
    public List<CouponsBatchVo> getCouponsBatchVos() {
        return couponsBatchVos;
    }

    public GoodsPresenter() {
        detailViews = new ArrayList<>();
    }

    public void setGoodsView(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    public void setCourseView(CourseView courseView) {
        this.courseView = courseView;
    }

    /**
     * Ignores null and any view already present by equals, so a view registered twice still gets
     * each callback once.
     */
    public void addDetailView(DetailView detailView) {
        if (detailView != null && !detailViews.contains(detailView)) {
            detailViews.add(detailView);
        }
    }

    public void removeDetailView(DetailView detailView) {
        if (detailView != null) {
            detailViews.remove(detailView);
        }
    }

    /**
     * Shows the loading state, then always hides it when the request ends. On failure it passes
     * null to goods(), so a GoodsView must handle a null goods object.
     */
    public void getGoods(Context context, long goodsId) {
        if (goodsView != null) {
            goodsView.loading(true);
        }
        RequestExcutor.execute(context, new GoodsDetailRequest(goodsId), new HxJsonCallBack<Goods4SaleVo>(context) {
            @Override
            public void onSuccess(LzyResponse<Goods4SaleVo> response) {
                if (goodsView != null) {
                    goodsView.loading(false);
                    goodsView.goods(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (goodsView != null) {
                    goodsView.loading(false);
                    goodsView.goods(null);
                }
            }
        });
    }

    /**
     * Uses goodsView only for the loading indicator and sends the result to courseView, so both
     * views must be set for the full effect. Either one missing just skips its part.
     */
    public void getCourses(Context context, long goodsId) {
        if (goodsView != null) {
            goodsView.loading(true);
        }
        DataProvider.getGoodsDetail(context, new DataProvider.OnRespondListener<GoodsVo>() {

            @Override
            public void onSuccess(GoodsVo data) {
                if (goodsView != null) {
                    goodsView.loading(false);
                }
                if (courseView != null) {
                    courseView.onCourseSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                // Calls the listener's default failure handling before updating the views.
                super.onFail(message);
                if (goodsView != null) {
                    goodsView.loading(false);
                }
                if (courseView != null) {
                    courseView.onCourseFail();
                }
            }
        }, goodsId);
    }

    /**
     * Receives goods detail results; goods gets null when the request fails.
     */
    public interface GoodsView {
        void goods(Goods4SaleVo goods4SaleVo);

        void loading(boolean isShow);
    }

    public interface CourseView {
        void onCourseSuccess(GoodsVo goodsVo);

        void onCourseFail();
    }

    /**
     * Gets results for category sync and coupon loading or claiming, fanned out to every
     * registered instance.
     */
    public interface DetailView {
        void syncCategorySuccess(String categoryName);

        void syncCategoryFail();

        void onCouponList(List<CouponsBatchVo> couponsBatchVos);

        void onEnableCoupon(CouponsBatchVo orderCoupon, CouponsBatchVo rebuildCoupon);

        void onCouponGetSuccess();
    }

    /**
     * Prefills SharedConfig's category list only when ListUtils reports it empty. It notifies no
     * view, and on failure nothing is stored.
     */
    public void getCategories(final Activity activity) {
        final SharedConfig instance = SharedConfig.getInstance();
        if (ListUtils.isEmpty(instance.getCategories())) {
            DataProvider.getCategoryList(activity, new DataProvider.OnRespondListener<List<CategoryVo>>() {
                @Override
                protected void onSuccess(List<CategoryVo> data) {
                    instance.setCategories(data);
                }
            });
        }
    }


    /**
     * Checks only for a null cache. An empty cached list goes straight to switchCategory, matches
     * nothing and triggers no callback. A fetched list that arrives as null is stored but also
     * triggers no callback.
     */
    public void syncCategory(final Activity activity, final Goods4SaleVo goods4SaleVo, final boolean isAudition) {
        final SharedConfig instance = SharedConfig.getInstance();
        List<CategoryVo> categories = instance.getCategories();

        if (categories == null) {
            DataProvider.getCategoryList(activity, new DataProvider.OnRespondListener<List<CategoryVo>>() {
                @Override
                protected void onSuccess(List<CategoryVo> data) {
                    instance.setCategories(data);
                    if (data != null) {
                        switchCategory(activity, goods4SaleVo, data, isAudition);
                    }
                }

                @Override
                protected void onFail(String message) {
                    // A failed category fetch is reported the same way as a failed server sync.
                    if (detailViews != null) {
                        for (DetailView detailView : detailViews) {
                            detailView.syncCategoryFail();
                        }
                    }
                }
            });
        } else {
            switchCategory(activity, goods4SaleVo, categories, isAudition);
        }
    }

    /**
     * Picks the first non-null category whose id equals the goods' categoryId. For example, goods
     * with category 7 and a list holding 3 and 7 goes on with 7. If nothing matches, no sync
     * happens and no DetailView hears anything.
     */
    private void switchCategory(Activity activity, Goods4SaleVo goods4SaleVo, List<CategoryVo> categories, boolean isAudition) {
        Iterator<CategoryVo> iterator = categories.iterator();
        while (iterator.hasNext()) {
            CategoryVo categoryVo = iterator.next();
            if (categoryVo == null) {
                continue;
            }
            int categoryId = categoryVo.getCategoryId();
            if (goods4SaleVo.getCategoryId() == categoryId) {
                switchDirection(activity, goods4SaleVo, categoryVo, categoryVo.getDirectionList(), isAudition);
                break;
            }
        }
    }

    /**
     * Looks up the goods' direction inside the chosen category, only to get its names. If no
     * direction matches, both names are null, but the sync still goes ahead with the goods' own
     * directionId.
     */
    private void switchDirection(Activity activity, Goods4SaleVo goods4SaleVo, CategoryVo categoryVo, List<DirectionVo> categories, boolean isAudition) {
        int directionId = goods4SaleVo.getDirectionId();

        Iterator<DirectionVo> iterator = categories.iterator();
        DirectionVo temp;
        DirectionVo directionVo = null;
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp == null) {
                continue;
            }
            int directionId1 = temp.getDirectionId();
            if (directionId1 == directionId) {
                directionVo = temp;
                break;
            }
        }

        String directionName = directionVo == null ? null : directionVo.getDirectionName();
        String directionShortName = directionVo == null ? null : directionVo.getDirectionShortName();

        final int categoryId = categoryVo.getCategoryId();
        final String categoryName = categoryVo.getCategoryName();
        changeCategory(activity, goods4SaleVo, isAudition, categoryId, directionId, categoryName, directionName, directionShortName);
    }

    /**
     * Sends the category id and the goods' direction id to the server. On success it either opens
     * LessonActivity (for a non-audition purchase) or tells detail views the new category name.
     * Then it stores the new selection in SharedSession, resets the exam subject index to 0 and
     * posts ChangeCategoryOrDirectionEvent.
     */
    private void changeCategory(final Activity activity, final Goods4SaleVo goods4SaleVo, final boolean isAudition,
                                final int categoryId, final int directionId, final String categoryName,
                                final String directionName, final String directionShortName) {
        DataProvider.syncCateAndDirection(activity, categoryId, goods4SaleVo.getDirectionId(), new DataProvider.OnRespondListener() {
            @Override
            protected void onSuccess(Object data) {
                SharedSession instance = SharedSession.getInstance();
                if (!isAudition) {
                    Intent intent = new Intent(activity, LessonActivity.class);
                    intent.putExtra("GOODS_SALE_VO", goods4SaleVo);
                    intent.putExtra("CATEGORY_CHANGE_DIALOG_DISPLAY", true);
                    intent.putExtra("OLD_CATEGORY", instance.getCategoryName());
                    intent.putExtra("NEW_CATEGORY", categoryName);
                    intent.putExtra("COURSE_TYPE", 212);
                    activity.startActivity(intent);
                } else {
                    if (detailViews != null) {
                        for (DetailView detailView : detailViews) {
                            detailView.syncCategorySuccess(categoryName);
                        }
                    }
                }
                instance.setCategoryName(categoryName);
                SharedConfig instance1 = SharedConfig.getInstance();
                // A new category invalidates the exam subject selection, so it goes back to the
                // first one.
                instance1.setExamSubjectIndex(0);

                instance.setCategoryId(categoryId);
                instance.setDirectionId(directionId);
                instance.setDirectionName(directionName);
                instance.setDirectionShortName(directionShortName);
                // Posted only after every session field is written, so subscribers read the new
                // category and direction.
                EventBus.getDefault().post(new ChangeCategoryOrDirectionEvent());
            }

            @Override
            protected void onFail(String message) {
                // Nothing in the session changes on failure; detail views only get
                // syncCategoryFail.
                if (detailViews != null) {
                    for (DetailView detailView : detailViews) {
                        detailView.syncCategoryFail();
                    }
                }
            }
        });
    }

    /**
     * Returns either an empty list (for null goods or when the stage-point flag is off) or one
     * fixed label.
     */
    public List<String> getGoodsLabel(Goods4SaleVo goods4SaleVo) {
        List<String> data = new ArrayList<>();
        if (goods4SaleVo != null && goods4SaleVo.isShowStagePoint()) {
            data.add("该商品可享受分期免息");
        }
        return data;
    }

    /**
     * Always starts with the same four entries. It then adds up to four more, in a fixed order,
     * from the goods flags. A null vo gives four entries; goods that support refund and free
     * freight give six.
     */
    public List<String> getGoodsService(Goods4SaleVo vo) {
        List<String> data = new ArrayList<>();
        data.add("24小时退费");
        data.add("配套下载");
        data.add("开班电话");
        data.add("电子发票");

        if (vo != null) {
            if (vo.isSupportRefund()) {
                data.add("包含退费");
            }
            if (vo.isSupportRebuild()) {
                data.add("包含重修");
            }
            if (vo.isRelationProtocol()) {
                data.add("电子协议");
            }
            if (vo.isFreeFreight()) {
                data.add("免运费");
            }
        }
        return data;
    }

    /**
     * On success, each DetailView first gets onEnableCoupon, from inside filterCouponsBatch, and
     * then onCouponList with the filtered list. On failure only onCouponList(null) is sent, and
     * the stored coupon list stays unchanged.
     */
    public void getAvailableCouponsForGoods(final Activity activity, int goodsId) {
        DataProvider.getAvailableCouponsForGoods(activity, goodsId, new DataProvider.OnRespondListener<List<CouponsBatchVo>>() {

            @Override
            protected void onSuccess(List<CouponsBatchVo> data) {
                couponsBatchVos = filterAmountOrRebate(data);
                filterCouponsBatch(couponsBatchVos);
                if (detailViews != null) {
                    for (DetailView detailView : detailViews) {
                        detailView.onCouponList(couponsBatchVos);
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                if (detailViews != null) {
                    for (DetailView detailView : detailViews) {
                        detailView.onCouponList(null);
                    }
                }
            }
        });
    }

    /**
     * Builds a new list that keeps, in their original order, only non-null coupons of type 1 or 2.
     * All other types are dropped.
     */
    private List<CouponsBatchVo> filterAmountOrRebate(List<CouponsBatchVo> list) {
        List<CouponsBatchVo> couponsBatchVos = new ArrayList<>();
        for (CouponsBatchVo couponsBatchVo : list) {
            if (couponsBatchVo == null) {
                continue;
            }
            int couponsType = couponsBatchVo.getCouponsType();
            switch (couponsType) {
                case 1:
                case 2:
                    couponsBatchVos.add(couponsBatchVo);
                    break;
            }
        }
        return couponsBatchVos;
    }

    /**
     * Sorts only the local amount and rebate lists, so the stored coupon list keeps the server's
     * order. Either chosen coupon can be null when its kind has no enabled entry.
     */
    private void filterCouponsBatch(List<CouponsBatchVo> couponsBatchVos) {
        final List<CouponsBatchVo> amount = new ArrayList<>();
        final List<CouponsBatchVo> rebate = new ArrayList<>();
        for (CouponsBatchVo couponsBatchVo : couponsBatchVos) {
            if (couponsBatchVo == null) {
                continue;
            }
            int couponsType = couponsBatchVo.getCouponsType();
            if (couponsType == 1) {//Amount
                amount.add(couponsBatchVo);
            } else if (couponsType == 2) {//Rebate
                rebate.add(couponsBatchVo);
            }
        }

        CouponsBatchVo normalCoupons = null;
        if (ListUtils.isNotEmpty(amount)) {
            // Highest face value first. For example, amount coupons worth 50 (disabled), 30 and 10
            // (both enabled) give 30.
            Collections.sort(amount, new Comparator<CouponsBatchVo>() {
                @Override
                public int compare(CouponsBatchVo o1, CouponsBatchVo o2) {
                    return Double.compare(o2.getFaceValue(), o1.getFaceValue());
                }
            });
            normalCoupons = filterEnabledCouponsBatch(amount);
        }

        CouponsBatchVo returnCoupons = null;
        if (ListUtils.isNotEmpty(rebate)) {
            // Lowest face value first, the opposite order from the amount coupons. So the cheapest
            // enabled rebate coupon is chosen.
            Collections.sort(rebate, new Comparator<CouponsBatchVo>() {
                @Override
                public int compare(CouponsBatchVo o1, CouponsBatchVo o2) {
                    return Double.compare(o1.getFaceValue(), o2.getFaceValue());
                }
            });
            returnCoupons = filterEnabledCouponsBatch(rebate);
        }

        if (detailViews != null) {
            for (DetailView detailView : detailViews) {
                detailView.onEnableCoupon(normalCoupons, returnCoupons);
            }
        }
    }

    /**
     * Returns the first non-null entry whose status is "Enabled" in any letter case. It returns
     * null for an empty list or when none match, so the sort order decides the winner.
     */
    private CouponsBatchVo filterEnabledCouponsBatch(List<CouponsBatchVo> list) {
        if (!ListUtils.isEmpty(list)) {
            Iterator<CouponsBatchVo> iterator = list.iterator();
            while (iterator.hasNext()) {
                CouponsBatchVo next = iterator.next();
                if (next == null) {
                    continue;
                }
                String couponsBatchStatus = next.getCouponsBatchStatus();
                if ("Enabled".equalsIgnoreCase(couponsBatchStatus)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Acts only when the response is "success" in any letter case. Other responses and failures
     * leave everything unchanged and notify no one.
     */
    public void getGoodsCouponsForCustomer(Activity activity, final long couponsBatchId) {
        DataProvider.getGoodsCouponsForCustomer(activity, couponsBatchId, new DataProvider.OnRespondListener<String>() {
            @Override
            protected void onSuccess(String data) {
                if ("success".equalsIgnoreCase(data)) {
                    if (couponsBatchVos != null) {
                        // Marks only the first stored coupon with the claimed batch id. The event
                        // and callbacks below still fire if none matches or nothing is stored yet.
                        for (CouponsBatchVo couponsBatchVo : couponsBatchVos) {
                            if (couponsBatchVo == null) {
                                continue;
                            }
                            long id = couponsBatchVo.getId();
                            if (id == couponsBatchId) {
                                couponsBatchVo.setIsGot(1);
                                break;
                            }
                        }
                    }
                    EventBus.getDefault().post(new CouponEvent());
                    if (detailViews != null) {
                        for (DetailView detailView : detailViews) {
                            detailView.onCouponGetSuccess();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * Detail views registered later will still get responses to requests already in flight; views
     * cleared here will not.
     */
    public void clearDetailViews() {
        detailViews.clear();
    }
}
