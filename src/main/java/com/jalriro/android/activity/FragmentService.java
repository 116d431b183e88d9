/*
 * Builds a services screen whose rows open other screens, confirm and then dial a hotline, or
 * start a Wi-Fi portal login. The Wi-Fi row runs a chain: requestUser stores the device IP in a
 * field and fetches credentials asynchronously for the encrypted logged-in user id. The task's
 * completion callback saves userId and password into fields and calls requestWifi, which builds
 * the portal URL from those three fields. Because requestWifi only reads fields filled earlier, it
 * depends on that order. Users who are not logged in are sent to the login screen instead.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetDesUserHelper;
import com.jalriro.android.nethelper.WifiHelper;
import com.jalriro.android.view.MyProcessDialog;

import java.util.HashMap;

public class FragmentService extends Fragment {

	/**
	 * Set by the credential callback in requestUser and read by requestWifi; null until that
	 * callback has run with a non-null map.
	 */
	private String userId;
	private String password;
	/**
	 * Dotted IPv4 text written by getIpAddress just before the credential request starts.
	 */
	private String ip;
	HashMap<String, String> wifiMap = new HashMap<String, String>();
	Dialog myDialog;

	protected MyProcessDialog mLoadingDialog = null;

	/**
	 * A new dialog is created only when none is currently showing, so a second call while one is
	 * visible changes nothing.
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(getActivity());
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	public void cancelPrcessDialog() {
		// The null and showing checks let this run safely even if no dialog was ever created or it
		// was already closed.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment framework attaches the view itself, so attachToRoot is false.
		View v = inflater.inflate(R.layout.activity_service, container, false);
		TextView txt = (TextView) v.findViewById(R.id.title);
		txt.setText("服务");
		RelativeLayout sevphone = (RelativeLayout) v
				.findViewById(R.id.sev_phone);
		// Each phone row builds its own two-button dialog per click, and only the OK button places
		// the call; ACTION_CALL dials directly rather than opening the dialer, which needs the
		// call permission.
		sevphone.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				int mTheme = 0x00000004;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						getActivity(), mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				View phoneDialogView = LayoutInflater.from(getActivity())
						.inflate(R.layout.dialog_twobutton, null);
				TextView msg = ((TextView) phoneDialogView.findViewById(R.id.msg));
				msg.setText("预订电话：4000000001");
				Button cancel = (Button) phoneDialogView
						.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok = (Button) phoneDialogView.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(phoneDialogView);
				dialog.show();
				// The listeners are attached after show(), which works because the buttons live in
				// the view already set on the dialog.
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:4000000001"));
						startActivity(intent);
						// Closing the dialog after starting the call means it is gone when the
						// user returns.
						dialog.dismiss();
					}
				});
			}
		});
		RelativeLayout sevgame = (RelativeLayout) v.findViewById(R.id.sev_game);
		sevgame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						GameListACtivity.class);
				startActivity(intent);
			}
		});
		RelativeLayout appphone = (RelativeLayout) v
				.findViewById(R.id.kefu_phone);
		appphone.setOnClickListener(new View.OnClickListener() {

			@SuppressLint( { "NewApi", "InlinedApi" })
			@Override
			public void onClick(View arg0) {
				int mTheme = 0x00000004;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						getActivity(), mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				View phoneDialogView = LayoutInflater.from(getActivity())
						.inflate(R.layout.dialog_twobutton, null);
				TextView msg = ((TextView) phoneDialogView
						.findViewById(R.id.msg));
				msg.setText("客服电话：4000000002");
				Button cancel = (Button) phoneDialogView
						.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok = (Button) phoneDialogView.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(phoneDialogView);
				dialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:4000000002"));
						startActivity(intent);
						dialog.dismiss();
					}
				});
			}
		});

		RelativeLayout sevwifi = (RelativeLayout) v
				.findViewById(R.id.sev_wifi);
		sevwifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginState.isLogin(getActivity())) {
					Intent intent1 = new Intent(getActivity(),
							LoginRegistActivity.class);
					// Login is started for a result with code 101; this branch does not call
					// requestUser itself.
					startActivityForResult(intent1, 101);
				} else {
					requestUser();
				}
			}
		});
		RelativeLayout sevtaxi = (RelativeLayout) v
				.findViewById(R.id.sev_taxi);
		sevtaxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), KuaidiTaxi.class);
				startActivity(intent);
			}
		});
		RelativeLayout sevplanecar = (RelativeLayout) v
				.findViewById(R.id.sev_planecar);
		sevplanecar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),PlaneAndCarActivity.class);
				startActivity(intent);
			}
		});
		RelativeLayout sevredwallet = (RelativeLayout) v.findViewById(R.id.sev_redwalletelay);
		sevredwallet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Here login is started without a result code, so nothing resumes the red-packet
				// screen afterward.
				if(!LoginState.isLogin(getActivity())){
					Intent intent = new Intent(getActivity(),LoginRegistActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity() , RedPacketActivity.class);
					startActivity(intent);
				}
			}
		});
		return v;
	}

	public void getIpAddress() {
		WifiManager wifiManager = (WifiManager) getActivity()
				.getSystemService(Service.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		ip = intToIp(ipAddress);

	}

	// The address is stored with the first octet in the lowest byte.
	private String intToIp(int i) {

		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public void requestUser() {
		getIpAddress();
		try {
			// Any exception while encrypting or starting the task reaches the catch and shows a
			// failure dialog. A failure inside the task only comes back as a null map, which the
			// callback skips.
			String enuid = DesEncrypt.encrypt(LoginState.getUserId(getActivity()));
			GetDesUserHelper tmehelper = new GetDesUserHelper(getActivity()) {
				@Override
				protected void onPostExecute(HashMap<String, String> map) {
					super.onPostExecute(map);
					// isAdded prevents continuing after the fragment was detached during the
					// request, since requestWifi needs getActivity().
					if (map != null && isAdded()) {
						userId = (String) map.get("userId");
						password = (String) map.get("password");
						requestWifi();
					}
				}
			};
			tmehelper.setUserId(enuid);
			tmehelper.execute("");
		} catch (Exception e) {

			Utils.showDialog(getActivity(), "请求失败");
		}
	}

	public void requestWifi() {
		WifiHelper wifimap = new WifiHelper(getActivity());
		// The query parameters come from the fields filled by getIpAddress and by the credential
		// callback, so this must run after both.
		wifimap
				.setPath(Constans.WifiPortalUrl + "?FunName@ncAppCheck"
						+"&password="+password+"&username="+userId+"&mode=greentreeinn&ip="+ip);
		wifimap.getWifiHelper();
	}
}
