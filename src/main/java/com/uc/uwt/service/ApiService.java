/*
 * Declares the HTTP endpoints the app calls for login and SMS codes, warehouse and promotion
 * queries, announcements and their quizzes, the wallet and withdrawals, authority management,
 * version checks, and device or push registration. Retrofit turns each abstract method into a
 * request: the annotation picks GET or POST and the path, and the parameters become form fields,
 * query parameters, multipart parts or a raw body. Most methods take a RequestBody the caller has
 * already built, so the caller decides how that payload is encoded. Every method returns a
 * Flowable that parses the response into its declared type, mostly a DataInfo or RowDataInfo
 * wrapper, and no request is sent until something subscribes.
 */
package com.uc.uwt.service;

import com.uc.uwt.bean.AnnTestCommitResult;
import com.uc.uwt.bean.AnnTestResult;
import com.uc.uwt.bean.AnnTestResultInfo;
import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.bean.AppVersion;
import com.uc.uwt.bean.AuthManageInfo;
import com.uc.uwt.bean.AuthSwitchInfo;
import com.uc.uwt.bean.AuthUserInfo;
import com.uc.uwt.bean.CitiesDataInfo;
import com.uc.uwt.bean.CompInfo;
import com.uc.uwt.bean.FWBean;
import com.uc.uwt.bean.FlashSaleDetail;
import com.uc.uwt.bean.GuideData;
import com.uc.uwt.bean.HasAnnTest;
import com.uc.uwt.bean.LoginDeviceInfo;
import com.uc.uwt.bean.MustReadBead;
import com.uc.uwt.bean.OrgInfo;
import com.uc.uwt.bean.PositionQueryInfo;
import com.uc.uwt.bean.PurseInfo;
import com.uc.uwt.bean.PushType;
import com.uc.uwt.bean.QuotedResult;
import com.uc.uwt.bean.SaleRouterDetailInfo;
import com.uc.uwt.bean.SalesRouter;
import com.uc.uwt.bean.SiteStarInfo;
import com.uc.uwt.bean.StoreCenterInfo;
import com.uc.uwt.bean.StoreUsedInfo;
import com.uc.uwt.bean.SystemCalendarInfo;
import com.uc.uwt.bean.TradeInfo;
import com.uc.uwt.bean.VersionInfo;
import com.uc.uwt.bean.WithdrawalsRecordInfo;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.RowDataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.MethodDescription;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * An implementation comes only from Retrofit.create on a configured Retrofit instance, which needs
 * an RxJava 2 call adapter for the Flowable returns and a converter for the bean types. Relative
 * paths are resolved against that instance's base URL, but the one path that starts with a slash,
 * noticeType/findAllType, replaces the base URL's path instead of extending it. Each subscription
 * sends the HTTP call again, so resubscribing or retrying repeats the request, which matters for
 * calls such as createTransfer or resetPassword.
 */
public interface ApiService {

    /**
     * Posts the employee code as a url-encoded form field to user/sendEmpCode and parses the reply
     * as a DataInfo carrying a UserInfo. Retrofit leaves a field out of the form when its value is
     * null.
     */
    @POST("user/sendEmpCode")
    @FormUrlEncoded
    Flowable<DataInfo<UserInfo>> getUserInfo(@Field("empCode") String empCode);

    /**
     * No Content-Type is fixed here, so the server receives the media type the caller's
     * RequestBody carries. The trailing note ties this call to the transaction password, while
     * getSmsCode below serves login.
     */
    @MethodDescription(value = "获取短信验证码")
    @POST("ucWallet/getVerificationCode")
    Flowable<DataInfo> getVerificationCode(@Body RequestBody body);//交易密码

    /**
     * This call and checkSms both use the V2 endpoints of the loginsms service, and both send the
     * caller's body unchanged.
     */
    @MethodDescription(value = "获取验证码")
    @POST("loginsms/queryV2")
    Flowable<DataInfo> getSmsCode(@Body RequestBody body);//登陆验证码

    /**
     * The telephone argument is sent under the form key mobile, so the Java name and the wire name
     * differ. All three values travel url-encoded in one body.
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Flowable<DataInfo> sendCode(@Field("mobile") String telephone, @Field("orgId") String orgId,
                                @Field("empCode") String empCode);

    /**
     * Sends the same empCode form key as getUserInfo, but to user/checkEmpCode, and reads back a
     * DataInfo with no declared content type.
     */
    @POST("user/checkEmpCode")
    @FormUrlEncoded
    Flowable<DataInfo> checkAccountNum(@Field("empCode") String empCode);


    @MethodDescription(value = "登录")
    @POST("user/login")
    Flowable<DataInfo<UserInfo>> login(@Body RequestBody body);

    /**
     * Targets a .do path on the same user service and yields the same DataInfo of UserInfo as
     * login, so code that handles the result works for either call.
     */
    @MethodDescription(value = "登录2")
    @POST("user/loginV2.do")
    Flowable<DataInfo<UserInfo>> loginV2(@Body RequestBody body);

    /**
     * The active path is loginsms/checkSmsV2. The reply is an untyped DataInfo, so the outcome can
     * be read only from the wrapper itself.
     */
    @MethodDescription(value = "获取验证码")
    @POST("loginsms/checkSmsV2")//checkSms
    Flowable<DataInfo> checkSms(@Body RequestBody body);

    /**
     * The data portion must be a JSON array that the converter can map to StoreUsedInfo items.
     */
    @MethodDescription(value = "用仓动向查询（网点）")
    @POST("emptyWare/warehouseTrend")
    Flowable<DataInfo<List<StoreUsedInfo>>> warehouseTrend(@Body RequestBody body);

    /**
     * Sends the employee code, mobile and code as url-encoded form fields. No password goes with
     * it; resetPassword below takes the new password together with a separate resetPwdKey value.
     */
    @MethodDescription(value = "校验验证码是否正确_找回密码")
    @FormUrlEncoded
    @POST("user/checkCode")
    Flowable<DataInfo> checkCodeForFindPwd(@Field("empCode") String empCode, @Field("mobile") String mobile,
                                           @Field("code") String code);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @MethodDescription(value = "重置密码")
    @POST("user/resetPassword")
    Flowable<DataInfo> resetPassword(@Field("empCode") String empCode, @Field("mobile") String mobile,
                                     @Field("newPassword") String newPassword, @Field("resetPwdKey") String resetPwdKey);

    /**
     * 打开or关闭开关
     */
    @MethodDescription(value = "打开or关闭开关")
    @POST("user/scanSwitch")
    Flowable<DataInfo> openSwitch(@Body RequestBody body);


    /**
     * 查询分拨中心，包括搜索
     */
    @MethodDescription(value = "查询分拨中心，包括搜索")
    @POST("emptyWare/findCenter")
    Flowable<DataInfo<List<StoreCenterInfo>>> findCenter(@Body RequestBody body);


    /**
     * 查询促销信息
     */
    @MethodDescription(value = "查询促销信息（限时特惠首页）")
    @POST("emptyWare/findWays")
    Flowable<DataInfo<List<SalesRouter>>> findWays(@Body RequestBody body);


    /**
     * 查询促销信息详情
     */
    @MethodDescription(value = "查询促销信息详情")
    @POST("emptyWare/findWayDetail")
    Flowable<DataInfo<List<SaleRouterDetailInfo>>> findWayDetail(@Body RequestBody body);


    /**
     * 查询所属网点
     */
    @MethodDescription(value = "查询所属网点")
    @POST("emptyWare/queryOrgName")
    Flowable<DataInfo<StoreCenterInfo>> queryOrgName(@Body RequestBody body);


    /**
     * 返利查询
     */
    @MethodDescription(value = "返利查询")
    @POST("emptyWare/offerQuery")
    Flowable<DataInfo<QuotedResult>> queryQuoted(@Body RequestBody body);

    /**
     * 获取公告的一级二级菜单
     */
    @MethodDescription(value = "获取公告的一级二级菜单")
    @POST("/uct-app-webapi/noticeType/findAllType")
    Flowable<DataInfo<List<AnnounceParentInfo>>> getAllNoticeType(@Body RequestBody body);

    @MethodDescription(value = "获取列表详情")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("notice/findAll")
    Flowable<DataInfo<List<AnnouncementContentInfo>>> getAnnounceList(@Body RequestBody body);


    /**
     * The data portion must be a JSON array that maps to PushType entries.
     */
    @MethodDescription(value = "推送消息类别")
    @POST("messageType/findList")
    Flowable<DataInfo<List<PushType>>> getPushType(@Body RequestBody body);

    /**
     * 推送开关
     */
    @MethodDescription(value = "推送开关")
    @POST("pushForbid/addForbid.do")
    Flowable<DataInfo> pushSwitch(@Body RequestBody body);


    /**
     * 查询日历
     */
    @MethodDescription(value = "查询日历")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("schedule/queryScheduleToIOS")
    Flowable<DataInfo<List<SystemCalendarInfo>>> queryScheduleToIOS(@Body RequestBody body);

    /**
     * 修改日历
     */
    @MethodDescription(value = "修改日历")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("schedule/updateScheduleFromIOS")
    Flowable<DataInfo<String>> updateScheduleFromIOS(@Body RequestBody body);


    /**
     * 查询阈值
     */
    @MethodDescription(value = "查询阈值")
    @POST("ucWallet/queryUwConfig")
    Flowable<DataInfo<Map<String, String>>> queryUwConfig(@Body RequestBody body);

    /**
     * 商旅平台
     */
    @MethodDescription(value = "商旅平台")
    @POST("etrade/forwardETrade.do")
    Flowable<FWBean> forwardETrade(@Body RequestBody body);

    /**
     * 查询登录设备列表
     */
    @MethodDescription(value = "登录设备列表")
    @POST("equipment/queryEquipmentList")
    Flowable<RowDataInfo<List<LoginDeviceInfo>>> getDevicesList(@Body RequestBody body);

    /**
     * 设置交易密码
     */
    @MethodDescription(value = "设置交易密码")
    @POST("ucWallet/updateAccountTransPassword")
    Flowable<DataInfo> updateAccountTransPassword(@Body RequestBody body);

    /**
     * 收藏（公告，）
     */
    @MethodDescription(value = "公告收藏")
    @POST("userCollect/collect")
    Flowable<DataInfo> announceCollect(@Body RequestBody body);


    /**
     * 查询提现记录
     */
    @MethodDescription(value = "查询提现记录")
    @POST("ucWallet/findTransferRecord")
    Flowable<DataInfo<List<WithdrawalsRecordInfo>>> findTransferRecord(@Body RequestBody body);

    /**
     * 查询提现总金额
     */
    @MethodDescription(value = "2、查询提现总金额")
    @POST("ucWallet/findTotalTransferMoney")
    Flowable<DataInfo<String>> findTotalTransferMoney(@Body RequestBody body);

    /**
     * 查询网点星级
     */
    @MethodDescription(value = "网点星级")
    @POST("userCollect/findSiteStarInfo")
    Flowable<DataInfo<SiteStarInfo>> findSiteStarInfo(@Body RequestBody body);

    /**
     * 网点用仓利润查询
     */
    @MethodDescription(value = "网点用仓收益查询")
    @POST("emptyWare/queryDotProfit")
    Flowable<DataInfo<PositionQueryInfo>> queryDotProfit(@Body RequestBody body);

    /**
     * 省区用仓利润查询
     */
    @MethodDescription(value = "省区用仓收益查询")
    @POST("emptyWare/queryWarehouse")
    Flowable<DataInfo<PositionQueryInfo>> queryWarehouse(@Body RequestBody body);

    /**
     * Uses FlashSaleDetail as its list element, as queryDotEmpList does, so the monthly province
     * detail and the site promotion detail parse into one item type.
     */
    @MethodDescription(value = "省区用仓收益详情列表分页")
    @POST("emptyWare/wareListByMonth")
    Flowable<DataInfo<List<FlashSaleDetail>>> wareListByMonth(@Body RequestBody body);

    /**
     * 发送单条消息已读
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("notice/readAdd.do")
    Flowable<DataInfo> read(@Body RequestBody body);

    /**
     * 网点促销明细列表分页
     */
    @MethodDescription(value = "网点促销明细列表分页")
    @POST("emptyWare/queryDotEmpList")
    Flowable<DataInfo<List<FlashSaleDetail>>> queryDotEmpList(@Body RequestBody body);

    /**
     * 查询交易记录
     */
    @MethodDescription(value = "查询交易记录")
    @POST("ucWallet/findTrade")
    Flowable<DataInfo<List<TradeInfo>>> findTrade(@Body RequestBody body);

    /**
     * 创建交易账户
     */
    @MethodDescription(value = "绑定支付宝")
    @POST("ucWallet/createThirdAccount")
    Flowable<DataInfo> createThirdAccount(@Body RequestBody body);

    /**
     * 提现申请
     */
    @MethodDescription(value = "提现申请")
    @POST("ucWallet/createTransfer")
    Flowable<DataInfo> createTransfer(@Body RequestBody body);

    /**
     * 查询钱包账户信息
     */
    @MethodDescription(value = "查询钱包账户信息")
    @POST("ucWallet/findAccountInfo")
    Flowable<DataInfo<PurseInfo>> findAccountInfo(@Body RequestBody body);

    /**
     * 查询交易总金额
     */
    @MethodDescription(value = "查询交易总金额")
    @POST("ucWallet/queryTradeTotalMoney")
    Flowable<DataInfo<String>> queryTradeTotalMoney(@Body RequestBody body);

    /**
     * 查询开关
     */
    @MethodDescription(value = "查询开关")
    @POST("user/findSwitch")
    Flowable<DataInfo<AuthSwitchInfo>> findSwitch(@Body RequestBody body);


    /**
     * 权限查询接口
     */
    @MethodDescription(value = "权限查询接口")
    @POST("authority/findAuthoryList.do")
    Flowable<DataInfo<List<AuthManageInfo>>> getAuthedList(@Body RequestBody body);


    /**
     * 1.权限管理列表查询接口
     */
    @MethodDescription(value = "权限管理列表")
    @POST("authority/findAuthorityManageList.do")
    Flowable<DataInfo<List<AuthManageInfo>>> getAuthorityList(@Body RequestBody body);


    /**
     * 3.分配权限员工列表
     */
    @MethodDescription(value = "分配权限员工列表")
    @POST("authority/findAuthorityEmpList.do")
    Flowable<RowDataInfo<List<AuthUserInfo>>> getAuthEmpList(@Body RequestBody body);


    /**
     * 5.权限新增接口
     */
    @MethodDescription(value = "5.权限新增接口")
    @POST("authority/insertUwtAuthority.do")
    Flowable<DataInfo> addAuth(@Body RequestBody body);


    /**
     * 6.取消权限接口
     */
    @MethodDescription(value = "6.取消权限接口")
    @POST("authority/cancelAuthority.do")
    Flowable<DataInfo> cancelAuthority(@Body RequestBody body);

    /**
     * 7.获取公告测试结果列表
     */
    @MethodDescription(value = "7.获取公告测试结果列表")
    @POST("notice/findNeedAnswerByEmpcode.do")
    Flowable<RowDataInfo<List<AnnTestResultInfo>>> getTestResultList(@Body RequestBody body);

    /**
     * 8.获取公告测试题详情
     */
    @MethodDescription(value = "8.获取公告测试题详情")
    @POST("notice/findQuestionByNoticeId.do")
    Flowable<DataInfo<AnnTestResult>> getTestCase(@Body RequestBody body);


    /**
     * 9.公告测试提交
     */
    @MethodDescription(value = "9.公告测试提交")
    @POST("notice/questionCommit.do")
    Flowable<DataInfo<AnnTestCommitResult>> commitTestCase(@Body RequestBody body);


    /**
     * 10.是否有考试
     */
    @MethodDescription(value = "10.是否有考试")
    @POST("notice/findNeedAnswerByEmpcodeAndNoticeId.do")
    Flowable<DataInfo<HasAnnTest>> hasAnnTest(@Body RequestBody body);

    /**
     * 11.该公告是否已经收藏
     */
    @MethodDescription(value = "11.公告是否收藏")
    @POST("notice/findIsCollectByCondition.do")
    Flowable<DataInfo<Integer>> isCollect(@Body RequestBody body);

    /**
     * The reply is parsed into a CitiesDataInfo with a String type argument rather than into a
     * DataInfo, so its JSON shape follows that class and not the common wrapper.
     */
    @MethodDescription(value = "XXXXX")
    @POST("website/findProvincesInfo")
    Flowable<CitiesDataInfo<String>> findProvincesInfo(@Body RequestBody body);

    /**
     * A GET that sends the employee code in the query string. Retrofit drops the parameter
     * entirely when empCode is null.
     */
    @MethodDescription(value = "2.右上角当前机构获取")
    @GET("user/findHeadOrgInfo.do")
    Flowable<DataInfo<List<OrgInfo>>> getOrgs(@Query("empCode") String empCode);

    /**
     * Both values go into the query string and there is no body parameter, so Retrofit sends an
     * empty POST body, and the fixed Content-Type header labels that empty body as JSON.
     */
    @MethodDescription(value = "切换兼职机构")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("omg-sso-main/portal/changeOrg.action")
    Flowable<DataInfo> changeOrg(@Query("orgId") String orgId, @Query("operateFlag") String operateFlag);


    /**
     * Annotation order makes no difference to Retrofit. The fixed Content-Type still replaces the
     * media type of the body passed in.
     */
    @MethodDescription(value = "获取引导页")
    @POST("application/findGuidePage.do")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<GuideData>> findGuidePage(@Body RequestBody body);

    /**
     * Takes no parameters, and the reply is parsed straight into UserInfo rather than a DataInfo
     * wrapper, so the user object must sit at the top level of the response. A GET has no body, so
     * the Content-Type is sent as a plain request header.
     */
    @MethodDescription(value = "获取当前用户信息")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @GET("uct-bsm-web-main/login/getCurrentUser.do")
    Flowable<UserInfo> getCurrentUser();


    /**
     * The data portion is parsed into one MustReadBead object, not a list.
     */
    @MethodDescription(value = "获取必读数")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("notice/findMustReadV2")
    Flowable<DataInfo<MustReadBead>> getMustReadCount(@Body RequestBody body);

    /**
     * A GET keyed by the company code in the query string that returns a list of CompInfo. A null
     * code drops the parameter.
     */
    @MethodDescription(value = "账套列表")
    @GET("galaxy-base-business/api/company/findCompany")
    Flowable<DataInfo<List<CompInfo>>> findCompCode(@Query("compCode") String compCode);


    /**
     * Sends only the old and new passwords as form fields; the request names no employee code.
     */
    @MethodDescription(value = "修改密码")
    @FormUrlEncoded
    @POST("user/updatePassword")
    Flowable<DataInfo> editPwd(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * 获取最新版本
     */
    @MethodDescription(value = "获取最新版本")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("appVersion/updateApp")
    Flowable<DataInfo<AppVersion>> getNewVersion(@Body RequestBody body);


    /**
     * 获取最新版本
     */
    @MethodDescription(value = "获取最新版本")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("appVersion/updateAppV2")
    Flowable<DataInfo<AppVersion>> getNewVersionV2(@Body RequestBody body);

    /**
     * Returns a RowDataInfo wrapper rather than a DataInfo, as getDevicesList, getAuthEmpList and
     * getTestResultList do for their lists.
     */
    @MethodDescription(value = "获取历史版本列表")
    @POST("appVersion/findAppVersionBySystemType.do")
    Flowable<RowDataInfo<List<VersionInfo>>> getVersionList(@Body RequestBody body);


    @MethodDescription(value = "消息推送收集接口")
    @POST("push/getToken")
    Flowable<DataInfo> syncPushKey(@Body RequestBody body);


    /**
     * Posts the caller's body to user/SignOutUser and reads back an untyped DataInfo.
     */
    @POST("user/SignOutUser")
    Flowable<DataInfo> logout(@Body RequestBody body);

    /**
     * 获取列表详情
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("notice/findAll")
    Flowable<DataInfo<List<AnnouncementContentInfo>>> getSearchAnnouncement2(@Body RequestBody body);

    /**
     * Like saveDeviceToService, this path begins with a different service prefix, yet it has no
     * leading slash, so it still resolves beneath the base URL's path.
     */
    @MethodDescription(value = "移动平台行为采集接口文档")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("ymp-data-ms/ympBehavior/record")
    Flowable<DataInfo> reqBehaviorRecord(@Body RequestBody body);


    /**
     * 添加设备到设备表
     */
    @MethodDescription(value = "添加设备到设备表")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("ymp-bms-ms/ympAppDevice/add")
    Flowable<DataInfo> saveDeviceToService(@Body RequestBody body);


    /**
     * The data portion of the reply is parsed into a Token object.
     */
    @MethodDescription(value = "判断应用是否下线")
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody body);


    @POST("user/setAvatar")
    @Multipart
    Flowable<DataInfo<UserInfo>> changeUserIcon(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);


    /**
     * This call, yMUser, getAccessToken and forwardETrade return FWBean rather than DataInfo, so
     * their replies follow that class's shape.
     */
    @MethodDescription(value = "星河泛微")
    @POST("fwuser/add.do")
    Flowable<FWBean> FWUser(@Body RequestBody body);


    @MethodDescription(value = "云帆泛微")
    @POST("fwuser/addYM.do")
    Flowable<FWBean> yMUser(@Body RequestBody body);


    /**
     * Shares its description string with yMUser but posts to ymdd/getAccessToken, so the label
     * does not tell the two calls apart.
     */
    @MethodDescription(value = "云帆泛微")
    @POST("ymdd/getAccessToken")
    Flowable<FWBean> getAccessToken(@Body RequestBody body);


    /**
     * The fixed Content-Type marks the body as UTF-8 JSON, and the data portion of the reply is
     * read as a single String.
     */
    @MethodDescription(value = "请求-让后台分享")
    @POST("boardroomNotes/shareSummary")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Flowable<DataInfo<String>> shareSummary(@Body RequestBody body);


    /**
     * 促销发布,编辑
     */
    @MethodDescription(value = "促销发布,编辑")
    @POST("emptyWare/release")
    Flowable<DataInfo> createWays(@Body RequestBody body);

}
