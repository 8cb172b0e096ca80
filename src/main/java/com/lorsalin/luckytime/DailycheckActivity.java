package com.lorsalin.luckytime;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class DailycheckActivity extends AppCompatActivity {

    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailycheck);

        statusText = (TextView)findViewById(R.id.lblmsg);

        if(ApiConfig.isOnline(DailycheckActivity.this)) {

            final RequestQueue requestQueue = Volley.newRequestQueue(DailycheckActivity.this);


            String url = ApiConfig.baseUrl + ApiConfig.DAILY_CHECK_PATH;
            Request request = new BonusRequest(DailycheckActivity.this, Request.Method.POST, url,
                    new BonusResponseListener(DailycheckActivity.this),
                    new BonusErrorListener(DailycheckActivity.this));
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            requestQueue.add(request);
        }
        else
        {
            Toast.makeText(DailycheckActivity.this,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    static final class BonusResponseListener implements Response.Listener {
        private DailycheckActivity activity;

        BonusResponseListener(DailycheckActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Object response) {
            String body = (String) response;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(body.toString());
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

    static final class BonusErrorListener implements Response.ErrorListener {
        private DailycheckActivity activity;

        BonusErrorListener(DailycheckActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            String message = "Try Again...";
            if (error instanceof NetworkError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ServerError) {
                message = "The server could not be found. Please try again after some time!!";
            } else if (error instanceof AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ParseError) {
                message = "Parsing error! Please try again after some time!!";
            } else if (error instanceof NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection.";
            }
            Toast.makeText(activity, "" + message, Toast.LENGTH_LONG).show();
        }
    }

    static final class BonusRequest extends StringRequest {
        private DailycheckActivity activity;

        BonusRequest(DailycheckActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            this.activity = activity;
        }

        @Override
        protected final Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", Prefs.getString(activity, Prefs.KEY_USER_ID, ""));
            params.put("unique_id", Prefs.getString(activity, Prefs.KEY_UNIQUE_ID, ""));

            return params;
        }
    }
}
