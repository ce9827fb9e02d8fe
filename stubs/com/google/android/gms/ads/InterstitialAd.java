// Stand-in for the ad service's full-screen ad (the real SDK is not served here). A load makes the
// ad ready as AdRequest decides; show() on a ready ad uses it up and reports onAdClosed, as when
// the viewer closes it at once. No ad is displayed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        request.deliver(context, new AdRequest.Outcome() {
            @Override
            public void done(boolean success) {
                loaded = success;
                if (listener != null) {
                    listener.report(success);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
