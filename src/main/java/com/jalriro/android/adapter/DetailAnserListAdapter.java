/*
 * Binds answers to a question. Each row shows the answer text, how many people agreed, the answer
 * time, the author's name and avatar, a role label and an agree button. The button's look and
 * clickability come from showRtUi, which works on the holder field that getView has just assigned,
 * so it only affects the row being bound. A tap on an enabled button reaches
 * DetailQuestionActivity.alikeAnser with the row position, but only when the adapter's context is
 * that activity.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.activity.DetailQuestionActivity;
import com.jalriro.android.bean.DetailQuestionBean;

import java.util.ArrayList;

public class DetailAnserListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater lin;
	private ArrayList<DetailQuestionBean.ResponseDataBean.AnswerExtendsBean> list;
	/**
	 * Set by every getView call and read by showRtUi; it always points at the most recently bound
	 * row.
	 */
	ViewHolder holder;

	@SuppressLint("UseSparseArrays")
	public DetailAnserListAdapter(Context context,
			ArrayList<DetailQuestionBean.ResponseDataBean.AnswerExtendsBean> list) {
		mContext = context;
		lin = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Only replaces the list reference; nothing here redraws the view.
	 */
	public void setList(
			ArrayList<DetailQuestionBean.ResponseDataBean.AnswerExtendsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.question_detail_list_item, null);
			holder.mLlPerson = (LinearLayout) convertView
					.findViewById(R.id.ll_person);
			holder.mTvPersonType = (TextView) convertView
					.findViewById(R.id.tv_person_type);
			holder.mTvUserName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.mIvIcon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.mTvDetailAnDate = (TextView) convertView
					.findViewById(R.id.tv_detail_an_date);
			holder.mTvRtCount = (TextView) convertView
					.findViewById(R.id.tv_rt_count);
			holder.mBtnDetailTw = (Button) convertView
					.findViewById(R.id.btn_detail_tw);
			holder.mTvDes = (TextView) convertView
					.findViewById(R.id.tv_detail_des);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DetailQuestionBean.ResponseDataBean.AnswerExtendsBean answerExtendsBean = list.get(position);
		holder.mTvDes.setText(answerExtendsBean.getContentDes());
		int alikeCount = answerExtendsBean.getAlikeCount();
		// A zero or negative count writes empty text, clearing what a recycled row showed before.
		if (alikeCount > 0) {
			holder.mTvRtCount.setText("已有" + alikeCount + "人认同");
		} else {
			holder.mTvRtCount.setText("");
		}
		String createTime = answerExtendsBean.getStrCreateTime();
		// The time text is shown as received, with a fixed suffix; no parsing happens here.
		holder.mTvDetailAnDate.setText(createTime + "  回答");
		String nickName = answerExtendsBean.getNickName();
		holder.mTvUserName.setText(nickName);
		String iconStr = answerExtendsBean.getRawImgURL();
		// Avatars skip both memory and disk cache, so they load fresh every time; an empty URL
		// shows the default icon.
		if (!TextUtils.isEmpty(iconStr) && mContext != null) {
			Glide.with(convertView.getContext()).load(iconStr)
					.error(R.drawable.detail_anser_icon)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true).into(holder.mIvIcon);
		} else {
			Glide.with(convertView.getContext()).load(R.drawable.detail_anser_icon)
					.into(holder.mIvIcon);
		}
		String cardTypeDes = answerExtendsBean.getCardTypeDes();
		int cardUserType = answerExtendsBean.getCardUserType();
		// Card user type 1 gets a fixed label and the manager background; any other value shows
		// the answer's own card type text on the guest background.
		if (cardUserType == 1) {
			holder.mLlPerson.setBackground(mContext.getResources().getDrawable(
					R.drawable.detail_person_manager));
			holder.mTvPersonType.setText("酒店经理");
			holder.mTvPersonType.setTextColor(mContext.getResources().getColor(
					R.color.green_new));
		} else {
			holder.mLlPerson.setBackground(mContext.getResources().getDrawable(
					R.drawable.detail_person_guest));
			holder.mTvPersonType.setText(cardTypeDes);
			holder.mTvPersonType.setTextColor(mContext.getResources().getColor(
					R.color.updateok));
		}
		// A positive alike ID disables the button through its style and setClickable(false); the
		// listener is set only in the other branch.
		if (answerExtendsBean.getAlikeID() > 0) {
			showRtUi(true);
		} else {
			showRtUi(false);
			// setOnClickListener also makes the button clickable, which matches what
			// showRtUi(false) has just set.
			holder.mBtnDetailTw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast is guarded, so with any other context the tap does nothing.
					if (mContext instanceof DetailQuestionActivity) {
						final DetailQuestionActivity questionActivity = (DetailQuestionActivity) mContext;
						questionActivity.alikeAnser(position);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Must run after getView assigns holder for the row; called anywhere else, it restyles
	 * whichever row was bound last.
	 */
	public void showRtUi(boolean flag) {
		if (flag) {
			holder.mBtnDetailTw.setBackground(mContext.getResources()
					.getDrawable(R.drawable.detail_anser_rt_un));
			holder.mBtnDetailTw.setTextColor(mContext.getResources().getColor(
					R.color.common_enable_gray));
			holder.mBtnDetailTw.setClickable(false);
		} else {
			holder.mBtnDetailTw.setBackground(mContext.getResources()
					.getDrawable(R.drawable.detail_anser_rt));
			holder.mBtnDetailTw.setTextColor(mContext.getResources().getColor(
					R.color.updateok));
			holder.mBtnDetailTw.setClickable(true);
		}
	}

	/**
	 * Static nested class; its private fields are still reachable from the enclosing adapter.
	 */
	public static class ViewHolder {
		private LinearLayout mLlPerson;
		private TextView mTvPersonType;
		private TextView mTvUserName;
		private ImageView mIvIcon;
		private TextView mTvDetailAnDate;
		private TextView mTvRtCount;
		private Button mBtnDetailTw;
		private TextView mTvDes;
	}

}
