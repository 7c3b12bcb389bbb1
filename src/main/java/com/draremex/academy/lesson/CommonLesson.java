/*
 * Static helpers for the lesson screens: they keep the user's chosen goods ids and their subjects
 * in SharedConfig, filter goods lists against those ids, build styled pager indicators and titles,
 * and start agreement signing. The saved ids are a comma-separated string written by the
 * saveGoodsIds methods and read back by getGoodsSet. getValidateGoods and getSelectGoods use that
 * set to keep only the chosen goods. toSign shows an AgreementDialog and, on OK, opens WebActivity
 * on the agreement URL built from session and goods values.
 */
package com.draremex.academy.lesson;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.text.TextPaint;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CategoryGoodsVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.UserGoodsVo;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.main.WebActivity;
import com.draremex.academy.network.URL;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.EncryptUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.draremex.academy.R;

public class CommonLesson {
    /**
     * Collects every non-null subject of every non-null goods item into one set and stores it.
     * Duplicates collapse by SubjectVo's equality, and an empty or null list leaves the stored
     * subjects unchanged.
     */
    public static void saveSubjectsIds(List<GoodsVo> goods) {
        if (!ListUtils.isEmpty(goods)) {
            HashSet<SubjectVo> subjectsCache = new HashSet<>();
            for (GoodsVo goodsVo : goods) {
                if (goodsVo != null) {
                    List<SubjectVo> subjects = goodsVo.getSubjects();
                    if (!ListUtils.isEmpty(subjects)) {
                        for (SubjectVo subjectVo : subjects) {
                            if (subjectVo != null) {
                                subjectsCache.add(subjectVo);
                            }
                        }
                    }
                }
            }
            SharedConfig.getInstance().setLessonSubjects(subjectsCache);
        }
    }

    public static void saveGoodsIds(List<GoodsVo> goods) {
        // Defaults to saving only checked goods.
        saveGoodsIds(goods, true);
    }

    /**
     * Writes the ids as a comma-separated string, skipping nulls, id 0 and, when onlyOneChecked is
     * true, unchecked items. For example, checked ids 5 and 8, a checked 0 and an unchecked 9 give
     * "5,8". An empty list clears the stored ids, but a list with nothing to keep leaves the old
     * value in place.
     */
    public static void saveGoodsIds(List<GoodsVo> goods, boolean onlyOneChecked) {
        if (ListUtils.isEmpty(goods)) {
            SharedConfig.getInstance().setGoodsIds(null);
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            GoodsVo goodsVo = goods.get(i);
            if (goodsVo != null) {
                if (onlyOneChecked && !goodsVo.isChecked()) {
                    continue;
                }
                if (goodsVo.getGoodsId() != 0) {
                    // A comma goes in only once something has been appended, so there is no
                    // leading separator.
                    if (!TextUtils.isEmpty(ids)) {
                        ids.append(",");
                    }
                    ids.append(goodsVo.getGoodsId());
                }
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            SharedConfig.getInstance().setGoodsIds(ids.toString());
        }
    }

    /**
     * Same as saveGoodsIds with checking on, except that an empty or null list returns without
     * clearing the stored ids.
     */
    public static void saveGoodsIdsIgnoreCheck(List<GoodsVo> goods) {
        if (ListUtils.isEmpty(goods))
            return;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            GoodsVo goodsVo = goods.get(i);
            if (goodsVo != null) {
                if (!goodsVo.isChecked()) {
                    continue;
                }
                if (goodsVo.getGoodsId() != 0) {
                    if (!TextUtils.isEmpty(ids)) {
                        ids.append(",");
                    }
                    ids.append(goodsVo.getGoodsId());
                }
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            SharedConfig.getInstance().setGoodsIds(ids.toString());
        }
    }

    /**
     * Parses the stored string back into ids, keeping their order and dropping duplicates, blanks,
     * 0 and entries that are not integers. For example, "12,,7,0,7" gives 12 then 7. It returns an
     * empty set, never null, when nothing is stored.
     */
    public static Set<Integer> getGoodsSet() {
        LinkedHashSet<Integer> allIds = new LinkedHashSet<>();
        String goodsIds = SharedConfig.getInstance().getGoodsIds();
        if (StringUtils.isBlank(goodsIds))
            return allIds;
        String[] ids = goodsIds.split(",");
        List<String> idList = Arrays.asList(ids);
        for (String id : idList) {
            if (StringUtils.isNotBlank(id)) {
                try {
                    int intId = Integer.parseInt(id);
                    if (intId != 0)
                        allIds.add(intId);
                } catch (NumberFormatException e) {
                    // A bad entry is logged and skipped so the rest still parse.
                    Ln.e(e);
                }
            }
        }
        return allIds;
    }

    /**
     * Returns the unexpired goods of the current category from userGoodsVo, and with onlyChecked
     * only those whose id is in the saved set. Nothing is returned until goods ids have been saved
     * once, even with onlyChecked false.
     */
    public static List<GoodsVo> getValidateGoods(UserGoodsVo userGoodsVo, boolean onlyChecked) {
        SharedConfig sharedConfig = SharedConfig.getInstance();
        int categoryId = sharedConfig.getCategoryId();
        List<GoodsVo> validateGoods = new ArrayList<>();
        if (sharedConfig.hasSetGoodsIds()) {
            Set<Integer> goodsSet = getGoodsSet();
            List<CategoryGoodsVo> goodsInfo = userGoodsVo.getGoodsInfo();
            if (ListUtils.isNotEmpty(goodsInfo)) {
                for (CategoryGoodsVo categoryGoodsVo : goodsInfo) {
                    // Only the group matching the saved category id is read; other categories are
                    // ignored.
                    if (categoryGoodsVo != null && categoryGoodsVo.getCategoryId() == categoryId) {
                        List<GoodsVo> goodsList = categoryGoodsVo.getGoodsList();
                        if (ListUtils.isNotEmpty(goodsList)) {
                            for (GoodsVo goodsVo : goodsList) {
                                if (goodsVo != null) {
                                    // Expired goods are left out whether or not they are checked.
                                    if (!goodsVo.isOverTime()) {
                                        if (onlyChecked) {
                                            if (goodsSet.contains(goodsVo.getGoodsId())) {
                                                validateGoods.add(goodsVo);
                                            }
                                        } else {
                                            validateGoods.add(goodsVo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return validateGoods;
    }

    /**
     * Gathers the subjects of the given goods that have a nonzero module count, in first-seen
     * order. A subject shared by two goods is listed once.
     */
    public static List<SubjectVo> getSubjectsFromGoods(List<GoodsVo> validateGoods) {
        Set<SubjectVo> subjects = new LinkedHashSet<>();
        if (ListUtils.isNotEmpty(validateGoods)) {
            for (GoodsVo goodsVo : validateGoods) {
                if (goodsVo != null) {
                    List<SubjectVo> goodsSubjects = goodsVo.getSubjects();
                    if (ListUtils.isNotEmpty(goodsSubjects)) {
                        for (SubjectVo goodsSubject : goodsSubjects) {
                            if (goodsSubject.getModuleCount() != 0) {
                                subjects.add(goodsSubject);
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(subjects);
    }

    /**
     * Drops nulls and expired goods, keeping order; returns an empty list for empty or null input.
     */
    public static List<GoodsVo> getInTimeGoods(List<GoodsVo> goods) {
        List<GoodsVo> result = new ArrayList<>();
        if (ListUtils.isEmpty(goods))
            return result;
        for (GoodsVo good : goods) {
            if (good != null && !good.isOverTime()) {
                result.add(good);
            }
        }
        return result;
    }

    /**
     * Keeps the goods whose ids are in the saved set, in the given order; with nothing saved the
     * result is empty.
     */
    public static List<GoodsVo> getSelectGoods(List<GoodsVo> goods) {
        List<GoodsVo> allGoods = new ArrayList<>();
        Set<Integer> goodsSet = getGoodsSet();
        if (!ListUtils.isEmpty(goods)) {
            for (GoodsVo good : goods) {
                if (goodsSet.contains(good.getGoodsId()))
                    allGoods.add(good);
            }
        }
        return allGoods;
    }

    /**
     * Builds a rounded line indicator 20dp wide and 2dp high in the given color. It returns null
     * when the context or its resources are missing, so callers must check.
     */
    public static LinePagerIndicator getPagerIndicator(Context context, @ColorRes int colorId) {
        LinePagerIndicator pagerIndicator = null;
        if (context != null && context.getResources() != null) {
            pagerIndicator = new LinePagerIndicator(context);
            pagerIndicator.setRoundRadius(6.0F);
            pagerIndicator.setMode(2);
            pagerIndicator.setLineWidth(DimentionUtils.convertDpToPx(20));
            pagerIndicator.setLineHeight(DimentionUtils.convertDpToPx(2));
            pagerIndicator.setColors(context.getResources().getColor(colorId));
        }
        return pagerIndicator;
    }

    public static LinePagerIndicator getPagerIndicatorNew(Context context) {
        return getPagerIndicator(context, R.color.color_DBBA6E);
    }

    /**
     * Default indicator in text_blue_color; getPagerIndicatorNew above differs only in color.
     */
    public static LinePagerIndicator getPagerIndicator(Context context) {
        return getPagerIndicator(context, R.color.text_blue_color);
    }

    public static SimplePagerTitleView getPagerTitle(Context context) {
        // Defaults: normal weight, size 15, body color when unselected and blue when selected.
        return getPagerTitle(context, false, 15);
    }

    public static SimplePagerTitleView getPagerTitle(Context context, @ColorRes int normalColorId, @ColorRes int selectedColorId) {
        return getPagerTitle(context, false, 15, normalColorId, selectedColorId);
    }

    public static SimplePagerTitleView getPagerTitle(Context context, boolean isBoldTitle, int size) {
        return getPagerTitle(context, isBoldTitle, size,
                R.color.text_body_color, R.color.text_blue_color);
    }

    /**
     * Builds a single-line title with separate normal and selected colors, and fakes bold on the
     * paint when asked. It returns null when the context or its resources are missing.
     */
    public static SimplePagerTitleView getPagerTitle(Context context, boolean isBoldTitle, int size,
                                                     @ColorRes int normalColorId, @ColorRes int selectedColorId) {
        SimplePagerTitleView pagerTitleView = null;
        if (context != null && context.getResources() != null) {
            pagerTitleView = new SimplePagerTitleView(context);
            pagerTitleView.setNormalColor(context.getResources().getColor(normalColorId));
            pagerTitleView.setSelectedColor(context.getResources().getColor(selectedColorId));
            pagerTitleView.setTextSize(size);
            pagerTitleView.setLines(1);
            if (isBoldTitle) {
                TextPaint paint = pagerTitleView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
            }
        }
        return pagerTitleView;
    }

    /**
     * Like getPagerTitle with its defaults, but returns the color-transition title type; it is
     * also null without a context or resources.
     */
    public static ColorTransitionPagerTitleView getCTPagerTitle(Context context) {
        ColorTransitionPagerTitleView pagerTitleView = null;
        if (context != null && context.getResources() != null) {
            pagerTitleView = new ColorTransitionPagerTitleView(context);
            pagerTitleView.setNormalColor(context.getResources().getColor(R.color.text_body_color));
            pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.text_blue_color));
            pagerTitleView.setTextSize(15);
            pagerTitleView.setLines(1);
        }
        return pagerTitleView;
    }

    /**
     * Does nothing for a null goods item; otherwise it shows the agreement prompt, and only OK
     * leads on.
     */
    public static void toSign(final Context context, final GoodsVo goodsVo) {
        if (goodsVo != null) {
            AgreementDialog dialog = new AgreementDialog(context, goodsVo, new OnBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    // The signing URL carries the session key and uid along with the goods id,
                    // protocol id and order values. The map is passed to getUrlParamsByMap, and
                    // its result is appended to USER_AGREEMENT.
                    Map<String, String> params = new HashMap<>();
                    params.put("sk", SharedSession.getInstance().getSk());
                    params.put("uid", String.valueOf(SharedSession.getInstance().getUid()));
                    params.put("app_key", URL.APP_KEY);
                    params.put("goodsId", String.valueOf(goodsVo.getGoodsId()));
                    params.put("protocolId", String.valueOf(goodsVo.getProtocolId()));
                    params.put("orderId", String.valueOf(goodsVo.getOrderId()));
                    params.put("orderGoodsId", String.valueOf(goodsVo.getOrderGoodsId()));
                    params.put("encrypt_key", EncryptUtils.http_security_key);
                    String url = URL.USER_AGREEMENT + StringUtils.getUrlParamsByMap(params);
                    // WebActivity is given the URL, an empty title and two flags set to true
                    // through these extras.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("WEB_URL", url);
                    intent.putExtra("WEB_TITLE", "");
                    intent.putExtra("WEB_SCROLLER_SHOW", true);
                    intent.putExtra("WEB_CLOSE_DIRECT", true);
                    context.startActivity(intent);
                }

                @Override
                public void onNegativeClick() {

                }
            });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }
}
