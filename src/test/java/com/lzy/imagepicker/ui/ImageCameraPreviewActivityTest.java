/*
 * Follows a photo from a question-adding screen through the image picker, the camera and the
 * preview, back into the screen's image fragment. Robolectric's records of activities started for
 * a result pass each screen's result to the one that asked for it. setUp clears FileProvider's
 * cached roots, grants the camera permission, registers an activity for the capture intent, logs
 * in and opens QuestionAnswerAddingActivity from the selection screen. openPicker runs before
 * takePhoto: it returns the grid and keeps the picker's intent. takePhoto writes the photo file or
 * leaves it empty and returns the preview's intent, which each test then drives.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.question.QuestionAnswerAddingActivity;
import com.draremex.academy.question.QuestionAnswerListActivityTest;
import com.draremex.academy.question.QuestionSelectionActivity;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo taken from the picker that a photo screen opens, previewed and confirmed, joins the screen's images. */
@RunWith(RobolectricTestRunner.class)
public class ImageCameraPreviewActivityTest {

    /**
     * The screen that opens the picker and finally receives the picked items.
     */
    private QuestionAnswerAddingActivity ask;
    /**
     * The screen's image fragment; its list of image data is the end result the tests check.
     */
    private BaseImageAddFragment images;
    /**
     * Kept because the grid's result must be delivered back to the adding screen under this same
     * intent.
     */
    private Intent pickerIntent;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.pointAppAtServer();
        // FileProvider keeps the roots it read in a static map; a new test's application has other
        // directories, as a new process would, so the old roots are dropped.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so taking a photo does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent the picker starts
        // resolves to a camera.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        QuestionAnswerListActivityTest.logIn("13800000901");
        QuestionSelectionActivity selection = Robolectric.buildActivity(QuestionSelectionActivity.class).setup().get();
        CommonStart.toQuestionAddActivity(selection, -1, 1, 9, 3, "31", "实务", null, null, 0, 121);
        // CommonStart only records the start of the adding screen; the recorded intent is launched
        // here.
        ask = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(1000));
        // The fragment in layout_image holds both the added images and the add tile.
        images = (BaseImageAddFragment) ask.getSupportFragmentManager().findFragmentById(R.id.layout_image);
    }

    /** Taps the screen's add tile, chooses the gallery in its dialog and opens the picker the screen starts. */
    private ActivityController<ImageGridActivity> openPicker() {
        RecyclerView tiles = images.getView().findViewById(R.id.iv_list);
        // A single child is the add tile alone, since nothing has been added yet.
        assertTrue(AppTestSupport.waitUntil(() -> tiles.getChildCount() == 1, 3000));
        AppTestSupport.tap(tiles.getChildAt(0).findViewById(R.id.iv));
        // A one-element array lets the polling lambda store the dialog it finds; if several
        // AddPictureDialogs exist, the last one wins.
        AddPictureDialog[] dialog = new AddPictureDialog[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : images.getChildFragmentManager().getFragments()) {
                dialog[0] = f instanceof AddPictureDialog ? (AddPictureDialog) f : dialog[0];
            }
            // The dialog only counts once its Dialog exists, because its gallery view is read from
            // that Dialog next.
            return dialog[0] != null && dialog[0].getDialog() != null;
        }, 3000));
        AppTestSupport.tap(dialog[0].getDialog().findViewById(R.id.tv_gallery));
        // The gallery choice starts ImageGridActivity for a result from the adding screen.
        ShadowActivity.IntentForResult grid = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        pickerIntent = grid.intent;
        return Robolectric.buildActivity(ImageGridActivity.class, grid.intent).setup();
    }

    /** Taps 拍照 in the picker and answers for the camera app, which has written the photo or not. */
    private Intent takePhoto(ImageGridActivity grid, boolean written) throws IOException {
        AppTestSupport.tap(findText(grid.getWindow().getDecorView(), "拍照"));
        ShadowActivity.IntentForResult capture = shadowOf(grid).getNextStartedActivityForResult();
        // The intent's text is the failure message, so a wrong start shows what was actually
        // started.
        assertEquals(capture.intent.toString(), MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The picker names its target file through EXTRA_OUTPUT, and a camera writes the photo
        // there.
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file the picker expects the photo in; when written is false, nothing is written to
        // it.
        File photo = ImagePicker.getInstance().getTakeImageFile();
        if (written) {
            // A 64x48 landscape JPEG, so the rotation test can tell upright from sideways by
            // comparing its sides.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF33AA66);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // RESULT_OK with no data, which is how a camera that wrote to EXTRA_OUTPUT answers; the
        // grid then starts the preview for that file.
        shadowOf(grid).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult preview = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(ImageCameraPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview receives the photo's absolute path in its path extra.
        assertEquals(photo.getAbsolutePath(), preview.intent.getStringExtra("path"));
        return preview.intent;
    }

    @Test
    public void aConfirmedPhotoIsReturnedToTheScreenThatOpenedThePicker() throws IOException {
        ActivityController<ImageGridActivity> grid = openPicker();
        Intent previewIntent = takePhoto(grid.get(), true);
        String path = previewIntent.getStringExtra("path");

        ImageCameraPreviewActivity preview = Robolectric.buildActivity(ImageCameraPreviewActivity.class, previewIntent).setup().get();
        CheckBox original = preview.findViewById(R.id.isOri);
        // The original-size label ends in the file's size, either as (NB) in bytes or as a value
        // ending in K).
        assertTrue(original.getText().toString(), original.getText().toString().endsWith("(" + new File(path).length() + "B)")
                || original.getText().toString().endsWith("K)"));
        assertNotNull(((ImageView) preview.findViewById(R.id.image)).getDrawable());
        // Checking the original-size box makes isOri true in the result.
        original.setChecked(true);
        AppTestSupport.tap(preview.findViewById(R.id.txt_more));
        assertTrue(preview.isFinishing());
        Intent confirmed = shadowOf(preview).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(confirmed.getBooleanExtra("isOri", false));

        // The grid receives the preview's result under the preview's intent, then finishes with
        // RESULT_CODE_ITEMS and the picked items.
        shadowOf(grid.get()).receiveResult(previewIntent, Activity.RESULT_OK, confirmed);
        assertTrue(grid.get().isFinishing());
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid.get()).getResultCode());
        Intent picked = shadowOf(grid.get()).getResultIntent();
        // Passes the grid's result to the adding screen under the picker intent kept by
        // openPicker.
        shadowOf(ask).receiveResult(pickerIntent, ImagePicker.RESULT_CODE_ITEMS, picked);
        // The image list updates asynchronously, so it is polled until it holds exactly one item,
        // with the taken photo's path.
        assertTrue(AppTestSupport.waitUntil(() -> images.getImageDatas().size() == 1
                && path.equals(images.getImageDatas().get(0).path), 5000));
    }

    @Test
    public void aPhotoTakenTurnedThe270DegreeWayIsPreviewedUpright() throws IOException {
        ActivityController<ImageGridActivity> grid = openPicker();
        Intent previewIntent = takePhoto(grid.get(), true);
        // Marks the written file as turned 270 degrees in its EXIF data before the preview reads
        // it.
        android.media.ExifInterface exif = new android.media.ExifInterface(previewIntent.getStringExtra("path"));
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        ImageCameraPreviewActivity preview = Robolectric.buildActivity(ImageCameraPreviewActivity.class, previewIntent).setup().get();
        android.graphics.drawable.Drawable shown = ((ImageView) preview.findViewById(R.id.image)).getDrawable();
        // The 64x48 photo stands upright once turned.
        assertTrue(shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight(), shown.getIntrinsicHeight() > shown.getIntrinsicWidth());
    }

    @Test
    public void aPhotoTheCameraNeverWroteClosesThePreviewAndAddsNothing() throws IOException {
        ActivityController<ImageGridActivity> grid = openPicker();
        Intent previewIntent = takePhoto(grid.get(), false);
        ImageCameraPreviewActivity preview = Robolectric.buildActivity(ImageCameraPreviewActivity.class, previewIntent).setup().get();
        // With no image at the path, the preview finishes at once and reports RESULT_CANCELED.
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        // Passing the cancel back to the grid must leave the grid open.
        shadowOf(grid.get()).receiveResult(previewIntent, Activity.RESULT_CANCELED, null);
        assertFalse(grid.get().isFinishing());
        // The done button still counts 0 selected out of the picker's limit, so nothing was added.
        assertNotNull(findText(grid.get().getWindow().getDecorView(), "完成(0/" + ImagePicker.getInstance().getSelectLimit() + ")"));
    }
}
