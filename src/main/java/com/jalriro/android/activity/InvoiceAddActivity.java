/*
 * Edits one invoice title form and sends it to the server. process loads an existing title if one
 * was passed. Radio clicks only change invoiceType and invoiceProperty and then call showChoice to
 * repaint, and save validates the form and builds the request map. showChoice also enforces that a
 * special invoice cannot be for a person, by switching the property to company. The nested
 * SaveInvoiceHelper picks the add or update endpoint from whether the map carries an invoiceid,
 * and its reply comes back to onSaved.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 新增 / 编辑发票抬头. With the extra "invoice" (a VoiceItemBean.InvoiceList) the form starts
 * from that title and saves over it; without it a new title is added. A 普通发票 title is 个人,
 * 企业 or 政府事业单位 (tax number unless 个人); a 专用发票 title also needs phone, address, bank
 * and account, which is how the title lists tell the two apart.
 */
public class InvoiceAddActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * These strings are sent as invoiceType and invoiceProperty, and they are compared with the
     * values an existing title carries, so changing them changes both the request and the loading
     * of stored titles.
     */
    private static final String TYPE_COMMON = "增值税普通发票";
    private static final String TYPE_SPECIAL = "增值税专用发票";
    private static final String PERSON = "个人";
    private static final String COMPANY = "企业";
    private static final String GOVERNMENT = "政府事业单位";

    private RadioButton typeCommon, typeSpecial, propertyPerson, propertyCompany, propertyGovernment;
    private View propertyLayout, taxnoLayout, specialLayout;
    private EditText nameEdit, taxnoEdit, phoneEdit, addressEdit, bankEdit, accountEdit;

    /**
     * Null for a new title. When set, save adds its id, which makes the helper use the update
     * endpoint.
     */
    private VoiceItemBean.InvoiceList invoice;
    /**
     * The defaults for a new title are a common invoice for a person.
     */
    private String invoiceType = TYPE_COMMON;
    private String invoiceProperty = PERSON;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_invoice_add);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_invoice_add;
    }

    @Override
    protected void initPageView() {
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        typeCommon = (RadioButton) findViewById(R.id.type_common);
        typeSpecial = (RadioButton) findViewById(R.id.type_special);
        propertyPerson = (RadioButton) findViewById(R.id.property_person);
        propertyCompany = (RadioButton) findViewById(R.id.property_company);
        propertyGovernment = (RadioButton) findViewById(R.id.property_government);
        propertyLayout = findViewById(R.id.property_layout);
        taxnoLayout = findViewById(R.id.taxno_layout);
        specialLayout = findViewById(R.id.special_layout);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        taxnoEdit = (EditText) findViewById(R.id.taxno_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        addressEdit = (EditText) findViewById(R.id.address_edit);
        bankEdit = (EditText) findViewById(R.id.bank_edit);
        accountEdit = (EditText) findViewById(R.id.account_edit);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.savebtn).setOnClickListener(this);
        typeCommon.setOnClickListener(this);
        typeSpecial.setOnClickListener(this);
        propertyPerson.setOnClickListener(this);
        propertyCompany.setOnClickListener(this);
        propertyGovernment.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        invoice = (VoiceItemBean.InvoiceList) getIntent().getSerializableExtra("invoice");
        ((TextView) findViewById(R.id.title)).setText(invoice == null ? "新增发票抬头" : "编辑发票抬头");
        if (invoice != null) {
            nameEdit.setText(invoice.getName());
            taxnoEdit.setText(invoice.getIndentityNo());
            phoneEdit.setText(invoice.getPhone());
            addressEdit.setText(invoice.getAddress());
            bankEdit.setText(invoice.getBankName());
            accountEdit.setText(invoice.getBankAccountNo());
            // A stored title counts as special when its type says so, or when it has a phone
            // number. For example, a title with an empty type and a phone set opens as special.
            if (TYPE_SPECIAL.equals(invoice.getInvoiceType())
                    || (invoice.getPhone() != null && !"".equals(invoice.getPhone()))) {
                invoiceType = TYPE_SPECIAL;
            }
            // Any other stored property, including an empty one, leaves the default 个人 in place;
            // showChoice may then change it to 企业 if the title is special.
            if (COMPANY.equals(invoice.getInvoiceProperty()) || GOVERNMENT.equals(invoice.getInvoiceProperty())) {
                invoiceProperty = invoice.getInvoiceProperty();
            }
        }
        // Called for a new title as well, so the radio buttons and field groups match the
        // defaults.
        showChoice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.type_common:
                invoiceType = TYPE_COMMON;
                showChoice();
                break;
            case R.id.type_special:
                invoiceType = TYPE_SPECIAL;
                showChoice();
                break;
            case R.id.property_person:
                invoiceProperty = PERSON;
                showChoice();
                break;
            case R.id.property_company:
                invoiceProperty = COMPANY;
                showChoice();
                break;
            case R.id.property_government:
                invoiceProperty = GOVERNMENT;
                showChoice();
                break;
            case R.id.savebtn:
                save();
                break;
            default:
                break;
        }
    }

    /** 专用发票只开给单位; 个人不填税号 */
    private void showChoice() {
        boolean special = TYPE_SPECIAL.equals(invoiceType);
        if (special && PERSON.equals(invoiceProperty)) {
            // invoiceProperty itself changes, not just the display. Switching back to common
            // afterwards therefore keeps 企业 selected instead of 个人.
            invoiceProperty = COMPANY;
        }
        typeCommon.setChecked(!special);
        typeSpecial.setChecked(special);
        propertyPerson.setChecked(PERSON.equals(invoiceProperty));
        propertyCompany.setChecked(COMPANY.equals(invoiceProperty));
        propertyGovernment.setChecked(GOVERNMENT.equals(invoiceProperty));
        // While the title is special the property radios are hidden, so the user cannot switch
        // between 企业 and 政府事业单位 in that state.
        propertyLayout.setVisibility(special ? View.GONE : View.VISIBLE);
        taxnoLayout.setVisibility(PERSON.equals(invoiceProperty) ? View.GONE : View.VISIBLE);
        specialLayout.setVisibility(special ? View.VISIBLE : View.GONE);
    }

    private void save() {
        boolean special = TYPE_SPECIAL.equals(invoiceType);
        boolean person = PERSON.equals(invoiceProperty);
        String name = nameEdit.getText().toString().trim();
        // Fields that showChoice hides are sent as empty strings. Text left in a hidden field,
        // such as a tax number typed before switching to 个人, is never saved.
        String taxno = person ? "" : taxnoEdit.getText().toString().trim();
        String phone = special ? phoneEdit.getText().toString().trim() : "";
        String address = special ? addressEdit.getText().toString().trim() : "";
        String bank = special ? bankEdit.getText().toString().trim() : "";
        String account = special ? accountEdit.getText().toString().trim() : "";
        // Checks run in form order, and only the first failure is shown.
        if ("".equals(name)) {
            Utils.showDialog(this, "请填写发票抬头");
        } else if (!person && "".equals(taxno)) {
            Utils.showDialog(this, "请填写纳税人识别号");
        } else if (special && ("".equals(phone) || "".equals(address) || "".equals(bank) || "".equals(account))) {
            Utils.showDialog(this, "请填写完整的电话、地址、开户行和账号");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            // cardNo is the member id taken from LoginState.
            map.put("cardNo", LoginState.getUserId(this));
            if (invoice != null) {
                map.put("invoiceid", invoice.getId());
            }
            map.put("name", name);
            map.put("invoiceType", invoiceType);
            map.put("invoiceProperty", invoiceProperty);
            map.put("indentityNo", taxno);
            map.put("phone", phone);
            map.put("address", address);
            map.put("bankName", bank);
            map.put("bankAccountNo", account);
            // The loading dialog is closed in onSaved when the helper reports a reply.
            showLoadingDialog();
            requestNetData(new SaveInvoiceHelper(NetHeaderHelper.getInstance(), this, map));
        }
    }

    private void onSaved(CommonBean bean) {
        dismissLoadingDialog();
        // "0" closes the form. "1101" is passed to Utils.isChangedPassword with the server
        // message. Any other code shows that message and keeps the form open for another try.
        if ("0".equals(bean.getResult())) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if ("1101".equals(bean.getResult())) {
            Utils.isChangedPassword(this, bean.getMessage());
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /** 保存常用发票: 新增 Invoice/AddCommonInvoice, 编辑 Invoice/UpdateCommonInvoice */
    class SaveInvoiceHelper extends JalriRoNetHelper {

        private HashMap<String, String> map;

        SaveInvoiceHelper(HeaderInterface headers, Activity activity, HashMap<String, String> map) {
            super(headers, activity);
            this.map = map;
        }

        @Override
        public String initServerUrl() {
            // Only the presence of invoiceid picks the endpoint. For example, editing title 42
            // posts to UpdateCommonInvoice, and a new title posts to AddCommonInvoice.
            return Constans.NEWURL + (map.containsKey("invoiceid") ? "Invoice/UpdateCommonInvoice" : "Invoice/AddCommonInvoice");
        }

        @Override
        public HashMap<String, String> initParameter() {
            // Returns the map built in save unchanged.
            return map;
        }

        @Override
        public Object getModel() {
            return new CommonBean();
        }

        @Override
        public void requestSuccess(Object obj) {
            onSaved((CommonBean) obj);
        }
    }
}
