/*
 * Hosts four fragments behind a bottom RadioGroup, but only after two startup checks made in
 * onCreate. First, a version request may show an update dialog; when the update is marked as
 * forced, choosing "later" closes the activity. Second, without the saved login flag the user is
 * sent to LoginActivity. With the flag, the token is checked by getAuthorization, and only a "0"
 * reply builds the views and asks for permissions. Switching tabs creates each fragment once, adds
 * it through showFragment and hides all the others. Fragments are saved to and restored from the
 * instance-state bundle under fixed keys, and every Rx subscription is collected in one
 * CompositeDisposable.
 */
package com.cyterex.employer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.IterationBean;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.event.HomeTabEvent;
import com.cyterex.employer.fragment.FourFragment;
import com.cyterex.employer.fragment.OneFragment;
import com.cyterex.employer.fragment.ThreeFragment;
import com.cyterex.employer.fragment.TwoFragment;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.CustomDialog;
import com.cyterex.employer.util.L;
import com.cyterex.employer.util.SPUtils;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private LinearLayout main; //主界面
    private FrameLayout fragment; //Fragment布局
    private RadioGroup menu; //底部菜单
    private RadioButton supply; //市场RadioButton
    private RadioButton send; //发布RadioButton
    private RadioButton order; //订单RadioButton
    private RadioButton wode; //我的RadioButton

    private int currentCheckMenu = R.id.supply; //当前菜单按钮id编号
    /**
     * Fragments that showFragment must hide when another tab is shown. Filled by addToList on
     * restore and by showFragment when it first adds a fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>(); //fragment集合

    private static final String ONE_FRAGMENT_KEY = "oneFragment";
    private static final String TWO_FRAGMENT_KEY = "twoFragment";
    private static final String THREE_FRAGMENT_KEY = "threeFragment";
    private static final String FOUR_FRAGMENT_KEY = "fourFragment";

    private OneFragment oneFragment;
    private TwoFragment twoFragment;
    private ThreeFragment threeFragment;
    private FourFragment fourFragment;
    private boolean isLogin;
    /**
     * Kept in a field because initView runs later, from the authorization callback, not directly
     * in onCreate.
     */
    private Bundle savedInstanceState;
    private String versionName = "";
    /**
     * Each new instance starts as true, so the version check runs once per activity instance. It
     * is cleared after that first run and again in onDestroy.
     */
    public boolean isIteration = true;//只执行一次
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before either check runs. onDestroy unregisters it, including on the paths
        // that finish the activity and go to login.
        EventBus.getDefault().register(this);
        if (isIteration) {
            // Called for its side effect: it fills the versionName field that getIteration sends
            // as "number".
            getAppVersionName(this);
            getIteration();  //获取版本信息
            isIteration = false;
        }

        // Defaults to false when LoginActivity has never stored the flag.
        isLogin = (boolean) SPUtils.get(MainActivity.this, "KEY_LOGIN", false);
        if (isLogin) {
            getAuthorization();
        } else {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 获取版本信息
     */
    private void getIteration() {
        Map<String, String> param = new HashMap<>();
        param.put("number", versionName);
        // The value "1" for both type and drvice is sent as-is for every check.
        param.put("type", "1");
        param.put("drvice", "1");
        NetWorkManager.getRequest().iteration(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IterationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(final IterationBean value) {
                        // A MainActivity that already went on to login is finishing and shows no
                        // dialog.
                        if (value.getErrorCode().equals("1") && !isFinishing()) {
                            L.d("是否有新版本：" + value.getMsg());
                            CustomDialog customDialog = new CustomDialog(MainActivity.this);
                            // A forced update ("1") makes the dialog ignore Back and outside
                            // touches, so only its two buttons can close it.
                            if (value.getBody().getData().getIsStronger().equals("1")) {
                                customDialog.setCancelable(false);
                                customDialog.setCanceledOnTouchOutside(false);
                            }
                            customDialog.setTitle("发现新版本(" + value.getBody().getData().getNumber() + ")")
                                    .setMessage(value.getBody().getData().getContent())
                                    .setCancel("以后再说", new CustomDialog.IOnCancelListener() {
                                        @Override
                                        public void onCancel(CustomDialog dialog) {
                                            // When the update is forced, "later" closes the whole
                                            // activity instead of just the dialog, so the tabs
                                            // cannot be used without updating.
                                            if (value.getBody().getData().getIsStronger().equals("1")) {
                                                finish();
                                            } else {
                                                customDialog.dismiss();
                                            }

                                        }
                                    })
                                    .setConfirm("立即更新", new CustomDialog.IOnConfirmListener() {
                                        @Override
                                        public void onConfirm(CustomDialog dialog) {
                                            // Any URL starting with "http" (which includes
                                            // "https") is opened in a browser through ACTION_VIEW,
                                            // and the dialog stays open. Any other value just
                                            // closes the dialog.
                                            if (value.getBody().getData().getUrl().startsWith("http")) {
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse(value.getBody().getData().getUrl()));//Url 就是你要打开的网址
                                                intent.setAction(Intent.ACTION_VIEW);
                                                startActivity(intent); //启动浏览器
                                            } else {
                                                customDialog.dismiss();
                                            }

                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed version check is only logged; the login and authorization flow
                        // in onCreate goes on regardless.
                        L.d("失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 获取版本号
     */
    private String getAppVersionName(Context context) {
        // The caller ignores the return value and reads the versionName field. If the lookup
        // throws, the field keeps its old value, which is "" on first use.
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Looks up a fixed package name with no extra flags.
            PackageInfo pi = pm.getPackageInfo("com.cyterex.employer", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 验证令牌
     */
    private void getAuthorization() {
        // Called only when KEY_LOGIN is true. Its reply decides whether the tabs are built at all.
        NetWorkManager.getRequest1()
                .authorization()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SimpleBean bean) {
                        // Here "0" means the token was accepted, while LoginActivity treats "1" as
                        // success. Views and permission requests wait for this reply.
                        if (bean.getErrorCode().equals("0")) {
                            initView();
                            initPermissions();
                        } else {
                            // A refused token shows the server's message, then returns to login
                            // and closes this activity.
                            Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A check that cannot be made goes back to login like a refused token.
                        Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 加载视图
     */
    private void initView() {
        main = findViewById(R.id.main);
        fragment = findViewById(R.id.fragment);
        menu = findViewById(R.id.menu);
        supply = findViewById(R.id.supply);
        send = menu.findViewById(R.id.send);
        order = findViewById(R.id.order);
        wode = findViewById(R.id.wode);

        // The listener must be set before supply.setChecked below, so that the check runs
        // onCheckedChanged and shows the first tab.
        menu.setOnCheckedChangeListener(this);
        // After recreation, restores the fragments the manager saved under the same keys used in
        // onSaveInstanceState. addToList skips any that were never created, so those tabs are
        // created fresh later.
        if (null != savedInstanceState) {
            oneFragment = (OneFragment) getSupportFragmentManager().getFragment(savedInstanceState, ONE_FRAGMENT_KEY);
            twoFragment = (TwoFragment) getSupportFragmentManager().getFragment(savedInstanceState, TWO_FRAGMENT_KEY);
            threeFragment = (ThreeFragment) getSupportFragmentManager().getFragment(savedInstanceState, THREE_FRAGMENT_KEY);
            fourFragment = (FourFragment) getSupportFragmentManager().getFragment(savedInstanceState, FOUR_FRAGMENT_KEY);
            addToList(oneFragment);
            addToList(twoFragment);
            addToList(threeFragment);
            addToList(fourFragment);
        }
        supply.setChecked(true);

    }

    /**
     * 获取权限
     */
    private void initPermissions() {
        // RxPermissions emits true only when all four permissions are granted, so one denial makes
        // the whole result false. The subscription joins the others, so onDestroy disposes it.
        disposables.add(new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Toast.makeText(MainActivity.this, "允许了权限", Toast.LENGTH_SHORT).show();
                            Log.d("权限", "成功");
                        } else {
                            Log.d("权限", "失败");
                            Toast.makeText(MainActivity.this, "拒绝了权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab creates its fragment on first selection and keeps it in a field. Selecting the
        // tab again reuses the same instance and its state.
        switch (checkedId) {
            case R.id.supply:
                if (oneFragment == null) {
                    L.i("homeFragment 为空  创建");
                    oneFragment = new OneFragment();
                }
                showFragment(oneFragment, ONE_FRAGMENT_KEY);   //切换界面
                break;
            case R.id.send:
                if (twoFragment == null) {
                    L.i("homeFragment 为空  创建");
                    twoFragment = new TwoFragment<>();
                }
                showFragment(twoFragment, TWO_FRAGMENT_KEY);   //切换界面
                break;
            case R.id.order:
                if (threeFragment == null) {
                    L.i("homeFragment 为空  创建");
                    threeFragment = new ThreeFragment();
                }
                showFragment(threeFragment, THREE_FRAGMENT_KEY);   //切换界面
                break;
            case R.id.wode:
                if (fourFragment == null) {
                    L.i("homeFragment 为空  创建");
                    fourFragment = new FourFragment();
                }
                showFragment(fourFragment, FOUR_FRAGMENT_KEY);   //切换界面
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Disposes pending requests first, so no callback runs against the torn-down activity. The
        // fragment fields are then dropped, and the EventBus registration from onCreate is
        // removed.
        disposables.clear();
        super.onDestroy();
        oneFragment = null;
        twoFragment = null;
        threeFragment = null;
        fourFragment = null;
        isIteration = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新加载视图
     */
    public void reLoadFragView() {
        // Replaces the second-tab fragment with a new instance: the old one is taken out of the
        // list and the fragment manager before the new one is shown. The user is then moved to the
        // first tab.
        if (fragmentList.contains(twoFragment)) {
            fragmentList.remove(twoFragment);
        }
        getSupportFragmentManager().beginTransaction().remove(twoFragment).commit();
        twoFragment = new TwoFragment<>();
        fragmentList.add(twoFragment);
        showFragment(twoFragment, TWO_FRAGMENT_KEY);
        supply.callOnClick();
        // setChecked fires onCheckedChanged for supply. The explicit showFragment below then
        // ensures the first tab is visible even if supply was already checked and no change event
        // fired.
        supply.setChecked(true);
        if (oneFragment == null) {
            L.i("homeFragment 为空  创建");
            oneFragment = new OneFragment();
        }
        showFragment(oneFragment, ONE_FRAGMENT_KEY);

    }


    private void addToList(Fragment fragment) {
        // Null entries are skipped, so a fragment that was never saved leaves no hole in the list.
        if (fragment != null) {
            fragmentList.add(fragment);
        }
        L.i("fragmentList数量" + fragmentList.size());
    }

    /**
     * @param fragment 待显示的fragment
     * @param tag      显示的tag
     */
    private void showFragment(Fragment fragment, String tag) {
        // isAdded keeps a fragment from being added to the container twice. The tag is the same
        // key used for saving state.
        if (!fragment.isAdded()) { //是否没有添加过此fragment
            L.i(fragment + "没有添加过  添加");
            // commitAllowingStateLoss lets the transaction run even if called after the state has
            // been saved, as can happen from event or network callbacks.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, tag).commitAllowingStateLoss();
            fragmentList.add(fragment);
        }
        //显示代码中的fragment
        if (!fragment.isVisible()) {  //是否没有显示过此fragment
            for (Fragment f : fragmentList) { //其他的fragment均隐藏
                if (f != fragment) {
                    L.i("隐藏" + f);
                    getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        L.i("MainActivity onSaveInstanceState");
        // Only created fragments are saved. Each one created in onCheckedChanged was already added
        // to the manager by showFragment, which putFragment requires.
        if (oneFragment != null) {
            getSupportFragmentManager().putFragment(outState, ONE_FRAGMENT_KEY, oneFragment);
        }
        if (twoFragment != null) {
            getSupportFragmentManager().putFragment(outState, TWO_FRAGMENT_KEY, twoFragment);
        }
        if (threeFragment != null) {
            getSupportFragmentManager().putFragment(outState, THREE_FRAGMENT_KEY, threeFragment);
        }
        if (fourFragment != null) {
            getSupportFragmentManager().putFragment(outState, FOUR_FRAGMENT_KEY, fourFragment);
        }

        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabEvent(HomeTabEvent event) {
        // Tab value 1 checks the send button, which runs onCheckedChanged and shows TwoFragment.
        // Any other value is ignored.
        if (event.getTab() == 1) {
            send.setChecked(true);
        }
    }
}
