/*
 * Shows a phone-and-password login form, checks both fields locally, and sends them with the push
 * registration id to the server. A reply with error code "1" saves the login flag, token and phone
 * in shared preferences and replaces this screen with MainActivity. Code "2" opens registration
 * and keeps this screen on the stack. Every other reply or error just shows a toast. All clicks go
 * through one onClick switch, and the checkbox switches the password between masked and plain
 * text. The request runs on an IO thread and answers on the main thread, and its Disposable is
 * kept so that onDestroy can cancel a pending call.
 */
package com.cyterex.employer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.LoginBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText tel;
    private TextView userAgreement;
    private TextView privacyAgreement;
    private EditText password;
    private Button login;
    private Button register;
    private TextView forget;
    /**
     * Reused by each navigation case in onClick, so it only ever holds the most recently launched
     * intent.
     */
    private Intent intent;
    private CheckBox cb_showPwd;
    private ProgressDialog progressDialog;//进度框
    /**
     * Holds the login request's subscription from onSubscribe; onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();

    }

    private void initView() {
        // Built once and reused for every attempt: getLogin shows it just before the request, and
        // both onNext and onError dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登陆...");
        tel = findViewById(R.id.tel);
        userAgreement = findViewById(R.id.textbox);
        privacyAgreement = findViewById(R.id.textbox1);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        register = findViewById(R.id.register);
        forget = findViewById(R.id.forget);
        cb_showPwd=findViewById(R.id.cb_showPwd);

        register.setOnClickListener(this);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        privacyAgreement.setOnClickListener(this);
        cb_showPwd.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register://注册
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login://登陆
                getLogin();
                break;
            case R.id.forget://忘记密码
                intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.textbox://用户协议
                intent = new Intent(LoginActivity.this, UserActivity.class);
                startActivity(intent);
                break;
            case R.id.textbox1://隐私协议
                intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text, unchecked masks it again. The cursor is then placed after the
        // last character; with 8 characters typed, the selection becomes 8.
        password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        password.setSelection(password.length());
    }


    /**
     * 登陆
     */
    private void getLogin() {
        // Only the length is tested: exactly 11 characters passes, so a 10-character entry shows
        // the toast and sends nothing.
        if (tel.getText() == null || tel.getText().length() != 11) {
            Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Accepts 6 to 16 characters inclusive. The length is measured before the trim applied
        // when the value is sent, so surrounding spaces count here.
        if (password.getText() == null || password.getText().length() < 6 || password.getText().length() > 16){
            Toast.makeText(this, "请输入正确密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 开启loading进度
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("phone", tel.getText().toString().trim());
        param.put("password", password.getText().toString().trim());
        // Read from a static field on App at the moment of the request.
        param.put("registrationId", App.registrationId);

        // subscribeOn moves the network call to an IO thread, and observeOn brings the callbacks
        // back to the main thread, where the dialog, toasts and activity launches must run.
        NetWorkManager.getRequest().login(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        // 停止loading进度
                        progressDialog.dismiss();
                        // Error code "1" is success. MainActivity reads the KEY_LOGIN flag saved
                        // here to decide whether to show its tabs or send the user back to login.
                        // finish() removes this screen, so Back does not return to it.
                        if (bean.getErrorCode().equals("1")) {
                            //已登录
                            SPUtils.put(getApplicationContext(), "KEY_LOGIN", true);
                            SPUtils.put(getApplicationContext(), "KEY_TOKEN", bean.getBody().getToken());
                            // Saved untrimmed; ModificationActivity fills its phone field from
                            // this key.
                            SPUtils.put(getApplicationContext(), "KEY_PHONE", tel.getText().toString());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (bean.getErrorCode().equals("2")) {
                            //需要注册
                            Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                            // This screen is not finished here, so Back from registration returns
                            // to the login form.
                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Dismissing here as well as in onNext means that every end of the request
                    // closes the dialog.
                    @Override
                    public void onError(Throwable e) {
                        // 停止loading进度
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending request before the activity is torn down, so a late reply cannot
        // touch the dismissed dialog or start MainActivity.
        disposables.clear();
        super.onDestroy();
    }
}
