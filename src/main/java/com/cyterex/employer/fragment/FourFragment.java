/*
 * A profile screen that shows the user's name, avatar and real-name badge, and opens other screens
 * from its rows. Once the view exists, onActivityCreated wires the views, then starts two requests
 * to the same findUser endpoint. getFindUser fills the name and avatar and caches fields app-wide
 * and in SPUtils; getFindUserInfo keeps the reply and sets the badge text from the real-name
 * status. Both requests register with one CompositeDisposable, which onDestroy clears. Screens
 * started for a result lead back to onActivityResult, which reruns getFindUser.
 */
package com.cyterex.employer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.activity.HelpCenterListActivity;
import com.cyterex.employer.activity.IdeaFeedbackActivity;
import com.cyterex.employer.activity.ModificationPhotoActivity;
import com.cyterex.employer.activity.MoneyActivity;
import com.cyterex.employer.activity.MyAddressActivity;
import com.cyterex.employer.activity.MyGiftActivity;
import com.cyterex.employer.activity.SettingActivity;
import com.cyterex.employer.app.App;
import com.cyterex.employer.base.BaseFragment;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.SPUtils;
import com.cyterex.employer.util.StrUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FourFragment extends BaseFragment implements View.OnClickListener {
    private TextView nickName;
    private ImageView img;
    private Button yirenzheng;
    private LinearLayout myAddress;
    private LinearLayout myGift;
    private LinearLayout modification;

    private ImageView enter;
    private LinearLayout money, call, setting, idea;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout helpCenter;
    /**
     * Holds the last real-name status, "1" or "-2", seen by getFindUserInfo; it stays empty until
     * then and is never reset, so a later reply with another status keeps the older value for the
     * badge text.
     */
    String shenfen = "";
    /**
     * Last successful reply kept by getFindUserInfo.
     */
    private FindUserBean values;
    /**
     * Shared by both fetches so that one clear in onDestroy disposes whichever requests are still
     * pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_four, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads views through getView(), which is only non-null after onCreateView has
        // returned, and the two fetches below use those views, so this order must hold.
        initView();
        refresh();
        getFindUserInfo();
    }

    private void refresh() {
        // The spinner is shown before the request; onNext and onError in both fetches turn it off,
        // so the first reply to arrive hides it.
        swipeRefreshLayout.setRefreshing(true);
        getFindUser();
    }

    /**
     * Fetches the user and fills the header. Runs on the io scheduler and delivers on the main
     * thread, so the view calls in onNext are on the UI thread. The subscription is disposed when
     * the fragment is destroyed, so a late reply no longer touches these fields.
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
                    public void onNext(final FindUserBean routeIndexBean) {
                        swipeRefreshLayout.setRefreshing(false);
                        // An error code of "1" is the only case treated as success; any other code
                        // shows the server's message instead.
                        if (routeIndexBean.getErrorCode().equals("1")) {
                            ((App) requireActivity().getApplication()).saveFindUserBean(routeIndexBean);
                            // The status is stored as text by concatenation, e.g. 1 becomes "1",
                            // so readers of KEY_ISREALNAMEMG compare strings.
                            SPUtils.put(requireActivity().getApplicationContext(), "KEY_ISREALNAMEMG", "" + routeIndexBean.getBody().getIsRealName());
                            // Only status "1" shows the user's own nickname and makes the badge
                            // visible; every other status shows a fixed placeholder name, and the
                            // badge text itself is set in getFindUserInfo.
                            if ("1".equals(routeIndexBean.getBody().getIsRealName())) {
                                // 显示实名认证字样
                                nickName.setText(routeIndexBean.getBody().getProvideUser().getNickName());
                                yirenzheng.setVisibility(View.VISIBLE);
                            } else {
                                nickName.setText("速达货主用户");
                            }

                            // With an empty URL the current image and the cached KEY_IMG stay as
                            // they were; otherwise the stored relative path is joined to the image
                            // base with a slash, e.g. "a/b.png" loads BASE_URlImage + "/a/b.png".
                            if (!StrUtils.isEmpty(routeIndexBean.getBody().getProvideUser().getUrl())) {
                                Glide.with(requireActivity()).load(AppConstant.BASE_URlImage+"/"+routeIndexBean.getBody().getProvideUser().getUrl()).into(img);
                                SPUtils.put(requireActivity().getApplicationContext(), "KEY_IMG", routeIndexBean.getBody().getProvideUser().getUrl());
                            }

                            // The balance is cached on every successful reply, whether or not an
                            // avatar URL was present.
                            SPUtils.put(getActivity(), "KEY_MONEY", routeIndexBean.getBody().getProvideUser().getMoney());

                        } else {

                            Toast.makeText(getActivity(), routeIndexBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner must be cleared here as well, or a failed pull-to-refresh
                        // would spin forever.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every clickable row routes to onClick; the avatar, nickname, badge and modification row all
     * open the same edit screen.
     */
    private void initView() {
        myAddress = getView().findViewById(R.id.my_address);
        myAddress.setOnClickListener(this);
        myGift = getView().findViewById(R.id.my_gift);
        myGift.setOnClickListener(this);
        modification = getView().findViewById(R.id.modification);
        img = getView().findViewById(R.id.img);
        nickName = getView().findViewById(R.id.nickName);
        yirenzheng = getView().findViewById(R.id.yirenzheng);
        enter = getView().findViewById(R.id.enter);
        money = getView().findViewById(R.id.money);
        call = getView().findViewById(R.id.call);
        setting = getView().findViewById(R.id.setting);
        idea = getView().findViewById(R.id.idea);
        swipeRefreshLayout = getView().findViewById(R.id.refresh);
        helpCenter = getView().findViewById(R.id.help_center);
        helpCenter.setOnClickListener(this);
        // A pull gesture reruns only getFindUser, so the badge text from getFindUserInfo is not
        // refetched by pulling.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        modification.setOnClickListener(this);
        money.setOnClickListener(this);
        img.setOnClickListener(this);
        nickName.setOnClickListener(this);
        yirenzheng.setOnClickListener(this);
        enter.setOnClickListener(this);
        call.setOnClickListener(this);
        setting.setOnClickListener(this);
        idea.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored; any result code 0 (the value of Activity.RESULT_CANCELED,
        // which an activity also returns when it finishes without calling setResult) triggers a
        // reload.
        if (resultCode == 0) {
            refresh();
        }
    }


    @Override
    public void onClick(View v) {
        // Views not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.call:
//                拨打电话：
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data2 = Uri.parse("tel:" + "400—5550199");
                intent.setData(data2);
                getActivity().startActivity(intent);
                break;
            case R.id.help_center:
                startActivity(new Intent(getActivity(), HelpCenterListActivity.class));
                break;
            case R.id.modification://去修改
                // Request code 0 routes the return through this fragment's onActivityResult, so
                // the header reloads after editing.
                startActivityForResult(new Intent(getActivity(), ModificationPhotoActivity.class), 0);
                break;
            case R.id.my_address://我的地址
                startActivity(new Intent(getActivity(), MyAddressActivity.class));
                break;
            case R.id.money:
                startActivity(new Intent(getActivity(), MoneyActivity.class));
                break;
            // The avatar, nickname and badge open the same edit screen for a result, like the
            // modification row.
            case R.id.img:
                startActivityForResult(new Intent(getActivity(), ModificationPhotoActivity.class), 0);
                break;
            case R.id.nickName:
                startActivityForResult(new Intent(getActivity(), ModificationPhotoActivity.class), 0);
                break;
            case R.id.yirenzheng:
                startActivityForResult(new Intent(getActivity(), ModificationPhotoActivity.class), 0);
                break;
            case R.id.my_gift://我的礼品
                startActivity(new Intent(getActivity(), MyGiftActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.idea:
                startActivity(new Intent(getActivity(), IdeaFeedbackActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Uses the same endpoint as getFindUser but only maps the real-name status to the badge and
     * keeps the reply in values.
     */
    private void getFindUserInfo() {
        NetWorkManager.getRequest1().findUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(final FindUserBean routeIndexBean) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (routeIndexBean.getErrorCode().equals("1")) {
                            values = routeIndexBean;
                            // The status is turned into text so that the string case labels can
                            // match, e.g. -2 becomes "-2"; any unlisted value falls to default and
                            // changes nothing.
                            switch (String.valueOf(values.getBody().getIsRealName())) {
                                /* 实名认证状态 */
                                case "1":
                                    shenfen = "1";

                                    break;
                                case "-1":
                                case "0":
                                    // Status -1 or 0 hides the badge but leaves shenfen unchanged;
                                    // INVISIBLE keeps the badge's space in the layout.
                                    yirenzheng.setVisibility(View.INVISIBLE);
                                    break;
                                case "-2":
                                    shenfen = "-2";
                                    break;
                                default:
                                    break;
                            }
                        }
                        // This check runs even when the reply was not a success, so the badge then
                        // shows whatever status shenfen kept from an earlier reply.
                        if (shenfen.equals("-2")) {
                            yirenzheng.setVisibility(View.VISIBLE);
                            yirenzheng.setText("未认证");
                        } else if (shenfen.equals("1")) {
                            yirenzheng.setVisibility(View.VISIBLE);
                            yirenzheng.setText("已认证");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Like getFindUser, this clears the spinner and shows a fixed failure
                        // message.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onDestroy() {
        // clear() disposes every pending request without locking the container, so no reply
        // reaches the callbacks after the fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }

}
