// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): the divider types the pickers take (not served by the registry).
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws and scrolls nothing, unlike the library's wheel.
 */
public class WheelView extends View {
    public enum DividerType { FILL, WRAP, CIRCLE }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
