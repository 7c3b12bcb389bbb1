/*
 * Exercises the refund application form OrderApplyActivity for the logged-in student's paid goods
 * 5002. In setUp the form is reached through CommonStart.toOrderApplyActivity with the exam area
 * already known. Tests fill the RestudyRequestItem rows and open the ID card, score screenshot and
 * lesson sub-screens through OrderApplyRefundPathActivityTest's openForResult and handBack
 * helpers. Gallery picks are fed back through pickFromGallery. Results are checked on the form's
 * rows, on toasts, and in the StandInServer tables refundApplies and uploads. The last test
 * reaches the form from the order list instead, where the exam area must be picked first.
 */
package com.draremex.academy.order.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.order.OrderTestSupport;
import com.draremex.academy.view.RestudyRequestItem;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderApplyActivityTest {

    /**
     * Recreated by setUp for each test; field, submit, open and rowText all act on this instance.
     */
    private OrderApplyActivity activity;

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.logInStudent();
        // A refund of the student's paid goods 5002 whose exam area is known opens straight on the form.
        OrderRefundApplyVo vo = new Gson().fromJson("{goodsId:5002,customerGoodsId:5,refundApplyType:0,"
                + "refundApplyButtonFlag:3,selectExamAreaPage:false}", OrderRefundApplyVo.class);
        // A bare activity serves only as the caller, so the intent that CommonStart builds can be
        // taken from its shadow and launched.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The goods and customer goods ids repeat the bean's 5002 and 5, and the order id 78002
        // matches the order number text NO78002.
        CommonStart.toOrderApplyActivity(from, vo, 78002, 5002L, 5L, new ArrayList<>(), "NO78002", 9);
        activity = AppTestSupport.launch(shadowOf(from).getNextStartedActivity());
        // Runs whatever the launch posted to the main looper before a test starts typing into the
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the EditText inside a form row; the row's id names the field, as with
     * rri_customer_name.
     */
    private void field(int id, String text) {
        ((RestudyRequestItem) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Idles after the tap, so callers can read the resulting toast at once, as
     * wrongNamePhoneOrIdNumberGetTheirToasts does without waiting.
     */
    private void submit() {
        AppTestSupport.tap(activity.findViewById(R.id.txt_submit));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refundApplicationIsRecordedByTheServer() {
        field(R.id.rri_customer_name, "张三");
        field(R.id.rri_phone_number, "13800000001");
        field(R.id.rri_id_card_number, "11010119900307123X");
        // The ID card screen hands back the uploaded photos.
        AppTestSupport.tap(activity.findViewById(R.id.id_card_photo));
        shadowOf(Looper.getMainLooper()).idle();
        // The ID card screen is only recorded and never runs here; the test answers for it with
        // receiveResult.
        Intent idCard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderApplyIDCardAddActivity.class.getName(), idCard.getComponent().getClassName());
        // The list holds the front first, then the back; the server's idCardPictures later joins
        // them with a comma in that order.
        ImageQiniuResponse photos = new ImageQiniuResponse();
        photos.setImageList(new ArrayList<>(Arrays.asList("http://img/front.jpg", "http://img/back.jpg")));
        shadowOf(activity).receiveResult(idCard, Activity.RESULT_OK, new Intent().putExtra("ORDER_APPLY_IDCARD", photos));
        // Answering that the exam was not sat leaves out the score row that tv_join_exam would
        // show, so no screenshots are needed before submitting.
        AppTestSupport.tap(activity.findViewById(R.id.tv_no_join_exam));
        shadowOf(Looper.getMainLooper()).idle();
        submit();
        // Submitting first asks through a CommonDialog. The wait also requires that dialog's
        // Dialog to exist, since the tap below needs its btn_ok view.
        assertTrue(AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonDialog && ((CommonDialog) f).getDialog() != null), 5000));
        // Confirms every CommonDialog found; the server row appears only after this confirmation.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                AppTestSupport.tap(((CommonDialog) f).getDialog().findViewById(R.id.btn_ok));
            }
        }
        // The row is awaited because it arrives after the tap. A count of exactly one means the
        // application was recorded once.
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("refundApplies").size() == 1, 10000));
        JsonObject row = StandInServer.state().copy("refundApplies").get(0).getAsJsonObject();
        assertEquals("张三", row.get("contactName").getAsString());
        assertEquals(0, row.get("applyType").getAsInt());
        assertEquals("http://img/front.jpg,http://img/back.jpg", row.get("idCardPictures").getAsString());
        // started skips any other started activities until the audit status screen appears, and
        // that screen's ORDER_APPLY_IS_REFUND extra must be true.
        assertTrue(OrderApplyRefundPathActivityTest.started(OrderRefundAuditStatusActivity.class)
                .getBooleanExtra("ORDER_APPLY_IS_REFUND", false));
        // The form finishes itself once the application is accepted.
        assertTrue(activity.isFinishing());
    }

    /** A picture as the gallery holds it. */
    private File picture(String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        // The file is a real 40 by 30 JPEG, not an empty file, so the screens can decode and show
        // it; distinct names keep successive picks apart in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Chooses "gallery" in the screen's add-picture sheet; the picker stand-in hands back the picture. */
    private static void pickFromGallery(FragmentActivity screen, File picture) {
        // Idling first commits the add-picture sheet that the caller's tap opened, before the
        // sheet is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        AddPictureDialog sheet = null;
        // The sheet may belong to the activity or to one of its fragments, as on the score screen.
        // So the activity's manager and the child manager of every top-level fragment are all
        // searched.
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(screen.getSupportFragmentManager());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            managers.add(f.getChildFragmentManager());
        }
        for (FragmentManager m : managers) {
            for (Fragment f : m.getFragments()) {
                // Keeps the last AddPictureDialog found. If none is found, sheet stays null and
                // the tap below throws.
                sheet = f instanceof AddPictureDialog ? (AddPictureDialog) f : sheet;
            }
        }
        AppTestSupport.tap(sheet.getDialog().findViewById(R.id.tv_gallery));
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery tap starts the image grid for a result; the test takes that intent and
        // answers in the grid's place.
        Intent grid = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getAbsolutePath()));
        // Result code 1004 and the extra_result_items list carry the pick back, with one ImageItem
        // pointing at the written file.
        shadowOf(screen).receiveResult(grid, 1004, new Intent().putExtra("extra_result_items", picked));
    }

    /** Taps a row of the form and opens the sub-screen that it starts for a result. */
    private <T extends Activity> T open(int rowId, Class<T> screen) throws ClassNotFoundException {
        // The row's tap starts the sub-screen for a result; openForResult then launches the
        // matching intent so the test can drive the real screen.
        AppTestSupport.tap(activity.findViewById(rowId));
        return OrderApplyRefundPathActivityTest.openForResult(activity, screen);
    }

    /**
     * Reads the row's status text rather than an input, for example 已上传 once photos are handed
     * back.
     */
    private String rowText(int id) {
        return ((RestudyRequestItem) activity.findViewById(id)).getTextView().getText().toString();
    }

    @Test
    public void idCardPhotosAndScoreScreenshotsAreUploaded() throws Exception {
        // Grants CAMERA to the application, so a permission check on the photo screens finds it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderApplyIDCardAddActivity idCard = open(R.id.id_card_photo, OrderApplyIDCardAddActivity.class);
        ImageView face = idCard.findViewById(R.id.imv_face);
        // The placeholder drawable is kept so that the wait below, which compares by identity, can
        // tell when the picked photo has replaced it.
        Drawable empty = face.getDrawable();
        AppTestSupport.tap(idCard.findViewById(R.id.layout_face));
        pickFromGallery(idCard, picture("front.jpg"));
        assertTrue(AppTestSupport.waitUntil(() -> face.getDrawable() != empty, 5000));
        AppTestSupport.tap(idCard.findViewById(R.id.layout_back));
        pickFromGallery(idCard, picture("back.jpg"));
        // Waiting on the OK button, which enables once both sides are in, also covers the second
        // pick.
        assertTrue(AppTestSupport.waitUntil(() -> idCard.findViewById(R.id.txt_ok).isEnabled(), 5000));
        AppTestSupport.tap(idCard.findViewById(R.id.txt_ok));
        // handBack waits for the ID card screen to finish and delivers its result to the form,
        // which then marks the row as uploaded.
        OrderApplyRefundPathActivityTest.handBack(activity, idCard);
        assertEquals("已上传", rowText(R.id.id_card_photo));

        // The score row shows once the user says they sat the exam.
        AppTestSupport.tap(activity.findViewById(R.id.tv_join_exam));
        shadowOf(Looper.getMainLooper()).idle();
        OrderApplyImageAddActivity scores = open(R.id.rri_score_screen, OrderApplyImageAddActivity.class);
        // The score screen keeps its image tiles in a BaseImageAddFragment placed in layout_image.
        BaseImageAddFragment grid = (BaseImageAddFragment) scores.getSupportFragmentManager().findFragmentById(R.id.layout_image);
        RecyclerView tiles = grid.getView().findViewById(R.id.iv_list);
        // Robolectric does not lay this list out by itself, so it is measured and laid out on a
        // 1080 by 1920 area to create the child views; child 0 is the tile whose image is tapped.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        AppTestSupport.tap(tiles.getChildAt(0).findViewById(R.id.iv));
        pickFromGallery(scores, picture("score.jpg"));
        // One entry in the grid's image data shows the pick was accepted.
        assertTrue(AppTestSupport.waitUntil(() -> grid.getImageDatas().size() == 1, 5000));
        AppTestSupport.tap(scores.findViewById(R.id.txt_ok));
        OrderApplyRefundPathActivityTest.handBack(activity, scores);
        assertEquals("已上传", rowText(R.id.rri_score_screen));

        // uploads records every upload in order: two ID card photos, then one score screenshot,
        // giving three rows.
        JsonArray uploads = StandInServer.state().copy("uploads");
        assertEquals(3, uploads.size());
        // Keys are numbered by upload count across folders, so the first ID card photo is
        // cardno/1.jpg and the score screenshot, the third upload, is examscore/3.jpg.
        assertEquals("cardno/1.jpg", uploads.get(0).getAsJsonObject().get("key").getAsString());
        assertEquals("examscore/3.jpg", uploads.get(2).getAsJsonObject().get("key").getAsString());
    }

    /** Opened again on the two uploaded ID card photos, a new back alone is uploaded, and the front stays first. */
    @Test
    public void replacingOnlyTheBackKeepsTheFrontFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderApplyIDCardAddActivity idCard = open(R.id.id_card_photo, OrderApplyIDCardAddActivity.class);
        ImageView firstFace = idCard.findViewById(R.id.imv_face);
        Drawable empty = firstFace.getDrawable();
        AppTestSupport.tap(idCard.findViewById(R.id.layout_face));
        pickFromGallery(idCard, picture("front.jpg"));
        assertTrue(AppTestSupport.waitUntil(() -> firstFace.getDrawable() != empty, 5000));
        AppTestSupport.tap(idCard.findViewById(R.id.layout_back));
        pickFromGallery(idCard, picture("back.jpg"));
        assertTrue(AppTestSupport.waitUntil(() -> idCard.findViewById(R.id.txt_ok).isEnabled(), 5000));
        AppTestSupport.tap(idCard.findViewById(R.id.txt_ok));
        OrderApplyRefundPathActivityTest.handBack(activity, idCard);

        // Reopened with the photos already uploaded, the screen loads them back into both image
        // views.
        OrderApplyIDCardAddActivity again = open(R.id.id_card_photo, OrderApplyIDCardAddActivity.class);
        ImageView face = again.findViewById(R.id.imv_face);
        ImageView back = again.findViewById(R.id.imv_back);
        // Both views must have drawables before the back is replaced, so that uploaded below is
        // the loaded photo and not an empty view.
        assertTrue(AppTestSupport.waitUntil(() -> face.getDrawable() != null && back.getDrawable() != null, 10000));
        Drawable uploaded = back.getDrawable();
        AppTestSupport.tap(again.findViewById(R.id.layout_back));
        pickFromGallery(again, picture("back2.jpg"));
        assertTrue(AppTestSupport.waitUntil(() -> back.getDrawable() != uploaded, 5000));
        AppTestSupport.tap(again.findViewById(R.id.txt_ok));
        OrderApplyRefundPathActivityTest.handBack(activity, again);
        // The second screen's result carries the keys in order. The front stays cardno/1.jpg, and
        // the new back is the third upload, cardno/3.jpg, since cardno/2.jpg was the first back.
        ImageQiniuResponse photos = (ImageQiniuResponse) shadowOf(again).getResultIntent().getSerializableExtra("ORDER_APPLY_IDCARD");
        assertEquals(Arrays.asList("cardno/1.jpg", "cardno/3.jpg"), photos.getImageList());
    }

    @Test
    public void chosenLessonsGetAScoreRowEach() throws Exception {
        // The lessons row, like the score row, appears only after saying the exam was sat.
        AppTestSupport.tap(activity.findViewById(R.id.tv_join_exam));
        shadowOf(Looper.getMainLooper()).idle();
        OrderApplyLessonActivity lessons = open(R.id.rri_subjects, OrderApplyLessonActivity.class);
        RecyclerView rows = lessons.findViewById(R.id.rv_lesson);
        // Two lessons are offered. Tapping the second toggles it on, so the submit label counts
        // one choice.
        assertEquals(2, rows.getAdapter().getItemCount());
        AppTestSupport.tap(rows.getChildAt(1).findViewById(R.id.ll_item));
        assertEquals("确定 (1)", ((TextView) lessons.findViewById(R.id.tv_submit)).getText().toString());
        AppTestSupport.tap(lessons.findViewById(R.id.ll_submit));
        OrderApplyRefundPathActivityTest.handBack(activity, lessons);
        assertEquals("已选择", rowText(R.id.rri_subjects));
        // Each chosen lesson adds one score row to lv_more, and the list is laid out by hand so
        // that its children exist to be counted.
        RecyclerView scoreRows = activity.findViewById(R.id.lv_more);
        scoreRows.measure(0, 0);
        scoreRows.layout(0, 0, 1080, 1920);
        assertEquals(1, scoreRows.getChildCount());
        // The only row's title is checked exactly for the one lesson chosen at position 1.
        assertEquals("建设工程法规成绩", ((TextView) scoreRows.getChildAt(0).findViewById(R.id.tv_request_title)).getText().toString());
    }

    @Test
    public void wrongNamePhoneOrIdNumberGetTheirToasts() {
        // Checks run in a fixed order: name, phone, ID number, then ID card photos. Each submit
        // shows only the first failing check, so every field is corrected before the next one is
        // broken.
        submit();
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        field(R.id.rri_customer_name, "张三");
        field(R.id.rri_phone_number, "12345");
        submit();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        field(R.id.rri_phone_number, "13800000001");
        field(R.id.rri_id_card_number, "123");
        submit();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        field(R.id.rri_id_card_number, "11010119900307123X");
        submit();
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());
    }

    /**
     * From the order list: the goods' exam area is unknown, so the application starts on the area page, where one is
     * picked; the form then names it.
     */
    @Test
    public void anUnknownExamAreaIsPickedFirst() throws Exception {
        // tapApplyLabel asserts that the list's label reads 退费申请 and returns the intent the tap
        // starts. Launching that intent starts the form on the area page.
        OrderApplyActivity fromList = AppTestSupport.launch(OrderApplyRefundPathActivityTest.tapApplyLabel("退费申请"));
        android.view.View area = fromList.findViewById(R.id.select_area_layout);
        assertTrue("the area can be chosen", area.isEnabled());
        AppTestSupport.tap(area);
        // The city picker is a dialog with NumberPicker wheels, and find searches its decor view
        // for the first one.
        assertTrue("the city picker opens", AppTestSupport.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && OrderApplyRefundPathActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.NumberPicker.class) != null, 5000));
        // 广东省 (its first city 广州市), confirmed; the server's answer opens the next step.
        OrderApplyRefundPathActivityTest.choose(2, "确定");
        // After the pick the screen asks whether the choice may be changed later, and confirm taps
        // OK on that CommonDialog.
        OrderApplyRefundPathActivityTest.confirm(fromList);
        // Submit becomes enabled only after the area choice has been handled, so the tap waits for
        // it.
        assertTrue(AppTestSupport.waitUntil(() -> fromList.findViewById(R.id.txt_submit).isEnabled(), 10000));
        AppTestSupport.tap(fromList.findViewById(R.id.txt_submit));
        // The rri_exam_area row exists only on the form reached by this submit; it shows the
        // province and city joined without a separator.
        assertTrue(AppTestSupport.waitUntil(() -> fromList.findViewById(R.id.rri_exam_area) != null, 5000));
        assertEquals("广东省广州市", ((RestudyRequestItem) fromList.findViewById(R.id.rri_exam_area)).getTextView().getText().toString());
    }
}
