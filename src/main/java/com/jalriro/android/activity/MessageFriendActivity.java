package com.jalriro.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.activity.friends.FriendDeailsActivity;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.adapter.MessageFriendAdapter;
import com.jalriro.android.bean.MessageFriendBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageFriendActivity extends JalriRoBaseActivity implements
		View.OnClickListener {

	private LinearLayout mLeftBtn;
	private TextView messageClear;
	private ListView listView;
	private ArrayList<MessageFriendBean.ResponseData> list = new ArrayList<MessageFriendBean.ResponseData>();
	private ArrayList<MessageFriendBean.ResponseData> alllist = new ArrayList<MessageFriendBean.ResponseData>();
	private MessageFriendAdapter adapter;
	private RelativeLayout friendshiplay;
	private PopupWindow popupWindow;
	private int deleteitem;
	private ACache mCache;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_friend_message);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		mCache = ACache.get(this);
		requestMessageList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void requestMessageList() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("pageIndex", "1");
			map.put("pageSize", "65535");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager
				.getInstance(MessageFriendActivity.this)
				.kosMosService
				.GetFriendMessageList(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<MessageFriendBean>() {
									@Override
									public void onNext(
											MessageFriendBean httpResult) {
										if ("0".equals(httpResult.getResult())) {
											MessageFriendBean messageFriendBean = JosonUtil
													.jsonResolve(
															new Gson().toJson(httpResult),
															MessageFriendBean.class);
												requestsuccess(messageFriendBean);
										} else {
											Utils.showDialogFinish(
													MessageFriendActivity.this,
													httpResult.getMessage());
										}

									}
								}, MessageFriendActivity.this, false));
	}

	private void requestsuccess(MessageFriendBean mBaseBeen) {
		list.clear();
		if (mBaseBeen.getUserMessageData() != null) {
			for (int i = 0; i < mBaseBeen.getUserMessageData().length; i++) {
				list.add(mBaseBeen.getUserMessageData()[i]);
			}
		}
		if (mCache.getAsString("messageFList") != null) {
			alllist = jsontolist(mCache.getAsString("messageFList"));
		}
		list.addAll(alllist);
		if (adapter == null) {
			adapter = new MessageFriendAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initPageView() {
		mLeftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		messageClear = (TextView) findViewById(R.id.messageclear);
		listView = (ListView) findViewById(R.id.friendmlist);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deleteitem = position;
				toalertpopwindow();
				return true;
			}
		});
		friendshiplay = (RelativeLayout) findViewById(R.id.friendshiplay);
	}

	protected void toalertpopwindow() {

		int w = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();

		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.deletemessagepopwindow, null, false);
		RelativeLayout delete = (RelativeLayout) popupWindow_view
				.findViewById(R.id.deletelay);
		TextView closetxt = (TextView) popupWindow_view
				.findViewById(R.id.deletemsg);

		popupWindow = new PopupWindow(popupWindow_view, w, h, true);
		popupWindow.setAnimationStyle(R.style.testStyle);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		closetxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(deleteitem);
				adapter.notifyDataSetChanged();
				Toast.makeText(MessageFriendActivity.this, "删除成功！",
						Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		mLeftBtn.setOnClickListener(this);
		messageClear.setOnClickListener(this);
		friendshiplay.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				JalriRoTools.setOrderTypeId(MessageFriendActivity.this,
						"社区动态", list.get(position).getMomentsId());
				Intent intent = new Intent(MessageFriendActivity.this,
						FriendDeailsActivity.class);
				intent.putExtra("momentsId", list.get(position).getMomentsId());
				intent.putExtra("hot", true);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.messageclear:
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				Toast.makeText(MessageFriendActivity.this, "消息已清空",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.friendshiplay:
			JalriRoTools.MobclickAgent(MessageFriendActivity.this, "KM092");
			Intent intent = new Intent();
			// 判读是否登录
			if (!LoginState.isLogin(this)) {
				intent.setClass(this, LoginRegistActivity.class);
				intent.putExtra("activityCode", "AC0027");
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_friend_message;
	}

	public static ArrayList<MessageFriendBean.ResponseData> jsontolist(String json) {
		Gson gson = new Gson();
		Type listType = new TypeToken<List<MessageFriendBean.ResponseData>>() {
		}.getType();
		ArrayList<MessageFriendBean.ResponseData> lst = gson.fromJson(json, listType);
		return lst;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Gson gson = new Gson();
		String json = gson.toJson(list);
		mCache.put("messageFList", json);
	}

}
