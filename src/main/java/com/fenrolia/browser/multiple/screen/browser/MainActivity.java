/*
 * Home screen that routes three buttons to other screens through a shared interstitial ad, with a
 * share button and a banner ad. On first launch it shows a terms dialog that cannot be cancelled,
 * and it keeps showing it on each start until the user accepts, which stores a flag in shared
 * preferences. Each routing button shows the interstitial if one is loaded and opens its screen
 * when the ad closes. If no ad is loaded, it opens the screen at once and requests a new ad. Back
 * asks for confirmation before closing the app's activities.
 */
package com.fenrolia.browser.multiple.screen.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    public ImageView DualBrowser,SingleBrowser,Batteryinfo,ShareApp;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // Defaults to true, so a fresh install shows the dialog until accept stores false.
        boolean showTerms = preferences.getBoolean("mycustomdialog", true);
        if (showTerms){
            showTermsDialog();
        }

        myapplicationbanner(R.id.mainbanner);
        interstitialAd =new InterstitialAd(this);
        // The ad unit id comes from a string resource and must be set before
        // requestNewInterstitial loads the ad.
        interstitialAd.setAdUnitId(getResources().getString(R.string.Industrial));
        requestNewInterstitial();

        DualBrowser=findViewById(R.id.dualbrow);
        SingleBrowser=findViewById(R.id.singlebrow);
        Batteryinfo=findViewById(R.id.batteryinfo);
        ShareApp=findViewById(R.id.share);

        DualBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached after show(), but onAdClosed arrives later, so this
                // click's listener is in place by then. All three buttons share one interstitial,
                // so the most recent click decides which screen opens on close.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    Intent intent=new Intent(MainActivity.this,SingleBrowserMainActivity.class);
                    startActivity(intent);
                    // Requests an ad now so that a later click may find one loaded.
                    requestNewInterstitial();
                }
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent=new Intent(MainActivity.this,SingleBrowserMainActivity.class);

                        startActivity(intent);
                        // A shown interstitial must be loaded again before it can show again, so
                        // every close triggers a new request.
                        requestNewInterstitial();
                    }
                });
            }
        });
        SingleBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    Intent intent=new Intent(MainActivity.this,PrivateSingleBrowserMain.class);
                    startActivity(intent);
                    requestNewInterstitial();
                }
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent=new Intent(MainActivity.this,PrivateSingleBrowserMain.class);

                        startActivity(intent);
                        requestNewInterstitial();
                    }
                });
            }
        });
        Batteryinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    Intent intent=new Intent(MainActivity.this,BatteryInfoActivity.class);
                    startActivity(intent);
                    requestNewInterstitial();
                }
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent=new Intent(MainActivity.this,BatteryInfoActivity.class);

                        startActivity(intent);
                        requestNewInterstitial();
                    }
                });
            }
        });
        ShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the share chooser is swallowed, so the
                // tap then does nothing.
                try {
                    Intent shareig = new Intent(Intent.ACTION_SEND);
                    shareig.setType("text/plain");
                    shareig.putExtra(Intent.EXTRA_SUBJECT, "Dual Browser");
                    String shareig_body="\nLet me recommend you this application\n\n";
                    // The store link is built from the fixed package id, so it does not change
                    // with build variants.
                    shareig_body=shareig_body + "https://play.google.com/store/apps/details?id=" + "com.fenrolia.browser.multiple.screen.browser" + "\n\n";
                    shareig.putExtra(Intent.EXTRA_TEXT, shareig_body);
                    startActivity(Intent.createChooser(shareig, "choose one"));
                } catch (Exception e) {
                }

            }
        });
    }
    private void myapplicationbanner(int adViewId){
        final AdView adView=findViewById(adViewId);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden when loading fails so it leaves no empty space, and it is shown
        // when an ad arrives.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    private void requestNewInterstitial(){
        AdRequest request=new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // finishAffinity needs API 16, which the annotation marks.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Closes this activity and every activity below it in the task that shares
                        // its affinity.
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }
    public void showTermsDialog(){
        final Dialog alert = new Dialog(this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.myscreenterms);
        // Back and outside touches cannot dismiss the dialog, so the user must press accept or
        // decline.
        alert.setCancelable(false);
        Button accept=alert.findViewById(R.id.accept);
        Button declined=alert.findViewById(R.id.Decline);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                // Storing false makes onCreate skip the dialog on later launches. apply() writes
                // asynchronously.
                settings.edit().putBoolean("mycustomdialog",false).apply();
                alert.dismiss();
            }
        });
        declined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finishAffinity();
                // Ends the process after the activities finish, so a declined user leaves the app
                // entirely.
                System.exit(0);
            }
        });
        alert.show();
        // Makes the dialog window as wide as the screen and as tall as its content.
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
