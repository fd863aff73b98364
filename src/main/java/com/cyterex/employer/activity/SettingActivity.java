/*
 * Settings page with links to the password change screen and to logout. Logout asks for
 * confirmation in a CustomDialog. Only the confirm handler clears the stored login flag and token
 * and opens the login screen in a fresh task.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.util.CustomDialog;
import com.cyterex.employer.util.SPUtils;

//设置
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView modification;
    private TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        modification = findViewById(R.id.modification);
        logout = findViewById(R.id.logout);

        back.setOnClickListener(this);
        modification.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.modification://修改密码
                startActivity(new Intent(this, ModificationActivity.class));
                break;
            case R.id.logout://退出登录
                // The cancel handler is empty, so choosing cancel changes no stored state.
                new CustomDialog(this)
                        .setTitle("提示")
                        .setMessage("确认退出登录吗？")
                        .setCancel("取消", new CustomDialog.IOnCancelListener() {
                            @Override
                            public void onCancel(CustomDialog dialog) {

                            }
                        }).setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(CustomDialog dialog) {
                        // The login flag is set to false and the token to an empty string before
                        // the login screen opens, so later reads of these keys find a logged-out
                        // state.
                        SPUtils.put(SettingActivity.this, "KEY_LOGIN", false);
                        SPUtils.put(SettingActivity.this, "KEY_TOKEN", "");
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing
                        // back on the login screen cannot return to this page or the screens under
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }).show();
                break;
        }
    }
}
