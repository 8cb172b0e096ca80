package com.lorsalin.luckytime;

import android.widget.Toast;

import unnamed.kc;
import unnamed.kl;
import unnamed.kn;
import unnamed.ko;
import unnamed.kr;
import unnamed.ku;
import unnamed.kv;
import unnamed.kw;

final class DailycheckActivity$2 implements kr.a {
    private DailycheckActivity activity;

    DailycheckActivity$2(DailycheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(kw error) {
        String message = null;
        if (error instanceof kl) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ku) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof kc) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ko) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof kn) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof kv) {
            message = "Connection TimeOut! Please check your internet connection.";
        }
        Toast.makeText(activity, "" + message, Toast.LENGTH_LONG).show();
    }
}
