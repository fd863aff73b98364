/*
 * Shows the signed-in user's gifts as a paged vertical list with pull-to-refresh and load-more,
 * and opens a detail screen for a tapped entry. Each request reads the saved token, sends the
 * current pageNum and pageSize, and is observed on the main thread. There, page 1 replaces the
 * list and later pages append to it. Refresh resets pageNum to 1, load-more advances it, and a
 * failed load-more steps it back. Pending requests are held in one CompositeDisposable that is
 * cleared when the screen is destroyed.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.adapter.MyGifAdapter;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.MyGiftListBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGiftActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout topTitleGift;
    private ImageView back;
    private RecyclerView rvlGift;
    private MyGifAdapter myGifAdapter;
    private SmartRefreshLayout refresh;
    /**
     * 1-based page index sent as the "pages" parameter; refresh sets it to 1 and load-more
     * increments it before requesting.
     */
    private int pageNum=1;
    private int pageSize = 10;
    /**
     * Backing rows for the list. The same list object is handed to the adapter in initData and
     * then changed in place, so each change is followed by notifyDataSetChanged.
     */
    private List<MyGiftListBean.BodyBean.ListBean> myGiftBeanListData = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Maps a tapped position back into myGiftBeanListData and passes that row's id to
     * GiftDetailsActivity as GIFT_DETAILS_ID.
     */
    private MyGifAdapter.ItemClickListener itemClickListener=((position) ->{
        Intent intent = new Intent(MyGiftActivity.this, GiftDetailsActivity.class);
        intent.putExtra("GIFT_DETAILS_ID", myGiftBeanListData.get(position).getId());
        MyGiftActivity.this.startActivity(intent);
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        initView();
        initData();
        setPullRefresher();
    }

    /**
     * Advances the page before requesting it, so a second load-more asks for page 3. The page
     * number is stepped back if the request fails.
     */
    private void LoadMoreListener() {
        pageNum++;
        myGiftListData();
        // The footer animation is closed after a fixed 2000 ms delay, whether or not the request
        // has returned by then.
        refresh.finishLoadMore(2000);
    }

    private void RefreshListener() {
        // Resetting to 1 makes onNext clear the list before the first page is added again.
        pageNum=1;
        myGiftListData();
        refresh.finishRefresh(2000);
    }


    private void setPullRefresher() {
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMoreListener();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RefreshListener();
            }
        });

    }


    private void myGiftListData() {
        Map<String, String> map = new HashMap();
        String token = (String) SPUtils.get(App.getContext(), "KEY_TOKEN", "");
        map.put("token", token);
        map.put("pageSize", pageSize + " ");
        map.put("pages", pageNum + " ");
        // Captures the page this request is for, so the callbacks compare against it even if a
        // later refresh or load-more has moved pageNum on.
        final int page = pageNum;
        NetWorkManager.getRequest1().myGiftList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyGiftListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyGiftListBean bean) {
                        // A first-page response clears the list before the error code is checked,
                        // so a refresh that returns an error code leaves the list empty.
                        if (page == 1) {
                            myGiftBeanListData.clear();
                            myGifAdapter.notifyDataSetChanged();
                        }
                        if (bean.getErrorCode().equals("1")) {
                            myGiftBeanListData.addAll(bean.getBody().getList());
                            myGifAdapter.notifyDataSetChanged();
                            Toast.makeText(MyGiftActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyGiftActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only when no newer request changed pageNum. A failed
                        // load-more for page 2 with pageNum still 2 sets it back to 1. If a
                        // refresh has since reset pageNum to 1, then 2 != 1 and nothing changes.
                        if (page > 1 && page == pageNum) {
                            pageNum--;
                        }
                        Toast.makeText(MyGiftActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private void initData() {
        // The request is sent before the adapter exists. Its result is delivered through the
        // main-thread scheduler, so it runs after initData returns, when myGifAdapter is already
        // set.
        myGiftListData();
        myGifAdapter = new MyGifAdapter(MyGiftActivity.this, myGiftBeanListData);
        myGifAdapter.setOnItemClickListener(itemClickListener);
        rvlGift.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvlGift.setAdapter(myGifAdapter);
    }

    private void initView() {
        topTitleGift = findViewById(R.id.top_title_gift);
        back = findViewById(R.id.back);
        rvlGift = findViewById(R.id.rvl__gift);
        back.setOnClickListener(this);
        refresh=findViewById(R.id.refresh);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes every request still in flight so no callback touches the views of a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
