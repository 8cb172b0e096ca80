/*
 * POST request for a bank transfer. When Volley builds the form body it calls getParams, which
 * joins the stored user id and unique id with the account holder, IFSC code, account number and
 * amount read from BankTrasferFragment's fields.
 */
package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import unnamed.Prefs;

/**
 * The method argument is ignored, and POST is always passed to the superclass.
 */
final class TransferRequest extends StringRequest{
    private BankTrasferFragment fragment;
    TransferRequest(BankTrasferFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.getString(this.fragment.getActivity(), Prefs.KEY_USER_ID, ""));
        params.put("unique_id", Prefs.getString(this.fragment.getActivity(), Prefs.KEY_UNIQUE_ID, ""));
        params.put("account_holder", this.fragment.nameField.getText().toString());
        // Only the IFSC code is trimmed. The other fields are sent with their whitespace, and the
        // amount is sent as typed rather than as the parsed double.
        params.put("ifsc_code", this.fragment.ifscField.getText().toString().trim());
        params.put("account_number", this.fragment.accountField.getText().toString());
        params.put("amount", this.fragment.amountField.getText().toString());
        return params;
    }
}
