/*
 * Shows an invoice header (type, name and optional tax ID) from the launching Intent for the user
 * to confirm, then submits the invoice request with an optional memo. process builds a
 * company-search URL by appending the tax ID, and hides the tax rows when there is none. The
 * confirm link reloads that URL in the embedded WebView and reveals its panel, which the close
 * icon hides again. After a successful submit, the earlier invoice screens held in static fields
 * are finished and the invoice list opens in place of this screen.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.OpenInvoiceBean;
import com.jalriro.android.common.LoginState;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发票抬头确认
 */
public class InvoiceAddCofirmActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout leftBtn;
	private ImageView leftImg;
	private TextView title;
	private TextView mInvoicecofirntype;
	private TextView mInvoicecofirmname;
	private TextView mInvoicecofirmcode;
	private TextView mInvoicecofirmbtn;
	private LinearLayout shuihaolinear;
	private RelativeLayout shuihaorel;
	private TextView submit;
	private EditText memo;
	private RelativeLayout tycrel;
	private ImageView close;
	private WebView webView;
	/**
	 * Base search URL. process appends the tax ID when one is given; without one, the bare search
	 * page is loaded.
	 */
	private String url = "https://www.tianyancha.com/search?key=";
	private String orderNo = "";
	private String bussType = "";
	private String hotelCode = "";
	private String invoiceMoney = "";
	private String name = "";
	private String indentityNo = "";
	private String type = "";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoiceadd_cofirm);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void process(Bundle saveInstanceState) {
		if (getIntent() != null) {
			orderNo = getIntent().getStringExtra("orderNo");
			bussType = getIntent().getStringExtra("bussType");
			hotelCode = getIntent().getStringExtra("hotelCode");
			invoiceMoney = getIntent().getStringExtra("invoiceMoney");
			name = getIntent().getStringExtra("name");
			indentityNo = getIntent().getStringExtra("indentityNo");
			type = getIntent().getStringExtra("type");
			// The tax ID both completes the search URL and decides visibility: with a null or
			// empty ID, the code view and both tax rows are hidden.
			if (indentityNo != null && !"".equals(indentityNo)) {
				url = url + indentityNo;
			}
			if (indentityNo == null || "".equals(indentityNo)) {
				mInvoicecofirmcode.setVisibility(View.GONE);
				shuihaorel.setVisibility(View.GONE);
				shuihaolinear.setVisibility(View.GONE);
			}
			mInvoicecofirntype.setText(type);
			mInvoicecofirmname.setText(name);
			mInvoicecofirmcode.setText(indentityNo);

		}

	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("发票抬头确认");
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		leftImg.setImageResource(R.drawable.backarrow);
		mInvoicecofirntype = (TextView) findViewById(R.id.invoicecofirntype);
		mInvoicecofirmname = (TextView) findViewById(R.id.invoicecofirmname);
		mInvoicecofirmcode = (TextView) findViewById(R.id.invoicecofirmcode);
		mInvoicecofirmbtn = (TextView) findViewById(R.id.invoicecofirmbtn);
		mInvoicecofirmbtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		shuihaolinear = (LinearLayout) findViewById(R.id.shuihaolinear);
		shuihaorel = (RelativeLayout) findViewById(R.id.shuihaorel);
		submit = (TextView) findViewById(R.id.submit);
		memo = (EditText) findViewById(R.id.memo);
		close = (ImageView) findViewById(R.id.close);
		tycrel = (RelativeLayout) findViewById(R.id.tycrel);
		webView = (WebView) findViewById(R.id.webView);
		// The search page starts loading as soon as the views are found, before process appends
		// the tax ID. The confirm button loads the URL with the tax ID later and shows the panel.
		webView.loadUrl(url);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);// 支持viewport
		ws.setAllowFileAccess(true);// 允许访问文件
		ws.setJavaScriptEnabled(true);// 启用JavaScript
		// 设置是否启用内置缩放机制
		ws.setBuiltInZoomControls(true);
		ws.setDomStorageEnabled(true);
		// Pages load inside this WebView through MyWebViewClient rather than leaving the screen.
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected void initPageViewListener() {
		mInvoicecofirmbtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All four clickable views registered in initPageViewListener share this handler,
		// dispatched by view ID.
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.invoicecofirmbtn:
			// The URL with the tax ID is loaded here, because the first loadUrl ran before the ID was
			// appended.
			webView.loadUrl(url);
			tycrel.setVisibility(View.VISIBLE);
			break;
		case R.id.submit:
			requestOpenInvoice();
			break;
		case R.id.close:
			tycrel.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	//开票
	private void requestOpenInvoice() {
		// Address, phone and bank fields are always sent as empty strings, and a null hotelCode is
		// sent as an empty string.
		Map<String,String> map = new HashMap<>();
		try {
			map.put("cardNo", LoginState.getUserId(this));
			map.put("orderNo", orderNo);
			map.put("bussType", bussType);
			if (hotelCode != null) {
				map.put("hotelCode", hotelCode);
			} else {
				map.put("hotelCode", "");
			}
			map.put("name", name);
			map.put("address", "");
			map.put("phone", "");
			map.put("bankName", "");
			map.put("bankAccountNo", "");
			map.put("indentityNo", indentityNo);
			map.put("invoiceMoney", invoiceMoney);
			map.put("memo", memo.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.OpenInvoicing(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<OpenInvoiceBean>(new SubscriberOnNextListener<OpenInvoiceBean>() {
			@Override
			public void onNext(OpenInvoiceBean t) {
				String result = t.getResult();
				// Result "0" is success. Earlier screens of this invoice flow that are still held
				// in static fields are finished, the server message is shown, and the invoice list
				// replaces this screen. Any other code only shows the message.
				if ("0".equals(result)) {
					if (InvoiceOpenDetailActivity.invoiceOpenDetailActivity != null) {
						InvoiceOpenDetailActivity.invoiceOpenDetailActivity.finish();
					}
					if (InvoiceAddElecActivity.addElecActivity != null) {
						InvoiceAddElecActivity.addElecActivity.finish();
					}
					Toast.makeText(InvoiceAddCofirmActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(InvoiceAddCofirmActivity.this, MyVoiceListActivity.class));
					finish();
				} else {
					Toast.makeText(InvoiceAddCofirmActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		},this,true));	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写onKeyDown，当浏览网页，WebView可以后退时执行后退操作。
		// Back first steps through the WebView history and finishes the activity only when there
		// is none. Repeat events from a held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();  
				return true; 
			} else {
				finish();
			}
		}
		// false marks the event as not handled here, both after finish and for every other key.
		return false;
	}

	/**
	 * WebView client for the search panel; page start and page finish only defer to the base
	 * class.
	 */
	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			handler.cancel();// 证书无效时中止加载
		}
	}
}
