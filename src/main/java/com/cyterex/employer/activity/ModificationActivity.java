/*
 * A change-password screen. Its phone field is filled from the KEY_PHONE value saved at login, and
 * two password fields each have a show/hide checkbox. On submit, both passwords must be 6 to 16
 * characters long before they are sent through getRequest1().updatePassword, and the server's
 * message is shown as a toast.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.T;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModificationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView back;
    private EditText tel;
    private EditText oldPassword;
    private EditText newPassword;
    private Button commit;
    private CheckBox cb_showOldPwd;
    private CheckBox cb_showNewPwd;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification);

        initView();
        // Defaults to "" when no login has stored a phone. The field is only shown and is not part
        // of the request.
        phone = (String) SPUtils.get(ModificationActivity.this, "KEY_PHONE", "");
        tel.setText(phone);
    }

    private void initView() {
        back=findViewById(R.id.back);
        tel=findViewById(R.id.tel);
        oldPassword=findViewById(R.id.old_password);
        newPassword=findViewById(R.id.new_password);
        commit=findViewById(R.id.commit);
        cb_showOldPwd=findViewById(R.id.cb_showOldPwd);
        cb_showNewPwd=findViewById(R.id.cb_showNewPwd);

        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        cb_showOldPwd.setOnCheckedChangeListener(this);
        cb_showNewPwd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.commit://提交
                getCommit();
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves both checkboxes and picks the field by the button's id. Each toggle
        // works the same way as the login screen's and leaves the cursor at the end.
        switch (buttonView.getId()) {
            case R.id.cb_showNewPwd://显示新密码
                newPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                newPassword.setSelection(newPassword.length());
                break;
            case R.id.cb_showOldPwd://显示旧密码
                oldPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                oldPassword.setSelection(oldPassword.length());
                break;
        }
    }
    /**
     * 修改密码
     */
    private void getCommit() {
        // Same 6 to 16 character rule as the login screen, applied to the old password before
        // anything is sent.
        if (oldPassword.getText() == null ||oldPassword.getText().length() < 6 || oldPassword.getText().length() > 16){
            Toast.makeText(this, "请输入正确密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new password must meet the same length rule; nothing here checks that it differs
        // from the old one.
        if (newPassword.getText() == null || newPassword.getText().length() < 6 || newPassword.getText().length() > 16){
            Toast.makeText(this, "请输入正确密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Both passwords are sent exactly as typed, without trimming, and no phone number is
        // included.
        param.put("oldPassword", oldPassword.getText().toString());
        param.put("newPassword", newPassword.getText().toString());
        NetWorkManager.getRequest1()
                .updatePassword(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SimpleBean simpleBean) {
                        // Both branches show the server's message. A success does not close the
                        // screen or change any stored preference, so the user leaves with the back
                        // button.
                        if (simpleBean.getErrorCode().equals("1")){
                            T.showShort(getApplicationContext(),simpleBean.getMsg());
                        }else {
                            T.showShort(getApplicationContext(),simpleBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure shows a fixed message instead of a server
                        // reply.
                        T.showShort(getApplicationContext(),"更改失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
