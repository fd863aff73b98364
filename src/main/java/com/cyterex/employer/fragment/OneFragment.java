/*
 * Shows a paged list fetched from `findListSource` (status "0", ten rows per request) in a
 * RecyclerView, with pull-to-refresh, load-more and an edit mode that exposes per-row delete and
 * repost buttons. Opening a row's details is gated on a status string fetched separately by
 * `getFindUser`, which runs alongside the first page load. `list`, `pageNum` and `statu` are
 * shared between the network callbacks, the adapter and the click listeners, and every request's
 * Disposable is collected in `disposables` until `onDestroy`. A promotional dialog is shown each
 * time the fragment's activity is created.
 */
package com.cyterex.employer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyterex.employer.R;
import com.cyterex.employer.activity.ActivityDetailsActivity;
import com.cyterex.employer.activity.DetailsActivity;
import com.cyterex.employer.activity.IdentitycardActivity;
import com.cyterex.employer.activity.RepostActivity;
import com.cyterex.employer.adapter.HomeBottomAdapter;
import com.cyterex.employer.app.App;
import com.cyterex.employer.base.BaseFragment;
import com.cyterex.employer.bean.FindListSourceBean;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.CustomDialog;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.T;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Handles its own view clicks, but only the `write` toggle and the gift icon do anything in
 * `onClick`; the list and refresh layout fall through its switch.
 */
public class OneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same list instance is handed to the adapter, so `clear`, `addAll` and the adapter's
     * `remove` all change what is displayed and must be followed by a notify call.
     */
    private List<FindListSourceBean.BodyBean.PageBean.ListBean> list = new ArrayList<>();
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private HomeBottomAdapter homeBottomAdapter;
    /**
     * One-based page index; `refresh()` resets it to 1 and load-more raises it to at most 5, so at
     * most 5 × 10 = 50 rows are ever loaded.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size; the "fewer than 10 rows" checks in `getFindListSource` use a literal
     * 10, not this field.
     */
    private int pageSize = 10;
    private String token;
    /**
     * Inflated once in `initView` and installed as the adapter's empty view when a reply carries
     * no list.
     */
    private View notDataView;
    private TextView write;
    private AppCompatImageView ivReceiveGifts;
    /**
     * Null until the `findUser` reply arrives; `String.valueOf(null)` gives "null", which matches
     * no case in the item click switch, so taps do nothing until then.
     */
    private String statu;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_one, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog is built before `super` runs and before views are looked up, so it appears on
        // every `onActivityCreated`.
        showDialog(getContext());
        super.onActivityCreated(savedInstanceState);
        // Must run before the adapter setup and `refresh()`, which use `recyclerView` and
        // `refresh` assigned here.
        initView();

        homeBottomAdapter = new HomeBottomAdapter(R.layout.item_home_bottom, list);
        homeBottomAdapter.setOnItemClickListener(itemClickListener);
        homeBottomAdapter.setOnItemChildClickListener(itemChildClickListener);
        homeBottomAdapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(homeBottomAdapter);

        // Relies on `homeBottomAdapter` already existing, because `refresh()` calls
        // `notifyDataSetChanged` on it.
        refresh();

        // Runs in parallel with the page-one request; whichever reply arrives first stops the
        // spinner.
        getFindUser();
    }


    /**
     * Fetches the user record and, when the error code is "1", stores its real-name status in
     * `statu` for the item click handler; otherwise the server message is toasted.
     */
    private void getFindUser() {

        NetWorkManager.getRequest1().findUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FindUserBean findUserBean) {
                        refresh.setRefreshing(false);
                        if (findUserBean.getErrorCode().equals("1")) {
                            statu = findUserBean.getBody().getIsRealName();
                        } else {
                            Toast.makeText(getActivity(), findUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh.setRefreshing(false);
                        // Network failure leaves `statu` at its previous value, so row taps keep
                        // their old behaviour or stay inert.
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears the shared list and notifies before fetching, so the RecyclerView never shows stale
     * rows alongside page one.
     */
    private void refresh() {
        refresh.setRefreshing(true);
        list.clear();
        homeBottomAdapter.notifyDataSetChanged();
        pageNum = 1;
        getFindListSource();
    }

    private void initView() {
        ivReceiveGifts = getView().findViewById(R.id.iv_receive_gifts);
        // Falls back to an empty string when no token has been saved.
        token = (String) SPUtils.get(App.getContext(), "KEY_TOKEN", "");
        recyclerView = getView().findViewById(R.id.recyclerView);
        refresh = getView().findViewById(R.id.refresh);
        write = getView().findViewById(R.id.write);
        recyclerView.setOnClickListener(this);
        write.setOnClickListener(this);
        refresh.setOnClickListener(this);
        ivReceiveGifts.setOnClickListener(this);
        refresh.setOnRefreshListener(refreshListener);
        // Inflated with a null parent, so it gets default layout params when the adapter attaches
        // it.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, null, false);
    }

    /**
     * Posts `sourceId`; any successful reply, whatever its body, is treated as success and reloads
     * the list from page one.
     */
    private void getSave(String sourceId) {
        NetWorkManager.getRequest1().sourceId(sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Toast.makeText(getContext(), "货源再次发布成功", Toast.LENGTH_SHORT).show();
                        // Discards any pages already loaded and starts again at page one.
                        refresh();


                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Pull-to-refresh entry point; it restarts paging at page one.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNum = 1;
            refresh();
        }
    };

    /**
     * Fetches pages 2 to 5. Example: after page 5 has loaded, `pageNum` is 5, so the next request
     * calls `loadMoreEnd` and no request is sent.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (pageNum < 5) {
                pageNum++;
                getFindListSource();
            } else {
                homeBottomAdapter.loadMoreEnd();
            }
        }
    };

    /**
     * 获取货源列表
     */
    private void getFindListSource() {
        // All values go as strings; for page 2 the map is `pageNum` "2", `pageSize` "10", `status`
        // "0".
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("status", "0");

        NetWorkManager.getRequest1().findListSource(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindListSourceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FindListSourceBean findListSourceBean) {
                        // Stops the spinner first so every branch below ends with it hidden.
                        if (refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }

                        // A null list, or an error reply with no body, is the only case that shows
                        // the empty view, and it also ends load-more; an empty but non-null list just
                        // appends nothing.
                        if (findListSourceBean.getBody() != null && findListSourceBean.getBody().getPage().getList() != null) {
                            List<FindListSourceBean.BodyBean.PageBean.ListBean> listBeans = findListSourceBean.getBody().getPage().getList();

                            if (refresh.isRefreshing()) {
                                refresh.setRefreshing(false);

                            }
                            // "1" is the only error code treated as success; any other code only
                            // toasts the message and leaves load-more state untouched.
                            if (findListSourceBean.getErrorCode().equals("1")) {
                                if (findListSourceBean.getBody().getPage().getList() != null) {
                                    list.addAll(listBeans);
                                    homeBottomAdapter.notifyDataSetChanged();
                                    // Page one gets `loadMoreComplete` first and then
                                    // `loadMoreEnd` if it is short. Example: 7 rows means no
                                    // further load-more request is made.
                                    if (pageNum == 1) {
                                        homeBottomAdapter.loadMoreComplete();
                                        refresh.setRefreshing(false);

                                        if (listBeans.size() < 10) {
                                            homeBottomAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        // Later pages: a full page of 10 keeps load-more enabled;
                                        // 0 to 9 rows ends it.
                                        if (listBeans.size() < 10) {
                                            homeBottomAdapter.loadMoreEnd();
                                        } else {
                                            homeBottomAdapter.loadMoreComplete();
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(requireActivity().getApplicationContext(), findListSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //当前位无数据时 设置空白位缺省页
                            if (refresh.isRefreshing()) {
                                refresh.setRefreshing(false);

                            }
                            // Stops the adapter from requesting further pages while the empty view
                            // is shown.
                            homeBottomAdapter.loadMoreEnd();

                            homeBottomAdapter.setEmptyView(notDataView);

                        }
                        // Runs after every branch of `onNext`, including success, so the server
                        // message is always shown; on a non-"1" code it follows the toast above.
                        T.showShort(requireContext().getApplicationContext(), findListSourceBean.getMsg());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the spinner is reset; the list, `pageNum` and load-more state keep
                        // their values.
                        if (refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Row taps are routed by the real-name status in `statu`; any value other than the four cases
     * does nothing.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            //判断实名认证状态
            switch (String.valueOf(statu)) {
                case "1":
                    //通过了
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    // Passes the tapped row's id from the shared list, so `position` must index
                    // `list` as the adapter shows it.
                    intent.putExtra("INTENT_ID", list.get(position).getId());
                    startActivity(intent);
                    break;
                case "-1":
                    // 申请未通过
                    T.showShort(getActivity(), "申请未通过，请重试！");
                    break;
                // Confirming opens the identity screen with request code 0; cancelling does
                // nothing. The result is handled in `onActivityResult`.
                case "-2":
                    //未实名认证

                    new CustomDialog(getActivity())
                            .setTitle("提示")
                            .setMessage("确认跳转到实名认证吗？")
                            .setCancel("取消", new CustomDialog.IOnCancelListener() {
                                @Override
                                public void onCancel(CustomDialog dialog) {

                                }
                            }).setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                        @Override
                        public void onConfirm(CustomDialog dialog) {
                            Intent intent = new Intent(getActivity(), IdentitycardActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }).show();

                    break;
                case "0":
                    //正在审核中
                    T.showShort(getActivity(), "正在审核中...");
                    break;

            }


        }
    };
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Child clicks come only from views the adapter registers; only `republic` and `del`
            // are handled here.
            switch (view.getId()) {
                case R.id.republic:
                    //再此为重新发布
                    Intent intent = new Intent(getActivity(), RepostActivity.class);
                    // The id is sent as a string extra, unlike the int extra used for the details
                    // screen.
                    intent.putExtra("Order_details_id", "" + list.get(position).getId());
                    startActivity(intent);

                    break;
                // The delete is sent right away, with no confirmation dialog.
                case R.id.del:
                    // The row is found again by its id when the delete reply arrives.
                    getDel(list.get(position).getId());
                    //再此为删除此货源
                    break;
            }

        }
    };


    /**
     * Reacts to any request code; when the result code is 0, both the list and the real-name
     * status are reloaded, so `statu` reflects a finished identity flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            refresh();
            getFindUser();
        }
    }

    /**
     * With show/hide fragment switching, becoming visible again reloads page one; the status in
     * `statu` is not re-queried here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Sends the row id as `sourceId`; `id` is captured by the callback so the matching row can be
     * located once the reply arrives.
     */
    private void getDel(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("sourceId", "" + id);
        NetWorkManager.getRequest1().delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SimpleBean simpleBean) {
                        if (simpleBean.getErrorCode().equals("1")) {
                            // Removes only the first row with that id; if a refresh has replaced
                            // the list and no row matches, nothing is removed.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getId() == id) {
                                    homeBottomAdapter.remove(i);
                                    break;
                                }
                            }
                            // Rebinds every row after the single removal.
                            homeBottomAdapter.notifyDataSetChanged();
                            Toast.makeText(App.getContext(), simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(App.getContext(), simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(App.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The button's text is both its label and the edit-mode state: the plain label turns
            // deletion on, any other text turns it off.
            case R.id.write:
                //切换编辑状态并刷新列表，显示或隐藏删除按钮
                if (write.getText().equals("编辑")) {
                    write.setText("取消编辑");
                    homeBottomAdapter.showdel(true);
                    homeBottomAdapter.notifyDataSetChanged();
                } else {
                    write.setText("编辑");
                    homeBottomAdapter.showdel(false);
                    homeBottomAdapter.notifyDataSetChanged();
                }
                break;
            // Opens the same screen as the dialog's action button in `showDialog`.
            case R.id.iv_receive_gifts:
                Intent intent = new Intent(getContext(), ActivityDetailsActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Disposes every pending request so no callback touches this fragment's views after it is
        // destroyed.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Builds and shows a promo dialog whose action button opens `ActivityDetailsActivity` and
     * closes the dialog, and whose close icon only dismisses it.
     */
    private void showDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog);//加载界面
        ImageView image = dialog.findViewById(R.id.iv_dialog_image);
        RelativeLayout rlBg = dialog.findViewById(R.id.rl_bg);
        TextView textView = dialog.findViewById(R.id.tv_view_now);
        ImageView imageError = dialog.findViewById(R.id.iv_error_ic);
        // Alpha 1 makes the background layout fully opaque.
        rlBg.setAlpha(1);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityDetailsActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        imageError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Shown before the window attributes are read and changed, so the offset below applies to
        // the live window.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);//点击外部消失
        Window win = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.x = 0; //设置x坐标
        // With x 0 the dialog keeps its horizontal position; y moves it 40 pixels from where its
        // gravity places it.
        layoutParams.y = 40; //设置y坐标

        // Pushes the edited attributes to the already shown dialog window so the offset takes
        // effect.
        dialog.onWindowAttributesChanged(layoutParams);
    }


}
