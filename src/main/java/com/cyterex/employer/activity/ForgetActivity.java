/*
 * Resets a forgotten password in two steps. The send button requests an SMS code for an
 * 11-character phone number and starts a 60-second countdown that disables the button. The commit
 * button then submits the phone, code and new password. Both calls use Retrofit callbacks that
 * read errorCode and msg from the raw JSON body and treat "1" as success. The checkbox toggles
 * whether the password is visible, and onDestroy cancels the countdown.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.L;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles both button clicks and the password-visibility checkbox itself, so every listener set in
 * initView points back here.
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText tel, verification, password;
    private Button send;
    private Button commit;
    private CheckBox cb_showPwd;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        tel = findViewById(R.id.tel);
        send = findViewById(R.id.send);
        verification = findViewById(R.id.verification);
        password = findViewById(R.id.password);
        commit = findViewById(R.id.commit);
        cb_showPwd = findViewById(R.id.cb_showPwd);

        back.setOnClickListener(this);
        send.setOnClickListener(this);
        commit.setOnClickListener(this);
        cb_showPwd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                getCode();
                break;
            case R.id.commit:
                getForget();
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked shows the password as plain text and unchecked masks it. Moving the selection to
        // the end keeps the cursor from jumping to the start when the transformation changes.
        password.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        password.setSelection(password.length());
    }

    /**
     * Validates locally before any request: the phone must be exactly 11 characters, the code
     * exactly 6, and the password 6 to 16. Lengths are measured before trimming, but the trimmed
     * values are sent.
     */
    private void getForget() {
        if (tel.getText() == null || tel.getText().length() != 11) {
            Toast.makeText(ForgetActivity.this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (verification.getText() == null || verification.getText().length() != 6) {
            Toast.makeText(ForgetActivity.this, "请输入正确验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.getText() == null || password.getText().length() < 6 || password.getText().length() > 16) {
            Toast.makeText(ForgetActivity.this, "请输入正确密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWorkManager.getRequest().forgetPassword(tel.getText().toString().trim(), verification.getText().toString().trim(), password.getText().toString().trim()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 bodies are parsed; any other status shows 提交失败 without reading the
                // body.
                if (response.code() == 200) {
                    try {
                        String code = response.body().string();
                        JSONObject jsonObject = new JSONObject(code);
                        String errorCode = jsonObject.getString("errorCode");
                        String msg = jsonObject.getString("msg");
                        // On success the screen closes and the server's msg is shown. Otherwise
                        // only msg is shown and the form stays open.
                        if (errorCode.equals("1")) {
                            finish();
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgetActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgetActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgetActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                L.d("日常打log：", t.toString());
                Toast.makeText(ForgetActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the countdown before sending the request, so the button is locked while the SMS call
     * is in flight.
     */
    private void getCode() {
        if (tel.getText() == null || tel.getText().length() != 11) {
            Toast.makeText(ForgetActivity.this, "请先输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        countDownTimer.start();
        NetWorkManager.getRequest().sendSms(tel.getText().toString().trim()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 status is neither parsed nor reported, and the countdown keeps
                // running.
                if (response.code() == 200) {
                    try {
                        String code = response.body().string();
                        JSONObject jsonObject = new JSONObject(code);
                        String errorCode = jsonObject.getString("errorCode");
                        String msg = jsonObject.getString("msg");
                        if (errorCode.equals("1")) {
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ForgetActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                // Calling onFinish directly re-enables the button, cancels the timer and resets
                // the label at once, instead of waiting out the 60 seconds.
                countDownTimer.onFinish();
            }
        });
    }

    /**
     * Counts 60 seconds in 1-second ticks. The int cast applies before the division, so 59,400 ms
     * remaining displays 59秒后重试.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            send.setText((int) millisUntilFinished / 1000 + "秒后重试");
            send.setEnabled(false);
        }

        @Override
        public void onFinish() {
            send.setEnabled(true);
            // When onFinish is called early from the failure path, cancel stops any further ticks.
            // After a natural finish there are no ticks left to stop.
            countDownTimer.cancel();
            send.setText("获取验证码");
            Log.d("验证码", "验证码完成");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating the button after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
