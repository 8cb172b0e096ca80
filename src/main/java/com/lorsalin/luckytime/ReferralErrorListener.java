package com.lorsalin.luckytime;

import android.widget.Toast;

import unnamed.ConnectionError;
import unnamed.NetworkError;
import unnamed.NoConnectionError;
import unnamed.ParseError;
import unnamed.RequestError;
import unnamed.Response;
import unnamed.ServerError;
import unnamed.TimeoutError;

final class ReferralErrorListener implements Response.ErrorListener {
    private MainActivity activity;

    ReferralErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        // If the error type is none of those below, string stays null and the toast shows "null"
        // through the concatenation.
        String string = null;
        // The first matching type decides the message. Network, connection and no-connection
        // errors share one text.
        if (error instanceof NetworkError) {
            string = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            string = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof ConnectionError) {
            string = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ParseError) {
            string = "Parsing error! Please try again after some time!!";
        } else if (error instanceof NoConnectionError) {
            string = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof TimeoutError) {
            string = "Connection TimeOut! Please check your internet connection.";
        }
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "" + string, 0).show();
    }
}
