/*
 * Builds the contact dialog from string resources. The message is the contact address. The
 * positive button starts an email to that address with the app name as subject. The negative
 * button has no listener, so it only dismisses the dialog.
 */
package com.dordalor.thepowerofnow.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dordalor.thepowerofnow.R;

/**
 * "Contact Us" dialog: shows the contact address and offers to write an email to it.
 */
public class ContactDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String email = getString(R.string.contact_email);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.contact_us)
                .setMessage(email)
                .setPositiveButton(R.string.email_us, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto uri limits handlers to email apps, and it
                        // reuses the same address shown as the message.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // getString and startActivity run on the fragment, so they need it still
                        // attached when the button is clicked.
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
