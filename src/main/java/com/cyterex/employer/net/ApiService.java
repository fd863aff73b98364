/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, whose implementation Retrofit
 * generates at runtime. Most endpoints are form-encoded POSTs whose fields come from a map built
 * by the caller, so the map keys must match the names the server reads. A few endpoints are GETs
 * with no parameters. Methods that return Observable rely on an RxJava call adapter and emit the
 * parsed bean. Methods that return Call<ResponseBody> give the raw body, which the caller must
 * execute or enqueue, read and close. Every path begins with "/", so Retrofit resolves it against
 * the host of the base URL and drops any path segment the base URL carries.
 */
package com.cyterex.employer.net;

import com.cyterex.employer.bean.ConsignoPicksUpGiftsBean;
import com.cyterex.employer.bean.ConsignorAddressListBean;
import com.cyterex.employer.bean.ConsignorAddressdetailsBean;
import com.cyterex.employer.bean.CountdownBean;
import com.cyterex.employer.bean.FindListSourceBean;
import com.cyterex.employer.bean.FindPageBean;
import com.cyterex.employer.bean.FindProvideBean;
import com.cyterex.employer.bean.FindRealNameBean;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.bean.GiftDetailsBean1;
import com.cyterex.employer.bean.GiftIdDetailsBean;
import com.cyterex.employer.bean.HelpCenterBean1;
import com.cyterex.employer.bean.HelpCenterListBean;
import com.cyterex.employer.bean.IterationBean;
import com.cyterex.employer.bean.LoginBean;
import com.cyterex.employer.bean.MyGiftListBean;
import com.cyterex.employer.bean.OrderAmountSelectGiftListBean;
import com.cyterex.employer.bean.QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.bean.UploadFileBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("/api/provide/register")
    Call<ResponseBody> register(@Field("phone") String phone, @Field("code") String code, @Field("password") String password
            , @Field("invitationCode") String invitationCode, @Field("dowloadSource") String dowloadSource, @Field("imei") String imei
            , @Field("mac") String mac, @Field("oaid") String oaid);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/provide/login")
     Observable<LoginBean> login(@FieldMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/api/provide/getCode")
    Call<ResponseBody> sendSms(@Field("phone") String phone);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/api/provide/forgetPassword")
    Call<ResponseBody> forgetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * 首页数据
     */
    @FormUrlEncoded
    @POST("/api/provideSource/findProvide")
    Observable<FindProvideBean> findProvide(@FieldMap Map<String, String> map);

    /**
     * 同意接单
     */
    @FormUrlEncoded
    @POST("/api/provideSource/saveSourceStatus")
    Observable<SimpleBean> saveSourceStatus(@FieldMap Map<String, Object> map);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("/api/provideSource/findListSource")
    Observable<FindListSourceBean> findListSource(@FieldMap Map<String, String> map);

    /**
     * 取消订单/完成订单
     */
    @FormUrlEncoded
    @POST("/api/provideSource/save")
    Observable<SimpleBean> save(@FieldMap Map<String, String> map);

    /**
     * 提交问题
     */
    @FormUrlEncoded
    @POST("/api/opinion/saveProvide")
    Observable<SimpleBean> saveConsume(@FieldMap Map<String, Object> map);

    /**
     * 删除
     */
    @FormUrlEncoded
    @POST("/api/provideSource/deleteByLogic")
    Observable<SimpleBean> delete(@FieldMap Map<String, String> map);

    /**
     * 帮助中心
     */
    @FormUrlEncoded
    @POST("/api/helpCenter/findList")
    Observable<HelpCenterListBean> helpCenterList(@FieldMap Map<String, String> map);

    /**
     * 帮助中心详情
     */
    @FormUrlEncoded
    @POST("/api/helpCenter/get")
    Observable<HelpCenterBean1> helpCenter(@FieldMap Map<String, String> map);

    /**
     * 认证信息
     */
    @GET("/api/provideRealName/findRealName")
    Observable<FindRealNameBean> findRealName();

    /**
     * 保存认证信息
     */
    @FormUrlEncoded
    @POST("/api/provideRealName/saveRealName")
    Observable<SimpleBean> saveRealName(@FieldMap Map<String, Object> map);

    /**
     * 上传图片
     */
    @FormUrlEncoded
    @POST("/api/provideUpload/uploadFile")
    Observable<UploadFileBean> uploadFile(@FieldMap() Map<String, Object> maps);


    /**
     * 重新派单
     */
    @FormUrlEncoded
    @POST("/api/provideSource/againOrder")
    Observable<ResponseBody> sourceId(@Field("sourceId") String sourceId);


    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("/api/edition/iteration")
    Observable<IterationBean> iteration(@FieldMap Map<String, String> map);

    /**
     * 用户信息
     */
    @GET("/api/provide/findUser")
    Observable<FindUserBean> findUser();

    /**
     * 重新派单
     */
    @FormUrlEncoded
    @POST("/api/provideSource/againOrder")
    Observable<ConsignoPicksUpGiftsBean> againOrder(@FieldMap Map<String, String> map);

    /**
     * A plain GET with no parameters, so it cannot carry form fields. Any data the server needs
     * for this call has to travel some other way, for example in headers added by the HTTP client.
     */
    @GET("/api/provide/authorization")
    Observable<SimpleBean> authorization();

    /**
     * 更换密码
     */
    @FormUrlEncoded
    @POST("/api/provide/updatePassword")
    Observable<SimpleBean> updatePassword(@FieldMap Map<String, String> map);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("/api/provide/updateUser")
    Observable<SimpleBean> updateUser(@FieldMap Map<String, String> map);

    /**
     * 提交提现申请
     */
    @FormUrlEncoded
    @POST("/api/cashRecord/save")
    Observable<SimpleBean> moneysave(@FieldMap Map<String, String> map);

    /**
     * 对接  查询会员所有提现记录
     */
    @FormUrlEncoded
    @POST("/api/cashRecord/findPage")
    Observable<FindPageBean> findPage(@FieldMap Map<String, Object> map);

    /**
     * 根据订单总金额查询礼品值
     */
    @FormUrlEncoded
    @POST("/api/consumePrize/receive")
    Observable<OrderAmountSelectGiftListBean> orderAmountSelectGiftList(@FieldMap Map<String, String> map);

    /**
     * 领取奖励
     */
    @FormUrlEncoded
    @POST("/api/consumePrize/countDown")
    Observable<CountdownBean> countdownBean(@FieldMap Map<String, String> map);

    /**
     * 我的礼品
     */
    @FormUrlEncoded
    @POST("/api/providePrize/provideGiftList")
    Observable<MyGiftListBean> myGiftList(@FieldMap Map<String, String> map);

    /**
     * 我的礼品详情
     */
    @FormUrlEncoded
    @POST("/api/providePrize/provideGiftDetails")
    Observable<GiftDetailsBean1> giftDetails(@FieldMap Map<String, String> map);

    /**
     * 查询所有礼品价格区间及其对应的礼品
     */
    @FormUrlEncoded
    @POST("/api/gift/findSection")
    Observable<QueryAllgiftpriceRangesAndTheirCorrespondingGiftsBean> giftfindSection(@FieldMap Map<String, String> map);

    /**
     * 根据礼品id查询对应的礼品详情
     */
    @FormUrlEncoded
    @POST("/api/gift/findById")
    Observable<GiftIdDetailsBean> giftIdDetails(@FieldMap Map<String, String> map);

    /**
     * 礼品领取地址列表
     */
    @FormUrlEncoded
    @POST("/api/location/findProvideAwardList")
    Observable<ConsignorAddressListBean> consignorAddressList(@FieldMap Map<String, String> map);

    /**
     * 礼品领取地址详情
     */
    @FormUrlEncoded
    @POST("/api/location/getProvideAward")
    Observable<ConsignorAddressdetailsBean> consignorAddressdetails(@FieldMap Map<String, String> map);

    /**
     * 修改礼品领取地址
     */
    @FormUrlEncoded
    @POST("/api/location/updateProvideAward")
    Observable<ConsignoPicksUpGiftsBean> consignorChangeAddressdetails(@FieldMap Map<String, String> map);

    /**
     * 删除礼品领取地址
     */
    @FormUrlEncoded
    @POST("/api/location/deleteProvideAward")
    Observable<ConsignoPicksUpGiftsBean> consignordeleteAddressdetails(@FieldMap Map<String, String> map);

    /**
     * 领取礼品
     */
    @FormUrlEncoded
    @POST("/api/providePrize/addConsumePrize")
    Observable<ConsignoPicksUpGiftsBean> consignoPicksUpGifts(@FieldMap Map<String, String> map);

    /***
     * 添加产品领取地址
     */
    @FormUrlEncoded
    @POST("/api/location/saveProvideAward")
    Observable<ConsignoPicksUpGiftsBean> consignorAddAddressdetails(@FieldMap Map<String, String> map);

    /**
     * 设置默认发货地址
     */
    @FormUrlEncoded
    @POST("/api/location/provideYesLocation")
    Observable<ConsignorAddressdetailsBean> defaultDeliveryAddress(@FieldMap Map<String, String> map);
}
