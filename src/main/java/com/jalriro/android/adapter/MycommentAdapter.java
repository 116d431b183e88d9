/*
 * Shows the user's hotel comments. Each row holds the audit state, score, date and text, the
 * manager's reply, the first follow-up comment with its reply, and the hotel's name, room type,
 * address and image. The list is supplied later through setComments, which must be called before
 * the list view asks for a count. Row buttons call back into MycommentActivity: the append button
 * passes the comment's id and title to appendcomment, and the delete button passes the position
 * and id to delcomment.
 */
package com.jalriro.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.bean.MyCommentlistBean.Comments;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 个人中心评论适配器
 */
public class MycommentAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private ArrayList<Comments> commentslist;
	ViewHolder holder;
	private MycommentActivity activity;
	/**
	 * Holds the comment of the row bound most recently; each bind overwrites it.
	 */
	private Comments comments;

	/**
	 * Only the activity is kept; rows are inflated with the activity's own inflater, and the list
	 * stays null until setComments is called.
	 */
	public MycommentAdapter(MycommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return commentslist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_commentnew, null);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.grade = (TextView) convertView.findViewById(R.id.grade);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.replydate = (TextView) convertView.findViewById(R.id.replydate);
			holder.appendtime = (TextView) convertView.findViewById(R.id.appendtime);
			holder.appendcontent = (TextView) convertView.findViewById(R.id.appendcontent);
			holder.appendreply = (TextView) convertView.findViewById(R.id.appendreply);
			holder.appendreplydate = (TextView) convertView.findViewById(R.id.appendreplydate);
			holder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			holder.roomtype = (TextView) convertView.findViewById(R.id.roomtype);
			holder.adress = (TextView) convertView.findViewById(R.id.address);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.appendbtn=(TextView)convertView.findViewById(R.id.appendbtn);
			holder.delatebtn=(TextView)convertView.findViewById(R.id.delatebtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards against a position past the end of the list; such a row is returned with its
		// earlier contents unchanged.
		if (position<commentslist.size()) {			
		    comments = commentslist.get(position);
		    holder.state.setText(comments.getIsAudit());
			holder.grade.setText(comments.getPoint()+"分");
			holder.time.setText(comments.getCreateTime());
			holder.content.setText(comments.getComment());
			// Null or empty fields are hidden rather than shown blank, so recycled rows do not
			// show stale text.
			if(comments.getReplyDate()!=null&&!"".equals(comments.getReplyDate())){
				holder.replydate.setVisibility(View.VISIBLE);
				holder.replydate.setText(comments.getReplyDate());
			}else{
				holder.replydate.setVisibility(View.GONE);
			}
			if(comments.getReplyContent()!=null&&!"".equals(comments.getReplyContent())){
				holder.reply.setVisibility(View.VISIBLE);
				holder.reply.setText("店长回复:"+comments.getReplyContent());
			}else{
				// When there is no reply content the reply date is hidden too, even if a date
				// exists.
				holder.reply.setVisibility(View.GONE);
				holder.replydate.setVisibility(View.GONE);
			}
			// Only the first entry of the append list is shown; any later entries are ignored.
			if(comments.getAppendList()!=null&&comments.getAppendList().length>0){
				String days=comments.getAppendList()[0].getDays();
				if(days!=null&&!"".equals(days)){
					holder.appendtime.setVisibility(View.VISIBLE);
					holder.appendtime.setText(days+"天后追评");
				}else{
					holder.appendtime.setVisibility(View.GONE);
				}
				String acontent=comments.getAppendList()[0].getAppendcontent();
				if(acontent!=null&&!"".equals(acontent)){
					holder.appendcontent.setVisibility(View.VISIBLE);
					holder.appendcontent.setText(acontent);
				}else{
					holder.appendcontent.setVisibility(View.GONE);
				}
				String areplydate=comments.getAppendList()[0].getAppendreplyDate();
				if(areplydate!=null&&!"".equals(areplydate)){
					holder.appendreplydate.setVisibility(View.VISIBLE);
					holder.appendreplydate.setText(areplydate);
				}else{
					holder.appendreplydate.setVisibility(View.GONE);
				}
				String areply=comments.getAppendList()[0].getAppendreplyContent();
				if(areply!=null&&!"".equals(areply)){
					holder.appendreply.setVisibility(View.VISIBLE);
					holder.appendreply.setText("店长回复:"+areply);
				}else{
					// A missing follow-up reply also hides its date, following the same rule as
					// the main reply.
					holder.appendreplydate.setVisibility(View.GONE);
					holder.appendreply.setVisibility(View.GONE);
				}
			}else{
				holder.appendtime.setVisibility(View.GONE);
				holder.appendcontent.setVisibility(View.GONE);
				holder.appendreply.setVisibility(View.GONE);
				holder.appendreplydate.setVisibility(View.GONE);
			}
			holder.hotelname.setText(comments.getTitle());
			holder.roomtype.setText(comments.getRoomName());
			holder.adress	.setText(comments.getAddress());
			String imgurl = comments.getImageUrl();
			// The image loads through Picasso, with list_bg_200 as a placeholder, only when a URL
			// is present.
			if (!"".equals(imgurl)&&imgurl!=null) {
				Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.image);
			}
			String state=comments.getState();
			if("0".equals(state)){
				// The append button shows only while the distance from the creation time is under
				// 31; a distance of 30 shows it and 31 hides it.
				long time=JalriRoTools.getTimeDistance(commentslist.get(position).getCreateTime());
				if(time<31){
					holder.appendbtn.setVisibility(View.VISIBLE);
				}else{
					holder.appendbtn.setVisibility(View.GONE);
				}
			}else if("1".equals(state)){
				holder.appendbtn.setVisibility(View.GONE);
			}
			holder.appendbtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					activity.appendcomment(commentslist.get(position).getId(),commentslist.get(position).getTitle());
				}
			});
			holder.delatebtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The bound position is checked again at click time because the list can
					// shrink after a deletion before an older row is tapped.
					if (position<commentslist.size()) {
						activity.delcomment(position, commentslist.get(position).getId());
					}
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Stores the caller's list reference itself, so the adapter reads that list directly on later
	 * binds.
	 */
	public void setComments(ArrayList<Comments> comments) {
		this.commentslist = comments;
	}

	class ViewHolder {
		TextView state;
		TextView grade;
		TextView time;
		TextView content;
		TextView reply;
		TextView replydate;
		TextView appendtime;
		TextView appendcontent;
		TextView appendreply;
		TextView appendreplydate;
		TextView hotelname;
		TextView roomtype;
		TextView adress;
		TextView appendbtn;
		TextView delatebtn;
		ImageView image;
	}

}
