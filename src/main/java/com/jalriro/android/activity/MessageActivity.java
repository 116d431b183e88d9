package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;

public class MessageActivity extends JalriRoBaseActivity implements
		View.OnClickListener {

	private RelativeLayout hotactivity, systermmsg, membermsg, memberfriend;
	private LinearLayout leftBtn;

	private TextView hotnum, sysnum, mermnum,friendnum;
	private int hotcount, syscount, dynamicInfoCount;

	private boolean isfirst = true;
	public static boolean istoshowfriend = true;
	private int friendcount;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.message);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			hotcount = getIntent().getIntExtra("hotcount", 0);
			syscount = getIntent().getIntExtra("syscount", 0);
			dynamicInfoCount = getIntent().getIntExtra("mcount", 0);
			friendcount = getIntent().getIntExtra("fcount", 0);
		}
		if (hotcount == 0) {
			hotnum.setVisibility(View.GONE);
		} else {
			hotnum.setText("" + hotcount);
		}
		if (syscount == 0) {
			sysnum.setVisibility(View.GONE);
		} else {
			sysnum.setText("" + syscount);
		}
		if (dynamicInfoCount == 0) {
			mermnum.setVisibility(View.GONE);
		} else {
			mermnum.setText("" + dynamicInfoCount);
		}
		if (friendcount == 0) {
			friendcount=1;
			friendnum.setText(""+friendcount);
			if(istoshowfriend){
				friendnum.setVisibility(View.VISIBLE);
			}else{
				friendnum.setVisibility(View.GONE);
			}
			istoshowfriend =false;
		} else {
			friendnum.setText("" + friendcount);
		}
	}

	@Override
	protected void initPageView() {
		hotactivity = (RelativeLayout) findViewById(R.id.hotactivity);
		systermmsg = (RelativeLayout) findViewById(R.id.systermmsg);
		membermsg = (RelativeLayout) findViewById(R.id.membermsg);
		memberfriend = (RelativeLayout) findViewById(R.id.memberfriend);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		TextView ui_title = (TextView) findViewById(R.id.title_text);
		ui_title.setText("消息中心");
		hotnum = (TextView) findViewById(R.id.hotnum);// 热门活动
		sysnum = (TextView) findViewById(R.id.sysnum);// 系统消息
		mermnum = (TextView) findViewById(R.id.mermnum);// 成员消息
		friendnum = (TextView) findViewById(R.id.friendnum);//社区好友
	}

	@Override
	protected void initPageViewListener() {
		hotactivity.setOnClickListener(this);
		systermmsg.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		membermsg.setOnClickListener(this);
		memberfriend.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.hotactivity:
			JalriRoTools.MobclickAgent(MessageActivity.this, "KM039");
			Intent intent0 = new Intent(MessageActivity.this,
					MessageListActivity.class);
			intent0.putExtra("hot", true);
			startActivity(intent0);
			break;
		case R.id.systermmsg:
			JalriRoTools.MobclickAgent(MessageActivity.this, "KM040");
			Intent intent1 = new Intent(MessageActivity.this,
					MessageListActivity.class);
			intent1.putExtra("systerm", true);
			startActivity(intent1);
			break;
		case R.id.membermsg:
			JalriRoTools.MobclickAgent(MessageActivity.this, "KM041");
			isfirst = false;
			if (!LoginState.isLogin(MessageActivity.this)) {
				Intent intent = new Intent(MessageActivity.this,
						LoginRegistActivity.class);
				intent.putExtra("isfrommemmesg", true);
				startActivityForResult(intent, 9501);
			} else {
				Intent intent2 = new Intent(MessageActivity.this,
						MemberMessageActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.memberfriend:
			Intent intent = new Intent(MessageActivity.this,
					MessageFriendActivity.class);
			intent.putExtra("systerm", true);
			startActivity(intent);
			friendnum.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9501 && resultCode == 9502) {
			Intent intent2 = new Intent(MessageActivity.this,
					MemberMessageActivity.class);
			startActivity(intent2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hotcount -= MessageListActivity.seehotnum;
		syscount -= MessageListActivity.seesysnum;
		if (hotcount == 0) {
			hotnum.setVisibility(View.GONE);
		} else {
			hotnum.setText("" + hotcount);
		}
		if (syscount == 0) {
			sysnum.setVisibility(View.GONE);
		} else {
			sysnum.setText("" + syscount);
		}
		if (isfirst) {
			mermnum.setText("" + dynamicInfoCount);
		} else {
			mermnum.setVisibility(View.GONE);
		}
		MessageListActivity.seehotnum = 0;
		MessageListActivity.seesysnum = 0;
	}

}
