/*
 * Lists the room services a hotel offers and sends a service call for the one the user picks. On
 * start it posts the encrypted user id and hotel code, and a result of "0" fills roomlist for
 * RoomServiceAdapter. tocall opens a full-screen popup for a row, where the user sets a quantity
 * and a note. Confirming posts the hotel, order, room, goods id, count and note, and a "0" result
 * shows a centred success toast. goodsCount, note and isdasao are fields shared between the popup
 * handlers and the request, so each popup's values feed the request it sends.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.RoomServiceAdapter;
import com.jalriro.android.bean.CallBean;
import com.jalriro.android.bean.RoomServiceListBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送物品
 */

public class SendGoodsActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private ArrayList<RoomServiceListBean.ResponseData> roomlist;
    private ListView servicelist;
    private RoomServiceAdapter adapter;
    private RelativeLayout servicehistory;
    private LinearLayout leftBtn;

    private String hotelCode;
    private String hotelOrderId;
    private String roomNo;
    /**
     * Quantity for the popup that is open. It is reset from the number field each time a popup
     * opens, and the minus button keeps it at least 1.
     */
    private int goodsCount = 1;
    private String note;
    /**
     * True when the chosen service has AllowSelectCount "0". In that case the quantity row is
     * hidden and GoodsCount is sent as an empty string.
     */
    private boolean isdasao;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.sendgoods);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Hotel code, order id and room number come from the launching intent and are reused for
        // the list request, the history screen and every call; a missing extra stays null.
        hotelCode = getIntent().getStringExtra("hotelCode");
        hotelOrderId = getIntent().getStringExtra("hotelOrderId");
        roomNo = getIntent().getStringExtra("roomNo");
        togetservice();
    }

    private void togetservice() {
        HashMap<String, String> map = new HashMap<>();
        // If encryption throws, the error is only printed, and the request still goes out with
        // whatever entries were already in the map.
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(SendGoodsActivity.this)));
            map.put("hotelCode", hotelCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(SendGoodsActivity.this).kosMosService
                .togetservicelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RoomServiceListBean>() {

                    @Override
                    public void onNext(RoomServiceListBean httpResult) {
                        // A result of "0" means success: the bean is turned back into JSON and
                        // parsed again through JosonUtil before listing. Any other result shows
                        // the server's message.
                        if ("0".equals(httpResult.getResult())) {
                            RoomServiceListBean roomlistbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), RoomServiceListBean.class);
                            tolistservice(roomlistbean);
                        } else {
                            Toast.makeText(SendGoodsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, SendGoodsActivity.this, true));

    }

    /**
     * A null bean leaves the list unchanged, and a null or empty data array gives an empty
     * roomlist. Only the first load creates the adapter; later loads just notify it.
     */
    private void tolistservice(RoomServiceListBean dpbean) {
        if (null != dpbean) {
            roomlist = new ArrayList<>();
            if (dpbean.getResponseData() != null && dpbean.getResponseData().length > 0)
                roomlist.addAll(Arrays.asList(dpbean.getResponseData()));
            if (adapter == null) {
                adapter = new RoomServiceAdapter(this, roomlist);
                servicelist.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initPageView() {
        servicelist = (ListView) findViewById(R.id.servicelist);
        servicehistory = (RelativeLayout) findViewById(R.id.servicehistory);
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
    }

    @Override
    protected void initPageViewListener() {
        servicehistory.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.servicehistory:
                // Passes the same room, hotel and order values to the call-history screen so it
                // can show this stay's calls.
                Intent intent = new Intent(SendGoodsActivity.this, HistoryCallListActivity.class);
                intent.putExtra("roomNo", roomNo);
                intent.putExtra("hotelCode", hotelCode);
                intent.putExtra("hotelOrderId", hotelOrderId);
                startActivity(intent);
                break;
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams,SetTextI18n")
    private void tocallservice(final int position) {
        int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenheight = getWindowManager().getDefaultDisplay().getHeight();
        View v = getLayoutInflater().inflate(R.layout.sendgoodspopwindow, null, false);
        TextView goodsname = (TextView) v.findViewById(R.id.goodsname);
        ImageView reduceBtn = (ImageView) v.findViewById(R.id.reduceBtn);
        ImageView plusBtn = (ImageView) v.findViewById(R.id.plusBtn);
        final EditText number = (EditText) v.findViewById(R.id.number);
        final EditText notetxt = (EditText) v.findViewById(R.id.notetxt);
        RelativeLayout chosenum = (RelativeLayout) v.findViewById(R.id.chosenumlay);
        // A count of "0" marks a service with no quantity to choose, such as one that needs no
        // number of items.
        if ("0".equals(roomlist.get(position).getAllowSelectCount())) {
            chosenum.setVisibility(View.GONE);
            isdasao = true;
        } else {
            isdasao = false;
            chosenum.setVisibility(View.VISIBLE);
        }
        TextView sure = (TextView) v.findViewById(R.id.sure);
        TextView cancle = (TextView) v.findViewById(R.id.cancle);
        // The counter starts from the number field's initial text instead of carrying over the
        // count from a previous popup.
        goodsCount = Integer.parseInt(number.getText().toString());
        reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1; at 1 it stays at 1 and a toast says the quantity
                // must be at least 1. The plus button has no upper limit.
                if (goodsCount > 1) {
                    goodsCount--;
                } else {
                    goodsCount = 1;
                    Toast.makeText(SendGoodsActivity.this, "数量至少为1", Toast.LENGTH_SHORT).show();
                }
                number.setText("" + goodsCount);
            }
        });
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                goodsCount++;
                number.setText("" + goodsCount);
            }
        });
        goodsname.setText(roomlist.get(position).getTitle());
        // A full-screen popup centred on the decor view. It is focusable so the EditTexts take
        // keyboard input, and outside touches do not dismiss it, so sure and cancel are the only
        // ways to close it.
        final PopupWindow popupWindow = new PopupWindow(v, screenwidth, screenheight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note = notetxt.getText().toString().trim();
                // When the quantity row is shown, the typed number wins over the button count; if
                // the text does not parse, the last value set by the buttons is kept.
                if (!isdasao) {
                    try {
                        goodsCount = Integer.parseInt(number.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                tocallroomservice(roomlist.get(position).getGoodId(), note);
                popupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void tocallroomservice(String goodsid, String note) {
        // HotelCode, HotelOrderId and RoomNo are sent in plain text, while the user id, goods id,
        // count and note are encrypted. An encryption failure is only printed, as in the list
        // request.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(SendGoodsActivity.this)));
            map.put("HotelCode", hotelCode);
            map.put("HotelOrderId", hotelOrderId);
            map.put("RoomNo", roomNo);
            map.put("GoodsId", DesEncrypt.encrypt(goodsid));
            if (isdasao) {
                map.put("GoodsCount", "");
            } else {
                map.put("GoodsCount", DesEncrypt.encrypt(goodsCount + ""));
            }
            map.put("Note", DesEncrypt.encrypt(note));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(SendGoodsActivity.this).kosMosService
                .tocallroomservice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CallBean>() {
                    @Override
                    public void onNext(CallBean httpResult) {
                        // A result of "0" shows the success toast; anything else toasts the
                        // server's message. The popup has already been dismissed in both cases.
                        if ("0".equals(httpResult.getResult())) {
                            onsuccess();
                        } else {
                            Toast.makeText(SendGoodsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, SendGoodsActivity.this, true));
    }

    /**
     * Custom toast built from the exittoast layout, centred and shifted 100 pixels down, saying
     * the call succeeded.
     */
    private void onsuccess() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.exittoast, null);
        TextView toasttxt = (TextView) layout.findViewById(R.id.toasttxt);
        toasttxt.setText("呼叫成功");
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Public entry point that opens the quantity popup for the row at position in roomlist.
     */
    public void tocall(final int position) {
        tocallservice(position);
    }
}
