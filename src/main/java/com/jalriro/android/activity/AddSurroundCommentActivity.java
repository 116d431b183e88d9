/*
 * Lets the user rate and review one merchant. process reads the merchant id, name and logo from
 * the intent, and the submit button checks the score and text. submit then sends them as multipart
 * text parts through the Retrofit service. The request runs on the io scheduler, and its reply is
 * delivered on the main thread to a ProgressSubscriber. A "0" reply closes the page with
 * RESULT_OK.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 点评酒店周边商家: a score and a text for the merchant "merchantID" (shown with "shopName" and
 * "imagelogo"), sent to Merchant/addMerchantComment without a picture.
 */
public class AddSurroundCommentActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private RatingBar scorebar;
	private EditText commentEdit;
	private String merchantID;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.addsurroundcomment);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.addsurroundcomment;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("我要点评");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		scorebar = (RatingBar) findViewById(R.id.scorebar);
		commentEdit = (EditText) findViewById(R.id.commentedit);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.submitbtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		merchantID = getIntent().getStringExtra("merchantID");
		((TextView) findViewById(R.id.shopname)).setText(getIntent().getStringExtra("shopName"));
		String logo = getIntent().getStringExtra("imagelogo");
		// The logo is loaded only when a non-empty address was passed; otherwise the layout's own
		// image stays.
		if (logo != null && !"".equals(logo)) {
			Glide.with(this).load(logo).into((ImageView) findViewById(R.id.shopimg));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.submitbtn:
			// Rounding up means any partial star counts: 0.5 becomes 1. Only an untouched bar
			// gives 0, which blocks submission.
			int score = (int) Math.ceil(scorebar.getRating());
			String comment = commentEdit.getText().toString().trim();
			if (score <= 0) {
				Utils.showDialog(this, "请为商家评分");
			} else if ("".equals(comment)) {
				Utils.showDialog(this, "请填写点评内容");
			} else {
				Utils.hideSoftKeyboard(this, commentEdit);
				submit(score, comment);
			}
			break;
		}
	}

	private void submit(int score, String comment) {
		MediaType form = MediaType.parse("multipart/form-data");
		HashMap<String, RequestBody> params = new HashMap<>();
		String userId = "";
		try {
			// The user id is encrypted with DesEncrypt; if that throws, the empty default is sent
			// as userId.
			userId = DesEncrypt.encrypt(LoginState.getUserId(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All text parts share the multipart/form-data type. A null merchant id is sent as empty
		// text instead of being passed to RequestBody.create.
		params.put("userId", RequestBody.create(form, userId));
		params.put("merchantID", RequestBody.create(form, merchantID == null ? "" : merchantID));
		params.put("commentScore", RequestBody.create(form, score + ""));
		params.put("comment", RequestBody.create(form, comment));
		// No picture: Retrofit leaves out a null part.
		MultipartBody.Part file = null;
		RetrofitManager.getInstance(this).kosMosService.addhotelsurroundcomment(params, file)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean bean) {
						if ("0".equals(bean.getResult())) {
							Toast.makeText(AddSurroundCommentActivity.this, "点评成功", Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
							finish();
						} else if ("1101".equals(bean.getResult())) {
							// Result code 1101 is handed to Utils.isChangedPassword with the
							// server message; every other non-zero code is simply shown in a
							// dialog.
							Utils.isChangedPassword(AddSurroundCommentActivity.this, bean.getMessage());
						} else {
							Utils.showDialog(AddSurroundCommentActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}
}
