/*
 * Tracks the goods offered in a session and tells registered listeners when the current goods
 * changes. Items are kept in an insertion-ordered set: a push adds an item and makes it current,
 * while a back message removes the item with the same goods id and picks a new current one through
 * getFirstLiveGoods. setLiveGoods fills the set from a list, and isLive decides how the current
 * item is picked. Listeners are called in registration order, and one added later can call
 * initState to catch up.
 */
package com.draremex.academy.discover;

import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class GoodsController {

    // whether the goods component is used in live or not.
    public boolean isLive = true;

    private boolean soldOut;
    private LiveGoodsResponse currentLiveGoods;
    /**
     * Insertion order matters because getFirstLiveGoods walks this set from the start; an item
     * equal to one already present is not added again.
     */
    private LinkedHashSet<LiveGoodsResponse> currentGoodsSet = new LinkedHashSet<>();
    /**
     * A listener registered twice is still notified only once.
     */
    private LinkedHashSet<GoodsStateListener> listenerSet = new LinkedHashSet<>();

    public void registerStateListener(GoodsStateListener listener) {
        if (listener != null) {
            listenerSet.add(listener);
        }
    }

    public void removeStateListener(GoodsStateListener listener) {
        listenerSet.remove(listener);
    }

    public LiveGoodsResponse getCurrentLiveGoods() {
        return currentLiveGoods;
    }

    public void onReceivePush(LiveGoodsResponse liveGoodsResponse) {
        if (liveGoodsResponse == null) {
            return;
        }

        currentLiveGoods = liveGoodsResponse;
        currentGoodsSet.add(liveGoodsResponse);

        // Each listener gets the update first, then showIcon, then showGoods.
        for (GoodsStateListener listener : listenerSet) {
            listener.onGoodsUpdate(currentLiveGoods);
            listener.showIcon();
            listener.showGoods();
        }
    }

    public void onReceiveBack(LiveGoodsResponse liveGoodsResponse) {
        // Only the first item whose goods id matches is removed; breaking right after remove also
        // keeps the loop from going on over a changed set, which would throw
        // ConcurrentModificationException.
        for (LiveGoodsResponse goodsResponse : currentGoodsSet) {
            if (goodsResponse != null && liveGoodsResponse != null
                    && goodsResponse.getGoodsId() == liveGoodsResponse.getGoodsId()) {
                currentGoodsSet.remove(goodsResponse);
                break;
            }
        }
        // Runs even when nothing was removed, for example with a null argument, so listeners are
        // still told about the recomputed goods.
        currentLiveGoods = getFirstLiveGoods();
        for (GoodsStateListener listener : listenerSet) {
            listener.onGoodsUpdate(currentLiveGoods);
            listener.backGoods();
            // The icon is hidden only when no goods remain to show.
            if (currentLiveGoods == null) {
                listener.hideIcon();
            }
        }
    }

    void setLiveGoods(List<LiveGoodsResponse> goodsList) {
        if (ListUtils.isNotEmpty(goodsList)) {
            // Outside live mode a list with no stock anywhere is ignored entirely: stocks [0, 0]
            // return here, while [0, 3] are added.
            if (!isLive) {
                soldOut = true;
                for (LiveGoodsResponse goods : goodsList) {
                    if (goods != null && goods.getCurGoodStock() > 0) {
                        soldOut = false;
                    }
                }
                if (soldOut) {
                    return;
                }
            }

            currentGoodsSet.addAll(goodsList);
        }
        // Runs even for a null or empty list; onReceivePush returns on null, so listeners are
        // notified only when some goods can be chosen.
        onReceivePush(getFirstLiveGoods());
    }

    /**
     * Live mode returns the last non-null item, so [A, B, C] gives C; otherwise it returns the
     * first item with stock, so stocks [0, 2, 5] give the second.
     */
    private LiveGoodsResponse getFirstLiveGoods() {
        LiveGoodsResponse firstLiveGoods = null;
        for (LiveGoodsResponse liveGoodsResponse : currentGoodsSet) {
            if (liveGoodsResponse != null) {
                if (isLive) {
                    firstLiveGoods = liveGoodsResponse;
                } else  if (liveGoodsResponse.getCurGoodStock() > 0) {
                    firstLiveGoods = liveGoodsResponse;
                    break;
                }
            }
        }
        return firstLiveGoods;
    }

    /**
     * Expects a non-null listener and does not add it to listenerSet; it only syncs the icon and
     * goods once.
     */
    public void initState(GoodsStateListener listener) {
        if (currentLiveGoods == null) {
            listener.hideIcon();
            return;
        }
        listener.onGoodsUpdate(currentLiveGoods);
        listener.showIcon();
    }


    public List<LiveGoodsResponse> getCurrentGoodsList() {
        // The copy stops callers from changing the set, but the items themselves are shared.
        return new ArrayList<>(currentGoodsSet);
    }

    /**
     * Raises the sold count of the first matching item that still has stock, then tells listeners
     * through stockNumLess.
     */
    public void lessGoodsStockNum(LiveGoodsResponse goods) {
        if (goods == null) {
            return;
        }
        for (LiveGoodsResponse currentGoods : currentGoodsSet) {
            if (currentGoods != null && goods.getGoodsId() == currentGoods.getGoodsId()
                    && currentGoods.getCurGoodStock() > 0) {
                currentGoods.setGoodsSoldNum(currentGoods.getGoodsSoldNum() + 1);
                for (GoodsStateListener listener : listenerSet) {
                    listener.stockNumLess(currentGoods);
                }
                return;
            }
        }
    }


    /**
     * Every method is empty, so a listener overrides only the calls it needs.
     */
    public static class GoodsStateListener {

        public void onGoodsUpdate(LiveGoodsResponse goods) {}

        public void showIcon() {}
        public void hideIcon() {}

        public void showGoods() {}

        public void backGoods() {}

        public void stockNumLess(LiveGoodsResponse goods) {}
    }
}
