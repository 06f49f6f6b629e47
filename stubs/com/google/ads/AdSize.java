// Stand-in for the ad service's SDK, which can't be had here: the size of a banner.
package com.google.ads;

public enum AdSize {
    BANNER
}
