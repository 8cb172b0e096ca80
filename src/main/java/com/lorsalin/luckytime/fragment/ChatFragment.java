/*
 * Shows a chat conversation backed by two POST endpoints: loadMessages fetches the full list and
 * rebuilds the ListView adapter, and the send button posts the typed text and then calls
 * loadMessages again when the send succeeds. Both requests send the stored user_id and unique_id
 * from Prefs as form parameters and share the one progressDialog field, which their response and
 * error paths dismiss. MessageReceiver is created in onCreateView and is registered only between
 * onResume and onPause; it appends each pushed message to the same messages list and rebinds the
 * adapter.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.application.oneadpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import unnamed.ApiConfig;
import unnamed.ChatAdapter;
import unnamed.Prefs;

/**
 * Chat screen. It loads the whole conversation from CHAT_LIST_PATH, posts new messages to
 * CHAT_SEND_PATH, and appends messages pushed through LocalBroadcastManager while the fragment is
 * resumed.
 */
public class ChatFragment extends Fragment {

    View rootView;
    ListView messageList;
    /**
     * Backing list for the ListView; each entry maps msg, user and datetime. loadMessages replaces
     * it with a new list, while MessageReceiver appends to whichever list is current at that
     * moment.
     */
    ArrayList<HashMap<String, String>> messages = new ArrayList<>();
    EditText messageInput;
    private Button sendButton;
    /**
     * Shared by loadMessages and the send flow; each of them creates a new dialog and overwrites
     * this field, so a callback dismisses whichever dialog was assigned last.
     */
    ProgressDialog progressDialog;
    /**
     * Built in onCreateView; the Fragment lifecycle runs that before onResume, so it already
     * exists when it is registered.
     */
    private MessageReceiver messageReceiver;

    @Override
    public void onResume() {
        super.onResume();

        // Only intents with this exact action, sent through LocalBroadcastManager, reach
        // MessageReceiver.
        IntentFilter filter = new IntentFilter("NOTIFICATION_LOCAL_BROADCAST");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Remove the receiver and all of its action registrations from LocalBroadcastManager
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chat, container, false);

        messageList = rootView.findViewById(R.id.lvMessage);
        messageInput = rootView.findViewById(R.id.editText1);
        sendButton = rootView.findViewById(R.id.button1);

        messageReceiver = new MessageReceiver();

        // When offline at creation nothing is loaded here, and the list stays empty until a later
        // successful send reloads it or a broadcast arrives.
        if (ApiConfig.isOnline(getActivity())){
            loadMessages();
        } else {
            Toast.makeText(getActivity(),"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = messageInput.getText().toString();
                // Empty input only shows a prompt; text made of spaces alone has a length above
                // zero and is sent.
                if (text.equals("") || text.length()==0){
                    Toast.makeText(getActivity()," Enter Your Problem ",Toast.LENGTH_LONG).show();
                } else if (text.length()>0){
                    if (ApiConfig.isOnline(getActivity())){
                        // The dialog cannot be cancelled by the user, so only the response or
                        // error callbacks close it.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("Please Wait....");
                        progressDialog.show();
                        RequestQueue queue = Volley.newRequestQueue(getActivity());
                        String url = ApiConfig.baseUrl + ApiConfig.CHAT_SEND_PATH;
                        Request stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        // A screen that was left meanwhile shows nothing.
                                        if (getActivity() == null) return;
                                        String body = (String) response;
                                        try {
                                            JSONObject jsonObject = new JSONObject(body);
                                            String status = jsonObject.getString("status");
                                            // Both keys must be present: a missing message throws
                                            // JSONException even when status is "1", and the catch
                                            // then reports failure.
                                            String message = jsonObject.getString("message");
                                            // Status "1" clears the input and reloads the whole
                                            // list from the server instead of appending locally;
                                            // "3" shows the server's own message text; any other
                                            // value shows a generic failure.
                                            if (status.equals("1")) {
                                                messageInput.setText("");
                                                Toast.makeText(getActivity(), "Message Sent", Toast.LENGTH_SHORT).show();
                                                // Dismissed before loadMessages, because
                                                // loadMessages stores a new dialog in the same
                                                // field; dismissing afterwards would close the new
                                                // loading dialog instead.
                                                progressDialog.dismiss();
                                                loadMessages();
                                            } else if (status.equals("3")) {
                                                progressDialog.dismiss();
                                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                progressDialog.dismiss();
                                                Toast.makeText(getActivity(), "Message Not Sent", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            progressDialog.dismiss();
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Message Not Sent", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error path only closes the dialog and logs, so the user sees
                                // no toast here.
                                if (getActivity() == null) return;
                                progressDialog.dismiss();
                                Log.e("Volley", "Error");
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                String user_id = Prefs.getString(getActivity(), Prefs.KEY_USER_ID, "");
                                String unique_id = Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, "");
                                params.put("user_id", user_id);
                                params.put("unique_id", unique_id);
                                // The text is read when Volley asks for the request body, not
                                // captured at the moment of the click.
                                params.put("msg", messageInput.getText().toString());
                                return params;
                            }
                        };
                        // A 5000 ms timeout with zero retries and a backoff multiplier of 1, so
                        // the POST goes out once and a slow reply ends in the error listener.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
                        queue.add(stringRequest);
                    } else {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Posts the stored ids to CHAT_LIST_PATH and, on status "1", rebuilds messages from the data
     * array and installs a fresh ChatAdapter. It shows a blocking dialog until the reply, and
     * needs getActivity() to be non-null when called.
     */
    void loadMessages() {

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = ApiConfig.baseUrl + ApiConfig.CHAT_LIST_PATH;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();

        Request stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // A screen that was left meanwhile shows nothing.
                        if (getActivity() == null) return;
                        String body = (String) response;
                        // Reset before parsing so a reload never duplicates entries; on another
                        // status or bad JSON the field is left empty, but the adapter is not
                        // replaced, so the screen keeps its earlier rows.
                        messages = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(body.toString());
                            if (jsonObject.getString("status").equals("1")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Each item needs msg, user and datetime; one missing key throws
                                // and ends the loop, so the adapter is not rebuilt for that load.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.getJSONObject(i);

                                    String msg = item.getString("msg");
                                    String user = item.getString("user");
                                    String datetime = item.getString("datetime");

                                    HashMap<String, String> message = new HashMap<>();
                                    message.put("msg", msg);
                                    message.put("user", user);
                                    message.put("datetime", datetime);
                                    messages.add(message);
                                }
                                progressDialog.dismiss();
                                messageList.setAdapter(new ChatAdapter(getContext(), messages));
                                // Targets the position just past the last index, which moves the
                                // list toward the newest message at the end.
                                messageList.smoothScrollToPosition(messages.size());
                                // With status "1" and an empty data array, the lbldata view is
                                // shown in place of the list.
                                messageList.setEmptyView(rootView.findViewById(R.id.lbldata));
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "No Message Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Fail Try Again...", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String user_id = Prefs.getString(getActivity(), Prefs.KEY_USER_ID, "");
                String unique_id = Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, "");
                params.put("user_id", user_id);
                params.put("unique_id", unique_id);
                return params;
            }
        };
        // Turns off Volley's response cache for this request, so each reload fetches current data.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Turns one pushed intent into a chat entry built from its message and datetime extras, then
     * rebinds; a missing extra is stored as null.
     */
    final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");
            String datetime = intent.getStringExtra("datetime");

            HashMap<String, String> message = new HashMap<>();
            message.put("msg", msg);
            // The user value is fixed at "0" whatever the intent holds, while entries loaded from
            // the server carry the server's user value.
            message.put("user", "0");
            message.put("datetime", datetime);
            messages.add(message);

            // A new adapter on every broadcast rather than a change notification; because
            // loadMessages may have swapped the list, this always wraps the current messages.
            messageList.setAdapter(new ChatAdapter(getContext(), messages));
            messageList.smoothScrollToPosition(messages.size());

        }
    }
}
