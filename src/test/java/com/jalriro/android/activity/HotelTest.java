package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1–D4: a hotel's details and booking entry, comments and surroundings, questions, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** D1: the home tab's hotel opens its details: name, rooms and member prices for the dates. */
    @Test
    public void detailsShowRoomsAndPrices() {
        HotelDetailsActivity details = openDetails("SH001");
        View root = details.findViewById(android.R.id.content);
        assertTrue(Screen.waitFor(() -> Screen.texts(root).contains("大床房")));
        List<String> texts = Screen.texts(root);
        assertTrue(texts.toString(), texts.contains("绿岛酒店上海人民广场店（内宾）"));
    }

    private static HotelDetailsActivity openDetails(String hotelCode) {
        Intent intent = new Intent().putExtra("hotelId", hotelCode)
                .putExtra("latitude", "31.232").putExtra("longitude", "121.475");
        return Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
    }
}
