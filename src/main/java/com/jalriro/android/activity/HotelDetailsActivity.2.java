package com.jalriro.android.activity;
import android.view.View;
import android.widget.TextView;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.bean.HotelDetailsBean;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        HotelDetailController.HotelDetailListener {


    /**
     * 周边交通
     */
    private TextView mTvSurRlTraffic;
    private View mVvSurRlTraffic;
    /**
     * 酒店入口
     */
    private TextView mTvSurRlEnty;
    private View mVvSurRlEnty;
    /**
     * 停车/美食
     */
    private TextView mTvSurRlFood;
    private View mVvSurRlFood;
    /**
     * Fourth surroundings tab, selected by showUi for any index outside 1 to 3.
     */
    private TextView mTvSurRlHotel;
    private View mVvSurRlHotel;
    /**
     * 酒店房型
     */
    private TextView mTvNewRlRoom;
    private View mVvNewRlRoom;
    /**
     * 设施服务
     */
    private TextView mTvNewRlFaclity;
    private View mVvNewRlFaclity;
    /**
     * 周边环境
     */
    private TextView mTvNewRlSurround;
    private View mVvNewRlSurround;

    /**
     * Supplies the FAQ validity check used by updateFaqUi; it must be set before that method runs.
     */
    private HotelDetailController mController;


    /**
     * Shows the question section only when the controller reports the FAQ data as valid, and hides
     * it otherwise. Any null or empty check on detailbean is left to isFaqDataValid.
     */
    private void updateFaqUi(HotelDetailsBean detailbean) {
        if (mController.isFaqDataValid(detailbean)) {
            showQuestionUi(true);
        } else {
            showQuestionUi(false);
        }
    }

    /**
     * Highlights one tab of the room / facilities / surroundings title bar: 2 = facilities, 3 =
     * surroundings, and any other value, including 1 or an unexpected index, falls back to the
     * room tab. Each branch must reset the other two tabs, or two tabs would stay highlighted at
     * once.
     */
    private void showTitleUi(int i) {
        if (i == 2) {
            mTvNewRlFaclity.setTextColor(getResources().getColor(R.color.updateok));
            mVvNewRlFaclity.setBackgroundColor(getResources().getColor(R.color.updateok));
            mTvNewRlSurround.setTextColor(getResources().getColor(R.color.common_main_black));
            // Clearing the background rather than hiding the view keeps the underline's space in
            // the layout, so the tab text does not shift when the selection moves.
            mVvNewRlSurround.setBackground(null);
            mTvNewRlRoom.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlRoom.setBackground(null);
        } else if (i == 3) {
            mTvNewRlSurround.setTextColor(getResources().getColor(R.color.updateok));
            mVvNewRlSurround.setBackgroundColor(getResources().getColor(R.color.updateok));
            mTvNewRlFaclity.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlFaclity.setBackground(null);
            mTvNewRlRoom.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlRoom.setBackground(null);
        } else {
            mTvNewRlRoom.setTextColor(getResources().getColor(R.color.updateok));
            mVvNewRlRoom.setBackgroundColor(getResources().getColor(R.color.updateok));
            mTvNewRlFaclity.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlFaclity.setBackground(null);
            mTvNewRlSurround.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlSurround.setBackground(null);
        }
    }

    /**
     * Highlights one tab of the four-tab surroundings bar: 1 = traffic, 2 = hotel entrance, 3 =
     * parking/food, and any other value selects the mTvSurRlHotel tab. Only the chosen underline
     * is made visible; the other three keep their visibility and lose only their background, so
     * they show no line.
     */
    private void showUi(int i) {
        if (i == 1) {
            // green_new marks the selected tab here, while the title bar uses updateok; changing
            // one colour does not change the other.
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlTraffic.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlTraffic.setVisibility(View.VISIBLE);
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlEnty.setBackground(null);
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlFood.setBackground(null);
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlHotel.setBackground(null);
        } else if (i == 2) {
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlEnty.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlEnty.setVisibility(View.VISIBLE);
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlHotel.setBackground(null);
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlFood.setBackground(null);
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlTraffic.setBackground(null);
        } else if (i == 3) {
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlFood.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlFood.setVisibility(View.VISIBLE);
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlHotel.setBackground(null);
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlEnty.setBackground(null);
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlTraffic.setBackground(null);
        } else {
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlHotel.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlHotel.setVisibility(View.VISIBLE);
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlEnty.setBackground(null);
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlFood.setBackground(null);
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlTraffic.setBackground(null);
        }
    }


}
