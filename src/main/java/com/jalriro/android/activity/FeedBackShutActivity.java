/*
 * Collects feedback text and sends it, together with the type and an optional screenshot, as one
 * multipart upload. process reads the extras and previews the image with Glide only when a path
 * was passed. The submit button rejects blank text, hides the keyboard and calls submit. submit
 * builds the text parts and an optional file part, calls feedbackpicture, and closes the screen on
 * result "0".
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 截图反馈: the screenshot the base screen caught ("imagePath"), the feedback type ("Type",
 * "FeekBackName") and the user's words, sent together to Other/addFeedback. Opened from the
 * feedback list (FeedBackClassifyActivity) it has no screenshot.
 */
public class FeedBackShutActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private ImageView shutImg;
	private EditText contentEdit;
	/**
	 * Null when the screen is opened without a screenshot; in that case both the preview in
	 * process and the file part in submit are skipped.
	 */
	private String imagePath;
	/**
	 * Can be null; submit then sends an empty string in its place.
	 */
	private String type;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_feedbackshut;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_feedbackshut);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("问题反馈");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		shutImg = (ImageView) findViewById(R.id.shutimg);
		contentEdit = (EditText) findViewById(R.id.feedbackcontent);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.submitbtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		imagePath = getIntent().getStringExtra("imagePath");
		type = getIntent().getStringExtra("Type");
		((TextView) findViewById(R.id.feedbackname)).setText(getIntent().getStringExtra("FeekBackName"));
		if (imagePath != null) {
			Glide.with(this).load(imagePath).into(shutImg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.submitbtn:
			String content = contentEdit.getText().toString().trim();
			// The text is trimmed first, so input made only of whitespace counts as empty and is
			// rejected.
			if ("".equals(content)) {
				Utils.showDialog(this, "请填写反馈内容");
			} else {
				Utils.hideSoftKeyboard(this, contentEdit);
				submit(content);
			}
			break;
		}
	}

	private void submit(String content) {
		// Every text part and the file part are created with this one media type.
		MediaType form = MediaType.parse("multipart/form-data");
		HashMap<String, RequestBody> params = new HashMap<>();
		// Stays empty if encryption throws, so the upload still goes out, with an empty userId.
		String userId = "";
		try {
			userId = DesEncrypt.encrypt(LoginState.getUserId(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("userId", RequestBody.create(form, userId));
		params.put("type", RequestBody.create(form, type == null ? "" : type));
		params.put("content", RequestBody.create(form, content));
		// Opened from the feedback list there is no screenshot; Retrofit leaves a null part out.
		MultipartBody.Part body = null;
		if (imagePath != null) {
			File file = new File(imagePath);
			// The part is named "file" and its filename is the last segment of the path; OkHttp
			// reads the file contents when the body is written, not at this point.
			body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(form, file));
		}
		RetrofitManager.getInstance(this).kosMosService.feedbackpicture(params, body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean bean) {
						// Success shows a thank-you toast and closes the screen. Any other result
						// keeps the screen and the typed text so the user can submit again.
						if ("0".equals(bean.getResult())) {
							Toast.makeText(FeedBackShutActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Utils.showDialog(FeedBackShutActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}
}
