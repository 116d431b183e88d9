/*
 * Collects a rating and comment text and submits them through the inner AddCommentHelper, which
 * reads the current fields while it builds its parameters. The presence of commentId in the intent
 * decides the whole flow. With it, the page becomes a follow-up comment: the rating is hidden, and
 * only cardNo, commentId and content are sent to the follow-up endpoint. Without it, the hotel,
 * order and room type from the intent, plus the score, go to the new-comment endpoint. A "0"
 * result closes the page with RESULT_OK so the caller can refresh.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 点评住过的酒店：打分和点评内容。"hotelCode"、"hotelName"、"accountNo"（订单号）、"roomTypeID"、"roomName"
 * 由待点评列表或点评推送给出；我的点评追评时给出 "commentId" 和 "hotelName"，只写追评内容。提交成功后返回 RESULT_OK。
 */
public class AddCommentActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private RatingBar score;
	private EditText content;
	/** 追评的点评编号，写新点评时为空 */
	private String commentId;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.addcomment);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.addcomment;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("点评");
		score = (RatingBar) findViewById(R.id.commentscore);
		content = (EditText) findViewById(R.id.commentcontent);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.commentsubmit).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.comment_hotelname)).setText(getIntent().getStringExtra("hotelName"));
		((TextView) findViewById(R.id.comment_roomname)).setText(getIntent().getStringExtra("roomName"));
		commentId = getIntent().getStringExtra("commentId");
		if (commentId != null) {
			((TextView) findViewById(R.id.title)).setText("追评");
			// The rating is hidden because follow-up comments send no score.
			score.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		} else if (v.getId() == R.id.commentsubmit) {
			// Whitespace-only text counts as empty. initParameter sends the same trimmed text.
			if (content.getText().toString().trim().length() == 0) {
				Toast.makeText(this, "请填写点评内容", Toast.LENGTH_SHORT).show();
				return;
			}
			showLoadingDialog();
			requestNetData(new AddCommentHelper(NetHeaderHelper.getInstance(), this));
		}
	}

	/** 点评提交返回 */
	public void onResponse(CommonBean bean) {
		// Only result "0" counts as success. Other codes show the server message and keep the page
		// open so the user can try again.
		if ("0".equals(bean.getResult())) {
			Toast.makeText(this, "点评成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/** 提交点评 */
	private class AddCommentHelper extends JalriRoNetHelper {

		AddCommentHelper(HeaderInterface headers, Activity activity) {
			super(headers, activity);
		}

		@Override
		public String initServerUrl() {
			// This reads the outer commentId field, so process must set it before any submit.
			return Constans.NEWURL + (commentId == null ? "Topic/AddHotelComment" : "Topic/AddAppendComment");
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cardNo", LoginState.getUserId(activity));
			if (commentId != null) {
				params.put("commentId", commentId);
				params.put("content", content.getText().toString().trim());
				return params;
			}
			params.put("hotelCode", getIntent().getStringExtra("hotelCode"));
			params.put("accountNo", getIntent().getStringExtra("accountNo"));
			params.put("roomTypeID", getIntent().getStringExtra("roomTypeID"));
			// getRating returns a float and the cast truncates it, so 3.5 stars is sent as 3 and
			// an untouched bar as 0.
			params.put("score", String.valueOf((int) score.getRating()));
			params.put("content", content.getText().toString().trim());
			return params;
		}

		@Override
		public Object getModel() {
			return new CommonBean();
		}

		@Override
		public void requestSuccess(Object obj) {
			dismissLoadingDialog();
			onResponse((CommonBean) obj);
		}
	}
}
