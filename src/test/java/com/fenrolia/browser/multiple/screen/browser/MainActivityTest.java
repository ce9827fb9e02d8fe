/*
 * Exercises the home screen: the terms dialog on first launch, buttons that wait for the
 * interstitial to close, banner visibility online and offline, the share chooser and the exit
 * prompt. acceptTerms, goOffline and idle are shared with the other test classes. The first two
 * must run before MainActivity is built, because the screen reads the stored choice and the
 * network state when it starts.
 */
package com.fenrolia.browser.multiple.screen.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What an earlier Accept of the terms leaves behind. */
    static void acceptTerms(Context context) {
        // Stores false under mycustomdialog, the value that clicking Accept leaves, as the first
        // test asserts. commit writes synchronously, so an activity built right after sees it.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .edit().putBoolean("mycustomdialog", false).commit();
    }

    static void goOffline(Context context) {
        // With no active network, the home screen hides its banner and loads no interstitial, as
        // the offline test asserts.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs all tasks queued on the main looper, such as ad callbacks and posted activity
        // starts, so their effects can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void acceptingTheTermsStoresTheChoiceAndIsNotAskedAgain() {
        home();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.accept).performClick();

        assertFalse(terms.isShowing());
        assertFalse(context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("mycustomdialog", true));
        // Clears the latest-dialog record, so the null read below proves the second launch showed
        // no dialog.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeButtonsOpenTheirScreensWhenTheInterstitialCloses() {
        acceptTerms(context);
        MainActivity home = home();
        int[] buttons = {R.id.dualbrow, R.id.singlebrow, R.id.batteryinfo};
        Class<?>[] screens = {SingleBrowserMainActivity.class, PrivateSingleBrowserMain.class,
                BatteryInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Checked on every pass, so the ad must be loaded again after each close for the next
            // button to wait on it.
            assertTrue(home.interstitialAd.isLoaded());
            home.findViewById(buttons[i]).performClick();
            // Nothing starts on the click itself; the screen starts only when idle runs the ad's
            // close.
            assertNull("opened before the ad closed", shadowOf(home).getNextStartedActivity());
            idle();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineTheBannerIsGoneAndButtonsOpenAtOnce() {
        acceptTerms(context);
        goOffline(context);
        MainActivity home = home();

        assertEquals(View.GONE, home.findViewById(R.id.mainbanner).getVisibility());
        assertFalse(home.interstitialAd.isLoaded());
        home.findViewById(R.id.batteryinfo).performClick();
        assertEquals(BatteryInfoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerIsShownWhenTheAdLoads() {
        acceptTerms(context);
        assertEquals(View.VISIBLE, home().findViewById(R.id.mainbanner).getVisibility());
        // The battery screen's banner is checked as well, since it shares the mainbanner id.
        BatteryInfoActivity battery = Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, battery.findViewById(R.id.mainbanner).getVisibility());
    }

    @Test
    public void shareOffersTheStoreLink() {
        acceptTerms(context);
        MainActivity home = home();
        home.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.fenrolia.browser.multiple.screen.browser"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        acceptTerms(context);
        MainActivity home = home();

        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
