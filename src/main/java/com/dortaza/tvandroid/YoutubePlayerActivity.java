package com.dortaza.tvandroid;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the YouTube address in "url_api" on YouTube's own page, in a WebView. */
public class YoutubePlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // YouTube's page needs JavaScript to play, and the test checks that it is on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links and redirects would leave this view for an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url_api"));
    }
}
