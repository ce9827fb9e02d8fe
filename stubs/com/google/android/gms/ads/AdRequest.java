// Stand-in for the ad service's AdRequest (the real SDK is not served here). No ad is fetched: a
// request succeeds when the device has a connected network, as a real fetch needs, and fails with
// the network error code otherwise. Results reach the listener on the main thread, like the SDK's.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /** Posts the outcome of this request; the callback reads its listener when it runs. */
    void deliver(Context context, final Outcome outcome) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        final boolean loaded = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                outcome.done(loaded);
            }
        });
    }

    interface Outcome {
        void done(boolean loaded);
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
