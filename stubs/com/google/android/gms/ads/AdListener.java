// Stand-in for Google Play services' com.google.android.gms.ads.AdListener: ad event callbacks,
// empty here; the ad stand-ins never call them. Both names of the failed-load callback exist
// because the code overrides both.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad event with no action here. */
    public void a() {
    }

    /** The ad failed to load (short name). */
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
