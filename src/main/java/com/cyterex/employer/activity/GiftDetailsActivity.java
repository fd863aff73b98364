/*
 * Shows the details of one redeemed gift. initView reads the gift id from the GIFT_DETAILS_ID
 * extra and binds the views. initData then requests the details and fills in the picture, name,
 * departure, destination, order number and order time. The request's subscription is kept in a
 * CompositeDisposable that onDestroy clears.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.bean.GiftDetailsBean1;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 赠品兑奖赠品详情页
 */
public class GiftDetailsActivity extends AppCompatActivity {
    private ImageView back;
    private AppCompatImageView ivGiftImage;
    private AppCompatTextView tvGiftName;
    private TextView tvDeparture;
    private TextView tvDestination;
    private TextView tvOrderNumber;
    private TextView tvOrderTime;
    private String myGiftId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_details);
        // initView must come first because it sets myGiftId, which initData sends.
        initView();
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // Sent under the key myGiftId; a missing extra puts null into the map.
        map.put("myGiftId", myGiftId);
        NetWorkManager.getRequest1().giftDetails(map)
                .subscribeOn(Schedulers.io()) // 在新线程中执行网络请求，这一段代码的意思就是指定Observable乃至整个延迟加载中的所有延迟设计run的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定回调方法执行在主线程中
                .subscribe(new Observer<GiftDetailsBean1>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }


                    @Override
                    public void onNext(GiftDetailsBean1 bean) {
                        // errorCode "1" fills the views, and the route and order fields get fixed
                        // labels, such as 出发地： followed by the start address. Any other code only
                        // shows the server's message.
                        if (bean.getErrorCode().equals("1")) {

                            Glide.with(GiftDetailsActivity.this).load(AppConstant.BASE_URlImage + bean.getBody().getGiftDetails().getPic()).into(ivGiftImage);
                            tvGiftName.setText(bean.getBody().getGiftDetails().getPrize());
                            tvDeparture.setText("出发地："+bean.getBody().getGiftDetails().getStartAddress());
                            tvDestination.setText("目的地："+bean.getBody().getGiftDetails().getEndAddress());
                            tvOrderNumber.setText("订单编号："+bean.getBody().getGiftDetails().getOrdersId());
                            tvOrderTime.setText("订单时间："+bean.getBody().getGiftDetails().getCreateDate());

                            Toast.makeText(GiftDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GiftDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show 获取失败 and leave the views empty.
                        Toast.makeText(GiftDetailsActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        Intent intent = getIntent();
        myGiftId = intent.getStringExtra("GIFT_DETAILS_ID");
        back = findViewById(R.id.back);
        ivGiftImage = findViewById(R.id.iv_gift_image);
        tvGiftName = findViewById(R.id.tv_gift_name);
        tvDeparture = findViewById(R.id.tv_departure);
        tvDestination = findViewById(R.id.tv_destination);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        tvOrderTime = findViewById(R.id.tv_order_time);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps a late response from writing into the views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }
}
