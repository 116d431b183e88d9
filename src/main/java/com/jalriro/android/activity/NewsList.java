/*
 * Builds the news centre page: a gallery of top stories with one dot per image, above a news list,
 * both inside a scroll view. requestNewsList sends a paged request through requestNetData, which
 * runs a DataRequestTask. On success the callback goes to getNews. getNews rebuilds the gallery
 * and dots only for page 1, and replaces or extends the list depending on curPage. Later pages
 * load when a drag ends at the bottom of the scroll view while the footer is attached. The footer
 * is attached only while more pages remain.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.GalleyAdapter;
import com.jalriro.android.adapter.LitAdapter;
import com.jalriro.android.bean.NewsListBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.NewsListHelper;
import com.jalriro.android.view.FlipperLayout;
import com.jalriro.android.view.MyGallery;
import com.jalriro.android.view.MyListView;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsList {
	private Context mContext;
	private View view;
	private JalriRoApplication mApplication;
	private Activity mActivity;
	private RelativeLayout item_layout;
	private RelativeLayout leftBtn;
	private ImageView leftImg;
	private TextView title;//标题
	private MyListView listview;//新闻列表
	private MyGallery gallery;//图片
	private ScrollView scrollview;//滚动条
	private LinearLayout point_layout;//点
	private FlipperLayout.OnOpenListener mOnOpenListener;
	private RelativeLayout bannerLayout;
	private NewsListBean Lbean;
	/**
	 * Page number sent to the server, starting at 1. requestNewsList(true) resets it, and paging
	 * by touch raises it.
	 */
	private int curPage=1;
	private int pageSize=10;
	/**
	 * Counts ACTION_MOVE events in the current gesture. Only a gesture that moved can trigger
	 * paging.
	 */
	private int index=0;
    public  DisplayMetrics mDisplayMetrics=null;
    private View footerView;
    /**
     * True while footerView is attached to the list. This is the only condition under which a
     * touch at the bottom requests another page.
     */
    private boolean havaFooterView=false;
    protected ConnectNetHelper connectNetHelper = null;
    /**
     * Top items from the last page 1 reply. Gallery positions and dot indexes refer to this array.
     */
    private NewsListBean.TopItems[] galleys;
    
	public NewsList(JalriRoApplication application,Context context,Activity activity){
		mApplication=application;
		mContext=context;
		mActivity=activity;
		view = LayoutInflater.from(mActivity).inflate(R.layout.newslist, null);
		initPageView();
		setListener();
	}
	
	/**
	 * A null helper is ignored. Otherwise the helper is kept in connectNetHelper, and the task is
	 * started with the constant 4 followed by the helper's parameters, parser, server URL and
	 * model.
	 */
	public void requestNetData(ConnectNetHelper netHelper) 
	{
		if (netHelper != null) 
		{

			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(
					mActivity, netHelper);
			mRequestTask.execute(4,
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());

		}
	}
	private void initPageView(){
		item_layout=(RelativeLayout)view.findViewById(R.id.item_layout);
		leftBtn=(RelativeLayout)view.findViewById(R.id.leftBtn);
		leftImg=(ImageView)view.findViewById(R.id.leftImg);
		title=(TextView)view.findViewById(R.id.title);
		scrollview=(ScrollView)view.findViewById(R.id.scrollview);
		gallery=(MyGallery)view.findViewById(R.id.gallery);
		listview=(MyListView)view.findViewById(R.id.listview);
		point_layout=(LinearLayout)view.findViewById(R.id.point_layout);
		bannerLayout =(RelativeLayout)view.findViewById(R.id.bannerLayout);
		
		leftImg.setBackgroundResource(R.anim.btn_leftmenu_selector);
		title.setText("新闻中心");
	
		// Fills mDisplayMetrics with the default display's metrics. widthPixels is the screen
		// width in pixels.
		mDisplayMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		
		int img_w=mDisplayMetrics.widthPixels;

	}
	private void setListener(){
		// An empty click listener still makes the layout clickable, so taps on it are consumed.
		item_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnOpenListener != null)
					mOnOpenListener.open();
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {


				Intent intent = new Intent(mActivity, NewDetailActivity.class);
				intent.putExtra("newsId", galleys[position].getId());
				mActivity.startActivity(intent);
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				if (galleys!=null) {
					if (galleys.length>0) {
						// Every dot is first reset to grey and then the selected one is
						// highlighted. This relies on point_layout holding one child for each
						// entry in galleys, as getNews builds it.
						for(int i=0;i<galleys.length;i++) {
							point_layout.getChildAt(i).setBackgroundResource(R.drawable.point_grey);
						}
						point_layout.getChildAt(position).setBackgroundResource(R.drawable.point_green_active);
					}
				} 
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

       		  
		
        scrollview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_MOVE only counts moves. The page check waits for ACTION_UP, so a plain
				// tap never loads more.
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					index++;
					break;

				default:
					break;
				}

			    if (event.getAction() == MotionEvent.ACTION_UP) {  
			    	if (index>0) {
					index=0;
				    View view = (View) ((ScrollView) v).getChildAt(0);  
				    // Bottom test example: child height 2000, scrollY 1200 and view height 800
				    // give 2000 <= 2000, so the bottom is reached.
				    if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
						if (havaFooterView) {
							 curPage++;
							 requestNewsList(false);
						}
				    }   
				}}
				// Returning false lets the scroll view still handle the touch and scroll normally.
				return false;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击列表底部的加载视图时不跳转
				if (position >= list_items.size()) {
					return;
				}
				Intent intent = new Intent(mActivity, NewDetailActivity.class);
				// Positions below list_items.size() are news rows and match list_items one to one.
				intent.putExtra("newsId", list_items.get(position).getId());
				mActivity.startActivity(intent);
			}
		});
	}
	public View getView() {
		return view;
	}
	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}
	/**
	 * Passing true restarts from page 1. Page size and page number are sent as strings. A null
	 * reply is ignored, and a result other than "0" shows the server message in a dialog.
	 */
	public void requestNewsList(boolean isOverLoading) {
		if (isOverLoading) {
			curPage=1;
		}
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("pagesize", pageSize+"");
		hashmap.put("pageindex", curPage+"");
		requestNetData(new NewsListHelper(NetHeaderHelper.getInstance(), mActivity,
				hashmap, new NewsListHelper.getNewlist() {
			
			@Override
			public void getNewsList(NewsListBean obj) {
				if(obj!=null){
					if (("0").equals(obj.getResult())) {
						getNews(obj);
					}else{
						Utils.showDialog(mActivity, obj.getMessage());
					}
				}
			}
		}));
	}
	public void getNews(NewsListBean bean) {
		if (bean!=null) {
			if (bean.getResponseData()!=null) {
				Lbean=bean;
				if (bean.getResponseData().getTopItems()!=null) {
					// The gallery is rebuilt only on page 1. Later pages leave the existing images
					// and dots alone.
					if (bean.getResponseData().getTopItems().length>0&&curPage==1) {
						galleys = bean.getResponseData().getTopItems();
						scrollview.setVisibility(View.VISIBLE);
						// The old adapter and dots are removed first, so the dot count always
						// matches the new top items.
						gallery.setAdapter(null);
						point_layout.removeAllViews();
						for(int i=0;i<bean.getResponseData().getTopItems().length;i++){
							ImageView point= new ImageView(mActivity);
							point.setBackgroundResource(R.drawable.point_grey);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(5, 0, 0, 0);
							point.setLayoutParams(lp);
							point_layout.addView(point);
						}
						point_layout.getChildAt(0).setBackgroundResource(R.drawable.point_green_active);
						GalleyAdapter gaAdapter=new GalleyAdapter(mActivity, bean.getResponseData().getTopItems());
						gallery.setAdapter(gaAdapter);
					}
				}
				if (bean.getResponseData().getItems()!=null) {
					if (bean.getResponseData().getItems().length>0) {
						ArrayList<NewsListBean.Items> all = new ArrayList<>();
						for(int i=0;i<bean.getResponseData().getItems().length;i++){
							all.add(bean.getResponseData().getItems()[i]);
						}
					
						if (curPage>1) {
							// totalPage must be a numeric string, or parseInt throws. Once curPage
							// reaches it, the footer is removed and paging stops.
							if (curPage>=Integer.parseInt(Lbean.getResponseData().getTotalPage())) {
								if (footerView!=null) {
									listview.removeFooterView(footerView);
									havaFooterView=false;
								}
							}
							list_items.addAll(all);
							// liAdapter already exists here, because page 1 created it before any
							// later page could be requested.
							liAdapter.notifyDataSetChanged();
						}else {
							scrollview.setVisibility(View.VISIBLE);
							if(footerView!=null){
								listview.removeFooterView(footerView);
								havaFooterView=false;
							}
							// Example: 25 total items adds the footer and allows paging. With 8
							// items there is no footer, so touch paging never fires.
							if (Integer.parseInt(Lbean.getResponseData().getTotalItems())>10) {
								footerView = LayoutInflater.from(mActivity).inflate(R.layout.hotelcollect_footer, null);
								// The footer is added before setAdapter, which older Android
								// versions require.
								listview.addFooterView(footerView);
								havaFooterView=true;
							}
							list_items=all;
							liAdapter=new LitAdapter(mActivity,list_items);
							listview.setAdapter(liAdapter);
						}
						
					}
				}
			}
		}
	}
	/**
	 * list_items is replaced by a fresh list on page 1 and extended on later pages. liAdapter
	 * wraps the list built on page 1.
	 */
	private LitAdapter liAdapter;
	private ArrayList<NewsListBean.Items> list_items;
}
