// Stand-in for GrowingIO's VdsAgent (the analytics SDK's auto-tracking hooks), which can't be had here.
// Every hook is called right after the action it observes (the dialog, toast or popup is already shown,
// the page already loaded, the fragment transaction already built), so the hooks record nothing and
// change nothing.
package com.growingio.android.sdk.autoburry;

public class VdsAgent {
    private VdsAgent() {
    }

    public static void loadData(Object... args) {
    }

    public static void loadDataWithBaseURL(Object... args) {
    }

    public static void loadUrl(Object... args) {
    }

    public static void onBroadcastReceiver(Object... args) {
    }

    public static void onCheckedChanged(Object... args) {
    }

    public static void onClick(Object... args) {
    }

    public static void onFocusChange(Object... args) {
    }

    public static void onFragmentHiddenChanged(Object... args) {
    }

    public static void onFragmentPause(Object... args) {
    }

    public static void onFragmentResume(Object... args) {
    }

    public static void onFragmentShow(Object... args) {
    }

    public static void onFragmentTransactionAdd(Object... args) {
    }

    public static void onFragmentTransactionReplace(Object... args) {
    }

    public static void onItemClick(Object... args) {
    }

    public static void onLocationChanged(Object... args) {
    }

    public static void onNewIntent(Object... args) {
    }

    public static void onNotify(Object... args) {
    }

    public static void onPendingIntentGetActivityShortAfter(Object... args) {
    }

    public static void onPendingIntentGetActivityShortBefore(Object... args) {
    }

    public static void onPendingIntentGetBroadcastAfter(Object... args) {
    }

    public static void onPendingIntentGetBroadcastBefore(Object... args) {
    }

    public static void onProgressChangedEnd(Object... args) {
    }

    public static void onProgressChangedStart(Object... args) {
    }

    public static void onStopTrackingTouch(Object... args) {
    }

    public static void setFragmentUserVisibleHint(Object... args) {
    }

    public static void setWebChromeClient(Object... args) {
    }

    public static void showAsDropDown(Object... args) {
    }

    public static void showAtLocation(Object... args) {
    }

    public static void showDialog(Object... args) {
    }

    public static void showDialogFragment(Object... args) {
    }

    public static void showToast(Object... args) {
    }
}
