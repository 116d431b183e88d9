/*
 * Runs a points-exchange screen with an auto-scrolling banner carousel, a balance label and a set
 * of exchange entries. Startup requests the banner list. The banner response fills infos, builds
 * one indicator dot per banner and installs MyAdapter, and a Handler-posted runnable then advances
 * the pager every 4000 ms until onDestroy removes it. Each exchange tap checks login first,
 * sending logged-out users to LoginRegistActivity for result 101, then either sends a request or
 * opens a confirm dialog that sends it on OK. Response methods show results as toasts or dialogs,
 * and cardType carries the chosen iQiyi type from the first request to the confirmed follow-up.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.ADInfo;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.bean.ExchangeBean;
import com.jalriro.android.bean.KbNumberBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CounpyConvertNethelper;
import com.jalriro.android.nethelper.ExchangeOnePieceNethelper;
import com.jalriro.android.nethelper.GetPPTVBbannerNETHelper;
import com.jalriro.android.nethelper.GetkbNumberHelper;
import com.jalriro.android.nethelper.IqiyiExchangeNethelper;
import com.jalriro.android.nethelper.IqiyiExchangeSucessNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.PptvExchangeNethelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KexchangeActivity extends JalriRoBaseActivity implements
        View.OnClickListener {
    private TextView  exchanggetwo,exchanggethree,exchanggefour,exchangelaiyifen,iqiyiluckdraw,kexchangeknum,iqiyiemember,iqiyiseason;
    private LinearLayout leftBtn;
    private RelativeLayout kexchangerecord;
    private LinearLayout kcdetail;
	private ImageView banner;
    /**
     * Screen density used to size the indicator dots: at density 2.0, 8 * scale gives 16-pixel
     * dots.
     */
    float scale;
	private LinearLayout banner_doc;
	private ViewPager gallery2;
    private List<ADInfo.ResponseData.BannerList> infos = new ArrayList<ADInfo.ResponseData.BannerList>();
    /**
     * Last balance string written by getkbsuccess and passed to MyGreenCoinsActivity; it starts as
     * "0" so that screen gets a value before any balance arrives.
     */
    private String kcount="0";
    private MyAdapter adapter2 = null;
    /**
     * Created when the activity is constructed, so the runnable posted to it runs on that same
     * thread and can move gallery2.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the two iQiyi click cases and read later by the OK handler in isiqiyichange, so
     * the confirmed request reuses the type of the most recent click.
     */
    private String cardType;

    /**
     * Moves one page forward and reposts itself, forming a 4000 ms loop; MyAdapter reports
     * Integer.MAX_VALUE pages, so adding 1 does not run into an end in practice.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            gallery2.setCurrentItem(gallery2.getCurrentItem()+1,true);
            mHandler.postDelayed(this,4000);
        }

    };
	@Override
	protected void loadLayout() {
		setContentView(R.layout.kexchange);
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
        // Only the banner request starts here; pager setup waits until getbannerlist receives the
        // result.
        getpptvbannnerlist();

	}
	/**
	 * Shows the loading dialog and requests the balance; the label and kcount change only in
	 * getkbsuccess.
	 */
	private void getkbNumber(){
		showLoadingDialog();
		requestNetData(new GetkbNumberHelper(NetHeaderHelper.getInstance(), this));
    }
	private void getpptvbannnerlist(){
		new HashMap<String, String>();
		showLoadingDialog();
		requestNetData(new GetPPTVBbannerNETHelper(NetHeaderHelper.getInstance(), this));
    }
	
	@Override
	protected void initPageView() {
		exchanggetwo=(TextView) findViewById(R.id.exchanggetwo);
		exchanggethree=(TextView) findViewById(R.id.exchanggethree);
        exchanggefour=(TextView) findViewById(R.id.exchanggefour);
        exchangelaiyifen=(TextView) findViewById(R.id.exchangelaiyifen);
        iqiyiluckdraw=(TextView) findViewById(R.id.iqiyiluckdrawtxt);
		kexchangeknum=(TextView) findViewById(R.id.kexchangeknum);
		iqiyiemember=(TextView) findViewById(R.id.iqiyiexchangetxt);
		iqiyiseason=(TextView) findViewById(R.id.iqiyijiexchangetxt);
		kexchangerecord=(RelativeLayout) findViewById(R.id.kexchangerecord);
		kcdetail=(LinearLayout) findViewById(R.id.kcdetail);
		banner=(ImageView) findViewById(R.id.banner);
        // Read here so it is set before initPoint uses it to size the dots.
        scale = getResources().getDisplayMetrics().density;
        gallery2 = (ViewPager) findViewById(R.id.fragment_cycle_viewpager_content);
        banner_doc = (LinearLayout) findViewById(R.id.banner_doc);
        gallery2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the ever-growing pager position back to a banner index: with 3 banners,
                // position 7 gives 7 % 3 = 1, so dot 1 is focused and the others are reset to
                // normal. With exactly one banner no dots exist, so the loop does nothing.
                int newPosition = position % infos.size();
                // 设置图片滚动指示的切换
                View currentPoint;
                for (int i = 0; i < banner_doc.getChildCount(); i++) {
                    currentPoint = banner_doc.getChildAt(i);
                    currentPoint
                            .setBackgroundResource(i == newPosition ? R.drawable.dot_focused : R.drawable.dot_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
	}
	
	@Override
	protected void initPageViewListener() {
        iqiyiluckdraw.setOnClickListener(this);
        exchanggetwo.setOnClickListener(this);
        exchanggethree.setOnClickListener(this);
        exchanggefour.setOnClickListener(this);
		iqiyiemember.setOnClickListener(this);
		iqiyiseason.setOnClickListener(this);
		kexchangerecord.setOnClickListener(this);
		kcdetail.setOnClickListener(this);
	    leftBtn.setOnClickListener(this);
		exchangelaiyifen.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

    @SuppressLint("NewApi")
    private void initialize() {
        if (infos.size()>0&&infos != null ) {
            if (adapter2 == null) {
                adapter2 = new MyAdapter(this, infos);
                gallery2.setAdapter(adapter2);
            } else {
                gallery2.setAdapter(adapter2);
            }
        } else {
            gallery2.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
        }
        // no adapter exists when the banner list is empty
        if (adapter2 != null) {
            adapter2.setOnBannerClickListener(new MyAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(ADInfo.ResponseData.BannerList bean) {
                    String ii = null;
                    if (bean.getDescription() != null)
                        ii = bean.getDescription();
                    if (ii == null || "".equals(ii)
                            || !ii.trim().toLowerCase().startsWith("http")) {
                        android.content.Intent intent_banner = new android.content.Intent(
                                KexchangeActivity.this, NewDetailActivity.class);
                        intent_banner.putExtra("bannerId", bean.getBannerId());
                        startActivity(intent_banner);
                    } else {
                        android.content.Intent intent_acbanner = new android.content.Intent(
                                KexchangeActivity.this, AcBannerActivity.class);
                        intent_acbanner.putExtra("bannerurl", bean.getBannerUrl());
                        intent_acbanner.putExtra("url", ii);
                        startActivity(intent_acbanner);
                    }
                }
            });
        }
        mHandler.postDelayed(runnable, 4000);
	}
	

	@Override
	public void onClick(View v) {
		// One Intent serves both the login redirect and the exchange-record screen.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.kcdetail:
			// The same login gate repeats in every protected case; return skips the action, so
			// nothing is requested until the user is logged in.
			if(!LoginState.isLogin(this)){
				intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
				startActivityForResult(intent, 101);
				return;
			}
			// Passes kcount, which stays "0" until a balance response has arrived.
			Intent intent1=new Intent(KexchangeActivity.this,MyGreenCoinsActivity.class);
			intent1.putExtra("mycoins", kcount);
			startActivity(intent1);
			break;
		case R.id.kexchangerecord:
			if(!LoginState.isLogin(this)){
				intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
				startActivityForResult(intent, 101);
				return;
			}
			intent.setClass(KexchangeActivity.this,ExchangeRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.iqiyiexchangetxt:
			if(!LoginState.isLogin(this)){
				intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
				startActivityForResult(intent, 101);
				return;
			}
			// The two iQiyi cases differ only in cardType, "2" here and "1" below; keeping it in
			// the field lets isiqiyichange send the same type.
			showLoadingDialog();
			IqiyiExchangeNethelper iqiyiExchangeNethelper = new IqiyiExchangeNethelper(NetHeaderHelper.getInstance(), this);
			cardType="2";
			iqiyiExchangeNethelper.setCardType(cardType);
			requestNetData(iqiyiExchangeNethelper);
			break;
		case R.id.iqiyijiexchangetxt:
			if(!LoginState.isLogin(this)){
				intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
				startActivityForResult(intent, 101);
				return;
			}
			showLoadingDialog();
			IqiyiExchangeNethelper iqiyiijieExchangeNethelper = new IqiyiExchangeNethelper(NetHeaderHelper.getInstance(), this);
			cardType="1";
			iqiyiijieExchangeNethelper.setCardType(cardType);
			requestNetData(iqiyiijieExchangeNethelper);
			break;
        case R.id.exchanggetwo:
            if(!LoginState.isLogin(this)){
                intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
                startActivityForResult(intent, 101);
                return;
            }
            // The string is forwarded by toconvert as the coupons type, while "one" below takes
            // the separate piece-exchange request instead.
            toconvert("10");
            break;
        case R.id.exchanggethree:
            if(!LoginState.isLogin(this)){
                intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
                startActivityForResult(intent, 101);
                return;
            }
            toconvert("20");
            break;
        case R.id.exchanggefour:
            if(!LoginState.isLogin(this)){
                intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
                startActivityForResult(intent, 101);
                return;
            }
            toconvert("30");
            break;
		case R.id.exchangelaiyifen:
			if(!LoginState.isLogin(this)){
				intent.setClass(KexchangeActivity.this,LoginRegistActivity.class);
				startActivityForResult(intent, 101);
				return;
			}
			toconvert("one");
			break;
		}
	}
	/**
	 * Precondition: getResponseData() is non-null. Banners are appended only when the list is
	 * non-null and non-empty, and the dots are then cleared and rebuilt from all of infos, so
	 * there is always one dot per entry. initialize always runs, so an empty result shows the
	 * static image.
	 */
	public void getbannerlist(ADInfo bea){
		if(bea.getResponseData().getBannerList()!=null&&bea.getResponseData().getBannerList().length>0){
			banner_doc.removeAllViews();
			for(int i=0;i<bea.getResponseData().getBannerList().length;i++){
				infos.add(bea.getResponseData().getBannerList()[i]);
			}
			initPoint();
		}
		initialize();
	}
	/**
	 * Toasts the server message whatever the result code; both branches do the same thing.
	 */
	public void successexchange(CommonBean commonBean){
		if("0".equals(commonBean.getResult())){
			Toast.makeText(KexchangeActivity.this, commonBean.getMessage(), 0).show();
		}else{
			Toast.makeText(KexchangeActivity.this, commonBean.getMessage(), 0).show();
		}
	}
	@SuppressLint("NewApi")
	public void ishasechange(CommonBean commonBean){
		if("1".equals(commonBean.getResult())){
			Toast.makeText(KexchangeActivity.this, commonBean.getMessage(), 0).show();
		}else if("0".equals(commonBean.getResult())){
			final AlertDialog.Builder dialogBuilder;
			int mTheme=AlertDialog.THEME_DEVICE_DEFAULT_DARK;
			dialogBuilder=new AlertDialog.Builder(KexchangeActivity.this,mTheme);

			final AlertDialog dialog = dialogBuilder.create();

			View viewyzm = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
			TextView msg=(TextView) viewyzm.findViewById(R.id.msg);
			msg.setText("您是否要兑换PPTV会员？");
			Button cancel = (Button) (viewyzm.findViewById(R.id.cancel));
			cancel.setText(R.string.Cancel);
			Button ok = (Button) (viewyzm.findViewById(R.id.ok));
			ok.setText(R.string.dialog_confirm);
			dialog.setView(viewyzm);
			// Not cancelable, so the back key cannot close it; only the two buttons dismiss it.
			dialog.setCancelable(false);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PptvExchangeNethelper pptvExchangeNethelper  = new PptvExchangeNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
					pptvExchangeNethelper.setInterfcaetype("1");
					requestNetData(pptvExchangeNethelper);
					dialog.dismiss();
				}
			});
		}
	}
	/**
	 * On result "0" it shows the decrypted activation code in a dialog with copy and close
	 * buttons; any other result toasts the message. The dialog is sized to 85% by 35% of the
	 * display, so 1080x1920 gives 918x672.
	 */
	public void succesiqiyichange(ExchangeBean bean){
		if("0".equals(bean.getResult())){
            final AlertDialog.Builder builder = new AlertDialog.Builder(KexchangeActivity.this);
            final AlertDialog dialog = builder.create();
            final View view = View.inflate(KexchangeActivity.this, R.layout.exchangerecorgdialog, null);
            // show() comes before setContentView because an AlertDialog installs its own layout
            // when shown, which would replace content set earlier.
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(width * 0.85), (int)(height*0.35));
            dialog.setContentView(view, params);
            dialog.setCanceledOnTouchOutside(true);
            final TextView codeTextView = (TextView) view.findViewById(R.id.exchangedialogcode);
            try {
                // If decryption throws, the trace is printed and the label keeps its layout text,
                // so the dialog still opens.
                codeTextView.setText("激活码 "+DesEncrypt.decrypt(bean.getResponseData().getActivationCode()));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView copytext;
            copytext = (TextView) view.findViewById(R.id.exchangedialogcopy);
            TextView jihuomatext = (TextView) view.findViewById(R.id.jihuoma);
            jihuomatext.setText("兑换成功！");
            copytext.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public void onClick(View arg0) {
                    ClipboardManager cm = (ClipboardManager) KexchangeActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the whole label text, including the prefix placed before the code.
                    cm.setText(codeTextView.getText());
                    Toast.makeText(KexchangeActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            ImageView imageclose;
            imageclose=(ImageView) view.findViewById(R.id.exchangedialogclose);
            imageclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
		}else{
			Toast.makeText(KexchangeActivity.this, bean.getMessage(), 0).show();
		}
	}
	@SuppressLint("NewApi")
	public void isiqiyichange(CommonBean bean){
		if("1".equals(bean.getResult())){
			Toast.makeText(KexchangeActivity.this, bean.getMessage(), 0).show();
		}else if("0".equals(bean.getResult())){
			final AlertDialog.Builder dialogBuilder;
			int mTheme=AlertDialog.THEME_DEVICE_DEFAULT_DARK;
			dialogBuilder=new AlertDialog.Builder(KexchangeActivity.this,mTheme);

			final AlertDialog dialog = dialogBuilder.create();

			View viewyzm = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
			TextView msg=(TextView) viewyzm.findViewById(R.id.msg);
			msg.setText("您是否要兑换爱奇艺会员？");
			Button cancel = (Button) (viewyzm.findViewById(R.id.cancel));
			cancel.setText(R.string.Cancel);
			Button ok = (Button) (viewyzm.findViewById(R.id.ok));
			ok.setText(R.string.dialog_confirm);
			dialog.setView(viewyzm);
			dialog.setCancelable(false);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoadingDialog();
					IqiyiExchangeSucessNethelper iqiyiExchangeSucessNethelper = new IqiyiExchangeSucessNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
					iqiyiExchangeSucessNethelper.setCardType(cardType);
					requestNetData(iqiyiExchangeSucessNethelper);
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * A null bean is ignored. Both result branches show the message in a dialog, but only "0"
	 * re-fetches the balance so the label reflects the points just spent.
	 */
	public void onResponse(ConvertMessageBean bean) {
		if(bean!=null){
			if("0".equals(bean.getResult())){
				Utils.showDialog(KexchangeActivity.this, bean.getMessage());
				getkbNumber();
			}else{
				Utils.showDialog(KexchangeActivity.this, bean.getMessage());
			}
		}
	}
	/**
	 * On "0" both the label and kcount take Card_Money, keeping the detail screen's value in step
	 * with what is shown; other codes show the message, and null is ignored.
	 */
	public void getkbsuccess(KbNumberBean bea){
		if(bea!=null){
			if("0".equals(bea.getResult())){
				kexchangeknum.setText(bea.getResponseData().getCard_Money());
				kcount=bea.getResponseData().getCard_Money();
			}else{
				Utils.showDialog(KexchangeActivity.this, bea.getMessage());
			}
		}
	}
	
	@SuppressLint("NewApi")
    private void toconvert(final String type) {
		final AlertDialog.Builder dialogBuilder;
		int mTheme=AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		dialogBuilder=new AlertDialog.Builder(this,mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View viewyzm = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
		TextView msg=(TextView) viewyzm.findViewById(R.id.dialog_title);
		TextView content=(TextView)viewyzm.findViewById(R.id.msg);
		TextView cancel = (TextView) (viewyzm.findViewById(R.id.cancel));
		TextView ok = (TextView) (viewyzm.findViewById(R.id.ok));
		if("one".equals(type)){
			msg.setText("确认使用积分兑换吗？");
			// The phone is masked to its first 3 characters and characters 7 to 10: "13812345678"
			// becomes "138****5678".
			if(LoginState.getUserPhone(this)!=null&&LoginState.getUserPhone(this).length()>7){
				String phones=LoginState.getUserPhone(this);
				content.setText("兑换成功后兑换码会发送到您绑定的手机"+phones.substring(0, 3)+"****"+phones.substring(7, 11)+",请保证手机号码真实有效");
			}else{
				content.setText("兑换成功后兑换码会发送到您绑定的手机,请保证手机号码真实有效");
			}
		}else{
			msg.setText("确认使用积分兑换吗？");
			content.setText("兑换后可以在“钱包”中查看");
		}
		ok.setText(R.string.dialog_confirm);
		cancel.setText(R.string.Cancel);
		dialog.setView(viewyzm);
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
                showLoadingDialog();
                if("one".equals(type)){
                	ExchangeOnePieceNethelper helper=new ExchangeOnePieceNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
                	requestNetData(helper);
                }else{
                	CounpyConvertNethelper netHelper = new CounpyConvertNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
                	netHelper.setCount("1");
                    // Only "10", "20" and "30" set a coupons type; these are the only values
                    // onClick passes on this path.
                    if ("10".equals(type)) {
                        netHelper.setCouponsType("10");
                    }else if ("20".equals(type)) {
                        netHelper.setCouponsType("20");
                    }else if ("30".equals(type)) {
                        netHelper.setCouponsType("30");
                    }
                    requestNetData(netHelper);
                }
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!LoginState.isLogin(this)){
			kexchangeknum.setText("0");
		}else{
			getkbNumber();
		}
	}

    /**
     * Adds one dot per banner, with the first dot focused to match the pager's starting item.
     * Exactly one banner gets no dots, so a single image shows no indicator. The size scales with
     * density, while the 5-pixel margins do not.
     */
    private void initPoint() {

        if (infos.size() != 1) {

            for (int i = 0; i < infos.size(); i++) {
                View view = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (8 * scale), (int) (8 * scale));
                params.setMargins(5, 0, 5, 0);
                view.setLayoutParams(params);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.dot_focused);
                } else {
                    view.setBackgroundResource(R.drawable.dot_normal);
                }
                banner_doc.addView(view);
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable ends the 4000 ms loop so it no longer moves gallery2 after
        // the activity is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Endless pager over a banner list. It reports a huge page count and maps each position back
     * into the list with a modulo. The list is held by reference, so with infos passed in, later
     * appends to infos are visible without a new adapter.
     */
    public static class MyAdapter extends PagerAdapter {
        private List<ADInfo.ResponseData.BannerList> lists = new ArrayList<ADInfo.ResponseData.BannerList>();
        private final Context context;
        private OnBannerClickListener onBannerClickListener ;

        public MyAdapter(Context context, List<ADInfo.ResponseData.BannerList> list) {
            this.lists = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Any non-null list, even an empty one, yields Integer.MAX_VALUE pages.
            return lists != null ? Integer.MAX_VALUE : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // The key returned by instantiateItem is the ImageView itself, so a view matches only
            // its own object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh ImageView is built per page; destroyItem removes it from the container when
            // the pager drops the page.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For an empty list the page stays a blank image with no click handler.
            if(lists.size()>0){
                final int newPosition = position % lists.size();
                // The image loads only when the url is not empty, and the placeholder shows until
                // Picasso finishes.
                if(context!=null&&lists.get(newPosition)!=null&&!"".equals(lists.get(newPosition).getBannerUrl())){
                    Picasso.with(context).load(lists.get(newPosition).getBannerUrl()).placeholder(R.drawable.list_bg_200).into(imageView);
                }
                // newPosition is captured, so a click reports the banner this page shows rather
                // than the current pager position.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onBannerClickListener != null)
                            onBannerClickListener.onBannerClick(lists.get(newPosition));
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }
        /**
         * The listener is read at click time, so setting it after pages exist still takes effect
         * on them.
         */
        public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
            this.onBannerClickListener = onBannerClickListener;
        }
        public interface OnBannerClickListener {
            void onBannerClick(ADInfo.ResponseData.BannerList bean);
        }
    }
}
