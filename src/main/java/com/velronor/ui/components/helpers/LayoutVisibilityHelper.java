/*
 * Holds a static helper that flips a view between shown and removed from layout, which
 * CollapseView uses to open and close its info.
 */
package com.velronor.ui.components.helpers;

import android.view.View;

public class LayoutVisibilityHelper {

    /**
     * A visible view becomes GONE; an invisible or gone one becomes VISIBLE.
     */
    public static void toggleVisibility(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
