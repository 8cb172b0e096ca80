/*
 * On a referral reply with status "1", starts Google sign-in through the activity's client with
 * RC_SIGN_IN, so the result reaches MainActivity.onActivityResult with the progress dialog still
 * open. Any other status, or a reply that fails to parse, closes the dialog, with a toast only for
 * a rejected code.
 */
package com.lorsalin.luckytime;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

final class ReferralResponseListener implements Response.Listener {
    private MainActivity activity;

    ReferralResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            if (jsonObject.getString("status").equals("1")) {
                Intent signInIntent = this.activity.googleSignInClient.getSignInIntent();
                this.activity.startActivityForResult(signInIntent, this.activity.RC_SIGN_IN);
            } else {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, "Enter Valid Referral Code", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.activity.progressDialog.dismiss();
        }
    }
}
