package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import unnamed.Api;
import unnamed.ApiRequest;
import unnamed.AuthException;
import unnamed.ChatAdapter;
import unnamed.FormRequest;
import unnamed.LocalBroadcastHub;
import unnamed.Networking;
import unnamed.Prefs;
import unnamed.RequestDispatcher;
import unnamed.RequestError;
import unnamed.ResponseHandlers;
import unnamed.RetrySettings;

/**
 * Chat screen. It loads the whole conversation from CHAT_LIST, posts new messages to CHAT_SEND,
 * and appends messages pushed through the local broadcast hub while the fragment is resumed.
 */
public class ChatFragment extends Fragment {

    View rootView;
    ListView messageList;
    ArrayList<HashMap<String, String>> messages;
    EditText messageInput;
    private Button sendButton;
    ProgressDialog progressDialog;
    private MessageReceiver messageReceiver;

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered on every resume and removed on every pause, so pushed
        // messages only reach the list while the screen is in the foreground. messageReceiver
        // already exists here because onCreateView runs before onResume.
        IntentFilter filter = new IntentFilter("NOTIFICATION_LOCAL_BROADCAST");
        LocalBroadcastHub.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Remove the receiver and all of its action registrations from the local broadcast hub
        LocalBroadcastHub hub = LocalBroadcastHub.getInstance(getActivity());
        // Unregisters by editing the hub's tables directly. This drops both the receiver's own
        // registration list and its entries in each per-action list.
        MessageReceiver receiver = messageReceiver;
        // Both tables are changed while holding hub.receivers, so the receiver map and the action
        // lists never disagree midway.
        synchronized (hub.receivers) {
            ArrayList<LocalBroadcastHub.Registration> registrations = hub.receivers.remove(receiver);
            if (registrations != null) {
                // Each registration is marked dead before its action entries are removed.
                for (int i = registrations.size() - 1; i >= 0; i--) {
                    LocalBroadcastHub.Registration registration = registrations.get(i);
                    registration.dead = true;
                    for (int j = 0; j < registration.filter.countActions(); j++) {
                        String action = registration.filter.getAction(j);
                        ArrayList<LocalBroadcastHub.Registration> actionRegistrations = hub.actions.get(action);
                        if (actionRegistrations != null) {
                            // Walks backwards because remove(k) shifts later entries down, and a
                            // forward loop would skip the one after each removal.
                            for (int k = actionRegistrations.size() - 1; k >= 0; k--) {
                                LocalBroadcastHub.Registration entry = actionRegistrations.get(k);
                                // Identity check, so only entries belonging to this receiver
                                // instance are removed. Other receivers on the same action stay.
                                if (entry.receiver == receiver) {
                                    entry.dead = true;
                                    actionRegistrations.remove(k);
                                }
                            }
                            // An action with no receivers left loses its key entirely, so the hub
                            // keeps no empty lists.
                            if (actionRegistrations.size() <= 0) {
                                hub.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chat, container, false);

        messageList = rootView.findViewById(R.id.lvMessage);
        messageInput = rootView.findViewById(R.id.editText1);
        sendButton = rootView.findViewById(R.id.button1);

        // A new receiver is created with each view. The instance registered in onResume is the
        // same one onPause removes.
        messageReceiver = new MessageReceiver();

        if (Api.isOnline(getActivity())){
            loadMessages();
        } else {
            Toast.makeText(getActivity(),"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = messageInput.getText().toString();
                // Both checks test for empty text. Whitespace-only input passes and is sent.
                if (str.equals("") || str.length()==0){
                    Toast.makeText(getActivity()," Enter Your Problem ",Toast.LENGTH_LONG).show();
                } else if (str.length()>0){
                    if (Api.isOnline(getActivity())){
                        // The dialog cannot be cancelled by the user. Every success, error and
                        // parse path below dismisses it.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("Please Wait....");
                        progressDialog.show();
                        RequestDispatcher queue = Networking.newRequestQueue(getActivity(),null);
                        String url = Api.BASE_URL + Api.CHAT_SEND;
                        ApiRequest stringRequest = new FormRequest(1, url,
                                new ResponseHandlers.SuccessListener() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        String str1 = (String) response;
                                        try {
                                            JSONObject jsonObject = new JSONObject(str1);
                                            String status = jsonObject.getString("status");
                                            String message = jsonObject.getString("message");
                                            // Status "1" clears the input and reloads the full
                                            // list. "3" shows the server's own message, and any
                                            // other status shows a generic failure.
                                            if (status.equals("1")) {
                                                messageInput.setText("");
                                                Toast.makeText(getActivity(), "Message Sent", Toast.LENGTH_SHORT).show();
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
                                        }
                                    }
                                }, new ResponseHandlers.FailureListener() {
                            @Override
                            public void onFailure(RequestError error) {
                                progressDialog.dismiss();
                                Log.e("Volley", "Error");
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthException {
                                Map<String, String> params = new HashMap<>();
                                String user_id = Prefs.getString(getActivity(), Prefs.USER_ID, "");
                                String unique_id = Prefs.getString(getActivity(), Prefs.UNIQUE_ID, "");
                                params.put("user_id", user_id);
                                params.put("unique_id", unique_id);
                                params.put("msg", messageInput.getText().toString());
                                return params;
                            }
                        };
                        stringRequest.retryPolicy = new RetrySettings(5000, 0, 1f);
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
     * Replaces the whole conversation on each call. A new progress dialog is stored in the shared
     * field, replacing any previous one.
     */
    void loadMessages() {

        RequestDispatcher queue = Networking.newRequestQueue(getActivity(),null);
        String url = Api.BASE_URL + Api.CHAT_LIST;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();

        ApiRequest stringRequest = new FormRequest(1, url,
                new ResponseHandlers.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        String str = (String) response;
                        // The list is rebuilt from scratch, so messages earlier added by
                        // broadcasts are dropped unless the server returns them.
                        messages = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(str.toString());
                            if (jsonObject.getString("status").equals("1")) {
                                JSONArray cast = jsonObject.getJSONArray("data");
                                // Every entry must carry msg, user and datetime. One missing key
                                // throws and discards the whole load.
                                for (int i = 0; i < cast.length(); i++) {
                                    JSONObject deposit = cast.getJSONObject(i);

                                    String msg = deposit.getString("msg");
                                    String user = deposit.getString("user");
                                    String datetime = deposit.getString("datetime");

                                    HashMap<String, String> msg1 = new HashMap<>();
                                    msg1.put("msg", msg);
                                    msg1.put("user", user);
                                    msg1.put("datetime", datetime);
                                    messages.add(msg1);
                                }
                                progressDialog.dismiss();
                                // A new adapter is set on each load, then the view scrolls toward
                                // the end of the list.
                                messageList.setAdapter(new ChatAdapter(getContext(), messages));
                                messageList.smoothScrollToPosition(messages.size());
                                // Shown instead of the list when the data array is empty.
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
                }, new ResponseHandlers.FailureListener() {
            @Override
            public void onFailure(RequestError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Fail Try Again...", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String user_id = Prefs.getString(getActivity(), Prefs.USER_ID, "");
                String unique_id = Prefs.getString(getActivity(), Prefs.UNIQUE_ID, "");
                params.put("user_id", user_id);
                params.put("unique_id", unique_id);
                return params;
            }
        };
        // Marked non-cacheable because the conversation changes after every send.
        stringRequest.cacheable = false;
        queue.add(stringRequest);
    }

    /**
     * Appends a pushed message locally, tagged with user "0", without asking the server for the
     * list.
     */
    final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null for a missing extra, and that null is stored in the map.
            String msg = intent.getStringExtra("message");
            String datetime = intent.getStringExtra("datetime");

            HashMap<String, String> msg1 = new HashMap<>();
            msg1.put("msg", msg);
            msg1.put("user", "0");
            msg1.put("datetime", datetime);
            messages.add(msg1);

            messageList.setAdapter(new ChatAdapter(getContext(), messages));
            messageList.smoothScrollToPosition(messages.size());

        }
    }
}
