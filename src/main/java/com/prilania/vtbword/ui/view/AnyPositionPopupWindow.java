/*
 * A focusable popup sized to its content, which starts as an empty FrameLayout. show places it
 * just below the anchor, aligned to the anchor's left edge.
 */
package com.prilania.vtbword.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A plain popup shown below an anchor view.
 */
public class AnyPositionPopupWindow extends PopupWindow {

    public AnyPositionPopupWindow(Activity activity) {
        super(new FrameLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
