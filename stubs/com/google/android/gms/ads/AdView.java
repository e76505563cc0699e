// Stand-in for Google Play services' com.google.android.gms.ads.AdView: an empty banner. It keeps
// its unit id and size, loads nothing and shows nothing (no children, so it takes no room).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** setAdSize */
    public void a(AdSize adSize) {
        this.adSize = adSize;
    }

    /** loadAd: no ad ever loads. */
    public void a(AdRequest request) {
    }

    /** resume */
    public void b() {
    }

    /** pause */
    public void c() {
    }

    /** destroy */
    public void e() {
    }
}
