/*
 * Covers the launch and home screens: the splash that shows the saved name and hands over after
 * three seconds, the network check in front of Book now and last booking, the close question on
 * back, and the pop-up menu on home and steps. Network state is faked through the shadow
 * ConnectivityManager, and time is advanced on the main looper rather than waited for.
 */
package com.velronor;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.*;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.velronor.activities.about.AboutActivity;
import com.velronor.activities.contact.ContactUsActivity;
import com.velronor.activities.home.HomeActivity;
import com.velronor.activities.splash.SplashScreen;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.booking.BookingManager;
import com.velronor.booking.model.BookingRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

/** The start, Book now, leaving and the menu. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void startReportsCrashesShowsSavedNameOpensHomeAfterThreeSeconds() {
        // The app start writes this log, showing crash reporting is set up.
        assertEquals("with com.crashlytics.android.Crashlytics", ShadowLog.getLogsForTag("Fabric").get(0).msg);
        BookingRequest contact = new BookingRequest();
        contact.firstName = "Dana";
        contact.lastName = "Levi";
        BookingManager booking = BookingManager.getInstance();
        booking.reset();
        booking.setContactInfo(contact);
        // Saving and then resetting means the splash can only get the name from storage.
        booking.saveAll();
        booking.reset();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Dana Levi", ((TextView) splash.findViewById(R.id.splashNameTextView)).getText().toString());
        // Advancing 2.9 s starts nothing; the next 0.1 s reaches 3 s and home opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // a splash left with back before its 3 s opens nothing later
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void bookNowOpensSteps() {
        assertOpensSteps();
    }

    @Test
    public void withoutNetworkBookNowAndLastBookingAlert() {
        // Both types disconnected counts as no network, even with wifi reported available.
        network(info(TYPE_WIFI, State.DISCONNECTED, true), info(TYPE_MOBILE, State.DISCONNECTED, false));
        HomeActivity home = home();
        // Both buttons share the check: each shows the alert and starts no screen.
        for (int id : new int[] {R.id.bookNowButton, R.id.lastBookingButtpn}) {
            home.findViewById(id).performClick();
            assertEquals("No internet connection. Please connect and try again.", TestSupport.alertMessage());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void connectingWifiOrAvailableMobileAloneCountsAsNetwork() {
        // Wifi that is only connecting, with no mobile info at all, is enough to open the steps.
        network(info(TYPE_WIFI, State.CONNECTING, true), null);
        assertOpensSteps();
        // Mobile that is disconnected but marked available also counts.
        network(null, info(TYPE_MOBILE, State.DISCONNECTED, true));
        assertOpensSteps();
    }

    @Test
    public void backAsksNoStaysYesCloses() {
        HomeActivity home = home();
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close the app?", shadowOf(ask).getMessage().toString());
        // No dismisses the question and keeps home open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's dismiss before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuOnHomeAndStepsOpensAboutAndContactPages() {
        HomeActivity home = home();
        // Home's menu button, row 0, must lead to the about page's URL.
        assertEquals("https://www.orders.example/OrderPortal/About.html",
                openFromMenu(home, home.findViewById(R.id.menuImageButton), 0, AboutActivity.class, R.id.aboutWebView));
        StepsActivity steps = TestSupport.openSteps();
        // The steps screen uses its own menu button id; row 1 gives the contact page.
        assertEquals("https://www.orders.example/OrderPortal/Contact.html",
                openFromMenu(steps, steps.findViewById(R.id.menuButton), 1, ContactUsActivity.class, R.id.contactUsWebView));
    }

    private static String openFromMenu(final Activity activity, final View button, final int row,
                                       final Class<? extends Activity> screen, final int webViewId) {
        button.performClick();
        // The popup is fetched from the application shadow, which records the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.menuListView);
        String titles = "";
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built from the adapter and its title read, the titles joined with
            // semicolons.
            titles += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.menuTextView)).getText() + ";";
        }
        assertEquals("About;Contact;", titles);
        // Clicking a row must close the popup and start the page.
        list.performItemClick(null, row, row);
        assertFalse(popup.isShowing());
        // The page is built from the started intent and reports what its web view loaded.
        Activity page = Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void assertOpensSteps() {
        HomeActivity home = home();
        home.findViewById(R.id.bookNowButton).performClick();
        // Reads the class name of the next started intent, which is the steps screen when the
        // network check passes.
        assertEquals(StepsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static NetworkInfo info(final int type, final State state, final boolean available) {
        // DetailedState is taken from the State of the same name, so both agree.
        return ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()), type, 0, available, state);
    }

    private static void network(final NetworkInfo wifi, final NetworkInfo mobile) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Passing null leaves that type without info, so a test can model a device with only one
        // kind of network.
        shadowOf(manager).setNetworkInfo(TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(TYPE_MOBILE, mobile);
    }
}
