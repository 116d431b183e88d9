/*
 * Lists the user's saved invoice titles and reloads them from the server every time the screen
 * resumes, so returning from adding or editing shows the current list. Loading goes through
 * VoiceListHelper, which calls response with the parsed data. Deletion goes through
 * DeleteVoiceHelper, which calls deleteResponse, and a successful delete triggers another full
 * reload. The list field is shared with the adapter, so it is cleared and refilled in place, and
 * then the adapter is notified.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.adapter.VoiceListAdapter;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.DeleteVoiceHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.VoiceListHelper;

import java.util.ArrayList;

/**
 * 常用发票列表: the saved invoice titles (VoiceListHelper), with add, edit (the item's edit icon)
 * and delete (long press, DeleteVoiceHelper).
 */
public class VoiceListActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private ListView listView;
    private View voicenodatarel;
    private VoiceListAdapter adapter;
    /**
     * Handed to the adapter by reference; it must be changed in place, not replaced, for the
     * adapter to see new rows.
     */
    private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_voice_list);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_voice_list;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("常用发票");
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        listView = (ListView) findViewById(R.id.listView);
        voicenodatarel = findViewById(R.id.voicenodatarel);
        adapter = new VoiceListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.addBtn).setOnClickListener(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press.
                showDelete(position);
                return true;
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.addBtn:
                startActivity(new Intent(this, InvoiceAddActivity.class));
                break;
            default:
                break;
        }
    }

    private void requestList() {
        showLoadingDialog();
        VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), this);
        // any type other than 1, 3, 6 and 7 answers to this screen
        helper.setType(2);
        requestNetData(helper);
    }

    /** VoiceListHelper的回调 (result "0") */
    public void response(VoiceItemBean bean) {
        // Cleared first so a reload replaces the rows instead of appending to them. A missing
        // responseData or invoice list leaves the list empty, which shows the no-data view.
        list.clear();
        if (bean.getResponseData() != null && bean.getResponseData().getInvoiceList() != null) {
            for (VoiceItemBean.InvoiceList item : bean.getResponseData().getInvoiceList()) {
                list.add(item);
            }
        }
        voicenodatarel.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** VoiceListAdapter编辑按钮 */
    public void showeEdit(int position) {
        Intent intent = new Intent(this, InvoiceAddActivity.class);
        // Passes the row's bean as the "invoice" extra to the same screen used for adding;
        // position indexes list, which is the adapter's data.
        intent.putExtra("invoice", list.get(position));
        startActivity(intent);
    }

    private void showDelete(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该发票抬头？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        DeleteVoiceHelper helper = new DeleteVoiceHelper(NetHeaderHelper.getInstance(), VoiceListActivity.this);
                        // The row is looked up by position when 删除 is tapped.
                        helper.setId(list.get(position).getId());
                        helper.setName(list.get(position).getName());
                        requestNetData(helper);
                    }
                }).show();
    }

    /** DeleteVoiceHelper的回调 */
    public void deleteResponse(DeleteVoiceHelper.MyVoiceParse parse) {
        // Success reloads the whole list instead of removing the row locally. 1101 goes to the
        // password-change handling, and any other code shows the server message.
        if ("0".equals(parse.result)) {
            Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
            requestList();
        } else if ("1101".equals(parse.result)) {
            Utils.isChangedPassword(this, parse.message);
        } else {
            Utils.showDialog(this, parse.message);
        }
    }
}
