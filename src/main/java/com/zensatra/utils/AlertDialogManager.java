package com.zensatra.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a one-off alert dialog with a title, a message and an optional OK button.
 */
public class AlertDialogManager {

    public void showAlertDialog(Context context, String title, String message,
                                Boolean showButton) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);
        // Any non-null value adds the button, Boolean.FALSE included; null leaves the dialog with
        // no buttons.
        if (showButton != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                // The listener is empty because an AlertDialog button dismisses its dialog on
                // click.
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        // Showing Alert Message
        alertDialog.show();
    }
}
