/*
 * Third guide page, whose start button ends the guide the same way GuideActivity's last-page swipe
 * does: it sets "isGuide" to true in the "guide" preferences, closes any IndexActivity held in
 * IndexActivity.isExist, opens a new IndexActivity and finishes the host activity.
 */
package com.jalriro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalriro.android.R;

public class GuideFragment3 extends Fragment {
	TextView startTiyan;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_guide, container, false);
		startTiyan = (TextView)view.findViewById(R.id.starttiyan);
		startTiyan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = GuideFragment3.this.getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
				// commit() stores the flag synchronously, before the next screen starts.
				preferences.edit().putBoolean("isGuide", true).commit();
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(GuideFragment3.this.getActivity(),IndexActivity.class);
              GuideFragment3.this.startActivity(intent);
				GuideFragment3.this.getActivity().finish();
			}
		});
		
		return view;
	}
}
