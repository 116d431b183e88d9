/*
 * Builds the Retrofit client behind KosMosService, using Gson for bodies and RxJava Observables
 * for calls. All instances share one static OkHttpClient created under double-checked locking, so
 * whichever constructor runs first fixes the client for the whole process. The no-arg path gives
 * 20-second timeouts and a 100 MiB disk cache. The Context path gives 60-second timeouts and
 * stamps a set of common headers on every online request. getInstance keeps one lazily created
 * instance built through the Context path. Offline requests are forced to the cache, and logged
 * osversion header lines are masked.
 */
package com.jalriro.android.Retrofit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jalriro.android.activity.JalriRoApplication;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoCommonHelper;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.MyTool;
import com.jalriro.android.tools.NetUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;

public class RetrofitManager {
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;//离线缓存保留2天
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;

    private Retrofit retrofit;
    /**
     * Shared by every RetrofitManager, and only the first getOkHttpClient call of either kind
     * builds it. volatile lets the unlocked null test see a fully built client when another thread
     * created it.
     */
    private static volatile OkHttpClient sOkHttpClient;
    /**
     * Singleton slot filled by getInstance. Holding it keeps the first Context passed there
     * reachable for the life of the process.
     */
    private static volatile RetrofitManager retrofitManager;
    /**
     * Proxy created in each constructor; calls made through it run on the shared sOkHttpClient.
     */
    public KosMosService kosMosService;

    /**
     * Last value read by getVersionName. It stays empty if the first lookup fails, and it keeps
     * its previous value on any later failure.
     */
    String versionName = "";
    /**
     * Set only by the Context constructor, so it is null in instances made by the no-arg
     * constructor; getPassword reads it.
     */
    private Context context;
    private String headersParameters;
    private long headersTimestamp;
    String password = "";

    public void setHeadersParameters(String headersParameters) {
        this.headersParameters = headersParameters;
    }

    /**
     * Logs every line at error level under the tag RetrofitManager. A line whose start matches
     * osversion: (ignoring case) has its value replaced, because the Context client fills that
     * header from getPassword, which returns the stored login password.
     */
    private HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            String credentialHeader = "osversion:";
            // Example: the line "OsVersion: abc" matches because regionMatches is told to ignore
            // case here, and it is logged as "osversion: ██". A null message skips the check.
            if (message != null && message.regionMatches(true, 0, credentialHeader, 0, credentialHeader.length())) {
                message = credentialHeader + " ██";
            }
            Log.e("RetrofitManager", message);
        }
    });

    public RetrofitManager() {
        // BODY level logs request and response headers and bodies in full, which is why the logger
        // above masks one header.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Gets the cached 20-second client unless the Context overload built the shared client
        // earlier, in which case that client is reused.
        retrofit = new Retrofit.Builder()
                .baseUrl(KosMosService.URL)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        kosMosService = retrofit.create(KosMosService.class);
    }

    /**
     * 创建相关缓存
     */
    private OkHttpClient getOkHttpClient() {
        // Double-checked creation: the unlocked test skips the lock once the client exists, and
        // the test inside the lock stops two racing threads from each building one.
        if (sOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                // The Cache is made before the inner check, so a thread that loses the race builds
                // one that is then dropped. Its size is 1024*1024*100 = 104,857,600 bytes, stored
                // in the HttpCache folder under the app cache directory.
                Cache cache = new Cache(new File(JalriRoApplication.getAppContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                if (sOkHttpClient == null) {
                    // Interceptors run in the order they are added: the offline check first, then
                    // mLoggingInterceptor, then the HTTP logger. The HTTP logger therefore records
                    // the request after it may have been rewritten.
                    sOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    if (NetUtil.isNetworkAvailable()) {
                                        return chain.proceed(chain.request());
                                    } else {
                                        // Offline, FORCE_CACHE makes OkHttp answer only from the
                                        // cache. When nothing usable is cached, OkHttp returns a
                                        // 504 response instead of using the network.
                                        return chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                                    }
                                }
                            })
                            .addInterceptor(mLoggingInterceptor)
                            .addInterceptor(httpLoggingInterceptor)
                            .build();
                }
            }
        }
        // May return a client built by the Context overload instead, with that overload's timeouts
        // and headers.
        return sOkHttpClient;
    }

    /**
     * 请求的Header
     * @param context
     */
    public RetrofitManager(Context context) {
        // Context kept for getPassword. The header interceptor uses this Context and this instance
        // only if this call is the one that creates the shared client; otherwise the earlier
        // client and its captured Context are used.
        this.context = context;
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        retrofit = new Retrofit.Builder()
                .baseUrl(KosMosService.URL)
                .client(getOkHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        kosMosService = retrofit.create(KosMosService.class);
    }

    /**
     * 创建带公共请求头的客户端（不使用缓存）
     *
     * @param context
     */
    private OkHttpClient getOkHttpClient(final Context context) {
        // Same double-checked build as the no-arg overload, but the client built here gets no
        // cache.
        if (sOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                new Cache(
                        new File(JalriRoApplication.getAppContext().getCacheDir(), "HttpCache"),
                        1024 * 1024 * 100);
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    // Headers are computed per request, so the stored password,
                                    // version name and location fields are read fresh on each
                                    // call.
                                    if (NetUtil.isNetworkAvailable()) {
                                        // addHeader appends rather than replaces, so a header the
                                        // request already carries is sent twice. OkHttp rejects
                                        // null header values, so each helper here must return a
                                        // non-null string or the call fails with an exception.
                                        // screensize falls back to 480x800 when the screen
                                        // preferences hold no screenSize entry.
                                        Request request = chain.request()
                                                .newBuilder()
                                                .addHeader("weblogid", JalriRoCommonHelper.getWebLogId(context))
                                                .addHeader("screensize", context.getSharedPreferences("screen", Context.MODE_PRIVATE).getString("screenSize", "480x800"))// screenSize
                                                .addHeader("platform", "Android")                           //平台
                                                .addHeader("macAddress", JalriRoCommonHelper.getMacAddress(context))// MAC address
                                                .addHeader("clientVer", getVersionName(context))                                    //端的版本
                                                .addHeader("protocolVer", "1.2.0")                          //协议版本
                                                .addHeader("sourceId", Constans.SOURCE_ID)
                                                .addHeader("subSourceId", "Channel07")
                                                .addHeader("model", "")                                     //model
                                                .addHeader("carrier", "")                                   //运营商
                                                .addHeader("MOBSource", Constans.Variouschannels)                    //cps中渠道码，链接推广，该字段记录具体渠道码
                                                .addHeader("versionCode", "1")                              //客户端的版本号（数字用于升级）
                                                .addHeader("deviceId", MyTool.phoneDeviceId(context))       // 设备的唯一标示
                                                .addHeader("session", "1")                                  //登陆后的session_id.如果未登录传入1
                                                .addHeader("osversion", getPassword())
                                                .addHeader("latitude", Constans.KEYWORDS_LATITUDE_NEARBY)  //latitude
                                                .addHeader("longitude", Constans.KEYWORDS_LONGITUDE_NEARBY)// longiude
                                                .addHeader("timestamp", Constans.KEYWORDS_DATE_NEARBY)// timestamp
                                                .addHeader("address", Constans.KEYWORDS_CITY_NEARBY)// address
                                                .build();
                                        return chain.proceed(request);
                                    } else {
                                        // The offline branch adds none of the common headers.
                                        // Because this client has no cache, FORCE_CACHE can only
                                        // produce OkHttp's 504 response.
                                        return chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                                    }
                                }
                            })
                            .addInterceptor(mLoggingInterceptor)
                            .addInterceptor(httpLoggingInterceptor)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }

    /**
     * 请求访问quest和response拦截器
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetUtil.isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetUtil.isNetworkAvailable()) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * 日志拦截器，直接透传请求
     */
    private final Interceptor mLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            System.nanoTime();
            Response response = chain.proceed(request);
            System.nanoTime();
            return response;
        }
    };

    /**
     * 获取RetrofitManager实例
     *
     * @param context
     */
    public static RetrofitManager getInstance(Context context) {
        // Lazy creation without a lock: the first Context passed is kept, and later calls ignore
        // their argument and return the same instance.
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager(context);
        }
        return retrofitManager;
    }

    /**
     * 根据网络状况获取缓存的策略
     */
    @NonNull
    private String getCacheControl() {
        return NetUtil.isNetworkAvailable() ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    public void setHeadersTimestamp(long headersTimestamp) {
        this.headersTimestamp = headersTimestamp;
    }

    public String getPassword() {

        // Returns the stored login password, or an empty string when none is stored or it is
        // empty. The result also overwrites the password field. Example: getLoginPass returning
        // null yields "".
        if (LoginState.getLoginPass(context) != null && !LoginState.getLoginPass(context).equals("")) {
            password = LoginState.getLoginPass(context);
        } else {
            password = "";
        }

        return password;
    }

    public String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details. This lookup runs on every online request
            // made by the header interceptor.
            PackageInfo pkg = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the method returns whatever versionName held before, which is initially
            // the empty string.
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 用于获取HttpResult响应数据的方法
     *
     * @param <T>
     */
    public static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {


        /**
         * Unwraps the payload of an HttpResult. As a Func1, it can be passed to an Observable's
         * map to turn a stream of HttpResult<T> into a stream of T.
         */
        @Override
        public T call(HttpResult<T> httpResult) {
            return httpResult.getResponseData();
        }

    }


}
