// Stand-in for the ad service's SDK, which can't be had here: a full-screen ad that shows nothing.
// A load completes later on the main looper and makes it ready; show() uses it up.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private boolean ready;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    /**
     * Every load here readies the ad, while the SDK's load can fail and leave it unready.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ready = true;
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
    }
}
