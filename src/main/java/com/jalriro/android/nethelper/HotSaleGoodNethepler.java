/*
 * Fetches the daily hot-sale goods as soon as an instance is built and hands the outcome to the
 * wallet screen's hotSaleGoodReponse. The work runs on the IO scheduler, and the callbacks run on
 * the Android main thread.
 */
package com.jalriro.android.nethelper;

import android.content.Context;

import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.activity.TVFragmentWallet;
import com.jalriro.android.bean.HotSaleGoodBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 商城每日推荐（热卖）商品：创建即请求，结果交给钱包页. */
public class HotSaleGoodNethepler {

	public HotSaleGoodNethepler(Context context, final TVFragmentWallet walletCenter) {
		RetrofitManager.getInstance(context).kosMosService.getHotSaleGood()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<HotSaleGoodBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// A failed request reaches the wallet as a null bean, so
						// hotSaleGoodReponse must accept null.
						walletCenter.hotSaleGoodReponse(null);
					}

					@Override
					public void onNext(HotSaleGoodBean bean) {
						walletCenter.hotSaleGoodReponse(bean);
					}
				});
	}
}
