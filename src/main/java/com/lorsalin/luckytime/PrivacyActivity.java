/*
 * Shows the bundled privacy page from the app's assets in a WebView; onclick_back has the public
 * View-parameter signature that a layout onClick attribute needs, and it closes the screen.
 */
package com.lorsalin.luckytime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.application.oneadpro.R;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        WebView webview = (WebView) findViewById(R.id.webview1);
        webview.loadUrl("file:///android_asset/privacy.html");
    }

    public void onclick_back(View view) {
        finish();
    }

}
