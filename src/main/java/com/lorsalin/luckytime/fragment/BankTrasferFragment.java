/*
 * Bank transfer form. On creation it fetches the balance in the background into the balance field.
 * The send button validates the four inputs, compares the amount with that balance and posts the
 * transfer. TransferRequest reads the form fields back from this fragment when Volley builds the
 * body, so they are read at send time. The server's reply or the error text is shown as a toast.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.application.oneadpro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import unnamed.ApiConfig;

public class BankTrasferFragment extends Fragment {
    /**
     * Package-visible so that TransferRequest can read them when it builds its form fields.
     */
    MaterialEditText nameField, accountField, ifscField, amountField;
    ProgressDialog progressDialog;
    private View rootView;
    private Button sendButton;
    /**
     * Stays 0.0 until a balance response with status "1" arrives; until then any amount above zero
     * is refused.
     */
    double balance = 0.0D;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_bank_trasfer, container, false);
        this.nameField = (MaterialEditText) this.rootView.findViewById(R.id.txtname);
        this.accountField = (MaterialEditText) this.rootView.findViewById(R.id.txtacnumber);
        this.ifscField = (MaterialEditText) this.rootView.findViewById(R.id.txtcode);
        this.amountField = (MaterialEditText) this.rootView.findViewById(R.id.txtamount);
        this.sendButton = (Button) this.rootView.findViewById(R.id.btnsend);
        // This fetch shows no progress dialog and its error listener does nothing, so a failed
        // fetch leaves balance at 0.0.
        if (ApiConfig.isOnline(this.getContext())) {
            RequestQueue queue = Volley.newRequestQueue(this.getActivity());
            String requestUrl = ApiConfig.baseUrl + ApiConfig.BALANCE_PATH;
            Request request = new BalanceFetchRequest(this, Request.Method.POST, requestUrl, new Response.Listener<String>() {
                @Override
                public final void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        JSONObject balanceJson;
                        if (json.getString("status").equals("1")) {
                            balanceJson = json.getJSONObject("balance");
                            // getDouble accepts a number or a numeric string; a missing key
                            // throws, is caught below and leaves balance unchanged.
                            balance = balanceJson.getDouble("total");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError error) {
                }
            });
            request.setShouldCache(false);
            queue.add(request);
        } else {
            Toast.makeText(this.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        this.sendButton.setOnClickListener((view) -> {

            // Checks run in form order and stop at the first empty field, which gets the error and
            // the focus.
            if (nameField.getText().toString().trim().equals("")) {
                nameField.setError("Please Enter Your Name");
                nameField.requestFocus();
            } else if (accountField.getText().toString().trim().equals("")) {
                accountField.setError("Please Enter Your Ac Number");
                accountField.requestFocus();
            } else if (ifscField.getText().toString().trim().equals("")) {
                ifscField.setError("Please Enter Your IFSC Code");
                ifscField.requestFocus();
            } else if (amountField.getText().toString().trim().equals("")) {
                amountField.setError("Please Enter Your Amount");
                amountField.requestFocus();
            } else {
                double amount;
                try {
                    // The untrimmed text is parsed, but parseDouble ignores surrounding
                    // whitespace, so " 25 " gives 25.0.
                    amount = Double.parseDouble(amountField.getText().toString());
                } catch (NumberFormatException e) {
                    amountField.setError("Please Enter Valid Amount");
                    amountField.requestFocus();
                    return;
                }
                // The amount may equal the balance: with a balance of 100.0, 100 is sent and
                // 100.01 is refused.
                if (balance >= amount) {
                    if (ApiConfig.isOnline(getContext())) {
                        RequestQueue queue = Volley.newRequestQueue(getContext());
                        String url = ApiConfig.baseUrl + ApiConfig.BANK_TRANSFER_PATH;
                        progressDialog = new ProgressDialog(getContext());
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("Please Wait....");
                        progressDialog.show();
                        // this here is the fragment, which TransferRequest uses to read the fields
                        // and preferences.
                        Request request = new TransferRequest(this, Request.Method.POST, url, new Response.Listener<String>() {
                            @Override
                            public final void onResponse(String response) {
                                // The raw response body is shown as it is; no status field is
                                // parsed.
                                Toast.makeText(getContext(), response.toString(), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public final void onErrorResponse(VolleyError error) {
                                // Shows the error's toString() text.
                                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });
                        request.setShouldCache(false);
                        queue.add(request);
                    } else {
                        Toast.makeText(getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                    // Shows the cached balance, for example "... is 0.0" when the fetch has not
                    // succeeded.
                    builder.setMessage("Your Request has been not send because your current balance is " + balance).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }

        });
        return this.rootView;
    }
}
