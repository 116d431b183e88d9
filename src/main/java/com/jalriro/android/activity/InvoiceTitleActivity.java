/*
 * Lists the user's saved invoice titles and lets the user add, edit or delete them. onResume asks
 * VoiceListHelper with type 3 for the list each time the screen comes to the front, so a title
 * added or edited in InvoiceAddActivity appears on return. The reply arrives in response, which
 * refills the shared list. A long press stores the pressed item in invoice and opens a delete/edit
 * dialog. Delete goes through delteVoiceTrue to DeleteVoiceHelper, and a "0" reply in
 * deleteResponse reloads the list the same way onResume does.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.adapter.MyVoiceListAdapter;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.nethelper.DeleteVoiceHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.VoiceListHelper;

import java.util.ArrayList;

public class InvoiceTitleActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private LinearLayout leftBtn;
    private TextView addBtn;
    private ListView listView;
    private RelativeLayout voicenodatarel;
    private TextView nodatabtn;

    private MyVoiceListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced, so the adapter always sees the current items.
     */
    private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();
    /**
     * Item chosen by the last long press or by showEdit; it is sent as the "invoice" extra when
     * editing.
     */
    private VoiceItemBean.InvoiceList invoice;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_invoice_title);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    protected void process(Bundle savedInstanceState) {


    }

    @Override
    protected void initPageView() {
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        addBtn = (TextView) findViewById(R.id.addBtn);
        listView = (ListView) findViewById(R.id.listView);
        voicenodatarel = (RelativeLayout) findViewById(R.id.voicenodatarel);
        nodatabtn = (TextView) findViewById(R.id.nodata_imgbtn);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // invoice is set before the dialog opens because the dialog's edit button reads
                // this field, not the position.
                invoice = list.get(position);
                // Type 0 keeps both buttons visible and lets delteVoiceTrue send the delete.
                showDelete(position, 0);
                return true;
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        nodatabtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.nodata_imgbtn:
                Intent intent2 = new Intent(this, InvoiceAddActivity.class);
                startActivity(intent2);
                break;
            case R.id.addBtn:
                Intent intent = new Intent(this, InvoiceAddActivity.class);
                startActivity(intent);
                break;
            case R.id.invoicecomlinear:
                startActivity(new Intent(this, InvoiceAddActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first start and each return from
        // InvoiceAddActivity.
        showLoadingDialog();
        VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), this);
        helper.setType(3);
        requestNetData(helper);
    }

    public void response(VoiceItemBean bean) {
        list.clear();
        // Example: a reply with 3 entries copies all 3 into list and hides the empty view. A reply
        // with 0 entries leaves list empty and shows the empty view with its add button.
        if (bean.getResponseData().getInvoiceList().length >= 1) {
            for (int i = 0; i < bean.getResponseData().getInvoiceList().length; i++) {
                list.add(bean.getResponseData().getInvoiceList()[i]);
            }
            voicenodatarel.setVisibility(View.GONE);
        } else {
            voicenodatarel.setVisibility(View.VISIBLE);
            nodatabtn.setVisibility(View.VISIBLE);
        }
        // The adapter is built once, on the first reply, and is only notified afterwards; this
        // works because it holds the same list object.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MyVoiceListAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    public void showDelete(final int pos, final int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.voicedeletelayout, null);
        // The dialog is shown before setContentView so that the custom layout replaces the content
        // AlertDialog installs when it is first shown.
        dialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The content is sized to the full display width and height, so dialog_root covers the
        // screen and a tap on it outside the buttons dismisses the dialog.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);

        dialog.setCanceledOnTouchOutside(true);

        TextView delete = (TextView) view.findViewById(R.id.delete);
        TextView edit = (TextView) view.findViewById(R.id.edit);

        // Type 1 hides the edit button, leaving delete as the only action.
        if (1 == type) {
            edit.setVisibility(View.GONE);
        }

        RelativeLayout dialog_root = (RelativeLayout) view.findViewById(R.id.dialog_root);
        dialog_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delteVoiceTrue(pos, type);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(InvoiceTitleActivity.this, InvoiceAddActivity.class);
                intent.putExtra("invoice", invoice);
                startActivity(intent);
            }
        });

    }

    public void showEdit(int pos) {
        invoice = list.get(pos);
        Intent intent = new Intent(this, InvoiceAddActivity.class);
        intent.putExtra("invoice", invoice);
        startActivity(intent);

    }

    /**
     * Only type 0 sends a delete request; any other type does nothing. The item's id and name are
     * read from list at the given position, so list must not have changed since the dialog opened.
     */
    public void delteVoiceTrue(int sit, int type) {
        if (type == 0) {
            showLoadingDialog();
            DeleteVoiceHelper nethelHelper = new DeleteVoiceHelper(NetHeaderHelper.getInstance(), this);
            nethelHelper.setId(list.get(sit).getId());
            nethelHelper.setName(list.get(sit).getName());
            nethelHelper.setType(3);
            requestNetData(nethelHelper);
        }
    }

    public void deleteResponse(DeleteVoiceHelper.MyVoiceParse parse) {
        // Any result other than "0" is ignored here, so no toast appears and the list stays as it
        // was.
        if ("0".equals(parse.result)) {
            showLoadingDialog();
            Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
            VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), this);
            helper.setType(3);
            requestNetData(helper);
        }
    }


}
