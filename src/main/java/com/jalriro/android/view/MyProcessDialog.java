/*
 * Builds its loading view in code: a vertical panel with an indeterminate spinner above a white
 * message, on a rounded black background at 0xCC alpha. The panel sits in a dialog window with no
 * title and a transparent background.
 */
package com.jalriro.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的进度框: a spinner above the message "加载中...", on a rounded dark panel.
 */
public class MyProcessDialog extends Dialog {

    private static final String MESSAGE = "加载中...";

    public MyProcessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(context, 20);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 out of 255, about 80 percent opaque.
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(dp(context, 8));
        panel.setBackgroundDrawable(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        panel.addView(spinner);

        TextView message = new TextView(context);
        message.setText(MESSAGE);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, dp(context, 10), 0, 0);
        panel.addView(message);

        setContentView(panel);
        if (getWindow() != null) {
            // Clearing the window background leaves only the rounded panel visible, so the default
            // dialog frame does not show around its corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static int dp(Context context, int value) {
        // The cast truncates toward zero: at density 1.5, 20 dp gives 30 px, and at density 1.33,
        // 8 dp gives 10.64, kept as 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
