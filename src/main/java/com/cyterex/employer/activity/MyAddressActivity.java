/*
 * Lists the consignor's saved addresses, fetched with the token from SPUtils. A tap on an item
 * opens AddAddressActivity with that item's id, and the add button opens it with a fixed id. Both
 * use request code 1, and on return the list is cleared and fetched again, so the screen always
 * shows the server's current list.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.adapter.MyAddressListAdapter;
import com.cyterex.employer.app.App;
import com.cyterex.employer.bean.ConsignorAddressListBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAddressActivity extends AppCompatActivity {

    private RecyclerView rvStatusList;
    private ImageView back;
    private AppCompatButton btnSaveCommit;
    private MyAddressListAdapter myAddressListAdapter;
    /**
     * The adapter shares this same list object. Responses append to it and a reload clears it,
     * which keeps the adapter's view in step.
     */
    private List<ConsignorAddressListBean.BodyBean.ListBean> listBeans = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The position is used as an index into listBeans, so it is valid only while the adapter shows
     * this list unchanged.
     */
    private MyAddressListAdapter.ItemClickListener itemClickListener =
            (position) -> {
                Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                intent.putExtra("ADDRESS_CENTER_ID", listBeans.get(position).getId());
                startActivityForResult(intent, 1);
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initView();
        initData();
    }

    /**
     * Each call sends a request and then builds a new adapter over listBeans. The adapter is
     * created after the subscription, but the response is delivered later on the main thread, so
     * it exists by the time onNext runs.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPUtils.get(App.getContext(), "KEY_TOKEN", ""));
        NetWorkManager.getRequest1()
                .consignorAddressList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ConsignorAddressListBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(ConsignorAddressListBean data) {
                                if (data.getErrorCode().equals("1")) {
                                    // Results are appended, not replaced, so calling this without
                                    // clearing listBeans first would show duplicates;
                                    // onActivityResult clears it first.
                                    listBeans.addAll(data.getBody().getList());
                                    myAddressListAdapter.notifyDataSetChanged();
                                    // The server's message is shown on success as well as on
                                    // failure.
                                    Toast.makeText(MyAddressActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyAddressActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(MyAddressActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {}
                        });

        myAddressListAdapter = new MyAddressListAdapter(this, listBeans);
        myAddressListAdapter.setOnItemClickListener(itemClickListener);
        rvStatusList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvStatusList.setAdapter(myAddressListAdapter);
    }

    private void initView() {
        back = findViewById(R.id.back);
        rvStatusList = findViewById(R.id.rv_status_list);
        // Fixed size and disabled nested scrolling fit a list that sits inside another scrolling
        // container and whose bounds do not change with its contents.
        rvStatusList.setHasFixedSize(true);
        rvStatusList.setNestedScrollingEnabled(false);
        btnSaveCommit = findViewById(R.id.btn_save_commit);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        btnSaveCommit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                        // The add button opens the same screen as an item tap, but with the fixed
                        // id "1000000" instead of an item's id. It uses the same request code, so
                        // returning reloads the list.
                        intent.putExtra("ADDRESS_CENTER_ID", "1000000");
                        startActivityForResult(intent, 1);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 reloads whatever result code comes back, so a cancelled edit also fetches the
        // list again.
        if (requestCode == 1) {
            listBeans.clear();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending list requests are disposed so that no response reaches the adapter after the
        // screen is gone.
        disposables.clear();
        super.onDestroy();
    }
}
