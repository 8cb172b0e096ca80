/*
 * Fetches the user's referral levels once, when the view is created, and shows them as plain text
 * rows. When online, it shows a progress dialog that cannot be cancelled and posts the stored user
 * ids to the user-level endpoint. A status "1" reply turns each entry of the data array into a row
 * "Level N: M users". Both reply listeners close the dialog. When offline, it only toasts and
 * returns the view with an empty list and no retry.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.Prefs;

/**
 * Lists the user's referral levels fetched from the server: how many users joined on each level.
 */
public class UserLevelFragment extends Fragment {

    View rootView;
    ListView listView;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_user_level, container, false);
        listView = (ListView) rootView.findViewById(R.id.listviewuserlevel);

        if (ApiConfig.isOnline(getActivity())) {
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            String url = ApiConfig.baseUrl + ApiConfig.USER_LEVEL_PATH;

            progressDialog = new ProgressDialog(getActivity());
            // The dialog cannot be cancelled, so it stays until a listener dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();

            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before the activity check and before parsing, so the dialog closes
                    // even when the fragment is gone or the JSON is malformed.
                    progressDialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }

                    try {
                        JSONObject jsonData = new JSONObject(response);
                        // A status other than "1" gives the "No Any Level Found" toast. A status
                        // "1" with an empty data array instead shows lblnolevel through the empty
                        // view set below.
                        if (jsonData.getString("status").equals("1")) {
                            JSONArray data = jsonData.getJSONArray("data");
                            ArrayList<String> rows = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject level = data.getJSONObject(i);
                                // Example: {"level":"2","users":"14"} becomes "Level 2: 14 users".
                                // getString also turns numbers into their text, so a numeric 2
                                // gives the same row. A missing key throws instead.
                                rows.add("Level " + level.getString("level") + ": "
                                        + level.getString("users") + " users");
                            }
                            // The adapter is set only after the loop, so one bad entry means no
                            // rows are shown at all.
                            listView.setAdapter(new ArrayAdapter<>(getActivity(),
                                    android.R.layout.simple_list_item_1, rows));
                            // lblnolevel is shown in place of the list when there are no levels.
                            listView.setEmptyView(rootView.findViewById(R.id.lblnolevel));
                        } else {
                            Toast.makeText(getActivity(), "No Any Level Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure leaves the list empty with no message. The dialog is
                        // already closed.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure only closes the dialog, with no toast, so the screen stays
                    // blank.
                    progressDialog.dismiss();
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
            request.setShouldCache(false);
            // Sets a 20 s timeout and one retry at the same timeout, as on the spin screen.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            queue.add(request);
        } else {
            Toast.makeText(getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }
}
