/*
 * Shows a titleless loading dialog that neither Back nor an outside tap can close; dismiss closes
 * it if it is showing.
 */
package com.dordalor.thepowerofnow.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.dordalor.thepowerofnow.R;

public class Loading {

    Dialog dialog;

    public void showDialog(Activity activity) {
        // Each call builds a new dialog and keeps only that one, so dismiss reaches the latest.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.loading);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
