/*
 * Lets the stored user ask for a mobile recharge paid from a wallet, with a picked image attached.
 * When the view is built it fetches the wallet balance by POST and writes it into the balance
 * text. The recharge button later parses that text to check funds. Tapping the image opens a
 * picker, and onActivityResult turns the chosen picture into a Base64 PNG string kept in barcode.
 * The button checks, in order, for an image, an operator, a ten-character number and an amount,
 * compares the amount with the shown balance, then POSTs every field; a parsed reply shows its
 * message and resets the form. The nested listener and request classes hold the same handlers and
 * form fields as the inline ones and reach the fragment's fields through a stored reference.
 */
package com.lorsalin.luckytime.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class MobiRechargeFragment extends Fragment {

    private View rootView;

    TextView balanceText;
    EditText mobileInput, amountInput;
    Spinner operatorSpinner;
    private Button rechargeButton;
    /**
     * Text of the spinner's selected item, set by onItemSelected; it is empty until that fires and
     * is compared with the placeholder "Select Mobile Operator" before sending.
     */
    String paymentBy = "";
    /**
     * amount is read when the button is tapped and sent later by getParams; status and message
     * hold the last recharge reply; barcode is the Base64 image, or empty when none is picked or
     * the last read failed.
     */
    String amount = "", status, message, barcode = "";

    ProgressDialog progressDialog;
    /**
     * Passed to startActivityForResult and matched in onActivityResult, so only the picker's
     * result is handled there.
     */
    public static int pickImageRequestCode = 11;

    ImageView qrImage;
    /**
     * Replaced by a new queue on each recharge attempt that passes the checks.
     */
    RequestQueue requestQueue;

    public MobiRechargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mobi_recharge, container, false);

        balanceText = (TextView) rootView.findViewById(R.id.bal);
        mobileInput = (EditText) rootView.findViewById(R.id.etmono);
        amountInput = (EditText) rootView.findViewById(R.id.etrechargeAmt);
        rechargeButton = (Button) rootView.findViewById(R.id.btnrechargeRequest);
        qrImage = (ImageView) rootView.findViewById(R.id.ivqrCode);
        operatorSpinner = (Spinner) rootView.findViewById(R.id.spinnerOperator);

        // Rows come from the operator_arrays string array, each drawn with the spinner_item
        // layout.
        ArrayAdapter<CharSequence> operatorAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.operator_arrays, R.layout.spinner_item);

        operatorSpinner.setAdapter(operatorAdapter);

        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentBy = operatorSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        qrImage.setVisibility(View.VISIBLE);

        // When offline the balance is not fetched, and balanceText keeps whatever the layout gave
        // it.
        if (ApiConfig.isOnline(getContext())) {
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            String url = ApiConfig.baseUrl + ApiConfig.RECHARGE_BALANCE_PATH;

            // Sends user_id and unique_id as form fields; a reply with status "1" carries the
            // balance as a string.
            Request userRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject jsonBalance = new JSONObject(response.toString());
                        String success = jsonBalance.getString("status");

                        if (success.equals("1")) {

                            // Shown as received; the recharge click parses this text with
                            // Float.parseFloat, so the server's format decides what that check
                            // reads.
                            String balance = jsonBalance.getString("balance");
                            balanceText.setText(balance);

                        } else {
                            Toast.makeText(getContext(), "Something wrong in checking balance", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception x) {
                        // The shown balance stays as it is when the response can't be read
                    }

                }
            }, new Response.ErrorListener() {
                // Network errors are ignored here, so no message appears and the balance text is
                // unchanged.
                @Override
                public void onErrorResponse(VolleyError e) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", Prefs.getString(getActivity(), Prefs.KEY_USER_ID, ""));
                    params.put("unique_id", Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, ""));
                    return params;
                }
            };
            // Volley does not cache the reply, so each time the view is built the balance is asked
            // for again.
            userRequest.setShouldCache(false);
            queue.add(userRequest);
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickImageIntent = new Intent();

                pickImageIntent.setType("image/*");

                pickImageIntent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(pickImageIntent, "Select Picture"), pickImageRequestCode);
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read before the checks. Each check below shows its own toast and stops at the
                // first failure, so only one problem is reported per tap.
                amount = amountInput.getText().toString();

                // An empty barcode means no image was picked, or the last pick could not be read.
                if (barcode.equals(null) || barcode.equals("") || barcode.isEmpty()) {

                    Toast.makeText(getContext(), "Please Upload Image", Toast.LENGTH_LONG).show();

                } else if (paymentBy.equals("Select Mobile Operator")) {
                    Toast.makeText(getContext(), "Please Select Operator", Toast.LENGTH_LONG).show();
                } else if (mobileInput.getText().length() != 10) {
                    Toast.makeText(getContext(), "Please Enter 10 Digit Mobile Number", Toast.LENGTH_LONG).show();
                } else if (amount.isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter Amount", Toast.LENGTH_LONG).show();
                } else {

                    amount = amountInput.getText().toString();
                    // The amount is compared as an int and the balance is rounded to the nearest
                    // int. For example, a balance text of "49.5" rounds to 50 and allows a
                    // recharge of 50, while "49.4" rounds to 49 and shows "Not Enough Money in
                    // Wallet".
                    int rechargeamount = Integer.parseInt(amount);
                    String bal=balanceText.getText().toString();
                    float f=Float.parseFloat(bal);
                    int balance = Math.round(f);

                    Log.e("float value",balance+"float");
                    if (balance >= rechargeamount) {

                        if (ApiConfig.isOnline(getContext())) {

                            // Each recharge tap that passes the checks builds its own queue.
                            requestQueue = Volley.newRequestQueue(getContext());
                            // Back and outside touches can't cancel it; the handlers below dismiss
                            // it.
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);

                            progressDialog.setMessage("Please Wait....");
                            progressDialog.show();

                            String url = ApiConfig.baseUrl + ApiConfig.RECHARGE_PATH;

                            Request userRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try {

                                        // getString throws JSONException when "status" or
                                        // "message" is missing, which skips the reset below; the
                                        // catch then only closes the dialog.
                                        JSONObject obj = new JSONObject(response.toString());
                                        status = obj.getString("status");
                                        message = obj.getString("message");

                                        // Both known statuses show the server's message. Any other
                                        // status shows nothing, but the form is still reset.
                                        if (status.equals("1")) {
                                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                                        } else if (status.equals("0")) {
                                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                        }

                                        // After any reply that parses, the form is cleared.
                                        // barcode goes back to empty, so the next recharge needs a
                                        // new image, and the picked bitmap is replaced by the
                                        // rate1 background.
                                        progressDialog.dismiss();
                                        barcode = "";
                                        mobileInput.setText("");
                                        amountInput.setText("");
                                        qrImage.setImageBitmap(null);
                                        qrImage.setBackgroundResource(R.drawable.rate1);

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                        progressDialog.dismiss();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError e) {
                                    Log.e("Volley", "Error");
                                    progressDialog.dismiss();
                                    Toast.makeText(getContext(), "Try Again...", Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("user_id", Prefs.getString(getActivity(), Prefs.KEY_USER_ID, ""));
                                    params.put("unique_id", Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, ""));
                                    params.put("mobile", mobileInput.getText().toString());
                                    params.put("payment_by", paymentBy);
                                    params.put("amount", amount);
                                    params.put("barcode", barcode);
                                    return params;
                                }
                            };
                            userRequest.setShouldCache(false);
                            requestQueue.add(userRequest);
                        } else {
                            Toast.makeText(getContext(), "Please Check your internet connection", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "Not Enough Money in Wallet", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code with RESULT_OK is handled. A cancelled pick keeps the previous
        // image and barcode.
        if (requestCode == pickImageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        // Decodes the full image from the returned content URI through the
                        // ContentResolver.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), data.getData());
                        qrImage.setImageBitmap(bitmap);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                        byte[] imageBytes = byteArrayOutputStream.toByteArray();

                        // Base64.DEFAULT breaks the text into lines, and that multi-line string is
                        // what goes out as the barcode field.
                        barcode = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // An image that can't be read is not sent; the old one is dropped too.
                        barcode = "";
                    }

                }
            }
        }
    }

    /**
     * Implements the raw Response.Listener, so the reply arrives as Object and is cast to String.
     * Its parsing and form reset match the inline recharge handler.
     */
    static final class RechargeResponseListener implements Response.Listener {
        private MobiRechargeFragment fragment;

        RechargeResponseListener(MobiRechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onResponse(Object response) {
            // The cast holds when the listener is given to a StringRequest, which delivers String
            // bodies.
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

                // The dialog must already have been created by a recharge tap, or this dereference
                // fails.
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

    /**
     * Failure handler for the recharge request: it logs, closes the dialog and tells the user.
     */
    static final class RechargeErrorListener implements Response.ErrorListener {
        private MobiRechargeFragment fragment;

        RechargeErrorListener(MobiRechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            Log.e("Volley", "Error");
            // Uses the fragment's dialog field, so it needs the same prior setup as the response
            // listener.
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getContext(), "Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the recharge form from the fragment's current fields each time Volley asks for the
     * body.
     */
    static final class RechargeRequest extends StringRequest {
        private MobiRechargeFragment fragment;

        /**
         * The method argument is not used; POST is always passed to the superclass.
         */
        RechargeRequest(MobiRechargeFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            this.fragment = fragment;
        }

        @Override
        protected final Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            String userId = Prefs.getString(fragment.getActivity(), Prefs.KEY_USER_ID, "");
            params.put("user_id", userId);
            String uniqueId = Prefs.getString(fragment.getActivity(), Prefs.KEY_UNIQUE_ID, "");
            params.put("unique_id", uniqueId);
            // Read when the body is built, not when the request is created.
            String mobile = fragment.mobileInput.getText().toString();
            params.put("mobile", mobile);
            params.put("payment_by", fragment.paymentBy);
            params.put("amount", fragment.amount);
            params.put("barcode", fragment.barcode);
            return params;
        }
    }

    /**
     * Sends only the two identity fields, matching the inline balance request.
     */
    static final class RechargeBalanceRequest extends StringRequest {
        private MobiRechargeFragment fragment;

        /**
         * The method argument is not used; POST is always passed on.
         */
        RechargeBalanceRequest(MobiRechargeFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            this.fragment = fragment;
        }

        @Override
        protected final Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            String userId = Prefs.getString(fragment.getActivity(), Prefs.KEY_USER_ID, "");
            params.put("user_id", userId);
            String uniqueId = Prefs.getString(fragment.getActivity(), Prefs.KEY_UNIQUE_ID, "");
            params.put("unique_id", uniqueId);
            return params;
        }
    }
}
