/*
 * Hands out file downloads as Observables through one Retrofit service, built lazily from
 * KosMosService.URL with the RxJava call adapter on first use and reused by later calls. No
 * request is made until the returned Observable is subscribed.
 */
package com.jalriro.android.Retrofit;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * 下载文件（图片、发票PDF）使用
 */
public class ApiManager {

    private static ApiManagerService service;

    /**
     * Fetches fileUrl (an absolute address) as a stream.
     */
    public static Observable<ResponseBody> downloadPicFromNet(String fileUrl) {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(KosMosService.URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiManagerService.class);
        }
        return service.downloadPicFromNet(fileUrl);
    }
}
