package com.lorsalin.luckytime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;

import unnamed.ApiConfig;

public class DailycheckActivity extends AppCompatActivity {

    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailycheck);

        statusText = (TextView)findViewById(R.id.lblmsg);

        if(ApiConfig.isOnline(DailycheckActivity.this)) {

            final RequestQueue requestQueue = Volley.newRequestQueue(DailycheckActivity.this, (HttpStack) null);


            String urlPointRedeem = ApiConfig.baseUrl + ApiConfig.DAILY_CHECK_PATH;
            Request jsonObjReq = new DailycheckActivity$3(DailycheckActivity.this, 1, urlPointRedeem,
                    new DailycheckActivity$1(DailycheckActivity.this),
                    new DailycheckActivity$2(DailycheckActivity.this));
            jsonObjReq.setShouldCache(false);
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            requestQueue.add(jsonObjReq);
        }
        else
        {
            Toast.makeText(DailycheckActivity.this,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }
    }
}
