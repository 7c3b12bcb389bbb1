/*
 * Checks ImageActivity in two steps. It writes a 40×30 PNG into the cache directory, opens the
 * activity with that file's URI, and asserts that the photo view got a drawable. It then sends a
 * down/up pair at the view's centre as a tap and waits for the activity to finish.
 */
package com.draremex.academy.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The zoomable image: shows the image of the intent's URI; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void showsTheImageAndATapClosesIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).setData(Uri.fromFile(file));
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_photo);
        assertNotNull(image.getDrawable());

        // Both events share the down time t, and the up comes 50 ms later, so the pair reads as
        // one short tap at a single point.
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Waits rather than asserting at once, in case the tap is recognised through posted work.
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 2000));
    }
}
