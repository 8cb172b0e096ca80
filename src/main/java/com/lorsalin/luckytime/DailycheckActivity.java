package com.lorsalin.luckytime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.application.oneadpro.R;

import unnamed.Api;
import unnamed.kg;
import unnamed.kp;
import unnamed.kq;
import unnamed.kz;

public class DailycheckActivity extends AppCompatActivity {

    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailycheck);

        statusText = (TextView)findViewById(R.id.lblmsg);

        if(Api.isNetworkAvailable(DailycheckActivity.this)) {

            final kq requestQueue = unnamed.a.a(DailycheckActivity.this, (kz) null);


            String urlPointRedeem = Api.BASE_URL + Api.DAILY_CHECK_PATH;
            kp jsonObjReq = new DailycheckActivity$3(DailycheckActivity.this, 1, urlPointRedeem,
                    new DailycheckActivity$1(DailycheckActivity.this),
                    new DailycheckActivity$2(DailycheckActivity.this));
            jsonObjReq.h = false;
            jsonObjReq.i = new kg(20000, 1, 1.0f);
            requestQueue.a(jsonObjReq);
        }
        else
        {
            Toast.makeText(DailycheckActivity.this,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }
    }
}
