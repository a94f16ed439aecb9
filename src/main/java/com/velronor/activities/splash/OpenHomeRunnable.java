package com.velronor.activities.splash;

import android.content.Intent;

import com.velronor.activities.home.HomeActivity;

/** A helper class that open the Home scren when the Splash Screen finished. */
class OpenHomeRunnable implements Runnable {

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////////////////

    private final SplashScreen screen; // The owner of the opening runnable.

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////////////////

    /** Constructor.
     * @param screen - the owner screen that contains the opening Runnable */
    OpenHomeRunnable(final SplashScreen screen) {
        super();
        this.screen = screen;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void run() {
        // Runs on the handler posted from SplashScreen.onCreate, so it executes on the main
        // thread.
        final Intent intent = new Intent(this.screen, HomeActivity.class);
        this.screen.startActivity(intent);

        // Called right after startActivity so the fade replaces the default transition for this
        // switch.
        this.screen.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack, so back from the home screen reaches
        // its dialog rather than the splash.
        this.screen.finish();
    }
}
