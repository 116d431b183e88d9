/*
 * A dropdown menu with two entries, inflated from a layout and shown below an anchor view;
 * showPopupWindow toggles it, and each tap closes it before starting the chosen screen from the
 * owning activity.
 */
package com.jalriro.android.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalriro.android.R;
import com.jalriro.android.activity.VoucherExchangeActivity;
import com.jalriro.android.activity.VoucherRuleActivity;

/**
 * 代金券页右上角的菜单：兑换代金券、使用规则
 */
public class PopWindow extends PopupWindow implements View.OnClickListener {
	private Activity context;

	public PopWindow(Activity context) {
		this.context = context;
		View content = LayoutInflater.from(context).inflate(R.layout.popup_voucher_menu, null);
		content.findViewById(R.id.pop_exchange).setOnClickListener(this);
		content.findViewById(R.id.pop_rule).setOnClickListener(this);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, with a transparent background set, let a touch outside
		// the menu or the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** 在 parent 下方显示，已显示则关闭 */
	public void showPopupWindow(View parent) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(parent);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.pop_exchange) {
			// Started for a result with request code 0, so the owning activity's onActivityResult
			// can react to an exchange; the rules screen returns nothing.
			context.startActivityForResult(new Intent(context, VoucherExchangeActivity.class), 0);
		} else if (v.getId() == R.id.pop_rule) {
			context.startActivity(new Intent(context, VoucherRuleActivity.class));
		}
	}
}
