/*
 * Lets a user whose old phone cannot receive codes file a manual phone-change appeal. Name and ID
 * number are prefilled from LoginState in process. The photo tile opens a picker whose result
 * arrives in onActivityResult and sets photoPath. The submit button checks the fields in order,
 * and then submit sends everything as one multipart request. A result of "0" shows a confirmation
 * whose button closes the page; any other result shows the server message and leaves the form open
 * for another try.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.photopicker.PhotoPickerIntent;
import com.jalriro.android.tools.JalriRoTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 人工申诉修改手机号：原手机收不到验证码时，填写姓名、身份证号、新手机号和说明，附手持身份证照片，
 * 提交到 Other/AddPhoneChangeFeedback 由客服审核。
 */
public class PeopleAppealActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/**
	 * Request code that links the picker started from the photo tile to the branch in
	 * onActivityResult.
	 */
	private static final int REQUEST_PHOTO_CODE = 10;

	private EditText nameEdit, idCardEdit, newPhoneEdit, contentEdit;
	private ImageView photoImg;
	/** 选中的照片 */
	private String photoPath;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_people_appeal;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_people_appeal);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("人工申诉");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		nameEdit = (EditText) findViewById(R.id.appeal_name);
		idCardEdit = (EditText) findViewById(R.id.appeal_idcard);
		newPhoneEdit = (EditText) findViewById(R.id.appeal_newphone);
		contentEdit = (EditText) findViewById(R.id.appeal_content);
		photoImg = (ImageView) findViewById(R.id.appeal_photo);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		photoImg.setOnClickListener(this);
		findViewById(R.id.submitbtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Fills the fields from the stored login, but they stay editable, so the values sent are
		// whatever is in the boxes at submit time.
		nameEdit.setText(LoginState.getUserName(this));
		idCardEdit.setText(LoginState.getUserIdCard(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.appeal_photo:
			PhotoPickerIntent intent = new PhotoPickerIntent(this);
			// Multi-select mode, limited to one picture by setMaxTotal(1); onActivityResult reads
			// only the first path either way.
			intent.setSelectModel(SelectModel.MULTI);
			intent.setShowCarema(true);
			intent.setMaxTotal(1);
			startActivityForResult(intent, REQUEST_PHOTO_CODE);
			break;
		case R.id.submitbtn:
			Utils.hideSoftKeyboard(this, contentEdit);
			String name = nameEdit.getText().toString().trim();
			String idCard = idCardEdit.getText().toString().trim();
			String newPhone = newPhoneEdit.getText().toString().trim();
			String content = contentEdit.getText().toString().trim();
			// Checks run in this order and stop at the first failure, so each tap shows at most
			// one dialog; the description is never checked and may be sent empty.
			if ("".equals(name)) {
				Utils.showDialog(this, "姓名不能为空");
			} else if ("".equals(idCard)) {
				Utils.showDialog(this, "身份证号不能为空");
			} else if ("".equals(newPhone)) {
				Utils.showDialog(this, "手机不能为空");
			} else if (!JalriRoTools.checkPhone(newPhone)) {
				Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
			} else if (photoPath == null) {
				Utils.showDialog(this, "请上传手持身份证照片");
			} else {
				submit(name, idCard, newPhone, content);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO_CODE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> list = data.getStringArrayListExtra("select_result");
			// A cancelled picker or an empty list leaves any earlier photo and its preview as they
			// were.
			if (list != null && list.size() > 0) {
				photoPath = list.get(0);
				Glide.with(this).load(photoPath).into(photoImg);
			}
		}
	}

	private void submit(String name, String idCard, String newPhone, String content) {
		MediaType form = MediaType.parse("multipart/form-data");
		HashMap<String, RequestBody> params = new HashMap<>();
		// If encryption throws, the stack trace is printed and cardNo stays empty, and the request
		// is still sent with that empty field.
		String cardNo = "";
		try {
			cardNo = DesEncrypt.encrypt(LoginState.getUserId(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("cardNo", RequestBody.create(form, cardNo));
		params.put("name", RequestBody.create(form, name));
		params.put("idCard", RequestBody.create(form, idCard));
		params.put("newPhone", RequestBody.create(form, newPhone));
		params.put("content", RequestBody.create(form, content));
		// The picked image is sent as the part named file, under its own file name, next to the
		// text parts keyed by the map.
		File file = new File(photoPath);
		MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(form, file));
		RetrofitManager.getInstance(this).kosMosService.peopleapplyupdatephone(params, body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean bean) {
						// Only a result of "0" counts as success.
						if ("0".equals(bean.getResult())) {
							Utils.showDialogNoConfirmClick(PeopleAppealActivity.this, "申诉已提交，我们将尽快审核",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											finish();
										}
									});
						} else {
							Utils.showDialog(PeopleAppealActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}
}
