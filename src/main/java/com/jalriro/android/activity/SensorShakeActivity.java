/*
 * Runs a shake-to-draw screen: each shake that ShakeUtils reports plays a sound asset, vibrates
 * and spins the root layout, and the first shake schedules one prize request carrying the
 * encrypted user ID and the "ordero" extra. A successful reply ends the activity with result code
 * 6012 and the prize bean, and the back button ends it the same way. A failed reply shows a
 * one-button dialog. The ishaverequest flag is shared by the shake handler, the error path and
 * that dialog, and it decides when another request may go out.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalriro.android.R;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.PayDrawPriseBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.tools.ShakeUtils;
import com.jalriro.android.view.CustomRotateAnim;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SensorShakeActivity extends JalriRoBaseActivity
{

	private ShakeUtils mShakeUtils = null;
	private ImageView imageView;
	private MediaPlayer mediaPlayer;
	private Vibrator mVibrator;
	private RelativeLayout parentview;
	private ImageView back;
	/**
	 * Holds the parsed prize from a successful draw and stays null until then, so pressing back
	 * before a win returns a null "dpbean" extra.
	 */
	private PayDrawPriseBean dpbean;
	/**
	 * Order reference read from the launching intent in process and sent encrypted as
	 * "parentResvNo"; getStringExtra gives null if the extra is absent.
	 */
	private String ordero = "";
	private PayDrawPriseBean payDrawPriseBean;
	/**
	 * True while a new draw request may be scheduled; setShakeImage clears it, and the error
	 * dialog or a failed request sets it again.
	 */
	private boolean ishaverequest=true;
	

	/**
	 * 页面初始化数据
	 */
	@Override
	protected void process(Bundle state) {

		if(getIntent()!=null){
			Intent intent =getIntent();
			ordero = intent.getStringExtra("ordero");
		}
	}

	/**
	 * 页面初始化view对象
	 */
	@Override
	protected void initPageView() {
		setContentView(R.layout.shakemain);
		parentview = (RelativeLayout) findViewById(R.id.parentview);
		// Created up front so onPause and onDestroy have a player to stop or release even before
		// any shake has happened.
		mediaPlayer = new MediaPlayer();
		 mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		imageView = (ImageView) findViewById(R.id.imageView);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("dpbean", dpbean);
				setResult(6012, intent);
				finish();
			}
		});
		/*
		 * 传感器初始化
		 */
		initShakeUtils();
	}

	/**
	 * 初始化摇一摇传感器并设置监听事件
	 */
	private void initShakeUtils() {
		mShakeUtils = new ShakeUtils(this);
		mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
			@Override
			public void onShake() {
				setShakeImage();
			}
		});
	}

	/**
	 * 摇一摇时的图片变换和震动及声音
	 */
	private void setShakeImage() {
		
		try {
			AssetFileDescriptor fileDescriptor = getAssets().openFd("shake_sound_male.mp3");
			// A new player is made on every shake and the previous one is released first;
			// onPause stops only the latest one.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());// 获得声音文件的句柄
			mediaPlayer.prepare();// 准备
			mediaPlayer.start();// 开始播放
			// 节奏数组：[静止时长，震动时长，静止时长，震动时长]，-1为不重复
			mVibrator.vibrate(new long[] { 100, 200, 100, 200 }, -1);
			
		} catch (IOException e) {
			// If the asset cannot be opened or prepared, the sound is skipped, but the animation
			// and the draw request below still go ahead.
			e.printStackTrace();
		}
		 
		showAnimation();
		// The first shake schedules one draw request and clears this flag; later shakes still play
		// sound, vibrate and spin, but send no request until the error dialog's OK button or a
		// failed request sets it back to true.
		if(ishaverequest){
			ishaverequest=false;
			// Waits 1500 ms so the spin runs about one and a half turns (1000 ms each) before the
			// request fires and the spin is stopped.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					toDrawPrize();
					parentview.clearAnimation();
				}
			}, 1500);
		}
		
	}
	

	/**
	 * 初始化页面事件监听如按钮等
	 */
	@Override
	protected void initPageViewListener() {
		

	}

	/**
	 * 加载页面布局文件
	 */
	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.shakemain);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops shake detection while the screen is hidden; onResume restarts it, so shakes only
		// count while the screen is visible.
		mShakeUtils.onPause();
		mVibrator.cancel();  
		mediaPlayer.stop();
		parentview.clearAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mShakeUtils.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();

	}

	
	@SuppressLint({ "NewApi", "InflateParams" })
	public void showDialog(final Activity context, String content) {
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_onebutton, null);
		TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
		msgtxt.setText(content);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);
		dialog.setView(view);
		// Not cancelable, so the OK button is the only way out of the dialog, and it is what
		// allows a new draw.
		dialog.setCancelable(false);
		dialog.show();
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ishaverequest = true;
			}
		});
	}

	private void toDrawPrize() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// If encryption throws, the remaining map entries are left out and the request below
			// is still sent with whatever was added.
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("parentResvNo", DesEncrypt.encrypt(ordero));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.todrawprize(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// A transport or parse error sets the flag back to true, so the next shake
						// sends a new request.
						ishaverequest = true;
					}
				})
				.subscribe(new ProgressSubscriber<PayDrawPriseBean>(new SubscriberOnNextListener<PayDrawPriseBean>() {
					@Override
					public void onNext(PayDrawPriseBean httpResult) {
						
						// Result "0" means a win: the reply is serialized with Gson and parsed
						// back by JosonUtil into the bean that is returned to the caller.
						if ("0".equals(httpResult.getResult())) {
							dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), PayDrawPriseBean.class);
							onsuccess(dpbean);
						} else {
							// Any other result shows the server message and silences sound and
							// vibration; ishaverequest stays false until OK is tapped.
							showDialog(SensorShakeActivity.this, httpResult.getMessage());
							mVibrator.cancel();
							mediaPlayer.stop();
						}
						
					}
				}, SensorShakeActivity.this,false));
	}
	
	/**
	 * Uses the same result code 6012 and "dpbean" key as the back button, so the caller handles
	 * both exits the same way.
	 */
	private void onsuccess (PayDrawPriseBean dpbean){
		Intent intent = new Intent();
		intent.putExtra("dpbean", dpbean);
		setResult(6012, intent);
		finish();
	}

	/**
	 * 转圈的动画
	 */
	private void showAnimation() {
		CustomRotateAnim rotateAnim = CustomRotateAnim.getCustomRotateAnim();

		rotateAnim.setDuration(1000);
		// Spins endlessly at constant speed; it stops only through clearAnimation in the delayed
		// runnable or in onPause.
		rotateAnim.setRepeatCount(Animation.INFINITE);

		rotateAnim.setInterpolator(new LinearInterpolator());
		parentview.startAnimation(rotateAnim);
	}
}
