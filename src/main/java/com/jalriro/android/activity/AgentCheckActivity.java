/*
 * Lets a logged-in user type an agreement number or unit name and asks the server whether it can
 * be bound. The overridden base-class hooks set the layout, publish this instance, find the views
 * and register this activity as the only click listener; initPageViewListener needs initPageView
 * to have run first, since it uses leftBtn and bindagentnext. A click on the next button sends the
 * user id and the typed text through CheckAgent. The reply opens AgentBindActivity or
 * AgentEmailActivity with the server's responseData as agentNo, or shows a two-button dialog whose
 * buttons also route back into onClick.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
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
import com.jalriro.android.bean.AgentCheckBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentCheckActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView leftImg;
    private LinearLayout leftBtn;
    private TextView bindagentnext;

    private EditText bindagentedit;

    /**
     * Public static reference to the instance, assigned in process; it is not reset anywhere in
     * this class, so it keeps pointing at this activity after it finishes.
     */
    public static  AgentCheckActivity agentCheckActivity;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_check_agent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        agentCheckActivity= this;

    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("绑定协议单位");
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
        bindagentnext = (TextView) findViewById(R.id.bindagentnext);
        bindagentedit = (EditText) findViewById(R.id.bindagentedit);
    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        bindagentnext.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindagentnext:
                // Only a completely empty field is rejected; text made only of spaces passes,
                // because the text is not trimmed.
                if(!"".equals(bindagentedit.getText().toString())){
                    CheckAgent();
                }else{
                    JalriRoTools.myToastCenter(this,"协议号或单位名称不能为空！");
                }
                break;
            case R.id.leftBtn:
                finish();
                break;
            // The ok and cancel ids belong to the dialog buttons from showDialog, which registers
            // this activity as their listener, so dialog has already been assigned when these
            // cases run.
            case R.id.ok:
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                // Cancel also opens AcBannerActivity on the enterprise URL with the user id
                // appended; for user id 123, url is Constans.UrlEnterprise followed by 123.
                Intent intent = new Intent();
                intent.setClass(AgentCheckActivity.this, AcBannerActivity.class);
                intent.putExtra("type", "noparams");
                intent.putExtra("title", "企业认证");
                intent.putExtra("url", Constans.UrlEnterprise+ LoginState.getUserId(this));
                AgentCheckActivity.this.startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Builds the form from the login user id and the raw field text, runs CheckAgentNo on the io
     * scheduler, and handles the reply on the main thread through a ProgressSubscriber built with
     * this context.
     */
    private void CheckAgent(){
        Map<String, String> map = new HashMap<>();
        // The catch only logs, so if a put throws, the request is still sent with whatever entries
        // were added before the failure.
        try {
            map.put("cardno", LoginState.getUserId(this));
            map.put("agentNo", bindagentedit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.CheckAgentNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AgentCheckBean>( new SubscriberOnNextListener<AgentCheckBean>() {
                              @Override
                              public void onNext(AgentCheckBean httpResult) {
                                  // Result 3001 leads to AgentBindActivity and 0 to
                                  // AgentEmailActivity; both pass responseData as agentNo, so the
                                  // next screen uses the server's value rather than the typed
                                  // text.
                                  if(httpResult.getResult().equals("3001")){
                                      // 跳转到绑定单位页面
                                      Intent intent = new Intent(AgentCheckActivity.this, AgentBindActivity.class);
                                      intent.putExtra("agentNo",httpResult.getResponseData());
                                      startActivity(intent);
                                  }else if(httpResult.getResult().equals("0")){
                                      // 跳转验证邮箱页面
                                      Intent intent = new Intent(AgentCheckActivity.this, AgentEmailActivity.class);
                                      intent.putExtra("agentNo",httpResult.getResponseData());
                                      startActivity(intent);
                                  }else{
                                      // Any other result code shows the server message in the
                                      // two-button dialog.
                                      showDialog(httpResult.getMessage());
                                  }
                              }
                          }
                        ,this,true));
    }

    /**
     * Replaced on every showDialog call; onClick dismisses whichever dialog was shown last.
     */
    private AlertDialog dialog;

    private TextView mDialog_content;
    private TextView mFcdialog_cancel;
    private TextView mFcdialog_ok;

    /**
     * Builds a new dialog from the two-button layout, shows the message, labels cancel and ok from
     * string resources and hands both clicks to onClick, which decides what each button does.
     */
    private void showDialog(String mString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,4);// 4 即 THEME_DEVICE_DEFAULT_LIGHT
        dialog =builder.create();
        View views = View.inflate(this, R.layout.dialog_twobutton, null);
        mDialog_content = (TextView) views.findViewById(R.id.msg);
        mDialog_content.setText(mString);
        mFcdialog_cancel = (TextView) views.findViewById(R.id.cancel);
        mFcdialog_cancel.setText(getResources().getString(R.string.agentcheck));
        mFcdialog_ok = (TextView) views.findViewById(R.id.ok);
        mFcdialog_ok.setText(getResources().getString(R.string.agentcheckmodify));
        mFcdialog_cancel.setOnClickListener(this);
        mFcdialog_ok.setOnClickListener(this);
        dialog.setView(views);// 添加自定义布局文件
        dialog.show();
        // Set after show; a touch outside closes the dialog without passing through onClick.
        dialog.setCanceledOnTouchOutside(true);
    }
}
