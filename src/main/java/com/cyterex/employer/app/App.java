/*
 * Application subclass that sets up process-wide services at startup, in this order: Bugly crash
 * reporting, the network manager, WeChat API registration, the OAID lookup and JPush. It stores
 * the application Context in a static field that getContext returns, so any code that runs after
 * onCreate can reach a Context without holding one. The current user's FindUserBean is kept in
 * memory through saveFindUserBean and getFindUserBean, and the push registration id is kept in a
 * static field.
 */
package com.cyterex.employer.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    public static String registrationId;
    private static Context context;
    private FindUserBean findUserBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that init and any later getContext callers receive a non-null Context.
        context = getApplicationContext();
        init();
        NetWorkManager.getInstance().init();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(App.this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        getDeviceOAID();

        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this); // 初始化 JPush
        // JPush has to be initialised before its registration id is read into the static field for
        // other classes.
        registrationId = JPushInterface.getRegistrationID(this);
        if (JPushInterface.getRegistrationID(this).length()>1){
            registrationId = JPushInterface.getRegistrationID(this);

        }
    }

    /**
     * Starts Bugly with a strategy that only lets the app's main process upload reports.
     */
    public void init() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getCurProcessName(context);
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // The main process is named after the package, so "com.cyterex.employer" uploads while a
        // process such as "com.cyterex.employer:push" does not; if the name lookup returns null,
        // uploading is also allowed.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Scans the running processes for this process's pid and returns its name, or null when no
     * entry matches.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Kept only in memory, so it is lost whenever the process dies.
     */
    public void saveFindUserBean(FindUserBean findUserBean) {
        this.findUserBean = findUserBean;
    }

    public FindUserBean getFindUserBean() {
        return findUserBean;
    }

    /**
     * 通过SDK 获取OAID
     */
    private void getDeviceOAID() {
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // The OAID is written through SPUtils under "KEY_OAID" only when the device
                // supports it and a supplier is given; otherwise nothing is stored.
                if (isSupport && idSupplier != null) {
                    // 支持oaid
                    String oaid = idSupplier.getOAID();
                    SPUtils.put(App.this, "KEY_OAID", oaid);
                }
            }
        });
    }
}
