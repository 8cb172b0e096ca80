/*
 * Parses the list response. When status is "1" it stores the sound base URL and the data array on
 * the activity and binds them to the list; any other status hides the player area and shows a
 * toast.
 */
package com.lorsalin.luckytime;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.application.oneadpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationAdapter;

/**
 * Handles the voice notification list response.
 */
final class StatusResponseListener implements Response.Listener<String>{
    private VoiceNotificationActivity activity;
    StatusResponseListener(VoiceNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        // The dialog is dismissed before parsing, so a malformed body, which only logs its
        // JSONException, still leaves the screen usable.
        this.activity.progressDialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equals("1")) {
                // The activity later prefixes this to each row's "sound" value when a row is
                // tapped.
                this.activity.baseUrl = json.getString("url");
                this.activity.notifications = json.getJSONArray("data");
                this.activity.musicLayout.setVisibility(View.VISIBLE);
                this.activity.notificationList.setAdapter(new NotificationAdapter(this.activity, this.activity.notifications));
                // The list shows this view when the adapter has no rows.
                this.activity.notificationList.setEmptyView(this.activity.findViewById(R.id.lblnodata));
            } else {
                this.activity.musicLayout.setVisibility(View.GONE);
                Toast.makeText(this.activity, "No Any Notification Found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
