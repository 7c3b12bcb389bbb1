package com.alipay.apmobilesecuritysdk.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The security SDK's property store: a value saved under a property and key reads back, beside the keys saved before. */
@RunWith(RobolectricTestRunner.class)
public class SecurityStoreTest {

    @Test
    public void aSavedPropertyValueReadsBackBesideTheEarlierOne() {
        a.a("apdid.test", "tid", "t-1");
        a.a("apdid.test", "utdid", "u-2");

        assertEquals("t-1", a.a("apdid.test", "tid"));
        assertEquals("u-2", a.a("apdid.test", "utdid"));
    }
}
