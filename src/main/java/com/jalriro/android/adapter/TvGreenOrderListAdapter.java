/*
 * Binds a list of green-coin orders to rows that show a status label, a delete button and a cancel
 * button, and it runs the cancel request itself. setList must be called before the list is shown.
 * For each order, getView maps the check status to a label and a button style, then wires both
 * buttons. Delete is handed to the owning fragment. Cancel opens a bottom confirmation dialog,
 * then a blocking loading dialog, and sends the request through requestNetData. The reply callback
 * closes the loader and, on result "0", updates both the row and the order's stored status to "3".
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.activity.FragmentOrder;
import com.jalriro.android.bean.GreenCoinsListBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.view.MyProcessDialog;
import com.squareup.picasso.Picasso;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.util.ArrayList;

public class TvGreenOrderListAdapter extends BaseAdapter {

    /**
     * One blocking loader shared by all rows; showLoadingDialog creates it and cancelPrcessDialog
     * closes it, and the two are always used as a pair around a request.
     */
    protected MyProcessDialog mLoadingDialog = null;
    /**
     * Last helper passed to requestNetData, so the task's parameters, parser, URL and model all
     * come from that same object.
     */
    protected ConnectNetHelper connectNetHelper = null;
    private Activity activity;
    private ArrayList<GreenCoinsListBean.GreenCoinOrder> list;
    /**
     * Holder of the row bound most recently; every getView call overwrites it, so a callback that
     * runs later must capture its own copy.
     */
    private ItemHolder item;
    private Fragment fragment;

    public TvGreenOrderListAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * A null helper does nothing. Otherwise the helper is kept and a DataRequestTask is started
     * with the activity, the code 4, and the parameter, parser, server URL and model the helper
     * builds at this moment.
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        if (netHelper != null) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(activity, netHelper);
            mRequestTask.execute(4, connectNetHelper.initParameter(), connectNetHelper.initParser(), connectNetHelper.initServerUrl(), connectNetHelper.getModel());
        }
    }

    @Override
    public int getCount() {
        // Throws if setList has not run yet, so the list must be set before the adapter is
        // attached to a view.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; row data is only reached through the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the view tag instead.
        if (convertView == null) {

            convertView = activity.getLayoutInflater().inflate(R.layout.tvorder_item, null);

            item = new ItemHolder();

            item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
            item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
            item.days = (TextView) convertView.findViewById(R.id.days);
            item.roomsDescription = (TextView) convertView.findViewById(R.id.roomsDescription);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            item.ordercalbtn = (TextView) convertView.findViewById(R.id.orderdetail);
            item.autocheckin = (TextView) convertView.findViewById(R.id.autocheckin);
            item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            item.roomtypeimg = (ImageView) convertView.findViewById(R.id.roomtypeimg);
            convertView.setTag(item);

        } else {
            item = (ItemHolder) convertView.getTag();
        }
        // A final copy of the current holder, so the cancel callback updates this row even after
        // later getView calls have replaced the item field.
        final ItemHolder itemF = item;
        final int pos = position;
        // The placeholder is set and the old bitmap cleared before loading, so a recycled row does
        // not keep showing the previous order's image while Picasso fetches the new one.
        item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);
        String imageUrl = list.get(position).getPhotoUrl();
        item.roomtypeimg.setTag(imageUrl);
        item.roomtypeimg.setImageBitmap(null);
        if (null != item.roomtypeimg.getTag() && item.roomtypeimg.getTag().equals(imageUrl))
            Picasso.with(activity).load(imageUrl).placeholder(R.drawable.list_bg_200).into(item.roomtypeimg);
        item.ordercalbtn.setText("取消订单");
        item.autocheckin.setText("删除");
        item.autocheckin.setBackgroundResource(R.drawable.tvbtn_red);
        item.autocheckin.setTextColor(activity.getResources().getColor(R.color.tv_red));
        // The fragment is cast to FragmentOrder only on click, so the fragment given to the
        // constructor must be one; the click passes it this row's position.
        item.autocheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentOrder) fragment).doDeleteGreen(pos);
            }
        });
        item.hotelName.setText(list.get(position).getHotelName());

        // The order, check-in and check-out strings must each have at least ten characters; only
        // the first ten are shown, and a shorter value makes substring throw.
        item.ordertime.setText(list.get(position).getOperatordate().substring(0, 10));

        item.ruzhutime.setText("入住时间： " + list.get(position).getCheckin().substring(0, 10));

        item.days.setText("离店时间： " + list.get(position).getCheckout().substring(0, 10));

        item.roomsDescription.setText(list.get(position).getRoomTypeName() + "x" + list.get(position).getRoomNum() + "间");
        String status = list.get(position).getCheckStatus();

        // Each numeric status is replaced by its label, so the later checks compare against a
        // label and cannot match a second time. Only "0" leaves the cancel button green and
        // clickable; "1", "2" and "3" grey it out and make it unclickable. Any other value is
        // shown as is, and the button styling is left untouched.
        if ("0".equals(status)) {
            status = "未审核";
            item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.green_new));
            item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_green);
            item.ordercalbtn.setClickable(true);
        }
        if ("1".equals(status)) {
            status = "审核通过";
            item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
            item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
            item.ordercalbtn.setClickable(false);
        }
        if ("2".equals(status)) {
            status = "审核未通过";
            item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
            item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
            item.ordercalbtn.setClickable(false);
        }
        if ("3".equals(status)) {
            status = "已取消";
            item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
            item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
            item.ordercalbtn.setClickable(false);
        }
        item.state.setText(status);
        // The order's point value is rendered as large text after a smaller grey label.
        item.totalPrice.setText(Html.fromHtml("<font color=#787878 >K币</font><font color=#5b5b5b><big>" + list.get(position).getPoint() + "</big></font>"));

        item.ordercalbtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // Status is read again from the list at click time, not taken from the bound
                // value. Once a successful cancel has stored "3", a click opens no dialog.
                String status = list.get(pos).getCheckStatus();
                if ("0".equals(status)) {
                    LayoutInflater inflater = LayoutInflater.from(activity);

                    View view = inflater.inflate(R.layout.surecancleorderdialog, null);// 得到加载view

                    final TextView txt3 = (TextView) view.findViewById(R.id.txt3);

                    txt3.setText(Html.fromHtml("订单取消后<font color=#cc1c20>无法恢复</font>如有需要请重新预订。"));

                    final Button cancel = (Button) view.findViewById(R.id.cancel);
                    cancel.setText("返回");
                    final Button ok = (Button) view.findViewById(R.id.ok);
                    ok.setText("确认取消");
                    ImageView backimg = (ImageView) view.findViewById(R.id.backimg);
                    // A full-width dialog anchored to the bottom; tapping outside it closes it
                    // without cancelling anything.
                    final Dialog dialog = new Dialog(activity, R.style.testStyle);

                    dialog.setContentView(view);

                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.setCanceledOnTouchOutside(true);

                    // Shown before its size is changed; the width and height below are applied to
                    // the window that now exists.
                    dialog.show();
                    WindowManager windowManager = activity.getWindowManager();
                    Display display = windowManager.getDefaultDisplay();// 为获取屏幕宽、高

                    // 此处可以动态修改对话框的高和宽。
                    android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    Rect outRect1 = new Rect();

                    // The visible frame excludes the status bar, so the full screen height minus
                    // the frame height gives the bar's height. For example, a 1920-pixel screen
                    // with a 1845-pixel visible frame gives 75.
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
                    // 状态栏的高度
                    int statusBar = dm.heightPixels - outRect1.height();

                    // The dialog then fills the screen below the status bar. With the numbers
                    // above it is 1920 − 75 = 1845 pixels high and as wide as the display.
                    layoutParams.height = display.getHeight() - statusBar;
                    layoutParams.width = display.getWidth();
                    dialog.getWindow().setAttributes(layoutParams);

                    // The back image and the return button only close the dialog; nothing is sent.
                    backimg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The confirmation dialog is closed first, so only the non-cancelable
                            // loader stays on screen while the request runs.
                            dialog.dismiss();
                            showLoadingDialog();
                            CancelCoinsOrderNethelper nethelper = new CancelCoinsOrderNethelper(NetHeaderHelper.getInstance(), activity, new CancelCoinsOrderNethelper.cancelGreenOrder() {
                                @Override
                                public void cancelGreenOrder(CancelCoinsOrderNethelper.isCancelCoinsPaser obj) {
                                    // The loader is closed on every reply, including a null one. A
                                    // null reply changes nothing else.
                                    cancelPrcessDialog();
                                    if (obj != null) {
                                        // Result "0" means success: the captured row is restyled
                                        // as cancelled and the order's stored status becomes "3",
                                        // so the next bind and any later click both treat it as
                                        // cancelled. "1005" and every other result show the
                                        // server's message and leave the order unchanged.
                                        if ("0".equals(obj.bean.getResult())) {
                                            itemF.state.setText("已取消");
                                            itemF.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
                                            itemF.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
                                            itemF.ordercalbtn.setClickable(false);
                                            list.get(pos).setCheckStatus("3");
                                            Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                                        } else if ("1005".equals(obj.bean.getResult())) {
                                            {

                                                Utils.showDialog(activity, obj.bean.getMessage());
                                            }
                                        } else {
                                            Utils.showDialog(activity, obj.bean.getMessage());
                                        }
                                    }
                                }
                            });
                            // The order's NetRegNo is set on the helper before it is handed to
                            // requestNetData, which calls initParameter at that point.
                            nethelper.setNetRegNo(list.get(pos).getNetRegNo());
                            requestNetData(nethelper);
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's views so a recycled row skips the findViewById lookups.
     */
    class ItemHolder {
        public TextView hotelName;

        public TextView ruzhutime;
        public TextView days;
        public TextView roomsDescription;
        public TextView state;
        public TextView totalPrice;
        public TextView ordercalbtn;
        public TextView ordertime;
        public TextView autocheckin;
        public ImageView roomtypeimg;

    }

    /**
     * Stores the caller's list reference itself. Later changes to that list appear once the
     * adapter is told through notifyDataSetChanged.
     */
    public void setList(ArrayList<GreenCoinsListBean.GreenCoinOrder> list) {
        this.list = list;
    }

    public void showLoadingDialog() {
        // A new loader is created only when none is showing, so repeated calls during a request
        // never stack dialogs. The loader cannot be dismissed by the user.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(activity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void cancelPrcessDialog() {
        // Does nothing when no loader exists or it is already closed, so it is fine to call after
        // a reply even if the loader never opened.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
        }
    }
}
