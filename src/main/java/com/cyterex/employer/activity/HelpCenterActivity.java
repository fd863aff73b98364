/*
 * Shows a help-center page in a WebView. The id from the Help_CENTER_ID extra is appended as the
 * query string of a fixed page under the image base URL, and links followed inside the page open
 * in the same WebView.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyterex.employer.R;
import com.cyterex.employer.util.AppConstant;

//帮助中心
public class HelpCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private WebView webView;
    private String id;
    private String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // initData must run before the URL is built, because id is read there.
        initData();
        initView();
        // The id is appended raw after the ?; for example, id "7" gives BASE_URlImage +
        // /webpage/api/helpCenter.html?7, and a missing extra appends "null".
        URL = AppConstant.BASE_URlImage + "/webpage/api/helpCenter.html?" + id;
        setWebView();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("Help_CENTER_ID");
    }
    private void setWebView(){
        webView = findViewById(R.id.web_view);
        webView.loadUrl(URL);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, while file access and cross-origin access from file URLs are
        // disabled.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new webViewClient());
    }

    /**
     * Returning true after loadUrl keeps every navigation inside this WebView instead of handing
     * it to another app.
     */
    static class webViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
