// Stand-in for the ad service's SDK, which can't be had here: a banner that shows nothing. A load
// completes later on the main looper, as the real service's does, and tells the listener then,
// unless the banner has been destroyed.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    /**
     * This stub ignores the size and ad unit id, while the SDK's banner is sized by its AdSize.
     */
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onReceiveAd(AdView.this);
            }
        });
    }
}
