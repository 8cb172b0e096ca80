package com.lorsalin.luckytime.fragment;

import android.widget.Toast;

import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Success handler for a recharge request. It shows the server message for status "1" or "0". Then
 * it dismisses the dialog and clears the barcode, number, amount and image, so the next recharge
 * starts empty.
 */
final class MobiRechargeFragment$4 implements Response.Listener {
    private MobiRechargeFragment fragment;

    MobiRechargeFragment$4(MobiRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a String; any other type fails this cast.
        String body = (String) response;

        try {
            JSONObject obj = new JSONObject(body);
            fragment.status = obj.getString("status");
            fragment.message = obj.getString("message");
            if(fragment.status.equals("1")) {
                Toast.makeText(fragment.getContext(), fragment.message, Toast.LENGTH_LONG).show();
            } else if(fragment.status.equals("0")) {
                Toast.makeText(fragment.getContext(), fragment.message, Toast.LENGTH_LONG).show();
            }

            fragment.progressDialog.dismiss();
            fragment.barcode = "";
            fragment.mobileInput.setText("");
            fragment.amountInput.setText("");
            fragment.qrImage.setImageBitmap(null);
            fragment.qrImage.setBackgroundResource(R.drawable.rate1);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.progressDialog.dismiss();
        }

    }
}
