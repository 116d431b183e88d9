/*
 * Binds short comment rows with user name, date, content, an optional star rating and an optional
 * manager reply. The list comes from the constructor, and a null list counts as empty. Each row is
 * inflated once from the activity's inflater and its views are cached in an ItemHodler tag. Every
 * bind sets visibility for both optional parts, so a recycled row never keeps the previous
 * comment's bar or reply.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.CommentlistBean;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

/**
 * 酒店详情弹层里的最新点评（最多几条的简版列表）：用户名、评分、日期、内容和店长回复.
 */
public class NewCommentlistAdapter extends BaseAdapter {
	private ArrayList<CommentlistBean.Comments> commentslist;
	private Activity activity;

	public NewCommentlistAdapter(Activity activity, ArrayList<CommentlistBean.Comments> commentslist) {
		this.activity = activity;
		this.commentslist = commentslist;
	}

	@Override
	public int getCount() {
		return commentslist == null ? 0 : commentslist.size();
	}

	@Override
	public Object getItem(int position) {
		return commentslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHodler item;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_new_commentlist, null);
			item = new ItemHodler();
			item.userName = (TextView) convertView.findViewById(R.id.new_comment_username);
			item.scorebar = (RatingBar) convertView.findViewById(R.id.new_comment_scorebar);
			item.date = (TextView) convertView.findViewById(R.id.new_comment_date);
			item.content = (TextView) convertView.findViewById(R.id.new_comment_content);
			item.reply_layout = (LinearLayout) convertView.findViewById(R.id.new_comment_replylay);
			item.reply = (TextView) convertView.findViewById(R.id.new_comment_reply);
			convertView.setTag(item);
		} else {
			item = (ItemHodler) convertView.getTag();
		}
		CommentlistBean.Comments comments = commentslist.get(position);
		item.userName.setText(comments.getUserName());
		item.date.setText(comments.getDate());
		item.content.setText(comments.getContent());
		// A missing or "0" score hides the bar.
		if (!JalriRoTools.hasContent(comments.getScore()) || "0".equals(comments.getScore())) {
			item.scorebar.setVisibility(View.GONE);
		} else {
			// A score that is not a number, or that parses to zero or below, shows as 5 stars.
			// Examples: "3.5" gives 3.5, "abc" gives 5, "-1" gives 5, and "0.0" passes the hide
			// test and also shows 5.
			float score;
			try {
				score = Float.parseFloat(comments.getScore());
			} catch (NumberFormatException e) {
				score = 5.0f;
			}
			item.scorebar.setVisibility(View.VISIBLE);
			item.scorebar.setRating(score > 0 ? score : 5.0f);
		}
		// The reply text is prefixed with the 店长回复 label, and the whole reply block hides when
		// there is no reply.
		if (JalriRoTools.hasContent(comments.getReplyContent())) {
			item.reply_layout.setVisibility(View.VISIBLE);
			item.reply.setText("店长回复：" + comments.getReplyContent());
		} else {
			item.reply_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * An inner, non-static holder; its fields are public but only this adapter sets them.
	 */
	class ItemHodler {
		public TextView userName;
		public RatingBar scorebar;
		public TextView date;
		public TextView content;
		public LinearLayout reply_layout;
		public TextView reply;
	}
}
