// Stand-in for the ad service's SDK, which can't be had here: a request for one ad. This stand-in
// never fails a load, so it names no error.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}
