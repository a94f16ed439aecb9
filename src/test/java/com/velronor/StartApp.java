/*
 * Launches the app the way a launcher would and prints the visible text of the screen reached
 * after the splash. The package manager's launch intent names the activity class, which is built
 * through its whole lifecycle. The main looper is then moved three seconds forward so work the
 * splash posted with a delay runs. The intent the splash starts is built the same way, and print
 * walks its view tree depth first.
 */
package com.velronor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its host does (README): the manifest's launcher activity, then the screen the
 * splash opens after its 3 s, whose texts are printed. Not part of the test suite.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velronor");
        final Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null means the splash started nothing within the three simulated seconds, and the
        // assertion stops the run before the class name lookup would throw.
        final Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        final Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(final View view) {
        // A view that is not visible is skipped together with its whole subtree, so children of a
        // hidden container are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text wins. A view with empty or no text falls back to its content description in
        // brackets, so views without text still appear when they are described.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
