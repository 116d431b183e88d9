/*
 * Retrofit interface with one GET call whose whole URL is given per call, returning the raw
 * response body as an Observable.
 */
package com.jalriro.android.Retrofit;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 下载图片使用
 */

public interface ApiManagerService {

    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

}
