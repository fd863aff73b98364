/*
 * Lists the gifts offered for an order amount in a two-column grid and sends the chosen one on to
 * FillInTheAddressActivity. The amount and order id arrive as the GIFT_MONEY_ID and ORDER_ID
 * extras. The amount is sent as the money parameter, and a successful response is appended to
 * giftList and shown. A tap forwards the gift's id together with the order id. The request is held
 * in a CompositeDisposable that onDestroy clears.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyterex.employer.R;
import com.cyterex.employer.adapter.ReceiveGiftsAdapter;
import com.cyterex.employer.bean.OrderAmountSelectGiftListBean;
import com.cyterex.employer.net.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveGiftsActivity extends AppCompatActivity {
    private ImageView back;
    private RecyclerView rvlGift;
    private ReceiveGiftsAdapter receiveGiftsAdapter;
    /**
     * Amount from GIFT_MONEY_ID, read as a String and sent unchanged as the money request
     * parameter.
     */
    private String money;
    /**
     * Order id from ORDER_ID. It is not used for the request, only forwarded with the chosen gift.
     */
    private String orderid;
    private SwipeRefreshLayout refresh;
    private List<OrderAmountSelectGiftListBean.BodyBean.ListBean> giftList = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Indexes giftList, the list object handed to the adapter, by the tapped position and forwards
     * that gift's id with orderid.
     */
    private ReceiveGiftsAdapter.ItemClickListener itemClickListener = (position) -> {
        Intent intent = new Intent(ReceiveGiftsActivity.this, FillInTheAddressActivity.class);
        intent.putExtra("GIFT_DETAILS_ID", giftList.get(position).getId());
        intent.putExtra("ORDER_ID", orderid);
        startActivity(intent);
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_gifts);
        Intent intent = getIntent();
        money = intent.getStringExtra("GIFT_MONEY_ID");
        orderid = intent.getStringExtra("ORDER_ID");
        initView();
        initData();
    }

    /**
     * Requests the gifts for the given amount and appends them to giftList. Nothing clears giftList
     * first, so repeated calls would duplicate the entries.
     */
    private void initDataMony(String money) {
        Map<String, String> map = new HashMap();
        map.put("money", money);
        NetWorkManager.getRequest1().orderAmountSelectGiftList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderAmountSelectGiftListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(OrderAmountSelectGiftListBean bean) {
                        // Only error code 1 adds rows; both branches show the server message as a
                        // toast, so the user sees it on success too.
                        if (bean.getErrorCode().equals("1")) {
                            giftList.addAll(bean.getBody().getList());
                            receiveGiftsAdapter.notifyDataSetChanged();
                            Toast.makeText(ReceiveGiftsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ReceiveGiftsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReceiveGiftsActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private void initView() {
        back = findViewById(R.id.back);
        rvlGift=findViewById(R.id.rvl_gift);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveGiftsActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Sent before the adapter is created. The result is delivered through the main-thread
        // scheduler, so it arrives after initData returns, when receiveGiftsAdapter is already
        // set.
        initDataMony(money);
        receiveGiftsAdapter=new ReceiveGiftsAdapter(ReceiveGiftsActivity.this,giftList);
        receiveGiftsAdapter.setOnItemClickListener(itemClickListener);
        // Two gifts per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ReceiveGiftsActivity.this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvlGift.setLayoutManager(gridLayoutManager);
        rvlGift.setAdapter(receiveGiftsAdapter);

    }

    @Override
    protected void onDestroy() {
        // Disposes the request if it is still in flight so its callbacks cannot reach a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
