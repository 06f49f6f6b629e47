// Stand-in for the ad service's SDK, which can't be had here: an ad that a listener is told about.
package com.google.ads;

public interface Ad {
}
