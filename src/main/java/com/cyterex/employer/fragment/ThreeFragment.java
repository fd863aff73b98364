/*
 * Shows the employer's order list as a paged, swipe-refreshable RecyclerView with three filter
 * tabs, and gates item actions on the user's real-name verification status. Tab changes, swipes
 * and returns from the verification screen all go through refresh(), which resets paging, empties
 * the shared list and fetches page 1. Load-more bumps pageNum and fetches the next page into the
 * same list. A separate findUser request stores the verification status in statu, which the item
 * and child-click listeners read before opening details, dialing or offering verification.
 */
package com.cyterex.employer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyterex.employer.R;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.OrderDetailsActivity;
import com.cyterex.employer.activity.PictureActivity;
import com.cyterex.employer.adapter.OrderAdapter;
import com.cyterex.employer.bean.FindListSourceBean;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.CustomDialog;
import com.cyterex.employer.util.T;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeFragment extends Fragment implements View.OnClickListener {

    /**
     * Tab labels, added in this order, so the index is the tab position that onTabSelected maps to
     * a status/isOrder pair.
     */
    private String[] mTitles = {"全部", "运输中", "已完成"};
    private TabLayout tabLayout;
    private ImageView full;
    private OrderAdapter orderAdapter;
    /**
     * The adapter is built on this exact instance, so it must only be cleared and appended in
     * place, never reassigned. Click handlers also index into it by adapter position.
     */
    private List<FindListSourceBean.BodyBean.PageBean.ListBean> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * One-based page index. refresh() resets it to 1, and each load-more request increments it
     * before fetching.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * status and isOrder are sent as query parameters. Their defaults match tab 0, which is
     * selected on first display.
     */
    private int status = 0;
    private int isOrder = 1;
    private View notDataView;
    /**
     * Verification status from findUser. It stays null until that request succeeds.
     */
    private String statu;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The list request in flight; a new one replaces and disposes it, so a late page of another tab
     * or an earlier refresh is never appended.
     */
    private final SerialDisposable listRequest = new SerialDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_three, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();

        // The adapter shares the list field, so the notifyDataSetChanged calls after each mutation
        // are what redraw the rows.
        orderAdapter = new OrderAdapter(R.layout.item_order, list);//绑定适配器
        orderAdapter.setOnItemClickListener(itemClickListener);
        orderAdapter.setOnItemChildClickListener(itemChildClickListener);
        // Binding to recyclerView lets the adapter call loadMoreListener when the user scrolls to
        // the end of the loaded rows.
        orderAdapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));//设置RecyclerView的布局样式
        recyclerView.setAdapter(orderAdapter);

        // The list and the verification status load independently. Item clicks do nothing until
        // statu is set.
        refresh();
        getFindUser();
    }

    private void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        pageNum = 1;
        list.clear();
        orderAdapter.notifyDataSetChanged();
        getFindListSource();

    }

    private void initView() {
        full = getView().findViewById(R.id.full);
        full.setOnClickListener(this);
        /*填充一个空布局*/
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, null, false);
        /*绑定刷新和布局*/
        swipeRefreshLayout = getView().findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        tabLayout = getView().findViewById(R.id.tablayout);
        recyclerView = getView().findViewById(R.id.recyclerView);
        // This listener is the one in effect for swipe gestures, and it ends in refresh().
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        //添加Tab的数据(默认选中第一个Tab)
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // The tag records the index, but selection handling switches on getPosition(), which
            // matches it since tabs are appended in order.
            tab.setTag(i);
            tab.setText(mTitles[i]);
            tabLayout.addTab(tab);

        }

        // The listener is registered after the tabs are added. Adding the first tab selects it
        // without firing this callback, so the initial load comes from onActivityCreated instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        status = 0;
                        isOrder = 1;
                        refresh();
                        break;
                    case 1:
                        // Each tab sets its own status/isOrder pair, for example position 1 sends
                        // status=2 and isOrder=0, then reloads from page 1.
                        status = 2;
                        isOrder = 0;
                        refresh();
                        break;
                    case 2:
                        isOrder = 2;
                        status = 3;
                        refresh();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //订单列表的网络请求
    private void getFindListSource() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("status", "" + status);
        map.put("isOrder", "" + isOrder);
        // All parameters go out as strings, for example page 2 of tab 0 sends pageNum=2,
        // pageSize=10, status=0, isOrder=1. The network call runs on the io scheduler, and the
        // result is handled on the main thread.
        NetWorkManager.getRequest1().findListSource(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FindListSourceBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                listRequest.set(d);
            }

            @Override
            public void onNext(FindListSourceBean findListSourceBean) {
                // A reply ends the pull-to-refresh spinner whether or not it succeeded.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (findListSourceBean.getErrorCode().equals("1")) {
                    // The body is read only on success; an error reply may carry none.
                    List<FindListSourceBean.BodyBean.PageBean.ListBean> pageList = findListSourceBean.getBody().getPage().getList();
                    if (findListSourceBean.getBody().getPage().getList() != null) {
                        list.addAll(pageList);
                        orderAdapter.notifyDataSetChanged();
                        // A short page ends paging. If page 1 returns 7 items (fewer than pageSize
                        // 10), loadMoreEnd stops further requests. If page 2 returns 10,
                        // loadMoreComplete lets the adapter ask for page 3.
                        if (pageNum == 1) {
                            orderAdapter.loadMoreComplete();
                            swipeRefreshLayout.setRefreshing(false);
                            if (pageList.size() < pageSize) {
                                orderAdapter.loadMoreEnd();
                            }
                        } else {
                            if (pageList.size() < pageSize) {
                                orderAdapter.loadMoreEnd();
                            } else {
                                orderAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // A missing list on success is treated as no more pages.
                        orderAdapter.loadMoreEnd();
                    }
                } else {
                    // Any error code other than "1" shows the server message and stops load-more
                    // for this list.
                    Toast.makeText(requireActivity().getApplicationContext(), findListSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
                    orderAdapter.loadMoreEnd();
                }
                // Set after every reply, so the empty layout appears whenever the list ends up
                // with no rows.
                orderAdapter.setEmptyView(notDataView);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only clears the spinner and shows a toast. The list keeps
                // whatever was already loaded.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(requireActivity().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    //获取用户的实名认证状态
    private void getFindUser() {
        NetWorkManager.getRequest1().findUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FindUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Held in the composite so onDestroy cancels it along with any other user-status
                // calls.
                disposables.add(d);
            }

            @Override
            public void onNext(FindUserBean findUserBean) {
                swipeRefreshLayout.setRefreshing(false);
                if (findUserBean.getErrorCode().equals("1")) {
                    // Only a successful reply updates statu. Errors leave the previous value, or
                    // null, in place.
                    statu = findUserBean.getBody().getIsRealName();
                } else {
                    Toast.makeText(getActivity(), findUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //订单条目监听
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // String.valueOf turns a null statu into "null", which matches no case, so clicks are
            // ignored until the status is known. Only "1" opens order details.
            switch (String.valueOf(statu)) {
                case "1":
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    // The tapped row's id is passed under INTENT_ID for the detail screen to load.
                    intent.putExtra("INTENT_ID", list.get(position).getId());
                    startActivity(intent);
                    break;
                case "0":
                    T.showShort(getActivity(), "正在审核中...");
                    break;
                case "-2":
                    new CustomDialog(getActivity())
                            .setTitle("提示")
                            .setMessage("确认跳转到实名认证吗？")
                            .setCancel("取消", new CustomDialog.IOnCancelListener() {
                                @Override
                                public void onCancel(CustomDialog dialog) {

                                }
                            })
                            .setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                                @Override
                                public void onConfirm(CustomDialog dialog) {
                                    //启动实名认证页面
                                    Intent intent = new Intent(getActivity(), IdentitycardActivity.class);
                                    // Started for a result, so returning from verification reaches
                                    // onActivityResult, which reloads the list and the status.
                                    startActivityForResult(intent, 0);
                                }
                            }).show();
                    break;
                case "-1":
                    T.showShort(getActivity(), "申请未通过，请重试！");
                    break;
            }

        }
    };
    //拨打电话图片监听
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tel:
                    // The same status gate as item clicks applies, but in state "1" it opens the
                    // dialer with the provider's phone instead of the details screen.
                    switch (String.valueOf(statu)) {
                        case "1":
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only pre-fills the dialer with the number, so no call
                            // starts without the user.
                            intent.setData(Uri.parse("tel:" + list.get(position).getProvideUserId().getPhone()));
                            startActivity(intent);
                            break;
                        case "0":
                            T.showShort(getActivity(), "正在审核中...");
                            break;
                        case "-2":
                            new CustomDialog(getActivity())
                                    .setTitle("提示")
                                    .setMessage("确认跳转到实名认证吗？")
                                    .setCancel("取消", new CustomDialog.IOnCancelListener() {
                                        @Override
                                        public void onCancel(CustomDialog dialog) {

                                        }
                                    })
                                    .setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                                        @Override
                                        public void onConfirm(CustomDialog dialog) {
                                            //启动实名认证页面
                                            Intent intent = new Intent(getActivity(), IdentitycardActivity.class);
                                            startActivityForResult(intent, 0);
                                        }
                                    }).show();
                            break;
                        case "-1":
                            T.showShort(getActivity(), "申请未通过，请重试！");
                            break;
                    }

                    break;
                case R.id.img:
                    // The viewer opens only when the provider has an image path. The full address
                    // is the path appended to AppConstant.BASE_URlImage after a slash.
                    if (!list.get(position).getProvideUserId().getUrl().equals("")) {
                        Intent intent1 = new Intent(getActivity(), PictureActivity.class);
                        intent1.putExtra("picurl", AppConstant.BASE_URlImage + "/" + list.get(position).getProvideUserId().getUrl());
                        startActivity(intent1);
                    }
                    break;
            }

        }
    };

    //刷新
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // refresh() resets pageNum as well, so the swipe path and the tab path start from the
            // same state.
            pageNum = 1;
            refresh();
        }
    };
    //加载更多回调接口
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // pageNum is advanced before the request, so the reply handler sees the number of the
            // page it asked for.
            pageNum++;
            getFindListSource();
        }
    };


    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.full) {
            // Tapping the full view hides it for the rest of this view's life, since nothing here
            // shows it again.
            full.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 reloads the list and re-fetches the verification status. Other
        // results leave the screen as it was.
        if (resultCode == 0) {
            refresh();
            getFindUser();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending status requests and the list request, so no reply callback runs after
        // the fragment is destroyed.
        disposables.clear();
        listRequest.dispose();
        super.onDestroy();
    }
}
