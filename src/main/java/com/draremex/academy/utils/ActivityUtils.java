/*
 * Starts and finishes activities with slide animations, turning classes, class names, intents and
 * shared-element views into Android launch calls. The next overloads fill in defaults (no bundle,
 * requestCode -1, the right-to-left slide pair, and flag -1 meaning no extra flag) and end in
 * either the Class-based or the Intent-based core. Both cores and nextWithTransition share the
 * process-wide lastTime through allowNext, which refuses a launch within 600 ms of the last
 * accepted one. The goBack and clear-top methods skip that check.
 */
package com.draremex.academy.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

public class ActivityUtils {

	public static final int REQUESTCODE_TABACTIVITY_BASE = 1000;

	public static final int REQUEST_CODE_VIEW_IMAGE = 9001;

	public static void next(Activity activity, Class<?> goToClass) {
		next(activity, goToClass, null, -1, R.anim.in_from_right, R.anim.out_to_left, -1);
	}

	public static void next(Activity activity, Intent intent) {
		next(activity, intent, -1);
	}

	public static void next(Activity activity, Class<?> goToClass, Bundle bundle) {
		next(activity, goToClass, bundle, -1);
	}

	public static void next(Activity activity, String goToClass, Bundle bundle, int requestCode) {
		Class<?> clz = null;
		// A null or unknown name (logged) leaves clz null, so nothing launches and the caller gets
		// no signal.
		if (goToClass != null) {
			try {
				clz = Class.forName(goToClass);
			} catch (ClassNotFoundException e) {
				ExceptionLogger.logException(e);
			}
		}
		if (clz != null) {
			ActivityUtils.next(activity, clz, bundle, requestCode);
		}

	}

	public static void next(Activity activity, String goToClass, Bundle bundle) {
		Class<?> clz = null;
		if (goToClass != null) {
			try {
				// Same lookup as the overload above, except the name is trimmed first, so a name
				// with surrounding spaces still resolves.
				clz = Class.forName(goToClass.trim());
			} catch (ClassNotFoundException e) {
				ExceptionLogger.logException(e);
			}
		}
		if (clz != null) {
			ActivityUtils.next(activity, clz, bundle, -1);
		}

	}

	public static void next(Activity activity, Class<?> goToClass, int requestCode) {
		next(activity, goToClass, null, requestCode);
	}

	public static void next(Activity activity, Class<?> goToClass, Bundle bundle, int requestCode) {
		next(activity, goToClass, bundle, requestCode, R.anim.in_from_right, R.anim.out_to_left, -1);
	}

	public static void next(Activity activity, Class<?> goToClass, Bundle bundle, int requestCode, int flag) {
		next(activity, goToClass, bundle, requestCode, R.anim.in_from_right, R.anim.out_to_left, flag);
	}

	public static void next(Activity activity, Intent intent, int requestCode) {
		next(activity, intent, requestCode, R.anim.in_from_right, R.anim.out_to_left);
	}

	public static void next(Activity activity, Class<?> goToClass, int enterAnim, int exitAnim) {
		next(activity, goToClass, null, -1, enterAnim, exitAnim, -1);
	}

	public static void next(Activity activity, Class<?> goToClass, int enterAnim, int exitAnim, int flag) {
		next(activity, goToClass, null, -1, enterAnim, exitAnim, flag);
	}

	/**
	 * Epoch milliseconds of the last launch that allowNext accepted, shared by every caller. Its
	 * starting value of 0 lets the first call through.
	 */
	public static long lastTime = 0;

	/**
	 * A negative requestCode means a plain startActivity, and zero or above means
	 * startActivityForResult. The animation pair is applied right after the start call.
	 */
	public static void next(Activity activity, Class<?> goToClass, Bundle bundle, int requestCode, int enterAnim,
			int exitAnim, int flag) {
		Intent intent = new Intent(activity, goToClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (flag != -1) {
			intent.addFlags(flag);
		}
		String preClz = activity.getClass().toString();
		String nextClz = goToClass.toString();
		// When allowNext refuses, the launch still happens unless the target class equals the
		// caller's own, compared as Class.toString() strings. Example: a second tap within 300 ms
		// from a page to itself is ignored, but one to another page goes through.
		if (allowNext()) {
			if (requestCode < 0) {
				activity.startActivity(intent);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
			activity.overridePendingTransition(enterAnim, exitAnim);
		} else if (TextUtils.isEmpty(nextClz)
			|| nextClz.equals(preClz)) {
			// 短时间内重复跳转到当前页面时忽略
		} else {
			if (requestCode < 0) {
				activity.startActivity(intent);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
			activity.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	public static void next(Activity activity, Intent intent, int requestCode, int enterAnim, int exitAnim) {
		// Unlike the Class-based core there is no same-page exception, so a throttled call or a
		// null intent is silently dropped.
		if (allowNext() && intent != null) {
			if (requestCode < 0) {
				activity.startActivity(intent);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
			activity.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	public static void nextWithTransition(Activity activity, String goToClass, Bundle bundle, View view, String share) {
		Class<?> clz = null;
		if (goToClass != null) {
			try {
				clz = Class.forName(goToClass);
			} catch (ClassNotFoundException e) {
				ExceptionLogger.logException(e);
			}
		}
		if (clz != null) {
			Intent intent = new Intent(activity, clz);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			nextWithTransition(activity, intent, view, share);
		}
	}

	public static void nextWithTransition(Activity activity, Intent intent, View view, String share) {
		nextWithTransition(activity, intent, view, share, -1);
	}

	public static void nextWithTransition(Activity activity, Intent intent, View view, String share,
			int requestCode) {
		// Scene-transition options built from view and share let the view animate into the element
		// with the same transition name on the new screen. A throttled call is dropped.
		if (allowNext()) {
			if (requestCode < 0) {
				ActivityCompat.startActivity(activity, intent,
						ActivityOptionsCompat
							.makeSceneTransitionAnimation(activity, view, share).toBundle());
			} else {
				ActivityCompat.startActivityForResult(activity, intent, requestCode,
						ActivityOptionsCompat
							.makeSceneTransitionAnimation(activity, view, share).toBundle());
			}
		}
	}

	/**
	 * lastTime moves only when a call is accepted, so the window counts from the last real launch.
	 * Example: accepted at 1000, a call at 1500 gives 500 and is refused, and one at 1601 gives
	 * 601 and is accepted. Math.abs makes a clock set back by 600 ms or less count as too soon.
	 */
	public static boolean allowNext() {
		long time = System.currentTimeMillis();
		long rs = Math.abs(time - lastTime);
		if (rs <= 600) {
			return false;
		}
		lastTime = time;
		return true;
	}

	public static void goBack(Activity activity) {
		goBack(activity, R.anim.in_from_left, R.anim.out_to_right);
	}

	public static void goBack(Activity activity, int enterAnim, int exitAnim) {
		activity.finish();
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void goBackWithResult(Activity activity, int resultCdoe, Bundle bundle) {
		goBackWithResult(activity, resultCdoe, bundle, R.anim.in_from_left, R.anim.out_to_right);
	}

	public static void goBackWithResult(Activity activity, int resultCdoe, Bundle bundle, int enterAnim, int exitAnim) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// setResult has to come before finish for the calling activity to receive resultCdoe and
		// the bundle extras.
		activity.setResult(resultCdoe, intent);
		activity.overridePendingTransition(enterAnim, exitAnim);
		activity.finish();
	}

	public static void backActivityWithClearTop(Activity activity, Class<?> clz) {
		backActivityWithClearTop(activity, clz, null, R.anim.in_from_left, R.anim.out_to_right);
	}

	public static void backActivityWithClearTop(Activity activity, Class<?> clz, Bundle bundle) {
		backActivityWithClearTop(activity, clz, bundle, R.anim.in_from_left, R.anim.out_to_right);
	}

	public static void backActivityWithClearTop(Activity activity, Class<?> clz, Bundle bundle, int enterAnim,
			int exitAnim) {
		Intent intent = new Intent(activity, clz);
		// CLEAR_TOP with SINGLE_TOP makes Android finish the activities above an existing clz
		// instance in the task and hand this intent to that instance through onNewIntent instead
		// of creating a new one. setFlags replaces any earlier flags.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void nextClass(Activity activity, String className, Bundle bundle) {
		if (className != null) {
			Class<?> clz = null;
			try {
				clz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				ExceptionLogger.logException(e);
			}
			if (clz != null) {
				ActivityUtils.next(activity, clz, bundle, -1);
			}
		}
	}

	public static void nextClass(Activity activity, String className, Bundle bundle, int enterAnim) {
		if (className != null) {
			Class<?> clz = null;
			try {
				clz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				ExceptionLogger.logException(e);
			}
			if (clz != null) {
				ActivityUtils.next(activity, clz, bundle, -1, enterAnim);
			}
		}
	}

}
