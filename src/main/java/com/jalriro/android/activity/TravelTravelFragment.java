/*
 * Inflates the travel page of the trip assistant and opens one of two activities from its two
 * entries. The plane, train and car entry opens PlaneAndCarActivity, and the holiday entry opens
 * TripServiceActivity. The fragment keeps no state and reads no arguments.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalriro.android.R;

/**
 * 行程助手的第三页「出行」：机票火车用车与旅游度假入口。
 */
public class TravelTravelFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.traveltravelfragment, container, false);
        view.findViewById(R.id.travel_planecar).setOnClickListener(this);
        view.findViewById(R.id.travel_trip).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.travel_planecar:
                startActivity(new Intent(getActivity(), PlaneAndCarActivity.class));
                break;
            case R.id.travel_trip:
                startActivity(new Intent(getActivity(), TripServiceActivity.class));
                break;
        }
    }
}
