// Stand-in for the ad service's SDK, which can't be had here: what a banner tells its listener.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);
    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
    void onPresentScreen(Ad ad);
    void onDismissScreen(Ad ad);
    void onLeaveApplication(Ad ad);
}
