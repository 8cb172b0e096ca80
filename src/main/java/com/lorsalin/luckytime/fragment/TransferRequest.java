package com.lorsalin.luckytime.fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.FormRequest;
import unnamed.PreferenceStore;
import unnamed.ServerResponse;

/**
 * The method argument is ignored, and 1 is always passed to the superclass.
 */
final class TransferRequest extends FormRequest{
    private BankTrasferFragment fragment;
    TransferRequest(BankTrasferFragment context, int method, String url, ServerResponse.Listener listener, ServerResponse.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.fragment = context;
    }

    @Override
    protected final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceStore.getString(this.fragment.getActivity(), PreferenceStore.userIdKey, ""));
        params.put("unique_id", PreferenceStore.getString(this.fragment.getActivity(), PreferenceStore.uniqueIdKey, ""));
        // Form fields are read when getParams runs, not when the request was queued. Only the IFSC
        // code is trimmed; name, account number and amount are sent exactly as typed.
        params.put("account_holder", this.fragment.nameField.getText().toString());
        params.put("ifsc_code", this.fragment.ifscField.getText().toString().trim());
        params.put("account_number", this.fragment.accountField.getText().toString());
        params.put("amount", this.fragment.amountField.getText().toString());
        return params;
    }
}
