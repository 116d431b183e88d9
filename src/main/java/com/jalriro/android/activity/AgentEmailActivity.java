/*
 * Reached from AgentCheckActivity with agentNo in the intent. The user enters an email, which is
 * checked locally for emptiness and format, then sent with agentNo and the login user id to
 * CheckAgentEmailSuffix. The server result opens AgentEmailCodeActivity or AgentBindActivity, both
 * given the email and agentNo, or shows the server message in a dialog. The activity stays open
 * under whichever screen it starts.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentEmailActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView leftImg;
    private LinearLayout leftBtn;
    private TextView bindagentbtn;

    private EditText bindagentemail;
    private String agentNo;

    public  String userId ="";
    public  String email ="";

    /**
     * Public static reference to this instance, assigned in process and not reset in this class.
     */
    public static  AgentEmailActivity agentEmailActivity;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_agent_email);

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        agentEmailActivity = this;

        // agentNo stays null when the extra is missing, and that null is then put into the request
        // map as is.
        if (getIntent()  != null){
            agentNo = getIntent().getStringExtra("agentNo");
        }
    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("绑定协议单位");
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
        bindagentbtn = (TextView) findViewById(R.id.bindagentbtn);
        bindagentemail = (EditText) findViewById(R.id.bindagentemail);

    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        bindagentbtn.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindagentbtn:
                // An empty field is rejected first, then Utils.isTrueEmail must accept the format.
                // Later steps read the email from the field again each time, so the intents carry
                // whatever the field holds when the reply arrives.
                if(!"".equals(bindagentemail.getText().toString())){
                    if(Utils.isTrueEmail(bindagentemail.getText().toString())){
                        // 验证邮箱后缀
                        CheckEmailAgent();
                    }else{
                        Utils.showDialog(this, "邮箱地址格式错误");
                    }
                }else{
                    Utils.showDialog(this, "邮箱不能为空");
                }

                break;
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    /**
     * 协议单位邮箱校验
     * agentNo	协议单位编号
     * email	邮箱
     * cardno	会员卡号
     */
    private void CheckEmailAgent(){
        Map<String, String> map = new HashMap<>();
        // The catch only logs; a failing put still leaves a request with only the entries added
        // before it.
        try {
            map.put("cardno", LoginState.getUserId(this));
            map.put("agentNo", agentNo);
            map.put("email", bindagentemail.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.CheckAgentEmailSuffix(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>( new SubscriberOnNextListener<CommonBean>() {
                             @Override
                             public void onNext(CommonBean httpResult) {
                                 // Result 0 goes to the code-entry screen and 3001 goes straight
                                 // to AgentBindActivity; any other result only shows the server
                                 // message.
                                 if(httpResult.getResult().equals("0")){
                                     // 跳转验证邮箱验证码页面
                                     Intent intent = new Intent(AgentEmailActivity.this, AgentEmailCodeActivity.class);
                                     intent.putExtra("email",bindagentemail.getText().toString());
                                     intent.putExtra("agentNo",agentNo);
                                     startActivity(intent);

                                 }else if (httpResult.getResult().equals("3001")){
                                     // 跳转到绑定单位页面
                                     Intent intent = new Intent(AgentEmailActivity.this, AgentBindActivity.class);
                                     intent.putExtra("email",bindagentemail.getText().toString());
                                     intent.putExtra("agentNo",agentNo);
                                     startActivity(intent);
                                 }else{
                                     Utils.showDialog(AgentEmailActivity.this,httpResult.getMessage());
                                 }
                             }
                         }
                        ,this,true));
    }
}
