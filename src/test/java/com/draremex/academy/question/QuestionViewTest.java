/*
 * Exercises single QuestionView cards of QuestionAnswerListActivity against StandInServer. setUp
 * logs in user 13800000901 and opens the plain list; card 0 is the answered question 9301 and card
 * 1 is the unanswered 9303. Most tests tap a card control and then wait for the server table or
 * the next started intent, idling the main looper between taps so each click's posted work
 * finishes first. The edit test goes through AddPictureDialog and the library's ImageGridActivity,
 * with Gallery answering the media store query. Screen results are handed back by hand with
 * receiveResult.
 */
package com.draremex.academy.question;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.exam.ExamActivity;
import com.draremex.academy.live.LiveActivity;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.draremex.academy.vod.VodPlayerActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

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
import java.util.List;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.clickText;
import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One Q&A card in "my questions": like, favourite, rate, open its exam item, delete after confirming, edit with a
 * picture from the gallery, follow up; and in "my favourites", open the video or live a question came from.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionViewTest {

    /**
     * The controller lets the edit test pause and resume the list so it reloads.
     */
    private org.robolectric.android.controller.ActivityController<QuestionAnswerListActivity> shown;
    private QuestionAnswerListActivity list;
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
        shown = Robolectric.buildActivity(QuestionAnswerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class)).setup();
        list = shown.get();
        root = list.getWindow().getDecorView();
        // Waits for question 9301's text, so every test starts with the first page loaded.
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水步距怎么算？") != null, 10000));
    }

    /**
     * Serialises the table and looks for this user's uid followed directly by the question id, so
     * it depends on the server writing uid just before questionId; for example,
     * marked("qaSupports", 9301) looks for "uid":10901,"questionId":9301.
     */
    private static boolean marked(String table, int questionId) {
        return StandInServer.state().copy(table).toString().contains("\"uid\":10901,\"questionId\":" + questionId);
    }

    /**
     * Runs every task queued on the main looper.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likeFavouriteRateAndOpenTheExamItem() throws ClassNotFoundException {
        // Position 0 is question 9301, as the marks below show.
        QuestionView card = (QuestionView) list.rv.getLayoutManager().findViewByPosition(0);
        AppTestSupport.tap(card.findViewById(R.id.llLike));
        assertTrue(AppTestSupport.waitUntil(() -> marked("qaSupports", 9301), 5000));
        // Idling after each server check lets the card's pending main-thread work run before the
        // next tap.
        idle();
        AppTestSupport.tap(card.findViewById(R.id.llCollect));
        assertTrue(AppTestSupport.waitUntil(() -> marked("qaFavorites", 9301), 5000));
        idle();

        AppTestSupport.tap(card.findViewById(R.id.txt_evaluate));
        idle();
        // The rating dialog is a DialogFragment added under the tag "score_button".
        DialogFragment score = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("score_button");
        assertNotNull(score);
        AppTestSupport.tap(score.getDialog().findViewById(R.id.star5));
        AppTestSupport.tap(score.getDialog().findViewById(R.id.submit));
        // A five-star rating is stored on the question as answerScore 5.
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("questions").toString().contains("\"answerScore\":5"), 5000));
        idle();

        clickText(card, "查看试题");
        Intent exam = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // The exam screen receives 9301 as QUESTION_ID.
        assertEquals(9301, exam.getIntExtra("QUESTION_ID", 0));
        ExamActivity item = AppTestSupport.launch(exam);
        assertTrue("the exam item the question was asked about shows", AppTestSupport.waitUntil(
                () -> findText(item.getWindow().getDecorView(), "相邻两个专业队相继开始施工的时间间隔称为") != null, 10000));
    }

    @Test
    public void anUnansweredQuestionIsDeletedAfterConfirming() {
        // The second card is not on the first layout until scrolled to, so the test waits for its
        // text.
        list.rv.scrollToPosition(1);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "诉讼时效从何时起算？") != null, 5000));
        QuestionView card = (QuestionView) list.rv.getLayoutManager().findViewByPosition(1);
        AppTestSupport.tap(card.findViewById(R.id.txtQuestionCancel));
        idle();
        DialogFragment confirm = null;
        // Keeps the last CommonDialog among the fragments, which is the confirm dialog that the
        // delete tap added.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                confirm = (CommonDialog) f;
            }
        }
        assertNotNull("the confirm dialog", confirm);
        View dialog = confirm.getDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "确认删除吗？"));
        AppTestSupport.tap(dialog.findViewById(R.id.btn_ok));
        // The id 9303 must vanish from the whole serialised table, so no row may still mention it.
        assertTrue(AppTestSupport.waitUntil(() -> !StandInServer.state().copy("questions").toString().contains("9303"), 5000));
        // After that the card leaves the list; the final assertion checks again once the wait is
        // over.
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "诉讼时效从何时起算？") == null, 5000));
        assertNull(findText(root, "诉讼时效从何时起算？"));
    }

    /** The card at this position of the list, once it is laid out. */
    private QuestionView card(int position) {
        // Scrolls first, because a position not yet laid out has no view; the card is returned
        // once the layout manager holds it.
        list.rv.scrollToPosition(position);
        assertTrue(AppTestSupport.waitUntil(() -> list.rv.getLayoutManager().findViewByPosition(position) != null, 5000));
        return (QuestionView) list.rv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * A linear search of a fresh copy by questionVo.questionId; it returns null when no row has
     * the id.
     */
    private static JsonObject findQuestion(int questionId) {
        for (com.google.gson.JsonElement e : StandInServer.state().copy("questions")) {
            if (e.getAsJsonObject().getAsJsonObject("questionVo").get("questionId").getAsInt() == questionId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The images a device's media store holds, as the picker's grid reads them. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared by every query; pickFromGallery clears it and adds its one picture
         * before registering the provider.
         */
        static final List<File> PICTURES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds the cursor with the caller's projection but fills every row with the same five
         * values: path, display name, size, MIME type and date in seconds. The projection must
         * therefore have exactly these five columns in this order, or addRow throws.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : PICTURES) {
                // lastModified is in milliseconds, so dividing by 1000 gives seconds; for example,
                // 1500000 becomes 1500.
                cursor.addRow(new Object[]{f.getAbsolutePath(), f.getName(), f.length(), "image/jpeg", f.lastModified() / 1000});
            }
            return cursor;
        }

        /**
         * The remaining methods return null or 0; the picker flow only reads through query.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the add tile, "从相册选择" in AddPictureDialog, ticks the gallery's picture and takes it back. */
    private void pickFromGallery(QuestionAnswerAddingActivity ask) throws IOException, ClassNotFoundException {
        // A 40x30 JPEG, the 4:3 size the edit test later looks for on the card.
        File picture = new File(ask.getCacheDir(), "edit.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.PICTURES.clear();
        Gallery.PICTURES.add(picture);
        // Registering under MediaStore.AUTHORITY makes media store queries land on Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The camera permission is granted before the add tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        BaseImageAddFragment images = (BaseImageAddFragment) ask.getSupportFragmentManager().findFragmentById(R.id.layout_image);
        RecyclerView tiles = images.getView().findViewById(R.id.iv_list);
        // The add tile is the last item of the tile list, at index itemCount - 1, and its image
        // view takes the tap.
        AppTestSupport.tap(tiles.getLayoutManager().findViewByPosition(tiles.getAdapter().getItemCount() - 1).findViewById(R.id.iv));
        idle();
        AddPictureDialog choose = null;
        // The camera-or-gallery choice is a child fragment of the image fragment, not of the
        // activity.
        for (Fragment f : images.getChildFragmentManager().getFragments()) {
            if (f instanceof AddPictureDialog) {
                choose = (AddPictureDialog) f;
            }
        }
        assertNotNull("the camera / gallery choice", choose);
        clickText(choose.getContentView(), "从相册选择");
        Intent pick = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        Activity gallery = AppTestSupport.launch(pick);
        View galleryRoot = gallery.getWindow().getDecorView();
        // The picture grid is found among the siblings of the "完成" button; the loop keeps the last
        // GridView child.
        android.view.ViewGroup column = (android.view.ViewGroup) findText(galleryRoot, "完成").getParent();
        GridView grid = null;
        for (int i = 0; i < column.getChildCount(); i++) {
            grid = column.getChildAt(i) instanceof GridView ? (GridView) column.getChildAt(i) : grid;
        }
        // Ticks the picture at position 0, the only one Gallery offers.
        grid.performItemClick(null, 0, 0);
        // After one pick the button reads "完成(1/3)": one chosen out of at most three.
        clickText(galleryRoot, "完成(1/3)");
        // The grid screen's result code and intent are delivered to the ask screen by hand,
        // together with the intent that started it.
        shadowOf(ask).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertTrue(AppTestSupport.waitUntil(() -> images.getImageDatas().size() == 1
                && picture.getAbsolutePath().equals(images.getImageDatas().get(0).path), 5000));
    }

    /** Waits for the "submitted" tip, closes it, and returns the result the ask screen gives back. */
    private Intent closeTheTip(QuestionAnswerAddingActivity ask) {
        String done = ask.getString(R.string.qa_adding_question_submit_succeeded);
        // A one-element array, because the polled lambda can only write through an effectively
        // final holder.
        View[] tip = new View[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            // Checks every CommonDialog that has a shown dialog and keeps the last one, since the
            // tip appears only after the server answers.
            for (Fragment f : ask.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonDialog && ((CommonDialog) f).getDialog() != null) {
                    tip[0] = ((CommonDialog) f).getDialog().getWindow().getDecorView();
                }
            }
            return tip[0] != null && findText(tip[0], done) != null;
        }, 10000));
        AppTestSupport.tap(tip[0].findViewById(R.id.btn_ok));
        idle();
        // Tapping OK closes the ask screen with RESULT_OK and the intent returned below.
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        return shadowOf(ask).getResultIntent();
    }

    @Test
    public void editAnUnansweredQuestionAddingAPictureFromTheGallery() throws Exception {
        // Card 1 is the unanswered question 9303, and its modify control starts the ask screen
        // with submit type 2.
        AppTestSupport.tap(card(1).findViewById(R.id.txtQuestionModify));
        Intent edit = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(2, edit.getIntExtra("QUESTION_SUBMIT_TYPE", 0));
        QuestionAnswerAddingActivity ask = AppTestSupport.launch(edit);
        assertEquals("诉讼时效从何时起算？", ((EditText) ask.findViewById(R.id.edt_content)).getText().toString());
        View submit = findText(ask.header, "提交");
        // The draft's text is already loaded, so send starts enabled before any change.
        assertTrue("the draft's text turns send on", submit.isEnabled());

        pickFromGallery(ask);
        AppTestSupport.tap(submit);
        // Waits for the edited question to gain an img part; the stored content keeps the old text
        // and points at the uploaded file question_exam/1.jpg.
        assertTrue(AppTestSupport.waitUntil(() -> findQuestion(9303).toString().contains("\"type\":\"img\""), 10000));
        String content = findQuestion(9303).getAsJsonObject("questionVo").get("questionContentArray").toString();
        assertTrue(content, content.contains("诉讼时效从何时起算？") && content.contains("question_exam/1.jpg"));
        assertEquals(1, StandInServer.state().copy("uploads").size());

        Intent result = closeTheTip(ask);
        assertEquals("诉讼时效从何时起算？", result.getStringExtra("QUESTION_SUBMIT_CONTENT"));
        // The result carries the text and one image path back to the list.
        assertEquals(1, result.getStringArrayListExtra("QUESTION_SUBMIT_IMAGE_LIST").size());

        // Pausing and resuming reloads the list from the server, so the card shows the stored
        // picture.
        shown.pause().resume();
        assertTrue("the card shows the uploaded 40x30 picture from the server", AppTestSupport.waitUntil(() -> {
            android.widget.ImageView image = card(1).findViewById(R.id.imv_image);
            // Accepts any bitmap with the picture's 4:3 shape: for 40x30, 40*3 = 120 equals 30*4 =
            // 120, and a scaled 80x60 passes the same way.
            return image != null && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 3
                    == ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getHeight() * 4;
        }, 10000));
        android.widget.ImageView image = card(1).findViewById(R.id.imv_image);
        View grid = card(1).findViewById(R.id.grid_question_image);
        // The image must fill the height the card sets on the grid, and the grid must be laid out
        // at that height.
        assertTrue("the picture shows at the size the card gives it", AppTestSupport.waitUntil(() -> image.getHeight()
                == grid.getLayoutParams().height && grid.getHeight() == grid.getLayoutParams().height, 5000));
        AppTestSupport.tap(image);
        Intent viewer = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull("a tap on the picture opens the image viewer", viewer);
        assertEquals(com.lzy.imagepicker.ui.ImagePreviewDelActivity.class.getName(), viewer.getComponent().getClassName());
    }

    /**
     * Native graphics mode makes the draw below produce real pixels for the colour check.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void followUpAnAnsweredQuestionThenWaitForItsAnswer() throws Exception {
        AppTestSupport.tap(card(0).findViewById(R.id.txtQuestionPlus));
        Intent further = AppTestSupport.waitForStartedActivity(10000);
        // Type 3 together with QUESTION_ID 9301 opens the ask screen for a follow-up on the
        // answered question.
        assertEquals(3, further.getIntExtra("QUESTION_SUBMIT_TYPE", 0));
        assertEquals(9301, further.getIntExtra("QUESTION_ID", 0));
        QuestionAnswerAddingActivity ask = AppTestSupport.launch(further);
        View submit = findText(ask.header, "提交");
        // A follow-up form starts empty, so send stays off until text is typed.
        assertFalse(submit.isEnabled());
        ((EditText) ask.findViewById(R.id.edt_content)).setText("那流水节拍怎么算？");
        AppTestSupport.tap(submit);
        // The follow-up is stored under the question's detail field.
        assertTrue(AppTestSupport.waitUntil(() -> findQuestion(9301).has("detail"), 10000));
        assertTrue(findQuestion(9301).get("detail").toString().contains("那流水节拍怎么算？"));

        // The list receives the ask screen's result by hand, as it would on return, and then shows
        // the follow-up under its question.
        shadowOf(list).receiveResult(further, Activity.RESULT_OK, closeTheTip(ask));
        assertTrue("the follow-up shows under its question",
                AppTestSupport.waitUntil(() -> findText(root, "那流水节拍怎么算？") != null, 5000));
        View back = card(0).findViewById(R.id.imvChildBack);
        // Draws the follow-up's background view into a bitmap of the same size so its pixels can
        // be read.
        Bitmap drawn = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        back.draw(new android.graphics.Canvas(drawn));
        // Samples every seventh pixel in both directions; each one must equal the top-left pixel,
        // be fully opaque, and have every channel above 0xE0, which is 224.
        for (int x = 0; x < drawn.getWidth(); x += 7) {
            for (int y = 0; y < drawn.getHeight(); y += 7) {
                int c = drawn.getPixel(x, y);
                assertTrue("the follow-up sits on one light colour, not " + Integer.toHexString(c), c == drawn.getPixel(0, 0)
                        && android.graphics.Color.alpha(c) == 255 && android.graphics.Color.red(c) > 0xE0
                        && android.graphics.Color.green(c) > 0xE0 && android.graphics.Color.blue(c) > 0xE0);
            }
        }
        // A second plus tap while the follow-up is still unanswered only shows the tip toast.
        AppTestSupport.tap(card(0).findViewById(R.id.txtQuestionPlus));
        idle();
        assertEquals(list.getString(R.string.qa_answer_ask_plus_tips), ShadowToast.getTextOfLatestToast());
        assertNull("no second follow-up while the first is unanswered", shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aFavouriteOpensTheVideoOrLiveItCameFrom() {
        // The favourites list holds a video question, a live question and a video of goods not
        // bought, at cards 0, 1 and 2.
        QuestionAnswerListActivityTest.showFavourites(list);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水节拍和流水步距有何区别？") != null, 10000));

        clickText(card(0), "查看视频");
        Intent video = AppTestSupport.waitForStartedActivity(5000);
        assertEquals(VodPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The video intent carries a VodModule with video id 7901, entry code 208, and the same
        // 7901 as REALQUESTIONSOURCEID.
        assertEquals(7901, ((VodModule) video.getSerializableExtra("VIDEO_MODULE")).getVideoId());
        assertEquals(208, video.getIntExtra("FROM_ENTRY_VIDEO", 0));
        assertEquals(7901, video.getIntExtra("REALQUESTIONSOURCEID", 0));

        clickText(card(1), "查看直播");
        Intent live = AppTestSupport.waitForStartedActivity(5000);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live intent carries a LiveVo with live id 7101 and the same entry code 208.
        assertEquals(7101, ((LiveVo) live.getSerializableExtra("LIVE_ENTRY")).getLiveId());
        assertEquals(208, live.getIntExtra("FROM_ENTRY_LIVE", 0));

        clickText(card(2), "查看视频");
        assertTrue("a video of goods not bought", AppTestSupport.waitUntil(
                () -> "你没有当前视频的权限".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the refusal no start appears within the short 200 wait.
        assertNull(AppTestSupport.waitForStartedActivity(200));
    }
}
