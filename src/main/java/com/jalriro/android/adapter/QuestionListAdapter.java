/*
 * Renders questions together with their answers. Each row shows the question text, the first
 * answer, the question's creation time and, when there is more than one answer, a count of the
 * remaining ones. Rows are recycled through a ViewHolder tag, so every visibility and text set in
 * getView carries over to the next bind of that view. setList only swaps the backing list; the
 * screen updates after notifyDataSetChanged is called.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.friends.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater lin;
	ViewHolder holder;
	/**
	 * getCount and getItem read this list directly, so it must be non-null whenever the list view
	 * asks for rows.
	 */
	private ArrayList<QuestionListBean.ResponseDataBeanX.ResponseDataBean> list;

	@SuppressLint("UseSparseArrays")
	public QuestionListAdapter(Context context, ArrayList<QuestionListBean.ResponseDataBeanX.ResponseDataBean> responseData) {
		mContext = context;
		lin = LayoutInflater.from(context);

		this.list = responseData;

	}

	public void setList(ArrayList<QuestionListBean.ResponseDataBeanX.ResponseDataBean> list) {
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
			convertView = lin.inflate(R.layout.question_list_item, null);
			holder.mLlGotoAnser = (LinearLayout) convertView.findViewById(R.id.ll_gotoAnser);
			holder.mTvQueDes = (TextView) convertView.findViewById(R.id.tv_que_des);
			holder.mTvAnserDes = (TextView) convertView.findViewById(R.id.tv_anser_des);
			holder.mTvAnserDate = (TextView) convertView.findViewById(R.id.tv_anser_date);
			holder.mTvAnserCount = (TextView) convertView.findViewById(R.id.tv_anser_count);
			holder.mLlAnser = (LinearLayout) convertView.findViewById(R.id.ll_anser);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QuestionListBean.ResponseDataBeanX.ResponseDataBean dataBean = list.get(position);
		List<QuestionListBean.ResponseDataBeanX.ResponseDataBean.AnswerExtendsBean> answerExtends = dataBean.getAnswerExtends();
		// The question is assumed to be present; a null question throws at the next line.
		QuestionListBean.ResponseDataBeanX.ResponseDataBean.QuestionBean question = dataBean.getQuestion();
		holder.mTvQueDes.setText(question.getContentDes());

		// A null or empty answer list takes the no-answer branch.
		if (answerExtends != null && answerExtends.size() > 0) {
			// 有回答
			holder.mLlGotoAnser.setVisibility(View.GONE); // 重新隐藏haha。
			holder.mLlAnser.setVisibility(View.VISIBLE);
			int answerCount = answerExtends.size();
			holder.mTvAnserDes.setText(answerExtends.get(0).getContentDes());
			// The number of answers after the first one. For example, 3 answers give tt = 2 and
			// the label "查看剩余的2个回答". With 1 answer tt is 0 and the count view is hidden but still
			// takes up space.
			final int tt = answerCount - 1;
			if (tt <= 0) {
				holder.mTvAnserCount.setVisibility(View.INVISIBLE);
			} else {
				holder.mTvAnserCount.setVisibility(View.VISIBLE);
				holder.mTvAnserCount.setText("查看剩余的" + tt + "个回答");
			}
			// Both branches show the question's creation time, not an answer's.
			holder.mTvAnserDate.setText(question.getStrCreateTime() + "  提问");
		} else {
			// 没有回答
			holder.mLlGotoAnser.setVisibility(View.INVISIBLE);
			holder.mTvAnserDes.setText("暂无回答");
			holder.mTvAnserDate.setText(question.getStrCreateTime() + "  提问");
			holder.mTvAnserCount.setText("");
		}
		return convertView;
	}

	public static class ViewHolder {

		private LinearLayout mLlGotoAnser;
		private TextView mTvQueDes;
		private TextView mTvAnserDes;
		private TextView mTvAnserDate;
		private TextView mTvAnserCount;
		private LinearLayout mLlAnser;
	}
}
