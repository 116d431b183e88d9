/*
 * Collects a hotel number and an employee number as the referral for a stored-value recharge and
 * returns them to the caller. process pre-fills both fields from the caller's chuanhotelId and
 * chuanemployeeId extras. The confirm button returns both values with result code 110, while back
 * closes without setting a result.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;

/**
 * 储值充值的员工推荐：填写酒店编号和员工编号，以结果码 110 带回 hotelId、employeeId。
 * 调用方传入上次的选择 chuanhotelId、chuanemployeeId 用于回显。
 */
public class StoreCardRemarkScando extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private EditText hotelIdEdit;
    private EditText employeeIdEdit;
    private Button sureBtn;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_storecard_remark);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_storecard_remark;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("员工推荐");
        hotelIdEdit = (EditText) findViewById(R.id.remark_hotelid);
        employeeIdEdit = (EditText) findViewById(R.id.remark_employeeid);
        sureBtn = (Button) findViewById(R.id.remark_sure);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hotelId = hotelIdEdit.getText().toString().trim();
                String employeeId = employeeIdEdit.getText().toString().trim();
                // Both values are required after trimming. A field that is blank or holds only
                // spaces keeps the screen open and shows a toast.
                if ("".equals(hotelId) || "".equals(employeeId)) {
                    Toast.makeText(StoreCardRemarkScando.this, "请填写酒店编号和员工编号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("hotelId", hotelId);
                intent.putExtra("employeeId", employeeId);
                // The caller must check for 110 and read the hotelId and employeeId extras.
                // Leaving through back gives RESULT_CANCELED with no data.
                setResult(110, intent);
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            String hotelId = getIntent().getStringExtra("chuanhotelId");
            String employeeId = getIntent().getStringExtra("chuanemployeeId");
            // A missing extra leaves its field empty, so a first visit shows blank fields.
            hotelIdEdit.setText(hotelId == null ? "" : hotelId);
            employeeIdEdit.setText(employeeId == null ? "" : employeeId);
        }
    }
}
