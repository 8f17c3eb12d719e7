/*
 * Stand-in for the ad service (Google Mobile Ads): the callbacks of an ad's life.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
