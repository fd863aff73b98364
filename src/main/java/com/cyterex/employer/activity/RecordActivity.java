/*
 * Lists withdrawal records page by page. A refresh, from onCreate or a pull-down, clears the list
 * and requests page 1. Scrolling to the end raises pageNum and requests the next page. Each
 * successful response is appended to the shared list the adapter shows. The length of each page
 * compared with pageSize decides whether more pages may be asked for.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyterex.employer.R;
import com.cyterex.employer.adapter.RecordAdapter;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.FindPageBean;
import com.cyterex.employer.bean.RecordBean;
import com.cyterex.employer.net.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现明细：分页显示会员的提现记录，下拉刷新，上拉加载更多
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list owned by this activity and handed to the adapter, so it is changed in place and
     * the adapter is then notified.
     */
    private List<RecordBean> list = new ArrayList<>();
    private ImageView back;
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private RecordAdapter recordAdapter;
    private View notDataView;
    /**
     * One-based page number. It is reset to 1 on refresh and raised by one before each load-more
     * request.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-data test: a page shorter than this means the last page was reached.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
        recordAdapter = new RecordAdapter(R.layout.item_record, list);
        recordAdapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
        refresh();
    }

    private void initView() {
        back = findViewById(R.id.back);
        refresh = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        back.setOnClickListener(this);
        refresh.setOnRefreshListener(refreshListener);
        // Inflated once with no parent and kept, so it can be shown whenever the list ends up
        // empty.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, null, false);
    }

    private void refresh() {
        refresh.setRefreshing(true);
        // The list is cleared before the request so page 1 is not appended after the old rows.
        list.clear();
        pageNum = 1;
        getFindPage();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            pageNum++;
            getFindPage();
        }
    };

    /**
     * 获取提现记录
     */
    private void getFindPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        NetWorkManager.getRequest1().findPage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindPageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FindPageBean findPageBean) {
                        // The spinner is stopped for any parsed response, whether it succeeded or
                        // not.
                        refresh.setRefreshing(false);
                        if (findPageBean.getErrorCode().equals("1")) {
                            List<RecordBean> listBeans = findPageBean.getBody().getPage().getList();
                            if (listBeans != null) {
                                list.addAll(listBeans);
                                recordAdapter.notifyDataSetChanged();
                            }
                            // With pageSize 10, a page of 7 or a missing list calls loadMoreEnd,
                            // which stops further load-more requests. A full page of 10 calls
                            // loadMoreComplete, so the next scroll asks for pageNum + 1.
                            if (listBeans == null || listBeans.size() < pageSize) {
                                recordAdapter.loadMoreEnd();
                            } else {
                                recordAdapter.loadMoreComplete();
                            }
                            if (list.isEmpty()) {
                                //当前无数据时 设置空白位缺省页
                                recordAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            Toast.makeText(RecordActivity.this, findPageBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request failure the spinner is stopped too, so the page is not left
                        // refreshing.
                        refresh.setRefreshing(false);
                        Toast.makeText(RecordActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
