/*
 * Binds a third-party login, identified by openId, uniteType and unionId from the launching
 * Intent, to an existing account entered by card number and password. The login button checks that
 * both fields are non-empty and sends everything through BoundLoginNerthelper. On success,
 * jointsuccess decrypts the returned profile, stores it in LoginState, sets the push alias and
 * returns to IndexActivity.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.JointLoginBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.gpush.GtPushManager;
import com.jalriro.android.nethelper.BoundLoginNerthelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

import java.io.IOException;

public class JointGreenMemmberActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String openId;
	private String uniteType;
	private String unionId;
	private LinearLayout leftBtn;
	private Button login_btn;
	
	private EditText username_login,password_login;
    
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent()!=null) {
		    	openId = getIntent().getStringExtra("openId");
			uniteType = getIntent().getStringExtra("uniteType");
			unionId = getIntent().getStringExtra("unionId");
		}
	}

	@Override
	protected void initPageView() {

		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		ImageView  leftImg = (ImageView) findViewById(R.id.leftImg);;
		leftImg.setBackgroundResource(R.drawable.tvbackb);
		login_btn = (Button) findViewById(R.id.login_btn);
		username_login = (EditText) findViewById(R.id.username_login);
		password_login = (EditText) findViewById(R.id.password_login);
		TextView  title = (TextView) findViewById(R.id.title);;
		title.setText("绑定已有账号");
	}

	@Override
	protected void initPageViewListener() {

		leftBtn.setOnClickListener(this);
		login_btn.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {

		setContentView(R.layout.jointmemmber);
	}

	@Override
	protected int initPageLayoutID() {

		return R.layout.jointmemmber;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case  R.id.leftBtn:
			finish();
			break;
		case R.id.login_btn:
		    	
			Utils.hideSoftKeyboard(this, login_btn);
		    	
		    	String str_name = username_login.getText().toString();
		    	String str_pass = password_login.getText().toString();
		    	
		    	// An empty account stops here with a dialog before the password is checked, so
		    	// only one message is shown at a time.
		    	if(str_name == null || "".equals(str_name))
		    	{
		    	    Utils.showDialog(this, "账号不能为空");
		    	    return;
		    	}
		    	
		    	if(str_pass == null || "".equals(str_pass))
		    	{
		    	    Utils.showDialog(this, "密码不能为空");
		    	    return;
		    	}
		    	
		    	
		    	// The three third-party identifiers are sent as received from the Intent; they are
		    	// null if the Intent did not carry them.
		    	BoundLoginNerthelper nethelper = new BoundLoginNerthelper(NetHeaderHelper.getInstance(),this);
		    	nethelper.setOpenid(openId);
		    	nethelper.setUniteType(uniteType);
		    	nethelper.setUnionId(unionId);
		    	nethelper.setCardNo(str_name);
		    	nethelper.setPassword(str_pass);
		    	requestNetData(nethelper);
			break;

		default:
			break;
		}
	}
    
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Handles MSG_SET_ALIAS messages by setting the same push alias that jointsuccess sets: the
	 * uppercase MD5 of the stored user id.
	 */
	private final Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                case MSG_SET_ALIAS:
	                    // 设置别名
	                    GtPushManager.getInstance().setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase());
	                    break;
	                default:
	                    break;
	            }
	        }
	    };
    
	public void jointsuccess(JointLoginBean bean)
	{
	    String Card_No = null;
	    String card_sj = null;
	    String email = null;
	    String name = null;
	    String sex = null;
	    String password = null;
	    String zjno = null;
		// Every field is decrypted before anything is written, so a failure in any one of them
		// shows the dialog and leaves LoginState untouched. The password is the only field stored
		// as it arrives, without DesEncrypt.decrypt.
		try {
		    Card_No = DesEncrypt.decrypt(bean.getResponseData().getCard_No());
			card_sj = DesEncrypt.decrypt(bean.getResponseData().getCard_sj());
			email = DesEncrypt.decrypt(bean.getResponseData().getEmail());
			name = DesEncrypt.decrypt(bean.getResponseData().getName());
		    sex = DesEncrypt.decrypt(bean.getResponseData().getSexDisplay());
		    password = bean.getResponseData().getPassword();
			zjno = DesEncrypt.decrypt(bean.getResponseData().getZjno());
		} catch (IOException e) {
		    e.printStackTrace();
		    Utils.showDialog(this, "登录失败");
		    return;
		} catch (Exception e) {
		    e.printStackTrace();
		    Utils.showDialog(this, "登录失败");
		    return;
		}
		
		LoginState.setUserid(this, Card_No);
		LoginState.setUserEmail(this, email);
		LoginState.setUserIdCard(this, zjno);
		// When the name passes JalriRoTools.checkPhone, the user name is stored blank, while the
		// login name set below still keeps it.
		if (JalriRoTools.checkPhone(name)) {
		    LoginState.setUserName(this, "");
		}else {
		    LoginState.setUserName(this, name);
		}
		LoginState.setUserPhone(this, card_sj);
		LoginState.setUserSex(this, sex);
		LoginState.setLoginName(this, name);
		LoginState.setLoginPass(this, password);
		
		// An existing IndexActivity instance, if one is recorded in isExist, is finished before a
		// new one is started below.
		if (IndexActivity.isExist != null) {
		    IndexActivity.isExist.finish();
		}
		// The alias is the uppercased MD5 of the card number just stored, and it is set only when
		// a user id is present.
		if(LoginState.getUserId(getApplicationContext()) != null)
		{
		    GtPushManager.getInstance().setAlias(getApplicationContext(),  DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase());
		} 
		
		Intent intent = new Intent(this, IndexActivity.class);
		// The new IndexActivity receives index 3, and this screen finishes after showing the
		// success toast.
		intent.putExtra("index", 3);
		startActivity(intent);
		Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
		finish();
	}
}
