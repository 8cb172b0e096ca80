package com.lorsalin.luckytime.fragment;

import android.widget.Toast;

import com.application.oneadpro.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import unnamed.NotificationAdapter;

/**
 * Success handler for the notification request. It closes the dialog first, then for status "1"
 * fills the list from "data" with lblnodata as the empty view; any other status shows a toast.
 */
final class NotificationFragment$2 implements Response.Listener {
    private NotificationFragment fragment;

    NotificationFragment$2(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a String; any other type fails this cast.
        String body = (String) response;
        this.fragment.progressDialog.dismiss();

        try {
            JSONObject jsonData = new JSONObject(body.toString());
            String status = jsonData.getString("status");
            if(status.equals("1")) {
                JSONArray jsonarray= jsonData.getJSONArray("data");
                NotificationAdapter adp = new NotificationAdapter(this.fragment.getActivity(), jsonarray);
                this.fragment.listView.setAdapter(adp);
                this.fragment.listView.setEmptyView(this.fragment.rootView.findViewById(R.id.lblnodata));
            } else {
                Toast.makeText(this.fragment.getContext(), "No Any Notification Found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
