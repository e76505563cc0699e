package com.norvolin.android.mapnotes.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.norvolin.android.mapnotes.R;

/**
 * A dialog to pick a colour, alpha included, with one slider per channel and a preview. OK
 * reports the colour to the listener, which dismisses the dialog itself; Cancel just dismisses.
 *
 */
public final class ColorPickerDialog extends Dialog
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    //the colour shown and reported, as ARGB
    private int color = 0;

    //called with the picked colour when OK is clicked
    private ColorPickListener listener = null;

    private View previewView = null;
    private SeekBar alphaSeekBar = null;
    private SeekBar redSeekBar = null;
    private SeekBar greenSeekBar = null;
    private SeekBar blueSeekBar = null;

    /**
     * Constructs a new instance of ColorPickerDialog.
     * @param context An Android Context.
     * @param initialColor The ARGB colour the dialog starts with.
     * @param listener Called with the picked ARGB colour when the "OK" button is clicked.
     */
    public ColorPickerDialog(Context context, int initialColor, ColorPickListener listener) {
        // Only stores values; the views exist after onCreate, so the seek bars are set up there.
        super(context, R.style.CustomDialog);
        this.color = initialColor;
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_picker_dialog);

        previewView = findViewById(R.id.color_preview_view);
        // Each bar starts at its channel of the initial colour, from 0 to 255.
        alphaSeekBar = initSeekBar(R.id.alpha_seek_bar, Color.alpha(color));
        redSeekBar = initSeekBar(R.id.red_seek_bar, Color.red(color));
        greenSeekBar = initSeekBar(R.id.green_seek_bar, Color.green(color));
        blueSeekBar = initSeekBar(R.id.blue_seek_bar, Color.blue(color));
        // No progress callback has run yet, so the preview is set from the initial colour here.
        previewView.setBackgroundColor(color);

        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    private SeekBar initSeekBar(int id, int value) {
        SeekBar seekBar = (SeekBar)findViewById(id);
        // One byte per channel, so 0 to 255.
        seekBar.setMax(255);
        seekBar.setProgress(value);
        // Set after setProgress, so the initial value does not call onProgressChanged while the
        // other bars are still null.
        seekBar.setOnSeekBarChangeListener(this);
        return seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Rebuilt from all four bars whichever one moved; for example 128, 255, 0, 0 gives
        // half-transparent red.
        color = Color.argb(alphaSeekBar.getProgress(), redSeekBar.getProgress(),
                greenSeekBar.getProgress(), blueSeekBar.getProgress());
        previewView.setBackgroundColor(color);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onClick(View v) {
        // OK leaves dismissing to the listener; the only other registered button, Cancel,
        // dismisses here.
        if(v.getId() == R.id.ok_button) {
            listener.onColorPicked(this, color);
        }
        else {
            dismiss();
        }
    }
}
