/*
 * Reads device identifiers: up to two IMEI or MEID values, an OAID stored in preferences, and the
 * MAC address. It can also return these as 32-character MD5 hex digests. getDeviceIMEI picks its
 * method by SDK level: getDeviceId() below Lollipop, getDeviceId(int) through reflection on
 * Lollipop, and on M or later a READ_PHONE_STATE request whose answer fills the array through
 * getAPI26IMEI on O or later, or through reflection otherwise. The hashing methods call these
 * readers first, then pass each value to md5Decode32.
 */
package com.cyterex.employer.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>类名 设备数据工具类</p>
 */
public class DeviceDataUtils {

    /**
     * Read once, when the instance is created. Every version branch in this class compares against
     * this field.
     */
    private int SDKVersion = Build.VERSION.SDK_INT;

    /**
     * <p>方法描述 获取IMEI数据</p>
     */
    public String[] getDeviceIMEI(Activity activity) {
        // Slot 0 and slot 1 match the SIM slot indices passed to getDeviceId, getImei and getMeid.
        // Any slot left unset stays null.
        String[] IMEIS = new String[2];
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            IMEIS[0] = null;
            IMEIS[1] = null;
            return IMEIS;
        }

        // From M (API 23) on, the array is only filled inside the permission answer. If no answer
        // fills it, both entries stay null.
        if (SDKVersion >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            // An answer that comes only after this method returns is dropped: the caller has used the array by then.
            Disposable answer = rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Log.d("权限","成功");
                                // getImei and getMeid exist only from O (API 26). Below that, the
                                // reflective getDeviceId(int) is used.
                                if (SDKVersion >= Build.VERSION_CODES.O) {
                                    getAPI26IMEI(IMEIS,manager);
                                } else {
                                    getReflectIMEI(IMEIS,manager);
                                }
                            } else {
                                Log.d("权限","失败");
                                IMEIS[0] = null;
                                IMEIS[1] = null;
                            }
                        }
                    });
            answer.dispose();
        } else if (SDKVersion >= Build.VERSION_CODES.LOLLIPOP) {
            getReflectIMEI(IMEIS, manager);
        } else {
            // This branch reads a single identifier, so IMEIS[1] stays null.
            IMEIS[0] = manager.getDeviceId();
        }
        return IMEIS;
    }

    /**
     * <p>方法描述 反射获取双卡IEMI</p>
     */
    private void getReflectIMEI(String[] IMEIS, TelephonyManager tm) {
        try {
            // getMethod only finds public methods. It throws NoSuchMethodException when the
            // runtime class has no getDeviceId(int).
            Method method = tm.getClass().getMethod("getDeviceId", int.class);
            String imei0 = (String) method.invoke(tm, 0);
            String imei1 = (String) method.invoke(tm, 1);
            // Both slots are assigned only after both invoke calls succeed. A failure in either
            // call therefore leaves the pair null together.
            IMEIS[0] = imei0;
            IMEIS[1] = imei1;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            IMEIS[0] = null;
            IMEIS[1] = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            IMEIS[0] = null;
            IMEIS[1] = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            IMEIS[0] = null;
            IMEIS[1] = null;
        }
    }

    /**
     * <p>方法描述 适用于API26以上版本的IEMI获取方式</p>
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void getAPI26IMEI(String[] IMEIS, TelephonyManager tm) {
        // For each slot, a non-empty IMEI is used first, then a non-empty MEID, and otherwise
        // null. For example, an empty IMEI with a MEID present gives the MEID.
        String IMEI_ONE = tm.getImei(0);
        String MEID_ONE = tm.getMeid(0);


        String IMEI_TOW = tm.getImei(1);
        String MEID_TOW = tm.getMeid(1);

        if (!TextUtils.isEmpty(IMEI_ONE)) {
            IMEIS[0] = IMEI_ONE;
        } else if (!TextUtils.isEmpty(MEID_ONE)) {
            IMEIS[0] = MEID_ONE;
        } else {
            IMEIS[0] = null;
        }



        if (!TextUtils.isEmpty(IMEI_TOW)) {
            IMEIS[1] = IMEI_TOW;
        } else if (!TextUtils.isEmpty(MEID_TOW)) {
            IMEIS[1] = MEID_TOW;
        } else {
            IMEIS[1] = null;
        }
    }

    /**
     * <p>方法描述 获取OAID</p>
     */
    public String getOAID(Context context) {
        // From Q (API 29) on, this returns the OAID stored under KEY_OAID, or the empty default if
        // none is stored. Below Q it returns null.
        if (SDKVersion>=Build.VERSION_CODES.Q){
            return (String) SPUtils.get(context, AppConstant.KEY_OAID, "");
        } else {
            return null;
        }
    }

    /**
     * <p>方法描述 获取MAC地址</p>
     */
    public String getMAC() {
        return DeviceUtils.getMacAddress();
    }

    /**
     * <p>方法描述 获取加密的Mac地址</p>
     */
    public String getEncryptMACForMD5() {
        String mac = getMAC();
        return md5Decode32(mac);
    }

    /**
     * Replaces each non-null slot with its MD5 hex in place and returns the same array. Null slots
     * stay null.
     */
    public String[] getEncryptIMEISForMD5(Activity activity) {
        String[] imeis = getDeviceIMEI(activity);
        if (imeis != null && imeis.length > 0) {
            for (int i = 0; i < imeis.length; i++) {
                if (imeis[i] != null){
                    imeis[i] = md5Decode32(imeis[i]);
                }
            }
        }
        return imeis;
    }

    /**
     * <p>方法描述 MD5加密</p>
     */
    private String md5Decode32(String content) {
        // 獲得MD5摘要算法的 MessageDigest 對象
        MessageDigest mdInst = null;
        byte[] btInput = new byte[0];
        try {
            mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字節更新摘要
            btInput = content.getBytes("UTF-8");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If MD5 or UTF-8 is unavailable, the method returns null instead of a digest.
            return null;
        }

        // 獲得密文
        byte[] md = mdInst.digest(btInput);
        // 把密文轉換成十六進製的字符串形式
        StringBuilder hexValue = new StringBuilder(32);
        for (byte b : md) {
            // Masking turns the signed byte into 0–255. For example, byte -1 becomes 255, which
            // becomes "ff".
            int val = b & 0xff;
            // Pads single-digit values, so 10 becomes "0a". The 16 digest bytes therefore always
            // give exactly 32 lowercase hex characters.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
