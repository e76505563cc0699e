// Stand-in for Google Play services' com.google.android.gms.ads.InterstitialAd: a full-screen ad
// that never loads, so it is never shown and its listener never hears an event.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** setAdListener */
    public void a(AdListener listener) {
        this.adListener = listener;
    }

    /** loadAd: no ad ever loads. */
    public void a(AdRequest request) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** isLoading */
    public boolean b() {
        return false;
    }

    /** show: there is nothing to show. */
    public void c() {
    }
}
