/*
 * Covers the two-pane browser. Each pane's address box and search button normalise the entry, load
 * it in that pane and record it in that pane's history table. Link clicks, back and reload
 * buttons, the back key, full-screen toggles, per-pane bookmarks, a desktop switch shared by both
 * panes and the stored landscape choice are also checked. The static helpers here are reused by
 * the other test classes. The @Before step clears the static link flags and then builds a fresh
 * browser.
 */
package com.fenrolia.browser.multiple.screen.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleBrowserMainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DualBrowserDatabase db = new DualBrowserDatabase(context);
    private SingleBrowserMainActivity browser;

    /** The screens that open a stored link set these; a test starts with none set. */
    static void clearOpenedLinks() {
        // Static fields survive from one test to the next. Zero means no stored link is waiting,
        // so a new browser opens its start page.
        SingleBrowserMainActivity.mychecker = 0;
        SingleBrowserMainActivity.urlcheck = 0;
        SingleBrowserMainActivity.history_flag = 0;
        PrivateSingleBrowserMain.checkflag = 0;
    }

    /** The popup that the menu button behind this id opens. */
    static View menu(android.app.Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Reads the popup that the application showed most recently, so it must follow the click
        // that opens the menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String lastUrl(WebView view) {
        // The shadow records the last URL requested; no page is rendered.
        return shadowOf(view).getLastLoadedUrl();
    }

    @Before
    public void open() {
        clearOpenedLinks();
        browser = Robolectric.buildActivity(SingleBrowserMainActivity.class).setup().get();
    }

    /** Types into an address box and presses the keyboard's search action. */
    static void typeAndSearch(EditText box, String text) {
        box.setText(text);
        // onEditorAction runs the box's editor-action listener as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void topBoxLoadsInTheTopPaneAndRecordsTopHistory() {
        typeAndSearch(browser.EtTop, "example.com");

        assertEquals("https://www.example.com", lastUrl(browser.advancedWebView));
        assertEquals("https://www.example.com", browser.EtTop.getText().toString());
        List<String> history = db.mydualhistory();
        assertEquals(1, history.size());
        // A history row is a newline-joined string beginning with a number, here 1 for the first
        // row, then the address.
        assertTrue(history.get(0).startsWith("1\nhttps://www.example.com\n"));
        // The bottom table stays empty, so a top-box search writes only top history.
        assertTrue(db.dual_browser_bottomweb().isEmpty());
    }

    @Test
    public void bottomBoxLoadsInTheBottomPaneAndRecordsBottomHistory() {
        typeAndSearch(browser.meditext, "www.example.com");

        assertEquals("https://www.example.com", lastUrl(browser.botomwebview));
        assertEquals("https://www.example.com", browser.meditext.getText().toString());
        // The top pane keeps its start page while the bottom box loads.
        assertEquals("http://www.google.com", lastUrl(browser.advancedWebView));
        List<String> history = db.dual_browser_bottomweb();
        assertEquals(1, history.size());
        assertTrue(history.get(0).startsWith("1\nhttps://www.example.com\n"));
        assertTrue(db.mydualhistory().isEmpty());
    }

    @Test
    public void eachAddressBoxAndSearchButtonNormalisesTheEntry() {
        String[] entries = {"https://www.example.com", "https://www.example", "www.example.com",
                "example.com", "www.example", "two words", "https://www.example.org/a", "https://example.com/a"};
        String[] loaded = {"https://www.example.com", "https://www.example.com", "https://www.example.com",
                "https://www.example.com", "https://www.google.com/search?q=www.example",
                "https://www.google.com/search?q=two%20words", "https://www.example.org/a", "https://example.com/a"};
        for (int i = 0; i < entries.length; i++) {
            typeAndSearch(browser.EtTop, entries[i]);
            assertEquals(entries[i], loaded[i], lastUrl(browser.advancedWebView));
            typeAndSearch(browser.meditext, entries[i]);
            assertEquals(entries[i], loaded[i], lastUrl(browser.botomwebview));

            browser.EtTop.setText(entries[i]);
            browser.findViewById(R.id.multiplesearch_btn).performClick();
            assertEquals(entries[i], loaded[i], lastUrl(browser.advancedWebView));
            browser.meditext.setText(entries[i]);
            browser.findViewById(R.id.btn_multiple_search).performClick();
            assertEquals(entries[i], loaded[i], lastUrl(browser.botomwebview));
        }
        // Each entry is recorded once per pane by the keyboard and once by the button, giving two
        // rows per entry in each table.
        assertEquals(2 * entries.length, db.mydualhistory().size());
        assertEquals(2 * entries.length, db.dual_browser_bottomweb().size());
    }

    @Test
    public void followingALinkShowsItAndRecordsItInThatPane() {
        String top = "https://www.example.com/top";
        String bottom = "https://www.example.com/bottom";
        // Calling the client directly stands for a tapped link. false means the WebView loads it
        // itself, while the client copies the URL into that pane's box and history.
        assertFalse(shadowOf(browser.advancedWebView).getWebViewClient()
                .shouldOverrideUrlLoading(browser.advancedWebView, top));
        assertFalse(shadowOf(browser.botomwebview).getWebViewClient()
                .shouldOverrideUrlLoading(browser.botomwebview, bottom));

        assertEquals(top, browser.EtTop.getText().toString());
        assertEquals(bottom, browser.meditext.getText().toString());
        assertTrue(db.mydualhistory().get(0).startsWith("1\n" + top + "\n"));
        assertTrue(db.dual_browser_bottomweb().get(0).startsWith("1\n" + bottom + "\n"));
    }

    @Test
    public void paneButtonsStepBackAndReloadAndBackKeyLeavesLast() {
        ShadowWebView top = shadowOf(browser.advancedWebView);
        ShadowWebView bottom = shadowOf(browser.botomwebview);
        for (String url : new String[] {"https://a.com", "https://b.com", "https://c.com"}) {
            top.pushEntryToHistory(url);
            bottom.pushEntryToHistory(url);
        }
        // The top pane gets a fourth entry, so it holds one more step of history than the bottom.
        top.pushEntryToHistory("https://d.com");
        int topReloads = top.getReloadInvocations();
        int bottomReloads = bottom.getReloadInvocations();

        browser.findViewById(R.id.backbtnmultipleweb).performClick();
        assertEquals(1, top.getGoBackInvocations());
        // Each pane's back button steps only its own WebView.
        assertEquals(0, bottom.getGoBackInvocations());
        browser.findViewById(R.id.layout_bottombtn).performClick();
        assertEquals(1, bottom.getGoBackInvocations());
        browser.findViewById(R.id.page_refresh_mybtn).performClick();
        assertEquals(topReloads + 1, top.getReloadInvocations());
        browser.findViewById(R.id.multipledown_refresh).performClick();
        assertEquals(bottomReloads + 1, bottom.getReloadInvocations());

        // The first back press steps both panes. The second steps only the top, and the third
        // finishes the activity once no pane has history left.
        browser.onBackPressed();
        assertEquals(2, top.getGoBackInvocations());
        assertEquals(2, bottom.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertEquals(3, top.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void fullScreenButtonsHideTheOtherPaneThenShowBoth() {
        View top = browser.findViewById(R.id.upperside_layout);
        View bottom = browser.findViewById(R.id.upper_downlayout);

        // landscapefull toggles the bottom pane: the first click hides it, the second shows it
        // again.
        browser.findViewById(R.id.landscapefull).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, top.getVisibility());
        browser.findViewById(R.id.landscapefull).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // landscape_rightbtn does the same for the top pane.
        browser.findViewById(R.id.landscape_rightbtn).performClick();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        browser.findViewById(R.id.landscape_rightbtn).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void bookmarkButtonsAndMenuEntriesSaveToThatPanesBookmarks() {
        typeAndSearch(browser.EtTop, "top.com");
        typeAndSearch(browser.meditext, "bottom.com");

        // The bookmark button and the menu entry each save the pane's current address, so each
        // table gets two rows.
        browser.findViewById(R.id.upper_bookmarks_web).performClick();
        menu(browser, R.id.multiplemenubtn).findViewById(R.id.book_double_insert).performClick();
        browser.findViewById(R.id.down_bookmarks_navigation).performClick();
        menu(browser, R.id.downmutipplemenubar).findViewById(R.id.book_double_insert).performClick();

        // Top bookmarks are read with getBookmarks and bottom ones with
        // getdualincoginitobookmarks, so neither pane's saves reach the other's table.
        List<String> top = db.getBookmarks();
        assertEquals(2, top.size());
        assertTrue(top.get(1).endsWith("\nhttps://www.top.com"));
        List<String> bottom = db.getdualincoginitobookmarks();
        assertEquals(2, bottom.size());
        assertTrue(bottom.get(1).endsWith("\nhttps://www.bottom.com"));
    }

    @Test
    public void desktopSwitchSwapsTheUserAgentAndIsKeptAcrossRestarts() {
        String mobile = browser.advancedWebView.getSettings().getUserAgentString();
        // The mobile agent must contain a parenthesised group for replaceFirst to replace.
        assertTrue(mobile.contains("(Linux;"));

        ((Switch) menu(browser, R.id.multiplemenubtn).findViewById(R.id.desktopmodebtn)).performClick();
        // The switch in the top menu changes both panes at once.
        for (WebView pane : new WebView[] {browser.advancedWebView, browser.botomwebview}) {
            assertEquals(mobile.replaceFirst("\\([^)]*\\)", "(X11; Linux x86_64)"),
                    pane.getSettings().getUserAgentString());
            assertTrue(pane.getSettings().getUseWideViewPort());
        }

        ActivityController<SingleBrowserMainActivity> again =
                Robolectric.buildActivity(SingleBrowserMainActivity.class).setup();
        // A second activity reads the stored choice and starts both panes in desktop mode.
        browser = again.get();
        for (WebView pane : new WebView[] {browser.advancedWebView, browser.botomwebview}) {
            assertTrue(pane.getSettings().getUserAgentString().contains("(X11; Linux x86_64)"));
            assertTrue(pane.getSettings().getUseWideViewPort());
        }
        // The bottom menu's switch shows the same stored state, and turning it off restores the
        // original agent in both panes.
        Switch bottomSwitch = menu(browser, R.id.downmutipplemenubar).findViewById(R.id.desktopmodebtn);
        assertTrue(bottomSwitch.isChecked());
        bottomSwitch.performClick();
        for (WebView pane : new WebView[] {browser.advancedWebView, browser.botomwebview}) {
            assertEquals(mobile, pane.getSettings().getUserAgentString());
            assertFalse(pane.getSettings().getUseWideViewPort());
        }
    }

    @Test
    public void landscapeEntryTurnsTheScreenAndIsStored() {
        menu(browser, R.id.downmutipplemenubar).findViewById(R.id.mainmenulandscape).performClick();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        // The choice is stored as 1 under landscape in the landd preferences. 0 is the default
        // read when the key is absent.
        assertEquals(1, context.getSharedPreferences("landd", Context.MODE_PRIVATE).getInt("landscape", 0));
    }
}
