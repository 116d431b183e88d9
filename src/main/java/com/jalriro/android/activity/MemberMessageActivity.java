/*
 * Lists the member's dynamic messages and deletes one after a long press and a confirm dialog.
 * process loads the list once through DynamicInfoNetHelper, and onResponse replaces the rows. A
 * delete stores the pressed position in deletePosition, sends a DeleteMesageNethelper request with
 * that row's infoId, and delcommentnumSuccess later removes the row at the stored position. The
 * list is shared with MemberMsgAdapter through setList, so changing it and calling
 * notifyDataSetChanged is how the screen updates.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.MemberMsgAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.DynamicInfoBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.DeleteMesageNethelper;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 会员动态消息：列出会员的动态消息，长按删除。
 */
public class MemberMessageActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private ListView listView;
    private TextView emptyText;
    private MemberMsgAdapter adapter;
    /**
     * Given to the adapter by reference in initPageView, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<DynamicInfoBean.DynamicInfo> list = new ArrayList<DynamicInfoBean.DynamicInfo>();
    /**
     * Position waiting for a delete reply; -1 means none is pending.
     */
    private int deletePosition = -1;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_member_message);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_member_message;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("会员动态");
        listView = (ListView) findViewById(R.id.membermsglist);
        emptyText = (TextView) findViewById(R.id.nodata);
        adapter = new MemberMsgAdapter(this);
        // The adapter receives this same list object, which onResponse and delcommentnumSuccess
        // later change in place.
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toDelete(position);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        showLoadingDialog();
        requestNetData(new DynamicInfoNetHelper(NetHeaderHelper.getInstance(), this));
    }

    @SuppressLint("NewApi")
    private void toDelete(final int position) {
        // The second constructor argument picks a dialog theme by its numeric value; the "NewApi"
        // suppression above covers this constructor.
        new AlertDialog.Builder(this, 4).setMessage("确定删除这条消息吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is saved only on confirm, so cancelling leaves any pending
                        // value untouched; a second confirm before the first reply overwrites it.
                        deletePosition = position;
                        DeleteMesageNethelper helper = new DeleteMesageNethelper(NetHeaderHelper.getInstance(), MemberMessageActivity.this);
                        // The server deletes by the message's infoId, while the local row is later
                        // removed by the saved position.
                        helper.setId(list.get(position).getInfoId());
                        showLoadingDialog();
                        requestNetData(helper);
                    }
                }).show();
    }

    /** 消息列表返回 */
    public void onResponse(DynamicInfoBean bean) {
        if ("0".equals(bean.getResult())) {
            // Cleared before the null check, so a success with no responseData empties the list
            // and shows the empty text.
            list.clear();
            if (bean.getResponseData() != null) {
                list.addAll(Arrays.asList(bean.getResponseData().getDynamicInfoList()));
            }
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        } else if ("1101".equals(bean.getResult())) {
            // Result "1101" goes to Utils.isChangedPassword; any other failure shows the message
            // and keeps the current rows.
            Utils.isChangedPassword(this, bean.getMessage());
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /** 删除成功 */
    public void delcommentnumSuccess(CommonBean bean) {
        // The bounds check covers both -1 (no pending delete) and a list that has since shrunk or
        // been reloaded.
        if (deletePosition >= 0 && deletePosition < list.size()) {
            list.remove(deletePosition);
            adapter.notifyDataSetChanged();
        }
        // Reset so a later reply cannot remove a second row.
        deletePosition = -1;
        // Done even when nothing was removed, so the empty text always matches the list.
        emptyText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 获取会员动态消息 */
    class DynamicInfoNetHelper extends JalriRoNetHelper {

        DynamicInfoNetHelper(HeaderInterface headers, Activity activity) {
            super(headers, activity);
        }

        @Override
        public String initServerUrl() {
            return Constans.NEWURL + "Other/GetDynamicInfo";
        }

        @Override
        public HashMap<String, String> initParameter() {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // Unlike the other requests on these screens, the user id is sent here as LoginState
            // returns it, without DesEncrypt.
            hashmap.put("userId", LoginState.getUserId(MemberMessageActivity.this));
            return hashmap;
        }

        @Override
        public Object getModel() {
            return new DynamicInfoBean();
        }

        @Override
        public void requestSuccess(Object obj) {
            // Closes the dialog opened in process before handing the reply on to onResponse.
            dismissLoadingDialog();
            onResponse((DynamicInfoBean) obj);
        }
    }
}
