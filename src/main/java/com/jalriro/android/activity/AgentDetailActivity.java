/*
 * Shows the state of the user's agreement-unit binding and fetches it again from the server on
 * every onResume. The reply's staffState selects one of three layouts. Pending shows the failure
 * panel with a pending label and any staff photos. Approved shows the success panel with unit,
 * user and discount details. Rejected shows the failure panel with the check remark, the photos
 * and a re-bind button. Leaving through the back button or the hardware back key clears the
 * agentBindFrom marker and sets orderWriteUpdate to "true" when the marker was "order".
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.MyAgentDetailBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentDetailActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView leftImg;
    private LinearLayout leftBtn;

    private LinearLayout mBindsucessrel;
    private TextView mAgentname;
    private TextView mAgentno;
    private TextView mCardname;
    private TextView mCardno;
    private TextView mAgentcontent;
    private RelativeLayout mBindstaterelative;
    private LinearLayout mBindfailrel;
    private TextView mAgentnamefail;
    private TextView mAgentnofail;
    private RelativeLayout mStaffphotorel;
    private ImageView mStaffphoto;
    private ImageView mStaffphoto2;
    private LinearLayout mAnditingfailedrel;
    private TextView mBindstate;
    private TextView mBindagentagain;
    private TextView mBindagentback;
    private TextView mFailedcontent;
    private TextView agentdiscount;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_my_agent_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is requested on every resume, so coming back from AgentCheckActivity after a
        // new binding attempt shows the current state instead of the old one.
        requestMyAgentDetail();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        leftBtn = (LinearLayout)findViewById(R.id.leftBtn);

        mBindsucessrel = (LinearLayout) findViewById(R.id.bindsucessrel);
        mAgentname = (TextView) findViewById(R.id.agentname);
        mAgentno = (TextView) findViewById(R.id.agentno);
        mCardname = (TextView) findViewById(R.id.cardname);
        mCardno = (TextView) findViewById(R.id.cardno);
        mAgentcontent = (TextView) findViewById(R.id.agentcontent);
        mBindstaterelative = (RelativeLayout) findViewById(R.id.bindstaterelative);
        mBindfailrel = (LinearLayout) findViewById(R.id.bindfailrel);
        mAgentnamefail = (TextView) findViewById(R.id.agentnamefail);
        mAgentnofail = (TextView) findViewById(R.id.agentnofail);
        mStaffphotorel = (RelativeLayout) findViewById(R.id.staffphotorel);
        mStaffphoto = (ImageView) findViewById(R.id.staffphoto);
        mStaffphoto2 = (ImageView) findViewById(R.id.staffphoto2);
        mAnditingfailedrel = (LinearLayout) findViewById(R.id.anditingfailedrel);
        mBindstate = (TextView) findViewById(R.id.bindstate);
        mBindagentagain = (TextView) findViewById(R.id.bindagentagain);
        mBindagentback = (TextView) findViewById(R.id.bindagentback);
        mFailedcontent = (TextView) findViewById(R.id.failedcontent);
        agentdiscount = (TextView) findViewById(R.id.agentdiscount);
    }

    /**
     * Sends only the card number, which is the login user id, to GetMyAgentDetail on the io
     * scheduler; the reply is handled on the main thread by a ProgressSubscriber.
     */
    private void requestMyAgentDetail(){
        Map<String, String> map = new HashMap<>();
        // The catch only logs; if getUserId throws, the request is sent with an empty map.
        try {
            map.put("cardno", LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetMyAgentDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MyAgentDetailBean>( new SubscriberOnNextListener<MyAgentDetailBean>() {
                               @Override
                               public void onNext(MyAgentDetailBean httpResult) {
                                   // Only result 0 reads the data object. Any other result shows
                                   // the server message through Utils.showDialog and leaves the
                                   // views as they were.
                                   if("0".equals(httpResult.getResult())){
                                       // 0审核中，1审核成功，2不通过
                                       if("0".equals(httpResult.getData().getStaffState())){
                                           // 审核中
                                          title.setText("绑定协议单位");
                                          // Pending reuses the failure panel but hides the re-bind
                                          // button and the remark, so only the unit name, the unit
                                          // number, the green pending label and the photos remain.
                                          mBindsucessrel.setVisibility(View.GONE);
                                          mBindfailrel.setVisibility(View.VISIBLE);
                                          mBindagentagain.setVisibility(View.GONE);
                                          mFailedcontent.setVisibility(View.GONE);
                                           mAgentnamefail.setText(httpResult.getData().getAgentName());
                                           mAgentnofail.setText(httpResult.getData().getAgentNo());

                                           mBindstate.setText("待审核");
                                           mBindstate.setTextColor(getResources().getColor(R.color.mygreen_new));
                                           // Photos are shown only for a non-null, non-empty
                                           // array; when there are none, mStaffphotorel keeps its
                                           // current visibility.
                                           if (httpResult.getData().getStaffPhotos() != null && httpResult.getData().getStaffPhotos().length > 0) {
                                               mStaffphotorel.setVisibility(View.VISIBLE);
                                               String[] staffphotos = httpResult.getData().getStaffPhotos();
                                               if (staffphotos.length > 0) {
                                                   mStaffphoto.setVisibility(View.VISIBLE);
                                                   // Picasso loads the first URL asynchronously into
                                                   // mStaffphoto and shows errorpng if loading fails.
                                                   Picasso.with(AgentDetailActivity.this)
                                                           .load(staffphotos[0])
                                                           .error(R.drawable.errorpng)
                                                           .into(mStaffphoto);

                                                   // The second view is filled only when there are
                                                   // exactly two photos, so a third or later entry is
                                                   // never displayed.
                                                   if (staffphotos.length == 2) {
                                                       mStaffphoto2.setVisibility(View.VISIBLE);
                                                       Picasso.with(AgentDetailActivity.this)
                                                               .load(staffphotos[1])
                                                               .error(R.drawable.errorpng)
                                                               .into(mStaffphoto2);
                                                   } else {
                                                       // With one photo the second view is hidden
                                                       // explicitly, because a previous reply on this same
                                                       // screen may have made it visible.
                                                       mStaffphoto2.setVisibility(View.GONE);
                                                   }
                                               }
                                           }
                                       }else if ("1".equals(httpResult.getData().getStaffState())){
                                           // 审核成功
                                          title.setText("我的单位大客户优惠");
                                           // Approved shows the success panel. The cardholder name
                                           // and number come from LoginState, not from the reply.
                                           mBindsucessrel.setVisibility(View.VISIBLE);
                                           mBindfailrel.setVisibility(View.GONE);
                                           mAgentname.setText(httpResult.getData().getAgentName());
                                           mAgentno.setText(httpResult.getData().getAgentNo());
                                           mCardname.setText(LoginState.getUserName(AgentDetailActivity.this));
                                           mCardno.setText(LoginState.getUserId(AgentDetailActivity.this));
                                           mAgentcontent.setText(httpResult.getData().getDiscountDescribe());
                                          agentdiscount.setText(httpResult.getData().getDiscountLevel());
                                       }else if ("2".equals(httpResult.getData().getStaffState())){
                                           // 审核失败
                                          title.setText("绑定协议单位");
                                           // Rejected uses the same failure panel as pending, but
                                           // makes the re-bind button and the check remark visible
                                           // and colors the label with viewfinder_laser.
                                           mBindsucessrel.setVisibility(View.GONE);
                                           mBindfailrel.setVisibility(View.VISIBLE);
                                           mAgentnamefail.setText(httpResult.getData().getAgentName());
                                           mAgentnofail.setText(httpResult.getData().getAgentNo());
                                           mBindagentagain.setVisibility(View.VISIBLE);
                                           mFailedcontent.setVisibility(View.VISIBLE);
                                           mBindstate.setText("审核不通过");
                                           mBindstate.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                                           mFailedcontent.setText(httpResult.getData().getCheckRemark());
                                           // Photo handling matches the pending branch: one photo
                                           // hides the second view, and two photos fill both
                                           // views.
                                           if(httpResult.getData().getStaffPhotos() != null && !"".equals(httpResult.getData().getStaffPhotos())){
                                               mStaffphotorel.setVisibility(View.VISIBLE);
                                               String[] staffphotos = httpResult.getData().getStaffPhotos();
                                               if (staffphotos != null && staffphotos.length > 0) {
                                                   mStaffphoto.setVisibility(View.VISIBLE);
                                                   Picasso.with(AgentDetailActivity.this)
                                                           .load(staffphotos[0])
                                                           .error(R.drawable.errorpng)
                                                           .into(mStaffphoto);

                                                   if (staffphotos.length == 2) {
                                                       mStaffphoto2.setVisibility(View.VISIBLE);
                                                       Picasso.with(AgentDetailActivity.this)
                                                               .load(staffphotos[1])
                                                               .error(R.drawable.errorpng)
                                                               .into(mStaffphoto2);
                                                   } else {
                                                       mStaffphoto2.setVisibility(View.GONE);
                                                   }
                                               }
                                           }
                                       }
                                   }else{
                                       Utils.showDialog(AgentDetailActivity.this,httpResult.getMessage());
                                   }

                               }
                           }
                              ,this,true));

    }

    @Override
    protected void initPageViewListener() {
        // All three buttons are handled by onClick in this activity.
        leftBtn.setOnClickListener(this);
        mBindagentback.setOnClickListener(this);
        mBindagentagain.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:

                // When agentBindFrom is "order", leaving sets orderWriteUpdate to "true" and
                // resets the marker to empty, so the flag is raised only once; onKeyDown repeats
                // these steps for the hardware back key.
                if("order".equals(LoginState.getAgentBindFrom(this))){
                    LoginState.setOrderWriteUpdate(this,"true");
                    LoginState.setAgentBindFrom(this,"");
                }
                finish();
                break;
            case R.id.bindagentagain:
                // Re-binding opens AgentCheckActivity without finishing this screen, so returning
                // here triggers onResume and a new request.
                Intent intent2 = new Intent(AgentDetailActivity.this, AgentCheckActivity.class);
                startActivity(intent2);
                break;
            case R.id.bindagentback:
                // Goes to IndexActivity with index 4 and finishes this screen; this path leaves
                // the agentBindFrom marker untouched.
                Intent intent = new Intent(this, IndexActivity.class);
                intent.putExtra("index", 4);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled; repeats from a held key have a repeat count
        // above zero and are skipped. The method returns false for every key, the handled back key
        // included.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            if("order".equals(LoginState.getAgentBindFrom(this))){
                LoginState.setOrderWriteUpdate(AgentDetailActivity.this, "true");
                LoginState.setAgentBindFrom(AgentDetailActivity.this, "");
            }
            finish();
        }
        return false;
    }
}
