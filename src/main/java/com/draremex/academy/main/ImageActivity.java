/*
 * Full-screen viewer that decodes the image at the launching intent's data URI and shows it with
 * pinch-zoom through PhotoViewAttacher. A matrix listener records the displayed image's left edge
 * in a static field. A tap either resets the zoom, when that edge lies left of the view, or closes
 * the activity with no transition, as the back key does.
 */
package com.draremex.academy.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ExceptionLogger;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.draremex.academy.R;

public class ImageActivity extends Activity{

    private ImageView mImageView;
    private TextView mCurrMatrixTv;
    private PhotoViewAttacher mAttacher;
    /**
     * Static, so the last recorded edge is shared by every instance until the next matrix change.
     */
    private static float left = 0;

    @Override
    public void onCreate (Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        mImageView = (ImageView) findViewById(R.id.iv_photo);

        Drawable bitmap = null;
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A FileNotFoundException goes to ExceptionLogger and leaves bitmap null, so the view
        // shows nothing; the same happens if createFromStream fails to decode.
        try {
            if(getContentResolver()!=null){
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    bitmap = Drawable.createFromStream(in, null);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            ExceptionLogger.log(e);
        }
        mImageView.setImageDrawable(bitmap);
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event ) {
        // Back finishes with no exit animation and returns false; other keys get the default
        // handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish ();
            overridePendingTransition(0,0);
        }else{
            return super.onKeyDown(keyCode, event );
        }
        return false;
    }
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // A negative left means the zoomed image extends past the view's left edge, e.g.
            // rect.left = -120 after zooming in. In that case a tap returns the scale to 1 instead
            // of closing.
            if(left<0){
                mAttacher.setScale(1f);
            }else{
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
            left = rect.left;
        }
    }
}
