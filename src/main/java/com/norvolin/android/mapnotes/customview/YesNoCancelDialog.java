package com.norvolin.android.mapnotes.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

/**
 * A dialog that contains three buttons: Yes, No, and Cancel.
 *
 */
public final class YesNoCancelDialog extends Dialog {

    //properties used to populate the custom headings in the dialog
    private String title = null;
    private String message = null;
    /**
     * Label fields hold string resource IDs, not text; null keeps whatever label the layout
     * defines.
     */
    private Integer yesLabel = null;
    private Integer noLabel = null;
    private Integer cancelLabel = null;
    
    /**
     * This listener will be called whenever the "Yes" button is clicked.
     */
    DialogInterface.OnClickListener yesListener = null;
    
    /**
     * This listener will be called whenever the "No" button is clicked.
     */
    DialogInterface.OnClickListener noListener = null;
    
    /**
     * This listener will be called whenever the "Cancel" button is clicked.
     */
    DialogInterface.OnClickListener cancelListener = null;
    
    /**
     * The click wrappers are created with the field initialisers, before the constructor assigns
     * the listeners, so they read the listener fields at click time rather than capturing them
     * here.
     */
    private View.OnClickListener yesClickListener = new YesClickListener(this);    
    private View.OnClickListener noClickListener = new NoClickListener(this);    
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    
    /**
     * Constructs a new instance of YesNoCancelDialog.
     * @param context An Android Context.
     * @param title The text to display as the title of the dialog box.
     * @param message The text to display as the prompt of the dialog box.
     * @param yesLabel The string resource for the "Yes" button, if null then the layout's label is kept.
     * @param noLabel The string resource for the "No" button, if null then the layout's label is kept.
     * @param cancelLabel The string resource for the "Cancel" button, if null then the layout's label is kept.
     * @param yesListener The listener that will be called when the the "Yes" button is clicked.
     * @param noListener The listener that will be called when the the "No" button is clicked, if
     *                   null then the behavior defaults to simply dismissing the dialog.
     * @param cancelListener The listener that will be called when the the "Cancel" button is clicked,
     *                       if null then the behavior defaults to simply dismissing the dialog.
     */
    public YesNoCancelDialog(Context context, String title, String message, Integer yesLabel,
            Integer noLabel, Integer cancelLabel, DialogInterface.OnClickListener yesListener,
            DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener cancelListener) {
        // All dialogs built here share the CustomDialog style; title and message are shown through
        // the layout's own header rather than the window title.
        super(context, R.style.CustomDialog);
        this.title = title;
        this.message = message;
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
        this.cancelLabel = cancelLabel;
        this.yesListener = yesListener;
        this.noListener = noListener;
        this.cancelListener = cancelListener;
    }
    
    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yes_no_cancel_dialog);
        
        ((TextView)findViewById(R.id.header_text_view)).setText(title);
        ((TextView)findViewById(R.id.message_text_view)).setText(message);
        
        Button yesButton = (Button)findViewById(R.id.yes_button);
        yesButton.setOnClickListener(yesClickListener);
        if(yesLabel != null) {
            // intValue() selects the setText(int resid) overload, so the value must be a valid
            // string resource ID or lookup fails.
            yesButton.setText(yesLabel.intValue());
        }
        Button noButton = (Button)findViewById(R.id.no_button);
        noButton.setOnClickListener(noClickListener);
        if(noLabel != null) {
            noButton.setText(noLabel.intValue());
        }
        Button cancelButton = (Button)findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(cancelClickListener);
        if(cancelLabel != null) {
            cancelButton.setText(cancelLabel.intValue());
        }
    }
}
