/*
 * Shows the strings from the remark extra as a list; tapping one returns it to the caller under
 * the key tips with result code 0 and closes the screen.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalriro.android.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryTips extends JalriRoBaseActivity{
	private ListView htlist;
	private String[] remark;

	private LinearLayout leftBtn;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.myhistorytips);
	}

	@Override  
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			remark=getIntent().getStringArrayExtra("remark");
		}
		List<String> data=new ArrayList<String>();
		// A missing remark extra leaves data empty, so the list shows nothing.
		if(remark!=null&&!"".equals(remark)){
			for (int i = 0; i < remark.length; i++) {
				data.add(remark[i]);
			}
		}
		// This ArrayAdapter constructor needs item_histips to have a TextView as its root.
		htlist.setAdapter(new ArrayAdapter(this, R.layout.item_histips, data));	
	}

	@Override
	protected void initPageView() {
		htlist=(ListView)findViewById(R.id.htlist);
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		htlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions line up with remark because data was copied from it in order. Result
				// code 0 has the same value as RESULT_CANCELED.
				setResult(0, new Intent().putExtra("tips", remark[position]));
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.myhistorytips;
	}

}
