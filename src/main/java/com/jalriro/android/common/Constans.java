/*
 * Holds every server address as a constant built at class load from one root. It also holds the
 * mutable static state through which screens pass dates, city, keyword, location and payment
 * details to each other. The addresses are concatenated from SERVER and H5URL in declaration
 * order, so any new address must come after them. The state fields are plain public statics with
 * no locking and no persistence: they start from the defaults shown whenever the process starts,
 * and any code may overwrite them. initCachePath is the one method; it resolves the image cache
 * under the application's cache directory.
 */
package com.jalriro.android.common;

import java.io.File;

import com.jalriro.android.activity.JalriRoApplication;

/**
 * 全局常量与页面间共享的状态.
 * <p>
 * The app's servers are a setting: the Java system property {@code jalriro.server} (default
 * {@code http://127.0.0.1:18080/}) is the root of every address of the app's own servers below.
 * {@link #NEWURL} is {@code <server>api/}, {@link #URL} is {@code <server>old/}, the H5 pages are
 * under {@code <server>h5/}, brand images under {@code <server>img/brand/} and the weather query
 * under {@code <server>weather/}. The property is read once, when this class is loaded.
 * <p>
 * The remaining fields are state that one screen sets and another reads (dates, city, keyword,
 * location), request and result codes, and keys.
 */
public class Constans {

	/** System property naming the root of the app's servers. */
	private static final String SERVER_PROPERTY = "jalriro.server";
	/** Root used when the property is not set. */
	private static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";

	/**
	 * Static fields initialize in declaration order, so this field and H5URL must stay above every
	 * address built from them.
	 */
	private static final String SERVER = serverRoot();
	/**
	 * serverRoot guarantees a trailing slash, so page paths below are appended with no separator
	 * of their own.
	 */
	private static final String H5URL = SERVER + "h5/";

	/** 当前接口根地址 (also Retrofit's base URL); ends with "/". */
	public static final String NEWURL = SERVER + "api/";
	/** 旧接口根地址; ends with "/". */
	public static final String URL = SERVER + "old/";

	/** 品牌图片地址: + brand + ".png". */
	public static final String HOSTBRANDURL = SERVER + "img/brand/";
	/** 天气查询: + the urlencoded query. */
	public static final String WeatherRequestUrl = SERVER + "weather/Query?q=";
	/** 本机公网 IP 查询 (sohu cityjson 格式, 注册用; taobao getIpInfo 格式, 快捷登录用). */
	public static final String UrlIpCity = SERVER + "ip/cityjson?ie=utf-8";
	public static final String UrlIpInfo = SERVER + "ip/getIpInfo.php?ip=myip";
	/** 旧推送服务 (PushReceiver): + "token" / "push". */
	public static final String UrlAndroidPush = SERVER + "androidpush/";
	/** 静态地图图片 (行程助手酒店位置): + "?width=..&center=..". */
	public static final String MapStaticImageUrl = SERVER + "img/staticimage";
	/** 酒店 WiFi 认证门户: + "?FunName@ncAppCheck&..". */
	public static final String WifiPortalUrl = SERVER + "wifi/pronline/Msg";
	/** 快的打车 H5 页面: + "?source=..&longitude=..". */
	public static final String KuaidiTaxiUrl = H5URL + "taxi/index.htm";
	/** 小程序码图片 (form: HotelCode, CardNo, ActivityCode). */
	public static final String SmallProgramCode = NEWURL + "Hotel/GetSmallProgramCode";

	// H5 pages
	/** 自助选房: + "resv=..&hotelcode=..&cardNo=..&sign=..". */
	public static final String UrlChooseRoom = H5URL + "ChooseRoom/Index?";
	/** 代金券规则说明. */
	public static final String UrlCouponRules = H5URL + "Coupon/Rules";
	/** 企业认证 / 企业邀请: + userId. */
	public static final String UrlEnterprise = H5URL + "Enterprise/Index?userId=";
	/** 同事邀请: + agentNo + "&shareId=" + userId. */
	public static final String UrlEnterpriseColleague = H5URL + "Enterprise/Colleague?agentNo=";
	/** 绿币商城秒杀. */
	public static final String UrlGreenShopSpike = H5URL + "GreenShop/Spike";
	/** 绿币商城登录: + urlencoded ShopDesEncrypt params + "&url=" + target page. */
	public static final String UrlGreenShopSpikeDetail = H5URL + "GreenShop/Login?params=";
	/** 钱包支付: + urlencoded DES("cardNo|server time") + "&source=android". */
	public static final String UrlWalletPay = H5URL + "Pay/Index?userInfo=";
	/** 首页绿币商城商品 (JSON). */
	public static final String UrlIndexGreenShop = H5URL + "GreenShop/IndexGoods";
	/** 商城热卖商品: 图片 + main picture; 详情页 + goods id. */
	public static final String UrlShopImage = SERVER + "img/shop/";
	/**
	 * Unlike the H5 pages, the goods detail page hangs directly off the server root. The goods id
	 * is appended right after "id=".
	 */
	public static final String UrlShopGoods = SERVER + "shop/mobile1/common/goodsDetails.html?id=";
	/** 新品牌介绍: + brand id. */
	public static final String UrlIndexBrandNew = H5URL + "Brand/New?brandId=";
	/** 老品牌介绍: + brand id. */
	public static final String UrlIndexBrandOld = H5URL + "Brand/Old?brandId=";
	/** 签到. */
	public static final String UrlIndexSign = H5URL + "Member/Sign";
	/** 机票用车 */
	public static final String UrlPlaneAndCar = H5URL + "Travel/PlaneAndCar";
	/** 行程服务 */
	public static final String UrlTripService = H5URL + "Travel/Index";
	/** 会员码: + userId. */
	public static final String UrlMemberCode = H5URL + "Member/Code?userId=";
	/** 我的红包: + urlencoded DES userId. */
	public static final String UrlRedPacket = H5URL + "Member/RedPacket?userId=";
	/** 会员手册: + "?userId=..&sign=..&cardKind=..". */
	public static final String UrlMemberHandbook = H5URL + "Member/Handbook";
	/** 新店开业: + "osversion=..&cityId=..&userId=..". */
	public static final String UrlNewOpening = H5URL + "Hotel/NewOpening?";
	/** 隐私政策. */
	public static final String UrlRegPrivacy = H5URL + "Regist/Privacy";
	/** 服务条款. */
	public static final String UrlRegServicesNew = H5URL + "Regist/Services";
	/** 预订抽奖: + "?userId=". */
	public static final String UrlReservationDraw = H5URL + "Reservation/Draw";
	/** 邀请好友关注微信. */
	public static final String UrlScanCompetition = H5URL + "Member/ScanCompetition";
	/** 代金券码: + id + "&type=1&userId=..". */
	public static final String UrlVoucherCode = H5URL + "Voucher/Code?id=";
	/** 看房: + "cardNo=..&hotelCode=..". */
	public static final String VISRTROOMURL = H5URL + "Hotel/VisitRoom?";
	/** 离店赚K币. */
	public static final String LEAVEHOTELWINKCOINSURL = H5URL + "Member/LeaveHotelWinCoins";

	// 渠道与密钥
	/** 请求头 sourceId. */
	public static final String SOURCE_ID = "2";
	/** 请求头 MOBSource (cps渠道码). */
	public static final String Variouschannels = "AC0014";
	/** 权限说明版本; a new value asks every user again. */
	public static final String PERMISSIONSUPDATE = "1";
	/** 同盾设备指纹. */
	public static String BLACKBOX = "";
	/**
	 * Fixed strings compiled into the class; unlike the addresses, the server property does not
	 * change them.
	 */
	public static final String DiDiAppKey = "didi_jalriro_app";
	public static final String DiDiSecret = "didi_jalriro_secret";
	public static final String WeatherUid = "jalriro";
	public static final String WeatherAppId = "jalriro_android";
	/** CPS 加密密钥. */
	public static final String LVSecret = "lvcps518";

	// 请求码 / 结果码
	/** 登录注册成功的结果码. */
	public static final int LOGINREGISTRESULTCODE = 1111;
	/**
	 * A screen can tell results apart only while these request codes stay distinct from one
	 * another.
	 */
	public static final int HOTELDETAILREQUESTCODE = 1010;
	public static final int CITYLISTREQUESTCODE = 1011;
	public static final int ACTIVITYMSG = 1012;

	// 城市与关键字
	public static String CITYID = "226";
	/**
	 * Default city until a screen overwrites it. CITYID and CITYNAME should be changed together,
	 * since nothing here keeps them in step.
	 */
	public static String CITYNAME = "上海";
	/**
	 * Empty means nothing has been chosen. The last writer wins, and nothing is synchronized.
	 */
	public static String CHOOSEKEYWORD = "";
	public static String CHOOSEKEYID = "";
	public static String CHOOSEBAIDUKEYWORD = "";
	public static String KEYWORDS_LATITUDE = "";
	public static String KEYWORDS_LONGITUDE = "";

	// 定位 (请求头)
	public static String KEYWORDS_LATITUDE_NEARBY = "";
	public static String KEYWORDS_LONGITUDE_NEARBY = "";
	public static String KEYWORDS_DATE_NEARBY = "";
	public static String KEYWORDS_CITY_NEARBY = "";

	// 全日房入住 / 离店 (yyyy/MM/dd, parts, week, nights)
	public static String CHECKINTIME = "";
	/**
	 * The year, month, day and week parts are stored separately and are never derived from
	 * CHECKINTIME here, so whoever changes the date must update all of them.
	 */
	public static String CHECKINTIMEYEAR = "";
	public static String CHECKINTIMEMONTH = "";
	public static String CHECKINTIMEDAY = "";
	public static String CHECKINTIMEWEEK = "";
	public static String CHECKOUTTIME = "";
	public static String CHECKOUTTIMEYEAR = "";
	public static String CHECKOUTTIMEMONTH = "";
	public static String CHECKOUTTIMEDAY = "";
	public static String CHECKOUTTIMEWEEK = "";
	/**
	 * Night count as text, read by Utils.showCheckOutTime. Values above 15 select the last row,
	 * and text that is not a number selects the first.
	 */
	public static String CHECKOUTDAYS_ITEM = "1";
	public static String CHECKOUTTIMES_ITEM = "1";
	public static String CHECKOUTTIME_BREAKFAST = "";

	// 凌晨房
	public static String NIGHTCHECKINDATE = "";
	public static String NIGHTCHECKINDATEY = "";
	public static String NIGHTCHECKINDATEM = "";
	public static String NIGHTCHECKINDATED = "";
	public static String NIGHTCHECKINDATEE = "";
	public static String NIGHTCHECKOUTDATE = "";
	public static String NIGHTCHECKOUTDATEY = "";
	public static String NIGHTCHECKOUTDATEM = "";
	public static String NIGHTCHECKOUTDATED = "";
	public static String NIGHTCHECKOUTDATEE = "";
	/**
	 * One night by default, in the same text form as CHECKOUTDAYS_ITEM.
	 */
	public static String NIGHTCHECKOUTDAYS_ITEM = "1";

	// 钟点房
	public static String LEISURECHECKINDATE = "";
	public static String LEISURECHECKINDATEY = "";
	public static String LEISURECHECKINDATEM = "";
	public static String LEISURECHECKINDATED = "";
	public static String LEISURECHECKINDATEE = "";
	public static String LEISURECHECKINTIME = "";
	/** 钟点房时长 (小时). */
	public static String LEISURECHECKINDATEHS = "";
	public static String LEISUREFROM = "";
	/** 钟点房最少预订小时数. */
	public static int MINTIME = 4;

	// 会议室
	public static String BOARDCHECKINDATE = "";
	public static String BOARDCHECKINDATEY = "";
	public static String BOARDCHECKINDATEM = "";
	public static String BOARDCHECKINDATED = "";
	public static String BOARDCHECKINDATEE = "";
	public static String BOARDYMDSTART = "";
	public static String BOARDYMDSTEND = "";

	// 其他页面状态
	/** 行程助手的入住状态 ("0" 未入住). */
	public static String CheckInState = "0";
	/**
	 * These flags start false on every process start, because statics are not saved anywhere.
	 */
	public static boolean isRegistration = false;
	public static boolean isSmallGoodsPay = false;
	/** 壹万通支付的订单号与金额. */
	public static String mResvNoYiWanTong = "";
	/**
	 * The amount is kept as text next to the order number. Both start empty and are never cleared
	 * in this class.
	 */
	public static String mTPriceYiWanTong = "";

	/**
	 * 图片缓存路径, ending with a separator: "images/" in the app's cache dir.
	 */
	public static String initCachePath() {
		// Falls back to the JVM temp directory when getAppContext returns null. The path is worked
		// out on each call, not cached.
		File base = JalriRoApplication.getAppContext() != null
				? JalriRoApplication.getAppContext().getCacheDir()
				: new File(System.getProperty("java.io.tmpdir"));
		// Only builds the path and never creates the directory. The trailing separator lets
		// callers append a file name directly.
		return new File(base, "images").getAbsolutePath() + File.separator;
	}

	/**
	 * Private and called only to initialize SERVER, so changing the property after class load has
	 * no effect.
	 */
	private static String serverRoot() {
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		// getProperty's default covers only an unset property, so a blank value that is set
		// explicitly also falls back here.
		if (server == null || server.trim().length() == 0) {
			server = DEFAULT_SERVER;
		}
		server = server.trim();
		// Ensures exactly one trailing slash for every concatenation above: "abc" becomes "abc/",
		// and "abc/" stays as it is.
		return server.endsWith("/") ? server : server + "/";
	}
}
