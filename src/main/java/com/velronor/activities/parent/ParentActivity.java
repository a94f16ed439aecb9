package com.velronor.activities.parent;

import android.app.Activity;
import android.os.Bundle;

import com.velronor.activities.menu.MenuPopupWindow;

/** Parent actiivty for all activities. */
public class ParentActivity extends Activity {

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////////////////

    public MenuPopupWindow menuPopup; // The menu popup of the activity window.

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Initialization of the common views. */
    protected void initViews() {
        // menuPopup stays null until this runs, so subclasses must call super.initViews() before
        // any listener reads it. Each call builds a new window.
        this.menuPopup = new MenuPopupWindow(this);
        this.menuPopup.initView();
    }
}
