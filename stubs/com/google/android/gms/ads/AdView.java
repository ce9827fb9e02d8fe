// Stand-in for the ad service's banner view (the real SDK is not served here): a plain View that
// layouts hold. loadAd reports onAdLoaded or onAdFailedToLoad as AdRequest decides; nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.deliver(getContext(), new AdRequest.Outcome() {
            @Override
            public void done(boolean loaded) {
                if (listener != null) {
                    listener.report(loaded);
                }
            }
        });
    }
}
