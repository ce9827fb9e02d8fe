/*
 * Runs a two-pane browser in one screen: a top WebView driven by the EtTop box and a bottom
 * WebView driven by the meditext box. Each pane has its own search, back, refresh, bookmark and
 * popup-menu controls. Text submitted from a box is turned into a URL or a Google search, loaded
 * into that box's pane and written to DualBrowserDatabase with a timestamp: top-pane visits go
 * through savedualhistory and bottom-pane visits through dual_bottombrowser_history. onCreate
 * reads and resets static flags and static link fields on the history and bookmark screens, so a
 * link picked there opens in the matching pane when this activity is created again. A desktop-mode
 * boolean kept in this activity's private preferences is applied to both panes at the end of
 * onCreate and inverted by a switch in either popup menu, and back presses step the panes back
 * through their history before the activity itself is left.
 */
package com.fenrolia.browser.multiple.screen.browser;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SingleBrowserMainActivity extends AppCompatActivity {


    /**
     * Set to 1 once the top pane has loaded its start page; onBackPressed steps the top pane back
     * only while it is 1.
     */
    public int checker;
    /**
     * Starts at 0 and becomes 2 after the bottom pane loads its start page; onBackPressed checks
     * for 2 before stepping the bottom pane back or leaving the activity.
     */
    public int checker1 = 0;
    public EditText EtTop, meditext;

    /**
     * Title and URL of the top page at the last top-pane bookmark save: website holds the URL and
     * upperwebsite the title. Being static, they keep their values across instances of this
     * activity.
     */
    public static String upperwebsite = "";
    public static String website = "";
    /**
     * Same pair for the bottom pane: downurl holds the URL and mybottom the title, filled just
     * before incognitodual_Bookmarks is called.
     */
    public static String downurl = "";
    public static String mybottom = "";
    public AdvancedWebView advancedWebView;
    public AdvancedWebView botomwebview;
    /**
     * Press counter shared by both fullscreen buttons: even means the next press hides a layout,
     * odd means it restores both. Because one counter serves both buttons, pressing the top button
     * (0 to 1) and then the bottom button takes the bottom button's restore branch, which shows
     * both layouts and resets the counter to 0.
     */
    int myfulchecker = 0;
    private ImageView bookmarksbtnupper, searchbtnupper, refreshbtnbottom, bookmarksbtn, menubtnbottom,
            fullscreenbottom, myupperbtnmenu;
    private FrameLayout dualmain_browserframe, myframelayout, framelayouttwo;
    private LinearLayout upperbrowserlayout, downmenu;
    private ImageView myfullscreen;
    private PopupWindow mytopwebmenu, mybottomwin;

    private ImageView refreshbtnupper, upperbtnback;

    /**
     * Timestamp written next to each history row and refreshed before every save with the pattern
     * d-M-yyyy-HH-mm a: day and month without leading zeros, a four-digit year, the 24-hour hour
     * and minute, then the AM/PM marker.
     */
    String systemdats, newurl;
    DateFormat formatedate;
    LinearLayout bottom_add;
    private ProgressBar bottomprogres, pdualprogress;
    private ImageView bottomsearch, downbottomback;
    /**
     * Despite its name, this holds the normalized address from either box. Each search handler
     * overwrites it before loading, so it only keeps the latest submission.
     */
    private String webbottomurl;
    private String weburll;
    ArrayList<String> list_url;
    DualBrowserDatabase mydb;
    LinearLayout topaddressbar;
    /**
     * Key under which the desktop-mode boolean is stored in desktopPreferences.
     */
    private static final String DESKTOP_MODE = "desktop_mode";
    /**
     * Comes from getPreferences, so the file belongs to this activity class rather than being
     * shared app-wide.
     */
    private SharedPreferences desktopPreferences;


    /**
     * Handoff flags read near the end of onCreate. mychecker 1 loads DualBrowserHistory.dblinkshow
     * into the top pane and mychecker 2 loads DualBrowserBookmark.mwebsitelink into the bottom
     * pane. history_flag 2 loads MultipleDualHistory.websiteurl into the bottom pane, and urlcheck
     * 1 loads DualBrowserWebHistory.weburllink into the top pane. Any other value leaves the start
     * pages in place.
     */
    static int mychecker=0;
    static int history_flag = 0;
    static int urlcheck=0;


    /**
     * Interstitial shown, when loaded, before the top menu's bookmarks entry opens
     * DualBrowserHistory; requestNewInterstitial reloads it after use.
     */
    private InterstitialAd interstitialAd;

    /**
     * Builds the two popups, finds the views, wires every control, loads the start pages, applies
     * any pending handoff link and finally applies the stored desktop mode. The handoff blocks run
     * after the start-page loads so that their loadUrl replaces the start page. The desktop-mode
     * block runs last, because its reload applies to whatever page each pane ended up on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before topmenubar and dualbottommenu run, because both read
        // isDesktopModeEnabled to set their switches' starting state.
        desktopPreferences = getPreferences(Context.MODE_PRIVATE);

        list_url = new ArrayList<>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_browser);
        mydb = new DualBrowserDatabase(this);

        bottom_add = findViewById(R.id.down_bottomlalyout);
        // The ad unit comes from a string resource; the first load starts here so an ad may be
        // ready by the first tap on the top menu's bookmarks entry.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Industrial));
        requestNewInterstitial();


        // Both popups are built before advancedWebView and botomwebview are looked up. This works
        // because their listeners read those fields only when tapped, after onCreate has filled
        // them.
        topmenubar();
        dualbottommenu();


        // Formats the creation time once; every later save reformats it, so each history row gets
        // the time of its own visit.
        formatedate = new SimpleDateFormat("d-M-yyyy-HH-mm a");
        systemdats = formatedate.format(Calendar.getInstance().getTime());
        advancedWebView = findViewById(R.id.top_website_multiple);
        upperbrowserlayout = findViewById(R.id.upperside_layout);
        downmenu = findViewById(R.id.upper_downlayout);
        myfullscreen = findViewById(R.id.landscapefull);
        myfullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Even count: hide downmenu, let upperbrowserlayout fit the system windows, and
                // move to an odd count. Odd count: show both layouts again and reset the counter
                // to 0.
                if (myfulchecker % 2 == 0) {
                    myfulchecker++;
                    downmenu.setVisibility(View.GONE);
                    upperbrowserlayout.setFitsSystemWindows(true);
                    myfullscreen.setImageResource(R.drawable.screen);

                } else {
                    myfulchecker = 0;

                    upperbrowserlayout.setVisibility(View.VISIBLE);
                    downmenu.setVisibility(View.VISIBLE);
                    myfullscreen.setImageResource(R.drawable.screen);
                }
            }
        });

        fullscreenbottom = findViewById(R.id.landscape_rightbtn);
        fullscreenbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the top button: here the even branch hides upperbrowserlayout and
                // applies fit-system-windows to downmenu, sharing the same myfulchecker counter.
                if (myfulchecker % 2 == 0) {
                    myfulchecker++;
                    upperbrowserlayout.setVisibility(View.GONE);
                    downmenu.setFitsSystemWindows(true);
                    fullscreenbottom.setImageResource(R.drawable.screen);

                } else {
                    myfulchecker = 0;

                    downmenu.setVisibility(View.VISIBLE);
                    upperbrowserlayout.setVisibility(View.VISIBLE);
                    fullscreenbottom.setImageResource(R.drawable.screen);
                }
            }
        });


        // dualmain_browserframe and framelayouttwo are looked up with the same id, so both fields
        // point to one view.
        dualmain_browserframe = findViewById(R.id.multiple_topframe);
        myframelayout = findViewById(R.id.layout_downframe);
        framelayouttwo = findViewById(R.id.multiple_topframe);


        bookmarksbtn = findViewById(R.id.down_bookmarks_navigation);

        bookmarksbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the bottom page as a bookmark through incognitodual_Bookmarks, passing "0"
                // first, then the title, then the URL; unlike the top button, it shows no toast.
                // The static fields are overwritten on each press.
                downurl = botomwebview.getUrl();
                mybottom = botomwebview.getTitle();
                mydb.incognitodual_Bookmarks("0", mybottom, downurl);

            }
        });



        bookmarksbtnupper = findViewById(R.id.upper_bookmarks_web);
        bookmarksbtnupper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getUrl and getTitle read the page the top pane currently shows; saveBookmarks
                // takes "0", the title and the URL in that order, the same order the bottom pane's
                // call uses.
                website = advancedWebView.getUrl();
                upperwebsite = advancedWebView.getTitle();
                mydb.saveBookmarks("0", upperwebsite, website);
                Toast.makeText(SingleBrowserMainActivity.this, "bookmarks saved", Toast.LENGTH_SHORT).show();
            }
        });


        EtTop = findViewById(R.id.text_boxmultipleweb);
        EtTop.setSelected(true);
        // Handles only the keyboard's search action; any other action falls through to return
        // false.
        EtTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    advancedWebView.setVisibility(View.VISIBLE);
                    if (EtTop.getText().toString().startsWith("https://www.")) {

                        if (EtTop.getText().toString().substring("https://www.".length()).contains(".")) {

                            DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            systemdats = format.format(Calendar.getInstance().getTime());
                            webbottomurl = EtTop.getText().toString();
                            EtTop.setText(webbottomurl);
                            advancedWebView.getSettings().setJavaScriptEnabled(true);
                            advancedWebView.getSettings().setDomStorageEnabled(true);
                            advancedWebView.loadUrl(webbottomurl);
                            // History stores the URL actually loaded, so in the next branch the
                            // row includes the appended .com.
                            mydb.savedualhistory("0", webbottomurl, systemdats);
                        } else {
                            DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            systemdats = format.format(Calendar.getInstance().getTime());
                            webbottomurl = EtTop.getText().toString();
                            EtTop.setText(webbottomurl);
                            advancedWebView.getSettings().setJavaScriptEnabled(true);
                            advancedWebView.getSettings().setDomStorageEnabled(true);
                            // The box keeps the text as typed while the pane loads it with .com
                            // added, so the box and the loaded address differ here.
                            advancedWebView.loadUrl(webbottomurl + ".com");
                            mydb.savedualhistory("0", webbottomurl + ".com", systemdats);
                        }

                    } else if (EtTop.getText().toString().startsWith("www.")
                            && EtTop.getText().toString().contains(".com")) {

                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = EtTop.getText().toString();
                        EtTop.setText("https://" + webbottomurl);
                        advancedWebView.getSettings().setJavaScriptEnabled(true);
                        advancedWebView.getSettings().setDomStorageEnabled(true);
                        advancedWebView.loadUrl("https://" + webbottomurl);
                        mydb.savedualhistory("0", "https://" + webbottomurl, systemdats);

                    } else if (EtTop.getText().toString().contains(".com")) {

                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = EtTop.getText().toString();
                        if (!webbottomurl.contains("://")) {
                            webbottomurl = "https://www." + webbottomurl;
                        }
                        EtTop.setText(webbottomurl);
                        advancedWebView.getSettings().setJavaScriptEnabled(true);
                        advancedWebView.getSettings().setDomStorageEnabled(true);
                        advancedWebView.loadUrl(webbottomurl);
                        mydb.savedualhistory("0", webbottomurl, systemdats);
                    } else {
                        // Input with no .com, such as two plain words, is sent as a query.
                        // Uri.encode escapes it, so cats dogs becomes q=cats%20dogs, and the box
                        // is replaced by the full search URL.
                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = "https://www.google.com/search?q=" + Uri.encode(EtTop.getText().toString());
                        EtTop.setText(webbottomurl);
                        advancedWebView.getSettings().setJavaScriptEnabled(true);
                        advancedWebView.getSettings().setDomStorageEnabled(true);
                        advancedWebView.loadUrl(webbottomurl);
                        mydb.savedualhistory("0", webbottomurl, systemdats);
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's own handling of
                // the search key still runs.
                return false;
            }
        });

        upperbtnback = findViewById(R.id.backbtnmultipleweb);
        botomwebview = findViewById(R.id.multidown_web);

        // These settings go to the top pane only. The bottom pane gets JavaScript and DOM storage
        // only when one of its own search handlers runs, so a handoff link loaded into it at
        // startup loads without them.
        WebSettings settings = advancedWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        advancedWebView.setWebChromeClient(new WebChromeClient());
        // Both panes open the same start page; a handoff block further down may replace it with
        // another loadUrl.
        advancedWebView.loadUrl("http://www.google.com");
        checker = 1;

        botomwebview.setWebChromeClient(new WebChromeClient());
        botomwebview.loadUrl("http://www.google.com");
        checker1 = 2;

        advancedWebView.getSettings().setJavaScriptEnabled(true);
        // Media in both panes waits for a user gesture before it plays.
        advancedWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        advancedWebView.getSettings().supportMultipleWindows();
        botomwebview.getSettings().setMediaPlaybackRequiresUserGesture(true);

        advancedWebView.setVisibility(View.VISIBLE);
        botomwebview.setVisibility(View.VISIBLE);

        pdualprogress = findViewById(R.id.browser_single_progress);
        bottomprogres = findViewById(R.id.multilwindowprogres);
        meditext = findViewById(R.id.text_multiple_box);
        meditext.setSelected(true);
        // Same four rules as the EtTop handler, applied to the bottom pane and recorded through
        // dual_bottombrowser_history. webbottomurl and systemdats are shared with the top
        // handlers.
        meditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    botomwebview.setVisibility(View.VISIBLE);
                    if (meditext.getText().toString().startsWith("https://www.")) {

                        if (meditext.getText().toString().substring("https://www.".length()).contains(".")) {

                            DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            systemdats = format.format(Calendar.getInstance().getTime());
                            webbottomurl = meditext.getText().toString();
                            meditext.setText(webbottomurl);
                            botomwebview.getSettings().setJavaScriptEnabled(true);
                            botomwebview.getSettings().setDomStorageEnabled(true);
                            botomwebview.loadUrl(webbottomurl);
                            mydb.dual_bottombrowser_history("0", webbottomurl, systemdats);
                        } else {
                            DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                            systemdats = format.format(Calendar.getInstance().getTime());
                            webbottomurl = meditext.getText().toString();
                            meditext.setText(webbottomurl);
                            botomwebview.getSettings().setJavaScriptEnabled(true);
                            botomwebview.getSettings().setDomStorageEnabled(true);
                            botomwebview.loadUrl(webbottomurl + ".com");
                            mydb.dual_bottombrowser_history("0", webbottomurl + ".com", systemdats);
                        }

                    } else if (meditext.getText().toString().startsWith("www.")
                            && meditext.getText().toString().contains(".com")) {

                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = meditext.getText().toString();
                        meditext.setText("https://" + webbottomurl);
                        botomwebview.getSettings().setJavaScriptEnabled(true);
                        botomwebview.getSettings().setDomStorageEnabled(true);
                        botomwebview.loadUrl("https://" + webbottomurl);
                        mydb.dual_bottombrowser_history("0", "https://" + webbottomurl, systemdats);

                    } else if (meditext.getText().toString().contains(".com")) {

                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = meditext.getText().toString();
                        if (!webbottomurl.contains("://")) {
                            webbottomurl = "https://www." + webbottomurl;
                        }
                        meditext.setText(webbottomurl);
                        botomwebview.getSettings().setJavaScriptEnabled(true);
                        botomwebview.getSettings().setDomStorageEnabled(true);
                        botomwebview.loadUrl(webbottomurl);
                        mydb.dual_bottombrowser_history("0", webbottomurl, systemdats);
                    } else {
                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = "https://www.google.com/search?q=" + Uri.encode(meditext.getText().toString());
                        meditext.setText(webbottomurl);
                        botomwebview.getSettings().setJavaScriptEnabled(true);
                        botomwebview.getSettings().setDomStorageEnabled(true);
                        botomwebview.loadUrl(webbottomurl);
                        mydb.dual_bottombrowser_history("0", webbottomurl, systemdats);
                    }
                }
                return false;
            }
        });


        downbottomback = findViewById(R.id.layout_bottombtn);


        topaddressbar = findViewById(R.id.addressbar_upperside);


        // Each check clears its flag once its link is loaded, so a later start shows the start page.
        if(urlcheck==1) {
            String weburllink = DualBrowserWebHistory.weburllink;
            EtTop.setText("" + weburllink);
            advancedWebView.loadUrl(weburllink);
            advancedWebView.setVisibility(View.VISIBLE);
            urlcheck = 0;

        }

        // This flag is tested against 2, not 1, and sends MultipleDualHistory's link to the bottom
        // pane.
        if(history_flag==2) {
            String websiteurl = MultipleDualHistory.websiteurl;
            meditext.setText("" + websiteurl);
            botomwebview.loadUrl(websiteurl);
            botomwebview.setVisibility(View.VISIBLE);
            history_flag = 0;

        }

        // urlcheck and mychecker 1 both target the top pane, so when both are set, the link from
        // DualBrowserHistory loads second and ends up in EtTop and the pane. The else-if means
        // mychecker sends at most one link per creation.
        if(mychecker==1) {
            String dblinkshow = DualBrowserHistory.dblinkshow;
            EtTop.setText("" + dblinkshow);
            // Unlike the other handoff blocks, this one also switches on DOM storage before
            // loading.
            advancedWebView.getSettings().setJavaScriptEnabled(true);
            advancedWebView.getSettings().setDomStorageEnabled(true);
            advancedWebView.loadUrl(dblinkshow);
            advancedWebView.setVisibility(View.VISIBLE);
            mychecker = 0;
        }
        else if(mychecker==2){
            String mwebsitelink = DualBrowserBookmark.mwebsitelink;
            meditext.setText(""+mwebsitelink);
            botomwebview.loadUrl(""+mwebsitelink);
            botomwebview.setVisibility(View.VISIBLE);
            mychecker = 0;
        }

        myupperbtnmenu = findViewById(R.id.multiplemenubtn);


        menubtnbottom = findViewById(R.id.downmutipplemenubar);
        menubtnbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {

                // The x offset centres the popup under the button: a 100-pixel anchor and a
                // 300-pixel menu give 50 minus 150, so -100. Before the menu has been laid out its
                // width reads 0, so the first show is shifted by half the anchor width instead.
                mybottomwin.showAsDropDown(anchor, anchor.getWidth() / 2 - mybottomwin.getContentView().getWidth() / 2, 0);

            }
        });

        myupperbtnmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {

                // Same centring rule, applied to the top popup.
                mytopwebmenu.showAsDropDown(anchor, anchor.getWidth() / 2 - mytopwebmenu.getContentView().getWidth() / 2, 0);
            }
        });


        // Applies the same four URL rules as the EtTop keyboard handler to whatever is in the box,
        // without needing the search key.
        searchbtnupper = findViewById(R.id.multiplesearch_btn);
        searchbtnupper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                advancedWebView.setVisibility(View.VISIBLE);
                if (EtTop.getText().toString().startsWith("https://www.")) {

                    if (EtTop.getText().toString().substring("https://www.".length()).contains(".")) {

                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = EtTop.getText().toString();
                        EtTop.setText(webbottomurl);
                        advancedWebView.getSettings().setJavaScriptEnabled(true);
                        advancedWebView.getSettings().setDomStorageEnabled(true);
                        advancedWebView.loadUrl(webbottomurl);
                        mydb.savedualhistory("0", webbottomurl, systemdats);
                    } else {
                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = EtTop.getText().toString();
                        EtTop.setText(webbottomurl);
                        advancedWebView.getSettings().setJavaScriptEnabled(true);
                        advancedWebView.getSettings().setDomStorageEnabled(true);
                        advancedWebView.loadUrl(webbottomurl + ".com");
                        mydb.savedualhistory("0", webbottomurl + ".com", systemdats);
                    }

                } else if (EtTop.getText().toString().startsWith("www.")
                        && EtTop.getText().toString().contains(".com")) {

                    DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = format.format(Calendar.getInstance().getTime());
                    webbottomurl = EtTop.getText().toString();
                    EtTop.setText("https://" + webbottomurl);
                    advancedWebView.getSettings().setJavaScriptEnabled(true);
                    advancedWebView.getSettings().setDomStorageEnabled(true);
                    advancedWebView.loadUrl("https://" + webbottomurl);
                    mydb.savedualhistory("0", "https://" + webbottomurl, systemdats);

                } else if (EtTop.getText().toString().contains(".com")) {

                    DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = format.format(Calendar.getInstance().getTime());
                    webbottomurl = EtTop.getText().toString();
                    if (!webbottomurl.contains("://")) {
                        webbottomurl = "https://www." + webbottomurl;
                    }
                    EtTop.setText(webbottomurl);
                    advancedWebView.getSettings().setJavaScriptEnabled(true);
                    advancedWebView.getSettings().setDomStorageEnabled(true);
                    advancedWebView.loadUrl(webbottomurl);
                    mydb.savedualhistory("0", webbottomurl, systemdats);
                } else {
                    DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = format.format(Calendar.getInstance().getTime());
                    webbottomurl = "https://www.google.com/search?q=" + Uri.encode(EtTop.getText().toString());
                    EtTop.setText(webbottomurl);
                    advancedWebView.getSettings().setJavaScriptEnabled(true);
                    advancedWebView.getSettings().setDomStorageEnabled(true);
                    advancedWebView.loadUrl(webbottomurl);
                    mydb.savedualhistory("0", webbottomurl, systemdats);
                }

            }
        });


        refreshbtnupper = findViewById(R.id.page_refresh_mybtn);
        refreshbtnupper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advancedWebView.reload();
            }
        });


        refreshbtnbottom = findViewById(R.id.multipledown_refresh);
        refreshbtnbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botomwebview.reload();
            }
        });

        upperbtnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the top pane has no history, the press does nothing.
                if (advancedWebView.canGoBack()) {
                    advancedWebView.goBack();
                }
            }
        });

        bottomsearch = findViewById(R.id.btn_multiple_search);
        bottomsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom-pane copy of the four URL rules; unlike the top button, it does not make
                // the pane visible first.
                if (meditext.getText().toString().startsWith("https://www.")) {

                    if (meditext.getText().toString().substring("https://www.".length()).contains(".")) {

                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = meditext.getText().toString();
                        meditext.setText(webbottomurl);
                        botomwebview.getSettings().setJavaScriptEnabled(true);
                        botomwebview.getSettings().setDomStorageEnabled(true);
                        botomwebview.loadUrl(webbottomurl);
                        mydb.dual_bottombrowser_history("0", webbottomurl, systemdats);
                    } else {
                        DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                        systemdats = format.format(Calendar.getInstance().getTime());
                        webbottomurl = meditext.getText().toString();
                        meditext.setText(webbottomurl);
                        botomwebview.getSettings().setJavaScriptEnabled(true);
                        botomwebview.getSettings().setDomStorageEnabled(true);
                        botomwebview.loadUrl(webbottomurl + ".com");
                        mydb.dual_bottombrowser_history("0", webbottomurl + ".com", systemdats);
                    }

                } else if (meditext.getText().toString().startsWith("www.")
                        && meditext.getText().toString().contains(".com")) {

                    DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = format.format(Calendar.getInstance().getTime());
                    webbottomurl = meditext.getText().toString();
                    meditext.setText("https://" + webbottomurl);
                    botomwebview.getSettings().setJavaScriptEnabled(true);
                    botomwebview.getSettings().setDomStorageEnabled(true);
                    botomwebview.loadUrl("https://" + webbottomurl);
                    mydb.dual_bottombrowser_history("0", "https://" + webbottomurl, systemdats);

                } else if (meditext.getText().toString().contains(".com")) {

                    DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = format.format(Calendar.getInstance().getTime());
                    webbottomurl = meditext.getText().toString();
                    if (!webbottomurl.contains("://")) {
                        webbottomurl = "https://www." + webbottomurl;
                    }
                    meditext.setText(webbottomurl);
                    botomwebview.getSettings().setJavaScriptEnabled(true);
                    botomwebview.getSettings().setDomStorageEnabled(true);
                    botomwebview.loadUrl(webbottomurl);
                    mydb.dual_bottombrowser_history("0", webbottomurl, systemdats);
                } else {
                    DateFormat format = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = format.format(Calendar.getInstance().getTime());
                    webbottomurl = "https://www.google.com/search?q=" + Uri.encode(meditext.getText().toString());
                    meditext.setText(webbottomurl);
                    botomwebview.getSettings().setJavaScriptEnabled(true);
                    botomwebview.getSettings().setDomStorageEnabled(true);
                    botomwebview.loadUrl(webbottomurl);
                    mydb.dual_bottombrowser_history("0", webbottomurl, systemdats);

                }
            }
        });

        downbottomback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the bottom pane has no history, the press does nothing.
                if (botomwebview.canGoBack()) {
                    botomwebview.goBack();
                }

            }
        });


        //Webclient
        advancedWebView.setWebViewClient(new WebViewClient() {


            // Called by the WebView for navigations inside the top pane, such as a link tap. The
            // new URL is put in EtTop and written to the top history, and any exception from the
            // box or the database is printed. Returning false lets the WebView load the URL
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    EtTop.setText(url);
                    formatedate = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = formatedate.format(Calendar.getInstance().getTime());
                    mydb.savedualhistory("0", url, systemdats);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        botomwebview.setWebViewClient(new WebViewClient() {
            // Bottom-pane counterpart: it updates meditext and writes through
            // dual_bottombrowser_history, again returning false so the WebView loads the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    meditext.setText(url);
                    formatedate = new SimpleDateFormat("d-M-yyyy-HH-mm a");
                    systemdats = formatedate.format(Calendar.getInstance().getTime());
                    mydb.dual_bottombrowser_history("0", url, systemdats);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });



        // This runs after the settings above, so it decides both panes' final viewport and
        // overview flags.
        if(isDesktopModeEnabled()){
            setDesktopMode(advancedWebView, true);
            setDesktopMode(botomwebview, true);
        }
        else{
            setDesktopMode(advancedWebView, false);
            setDesktopMode(botomwebview, false);

        }

    }



    /**
     * apply writes to disk in the background but updates the in-memory values at once, so an
     * isDesktopModeEnabled call right after already sees the new value.
     */
    private void setIsDesktopModeEnabled(boolean desktop_mode) {
        SharedPreferences.Editor editor = desktopPreferences.edit();
        editor.putBoolean(DESKTOP_MODE, desktop_mode);
        editor.apply();

    }


    /**
     * Turns desktop mode on or off for one pane and reloads it. On: the first bracketed platform
     * part of the current agent is swapped for a desktop Linux one, so an agent of the form A
     * (Linux; Android; B) C becomes A (X11; Linux x86_64) C. Off: the agent is set to null, and
     * the WebView falls back to its default agent. Wide viewport and overview mode follow the
     * flag; zoom is allowed on every call, with the on-screen controls hidden.
     */
    public void setDesktopMode(WebView webView, boolean enabled) {
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled) {
            try {
                // Swap the platform part "(...)" of the user agent for a desktop Linux one
                String currentAgent = webView.getSettings().getUserAgentString();
                // The slice runs from the first ( through the first ), with the +1 keeping the
                // bracket. An agent with no (, or with a ) before the first (, makes substring
                // throw; the catch then leaves newUserAgent as the unchanged current agent.
                // Running it again on an agent already in desktop form replaces the Linux part
                // with itself.
                String platformPart = webView.getSettings().getUserAgentString().substring(currentAgent.indexOf("("), currentAgent.indexOf(")") + 1);
                // replace swaps every occurrence of that bracketed text, not just the first.
                newUserAgent = webView.getSettings().getUserAgentString().replace(platformPart, "(X11; Linux x86_64)");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            newUserAgent = null;
        }

        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        // The reload makes the new agent and viewport settings take effect on the page the pane is
        // showing.
        webView.reload();
    }

    /**
     * An absent key reads as false, so desktop mode stays off until a switch is first toggled.
     */
    private boolean isDesktopModeEnabled() {
        return desktopPreferences.getBoolean(DESKTOP_MODE, false);
    }




   @Override
   protected void onResume() {
        super.onResume();
   }

    /**
     * Builds the bottom pane's popup from mainpopupbrowser. topmenubar inflates the same layout
     * separately, so the two menus have their own view trees and listeners, and the same item ids
     * lead to different screens in each.
     */
    private void dualbottommenu() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.mainpopupbrowser, null);
        mybottomwin = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Switch mybottomswitch = popupView.findViewById(R.id.desktopmodebtn);

        TextView mybookmarkinsert = popupView.findViewById(R.id.book_double_insert);
        mybookmarkinsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same save as the bottom bookmark button, also without a toast.
                downurl = botomwebview.getUrl();
                mybottom = botomwebview.getTitle();
                mydb.incognitodual_Bookmarks("0", mybottom, downurl);
                botomwebview.setVisibility(View.VISIBLE);

            }
        });

        TextView mymultiplebookmarks = popupView.findViewById(R.id.double_browser_bookmark);
        mymultiplebookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DualBrowserBookmark while keeping this activity in the back stack, unlike
                // the history entry below, which finishes it.
                Intent i = new Intent(SingleBrowserMainActivity.this, DualBrowserBookmark.class);
                startActivity(i);
            }
        });
        TextView mymultihistory = popupView.findViewById(R.id.main_browsser_history);
        mymultihistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SingleBrowserMainActivity.this, MultipleDualHistory.class);
                startActivity(i);
                // finish closes this activity, so any return to this screen goes through onCreate,
                // where the static handoff flags are read.
                finish();
            }
        });


        TextView mulandscape = popupView.findViewById(R.id.mainmenulandscape);
        mulandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the screen to landscape and stores 1 under landscape in the landd
                // preferences; commit writes synchronously, unlike the apply used for desktop
                // mode.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                SharedPreferences landscapePreferences = getApplicationContext().getSharedPreferences("landd", MODE_PRIVATE);
                SharedPreferences.Editor editor = landscapePreferences.edit();
                editor.putInt("landscape", 1);
                editor.commit();

            }
        });

       // The starting state is set before the listener is attached, so setting it does not trigger
       // a toggle.
       if(isDesktopModeEnabled()){
            mybottomswitch.setChecked(true);
        }
        else{
            mybottomswitch.setChecked(false);
        }

        // The checked argument b is not read: each change inverts the stored flag and applies the
        // new value to both panes, so the top and bottom switches drive one shared setting.
        mybottomswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(isDesktopModeEnabled()){
                    setIsDesktopModeEnabled(false);
                    setDesktopMode(advancedWebView, false);
                    setDesktopMode(botomwebview, false);
                }
                else{
                    setIsDesktopModeEnabled(true);
                    setDesktopMode(advancedWebView, true);
                    setDesktopMode(botomwebview, true);
                }
            }
        });


        // Being focusable lets the popup take focus and key input while it is open, so a back
        // press closes it before reaching onBackPressed.
        mybottomwin.setAnimationStyle(R.style.simple_dualbrowseranimiationtheme);
        mybottomwin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mybottomwin.setFocusable(true);
        mybottomwin.setOutsideTouchable(false);
    }

    /**
     * Builds the top pane's popup from the same layout: its history entry opens
     * DualBrowserWebHistory and finishes this activity, its bookmarks entry opens
     * DualBrowserHistory behind the interstitial, and its save entry bookmarks the top page.
     */
    private void topmenubar() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.mainpopupbrowser, null);
        mytopwebmenu = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView mymultiplebookmarks = popupView.findViewById(R.id.double_browser_bookmark);
        TextView mymultihistory = popupView.findViewById(R.id.main_browsser_history);
        mymultihistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SingleBrowserMainActivity.this, DualBrowserWebHistory.class);
                startActivity(i);
                finish();
            }
        });
        Switch mytopswitch = popupView.findViewById(R.id.desktopmodebtn);
        TextView mulandscape = popupView.findViewById(R.id.mainmenulandscape);
        mulandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                SharedPreferences landscapePreferences = getApplicationContext().getSharedPreferences("landd", MODE_PRIVATE);
                SharedPreferences.Editor editor = landscapePreferences.edit();
                editor.putInt("landscape", 1);
                editor.commit();

            }
        });
        TextView mybookmarkinsert = popupView.findViewById(R.id.book_double_insert);
        mybookmarkinsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                website = advancedWebView.getUrl();
                upperwebsite = advancedWebView.getTitle();
                mydb.saveBookmarks("0", upperwebsite, website);
                Toast.makeText(SingleBrowserMainActivity.this, "Your Bookmark saved!", Toast.LENGTH_SHORT).show();
                advancedWebView.setVisibility(View.VISIBLE);
                // A new ad request is started after each save.
                requestNewInterstitial();
            }
        });

        mymultiplebookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If an ad is ready, it is shown and DualBrowserHistory opens from onAdClosed;
                // otherwise the screen opens at once and a new ad is requested. The listener is
                // set on the same tap right after show, before the shown ad can be closed, and
                // each tap replaces the previous listener.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent i = new Intent(SingleBrowserMainActivity.this, DualBrowserHistory.class);
                    startActivity(i);
                    requestNewInterstitial();
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        Intent i = new Intent(SingleBrowserMainActivity.this, DualBrowserHistory.class);
                        startActivity(i);
                        // Another ad is requested once this one closes, since a shown interstitial
                        // is not shown again.
                        requestNewInterstitial();
                    }
                });
            }
        });


       if(isDesktopModeEnabled()){
            mytopswitch.setChecked(true);
        }
        else{
            mytopswitch.setChecked(false);
        }

        // Same inversion logic as the bottom switch, writing the same preference key.
        mytopswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(isDesktopModeEnabled()){
                    setIsDesktopModeEnabled(false);
                    setDesktopMode(advancedWebView, false);
                    setDesktopMode(botomwebview, false);
                }
                else{
                    setIsDesktopModeEnabled(true);
                    setDesktopMode(advancedWebView, true);
                    setDesktopMode(botomwebview, true);
                }
            }
        });


        mytopwebmenu.setAnimationStyle(R.style.simple_dualbrowseranimiationtheme);
        mytopwebmenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mytopwebmenu.setFocusable(true);
        mytopwebmenu.setOutsideTouchable(false);
    }


    /**
     * After onCreate, checker is always 1 and checker1 is always 2, so both blocks run. One press
     * can step both panes back. The activity leaves only when neither pane has history to go back to.
     */
    @Override
    public void onBackPressed() {

        // Records whether the top pane moved, so the bottom block does not also leave the activity
        // on that press. If the top pane has history and the bottom has none, the top goes back
        // and super is skipped.
        boolean topWentBack = false;
        if (checker == 1) {
            if (advancedWebView.canGoBack()) {
                advancedWebView.goBack();
                topWentBack = true;
            }
        }
        if (checker1 == 2) {
            if (botomwebview.canGoBack()) {
                botomwebview.goBack();
            } else if (!topWentBack) {
                super.onBackPressed();
            }
        }


    }


    /**
     * Builds a default request and loads it into the single InterstitialAd; called on creation,
     * after each top bookmark save and after each navigation to DualBrowserHistory.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


}
