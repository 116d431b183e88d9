/*
 * Loads one hotel's details, using hotelId and Constans.CHECKINTIME as startDate, and fills six
 * text views from the reply. Empty optional parts show 无 rather than blank text. The facility list
 * arrives as JSON text and is turned into one line per facility.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.HotelDescriptionBean;
import com.jalriro.android.common.Constans;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒店简介（hotelId）：名称、地址、介绍、温馨提示、优惠活动与设施。
 */
public class HotelDescriptionActivity extends JalriRoBaseActivity {

	private String hotelId;
	private TextView hotelname, address, hoteldescri, prompt, sale, facilities;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.hoteldescription);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.hoteldescription;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店简介");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		hotelname = (TextView) findViewById(R.id.hotelname);
		address = (TextView) findViewById(R.id.address);
		hoteldescri = (TextView) findViewById(R.id.hoteldescri);
		prompt = (TextView) findViewById(R.id.prompt);
		sale = (TextView) findViewById(R.id.sale);
		facilities = (TextView) findViewById(R.id.facilities);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		hotelId = getIntent().getStringExtra("hotelId");
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);
		map.put("startDate", Constans.CHECKINTIME);
		RetrofitManager.getInstance(this).kosMosService.togethoteldeviceinfo(map)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<HotelDescriptionBean>(new SubscriberOnNextListener<HotelDescriptionBean>() {
					@Override
					public void onNext(HotelDescriptionBean bean) {
						// A "0" result without responseData is treated like a failure and only
						// shows the server message as a toast.
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
							show(bean.getResponseData());
						} else {
							Toast.makeText(HotelDescriptionActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	private void show(HotelDescriptionBean.ResponseData data) {
		hotelname.setText(data.getName());
		address.setText(data.getAddress());
		hoteldescri.setText(data.getDescription());
		// A null note and an empty note both read 无.
		prompt.setText(isEmpty(data.getSpecialNote()) ? "无" : data.getSpecialNote());
		HotelDescriptionBean.Promotions promotions = data.getPromotions();
		// The promotion block shows only when its content is non-empty; the title and dates are
		// then printed as they come.
		if (promotions != null && !isEmpty(promotions.getContent())) {
			sale.setText("活动标题:" + promotions.getTitle() + "\n" + "时间" + promotions.getStartTime() + "--"
					+ promotions.getEndTime() + "\n" + "内容" + promotions.getContent());
		} else {
			sale.setText("无");
		}
		// Facilities come as a JSON array text of {Type, Name, Describe}: one line each.
		StringBuilder text = new StringBuilder();
		// For [{"Name":"WiFi","Describe":"免费"},{"Name":"停车"}] the text becomes WiFi：免费, then a
		// line break, then 停车; Type is not used.
		if (!isEmpty(data.getNewHotelFacilities())) {
			try {
				JSONArray array = new JSONArray(data.getNewHotelFacilities());
				for (int i = 0; i < array.length(); i++) {
					JSONObject facility = array.getJSONObject(i);
					// The separator goes before every entry except the first, so there is never a
					// trailing line break.
					if (text.length() > 0) {
						text.append("\n");
					}
					// optString returns an empty string for a missing key, so an entry without
					// Name still adds its separator and any description.
					text.append(facility.optString("Name"));
					if (!isEmpty(facility.optString("Describe"))) {
						text.append("：").append(facility.optString("Describe"));
					}
				}
			} catch (JSONException e) {
				// Lines built before the failing element are kept; if the array text itself is
				// invalid, nothing is built and 无 is shown.
				e.printStackTrace();
			}
		}
		// An empty array, missing text, or a parse failure before the first line all end as 无.
		facilities.setText(text.length() > 0 ? text.toString() : "无");
	}

	/**
	 * Treats null and the empty string alike; whitespace counts as content.
	 */
	private static boolean isEmpty(String text) {
		return text == null || "".equals(text);
	}
}
