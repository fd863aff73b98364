/*
 * Shows a vertical list of help-center entries fetched from the server and opens the detail screen
 * for a tapped entry. onCreate starts the list request, then builds the adapter over listBean and
 * attaches it to the RecyclerView. When the response arrives on the main thread, a successful
 * answer appends its entries to that same list and notifies the adapter. A tap passes the tapped
 * entry's id to HelpCenterActivity under the extra key Help_CENTER_ID.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.employer.R;
import com.cyterex.employer.adapter.HelpCenterListAdapter;
import com.cyterex.employer.bean.HelpCenterListBean;
import com.cyterex.employer.net.NetWorkManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpCenterListActivity extends AppCompatActivity {


    private HelpCenterListAdapter helpCenterListAdapter;
    private RecyclerView recyclerView;

    /**
     * Handed to the adapter when it is created; the response handler appends to this same list
     * object and then calls notifyDataSetChanged, so the list is filled in place rather than
     * replaced.
     */
    private List<HelpCenterListBean.BodyBean.ListBean> listBean = new ArrayList<>();
    private HelpCenterListAdapter.ItemClickListener itemClickListener = new HelpCenterListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(HelpCenterListActivity.this, HelpCenterActivity.class);
            // The adapter's position is used directly as an index into listBean to find the id to
            // send.
            intent.putExtra("Help_CENTER_ID", listBean.get(position).getId());
            startActivity(intent);
        }
    };
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_list);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView2);


        Map<String, String> map = new HashMap<>();
        map.put("myGiftId", "myGiftId");

        // The request starts before the adapter is created. This works because
        // observeOn(mainThread) delivers onNext on the main thread only after onCreate has
        // returned, and by then helpCenterListAdapter has been set below.
        Observable<HelpCenterListBean> returnMsgObservable = NetWorkManager.getRequest1().helpCenterList(map);
        returnMsgObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HelpCenterListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HelpCenterListBean helpCenterListBean) {
                        // Error code "1" marks success; on either branch the server's message is
                        // shown as a toast.
                        if (helpCenterListBean.getErrorCode().equals("1")) {
                            listBean.addAll(helpCenterListBean.getBody().getList());
                            helpCenterListAdapter.notifyDataSetChanged();
                            Toast.makeText(HelpCenterListActivity.this, helpCenterListBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HelpCenterListActivity.this, helpCenterListBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure shows a fixed failure toast, and the list
                        // stays empty.
                        Toast.makeText(HelpCenterListActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        helpCenterListAdapter = new HelpCenterListAdapter(this, listBean);
        helpCenterListAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(helpCenterListAdapter);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
