// Stand-in for Android-PickerView's CustomListener (Bigkoo), which is not served by Maven Central:
// handed the custom top bar that Builder.setLayoutRes inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
