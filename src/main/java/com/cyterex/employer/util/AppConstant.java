/*
 * Holds the shared string keys and integer codes that other classes use to store values, pass
 * extras and tag results, plus the log tag and the base address for network requests.
 * DeviceDataUtils, for example, reads the stored OAID through SPUtils under KEY_OAID.
 */
package com.cyterex.employer.util;

/**
 * Every member is a static final field, and all except BASE_URlImage are compile-time constants.
 * Java copies those constants into each class that uses them, so a changed value only reaches a
 * caller once that caller is recompiled.
 */
public class AppConstant {

    /**
     * 将打印log的内容统一
     */
    public static final String TAG = "日常打log";
    public static final String KEY_IMG = "KEY_IMG";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_TEL = "KEY_TEL";
    public static final String KEY_LOGIN = "KEY_LOGIN";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TOKEN= "KEY_TOKEN";
    /**
     * Unlike the other KEY_ constants, this value is not the same as its field name. A hand-typed
     * "KEY_ISREALNAME" would therefore miss entries stored through this constant.
     */
    public static final String KEY_ISREALNAME = "KEY_ISREALNAMEMG";
    public static final String KEY_MONEY= "KEY_MONEY";
    public static final String KEY_ERRORCODE = "KEY_ERRORCODE";
    public static final String KEY_PHONE ="KEY_PHONE";
    //广告id
    public static final String KEY_OAID ="KEY_OAID";
    public static final String REGISTER_TYPE ="";
    public static final String GIFT_MONEY_ID ="GIFT_MONEY_ID";
    public static final String GIFT_DETAILS_ID ="GIFT_DETAILS_ID";
    public static final String HELP_CENTER_ID ="Help_CENTER_ID";
    public static final String ADDRESS_CENTER_ID ="ADDRESS_CENTER_ID";
    public static final String ORDER_ID ="ORDER_ID";
    public static final String Order_details_id ="Order_details_id";

    //筛选发送码
    public static final int RESULT_SHAIXUAN=1;
    //重加载发送码
    public static final int RESULT_REFRESH=0;
    //车身长度发送码
    public static final int RESULT_CARLENGTH=2;
    //车型发送码
    public static final int RESULT_CARMODEL=3;
    public static final String INTENT_CAR_LENGTH="INTENT_CAR_LENGTH";
    public static final String INTENT_CAR_MODEL="INTENT_CAR_MODEL";
    /**
     * 通过intent传递的id统一
     */
    public static final String INTENT_ID = "INTENT_ID";
    /**
     * 请求网络的基本地址的统一
     */

    public static final String BASE_URl = "https://www.freight-app.example/";
    // the backend's file host; freight.baseUrl, as in NetWorkManager, points it elsewhere
    public static final String BASE_URlImage = System.getProperty("freight.baseUrl", BASE_URl).replaceAll("/$", "");

}
