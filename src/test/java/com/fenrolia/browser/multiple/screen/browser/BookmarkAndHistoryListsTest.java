package com.fenrolia.browser.multiple.screen.browser;

import static org.junit.Assert.assertEquals;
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

/** The two-pane browser's bookmark and history lists, each opened from its pane's menu. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkAndHistoryListsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DualBrowserDatabase db = new DualBrowserDatabase(context);

    @Before
    public void clearOpenedLinks() {
        SingleBrowserMainActivityTest.clearOpenedLinks();
    }

    /** The screen that the last step started, built from the intent that started it. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        MainActivityTest.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T fromMenu(int menuButton, int entry, Class<T> screen) {
        SingleBrowserMainActivity browser = Robolectric.buildActivity(SingleBrowserMainActivity.class).setup().get();
        SingleBrowserMainActivityTest.menu(browser, menuButton).findViewById(entry).performClick();
        return started(browser, screen);
    }

    @Test
    public void topBookmarksOpenAfterTheInterstitialAndDeleteAndOpenInTheTopPane() {
        db.saveBookmarks("0", "Example", "https://www.example.com");
        db.saveBookmarks("0", "Other", "https://other.com");
        DualBrowserHistory screen = fromMenu(R.id.multiplemenubtn, R.id.double_browser_bookmark,
                DualBrowserHistory.class);
        ListView bookmarks = list(screen, R.id.listview_bottomweb);
        assertEquals(2, bookmarks.getAdapter().getCount());
        assertEquals("Example", text(row(bookmarks, 0), R.id.browser_urlwebsite));
        assertEquals("https://www.example.com", text(row(bookmarks, 0), R.id.title_websiteurl));

        row(bookmarks, 0).findViewById(R.id.remove_websiteurl).performClick();
        assertEquals(1, db.getBookmarks().size());
        assertEquals(1, bookmarks.getAdapter().getCount());

        row(bookmarks, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        assertEquals("https://other.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));
        assertEquals("https://other.com", browser.EtTop.getText().toString());
    }

    @Test
    public void bottomBookmarksDeleteAndOpenInTheBottomPane() {
        db.incognitodual_Bookmarks("0", "Example", "https://www.example.com");
        db.incognitodual_Bookmarks("0", "Other", "https://other.com");
        DualBrowserBookmark screen = fromMenu(R.id.downmutipplemenubar, R.id.double_browser_bookmark,
                DualBrowserBookmark.class);
        ListView bookmarks = list(screen, R.id.listview_bottomweb);
        assertEquals("Other", text(row(bookmarks, 1), R.id.browser_urlwebsite));

        row(bookmarks, 0).findViewById(R.id.remove_websiteurl).performClick();
        assertEquals(1, db.getdualincoginitobookmarks().size());
        assertEquals(1, bookmarks.getAdapter().getCount());

        row(bookmarks, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        assertEquals("https://other.com", SingleBrowserMainActivityTest.lastUrl(browser.botomwebview));
        assertEquals("https://other.com", browser.meditext.getText().toString());
    }

    @Test
    public void topHistoryDeletesAndOpensInTheTopPane() {
        db.savedualhistory("0", "https://www.example.com", "1-1-2026-10-00 AM");
        db.savedualhistory("0", "https://other.com", "1-1-2026-10-01 AM");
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
        assertEquals("https://other.com", SingleBrowserMainActivityTest.lastUrl(browser.advancedWebView));
    }

    @Test
    public void bottomHistoryDeletesItsOwnRowAndKeepsShowingBottomHistory() {
        db.savedualhistory("0", "https://top.com", "1-1-2026-10-00 AM");
        db.savedualhistory("0", "https://top2.com", "1-1-2026-10-01 AM");
        db.dual_bottombrowser_history("0", "https://bottom.com", "1-1-2026-10-02 AM");
        db.dual_bottombrowser_history("0", "https://bottom2.com", "1-1-2026-10-03 AM");
        MultipleDualHistory screen = fromMenu(R.id.downmutipplemenubar, R.id.main_browsser_history,
                MultipleDualHistory.class);
        ListView history = list(screen, R.id.display_historyitems);
        assertEquals("https://bottom.com", text(row(history, 0), R.id.website_urlhistory));

        row(history, 0).findViewById(R.id.removhistorybtn).performClick();
        assertEquals(1, db.dual_browser_bottomweb().size());
        assertTrue(db.dual_browser_bottomweb().get(0).startsWith("2\nhttps://bottom2.com\n"));
        assertEquals(2, db.mydualhistory().size());
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("https://bottom2.com", text(row(history, 0), R.id.website_urlhistory));

        row(history, 0).findViewById(R.id.load_urlshow).performClick();
        SingleBrowserMainActivity browser = started(screen, SingleBrowserMainActivity.class);
        assertEquals("https://bottom2.com", SingleBrowserMainActivityTest.lastUrl(browser.botomwebview));
    }
}
