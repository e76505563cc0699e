// Stand-in for Google Play services' com.google.android.gms.ads.AdSize: only the banner size the
// code names, BANNER.
package com.google.android.gms.ads;

public final class AdSize {

    /** The banner size. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
