/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method becomes a POST to the
 * named path and returns an RxJava Flowable of HttpResponse wrapping the decoded result. No
 * request is sent until the Flowable is subscribed, and each new subscription repeats the call.
 * Form methods turn their @Field arguments into an application/x-www-form-urlencoded body,
 * converting ints and doubles to their string form and leaving out any argument passed as null.
 * Methods without parameters, such as getArea or getVersion, still use POST, and Retrofit sends
 * them with an empty body.
 */
package com.teltefen.yuechu.materialrecoverb.net;

import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.model.BannerModel;
import com.teltefen.yuechu.materialrecoverb.model.ClassifyModel;
import com.teltefen.yuechu.materialrecoverb.model.LoginModel;
import com.teltefen.yuechu.materialrecoverb.model.NewsModel;
import com.teltefen.yuechu.materialrecoverb.model.NoticeModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.model.StatisticsModel;
import com.teltefen.yuechu.materialrecoverb.model.VersionModel;
import com.teltefen.yuechu.materialrecoverb.model.WithdrawRecordModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    //登录
    @FormUrlEncoded
    @POST("login")
    Flowable<HttpResponse<LoginModel>> getUserLogin(@Field("userName") String name, @Field("userPassword") String password,
                                                    @Field("userType") int userType);

    /**
     * @param phoneNo 手机号码
     * @param type    验证码类型
     */
    @FormUrlEncoded
    @POST("getVerificationCode")
    Flowable<HttpResponse<Object>> getVerificationCode(@Field("phoneNo") String phoneNo, @Field("type")
            String type);


    /**
     * 获取省地级市区级
     */
    @POST("getArea")
    Flowable<HttpResponse<List<AreaBean>>> getArea();


    /**
     * 校验手机验证码
     *
     * @param phoneNo 手机号码
     * @param code    验证码
     */
    @FormUrlEncoded
    @POST("validateVerification")
    Flowable<HttpResponse<Object>> validateVerification(@Field("phoneNo") String phoneNo, @Field("code")
            String code);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("register")
    Flowable<HttpResponse<Object>> register(@Field("company") String company, @Field("areaId") int areaID,
                                            @Field("fullAddress") String fulladdress, @Field("name") String name,
                                            @Field("idCard") String idCardNo, @Field("phone") String phone,
                                            @Field("latitude") double latitude, @Field("longitude") double longitude,
                                            @Field("userName") String userName, @Field("userPassword") String pwd,
                                            @Field("userType") int userType);

    /**
     * 保存用户信息
     */
    @FormUrlEncoded
    @POST("saveUserInfo")
    Flowable<HttpResponse<Object>> saveUserInfo(@Field("userId") int userId, @Field("userName") String
            userName, @Field("name") String name, @Field("idCard") String idCard, @Field("phone") String
                                                        phone, @Field("company") String company, @Field("areaId") int
                                                        area, @Field("fullAddress") String fullAddress,
                                                @Field("userPassword") String userPassword,
                                                @Field("latitude") double latitude,
                                                @Field("longitude") double longitude,
                                                @Field("openBank") String openBank,
                                                @Field("bankCard") String bankCard);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("editUserInfo")
    Flowable<HttpResponse<PersonalModel>> editUserInfo(@Field("userId") String userId);

    /**
     * 获取商品信息
     */
    @FormUrlEncoded
    @POST("getCommodityById")
    Flowable<HttpResponse<List<ProductModel>>> getCommodityById(@Field("userId") String userId,
                                                                @Field("fPriceClassID") String fPriceClassID);

    /**
     * 轮播图图片
     */
    @POST("getBanners")
    Flowable<HttpResponse<List<BannerModel>>> getBannerList();

    /**
     * 新闻
     */
    @POST("getNews")
    Flowable<HttpResponse<List<NewsModel>>> getNewsList();

    /**
     * 公告
     */
    @POST("getNotices")
    Flowable<HttpResponse<List<NoticeModel>>> getNoticeList();

    /**
     * 版本更新
     */
    @POST("getVersion")
    Flowable<HttpResponse<VersionModel>> getVersion();

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("validateVerificationCode")
    Flowable<HttpResponse<Object>> validateVerificationCode(@Field("phoneNo") String phoneNo,
                                                            @Field("userName") String userName,
                                                            @Field("code") String code);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("passwordChange")
    Flowable<HttpResponse<Object>> passwordChange(@Field("password") String password,
                                                  @Field("phoneNo") String phoneNo);

    /**
     * 分类
     */
    @POST("getClassifyList")
    Flowable<HttpResponse<List<ClassifyModel>>> getClassifyList();

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("getOrderDetailsById")
    Flowable<HttpResponse<List<OrderDetailModel>>> getOrderDetailsById(@Field("orderId") int orderId);

    /**
     * 获取订单列表
     * @param userId      用户id
     * @param state       订单状态
     */
    @FormUrlEncoded
    @POST("getOrder")
    Flowable<HttpResponse<List<OrderStatisticsModel>>> getOrder(@Field("userId") int userId, @Field("state") int state);

    @POST("saveNewOrder")
    Flowable<HttpResponse<Object>> saveNewOrder(@Body RequestBody body);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Flowable<HttpResponse<Object>> cancelOrder(@Field("orderId") String orderId);

    /**
     * 订单审核统计
     */
    @FormUrlEncoded
    @POST("queryOrderAudit")
    Flowable<HttpResponse<StatisticsModel>> queryOrderAudit(@Field("userId") String userId);

    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("withdrawRequst")
    Flowable<HttpResponse<Object>> withdrawRequst(@Field("userId") int userId);

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("withdrawRecord")
    Flowable<HttpResponse<List<WithdrawRecordModel>>> withdrawRecord(@Field("userId") int userId);

    /**
     * 签收确认
     */
    @Multipart
    @POST("signConfirm")
    Flowable<HttpResponse<Object>> signConfirm(@Part MultipartBody.Part file, @Query("orderId") String orderId);

}
