/*
 * Shows a screen of gift price ranges with their gifts, and a countdown on the join button.
 * onCreate binds the views first, then starts two independent network requests. Each request runs
 * on an io thread and delivers its result on the main thread. One request fills the list behind
 * the RecyclerView adapter. The other reads the remaining countdown time and hands it to
 * CountdownTimeUtil together with the join button. Clicks either close the screen, open the rule
 * screen, or post a tab-switch event before closing.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.adapter.GiftDisplayListAdapter;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.CountdownBean;
import com.cyterex.employer.bean.QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean;
import com.cyterex.employer.event.HomeTabEvent;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.CountdownTimeUtil;
import com.cyterex.employer.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvShow;
    private TextView tvParticipateNow;//立即参与
    private ImageView back;
    private TextView tvRule;//规则

    private List<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.BodyBean.ListBeanX> list = new ArrayList<>();
    private GiftDisplayListAdapter giftDisplayListAdapter;
    /**
     * Only the countdown callback writes this, and only from 0 to 1; nothing in this class sets it
     * back to 0.
     */
    public int countdownEnded;//剩余的倒计时时间为0时为1，否则为0
    private int second;
    private int stopTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details_activity);

        // initView must run before the other two calls, because the adapter setup and the
        // countdown both use the views it looks up.
        initView();
        initData();
        initCountdown();
    }

    private void initCountdown(){

        Map<String,String> params = new HashMap<>();
        // The countdown request authenticates with the token stored in shared preferences under
        // KEY_TOKEN.
        params.put("token", (String) SPUtils.get(App.getContext(),"KEY_TOKEN",""));

        NetWorkManager.getRequest1().countdownBean(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CountdownBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CountdownBean countdownBean) {
                        if(countdownBean.getErrorCode().equals("1")){
                            // A time string starting with "-" is caught before parsing, so only
                            // non-negative values reach the countdown; for example "-5" shows a
                            // toast and starts no countdown.
                            if(countdownBean.getBody().getTime().substring(0,1).equals("-")){
                                Toast.makeText(ActivityDetailsActivity.this, "负值数据", Toast.LENGTH_SHORT).show();
                            }else {
                                // With "0" this sets countdownEnded to 1 and still starts the
                                // countdown with zero; with "120" countdownEnded stays 0 and the
                                // countdown starts from 120.
                                if(Long.parseLong(countdownBean.getBody().getTime()) <= 0){//剩余的倒计时时间为0
                                    countdownEnded = 1;
                                }
                                CountdownTimeUtil.startCountdown(true,Long.parseLong(countdownBean.getBody().getTime()),tvParticipateNow);
                                Toast.makeText(ActivityDetailsActivity.this, countdownBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ActivityDetailsActivity.this, countdownBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initData() {

        Map<String ,String> map = new HashMap<>();
        map.put("myGiftId","myGiftId");


        // The subscription is made before the adapter field is assigned below. This works because
        // observeOn(mainThread) posts onNext to the main looper, and that cannot run until
        // initData has returned and the adapter exists.
        NetWorkManager.getRequest1().giftfindSection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean queryAllgiftpriceRangesAndTheirCorrespondingGiftsBean) {
                        if (queryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.getErrorCode().equals("1")){
                            // New items are appended to the same list instance given to the
                            // adapter, then the adapter is told to redraw. initData runs once per
                            // onCreate, so items are not appended twice on a single screen.
                            list.addAll(queryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.getBody().getList());
                        giftDisplayListAdapter.notifyDataSetChanged();

                        }else{
                            Toast.makeText(ActivityDetailsActivity.this, queryAllgiftpriceRangesAndTheirCorrespondingGiftsBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here instead of onNext, so the list
                        // stays empty and only this toast is shown.
                        Toast.makeText(ActivityDetailsActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        giftDisplayListAdapter = new GiftDisplayListAdapter(ActivityDetailsActivity.this,list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvShow.setLayoutManager(gridLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvShow.setLayoutManager(layoutManager);
        // The last setLayoutManager call is the one that takes effect, so rows are laid out as a
        // vertical linear list.
        rvShow.setAdapter(giftDisplayListAdapter);
    }

    private void initView() {

        rvShow = findViewById(R.id.rv_show);

        tvParticipateNow = findViewById(R.id.tv_participate_now);
        back = findViewById(R.id.back);
        tvRule = findViewById(R.id.tv_rule);

        tvParticipateNow.setOnClickListener(this);
        back.setOnClickListener(this);
        tvRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_participate_now:
                // Tab index 1 is posted for whatever subscriber listens for HomeTabEvent, and only
                // then is this screen finished.
                EventBus.getDefault().post(new HomeTabEvent(1));
                finish();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_rule:
                Intent intent1 = new Intent(ActivityDetailsActivity.this, RuleActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
