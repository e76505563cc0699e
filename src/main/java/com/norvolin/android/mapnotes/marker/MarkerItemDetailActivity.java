/*
 * Read-only marker screen: onCreate unpacks the marker from the launching intent's extras, copies
 * its title and content into two text views, loads its stored image into an image view, and wires
 * the close button to finish.
 */
package com.norvolin.android.mapnotes.marker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.data.MarkerItem;
import com.norvolin.android.mapnotes.util.BitmapStorage;

/**
 * Shows one marker's title, content and attached image; the caller ignores the result.
 */
public class MarkerItemDetailActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Android O the screen is fixed to portrait; from O on, no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must run before setContentView, because window features can only be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.marker_item_detail);

        // The intent must carry a marker under the key MarkerItemEntityArgs writes, since every
        // line below reads from it.
        MarkerItem markerItem = MarkerItemEntityArgs.getEntity(this.getIntent().getExtras());

        ((TextView) this.findViewById(R.id.header_title_text_view)).setText(markerItem.getTitle());
        ((TextView) this.findViewById(R.id.content_text_view)).setText(markerItem.getContent());

        // The attached image lives in storage 2, like the thumbnail on the map; without one the
        // view stays empty.
        ((ImageView) this.findViewById(R.id.image_view)).setImageBitmap(BitmapStorage.loadStoredBitmap(
                this, 2, markerItem.getImagePath(), R.dimen.marker_item_normal_image_dp));

        Button closeButton = (Button) this.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result.
                finish();
            }
        });
    }
}
