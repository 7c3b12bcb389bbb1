// Stand-in for the flutter_boost page activity that shows the Flutter work-room page (the Flutter
// engine can't be had here): the same plain screen as FlutterFragmentPageActivity.
package com.taobao.idlefish.flutterboostexample;

public class FlutterWorkRoomFragmentPageActivity extends FlutterFragmentPageActivity {
}
