/*
 * Shows guest reviews of a hotel: star score, author, date, text, author title, an optional
 * manager reply, and at most one follow-up review with its own optional reply. The list comes from
 * setComments, which must run before the view asks for the count. getView recycles rows through an
 * ItemHodler in the view tag and sets the visibility of each optional block on every bind, so a
 * recycled row does not show another review's reply or follow-up.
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

public class CommentlistAdapter extends BaseAdapter {
	private ArrayList<CommentlistBean.Comments> commentslist;
	/**
	 * Scratch field holding the review bound in the current getView call; it has no meaning
	 * between calls.
	 */
	private CommentlistBean.Comments comments;
	private ItemHodler item;
	private Activity activity;

	public CommentlistAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return commentslist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_commentlist, null);
			item = new ItemHodler();
			item.scorebar = (RatingBar) convertView
					.findViewById(R.id.scorebar);
			item.userName = (TextView) convertView
					.findViewById(R.id.username);
			item.date = (TextView) convertView.findViewById(R.id.timedate);
			item.content = (TextView) convertView.findViewById(R.id.contentt);
			item.reply_layout = (LinearLayout) convertView
					.findViewById(R.id.reply_layy);
			item.reply = (TextView) convertView.findViewById(R.id.replyy);
			item.replydate = (TextView) convertView
					.findViewById(R.id.replydatee);
			item.daynum = (TextView) convertView.findViewById(R.id.daynum);
			item.appendcomment = (TextView) convertView
					.findViewById(R.id.appendcomment);
			item.appendreplylay = (LinearLayout) convertView
					.findViewById(R.id.appendreplylay);
			item.appendreply = (TextView) convertView
					.findViewById(R.id.appendreply);
			item.appendreplydate = (TextView) convertView
					.findViewById(R.id.appendreplydate);
			item.addcomment = (LinearLayout) convertView
					.findViewById(R.id.addcomment);
			item.usertitle = (TextView) convertView
					.findViewById(R.id.usertitle);
			convertView.setTag(item);
		} else {
			item = (ItemHodler) convertView.getTag();
		}
		comments = commentslist.get(position);
		// The bar is hidden when the score is missing or "0".
		if (!JalriRoTools.hasContent(comments.getScore())
				|| "0".equals(comments.getScore())) {
			item.scorebar.setVisibility(View.GONE);
		} else {
			item.scorebar.setVisibility(View.VISIBLE);
			Float score;
			// For example, "4" gives a rating of 4, while "0.0" gets past the check above because
			// it is not the string "0", parses to 0, and so falls back to 5.0.
			if (comments.getScore() == null || "".equals(comments.getScore())) {
				score = 5.0f;
			} else {
				score = Float.parseFloat(comments.getScore()) > 0 ? Float
						.parseFloat(comments.getScore()) : 5.0f;
			}
			item.scorebar.setRating(score);
		}
		item.userName.setText(comments.getUserName());
		item.date.setText(comments.getDate());
		item.content.setText(comments.getContent());
		item.usertitle.setText(comments.getUserTitle());

		if (JalriRoTools.hasContent(comments.getReplyContent())) {
			item.reply_layout.setVisibility(View.VISIBLE);
			// The manager reply is shown after a fixed prefix, and its date is filled in only when
			// the block is visible.
			item.reply.setText("店长回复：" + comments.getReplyContent());
			item.replydate.setText(comments.getReplyDate());
		} else {
			item.reply_layout.setVisibility(View.GONE);
		}
		if (comments.getListAppend() != null
				&& comments.getListAppend().length > 0) {
			// Only the first element of the append array is shown, and later entries are ignored.
			// Its text and its reply are checked separately, so a follow-up can show a reply block
			// without its text block, or the reverse.
			if (JalriRoTools.hasContent(comments.getListAppend()[0]
					.getAppendcontent())) {
				item.addcomment.setVisibility(View.VISIBLE);
				// The day count is joined to a fixed suffix, so days "3" gives "3天后追评".
				item.daynum.setText(comments.getListAppend()[0].getDays()
						+ "天后追评");
				item.appendcomment.setText(comments.getListAppend()[0]
						.getAppendcontent());
			} else {
				item.addcomment.setVisibility(View.GONE);
			}
			if (JalriRoTools.hasContent(comments.getListAppend()[0]
					.getAppendreplyContent())) {
				item.appendreplylay.setVisibility(View.VISIBLE);
				item.appendreply.setText("店长回复："
						+ comments.getListAppend()[0].getAppendreplyContent());
				item.appendreplydate.setText(comments.getListAppend()[0]
						.getAppendreplyDate());
			} else {
				item.appendreplylay.setVisibility(View.GONE);
			}
		} else {
			// With no append data both follow-up blocks are hidden, which clears any state a
			// recycled row carried.
			item.addcomment.setVisibility(View.GONE);
			item.appendreplylay.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setComments(ArrayList<CommentlistBean.Comments> comments) {
		this.commentslist = comments;
	}

	class ItemHodler {
		public RatingBar scorebar;
		public TextView userName;
		public TextView date;
		public TextView content;
		public LinearLayout reply_layout;
		public TextView reply;
		public TextView replydate;
		public TextView daynum;
		public TextView appendcomment;
		public LinearLayout appendreplylay;
		public TextView appendreply;
		public TextView appendreplydate;
		public LinearLayout addcomment;
		public TextView usertitle;
	}
}
