/*
 * Shows the user's saved real-name verification (front and back card images, name and number),
 * fetched once from onCreate. A successful response also stores the card name through SPUtils
 * under KEY_NAME. The change button opens IdentitycardActivity to upload new card images.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.FindRealNameBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IdentityInformationActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView chage;
    private ImageView frist;
    private ImageView second;
    private TextView name;
    private TextView number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_information);
        initView();
        getfindRealName();
    }

    private void getfindRealName() {

        Observable<FindRealNameBean> returnMsgObservable
                = NetWorkManager.getRequest1().findRealName();
        returnMsgObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindRealNameBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(FindRealNameBean findRealNameBean) {

                                   // Error code "1" marks success. Any other code shows the
                                   // server's message and leaves the views as the layout set them.
                                   if (findRealNameBean.getErrorCode().equals("1")) {

                                       // The front and back images, with the same base URL
                                       // prefixed to the stored path.
                                       Glide.with(IdentityInformationActivity.this).load(AppConstant.BASE_URlImage + "/" + findRealNameBean.getBody().getData().getCardJustUrl()).into(frist);
                                       // Both image loads read the same getData() object as the
                                       // name and number below.
                                       Glide.with(IdentityInformationActivity.this).load(AppConstant.BASE_URlImage + "/" + findRealNameBean.getBody().getData().getCardBackUrl()).into(second);
                                       name.setText(findRealNameBean.getBody().getData().getCardName());
                                       // Stored so the name can be read later under KEY_NAME.
                                       SPUtils.put(getApplicationContext(),"KEY_NAME",findRealNameBean.getBody().getData().getCardName());
                                       number.setText(findRealNameBean.getBody().getData().getCardNumber());

                                   } else {
                                       // Toasts here use the application context from App rather
                                       // than this activity.
                                       Toast.makeText(App.getContext(), findRealNameBean.getMsg(), Toast.LENGTH_SHORT).show();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Network or parsing failures show a fixed failure toast, and
                                   // the views stay unfilled.
                                   Toast.makeText(App.getContext(), "获取失败", Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    private void initView() {
        back = findViewById(R.id.back);
        chage = findViewById(R.id.chage);
        frist = findViewById(R.id.frist);
        second = findViewById(R.id.second);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);

        back.setOnClickListener(this);
        chage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chage:
                // Opens the upload screen. This screen fetches its data only in onCreate, so it
                // does not refetch when the user returns.
                Intent intent = new Intent(this, IdentitycardActivity.class);
                startActivity(intent);
                break;
        }
    }
}
