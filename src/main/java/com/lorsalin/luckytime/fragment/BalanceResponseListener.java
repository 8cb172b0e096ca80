/*
 * Parses the balance response and, when status is "1", writes the balance object's total onto the
 * fragment's button.
 */
package com.lorsalin.luckytime.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

final class BalanceResponseListener implements Response.Listener{
    private BalanceReportFragment fragment;
    BalanceResponseListener(BalanceReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The listener is raw-typed, so the body arrives as Object and is cast to String.
        String body = (String) response;

        try {
            JSONObject json = new JSONObject(body.toString());
            JSONObject balance;
            if (json.getString("status").equals("1")) {
                balance = json.getJSONObject("balance");
                this.fragment.balanceButton.setText("Balance : - " + balance.getString("total") + " \u20b9");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissal comes after parsing, so it runs even when the status isn't "1" or the JSON is
        // malformed.
        this.fragment.progressDialog.dismiss();
    }
}
