/*
 * Closes the sign-in activity when OK is pressed on the inactive-account dialog, reaching it
 * through the owning LoginResponseListener's activity field.
 */
package com.lorsalin.luckytime;

import android.content.DialogInterface;

final class InactiveAccountDialogListener
        implements DialogInterface.OnClickListener {
    private LoginResponseListener owner;

    InactiveAccountDialogListener(LoginResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.activity.finish();
    }
}
