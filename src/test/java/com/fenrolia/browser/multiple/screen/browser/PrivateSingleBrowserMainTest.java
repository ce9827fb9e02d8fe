/*
 * Covers the single-pane private browser: the same address normalisation from keyboard and search
 * button with no history written, back, refresh and the menu's orientation entry. It also checks
 * that refresh and bookmark act at once when no ad is loaded. The bookmark round trip runs through
 * BrowserBookmarkActivity, and the desktop user agent is kept across restarts. Each test starts
 * from a fresh activity after the static link flags are cleared.
 */
package com.fenrolia.browser.multiple.screen.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateSingleBrowserMainTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DualBrowserDatabase db = new DualBrowserDatabase(context);
    private PrivateSingleBrowserMain browser;

    @Before
    public void open() {
        SingleBrowserMainActivityTest.clearOpenedLinks();
        browser = Robolectric.buildActivity(PrivateSingleBrowserMain.class).setup().get();
    }

    private String lastUrl() {
        return SingleBrowserMainActivityTest.lastUrl(browser.privatewebview);
    }

    @Test
    public void addressBoxAndSearchButtonLoadTheNormalisedEntryAndKeepNoHistory() {
        String[] entries = {"https://www.example", "https://www.example.com", "www.example.com",
                "example.com", "two words", "https://www.example.org/a", "https://example.com/a"};
        String[] loaded = {"https://www.example.com", "https://www.example.com", "https://www.example.com",
                "https://www.example.com", "https://www.google.com/search?q=two%20words",
                "https://www.example.org/a", "https://example.com/a"};
        for (int i = 0; i < entries.length; i++) {
            SingleBrowserMainActivityTest.typeAndSearch(browser.privateeditetext, entries[i]);
            // The entry is passed as the message, so a failure names the case that broke.
            assertEquals(entries[i], loaded[i], lastUrl());
            assertEquals(entries[i], loaded[i], browser.privateeditetext.getText().toString());

            // The search button must give the same address and box text as the keyboard action.
            browser.privateeditetext.setText(entries[i]);
            browser.findViewById(R.id.multiplesearch_btn).performClick();
            assertEquals(entries[i], loaded[i], lastUrl());
            assertEquals(entries[i], loaded[i], browser.privateeditetext.getText().toString());
        }
        // Neither history table gains rows from this screen, however many loads run.
        assertTrue(db.mydualhistory().isEmpty());
        assertTrue(db.dual_browser_bottomweb().isEmpty());
    }

    @Test
    public void backRefreshAfterTheInterstitialAndMenu() {
        ShadowWebView page = shadowOf(browser.privatewebview);
        // Two history entries give the page a step to go back to, so the back button's one goBack
        // is recorded.
        page.pushEntryToHistory("https://a.com");
        page.pushEntryToHistory("https://b.com");
        browser.findViewById(R.id.backbtnmultipleweb).performClick();
        assertEquals(1, page.getGoBackInvocations());

        browser.findViewById(R.id.private_singlerefrsh).performClick();
        // Online, refresh waits on the interstitial, and the reload arrives as a javascript URL
        // load once the looper drains.
        MainActivityTest.idle();
        assertEquals("javascript:window.location.reload( true )", lastUrl());

        View menu = SingleBrowserMainActivityTest.menu(browser, R.id.multiplemenubtn);
        assertTrue(menu.isShown());
        menu.findViewById(R.id.landsacpee).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
    }

    @Test
    public void refreshAndBookmarkActAtOnceWhenNoAdIsLoaded() {
        MainActivityTest.goOffline(context);
        browser = Robolectric.buildActivity(PrivateSingleBrowserMain.class).setup().get();
        // The baseline is read after setup rather than assumed to be zero.
        int reloads = shadowOf(browser.privatewebview).getReloadInvocations();

        browser.findViewById(R.id.private_singlerefrsh).performClick();
        // Offline, refresh calls reload directly with no looper drain.
        assertEquals(reloads + 1, shadowOf(browser.privatewebview).getReloadInvocations());
        browser.findViewById(R.id.upper_bookmarks_web).performClick();
        // The offline bookmark tap saves one row at once.
        assertEquals(1, db.bookmarksgetersingle().size());
    }

    @Test
    public void bookmarksAreSavedListedDeletedAndOpened() {
        SingleBrowserMainActivityTest.typeAndSearch(browser.privateeditetext, "example.com");
        // The bookmark button saves the first address, and the menu entry saves the second after
        // another search. idle after each lets deferred work finish before the next step.
        browser.findViewById(R.id.upper_bookmarks_web).performClick();
        MainActivityTest.idle();
        SingleBrowserMainActivityTest.typeAndSearch(browser.privateeditetext, "other.com");
        View menu = SingleBrowserMainActivityTest.menu(browser, R.id.multiplemenubtn);
        menu.findViewById(R.id.book_double_insert).performClick();
        MainActivityTest.idle();
        List<String> saved = db.bookmarksgetersingle();
        assertEquals(2, saved.size());
        // Each row ends with the normalised address, in save order.
        assertTrue(saved.get(1).endsWith("\nhttps://www.other.com"));

        menu.findViewById(R.id.double_browser_bookmark).performClick();
        // The menu's bookmark entry opens BrowserBookmarkActivity, which lists rows in
        // privatebrowser_listview.
        BrowserBookmarkActivity manager = BookmarkAndHistoryListsTest.started(browser, BrowserBookmarkActivity.class);
        ListView list = BookmarkAndHistoryListsTest.list(manager, R.id.privatebrowser_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("https://www.example.com",
                BookmarkAndHistoryListsTest.text(BookmarkAndHistoryListsTest.row(list, 0), R.id.title_websiteurl));

        BookmarkAndHistoryListsTest.row(list, 0).findViewById(R.id.remove_websiteurl).performClick();
        assertEquals(1, db.bookmarksgetersingle().size());
        assertEquals(1, list.getAdapter().getCount());

        BookmarkAndHistoryListsTest.row(list, 0).findViewById(R.id.load_urlshow).performClick();
        browser = BookmarkAndHistoryListsTest.started(manager, PrivateSingleBrowserMain.class);
        assertEquals("https://www.other.com", lastUrl());
        assertEquals("https://www.other.com", browser.privateeditetext.getText().toString());

        browser = Robolectric.buildActivity(PrivateSingleBrowserMain.class).setup().get();
        assertEquals("http://www.google.com/", lastUrl());
    }

    @Test
    public void desktopSwitchSwapsTheUserAgentAndIsKeptAcrossRestarts() {
        String mobile = browser.privatewebview.getSettings().getUserAgentString();
        Switch desktop = SingleBrowserMainActivityTest.menu(browser, R.id.multiplemenubtn)
                .findViewById(R.id.desktopmodebtn);
        desktop.performClick();
        // Desktop mode swaps the user agent's first parenthesised group for (X11; Linux x86_64)
        // and turns on the wide viewport. Switching it off restores the exact original string.
        assertEquals(mobile.replaceFirst("\\([^)]*\\)", "(X11; Linux x86_64)"),
                browser.privatewebview.getSettings().getUserAgentString());
        assertTrue(browser.privatewebview.getSettings().getUseWideViewPort());

        // The new activity reads the stored choice, starting in desktop mode with the switch
        // checked.
        browser = Robolectric.buildActivity(PrivateSingleBrowserMain.class).setup().get();
        assertTrue(browser.privatewebview.getSettings().getUserAgentString().contains("(X11; Linux x86_64)"));
        desktop = SingleBrowserMainActivityTest.menu(browser, R.id.multiplemenubtn).findViewById(R.id.desktopmodebtn);
        assertTrue(desktop.isChecked());
        desktop.performClick();
        assertEquals(mobile, browser.privatewebview.getSettings().getUserAgentString());
        assertFalse(browser.privatewebview.getSettings().getUseWideViewPort());
    }
}
