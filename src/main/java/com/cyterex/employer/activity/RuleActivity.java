package com.cyterex.employer.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;

//活动规则
public class RuleActivity extends BaseActivity implements View.OnClickListener {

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
        title.setText("活动规则");
        webView.loadUrl("file:///android_asset/rule.html");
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
