/*
 * Shows either the hot-message list or the system-message list in one ListView, depending on the
 * "hot" or "systerm" boolean extra read in process(). onResume requests the matching list each
 * time the screen returns, and success or successsys rebuilds the backing list and adapter from
 * the response. Tapping an unread item first sends a read-flag request, and addredsuccess opens
 * the detail page. Tapping a read item opens the detail page straight away. A long press opens a
 * delete popup, and deleteSuccess removes the row at the long-pressed position. The shared fields
 * pos and intcurpos carry the tapped row from the click to those later callbacks.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.adapter.MessageAadapter;
import com.jalriro.android.adapter.MessageSysAadapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.MessageHotItemBean;
import com.jalriro.android.bean.MessageItemBean;
import com.jalriro.android.nethelper.AddredflagNethelper;
import com.jalriro.android.nethelper.DeleteSystemNethelper;
import com.jalriro.android.nethelper.MessageListHelper;
import com.jalriro.android.nethelper.MessageSysListHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

public class MessageListActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private ListView listView;
    private LinearLayout leftBtn;
    private TextView nodata_text;
    public int pagesize = 10;
    public int currentPage = 1;
    //热门
    private boolean hot;
    /**
     * Exactly one of hot and systerm is expected to be true; if neither extra is set, every
     * hot/systerm branch below is skipped and the list stays empty.
     */
    private boolean systerm;
    private MessageSysAadapter sysadapter;
    private MessageAadapter hotadapter;
    /**
     * Each of these lists is replaced with a new ArrayList on every non-empty response and is null
     * until the first one arrives.
     */
    private ArrayList<MessageHotItemBean.ResponseData.Items> hotlist;
    private ArrayList<MessageItemBean.ResponseData.Items> syslist;
    private PopupWindow popupWindow;
    private RelativeLayout deletelay;
    /**
     * Set to "1" for a hot tap on an unread item and "0" for any system tap, just before the
     * read-flag request.
     */
    public String flag;
    /**
     * Sent with delete requests: "1" for hot messages and "0" for system messages, as chosen in
     * process().
     */
    private String type;
    /**
     * Row of the last tap, read again in addredsuccess when the read-flag response arrives.
     */
    private int pos;
    /**
     * Row of the last long press, kept so deleteSuccess removes the same row that the delete
     * request was built from.
     */
    private int intcurpos;
    /**
     * Static, so the counts are shared across instances and outlive this activity. Each one goes
     * up by one when an unread item of that kind is marked read or deleted from the popup.
     */
    public static int seehotnum=0;
    public static int seesysnum=0;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.messagelist);
    }


    @Override
    protected void process(Bundle savedInstanceState) {
        // Both default to false; hot wins if both extras are set.
        hot = getIntent().getBooleanExtra("hot", false);
        systerm = getIntent().getBooleanExtra("systerm", false);
        if (hot) {
            ((TextView) findViewById(R.id.title)).setText("热门消息");
            type = "1";
        } else if (systerm) {
            ((TextView) findViewById(R.id.title)).setText("系统消息");
            type = "0";
        }
    }


    @Override
    protected void initPageView() {
        listView = (ListView) this.findViewById(R.id.listView);
        nodata_text = (TextView) this.findViewById(R.id.nodata_text);
        leftBtn = (LinearLayout) this.findViewById(R.id.leftBtn);
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
    }


    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        // The item's ID is passed to JalriRoTools.setOrderTypeId with a category label before any
        // navigation, for both kinds of message.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                if (hot) {
                    JalriRoTools.setOrderTypeId(MessageListActivity.this, "热门活动", hotlist.get(position).getID());
                    // An unread item ("0") does not navigate here; addredsuccess opens the detail
                    // page once the read flag is acknowledged.
                    if ("0".equals(hotlist.get(position).getIsRead())) {
                        flag = "1";
                        addredflag(hotlist.get(position).getID());
                    } else {
                        // A read hot item whose description equals this fixed URL opens the game
                        // list instead of the generic banner page; any other description is loaded
                        // as a URL in AcBannerActivity.
                        String gamurl="https://promo.example/ActivityProject/20181109APP01_2018_11_09/index.html?sourcecode=APPxyxtzREMEN";
                        String url=hotlist.get(pos).getActivityDescription();
                        if(gamurl.equals(url)){
                            Intent  intent=new Intent(MessageListActivity.this,GameListACtivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(MessageListActivity.this, AcBannerActivity.class);
                            intent.putExtra("url", hotlist.get(pos).getActivityDescription());
                            intent.putExtra("title", hotlist.get(pos).getActivityTitle());
                            intent.putExtra("bannerurl", hotlist.get(pos).getPictureUrl());
                            startActivity(intent);
                        }
                    }
                } else if (systerm) {
                    JalriRoTools.setOrderTypeId(MessageListActivity.this, "系统消息", syslist.get(position).getID());
                    flag = "0";
                    if ("0".equals(syslist.get(position).getIsRead())) {
                        addredflag(syslist.get(position).getID());
                    } else {
                        Intent intent = new Intent(MessageListActivity.this, AcBannerActivity.class);
                        intent.putExtra("url", syslist.get(pos).getInformationDescription());
                        intent.putExtra("title", syslist.get(pos).getInformationTitle());
                        intent.putExtra("bannerurl", syslist.get(pos).getPictureUrl());
                        startActivity(intent);
                    }
                }
            }
        });
        // Returning true consumes the long press, so the normal item click does not also fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                intcurpos = position;
                toalertpopwindow(position);
                return true;
            }
        });
    }

    /**
     * 弹出框
     */
    protected void toalertpopwindow(final int position) {
        // The popup is sized to the full screen, so its own layout draws the backdrop, and tapping
        // deletelay outside the content dismisses it.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View popupWindow_view = getLayoutInflater().inflate(R.layout.deletemessagepopwindow, null, false);
        deletelay = (RelativeLayout) popupWindow_view.findViewById(R.id.deletelay);
        TextView closetxt = (TextView) popupWindow_view.findViewById(R.id.deletemsg);
        popupWindow = new PopupWindow(popupWindow_view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setFocusable(true);
        // A non-null background drawable lets the outside-touch setting dismiss the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        deletelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        closetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is only queued here, and the item is still in the list, so
                // its IsRead check on the next lines reads the row before deleteSuccess removes
                // it.
                deleteitem(position);
                if(hot){
                    if("0".equals(hotlist.get(position).getIsRead())){
                        seehotnum++;
                    }
                }else if(systerm){
                    if("0".equals(syslist.get(position).getIsRead())){
                        seesysnum++;
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 删除
     */
    private void deleteitem(int position) {
        // Stays null if neither hot nor systerm is set.
        String inforid=null;
        if (hot) {
             inforid = hotlist.get(position).getID();
        } else if (systerm) {
             inforid = syslist.get(position).getID();
        }
        DeleteSystemNethelper delmsgnethelper = new DeleteSystemNethelper(NetHeaderHelper.getInstance(), this);
        delmsgnethelper.setId(inforid);
        delmsgnethelper.setType(type);
        requestNetData(delmsgnethelper);
    }

    /**
     * 已读标志
     */
    protected void addredflag(String id) {
        // The response goes to addredsuccess, which opens the detail page for the row stored in
        // pos.
        AddredflagNethelper nethelper = new AddredflagNethelper(NetHeaderHelper.getInstance(), this);
        nethelper.setInfoId(id);
        requestNetData(nethelper);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.messagelist;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    public void success(MessageHotItemBean bean) {
        // An empty or missing item array leaves the current list, adapter and nodata_text
        // unchanged, so rows from an earlier load stay on screen. For example, three returned
        // items give a three-row hotlist, and the adapter is created only on the first non-empty
        // load.
        if (bean.getResponseData() != null && bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {
            hotlist = new ArrayList<MessageHotItemBean.ResponseData.Items>();
            if (bean.getResponseData().getItems().length > 0 && bean.getResponseData().getItems() != null) {
                for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
                    hotlist.add(bean.getResponseData().getItems()[i]);
                }
            }
            if (hotlist.size() > 0) {
                nodata_text.setVisibility(View.GONE);
                // The first load creates the adapter and attaches it; later loads just swap the
                // list into the existing adapter and refresh it.
                if (hotadapter == null) {
                    hotadapter = new MessageAadapter(this);
                    hotadapter.setList(hotlist);
                    hotadapter.notifyDataSetChanged();
                    listView.setAdapter(hotadapter);
                } else {
                    hotadapter.setList(hotlist);
                    hotadapter.notifyDataSetChanged();
                }
            } else {
                nodata_text.setVisibility(View.VISIBLE);
            }
        }
    }

    public void successsys(MessageItemBean bean) {
        if (bean.getResponseData() != null && bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {
            syslist = new ArrayList<MessageItemBean.ResponseData.Items>();
            if (bean.getResponseData().getItems().length > 0 && bean.getResponseData().getItems() != null) {
                for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
                    syslist.add(bean.getResponseData().getItems()[i]);
                }
            }
            if (syslist.size() > 0) {
                nodata_text.setVisibility(View.GONE);
                // On first creation setAdapter alone draws the rows, so no notify call is needed;
                // later loads reuse the adapter and call notifyDataSetChanged.
                if (sysadapter == null) {
                    sysadapter = new MessageSysAadapter(this);
                    sysadapter.setList(syslist);
                    listView.setAdapter(sysadapter);
                } else {
                    sysadapter.setList(syslist);
                    sysadapter.notifyDataSetChanged();
                }
            } else {
                nodata_text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加已读成功
     */
    public void addredsuccess(CommonBean bean) {
        // Opens the same detail page as a read-item tap, using pos from the click, and counts the
        // newly read item in the static counter.
        if (hot) {
            seehotnum++;
            Intent intent = new Intent(this, AcBannerActivity.class);
            intent.putExtra("url", hotlist.get(pos).getActivityDescription());
            intent.putExtra("title", hotlist.get(pos).getActivityTitle());
            intent.putExtra("bannerurl", hotlist.get(pos).getPictureUrl());
            startActivity(intent);
        } else if (systerm) {
            seesysnum++;
            Intent intent = new Intent(this, AcBannerActivity.class);
            intent.putExtra("url", syslist.get(pos).getInformationDescription());
            intent.putExtra("title", syslist.get(pos).getInformationTitle());
            intent.putExtra("bannerurl", syslist.get(pos).getPictureUrl());
            startActivity(intent);
        }
    }

    /**
     * 删除
     */
    public void deleteSuccess(CommonBean bean) {
        if (hot) {
            // If the list was replaced by a shorter reload before this response arrived, the
            // removal and the toast are skipped.
            if(intcurpos>=hotlist.size()){
                return;
            }
            hotlist.remove(intcurpos);
            hotadapter.notifyDataSetChanged();
        } else if (systerm) {
            if(intcurpos>=syslist.size()){
                return;
            }
            syslist.remove(intcurpos);
            sysadapter.notifyDataSetChanged();
        }
        // Shows the server's message from the delete response.
        Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a detail page, so read flags and
        // deletions show after coming back.
        showLoadingDialog();
        if (hot) {
            MessageListHelper helper = new MessageListHelper(NetHeaderHelper.getInstance(), this);
            requestNetData(helper);
        } else if (systerm) {
            MessageSysListHelper syshelper = new MessageSysListHelper(NetHeaderHelper.getInstance(), this);
            requestNetData(syshelper);
        }

    }
}
