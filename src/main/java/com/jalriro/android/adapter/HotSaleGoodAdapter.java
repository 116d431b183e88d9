/*
 * Shows hot-selling goods for the TVFragmentWallet fragment, each row with a Picasso-loaded image,
 * the brand plus goods name, and the minimum price. Tapping a row reports an analytics event with
 * the row position through JalriRoTools. It then builds the goods page address from the shop goods
 * prefix and the goods id and hands it to the fragment's onHotSaleGoodItem.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.TVFragmentWallet;
import com.jalriro.android.bean.HotSaleGoodBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotSaleGoodAdapter extends BaseAdapter
{

  private List<HotSaleGoodBean.DataBean> mList;
  private TVFragmentWallet mContext;

  public HotSaleGoodAdapter(TVFragmentWallet context, List<HotSaleGoodBean.DataBean> list)
  {
    mList = list;
    mContext = context;
  }

  @Override
  public int getCount()
  {
    // A null list counts as empty, so no rows are shown.
    return mList == null ? 0 : mList.size();
  }

  @Override
  public Object getItem(int position)
  {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(mContext.getContext()).inflate(R.layout.item_hot_sale_good, null);
      holder.mImageView = (ImageView) convertView.findViewById(R.id.shopimg3);
      holder.mGoodName = (TextView) convertView.findViewById(R.id.tv_name);
      holder.mOriginPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
      holder.mDiscountPrice = (TextView) convertView.findViewById(R.id.tv_discount_price);
      holder.mItemView = (RelativeLayout) convertView.findViewById(R.id.ll_item);
      //为新创建的view添加的viewHolder
      convertView.setTag(holder);
    } else
    {
      //获取viewHolder实例
      holder = (ViewHolder) convertView.getTag();
    }

    // The picture path from the goods is appended to the shop's image address.
    String imgurl = Constans.UrlShopImage + mList.get(position).getGoods().getMainpic();
    // The placeholder fills the view until the download finishes, which also covers the previous
    // picture on a recycled row.
    Picasso.with(mContext.getContext())
        .load(imgurl)
        .placeholder(R.drawable.list_bg_200)
        .into(holder.mImageView);
    // Brand and goods names are joined with no space between them.
    String brandcname = mList.get(position).getBrandcname() + mList.get(position).getGoods().getName();
    double minPrice=mList.get(position).getGoods().getMinPrice();
    // The ¥ sign and a space come before the double as Java prints it, so 12.5 shows as "¥ 12.5"
    // and 30 as "¥ 30.0".
    String price = "\u00A5 " + minPrice;
    holder.mGoodName.setText(brandcname);
    holder.mDiscountPrice.setText(price);
    
    holder.mItemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        String paykey="KM175";
        // The row position goes with the event key as a string.
        JalriRoTools.MobclickAgent(mContext.getActivity(),paykey,""+position);
        String url = Constans.UrlShopGoods + mList.get(position).getGoodsid();
        mContext.onHotSaleGoodItem(url);
      }
    });
    return convertView;
  }

  class ViewHolder
  {
    RelativeLayout mItemView;
    ImageView mImageView;
    TextView mGoodName;
    TextView mOriginPrice;
    TextView mDiscountPrice;
  }

}
