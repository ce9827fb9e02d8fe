/*
 * A one-pane browser activity: an AdvancedWebView driven by an address bar, a search button, back
 * and refresh buttons and a popup menu. Typed text is turned into a URL or a Google search by the
 * same rules in two handlers. Saving a bookmark, refreshing and opening BrowserBookmarkActivity
 * share one interstitial ad. If it is loaded, it is shown and the action runs when it closes;
 * otherwise the action runs at once and a new ad is requested. Desktop mode is kept in activity
 * preferences, applied at start and toggled from the menu by rewriting the user agent.
 */
package com.fenrolia.browser.multiple.screen.browser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import im.delight.android.webview.AdvancedWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PrivateSingleBrowserMain extends AppCompatActivity
{


    LinearLayout upperlayout;

    private  ImageView privateBookmark;
    private ImageView privateSearchbtn, privateback,prirefresh,menuiconprivate;
    /**
     * Static, so the last saved bookmark title outlives this instance; each bookmark save
     * overwrites it just before writing to the database.
     */
    public static String single_privatettitle="";
    public EditText privateeditetext;
    public AdvancedWebView privatewebview;
    private  ProgressBar singleprogrss;
    FrameLayout frameLayout;
    DualBrowserDatabase sqlitehelper;
    private PopupWindow popupWindow;

    private InterstitialAd interstitial;
    /**
     * Static, so a value set before this activity starts is still there when onCreate runs;
     * onCreate acts on 1 once and then resets it to 0.
     */
    static   int checkflag=0;
    String date_system;
    private String webaddress;
    /**
     * Preference key for the desktop-mode flag, read by isDesktopModeEnabled and written by
     * setIsDesktopModeEnabled.
     */
    private static final String PRIVATEMODE_DESKTOP = "private_single";
    private SharedPreferences preferences;


    /**
     * Static like the title: it holds the URL of the most recent bookmark save.
     */
    public static String websiteurl_adrress = "";

    ArrayList<String> listprivate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // getPreferences returns a file private to this activity class, so the desktop flag here
        // is separate from other activities' settings.
        preferences = getPreferences(MODE_PRIVATE);

        listprivate = new ArrayList<>();


        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_browser_private);

        // Runs before the WebView, database and interstitial fields are set. This works because
        // the menu listeners only read those fields when tapped.
        single_privatemenubar();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.Industrial));
        requestNewInterstitial();

        privatewebview = findViewById(R.id.top_website_multiple);
        // Start page. If desktop mode is on, setDesktopMode at the end of onCreate reloads it with
        // the changed user agent.
        privatewebview.loadUrl("http://www.google.com/");
        privatewebview.setVisibility(View.VISIBLE);

        singleprogrss = findViewById(R.id.browser_single_progress);
        frameLayout = findViewById(R.id.multiple_topframe);
        upperlayout = findViewById(R.id.addressbar_upperside);
        sqlitehelper = new DualBrowserDatabase(getApplicationContext());


        privateBookmark = findViewById(R.id.upper_bookmarks_web);
        privateBookmark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


                // If an ad is ready it is shown and nothing is saved yet. The listener set just
                // below saves the current title and URL once the ad is dismissed. Without an ad
                // the bookmark is written at once and another ad is requested.
                if (interstitial.isLoaded()) {

                    interstitial.show();
                }

                else{

                websiteurl_adrress=privatewebview.getUrl();

                single_privatettitle=privatewebview.getTitle();

                sqlitehelper.private_singlebrowserbookmark("0",single_privatettitle,websiteurl_adrress);
                privatewebview.setVisibility(View.VISIBLE);
                requestNewInterstitial();

                }

                // The interstitial keeps only one listener, and every gated click replaces it.
                // Whichever button was tapped last decides what happens when the ad closes.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        websiteurl_adrress=privatewebview.getUrl();

                        single_privatettitle=privatewebview.getTitle();

                        sqlitehelper.private_singlebrowserbookmark("0",single_privatettitle,websiteurl_adrress);
                        privatewebview.setVisibility(View.VISIBLE);

                        requestNewInterstitial();
                    }

                });

            }
        });

        privateeditetext = findViewById(R.id.text_boxmultipleweb);
        privateeditetext.setSelected(true);
        privateeditetext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    // Installs a client that copies each URL the page navigates to into the
                    // address bar. Returning false lets the WebView load that URL itself.
                    privatewebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {


                                privateeditetext.setText(url);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });

                    privatewebview.setVisibility(View.VISIBLE);

                    if (privateeditetext.getText().toString().startsWith("https://www.") && privateeditetext.getText().toString().substring("https://www.".length()).contains(".")) {

                        // Pattern gives day and month without padding, 24-hour hour and minute,
                        // then the AM/PM marker. The result is kept in date_system on every
                        // branch.
                        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        Date currentdate = Calendar.getInstance().getTime();
                        date_system = formatter.format(currentdate);
                        webaddress = privateeditetext.getText().toString();
                        privateeditetext.setText(webaddress);
                        privatewebview.loadUrl(webaddress);

                    }
                    else{

                        if (privateeditetext.getText().toString().startsWith("https://www."))
                        {


                            SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            Date currentdate = Calendar.getInstance().getTime();
                            date_system = formatter.format(currentdate);
                            webaddress = privateeditetext.getText().toString();
                            privateeditetext.setText(webaddress + ".com");
                            privatewebview.loadUrl(webaddress + ".com");

                        }
                        else if (privateeditetext.getText().toString().startsWith("www.") && privateeditetext.getText().toString().contains(".com")) {

                            SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            Date currentdate = Calendar.getInstance().getTime();
                            date_system = formatter.format(currentdate);
                            webaddress = privateeditetext.getText().toString();
                            privateeditetext.setText("https://" + webaddress);
                            privatewebview.loadUrl("https://" + webaddress);

                        }
                        else if (privateeditetext.getText().toString().contains(".com")) {

                            SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            Date currentdate = Calendar.getInstance().getTime();
                            date_system = formatter.format(currentdate);
                            webaddress = privateeditetext.getText().toString();
                            if (!webaddress.contains("://")) {
                                webaddress = "https://www." + webaddress;
                            }
                            privateeditetext.setText(webaddress);
                            privatewebview.loadUrl(webaddress);

                        }

                        else  {


                            // Anything else is searched. For example, "cats and dogs" is encoded
                            // by Uri.encode to "cats%20and%20dogs" and appended to the Google
                            // query URL, which also replaces the address bar text.
                            SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            Date currentdate = Calendar.getInstance().getTime();
                            date_system = formatter.format(currentdate);

                            webaddress = "https://www.google.com/search?q=" + Uri.encode(privateeditetext.getText().toString());
                            privateeditetext.setText(webaddress);
                            privatewebview.loadUrl(webaddress);
                            // Only the search branch reports the action as handled. The other
                            // branches return false, so the framework treats the IME action as not
                            // consumed.
                            handled = true;

                        }



                    }



                }
                return handled;
            }
        });

        privateback = findViewById(R.id.backbtnmultipleweb);
        menuiconprivate = findViewById(R.id.multiplemenubtn);

        menuiconprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The x offset centres the popup under the menu icon: half the icon width minus
                // half the content width. Before the popup has ever been laid out, its content
                // width reads 0, so the first offset is just half the icon width.
                popupWindow.showAsDropDown(v, (v.getWidth() / 2) - popupWindow.getContentView().getWidth() / 2, 0);

            }
        });

        privateSearchbtn = findViewById(R.id.multiplesearch_btn);
        privateSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Same address rules as the keyboard search action, but this handler neither
                // replaces the WebViewClient nor returns a handled flag.
                privatewebview.setVisibility(View.VISIBLE);
                if (privateeditetext.getText().toString().startsWith("https://www.") && privateeditetext.getText().toString().substring("https://www.".length()).contains(".")) {

                    SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    Date currentdate = Calendar.getInstance().getTime();
                    date_system = formatter.format(currentdate);
                    webaddress = privateeditetext.getText().toString();
                    privateeditetext.setText(webaddress);
                    privatewebview.loadUrl(webaddress);


                }
                else{

                    if (privateeditetext.getText().toString().startsWith("https://www."))
                    {


                        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        Date currentdate = Calendar.getInstance().getTime();
                        date_system = formatter.format(currentdate);
                        webaddress = privateeditetext.getText().toString();
                        privateeditetext.setText(webaddress + ".com");
                        privatewebview.loadUrl(webaddress + ".com");


                    }

                    else if (privateeditetext.getText().toString().startsWith("www.") && privateeditetext.getText().toString().contains(".com")) {

                        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        Date currentdate = Calendar.getInstance().getTime();
                        date_system = formatter.format(currentdate);
                        webaddress = privateeditetext.getText().toString();
                        privateeditetext.setText("https://" + webaddress);
                        privatewebview.loadUrl("https://" + webaddress);


                    }
                    else if (privateeditetext.getText().toString().contains(".com")) {

                        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        Date currentdate = Calendar.getInstance().getTime();
                        date_system = formatter.format(currentdate);
                        webaddress = privateeditetext.getText().toString();
                        if (!webaddress.contains("://")) {
                            webaddress = "https://www." + webaddress;
                        }
                        privateeditetext.setText(webaddress);
                        privatewebview.loadUrl(webaddress);


                    }

                    else {


                        // e.g. "cats and dogs" loads the Google query for "cats%20and%20dogs".
                        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        Date currentdate = Calendar.getInstance().getTime();
                        date_system = formatter.format(currentdate);

                        webaddress = "https://www.google.com/search?q=" + Uri.encode(privateeditetext.getText().toString());
                        privateeditetext.setText(webaddress);
                        privatewebview.loadUrl(webaddress);

                    }



                }




            }
        });

        prirefresh=findViewById(R.id.private_singlerefrsh);
            prirefresh.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    // With an ad ready, the page is reloaded only after the ad closes, using a
                    // JavaScript location reload. Without one, WebView.reload runs at once and
                    // another ad is requested.
                    if (interstitial.isLoaded()) {

                        interstitial.show();
                    }

                    else{

                        privatewebview.reload();
                        requestNewInterstitial();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            privatewebview.loadUrl("javascript:window.location.reload( true )");
                            requestNewInterstitial();


                        }

                    });



                }
            });

        // Set again here so the address bar follows link navigation from the start. Without it,
        // only a keyboard search action would install the URL-mirroring client.
        privatewebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {


                    // The try/catch keeps a failure while updating the address bar from stopping
                    // navigation, because false is still returned.
                    privateeditetext.setText(url);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // When checkflag is 1, the URL from BrowserBookmarkActivity.weburl is loaded over the
        // default start page, and checkflag is cleared. ""+weburl shows a null URL as the text "null".
        if (checkflag == 1)
        {
            String weburl=BrowserBookmarkActivity.weburl;

            privateeditetext.setText(""+weburl);
            privatewebview.loadUrl(weburl);
            privatewebview.setVisibility(View.VISIBLE);
            checkflag = 0;
        }

        privateback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Does nothing when there is no back history, so the first page stays shown.
                if (privatewebview.canGoBack()) {
                    privatewebview.goBack();
                }

            }
        });


        // Applies the stored flag to the WebView. Both branches call setDesktopMode, so the page
        // always reloads once at startup.
        if (isDesktopModeEnabled())
        {
            setDesktopMode(privatewebview,true);
        }
        else{

            setDesktopMode(privatewebview,false);
        }
    }

    /**
     * apply() writes asynchronously. The value reads back immediately through preferences.
     */
    private void setIsDesktopModeEnabled(boolean isEnabled) {
        // Only the flag is stored here. Callers must also call setDesktopMode to change the live
        // WebView.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PRIVATEMODE_DESKTOP, isEnabled);
        editor.apply();
    }

    public void setDesktopMode(WebView webView, boolean enabled)
    {
        // Starts from the current agent. If the rewrite below throws, this unchanged value is set
        // again.
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled)
        {
            try {
                // For example, "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36" becomes
                // "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36". replace swaps every copy
                // of that first bracketed segment. With no parentheses, indexOf returns -1,
                // substring throws, and the catch keeps the old agent.
                String ua = webView.getSettings().getUserAgentString();

                // Swap the platform part of the user agent for a desktop Linux one
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);

                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            {
            // A null agent makes WebSettings fall back to its default, which undoes the desktop
            // rewrite.
            newUserAgent = null;
        }
        webView.getSettings().setUserAgentString(newUserAgent);
        // Zoom stays on in both modes with gestures only. Wide viewport and overview mode follow
        // the flag, so desktop pages open zoomed out to full width.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);

        // The reload is needed because a new user agent only affects later requests, not the page
        // already shown.
        webView.reload();
    }

    private boolean isDesktopModeEnabled()
    {

        // Defaults to false, so a first run starts in mobile mode.
        return preferences.getBoolean(PRIVATEMODE_DESKTOP, false);
    }

    private void single_privatemenubar()
    {
        // Builds the dropdown menu once. Its views are wired here and the popup is reused each
        // time the menu icon is tapped.
        View menubar = LayoutInflater.from(this).inflate(R.layout.activity_single_menubar, null);
        popupWindow = new PopupWindow(menubar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView bookmark_manager = menubar.findViewById(R.id.double_browser_bookmark);

        TextView landscape=menubar.findViewById(R.id.landsacpee);
        landscape.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                // Locks the activity to landscape whatever the device orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        Switch desktopmode=menubar.findViewById(R.id.desktopmodebtn);

        TextView bookmarkinsert = menubar.findViewById(R.id.book_double_insert);

        bookmarkinsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same ad-gated save as the top bookmark button, but the immediate path also shows
                // a confirmation toast.
                if (interstitial.isLoaded()) {

                    interstitial.show();
                }

                else{
                    websiteurl_adrress=privatewebview.getUrl();

                    single_privatettitle=privatewebview.getTitle();

                    sqlitehelper.private_singlebrowserbookmark("0",single_privatettitle,websiteurl_adrress);
                    Toast.makeText(PrivateSingleBrowserMain.this, "Bookmark saved", Toast.LENGTH_SHORT).show();
                    privatewebview.setVisibility(View.VISIBLE);
                    requestNewInterstitial();
                }

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        websiteurl_adrress=privatewebview.getUrl();

                        single_privatettitle=privatewebview.getTitle();

                        sqlitehelper.private_singlebrowserbookmark("0",single_privatettitle,websiteurl_adrress);
                        privatewebview.setVisibility(View.VISIBLE);

                        requestNewInterstitial();
                    }

                });


            }
        });
        bookmark_manager.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


                // The bookmark list opens either straight away or once the ad is dismissed. The
                // listener below handles the second case.
                if (interstitial.isLoaded()) {

                    interstitial.show();
                }

                else{
                    Intent i = new Intent(PrivateSingleBrowserMain.this, BrowserBookmarkActivity.class);
                    startActivity(i);
                }

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        Intent i = new Intent(PrivateSingleBrowserMain.this, BrowserBookmarkActivity.class);
                        startActivity(i);
                    }

                });



            }
        });

        // The switch is synced to the stored flag before its listener is attached, so this
        // setChecked call does not toggle the mode.
        if (isDesktopModeEnabled())
        {
            desktopmode.setChecked(true);
        }
        else{
            desktopmode.setChecked(false);
        }
        desktopmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Ignores the new checked value and flips the stored flag instead. Because the
                // switch starts in sync with the flag, both stay matched as long as each toggle
                // goes through here.
                if (isDesktopModeEnabled()) {


                    setIsDesktopModeEnabled(false);

                    setDesktopMode(privatewebview,false);

                } else {

                    setIsDesktopModeEnabled(true);

                    setDesktopMode(privatewebview,true);

                }


            }
        });
        popupWindow.setAnimationStyle(R.style.simple_dualbrowseranimiationtheme);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup receives touch and key input while shown, including the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

    }

    private void requestNewInterstitial()
    {
        // A default request with no targeting. loadAd is asynchronous, so isLoaded stays false
        // until it completes. It is called at startup and after each ad close or each action that
        // ran without an ad.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);


    }


}
