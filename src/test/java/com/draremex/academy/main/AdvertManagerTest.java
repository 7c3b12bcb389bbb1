/*
 * Tests how AdvertManager acts on adverts. dispatchRoute turns an AdVo parsed from JSON into a
 * started activity or into nothing, and its boolean result says which happened.
 * requestVodActivityAdVo replaces the video-page advert the singleton stores. Each test first
 * points the app at the test server and builds a bare Activity to act as host. Adverts are built
 * by Gson from literal JSON, so the JSON keys must match AdVo's fields. waitForStartedActivity
 * returns null when nothing starts within its wait, which is what the negative tests assert.
 */
package com.draremex.academy.main;

import android.app.Activity;
import android.content.Intent;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.discover.GoodsActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An advert's tap (banners, live rooms, play lists): a web page or a goods page, by its type. */
@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        // setup() takes the host through create, start and resume, so it can start the activity an
        // advert routes to.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AdVo ad(String json) {
        return new Gson().fromJson(json, AdVo.class);
    }

    @Test
    public void webAdvertOpensItsPage() {
        assertTrue(AdvertManager.getInstance().dispatchRoute(host, ad("{\"adId\":1,\"type\":0,\"contentUrl\":\"https://m.example/a.html\"}")));
        Intent next = AppTestSupport.waitForStartedActivity(1000);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example/a.html", next.getStringExtra("WEB_URL"));
    }

    @Test
    public void webAdvertWithAnotherSchemeOpensNothing() {
        // A type-0 advert only opens a web page for a web URL; a tel: link makes dispatchRoute
        // return false and start nothing.
        assertFalse(AdvertManager.getInstance().dispatchRoute(host, ad("{\"adId\":1,\"type\":0,\"contentUrl\":\"tel:10086\"}")));
        assertNull(AppTestSupport.waitForStartedActivity(300));
    }

    @Test
    public void goodsAdvertOpensTheGoodsOfItsParam() {
        // The param is itself a JSON string, so its quotes are escaped twice; the goodsId 5004
        // read from it reaches GoodsActivity as a long extra.
        assertTrue(AdvertManager.getInstance().dispatchRoute(host, ad("{\"adId\":2,\"type\":4,\"param\":\"{\\\"goodsId\\\":5004}\"}")));
        Intent next = AppTestSupport.waitForStartedActivity(1000);
        assertEquals(GoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5004L, next.getLongExtra("GOODS_ID", -1));
    }

    @Test
    public void aVideoPageWithoutAnAdvertGetsNoneAfterOneThatHadOne() {
        AdvertManager manager = AdvertManager.getInstance();
        // The manager is a singleton, so the second request must clear the advert kept from the
        // first. Page "6" has an advert on the test server and page "8" has none.
        manager.requestVodActivityAdVo(host, "6", 0);
        assertTrue(AppTestSupport.waitUntil(() -> manager.getVodAdVo() != null, 5000));
        manager.requestVodActivityAdVo(host, "8", 0);
        assertTrue(AppTestSupport.waitUntil(() -> manager.getVodAdVo() == null, 5000));
    }

    @Test
    public void goodsAdvertWithoutParamOpensNothing() {
        // A type-2 advert with no param has no goods to open, so it returns false.
        assertFalse(AdvertManager.getInstance().dispatchRoute(host, ad("{\"adId\":3,\"type\":2}")));
        assertNull(AppTestSupport.waitForStartedActivity(300));
    }
}
