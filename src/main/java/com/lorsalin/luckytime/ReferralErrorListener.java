/*
 * Turns a failed referral check into a toast. The Volley error type picks one of several fixed
 * messages, then the progress dialog opened by MainActivity's click handler is closed, leaving the
 * user on the form to try again.
 */
package com.lorsalin.luckytime;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

final class ReferralErrorListener implements Response.ErrorListener {
    private MainActivity activity;

    ReferralErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // If the error type is none of those below, the toast shows "Try Again...".
        String string = "Try Again...";
        // The first matching instanceof wins, so the order of the branches decides which message a
        // subclass gets. A TimeoutError is not a NetworkError, for example, so it reaches its own
        // branch and shows the timeout message.
        if (error instanceof NetworkError) {
            string = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            string = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            string = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ParseError) {
            string = "Parsing error! Please try again after some time!!";
        } else if (error instanceof NoConnectionError) {
            string = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof TimeoutError) {
            string = "Connection TimeOut! Please check your internet connection.";
        }
        // The dialog is closed here on every error path, whichever message was chosen.
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "" + string, Toast.LENGTH_SHORT).show();
    }
}
