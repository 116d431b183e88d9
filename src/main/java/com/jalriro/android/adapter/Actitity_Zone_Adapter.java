/*
 * Feeds a list in which each row shows two activity entries side by side, left and right. getView
 * inflates or reuses a row and stores its views in the shared holder field. setAdapterView then
 * fills both halves from listActivemanage at indexes position*2 and position*2+1, and setOnClick
 * wires each half to report its own item index. setView splits the work into image loading, where
 * the height follows the item's width:height ratio, and text, where the title and description are
 * picked by login state. The helpers read the holder field, so they work only after getView has
 * assigned it for the row being built.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.bean.IndexActivitisBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.view.TravelListsImageView;

import java.util.ArrayList;

/**
 * 活动专区适配器，每行显示左右两项
 */
public class Actitity_Zone_Adapter extends BaseAdapter {

	/**
	 * Cast to Activity when the login state is checked, so it must be an Activity instance.
	 */
	private Context context;

	private LayoutInflater lin;

	private OnActivityClickListener onActivityClickListener;

	/**
	 * Width in pixels used to size each image; 40 is subtracted from it before use.
	 */
	private int widthParams;

	/**
	 * Entries shown in the rows, two per row, read by item index rather than by row position.
	 */
	private ArrayList<IndexActivitisBean.ActivemanageList> listActivemanage = new ArrayList<IndexActivitisBean.ActivemanageList>(); // 数据

	/**
	 * Only its size and elements back getCount and getItem; none of its text is shown.
	 */
	private ArrayList<String> liststr = new ArrayList<String>(); // 数据

	public Actitity_Zone_Adapter(Context context,
								 ArrayList<String> liststr, ArrayList<IndexActivitisBean.ActivemanageList> list,
								 int width) {
		this.context = context;
		lin = LayoutInflater.from(context);
		widthParams = width;
		this.liststr = liststr;
		this.listActivemanage = list;
	}

	@Override
	public int getCount() {
		return liststr.size();
	}

	@Override
	public Object getItem(int position) {
		return liststr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared across calls; each getView call reassigns it to the current row's holder before the
	 * setters read it.
	 */
	ViewHolder holder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.activity_zone_item, null);
			holder.mActivity_zone_imgleft = (TravelListsImageView) convertView
					.findViewById(R.id.activity_zone_imgleft);
			holder.mActivity_zone_titleleft = (TextView) convertView
					.findViewById(R.id.activity_zone_titleleft);
			holder.mActivity_zone_contentleft = (TextView) convertView
					.findViewById(R.id.activity_zone_contentleft);
			holder.mActivity_zone_imgright = (TravelListsImageView) convertView
					.findViewById(R.id.activity_zone_imgright);
			holder.mActivity_zone_titleright = (TextView) convertView
					.findViewById(R.id.activity_zone_titleright);
			holder.mActivity_zone_contentright = (TextView) convertView
					.findViewById(R.id.activity_zone_contentright);
			holder.mActivity_zone_left = (LinearLayout) convertView
					.findViewById(R.id.activity_zone_left);
			holder.mActivity_zone_right = (LinearLayout) convertView
					.findViewById(R.id.activity_zone_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row n shows items 2n and 2n+1, e.g. row 2 shows items 4 and 5.
		setAdapterView(position * 2, position * 2 + 1);
		// Listeners are set on every bind and replace those of a reused row, so a click reports
		// the item index now shown.
		setOnClick(holder.mActivity_zone_left, position * 2);
		setOnClick(holder.mActivity_zone_right, position * 2 + 1);
		return convertView;
	}

	/**
	 * 设置点击事件
	 */
	private void setOnClick(LinearLayout mActivity_zone_left,
			final int position) {
		mActivity_zone_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onActivityClickListener != null) {
					onActivityClickListener.onClick(position);
				}
			}
		});
	}

	/**
	 * 设置左右两项，右项无数据时隐藏
	 */
	protected void setAdapterView(int position1, int position2) {
		// The left item is bound without a bounds check, so listActivemanage must have more than
		// position1 entries.
		setView(position1, holder.mActivity_zone_imgleft,
				holder.mActivity_zone_titleleft,
				holder.mActivity_zone_contentleft);
		// With 5 entries, row 2 gets left item 4 and no right item, since size 5 is not greater
		// than 5.
		if (listActivemanage.size() > position2) {
			holder.mActivity_zone_right.setVisibility(View.VISIBLE);
			setView(position2, holder.mActivity_zone_imgright,
					holder.mActivity_zone_titleright,
					holder.mActivity_zone_contentright);
		} else {
			// INVISIBLE rather than GONE keeps the right half's space, so the left item keeps the
			// same width as in full rows.
			holder.mActivity_zone_right.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置单项的图片和文本
	 */
	private void setView(int position, ImageView mActivity_zone_img,
			TextView mActivity_zone_title, TextView mActivity_zone_content) {
		setImgUrl(position, mActivity_zone_img);
		setText(mActivity_zone_title, position, mActivity_zone_content);
	}

	/**
	 * 设置文本
	 */
	protected void setText(TextView mActivity_zone_title, int position,
			TextView mActivity_zone_content) {
		// Logged-in users see getTitle and getDescription, others the Logout variants; a field
		// equal to the empty string is set to GONE so it takes no space.
		if (LoginState.isLogin((Activity) context)) {
			if (!"".equals(listActivemanage.get(position).getTitle())) {
				mActivity_zone_title.setVisibility(View.VISIBLE);
				mActivity_zone_title.setText(listActivemanage.get(position)
						.getTitle());
			} else {
				mActivity_zone_title.setVisibility(View.GONE);
			}
			if (!"".equals(listActivemanage.get(position).getDescription())) {
				mActivity_zone_content.setVisibility(View.VISIBLE);
				mActivity_zone_content.setText(listActivemanage.get(position)
						.getDescription());
			} else {
				mActivity_zone_content.setVisibility(View.GONE);
			}
		} else {
			if (!"".equals(listActivemanage.get(position).getTitleLogout())) {
				mActivity_zone_title.setVisibility(View.VISIBLE);
				mActivity_zone_title.setText(listActivemanage.get(position)
						.getTitleLogout());
			} else {
				mActivity_zone_title.setVisibility(View.GONE);
			}
			if (!"".equals(listActivemanage.get(position)
					.getDescriptionLogout())) {
				mActivity_zone_content.setVisibility(View.VISIBLE);
				mActivity_zone_content.setText(listActivemanage.get(position)
						.getDescriptionLogout());
			} else {
				mActivity_zone_content.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 按宽高比设置图片尺寸并加载图片
	 */
	protected void setImgUrl(int position, ImageView mActivity_zone_img) {
		// When the URL is null or empty nothing is changed, so the view keeps the size and image
		// it already had.
		if (listActivemanage.get(position).getPicUrl() != null
				&& !"".equals(listActivemanage.get(position).getPicUrl())) {
			LinearLayout.LayoutParams params = null;
			String WidthHeight = listActivemanage.get(position)
					.getWidthHeight();
			// WidthHeight is read as "W:H"; e.g. "3:2" with widthParams 400 gives 360 by 240.
			// Non-numeric parts make parseInt throw, and a width of 0 makes the division throw.
			if (WidthHeight != null && WidthHeight.split(":").length > 1) {
				int Width = Integer.parseInt(WidthHeight.split(":")[0]);
				int Height = Integer.parseInt(WidthHeight.split(":")[1]);
				params = new LinearLayout.LayoutParams((widthParams - 40),
						(widthParams - 40) * Height / Width);
			} else {
				// Without a usable ratio the height is 15/17 of the width with integer division,
				// e.g. 360 wide gives 317 high.
				params = new LinearLayout.LayoutParams((widthParams - 40),
						(widthParams - 40) * 15 / 17);
			}
			mActivity_zone_img.setLayoutParams(params); // 赋值
			// Glide shows list_bg_200 until the picture has loaded into the view.
			Glide.with(context).load(listActivemanage.get(position).getPicUrl()).placeholder(R.drawable.list_bg_200).into(mActivity_zone_img);
		}
	}

	/**
	 * 添加监听型接口
	 */
	public void setOnActivityClickListener(
			OnActivityClickListener onActivityClickListener) {
		this.onActivityClickListener = onActivityClickListener;
	}

	/**
	 * Item点击接口
	 */
	public static interface OnActivityClickListener {
		/**
		 * Receives the item index in listActivemanage, not the row position.
		 */
		void onClick(int position);
	}

	/**
	 * Holds the views of one row's left and right halves, found once per inflated row and kept as
	 * the row's tag.
	 */
	class ViewHolder {
		private TravelListsImageView mActivity_zone_imgleft; // 图标
		private TextView mActivity_zone_titleleft; // 标题
		private TextView mActivity_zone_contentleft; // 内容
		private TravelListsImageView mActivity_zone_imgright; // 图标
		private TextView mActivity_zone_titleright; // 标题
		private TextView mActivity_zone_contentright; // 内容
		private LinearLayout mActivity_zone_left;
		private LinearLayout mActivity_zone_right;
	}
}
