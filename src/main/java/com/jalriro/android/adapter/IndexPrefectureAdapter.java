/*
 * Shows a grid of service images whose height follows a width:height ratio string, or a fixed
 * default ratio. Each image click passes its row's bean to an optional listener. The image's
 * LayoutParams are built once, when a row is inflated; recycled rows keep theirs.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.bean.IndexServiceBean;

import java.util.ArrayList;

public class IndexPrefectureAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<IndexServiceBean.ResponseDataBean.ServiceListBean> list;
    /**
     * Pixel width given to every image; the height is always derived from it.
     */
    private int widthParams;
    private Holder holder;
    /**
     * Optional ratio written as "width:height", e.g. "4:3".
     */
    private String WidthHeight;
    private LinearLayout.LayoutParams params;
    /**
     * Null until setOnIndexServiceClickListener is called; clicks do nothing while it is null.
     */
    private OnIndexServiceClickListener onIndexServiceClickListener;

    public IndexPrefectureAdapter(Context activity, ArrayList<IndexServiceBean.ResponseDataBean.ServiceListBean> list, int widthParams,String WidthHeight) {
        this.context = activity;
        this.list = list;
        this.widthParams = widthParams;
        this.WidthHeight=WidthHeight;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the click handler takes beans straight from list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_prifecture_item, null);

            holder = new Holder();
            holder.index_prefecture_ll = (LinearLayout) convertView.findViewById(R.id.index_prefecture_ll);
            holder.mIvIndex_Prefecture = (ImageView) convertView.findViewById(R.id.index_prefecture_img);

            //根据宽高比例，动态设置imageview的高
            setLayoutParam();

            // setLayoutParam has just replaced the params field, so each newly inflated row gets
            // its own LayoutParams object.
            holder.mIvIndex_Prefecture.setLayoutParams(params);

            convertView.setTag(holder);

        }else {
            holder = (Holder) convertView.getTag();

        }

        // A Glide load starts only for a non-null, non-empty URL; it shows the placeholder until
        // the image arrives and center-crops the result.
        if (list.get(position).getPicUrl() != null && !"".equals(list.get(position).getPicUrl())) {
            Glide.with(context).load(list.get(position).getPicUrl()).placeholder(R.drawable.list_bg_200).centerCrop().into(holder.mIvIndex_Prefecture);
        }

        // The listener is set again on every bind so that a recycled image view reports its
        // current position, not the one it was inflated for.
        holder.mIvIndex_Prefecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onIndexServiceClickListener !=null){
                    onIndexServiceClickListener.onBannerClick(list.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * 设置imageView的ImageLayoutParams
     *
     */
    private void setLayoutParam() {
        // Uses the first two parts split on ":"; e.g. widthParams 400 with "4:3" gives height
        // 400*3/4 = 300. Parts that are not integers make parseInt throw NumberFormatException out
        // of getView.
        if (WidthHeight != null && !"".equals(WidthHeight) && WidthHeight.split(":").length > 1) {
            float Width = Integer.parseInt(WidthHeight.split(":")[0]);
            float Height = Integer.parseInt(WidthHeight.split(":")[1]);
            params = new LinearLayout.LayoutParams(widthParams, (int) (widthParams * Height / Width));
        } else {
            // With no usable ratio, the fixed factor is used; e.g. widthParams 100 gives (int)
            // 86.09 = 86.
            params = new LinearLayout.LayoutParams(widthParams, (int) (widthParams * 0.8609467455621301));
        }


    }

    class Holder {
        private LinearLayout index_prefecture_ll;
        private ImageView mIvIndex_Prefecture;
    }

    //提供set方法
    public void setOnIndexServiceClickListener(OnIndexServiceClickListener listener){
        this.onIndexServiceClickListener = listener;
    }

    //设置回调接口
    public interface OnIndexServiceClickListener{
        void onBannerClick(IndexServiceBean.ResponseDataBean.ServiceListBean serviceListBean);
    }
}
