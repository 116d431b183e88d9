/*
 * Builds the personal centre page as a view that a host gets through getView. The title shows a
 * menu button and a home button. The body shows the stored user name and sex from LoginState and
 * lists entries that open other screens. One click handler routes every tap by view id. The home
 * button and logout both require the host activity to be an IndexActivity. Logout asks for
 * confirmation, then clears the stored user id and returns to hotel booking.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.view.FlipperLayout;

public class PersonCenter implements View.OnClickListener
{

    private Context mContext;
    private JalriRoApplication mApplication;
    private Activity mActivity;
    private View view;
    private RelativeLayout itemAll;//页面总布局
    private RelativeLayout leftBtn_title;//标题区域左侧总布局
    private ImageView leftImg_title;//标题区域左侧菜单
    private TextView text_title;
    private RelativeLayout rightBtn_title;
    private ImageView rightImg_title;//标题区域右侧home

    private RelativeLayout personinfo_layout;
    private LinearLayout shipcard;
    private LinearLayout voucher;
    private LinearLayout residehotel;
    private LinearLayout collecthotel;
    private LinearLayout cancellation;

    private TextView name_show,sex_show;
    private FlipperLayout.OnOpenListener mOnOpenListener;

    /**
     * The layout is inflated before initPageView and setListener, because both look up views
     * inside it.
     */
    public PersonCenter(JalriRoApplication application,Context context,Activity activity)
    {
        mApplication = application;
        mContext=context;
        mActivity=activity;
        view = LayoutInflater.from(mActivity).inflate(R.layout.personcenter, null);
        initPageView();
        setListener();
    }

    private void initPageView()
    {
        itemAll =(RelativeLayout)view.findViewById(R.id.item_layout);
        leftBtn_title=(RelativeLayout)view.findViewById(R.id.leftBtn);
        leftImg_title=(ImageView)view.findViewById(R.id.leftImg);
        text_title=(TextView)view.findViewById(R.id.title);
        rightBtn_title=(RelativeLayout)view.findViewById(R.id.rightBtn);
        rightImg_title=(ImageView)view.findViewById(R.id.rightImg);

        personinfo_layout=(RelativeLayout)view.findViewById(R.id.personinfo_layout);
        shipcard=(LinearLayout)view.findViewById(R.id.shipcard);
        voucher=(LinearLayout)view.findViewById(R.id.voucher);
        residehotel=(LinearLayout)view.findViewById(R.id.residehotel);
        collecthotel=(LinearLayout)view.findViewById(R.id.collecthotel);
        cancellation=(LinearLayout)view.findViewById(R.id.cancellation);

        name_show=(TextView)view.findViewById(R.id.name_show);
        sex_show=(TextView)view.findViewById(R.id.sex_show);


        leftImg_title.setBackgroundResource(R.anim.btn_leftmenu_selector);
        text_title.setText("个人中心");
        rightImg_title.setBackgroundResource(R.anim.btn_lefthome_selector);

        // The labels are filled only here and in setNameAndSex, so they do not follow later
        // changes by themselves.
        name_show.setText(LoginState.getUserName(mActivity));
        sex_show.setText(LoginState.getUserSex(mActivity));
    }

    private void setListener()
    {
        // onClick has no case for the page layout. Registering it makes it clickable, so taps
        // there are consumed.
        itemAll.setOnClickListener(this);
        leftBtn_title.setOnClickListener(this);
        rightBtn_title.setOnClickListener(this);

        personinfo_layout.setOnClickListener(this);
        shipcard.setOnClickListener(this);
        voucher.setOnClickListener(this);
        residehotel.setOnClickListener(this);
        collecthotel.setOnClickListener(this);
        cancellation.setOnClickListener(this);
    }

    public View getView()
    {
        return view;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();

        switch (v.getId())
        {
        case R.id.leftBtn:
            if (mOnOpenListener != null)
                mOnOpenListener.open();
            break;
        case R.id.rightBtn:
            ((IndexActivity) mActivity).changeToHotelBooking();
            break;
        case R.id.personinfo_layout:

            intent.setClass(mActivity,BasicInforActivity.class);
            // Request code 101 lets the host activity recognise this screen's result in
            // onActivityResult.
            mActivity.startActivityForResult(intent, 101);
            break;
        case R.id.shipcard:
            intent.setClass(mActivity,MemberCardActivityNew.class);
            mActivity.startActivity(intent);
            break;
        case R.id.voucher:
            intent.setClass(mActivity,MyVoucherActivity.class);
            mActivity.startActivity(intent);
            break;
        case R.id.residehotel:
            intent.setClass(mActivity,OftenLiveActivity.class);
            mActivity.startActivity(intent);
            break;
        case R.id.collecthotel:
            intent.setClass(mActivity,CollectActivity.class);
            mActivity.startActivity(intent);
            break;
        case R.id.cancellation:
            // Confirming runs the first listener and cancelling runs the second, which only
            // dismisses the dialog.
            Utils.showDialogNoClick(mActivity, "确定要退出登录?", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The user id is deleted before switching screens, so the next screen already
                    // sees the logged-out state.
                    LoginState.deleteUserId(mActivity);
                    ((IndexActivity) mActivity).changeToHotelBooking();
                }
            }, new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            break;
        }
    }

    public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener)
    {
        mOnOpenListener = onOpenListener;
    }
    /**
     * Rereads name and sex from LoginState into the labels. Call it after the stored user details
     * change.
     */
    public void setNameAndSex()
    {
    	name_show.setText(LoginState.getUserName(mActivity));
        sex_show.setText(LoginState.getUserSex(mActivity));
    }
}
