// Stand-in for Google Play services' com.google.android.gms.ads.AdListener: ad event callbacks,
// empty here; the ad stand-ins never call them.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
