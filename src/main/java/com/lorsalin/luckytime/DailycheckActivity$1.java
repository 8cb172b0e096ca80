package com.lorsalin.luckytime;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

final class DailycheckActivity$1 implements Response.Listener {
    private DailycheckActivity activity;

    DailycheckActivity$1(DailycheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        String response_string = (String)obj;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response_string.toString());
            String status = jsonObject.getString("status");
            if (status.equals("1"))
            {
                Toast.makeText(activity,"Daily Bonus Add Successfully.",Toast.LENGTH_LONG).show();
                activity.statusText.setText("You have earned today reward.");
                Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(2000);
            }
            else
            {
                activity.statusText.setText("You already get daily Bonus.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
        }
    }
}
