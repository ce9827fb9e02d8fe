/*
 * Seeds the shared database, either directly or by searching in a browser, then opens a list
 * screen from a pane's popup menu. Each test deletes a row through its remove button, checks that
 * both the store and the adapter lost it, then taps load and follows the started intent. The
 * resulting browser must show the remaining address in the correct pane. The static helpers
 * started, list, row and text are reused by the private-browser tests. refreshEndsWhenClosed
 * checks that a list screen's background thread stops once the screen is destroyed.
 */
package com.fenrolia.browser.multiple.screen.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** The two-pane browser's bookmark and history lists, each opened from its pane's menu. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkAndHistoryListsTest {

    /**
     * Built on the same application context as the activities, so rows written by the screens can
     * be read here and rows written here appear in the lists.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The exact counts asserted below assume each test begins with empty tables.
     */
    private final DualBrowserDatabase db = new DualBrowserDatabase(context);

    @Before
    public void clearOpenedLinks() {
        // The link flags are static fields that outlive a test. Without this reset, a load tapped
        // in an earlier test could make a fresh browser open a stored link instead of its start
        // page.
        SingleBrowserMainActivityTest.clearOpenedLinks();
    }

    /** The screen that the last step started, built from the intent that started it. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // Draining first lets starts that are posted, such as those waiting for an ad to close,
        // happen before the intent is taken. getNextStartedActivity consumes it, so each start can
        // be followed only once.
        MainActivityTest.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen, as Android would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static View row(ListView list, int position) {
        // Passing a null convertView asks the adapter for a fresh row bound to current data each
        // time. After a delete, row(list, 0) therefore shows the item that moved up.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SingleBrowserMainActivity newBrowser() {
        return Robolectric.buildActivity(SingleBrowserMainActivity.class).setup().get();
    }

    private static <T extends Activity> T fromMenu(SingleBrowserMainActivity browser, int menuButton, int entry,
            Class<T> screen) {
        // The popup only exists after its menu button is clicked, so the entry is looked up in the
        // content that menu returns.
        SingleBrowserMainActivityTest.menu(browser, menuButton).findViewById(entry).performClick();
        return started(browser, screen);
    }

    private <T extends Activity> T fromMenu(int menuButton, int entry, Class<T> screen) {
        return fromMenu(newBrowser(), menuButton, entry, screen);
    }

    /** Opens the list screen alone, closes it, and waits for the refresh thread it started to end. */
    private static void refreshEndsWhenClosed(Class<? extends Activity> screen) throws InterruptedException {
        // Threads alive before setup are excluded, so only threads created during setup are
        // considered.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Set<Thread> started = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // getEnclosingClass matches Thread subclasses declared inside the screen class,
            // including anonymous ones, so unrelated threads are ignored.
            if (thread.getClass().getEnclosingClass() == screen && !before.contains(thread)) {
                started.add(thread);
            }
        }
        // The check fails if no such thread was started, so a screen that never starts one does
        // not pass without testing anything.
        assertFalse(started.isEmpty());
        controller.destroy();
        for (Thread thread : started) {
            // Each thread gets up to three seconds after destroy and must have stopped by then.
            thread.join(3000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void topBookmarksOpenAfterTheInterstitialAndDeleteAndOpenInTheTopPane() throws InterruptedException {
        // Runs on a separate, empty instance before any rows are saved, so the lists built below
        // are unaffected.
        refreshEndsWhenClosed(DualBrowserHistory.class);
        db.saveBookmarks("0", "Example", "https://www.example.com");
        db.saveBookmarks("0", "Other", "https://other.com");
        // The top pane's bookmark entry opens DualBrowserHistory, whose bookmark list uses
        // listview_bottomweb.
        DualBrowserHistory screen = fromMenu(R.id.multiplemenubtn, R.id.double_browser_bookmark,
                DualBrowserHistory.class);
        ListView bookmarks = list(screen, R.id.listview_bottomweb);
        assertEquals(2, bookmarks.getAdapter().getCount());
        // The row puts the title in browser_urlwebsite and the address in title_websiteurl.
        assertEquals("Example", text(row(bookmarks, 0), R.id.browser_urlwebsite));
        assertEquals("https://www.example.com", text(row(bookmarks, 0), R.id.title_websiteurl));

        // Deleting row 0 removes Example, so the refetched row 0 is Other, which the load tap then
        // opens.
        row(bookmarks, 0).findViewById(R.id.remove_websiteurl).performClick();
        assertEquals(1, db.getBookmarks().size());
        assertEquals(1, bookmarks.getAdapter().getCount());

        row(bookmarks, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        assertEquals("https://other.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));
        assertEquals("https://other.com", browser.EtTop.getText().toString());
    }

    @Test
    public void theLinkPickedLastIsShownAndANewStartShowsTheStartPage() {
        db.saveBookmarks("0", "Alpha", "https://www.alpha.com");
        // A top-history row is stored alongside the bookmark, so the history list has one row to
        // pick.
        db.savedualhistory("0", "https://www.beta.com", "1-1-2026-10-00 AM");
        DualBrowserHistory bookmarks = fromMenu(R.id.multiplemenubtn, R.id.double_browser_bookmark,
                DualBrowserHistory.class);
        row(list(bookmarks, R.id.listview_bottomweb), 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(bookmarks, SingleBrowserMainActivity.class);
        assertEquals("https://www.alpha.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));

        // The history screen is opened from the browser that the bookmark started, so the second
        // pick follows the first.
        DualBrowserWebHistory history = fromMenu(browser, R.id.multiplemenubtn, R.id.main_browsser_history,
                DualBrowserWebHistory.class);
        row(list(history, R.id.display_historyitems), 0).findViewById(R.id.load_urlshow).performClick();
        browser = started(history, SingleBrowserMainActivity.class);
        assertEquals("https://www.beta.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));
        assertEquals("https://www.beta.com", browser.EtTop.getText().toString());

        // A browser built without a list's intent shows the start page, so neither earlier pick
        // carries over.
        browser = newBrowser();
        assertEquals("http://www.google.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));
    }

    @Test
    public void bottomBookmarksDeleteAndOpenInTheBottomPane() throws InterruptedException {
        refreshEndsWhenClosed(DualBrowserBookmark.class);
        // incognitodual_Bookmarks writes the bottom pane's bookmarks, which
        // getdualincoginitobookmarks reads back and the bottom menu's entry lists.
        db.incognitodual_Bookmarks("0", "Example", "https://www.example.com");
        db.incognitodual_Bookmarks("0", "Other", "https://other.com");
        DualBrowserBookmark screen = fromMenu(R.id.downmutipplemenubar, R.id.double_browser_bookmark,
                DualBrowserBookmark.class);
        ListView bookmarks = list(screen, R.id.listview_bottomweb);
        // Rows appear in insertion order, so Other, saved second, is at position 1.
        assertEquals("Other", text(row(bookmarks, 1), R.id.browser_urlwebsite));

        row(bookmarks, 0).findViewById(R.id.remove_websiteurl).performClick();
        assertEquals(1, db.getdualincoginitobookmarks().size());
        assertEquals(1, bookmarks.getAdapter().getCount());

        row(bookmarks, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        // A bottom bookmark loads in botomwebview and fills meditext, leaving the top pane alone.
        assertEquals("https://other.com", SingleBrowserMainActivityTest.lastUrl(browser.botomwebview));
        assertEquals("https://other.com", browser.meditext.getText().toString());
    }

    @Test
    public void topHistoryDeletesAndOpensTheLoadedAddressInTheTopPane() {
        SingleBrowserMainActivity typed = newBrowser();
        SingleBrowserMainActivityTest.typeAndSearch(typed.EtTop, "example.com");
        SingleBrowserMainActivityTest.typeAndSearch(typed.EtTop, "www.other.com");
        // A bottom-history row is added so that the top list's count of 2 shows it filters out the
        // other pane.
        db.dual_bottombrowser_history("0", "https://bottom.com", "1-1-2026-10-02 AM");
        DualBrowserWebHistory screen = fromMenu(R.id.multiplemenubtn, R.id.main_browsser_history,
                DualBrowserWebHistory.class);
        ListView history = list(screen, R.id.display_historyitems);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("https://www.example.com", text(row(history, 0), R.id.website_urlhistory));

        row(history, 0).findViewById(R.id.removhistorybtn).performClick();
        assertEquals(1, db.mydualhistory().size());
        assertEquals(1, history.getAdapter().getCount());

        row(history, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        assertEquals("https://www.other.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));
    }

    @Test
    public void bottomHistoryDeletesItsOwnRowAndOpensTheLoadedAddressInTheBottomPane() {
        // Two top-history rows are seeded so the test can show that deleting from the bottom list
        // leaves them in place.
        db.savedualhistory("0", "https://top.com", "1-1-2026-10-00 AM");
        db.savedualhistory("0", "https://top2.com", "1-1-2026-10-01 AM");
        SingleBrowserMainActivity typed = newBrowser();
        SingleBrowserMainActivityTest.typeAndSearch(typed.meditext, "bottom.com");
        SingleBrowserMainActivityTest.typeAndSearch(typed.meditext, "www.bottom2.com");
        MultipleDualHistory screen = fromMenu(R.id.downmutipplemenubar, R.id.main_browsser_history,
                MultipleDualHistory.class);
        ListView history = list(screen, R.id.display_historyitems);
        assertEquals("https://www.bottom.com", text(row(history, 0), R.id.website_urlhistory));

        row(history, 0).findViewById(R.id.removhistorybtn).performClick();
        assertEquals(1, db.dual_browser_bottomweb().size());
        // The surviving row keeps its leading number 2, so deleting the first row does not
        // renumber the others.
        assertTrue(db.dual_browser_bottomweb().get(0).startsWith("2\nhttps://www.bottom2.com\n"));
        assertEquals(2, db.mydualhistory().size());
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("https://www.bottom2.com", text(row(history, 0), R.id.website_urlhistory));

        row(history, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        assertEquals("https://www.bottom2.com", SingleBrowserMainActivityTest.lastUrl(browser.botomwebview));
    }
}
