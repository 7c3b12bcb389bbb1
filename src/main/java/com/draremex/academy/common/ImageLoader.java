/*
 * Wraps Glide in static helpers that start an image request and route its result. Each method
 * picks a lifecycle scope through Glide.with (Activity, Fragment or Context), a source (URL or
 * path string, File, Uri or resource id) and RequestOptions from the private getters below, which
 * set the crop mode, placeholder and error drawable. Results go straight into an ImageView, into a
 * SimpleTarget that hands a Bitmap to a listener, or through a RequestListener. The callback paths
 * first check that the activity is not finishing or that the fragment is still added. Two methods
 * expose Glide's photo cache directory and its size.
 */
package com.draremex.academy.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.utils.FileUtils;

import java.io.File;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.GlideException;
import com.draremex.academy.R;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    /**
     * Receives the decoded Bitmap from the loadAsBitmap overloads, and only while the host
     * activity or fragment is still active.
     */
    public interface BitmapListener {
        void onResourceReady(Bitmap bitmap);
    }

    /**
     * Measures the same directory that getGlideCacheHolder returns, using the application context
     * held by BaseContanst, so any context works here; the unit is whatever
     * FileUtils.getFolderSize reports.
     */
    public static long getGlideCacheSize() {
        return FileUtils.getFolderSize(Glide.getPhotoCacheDir(BaseContanst.getInstance().getContext()));
    }

    public static File getGlideCacheHolder() {
        return Glide.getPhotoCacheDir(BaseContanst.getInstance().getContext());
    }


    /**
     * Only the five-argument loadAsBitmap calls this; it receives the drawable built from that
     * call's errorResId.
     */
    public interface BitmapErrorListener {
        void onLoadFailed(Drawable errorDrawable);
    }

    /**
     * Cancels any pending Glide request for this view and frees its resource, so a recycled view
     * does not later show an image meant for another item.
     */
    public static void clear(Context context, ImageView target){
        Glide.with(context).clear(target);
    }


    /**
     * Center-crops with no placeholder or error drawable, so the view keeps its old content until
     * the image arrives.
     */
    public static void load(final Activity activity, String url, final ImageView imageView) {
        Glide.with(activity).load(url).apply(getCenterCrop()).into(imageView);
    }

    /**
     * No RequestOptions are applied; the image is only scoped to the activity's lifecycle.
     */
    public static void loadNoCrop(Activity activity, String url, final ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * When errorRes is 0 no request is made at all and the view keeps whatever it already shows;
     * otherwise only an error drawable is set, with no placeholder or crop.
     */
    public static void loadNoCrop(Context context, String url, int errorRes, final ImageView imageView) {
        if (errorRes != 0) {
            Glide.with(context).load(url).apply(getError(errorRes)).into(imageView);
        }
    }

    public static void loadNoCrop(Context context, String imagePath, final ImageView imageView) {
        Glide.with(context).load(imagePath).into(imageView);
    }

    /**
     * Fit center scales the whole image to fit inside the view, so nothing is cut off, unlike the
     * center-crop loads.
     */
    public static void loadFitCenter(Activity activity, String url, final ImageView imageView) {
        Glide.with(activity).load(url).apply(getFitCenter()).into(imageView);
    }

    public static void loadFitCenter(Activity activity, String url, final ImageView imageView,
                                     int defaultImageId) {
        // defaultImageId serves as both the placeholder and the error drawable.
        Glide.with(activity).load(url).apply(getPlaceErrorFitCenter(defaultImageId)).into(imageView);
    }

    public static void loadFitCenter(Activity activity, Uri uri, final ImageView imageView) {
        Glide.with(activity).load(uri).apply(getFitCenter()).into(imageView);
    }

    public static void loadFitCenter(Activity activity, File file, final ImageView imageView) {
        Glide.with(activity).load(file).apply(getFitCenter()).into(imageView);
    }

    public static void load(Activity activity, String imageUrl, ImageView imageView, boolean isLarge) {
        // isLarge picks the drawable pair: true uses image_place and image_error, false uses the
        // _small versions; both pairs center-crop.
        if (isLarge) {
            Glide.with(activity).load(imageUrl).apply(getPlaceErrorCenter()).into(imageView);
        } else {
            Glide.with(activity).load(imageUrl).apply(getPlaceErrorCenterSmall()).into(imageView);
        }
    }

    /**
     * Same large or small drawable choice as the String version, with a local File as the source.
     */
    public static void load(Activity activity, File imagePath, ImageView imageView, boolean isLarge) {
        if (isLarge) {
            Glide.with(activity).load(imagePath).apply(getPlaceErrorCenter()).into(imageView);
        } else {
            Glide.with(activity).load(imagePath).apply(getPlaceErrorCenterSmall()).into(imageView);
        }
    }

    /**
     * Same large or small drawable choice, with a Uri as the source.
     */
    public static void load(Activity activity, Uri uri, ImageView imageView, boolean isLarge) {
        if (isLarge) {
            Glide.with(activity).load(uri).apply(getPlaceErrorCenter()).into(imageView);
        } else {
            Glide.with(activity).load(uri).apply(getPlaceErrorCenterSmall()).into(imageView);
        }
    }

    public static void load(Context context, String url, ImageView imageView, int defaultImageId) {
        // One id serves as both the placeholder and the error drawable, with center crop.
        Glide.with(context).load(url).apply(getPlaceErrorCenter(defaultImageId)).into(imageView);

    }

    public static void load(Context context, String url, ImageView imageView, int defaultImageId, int errorImageId) {
        // Unlike the four-argument version, the placeholder and the error drawable can differ
        // here; the options are built inline rather than through a getter.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultImageId).error(errorImageId).centerCrop()).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getCenterCrop()).into(imageView);
    }

    public static void load(Activity activity, String url, int defaultImageId, ImageView imageView) {
        // Sets a placeholder only, with no error drawable and no crop.
        Glide.with(activity).load(url).apply(getPlace(defaultImageId)).into(imageView);
    }

    public static void load(Context context, String url, int defaultImageId, ImageView imageView) {
        Glide.with(context).load(url).apply(getPlace(defaultImageId)).into(imageView);
    }


    /**
     * Scoping to the fragment ties the request to the fragment's lifecycle instead of the
     * activity's.
     */
    public static void load(Fragment fragment, String imagePath, ImageView imageView) {
        Glide.with(fragment).load(imagePath).apply(getCenterCrop()).into(imageView);
    }

    public static void load(Fragment fragment, String imagePath, ImageView imageView, boolean isLarge) {
        if (isLarge) {
            Glide.with(fragment).load(imagePath).apply(getPlaceErrorCenter()).into(imageView);
        } else {
            Glide.with(fragment).load(imagePath).apply(getPlaceErrorCenterSmall()).into(imageView);
        }
    }


    public static void load(Activity activity, File imagePath, int defaultImageId, ImageView imageView) {
        Glide.with(activity).load(imagePath).apply(getPlace(defaultImageId)).into(imageView);
    }

    public static void load(Fragment fragment, File imagePath, ImageView imageView) {
        // No options are applied, not even a crop, unlike the String overload for a fragment.
        Glide.with(fragment).load(imagePath).into(imageView);
    }


    /**
     * A SimpleTarget has no view, so the decoded Bitmap reaches the caller only through listener;
     * built without dimensions, the target asks Glide for the image at its original size.
     */
    public static void loadAsBitmap(final BaseActivity activity, int resId, final BitmapListener listener) {
        Glide.with(activity).asBitmap().load(resId).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // The result is dropped when the activity is finishing or no listener was given,
                // so callers never touch a closing activity.
                if (!activity.isFinish() && listener != null) {
                    listener.onResourceReady(resource);
                }
            }
        });
    }

    public static void loadAsBitmap(Activity activity, int resId, final ImageView imageView) {
        // asBitmap forces a static Bitmap, so an animated resource shows only its first frame.
        Glide.with(activity).asBitmap().load(resId).into(imageView);
    }


    public static void loadAsBitmap(final BaseActivity activity, File file, final BitmapListener listener) {
        Glide.with(activity).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (!activity.isFinish() && listener != null) {
                    listener.onResourceReady(resource);
                }
            }
        });
    }

    public static void loadAsBitmap(Activity activity, File file, final ImageView imageView) {
        Glide.with(activity).asBitmap().load(file).into(imageView);
    }

    public static void loadAsGif(Activity activity, File file, final ImageView imageView) {
        // asGif accepts only GIF data; any other file fails to load.
        Glide.with(activity).asGif().load(file).into(imageView);
    }

    public static void loadAsGif(final BaseActivity activity, int resId, final ImageView imageView) {
        // The resource is loaded as a plain Drawable rather than through asGif, so a non-GIF
        // resource also loads and is shown as it is.
        Glide.with(activity).load(resId).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Skipping this step for a finishing activity keeps the callback from writing into
                // a view that is going away.
                if (!activity.isFinish()) {
                    // play the gif only once
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(1);
                        ((GifDrawable) resource).start();
                    }
                    // This runs for any drawable type, not just a GIF, once the activity check
                    // passes.
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }

    public static void loadAsBitmap(final Fragment fragment, String url, final BitmapListener listener) {
        Glide.with(fragment).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // Fragment variant: it checks isAdded instead of isFinish, so nothing is delivered
                // after the fragment is detached.
                if (listener != null && fragment.isAdded()) {
                    listener.onResourceReady(resource);
                }
            }
        });
    }

    public static void loadAsBitmap(final BaseActivity activity, String url, int errorResId, final BitmapListener listener) {
        // errorResId is used as both placeholder and error drawable, but this target does not
        // override onLoadFailed, so the listener hears nothing when the load fails.
        Glide.with(activity).asBitmap().load(url).apply(getPlaceError(errorResId)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (!activity.isFinish() && listener != null) {
                    listener.onResourceReady(resource);
                }
            }
        });
    }

    public static void loadAsBitmap(final BaseActivity activity, String url, int errorResId, final BitmapListener listener, final BitmapErrorListener errorListener) {
        // Same as the four-argument version, plus a failure path that reports to errorListener.
        Glide.with(activity).asBitmap().load(url).apply(getPlaceError(errorResId)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (!activity.isFinish() && listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // errorDrawable is the drawable built from errorResId, passed on only if the
                // activity is still active and an errorListener was given.
                if (!activity.isFinish() && errorListener != null) {
                    errorListener.onLoadFailed(errorDrawable);
                }
            }
        });
    }

    /**
     * No placeholder or error drawable is set; on failure the listener is simply never called.
     */
    public static void loadAsBitmap(final BaseActivity activity, String url, final BitmapListener listener) {
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (!activity.isFinish() && listener != null) {
                    listener.onResourceReady(resource);
                }
            }
        });
    }

    public static void loadAsBitmap(final BaseActivity activity, Uri uri, int errorResId, final BitmapListener listener) {
        // Uri version of the errorResId loader; failures are not reported to the caller.
        Glide.with(activity).asBitmap().load(uri).apply(getPlaceError(errorResId)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (!activity.isFinish() && listener != null) {
                    listener.onResourceReady(resource);
                }
            }
        });
    }


    /**
     * Each getter builds a new RequestOptions on every call, so no options object is shared
     * between requests.
     */
    private final static RequestOptions getCenterCrop() {
        return new RequestOptions().centerCrop();
    }

    private final static RequestOptions getFitCenter() {
        return new RequestOptions().fitCenter();
    }


    private static RequestOptions getError() {
        return new RequestOptions().error(R.drawable.image_error);
    }

    private static RequestOptions getError(int errorResId) {
        return new RequestOptions().error(errorResId);
    }

    /**
     * Placeholder only, with no crop and no error drawable.
     */
    private final static RequestOptions getPlace(int placeResId) {
        return new RequestOptions().placeholder(placeResId);
    }

    /**
     * The large drawable pair, with center crop; the small pair follows.
     */
    private final static RequestOptions getPlaceErrorCenter() {
        return new RequestOptions().placeholder(R.drawable.image_place)
                .error(R.drawable.image_error)
                .centerCrop();
    }

    private final static RequestOptions getPlaceErrorCenterSmall() {
        return new RequestOptions().placeholder(R.drawable.image_place_small)
                .error(R.drawable.image_error_small)
                .centerCrop();
    }

    /**
     * The same id covers both the loading and the failure state.
     */
    private final static RequestOptions getPlaceErrorCenter(int defRes) {
        return new RequestOptions().placeholder(defRes)
                .error(defRes)
                .centerCrop();
    }

    /**
     * Same as the getter above but with fit center, so the whole image stays visible.
     */
    private final static RequestOptions getPlaceErrorFitCenter(int defRes) {
        return new RequestOptions().placeholder(defRes)
                .error(defRes)
                .fitCenter();
    }

    /**
     * Placeholder and error drawable from one id, with no transformation.
     */
    private final static RequestOptions getPlaceError(int defRes) {
        return new RequestOptions().placeholder(defRes).error(defRes);
    }

    public static void loadAsGif(Fragment fragment, String url, RequestListener listener) {
        // submit() starts the request without a view, so the listener is the only way to get the
        // GIF; the returned future is discarded. DiskCacheStrategy.ALL caches both the source data
        // and the decoded result.
        Glide.with(fragment).asGif().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(listener).submit();
    }

    /**
     * The image still goes into imageView with the small placeholder and error pair; the listener
     * only learns whether the load succeeded.
     */
    public static void loadWithResult(final BaseActivity activity, String url, ImageView imageView, final BitmapProgressListener listener) {
        Glide.with(activity).load(url).apply(getPlaceErrorCenterSmall()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (!activity.isFinish() && listener != null) {
                    listener.onSuccess(false);
                }

                // Returning false lets Glide go on to show the error drawable in imageView; true
                // would stop that.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (!activity.isFinish() && listener != null) {
                    listener.onSuccess(true);
                }
                // Returning false lets Glide set the loaded drawable on imageView as usual.
                return false;
            }
        }).into(imageView);
    }

    public interface BitmapProgressListener {
        void onSuccess(boolean isSuccess);
    }

    public static void loadNoCrop(Context context, String url, ImageView imageView, int stubResId, int errorResId) {
        int stubId = stubResId;
        int errorId = errorResId;
        // The second apply merges into the first, so the request gets both the stub placeholder
        // and the error drawable.
        Glide.with(context).load(url).apply(getPlace(stubId)).apply(getError(errorId)).into(imageView);
    }

    public static void loadNoCrop(Context context, String url, ImageView imageView, int errorResId) {
        // errorResId is used as both placeholder and error drawable, with no crop.
        Glide.with(context).load(url).apply(getPlaceError(errorResId)).into(imageView);
    }

}
