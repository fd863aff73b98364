/*
 * Shows a local HTML page from the app's assets in a WebView under a title bar. onCreate sets the
 * layout, then initView binds the views, shows name as the title and loads page; the back button
 * finishes the activity.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;

//用户协议；PrivacyActivity、RuleActivity 以各自的标题和页面沿用本页
public class UserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can assign their own title and asset file; initView reads both
     * during onCreate.
     */
    protected String name = "用户协议";
    protected String page = "user.html";

    private ImageView back;
    private TextView title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
        back.setOnClickListener(this);
        title.setText(name);
        webView.loadUrl("file:///android_asset/" + page);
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
