/*
 * Shows one web page inside the app. onCreate reads the URL and caption, sets up the WebView for
 * scripts, DOM storage and pinch zoom without on-screen buttons, and loads the URL when one is
 * given. A WebViewClient keeps navigation inside the view and ties one progress dialog to page
 * loads: shown on each page start and dismissed on each finish. Back steps through the WebView's
 * history before leaving, while the toolbar's up arrow closes the screen at once.
 */
package com.bravelia.jwelly_customer;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the tile's web page (extra clickurl) under the tile's caption (extra activity).
 */
public class WebActivity extends AppCompatActivity {

    WebView webview;
    ProgressDialog pdialog;
    String clickurl, activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        clickurl = getIntent().getStringExtra("clickurl");
        activity = getIntent().getStringExtra("activity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(activity);

        // One dialog is reused for every page load, from the first load until onDestroy.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);

        webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode with a wide viewport scales pages to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        // Links open inside this screen instead of an outside browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Skips showing the dialog once the activity is finishing.
                if (!isFinishing()) {
                    pdialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pdialog.dismiss();
            }
        });
        // With no clickurl extra, the view stays blank.
        if (clickurl != null) {
            webview.loadUrl(clickurl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen directly, unlike back, which walks the page history first.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog still showing at teardown does not outlive the screen.
        pdialog.dismiss();
        super.onDestroy();
    }
}
