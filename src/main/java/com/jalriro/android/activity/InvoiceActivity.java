/*
 * Displays invoice details passed in through the Intent, each value encrypted and decoded with
 * DesEncrypt.decrypt before display. process decrypts the invoice type and, if it reads 专用发票,
 * shows the special VAT layout with name, address, bank account, bank, phone and tax number. Any
 * other type shows the ordinary layout with the name and, when present, the tax number. process
 * relies on the views bound in initPageView, and initPageViewListener only wires the back button.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;

public class InvoiceActivity extends JalriRoBaseActivity {

	private TextView title_text;//标题
	private LinearLayout back_layout;//返回
	private String InvoiceType;//增值税发票类型
	private String Name;//增票公司名称、普票姓名
	private String Address;//增票地址
	private String Phone;//增票电话
	private String IndentityNo;//增票纳税人识别号
	private String BankName;//增票开户行
	private String BankAccountNo;//增票银行账户号
	private LinearLayout personhowlay,  zhuanyehowlay;
	private TextView person_taitou, person_taxnum;
	private TextView zy_taitou, zy_shuihao, zy_phone, zy_address, zy_openbank, zy_account;
	private LinearLayout compertaxlay;
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoice);
		
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void process(Bundle saveInstanceState) {
		if(getIntent()!=null){
			InvoiceType = getIntent().getStringExtra("InvoiceType");
			Name = getIntent().getStringExtra("Name");
			Address = getIntent().getStringExtra("Address");
			Phone = getIntent().getStringExtra("Phone");
			IndentityNo = getIntent().getStringExtra("IndentityNo");
			BankName = getIntent().getStringExtra("BankName");
			BankAccountNo = getIntent().getStringExtra("BankAccountNo");
			try{
				// The type is compared after decryption, so any value that does not decrypt to
				// exactly 专用发票 selects the ordinary invoice layout.
				if("专用发票".equals(DesEncrypt.decrypt(InvoiceType))){//增值税专用发票信息
					title_text.setText("增值税专用发票");
					personhowlay.setVisibility(View.GONE);
					zhuanyehowlay.setVisibility(View.VISIBLE);
					zy_taitou.setText(DesEncrypt.decrypt(Name));
					zy_address.setText(DesEncrypt.decrypt(Address));
					zy_account.setText(DesEncrypt.decrypt(BankAccountNo));
					zy_openbank.setText(DesEncrypt.decrypt(BankName));
					zy_phone.setText(DesEncrypt.decrypt(Phone));
					zy_shuihao.setText(DesEncrypt.decrypt(IndentityNo));
				}else{
					title_text.setText("增值税普通发票");
					personhowlay.setVisibility(View.VISIBLE);
					zhuanyehowlay.setVisibility(View.GONE);
					person_taitou.setText(DesEncrypt.decrypt(Name));
					String taxnum = DesEncrypt.decrypt(IndentityNo);
					// A null or empty decrypted tax number hides the whole tax row instead of
					// showing a blank field.
					if(!"".equals(taxnum)&&null!=taxnum){
						compertaxlay.setVisibility(View.VISIBLE);
						person_taxnum.setText(taxnum);
					}else{
						compertaxlay.setVisibility(View.GONE);
					}
				}
			} catch (IOException e){
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}


		}
	}

	@Override
	protected void initPageView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		personhowlay= (LinearLayout) findViewById(R.id.personhowlay);
		zhuanyehowlay=(LinearLayout) findViewById(R.id.zhuanyehowlay);
		person_taitou=(TextView) findViewById(R.id.person_taitou);
		person_taxnum=(TextView) findViewById(R.id.person_taxnum);
		zy_taitou =(TextView) findViewById(R.id.zy_taitou) ;
		zy_shuihao =(TextView) findViewById(R.id.zy_shuihao) ;
		zy_phone =  (TextView) findViewById(R.id.zy_phone) ;
		zy_address = (TextView) findViewById(R.id.zy_address) ;
		zy_openbank= (TextView) findViewById(R.id.zy_openbank) ;
		zy_account = (TextView) findViewById(R.id.zy_account) ;
		compertaxlay = (LinearLayout) findViewById(R.id.compertaxlay);

	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InvoiceActivity.this.finish();
			}
		});
	}

}
