/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method maps one server path,
 * resolved against the base URL given to the Retrofit builder, to a POST request. The request body
 * is either the caller's map sent as form fields or, for the upload methods, a map of named
 * RequestBody parts plus one file part. Retrofit's RxJava adapter converts replies into bean types
 * and wraps them in RxJava 1 Observables, so a request goes out only when something subscribes,
 * and each subscription sends its own request. Some paths are declared on more than one method
 * with different result types, for example ServiceOrder/ServiceOrderOperation,
 * Hotel/insertPaymentLogNew_v240 and Moments/GetMomentsMessageList, so the chosen Java method, not
 * the path, decides how a reply is parsed. The interface keeps no state apart from the URL
 * constant.
 */
package com.jalriro.android.Retrofit;

import com.jalriro.android.activity.friends.bean.AddPariseResult;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;
import com.jalriro.android.activity.friends.bean.FriendCircleData;
import com.jalriro.android.activity.friends.bean.QuestionListBean;
import com.jalriro.android.bean.ActivityPlaneBean;
import com.jalriro.android.bean.ActivitysDetailBean;
import com.jalriro.android.bean.AdBannerBean;
import com.jalriro.android.bean.AgentCheckBean;
import com.jalriro.android.bean.AgentIsBindBean;
import com.jalriro.android.bean.AliBagPayResBean;
import com.jalriro.android.bean.AlikeAskBean;
import com.jalriro.android.bean.AnserAlikeBean;
import com.jalriro.android.bean.AutoChooseRoomBean;
import com.jalriro.android.bean.BeautyBean;
import com.jalriro.android.bean.BirthdayTaskBean;
import com.jalriro.android.bean.BoardDescripeBean;
import com.jalriro.android.bean.BoardHotelDetailBean;
import com.jalriro.android.bean.BoardRoom_CityListBean;
import com.jalriro.android.bean.BrandsListBean;
import com.jalriro.android.bean.CallBean;
import com.jalriro.android.bean.CardUpdateAlipayBean;
import com.jalriro.android.bean.CardUpdateStoredCardBean;
import com.jalriro.android.bean.CardUpdateWXSignBean;
import com.jalriro.android.bean.CardUpdateWXpayBean;
import com.jalriro.android.bean.CheckIsSupportFaceCheckBean;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.bean.CmbParamBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.ContinueCreateHistoryOrderBean;
import com.jalriro.android.bean.ContinueCreateOrderBean;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.bean.DetailQuestionBean;
import com.jalriro.android.bean.GetEmployeeNameBean;
import com.jalriro.android.bean.GetFackCheckReturnBean;
import com.jalriro.android.bean.GetSendBean;
import com.jalriro.android.bean.GetbPriceBean;
import com.jalriro.android.bean.GiftCardInfoBean;
import com.jalriro.android.bean.HistoryCallBean;
import com.jalriro.android.bean.HistoryContinueOrderBean;
import com.jalriro.android.bean.HomePageOperationBean;
import com.jalriro.android.bean.HotSaleGoodBean;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.bean.HotelDescriptionBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.HotelSurroundBean;
import com.jalriro.android.bean.HotelSurroundBeanNew;
import com.jalriro.android.bean.HotelSurroundCommentlistBean;
import com.jalriro.android.bean.HotelSurroundDetailBean;
import com.jalriro.android.bean.IndexActivitisBean;
import com.jalriro.android.bean.IndexCommunityBean;
import com.jalriro.android.bean.IndexServiceBean;
import com.jalriro.android.bean.InsertStoreCardPayLogBean;
import com.jalriro.android.bean.InvoiceDetailInfo;
import com.jalriro.android.bean.InvoiceDrawerInfo;
import com.jalriro.android.bean.InvoiceElecBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.JDPayReduceBean;
import com.jalriro.android.bean.LeisureHotelDetailBean;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.bean.LotterNumberBean;
import com.jalriro.android.bean.MemberCardBean;
import com.jalriro.android.bean.MemberCardDetailBean;
import com.jalriro.android.bean.MemberCardTypeBean;
import com.jalriro.android.bean.MemberInterestBean;
import com.jalriro.android.bean.MemberTaskBean;
import com.jalriro.android.bean.MerchantCouponListBean;
import com.jalriro.android.bean.MessageCountBean;
import com.jalriro.android.bean.MessageFriendBean;
import com.jalriro.android.bean.MyAgentDetailBean;
import com.jalriro.android.bean.MyVoucherBean;
import com.jalriro.android.bean.NewsStoreDiscountBean;
import com.jalriro.android.bean.OpenInvoiceBean;
import com.jalriro.android.bean.OrderContinueBean;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.bean.OverseaHotelCountryBean;
import com.jalriro.android.bean.PayDrawPriseBean;
import com.jalriro.android.bean.PersonBean;
import com.jalriro.android.bean.PhoneChangeBean;
import com.jalriro.android.bean.PhoneVerifySmsBean;
import com.jalriro.android.bean.QuestionsBean;
import com.jalriro.android.bean.QuickActivityBean;
import com.jalriro.android.bean.QuickActivityOrderBean;
import com.jalriro.android.bean.QuickLoginStateBean;
import com.jalriro.android.bean.RecommentPublishBean;
import com.jalriro.android.bean.RegistCommentBean;
import com.jalriro.android.bean.RetreatRoomBean;
import com.jalriro.android.bean.RoomServiceListBean;
import com.jalriro.android.bean.SalesBean;
import com.jalriro.android.bean.SaveAnserBean;
import com.jalriro.android.bean.SaveQuestionBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.SearchHotelBoardBean;
import com.jalriro.android.bean.SmallCommoditiesBean;
import com.jalriro.android.bean.SmallGoodHisListBean;
import com.jalriro.android.bean.StorePayYiWanTongBean;
import com.jalriro.android.bean.TicketOrderBean;
import com.jalriro.android.bean.ToReviewBean;
import com.jalriro.android.bean.ToStorePayBean;
import com.jalriro.android.bean.TongDunBean;
import com.jalriro.android.bean.TravalDetailBean;
import com.jalriro.android.bean.TravelAssistantListBean;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.bean.TvNearbyHotealBean;
import com.jalriro.android.bean.TvWalletBean;
import com.jalriro.android.bean.VerStorePayYiWanTongBean;
import com.jalriro.android.bean.VersionCheckBean;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.bean.VoiceSearchBean;
import com.jalriro.android.bean.VoucherExBean;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.bean.WaitOrderNumBean;
import com.jalriro.android.bean.WithdrawBankHistoryBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.AlipayLogNetHelper;
import com.jalriro.android.nethelper.GetSupportPayTypeNethelper;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

@SuppressWarnings("ALL")
public interface KosMosService {
    /**
     * Fields in an interface are implicitly public, static and final, so the modifiers add
     * nothing. The value is whatever Constans.NEWURL holds when this interface is initialized. If
     * this constant is used as the Retrofit base URL, it must end with "/". Every path below is
     * relative with no leading slash, so "Other/GetService" is appended under the base path; a
     * leading slash would instead replace any path segments of the base.
     */
    public static final String URL = Constans.NEWURL;



    //获取新闻listShow(查询新闻消息);
    @FormUrlEncoded
    @POST("Other/GetActivemanageListNew")
    Observable<IndexActivitisBean> GetActivemanageList(@FieldMap Map<String,String> map);

    //小物得到支付结果
    @FormUrlEncoded
    @POST("WXPay/WXpay_QueryPayCommResult")
    Observable<CommonBean> tosigngiveweixinpay(@FieldMap Map<String,String> map);

    //更新活动阅读量
    @FormUrlEncoded
    @POST("Other/UpdateReadingNumber")
    Observable<CommonBean> UpdateReadingNum(@FieldMap Map<String,String> map);

    // 更新活动点赞量
    @FormUrlEncoded
    @POST("Other/UpdatePraiseNumber")
    Observable<CommonBean> UpdatePraiseNum(@FieldMap Map<String,String> map);

    // 获取活动banner详情的酒店列表
    @FormUrlEncoded
    @POST("other/getBannerDetail_Hotellist")
    Observable<SearchHotelBean> cityactivity(@FieldMap Map<String,String> map);

    //查询会员特权数量
    @FormUrlEncoded
    @POST("User/PrivilegesCount")
    Observable<CommonBean> tocheckmembernum(@FieldMap Map<String,String> map);

    //获取活动信息接口
    @FormUrlEncoded
    @POST("Other/GetAppSkinInfo")
    Observable<ActivityPlaneBean> getActivityPlane(@FieldMap Map<String,String> map);

    //获取抽奖次数
    @FormUrlEncoded
    @POST("Other/GetReserveDrawCount")
    Observable<LotterNumberBean> lotternumber(@FieldMap Map<String,String> map);

    //获取品牌列表
    @FormUrlEncoded
    @POST("Other/getBrandsList")
    Observable<BrandsListBean> getBrandsList(@FieldMap Map<String,String> map);

    //更新是否阅读message接口
    @FormUrlEncoded
    @POST("User/UpdateMemberLastCommentTime")
    Observable<MessageCountBean> UpdateMemberLastCommentTime(@FieldMap Map<String,String> map);

    //微信对支付结果进行验证
    @FormUrlEncoded
    @POST("WXPay/WXpay_CommQueryPayResult")
    Observable<CommonBean> WXpay_CommQueryPayResult(@FieldMap Map<String,String> map);

    //微信支付小物的支付结果查询
    @FormUrlEncoded
    @POST("WXPay/WXpay_CommBasPayResult")
    Observable<CommonBean> WXpay_CommBasPayResult(@FieldMap Map<String,String> map);

    //获取购卡订单信息
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/GetPurchaseOrderInfo")
    Observable<CardUpdateWXSignBean> GetPurchaseOrderInfo(@FieldMap Map<String,String> map);

    //储值卡支付会员卡升级
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/StoredCardPayUpgradeCard")
    Observable<CardUpdateStoredCardBean> StoredCardPayUpgradeCard(@FieldMap Map<String,String> map);

    //阿里支付会员卡升级
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/Alipay_GetRequestParam_PayUpgradeCard")
    Observable<CardUpdateAlipayBean> AlipayPayUpgradeCard(@FieldMap Map<String,String> map);

    //微信支付会员卡升级
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/WXpay_Android_PayUpgradeCard")
    Observable<CardUpdateWXpayBean> WXPayUpgradeCard(@FieldMap Map<String,String> map);

    //获取白金卡信息
    @FormUrlEncoded
    @POST("User/GetCardONPlatinumInfo")
    Observable<CommonBean> getCardONPlatinumInfo(@FieldMap Map<String,String> map);

    //忠诚会员获取晒单列表
    @FormUrlEncoded
    @POST("abuser/GetHomePageOperation")
    Observable<HomePageOperationBean> GetHomePageOperation(@FieldMap Map<String,String> map);

    //点击banner跟踪
    @FormUrlEncoded
    @POST("other/BannerClick")
    Observable<CommonBean> BannerClick(@FieldMap Map<String,String> map);

    //修改和相关人的未阅读评论列表
    @FormUrlEncoded
    @POST("Moments/GetMomentsUnreadMessageList")
    Observable<MessageFriendBean> GetFriendMessageList(@FieldMap Map<String,String> map);

    //出行助手查询是否有订单
    @FormUrlEncoded
    @POST("AbUser/isROrder")
    Observable<CommonBean> GetTravelisROrder(@FieldMap Map<String,String> map);

    //获取出行助手详情
    @FormUrlEncoded
    @POST("AbUser/GetTravelAssistant")
    Observable<TravalDetailBean> GetTravelAssistant(@FieldMap Map<String,String> map);

    //快速活动提醒
    @FormUrlEncoded
    @POST("ActiveInfo/QuickActivity_Remind")
    Observable<CommonBean> QuickActivity_Remind(@FieldMap Map<String,String> map);

    //晒单里面的朋友圈的每日话题
    @FormUrlEncoded
    @POST("Moments/GetMomentsTopicList")
    Observable<FirendCircleTopicBean> togetfriendtopiclist(@FieldMap Map<String,String> map);

    //晒单朋友圈点赞接口
    @FormUrlEncoded
    @POST("Moments/PostMomentsLike")
    Observable<AddPariseResult> addorcanclezan(@FieldMap Map<String,String> map);

    //朋友圈种获取最新评论，获取关于我的用户和相关人的评论
    @FormUrlEncoded
    @POST("Moments/GetMomentsMessageList")
    Observable<FriendCircleData> togethotfriendlist(@FieldMap Map<String,String> map);

    //会员日生日精英节
    @FormUrlEncoded
    @POST("User/GetBirthdayInfo")
    Observable<BirthdayTaskBean> GetBirthdayInfo(@FieldMap Map<String,String> map);

    //获取文案详情
    @FormUrlEncoded
    @POST("Other/GetPaperWorkDetail")
    Observable<RecommentPublishBean> getRecommentPublishContent(@FieldMap Map<String,String> map);

    //获取易盾快速登录是否开启
    @FormUrlEncoded
    @POST("Member/GetYiDunIsOpen")
    Observable<QuickLoginStateBean> getQuickLoginState(@FieldMap Map<String,String> map);

    //易盾快速登录
    @FormUrlEncoded
    @POST("member/YiDunLogin")
    Observable<LoginBean> checkQuickLogin(@FieldMap Map<String,String> map);

    //百搭版本推荐数据
    @FormUrlEncoded
    @POST("Other/GetHotNews_V2")
    Observable<TravelHotCityBean> getRecommentContent(@FieldMap Map<String,String> map);

    //获取小物列表
    @FormUrlEncoded
    @POST("other/GetBasProductList")
    Observable<SmallCommoditiesBean> GetBasProductList(@FieldMap Map<String,String> map);

    //创建小物订单的界面
    @FormUrlEncoded
    @POST("other/CreateBasOrder")
    Observable<CommonBean> CreateBasOrder(@FieldMap Map<String,String> map);

    //获取小物订单的微信支付参数
    @FormUrlEncoded
    @POST("WXPay/WXpay_GetParam_BasOrderAndroid")
    Observable<WXpayBean> WXpay_GetParam_BasOrderAndroid(@FieldMap Map<String,String> map);

    //获取小物订单的支付宝支付参数
    @FormUrlEncoded
    @POST("alipay/Alipay_GetRequestParam_BasOrder")
    Observable<AliBagPayResBean> Alipay_GetRequestParam_BasOrder(@FieldMap Map<String,String> map);

    //阿里支付返回给service
    @FormUrlEncoded
    @POST("alipay/Alipay_VerifyBasOrder")
    Observable<CommonBean> Alipay_VerifyBasOrder(@FieldMap Map<String,String> map);

    //周年整点提醒
    @FormUrlEncoded
    @POST("ActiveInfo/AnniversaryPushRemind")
    Observable<CommonBean> AnniversaryPushRemind(@FieldMap Map<String,String> map);

    //新店开业数量
    @FormUrlEncoded
    @POST("Hotel/GetNewStoreOpeningCount")
    Observable<NewsStoreDiscountBean> GetNewStoreOpeningCount(@FieldMap Map<String,String> map);


    //阿里支付会快速购买订单和存储卡的传输service
    @FormUrlEncoded
    @POST("Alipay/Alipay_VerifyQuickOrder")
    Observable<CommonBean> Alipay_VerifyQuickOrder(@FieldMap Map<String,String> map);

    //阿里支付快速购买订单
    @FormUrlEncoded
    @POST("Alipay/Alipay_GetRequestParam_QuickOrder")
    Observable<AliBagPayResBean> Alipay_GetRequestParam_QO(@FieldMap Map<String,String> map);

    //微信支付快速购买订单
    @FormUrlEncoded
    @POST("WXPay/WXpay_GetParam_QuickOrderAndroid")
    Observable<WXpayBean> WXpay_GetParam_QO(@FieldMap Map<String,String> map);

    //快速活动订单
    @FormUrlEncoded
    @POST("ActiveInfo/QuickActivity_DearOrder")
    Observable<QuickActivityBean> QuickActivity_DearOrder(@FieldMap Map<String,String> map);

    //快速活动创建订单
    @FormUrlEncoded
    @POST("ActiveInfo/QuickActivity_CreateOrder")
    Observable<QuickActivityOrderBean> QuickActivity_CreateOrder(@FieldMap Map<String,String> map);

    //申请修改手机号反馈（带图片）
    @Multipart
    @POST("Other/AddPhoneChangeFeedback")
    Observable<CommonBean> peopleapplyupdatephone(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //会员权益
    @FormUrlEncoded
    @POST("User/GetMemberprivileges")
    Observable<MemberTaskBean> memberTask(@FieldMap Map<String,String> map);

    //会员权益查询是否购买小礼物
    @FormUrlEncoded
    @POST("other/GetBasOrderList")
    Observable<SmallGoodHisListBean> getSmallGoodHistoryList(@FieldMap Map<String,String> map);

    //获取钱包账户信息
    @FormUrlEncoded
    @POST("User/GetAccountInfos")
    Observable<TvWalletBean> GetAccountInfos(@FieldMap Map<String,String> map);

    //海外国家列表数据
    @FormUrlEncoded
    @POST("City/GetCountryList")
    Observable<OverseaHotelCountryBean> getOverseaHotelCountryList(@FieldMap Map<String,String> map);

    //海外酒店列表
    @FormUrlEncoded
    @POST("Search/GetForeignHotelList")
    Observable<SearchHotelBean> getOverseaHotelList(@FieldMap Map<String,String> map);

    //根据城市名获取城市id
    @FormUrlEncoded
    @POST("City/GetCityIDbyName")
    Observable<CityIdBean> GetCityIDbyName(@FieldMap Map<String,String> map);

    //新店开业搜索列表
    @FormUrlEncoded
    @POST("Other/GetNewStoreOpening")
    Observable<SearchHotelBean> GetNewStoreOpening(@FieldMap Map<String,String> map);

    //新店开业城市数据
    @FormUrlEncoded
    @POST("other/GetCityActivityIntroduce")
    Observable<ActivitysDetailBean> GetCityActivityIntroduce(@FieldMap Map<String,String> map);

    //提交回答
    @FormUrlEncoded
    @POST("QuestionAnswer/SaveAnswer")
    Observable<SaveAnserBean> saveAnser(@FieldMap Map<String,String> map);

    //提交答案
    @FormUrlEncoded
    @POST("QuestionAnswer/SaveAnswerAlike")
    Observable<AnserAlikeBean> saveAlikeAnser(@FieldMap Map<String,String> map);

    //相似问题的list获取
    @FormUrlEncoded
    @POST("QuestionAnswer/SaveQuestionAlike")
    Observable<AlikeAskBean> saveAlikeAsk(@FieldMap Map<String,Object> map);

    //保存提交的问题
    @FormUrlEncoded
    @POST("QuestionAnswer/SaveQuestion")
    Observable<SaveQuestionBean> saveQuestion(@FieldMap Map<String,String> map);

    //获取问题详情
    @FormUrlEncoded
    @POST("QuestionAnswer/GetQuestionDetail")
    Observable<DetailQuestionBean> getDeatilQuestion(@FieldMap Map<String,String> map);

    //访问问题列表
    @FormUrlEncoded
    @POST("QuestionAnswer/GetQuestionList")
    Observable<QuestionListBean> getQuestionList(@FieldMap Map<String,String> map);

    //获取问卷调查的问题所有列表
    @FormUrlEncoded
    @POST("User/GetQuestionnaireQuestions")
    Observable<QuestionsBean> GetQuestionnaireQuestions(@FieldMap Map<String,String> map);
    //提交问卷结果
    @FormUrlEncoded
    @POST("User/InsertQuestionnaireResults")
    Observable<CommonBean> InsertQuestionnaireResults(@FieldMap Map<String,String> map);

    //获取K币总数
    @FormUrlEncoded
    @POST("Topic/GetKCoinSum")
    Observable<RegistCommentBean> GetKCoinSum(@FieldMap Map<String,String> map);

    //同盾反欺诈校验
    @FormUrlEncoded
    @POST("Member/TDAntifraudInvoke")
    Observable<TongDunBean> togetTongdunBlackcode(@FieldMap Map<String,String> map);

    //优惠券兑换列表
    @FormUrlEncoded
    @POST("Deal/getcardmoneycoupons")
    Observable<VoucherExBean> GetCardMoneyCoupons(@FieldMap Map<String,String> map);


    //绿币兑换优惠券
    @FormUrlEncoded
    @POST("Deal/greencoinchangenew")
    Observable<ConvertMessageBean> GreenCoinChangeNew(@FieldMap Map<String,String> map);


    //获取首页广告banner
    @FormUrlEncoded
    @POST("other/GetAdBanner")
    Observable<AdBannerBean> GetAdBanner(@FieldMap Map<String,String> map);

    //获取服务信息
    @FormUrlEncoded
    @POST("Other/GetService")
    Observable<IndexServiceBean> GetService(@FieldMap Map<String,String> map);

    //获取我的发票抬头
    @FormUrlEncoded
    @POST("Invoice/GetInvoiceDrawerInfo")
    Observable<InvoiceDrawerInfo> GetInvoiceDrawerInfo(@FieldMap Map<String,String> map);



    //获取生活资讯
    @FormUrlEncoded
    @POST("Other/GetCommunity")
    Observable<IndexCommunityBean> GetCommunity(@FieldMap Map<String,String> map);

    //发送开票邮件
    @FormUrlEncoded
    @POST("Invoice/SendInvoicingMail")
    Observable<CommonBean> SendInvoicingMail(@FieldMap Map<String,String> map);

    //提交开票信息
    @FormUrlEncoded
    @POST("Invoice/OpenInvoicing")
    Observable<OpenInvoiceBean> OpenInvoicing(@FieldMap Map<String,String> map);

    //得到发票详情
    @FormUrlEncoded
    @POST("Invoice/GetInvoicingDetail")
    Observable<InvoiceDetailInfo> GetInvoicingDetail(@FieldMap Map<String,String> map);

    //搜索发票信息
    @FormUrlEncoded
    @POST("Invoice/SearchInvoiceInfo")
    Observable<VoiceSearchBean> SearchInvoiceInfo(@FieldMap Map<String,String> map);

    //获取电子账单的发票列表
    @FormUrlEncoded
    @POST("Invoice/GetInvoiceInfoByCardNo")
    Observable<InvoiceElecBean> GetInvoiceInfoByCardNo(@FieldMap Map<String,String> map);

    // 获取普通发票的发票列表
    @FormUrlEncoded
    @POST("Invoice/GetCommonInvoiceListNew")
    Observable<VoiceItemBean> GetCommonInvoiceListNew(@FieldMap Map<String,String> map);

    //我的优惠券列表
    @FormUrlEncoded
    @POST("User/GetMyCouponsList")
    Observable<MyVoucherBean> GetMyCouponsList(@FieldMap Map<String,String> map);

    //领取现金优惠券
    @FormUrlEncoded
    @POST("User/GetCashCoupon")
    Observable<CommonBean> GetCashCoupon(@FieldMap Map<String,String> map);

    //意见反馈（带图片）
    @Multipart
    @POST("Other/addFeedback")
    Observable<CommonBean> feedbackpicture(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //修改朋友个人的个性签名
    @FormUrlEncoded
    @POST("Moments/ModifyMemberExtendInfo")
    Observable<CommonBean> ModifyMemberExtendInfo(@FieldMap Map<String,String> map);

    //待点评数量
    @FormUrlEncoded
    @POST("Topic/GetRegistCommentCount")
    Observable<RegistCommentBean> GetRegistCommentCount(@FieldMap Map<String,String> map);

    //校验员工信息
    @FormUrlEncoded
    @POST("User/GetEmployeeInfo")
    Observable<GetEmployeeNameBean> GetEmployeeInfo(@FieldMap Map<String,String> map);

    //获取礼品卡信息
    @FormUrlEncoded
    @POST("User/GetGiftCardInfo")
    Observable<GiftCardInfoBean> GetGiftCardInfo(@FieldMap Map<String,String> map);

    //自助选房功能
    @FormUrlEncoded
    @POST("AbUser/GetSelfHelpChooseRoom")
    Observable<AutoChooseRoomBean> autoChooseRoom(@FieldMap Map<String,String> map);

    //判断是否支持人脸识别
    @FormUrlEncoded
    @POST("User/CheckIsSupportFaceCheck")
    Observable<CheckIsSupportFaceCheckBean> checkIsSupportFaceCheck(@FieldMap Map<String,String> map);

    //获取人脸参数
    @FormUrlEncoded
    @POST("User/GetFaceCheckParameter")
    Observable<GetFackCheckReturnBean> getFaceCheckParam(@FieldMap Map<String,String> map);

    //获取出行助手列表
    @FormUrlEncoded
    @POST("AbUser/GetTravelAssistantList")
    Observable<TravelAssistantListBean> GetTravelAssistantList(@FieldMap Map<String,String> map);

    //获取附近酒店列表
    @FormUrlEncoded
    @POST("Search/GetNearHotelList")
    Observable<TvNearbyHotealBean> GetNearHotelList(@FieldMap Map<String,String> map);

    //搜索酒店列表
    @FormUrlEncoded
    @POST("Search/GetHotelList")
    Observable<SearchHotelBean> GetHotelList(@FieldMap Map<String,String> map);

    //获取会员卡信息
    @FormUrlEncoded
    @POST("User/getMembershipCardInfo")
    Observable<MemberCardBean> getMembershipCardInfo(@FieldMap Map<String,String> map);

    //升级会员卡类型
    @FormUrlEncoded
    @POST("User/UpgradeMemberCardKind")
    Observable<MemberCardBean> UpgradeMemberCardKind(@FieldMap Map<String,String> map);

    //判读是否可以升级
    @FormUrlEncoded
    @POST("User/JudgeIsCanUpgrade")
    Observable<MemberCardTypeBean> JudgeIsCanUpgrade(@FieldMap Map<String,String> map);


    //是否输入了邀约人和邀约人员工信息
    @FormUrlEncoded
    @POST("Agent/CheckHasBindAgentNo")
    Observable<AgentIsBindBean> CheckHasBindAgentNo(@FieldMap Map<String,String> map);

    //进行邀约人校验和验证
    @FormUrlEncoded
    @POST("Agent/CheckAgentNo")
    Observable<AgentCheckBean> CheckAgentNo(@FieldMap Map<String,String> map);

    //校验邀约人的员工邮箱地址
    @FormUrlEncoded
    @POST("Agent/CheckAgentEmailSuffix")
    Observable<CommonBean> CheckAgentEmailSuffix(@FieldMap Map<String,String> map);

    //绑定邀约人信息
    @Multipart
    @POST("Agent/BindMyAgentNo")
    Observable<CommonBean> BindMyAgentNo(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //会员卡升级里面是否存在邀约人信息
    @FormUrlEncoded
    @POST("Agent/GetMyAgentDetail")
    Observable<MyAgentDetailBean> GetMyAgentDetail(@FieldMap Map<String,String> map);

    //获取会员卡详情信息
    @FormUrlEncoded
    @POST("User/GetMemberUpgradeList")
    Observable<MemberCardDetailBean> GetMemberUpgradeList(@FieldMap Map<String,String> map);

    //评论界面数据
    @FormUrlEncoded
    @POST("Topic/GetRegistCommentList")
    Observable<ToReviewBean> togetwaitcommentlist(@FieldMap Map<String,String> map);

    //获取订单账务信息
    @FormUrlEncoded
    @POST("AbUser/getOrderAccounts")
    Observable<RetreatRoomBean> togetaccountinfo(@FieldMap Map<String,String> map);

    //自助退房功能
    @FormUrlEncoded
    @POST("AbUser/SelfHelpLeaveRoom")
    Observable<CommonBean> tosuregiveawayhotel(@FieldMap Map<String,String> map);

    //修改手机号时进行验证旧手机号
    @FormUrlEncoded
    @POST("AbUser/VerifyOldCardPhone")
    Observable<CommonBean> tovaliadateoldphone(@FieldMap Map<String,String> map);

    //修改手机号码
    @FormUrlEncoded
    @POST("AbUser/UpdateCardPhoneNo_V2")
    Observable<CommonBean> toupdatephone(@FieldMap Map<String,String> map);

    //查看版本更新
    @FormUrlEncoded
    @POST("Start/versionCheck")
    Observable<VersionCheckBean> togetnewversion(@FieldMap Map<String,String> map);

    //更新姓名
    @FormUrlEncoded
    @POST("Member/changeUserInfo")
    Observable<LoginBean> tosavemembername(@FieldMap Map<String,String> map);

    //发送验证码
    @FormUrlEncoded
    @POST("Member/SendValidateCode")
    Observable<PhoneVerifySmsBean> togetphonevalidate(@FieldMap Map<String,String> map);

    //第三方用手机注册账户
    @FormUrlEncoded
    @POST("User/isRegistrationNew_v280")
    Observable<PersonBean> isRegistrationNew_v280(@FieldMap Map<String,String> map);

    //会员权益
    @FormUrlEncoded
    @POST("Member/GetMember_Interests")
    Observable<MemberInterestBean> GetMember_Interests(@FieldMap Map<String,String> map);

    //支付后是否可抽奖
    @FormUrlEncoded
    @POST("Hotel/IsRewardCoupon")
    Observable<GetSendBean> IsRewardCoupon(@FieldMap Map<String,String> map);

    //获取酒店优惠券抽奖信息
    @FormUrlEncoded
    @POST("Hotel/GetRewardCoupon")
    Observable<PayDrawPriseBean> todrawprize(@FieldMap Map<String,String> map);

    // 获取支付宝支付参数
    @FormUrlEncoded
    @POST("Alipay/Alipay_GetRequestParam_V2")
    Observable<AliBagPayResBean> togetalipayparame(@FieldMap Map<String,String> map);

    // 获取微信支付参数
    @FormUrlEncoded
    @POST("WXPay/WXpay_GetPayRequestParamAndroid")
    Observable<WXpayBean> togetweixinpay(@FieldMap Map<String, String> map);

    //一网通储值卡充值结果校验
    @FormUrlEncoded
    @POST("NetcomPayment/NetcomPay_VerifyCom")
    Observable<VerStorePayYiWanTongBean> verStorePayYiWanTong(@FieldMap Map<String,String> map);

    //一网通储值卡充值请求
    @FormUrlEncoded
    @POST("PayCard/StoredPayRechargeRequest_NetCom")
    Observable<StorePayYiWanTongBean> storePayYiWanTong(@FieldMap Map<String,String> map);

    // 支付宝验证接口
    @FormUrlEncoded
    @POST("Alipay/Alipay_VerifyParam")
    Observable<CommonBean> togetalipaycallback(@FieldMap Map<String,String> map);

    //续住订单列表
    @FormUrlEncoded
    @POST("AbUser/getResvChildOrders")
    Observable<OrderContinueBean> togetcontinueorder(@FieldMap Map<String,String> map);

    /**
     * Posts the caller's form fields to Hotel/CreateOrder_Extension and parses the reply as
     * ContinueCreateOrderBean. It sits with togetcontinueorder, togetagaincontinueorder,
     * togethistoryorder and todeletecontinueorder, which list, fetch and cancel the same kind of
     * extension order. Because the Observable sends a fresh POST on every subscription,
     * resubscribing or adding a retry operator repeats the create request itself. A null key or
     * value in the map fails before anything is sent.
     */
    @FormUrlEncoded
    @POST("Hotel/CreateOrder_Extension")
    Observable<ContinueCreateOrderBean> tocreatecontinueorder(@FieldMap Map<String,String> map);

    /**
     * Posts the caller's form fields to AbUser/getOrderListNew and parses the reply as
     * OrderListBean. The same AbUser group also serves tocancleorder, todeleteorderlist and
     * togetwaitcommentlistnum. Nothing is sent until the returned Observable is subscribed to, and
     * each subscription sends a new request, so a screen that refreshes can subscribe again to
     * reload the list.
     */
    @FormUrlEncoded
    @POST("AbUser/getOrderListNew")
    Observable<OrderListBean> togetorderlist(@FieldMap Map<String,String> map);

    //得到续住订单
    @FormUrlEncoded
    @POST("AbUser/GetResvExtensionOrderByNo")
    Observable<ContinueCreateHistoryOrderBean> togetagaincontinueorder(@FieldMap Map<String,String> map);

    //发送订单取消
    @FormUrlEncoded
    @POST("AbUser/cancelOrder")
    Observable<CommonBean> tocancleorder(@FieldMap Map<String,String> map);

    //续住历史订单
    @FormUrlEncoded
    @POST("AbUser/GetResvExtensionOrderHis")
    Observable<HistoryContinueOrderBean> togethistoryorder(@FieldMap Map<String,String> map);

    //删除续住历史订单
    @FormUrlEncoded
    @POST("AbUser/CancelResvExtetionOrder")
    Observable<CommonBean> todeletecontinueorder(@FieldMap Map<String,String> map);

    //获取当天的早餐券列表
    @FormUrlEncoded
    @POST("BreakfastReservation/GetCurentDayBreakfast")
    Observable<TicketOrderBean> togettoaaybrekfastlist(@FieldMap Map<String,String> map);

    //删除早餐券接口
    @FormUrlEncoded
    @POST("BreakfastReservation/DeleteBreakfastTicket")
    Observable<CommonBean> DeleteBreakfastTicket(@FieldMap Map<String,String> map);

    //常用卡号的获取
    @FormUrlEncoded
    @POST("Coupons/GetBankCardInfo")
    Observable<WithdrawBankHistoryBean> getbankhistorylist(@FieldMap Map<String,String> map);

    //统计App下载次数
    @FormUrlEncoded
    @POST("User/AppDownloadCount")
    Observable<CommonBean> AppDownloadCount(@FieldMap Map<String,String> map);

    //会议室城市列表
    @FormUrlEncoded
    @POST("MeetRoom/GetMeetRoomCityInfo")
    Observable<BoardRoom_CityListBean> GetMeetRoomCityInfo(@FieldMap Map<String,String> map);

    //会议室详情
    @FormUrlEncoded
    @POST("MeetRoom/GetMeetRoomDetail")
    Observable<BoardDescripeBean> GetMeetRoomDetail(@FieldMap Map<String,String> map);

    //会议室酒店列表
    @FormUrlEncoded
    @POST("MeetRoom/GetMeetRoomHotelList")
    Observable<SearchHotelBoardBean> GetMeetRoomHotelList(@FieldMap Map<String,String> map);

    //酒店的会议室列表
    @FormUrlEncoded
    @POST("MeetRoom/GetMeetRoomList")
    Observable<BoardHotelDetailBean> GetMeetRoomList(@FieldMap Map<String,String> map);

    //商户优惠券列表
    @FormUrlEncoded
    @POST("MerChant/GetMerchantCouponList")
    Observable<MerchantCouponListBean> GetMerchantCouponList(@FieldMap Map<String,String> map);

    //根据卡号获取储值卡信息
    @FormUrlEncoded
    @POST("payCard/GetStoredCardInfoByCardNo")
    Observable<IsOpenStoreCardDeatailBean> GetStoredCardInfoByCardNo(@FieldMap Map<String,String> map);

    //是否有京东支付立减
    @FormUrlEncoded
    @POST("Hotel/IsJDPayReduce")
    Observable<JDPayReduceBean> IsJDPayReduce(@FieldMap Map<String,String> map);

    //添加酒店周边点评（带图片）
    @Multipart
    @POST("Merchant/addMerchantComment")
    Observable<CommonBean> addhotelsurroundcomment(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //获取筛选列表
    @FormUrlEncoded
    @POST("Hotel/GetScreeningList")
    Observable<SalesBean> getAllSales(@FieldMap Map<String,String> map);

    //每日推荐商品
    @POST("getDailyRecommend")
    Observable<HotSaleGoodBean> getHotSaleGood();

    //获取酒店早餐价格
    @FormUrlEncoded
    @POST("Hotel/GetHotelBreakfastPrice")
    Observable<GetbPriceBean> getHotelBreakfastPrice(@FieldMap Map<String,String> map);

    //钟点房活动详情
    @FormUrlEncoded
    @POST("LeisureRoom/getLeisureHotelActiveDetailNew")
    Observable<LeisureHotelDetailBean> getLeisureHotelActiveDetailNew(@FieldMap Map<String,String> map);

    //酒店周边详情
    @FormUrlEncoded
    @POST("hotel/GetHotelPeripheryDetail")
    Observable<HotelSurroundBeanNew> getNewSurroundList(@FieldMap Map<String,String> map);

    //获取支持的支付方式
    @FormUrlEncoded
    @POST("Other/GetPaymentTypeInfos")
    Observable<GetSupportPayTypeNethelper.SupportPayTypeBean> getPayTypes(@FieldMap Map<String,String> map);

    //更换手机号
    @FormUrlEncoded
    @POST("User/PhoneChange")
    Observable<PhoneChangeBean> phoneChange(@FieldMap Map<String,String> map);

    //添加储值卡支付日志
    @FormUrlEncoded
    @POST("payCard/AddStoredCardPaymentLog")
    Observable<AlipayLogNetHelper.AliLogParse> storePayLog(@FieldMap Map<String,String> map);

    //客房服务订单再次呼叫
    @FormUrlEncoded
    @POST("ServiceOrder/ServiceOrderOperation")
    Observable<CommonBean> toagaincall(@FieldMap Map<String,String> map);

    //创建客房服务订单
    @FormUrlEncoded
    @POST("ServiceOrder/Create_ServiceOrder")
    Observable<CallBean> tocallroomservice(@FieldMap Map<String,String> map);

    //删除订单
    @FormUrlEncoded
    @POST("AbUser/deleteOrderByParentResvNo")
    Observable<CommonBean> todeleteorderlist(@FieldMap Map<String,String> map);

    //酒店商品信息
    @FormUrlEncoded
    @POST("Hotel/GetHotelGoods")
    Observable<BeautyBean> togetbeautyinfo(@FieldMap Map<String,String> map);

    //获取一网通支付参数
    @FormUrlEncoded
    @POST("NetcomPayment/NetcomPay_GetRequestParam")
    Observable<CmbParamBean> togetcmbappid(@FieldMap Map<String,String> map);

    //朋友圈消息列表
    @FormUrlEncoded
    @POST("Moments/GetMomentsMessageList")
    Observable<FriendCircleData> togetfriendcircletopiclist(@FieldMap Map<String,String> map);

    //支付宝通用支付结果校验
    @FormUrlEncoded
    @POST("Alipay/Alipay_VerifyCommParam")
    Observable<CommonBean> togetgivealipaycallback(@FieldMap Map<String,String> map);

    //获取房费支付宝支付参数
    @FormUrlEncoded
    @POST("Alipay/Alipay_GetPayRoomParam")
    Observable<AliBagPayResBean> togetgivewayalipaypararm(@FieldMap Map<String,String> map);

    //获取房费微信支付参数
    @FormUrlEncoded
    @POST("WXPay/WXpay_GetPayRoomParamAndroid")
    Observable<WXpayBean> togetgiveweixinpay(@FieldMap Map<String,String> map);

    //客房服务历史列表
    @FormUrlEncoded
    @POST("ServiceOrder/ServiceOrderSearch")
    Observable<HistoryCallBean> togethistoryroomlist(@FieldMap Map<String,String> map);

    //酒店介绍与设施
    @FormUrlEncoded
    @POST("Hotel/getHotelIntroduce")
    Observable<HotelDescriptionBean> togethoteldeviceinfo(@FieldMap Map<String,String> map);

    //酒店详情（新客部分）
    @FormUrlEncoded
    @POST("Hotel/GetHotelNewGuestPartDetail")
    Observable<HotelDetailsBean> togethotelnewmemberlist(@FieldMap Map<String,String> map);

    //酒店周边点评列表
    @FormUrlEncoded
    @POST("Merchant/GetCommentList")
    Observable<HotelSurroundCommentlistBean> togethotelsurroundcommentlist(@FieldMap Map<String,String> map);

    //酒店周边详情
    @FormUrlEncoded
    @POST("Merchant/GetSurroundingDetail")
    Observable<HotelSurroundDetailBean> togethotelsurrounddetail(@FieldMap Map<String,String> map);

    //酒店周边列表
    @FormUrlEncoded
    @POST("MerChant/GetSurroundingList")
    Observable<HotelSurroundBean> togethotelsurroundlist(@FieldMap Map<String,String> map);

    //我的收藏
    @FormUrlEncoded
    @POST("Favor/getFavorites")
    Observable<HotelCollectBean> togetmycollect(@FieldMap Map<String,String> map);

    //客房服务项目列表
    @FormUrlEncoded
    @POST("ServiceOrder/GetRoomServiceItems")
    Observable<RoomServiceListBean> togetservicelist(@FieldMap Map<String,String> map);

    //订单数量
    @FormUrlEncoded
    @POST("AbUser/getOrderCount")
    Observable<WaitOrderNumBean> togetwaitcommentlistnum(@FieldMap Map<String,String> map);

    //储值卡支付
    @FormUrlEncoded
    @POST("PayCard/StoredCardPay_Comm")
    Observable<ToStorePayBean> togiveorderpay(@FieldMap Map<String,String> map);

    //插入支付日志
    @FormUrlEncoded
    @POST("Hotel/insertPaymentLogNew_v240")
    Observable<CommonBean> toinsertpaylog(@FieldMap Map<String,String> map);

    //插入储值卡支付日志
    @FormUrlEncoded
    @POST("Hotel/insertPaymentLogNew_v240")
    Observable<InsertStoreCardPayLogBean> toinsertstorecardpaylog(@FieldMap Map<String,String> map);

    //酒店详情（静态部分）
    @FormUrlEncoded
    @POST("Hotel/GetHotelStaticPartDetail")
    Observable<HttpResult<HotelDetailsBean.ResponseData>> toselecthoteldetail(@FieldMap Map<String,String> map);

    //确认客房服务完成
    @FormUrlEncoded
    @POST("ServiceOrder/ServiceOrderOperation")
    Observable<CommonBean> tousurecallsuccess(@FieldMap Map<String,String> map);

    //一网通支付结果校验
    @FormUrlEncoded
    @POST("NetcomPayment/NetcomPay_VerifyParam")
    Observable<CommonBean> toveriycmbparam(@FieldMap Map<String,String> map);

    //发布朋友圈内容（文字、位置、话题和图片压缩包）
    @Multipart
    @POST("Moments/PostMoments")
    Observable<HttpResult> uploadPicture(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
}
