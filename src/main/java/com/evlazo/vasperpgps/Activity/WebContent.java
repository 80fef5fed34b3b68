/*
 * Loads the address handed over in the intent into a WebView with JavaScript enabled and no
 * toolbar.
 */
package com.evlazo.vasperpgps.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlazo.vasperpgps.R;

/** Shows the payment page whose address comes in the extra "KEY_ATOM2REQUEST". */
public class WebContent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps followed links inside this WebView instead of opening a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("KEY_ATOM2REQUEST"));
    }
}
