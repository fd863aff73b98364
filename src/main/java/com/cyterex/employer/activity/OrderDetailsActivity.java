/*
 * Loads one order by the INTENT_ID extra and fills the detail screen from the response: shortened
 * start and end addresses, date, amount, the provider's avatar and nickname, the first contact's
 * vehicle data, order time and order number. The response's gift status decides whether
 * tvReceiveGifts is shown and with which label. Tapping it in the claimable state opens
 * ReceiveGiftsActivity with the displayed amount and the order id. Tapping the avatar opens
 * PictureActivity only when the response supplied an image path, and the phone icon opens the
 * dialer for the consuming user. The request is tracked in a CompositeDisposable cleared in
 * onDestroy.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.app.App;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.FindProvideBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView full;
    private ImageView back;
    private TextView start;
    private TextView end;
    private TextView time;
    private TextView money;
    private ImageView img;
    private TextView name;
    private TextView news;
    private ImageView tel;
    private TextView orderTime;
    private TextView number;
    private Button commit;
    /**
     * Order id from the INTENT_ID extra, 0 when the extra is absent, sent as sourceId.
     */
    private int id;
    /**
     * Full avatar URL, set only when the response gives a non-empty path; onClick opens
     * PictureActivity only while it is non-null and non-empty.
     */
    private String imgurl;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 领取大礼
     */
    private TextView tvReceiveGifts;
    private String giftStatus;
    /**
     * The page id as a string, forwarded to ReceiveGiftsActivity as ORDER_ID.
     */
    private String orderid;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        initView();
        id = getIntent().getIntExtra("INTENT_ID", 0);
        getFindProvide();
    }

    private void getFindProvide() {
        Map<String, String> map = new HashMap();
        map.put("sourceId", "" + id);
        NetWorkManager.getRequest1().findProvide(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FindProvideBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(FindProvideBean value) {
                if (value.getErrorCode().equals("1")) {
                    // Most display fields come from this page object; status, contact list and
                    // order time are read from the body instead.
                    FindProvideBean.BodyBean.PageBean page = value.getBody().getPage();
                    orderid = page.getId() + "";
                    // giftStatus stays null until a successful response arrives, and onClick reads
                    // it later.
                    giftStatus = value.getBody().getStatus();
                    //10可领取，11已领取
                    if (giftStatus.equals("10")) {
                        tvReceiveGifts.setVisibility(View.VISIBLE);
                        tvReceiveGifts.setText("可领取");
                    } else if (giftStatus.equals("11")) {
                        tvReceiveGifts.setVisibility(View.VISIBLE);
                        tvReceiveGifts.setText("已领取");
                    } else {
                        tvReceiveGifts.setVisibility(View.GONE);
                    }
                    //地址只显示最后两级
                    String[] startAddress = page.getStartAddress().split("/");
                    String startAd = "";
                    if (startAddress.length > 2) {
                        startAd = startAddress[startAddress.length - 2] + "  " + startAddress[startAddress.length - 1];
                    } else {
                        startAd = startAddress[startAddress.length - 1];
                    }
                    String[] endAddress = page.getEndAddress().split("/");
                    String endAd = "";
                    if (endAddress.length > 2) {
                        endAd = endAddress[endAddress.length - 2] + "  " + endAddress[endAddress.length - 1];
                    } else {
                        endAd = endAddress[endAddress.length - 1];
                    }
                    start.setText(startAd);
                    end.setText(endAd);
                    time.setText(page.getCreateDate());
                    money.setText(page.getMoney());
                    // Glide is asked for the avatar even when the path is empty, whereas imgurl
                    // below is set only for a non-empty path.
                    Glide.with(App.getContext()).asBitmap()
                            .load(AppConstant.BASE_URlImage + "/" + page.getProvideUserId().getUrl())
                            .into(img);
                    if (!page.getProvideUserId().getUrl().equals("")) {
                        imgurl = AppConstant.BASE_URlImage + "/" + page.getProvideUserId().getUrl();

                    }
                    name.setText(page.getProvideUserId().getNickName());
                    // Only the first contact is shown, as vehicle number, length and model joined
                    // by commas; with a null or empty list the text is left unchanged.
                    if (value.getBody().getContactList() != null && value.getBody().getContactList().size() != 0) {
                        news.setText(value.getBody().getContactList().get(0).getVehicleNumber() + "," + value.getBody().getContactList().get(0).getVehicleLength() + "," + value.getBody().getContactList().get(0).getVehicleModel());
                    }
                    // The listener is attached only after a successful response and reads the
                    // phone number from that response on each tap. ACTION_DIAL opens the dialer
                    // with the number filled in rather than placing the call.
                    tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + value.getBody().getPage().getConsumeUser().getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                    orderTime.setText(value.getBody().getOrderTime());
                    number.setText(page.getOrderNum());
                } else {
                    Toast.makeText(getApplicationContext(), value.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {


            }
        });
    }

    private void initView() {

        tvReceiveGifts = findViewById(R.id.tv_receive_gifts);
        full = findViewById(R.id.full);
        back = findViewById(R.id.back);
        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        time = findViewById(R.id.time);
        money = findViewById(R.id.money);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        news = findViewById(R.id.news);
        tel = findViewById(R.id.tel);
        orderTime = findViewById(R.id.orderTime);
        //订单号
        number = findViewById(R.id.number);
        commit = findViewById(R.id.commit);

        back.setOnClickListener(this);
        full.setOnClickListener(this);
        img.setOnClickListener(this);
        tvReceiveGifts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.full:
                // Tapping the full view hides it.
                full.setVisibility(View.GONE);
                break;
            case R.id.img:
                if (imgurl != null && !imgurl.equals("")) {
                    Intent intent = new Intent(this, PictureActivity.class);
                    intent.putExtra("picurl", imgurl);
                    startActivity(intent);
                }
                break;
            // Status 10 opens ReceiveGiftsActivity with the amount as currently shown in money,
            // plus the order id. Status 11 re-applies its label, and any other status hides the
            // button, matching the labelling in onNext.
            case R.id.tv_receive_gifts:
                if (giftStatus.equals("10")) {
                    Intent intent = new Intent(OrderDetailsActivity.this, ReceiveGiftsActivity.class);
                    intent.putExtra("GIFT_MONEY_ID", money.getText());
                    intent.putExtra("ORDER_ID", orderid);
                    OrderDetailsActivity.this.startActivity(intent);
                    break;
                } else if (giftStatus.equals("11")) {
                    tvReceiveGifts.setVisibility(View.VISIBLE);
                    tvReceiveGifts.setText("已领取");
                } else {
                    tvReceiveGifts.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the request if it is still running so onNext cannot update the views of a
        // destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
