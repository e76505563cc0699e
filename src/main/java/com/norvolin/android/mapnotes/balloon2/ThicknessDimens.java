/*
 * Fixed map from thickness ids 1, 2 and 3 to their dimension resources, which Thickness reads.
 */
package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.R;

import java.util.HashMap;

final class ThicknessDimens extends HashMap {
    ThicknessDimens() {
        put(1, R.dimen.thickness_thin_dp);
        put(2, R.dimen.thickness_normal_dp);
        put(3, R.dimen.thickness_thick_dp);
    }
}
