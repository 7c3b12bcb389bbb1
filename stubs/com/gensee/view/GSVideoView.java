// Stand-in for the Gensee SDK's com.gensee.view.GSVideoView, the surface the teacher's video is drawn
// on. No video arrives here, so it only shows its default colour.
package com.gensee.view;

import android.content.Context;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView {

    public GSVideoView(Context context) {
        super(context);
    }

    public void setDefColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
