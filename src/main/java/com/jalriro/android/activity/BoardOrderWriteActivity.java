package com.jalriro.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;

/**
 * 会议室预订：会议室酒店详情选中会议室后进来，与普通订单同一张表单和同样的核算、下单接口。
 * 预订的是会议室号 "id"（mrno），日期取 Constans.BOARDCHECKINDATE，按一天计；详情页选过时段
 * （Constans.BOARDYMDSTART / BOARDYMDSTEND）则以该时段为使用时间。常用发票按来源 7 请求。
 * 其他入参：hotelId、hotelName、hotelAddress、hotelType（桌型）、Price、hotelPhone。
 */
public class BoardOrderWriteActivity extends OrderWriteActivity {

	private static final String[] PERIODS = { "08:00-12:00", "13:00-17:00", "08:00-17:00", "18:00-21:00" };

	@Override
	protected void readBooking(Bundle bundle) {
		String mrno = bundle.getString("id");
		if (mrno != null && !"".equals(mrno)) {
			roomTypeId = mrno;
		}
		isMorningRoom = false;
		checkinTime = Constans.BOARDCHECKINDATE;
		days = "1";
		arriveLabel = "使用时段";
		arriveTime = arriveTimes()[0];
	}

	@Override
	protected String[] arriveTimes() {
		if (Constans.BOARDYMDSTART != null && !"".equals(Constans.BOARDYMDSTART)
				&& Constans.BOARDYMDSTEND != null && !"".equals(Constans.BOARDYMDSTEND)) {
			return new String[] { Constans.BOARDYMDSTART + "-" + Constans.BOARDYMDSTEND };
		}
		return PERIODS;
	}

	@Override
	protected int invoiceListType() {
		return 7;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("会议室预订");
	}
}
