package com.norvolin.android.mapnotes.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

/**
 * A dialog that contains two buttons: OK and Cancel.
 *
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {

    //properties used to populate the custom headings in the dialog
    private String title = null;
    private String message = null;

    /**
     * Called when "OK" is clicked; the listener dismisses the dialog itself.
     */
    private DialogInterface.OnClickListener okListener = null;

    /**
     * Called when "Cancel" is clicked; if null the click just dismisses the dialog.
     */
    private DialogInterface.OnClickListener cancelListener = null;

    /**
     * Constructs a new instance of ConfirmDialog.
     * @param context An Android Context.
     * @param title The text to display as the title of the dialog box.
     * @param message The text to display as the prompt of the dialog box.
     * @param okListener The listener that will be called when the "OK" button is clicked.
     * @param cancelListener The listener that will be called when the "Cancel" button is clicked,
     *                       if null then the behavior defaults to simply dismissing the dialog.
     */
    public ConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.message = message;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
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
        setContentView(R.layout.confirm_dialog);

        ((TextView)findViewById(R.id.header_text_view)).setText(title);
        ((TextView)findViewById(R.id.message_text_view)).setText(message);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // With a null OK listener the click does nothing and the dialog stays open.
        if(v.getId() == R.id.ok_button) {
            if(okListener != null) {
                // The which argument is always 0, so a listener cannot tell the buttons apart by
                // it.
                okListener.onClick(this, 0);
            }
        }
        else if(cancelListener != null) {
            // A cancel listener replaces the default dismiss, so it has to dismiss the dialog
            // itself.
            cancelListener.onClick(this, 0);
        }
        else {
            dismiss();
        }
    }
}
