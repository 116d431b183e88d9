/*
 * Lets a signed-in user claim a voucher by typing its code, or spend their K-coin balance on one
 * of the listed vouchers. On start it requests the K-coin balance and the list of exchangeable
 * vouchers, and the balance is stored in coins for later checks. Each row opens a quantity dialog
 * whose state (count, unit price, selected ID) lives in activity fields. Those fields are read by
 * the shared onClick and by voucherEx. A code claim ends with getVoucherSuccess, which either
 * closes the screen or fetches and shows the gift card's awards.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.GiftInfoAdapter;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.bean.GiftCardInfoBean;
import com.jalriro.android.bean.KbNumberBean;
import com.jalriro.android.bean.VoucherExBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetkbNumberHelper;
import com.jalriro.android.nethelper.MyVoucherGetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.CircleImageView;
import com.jalriro.android.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 代金券兑换
 */
public class VoucherExchangeActivity extends JalriRoBaseActivity implements OnClickListener {

    private LinearLayout back_layout;
    private LinearLayout info_layout;
    private EditText input_voucher;
    private Button get_btn;

    /**
     * Set from the logged-in user id just before the code-claim request is issued.
     */
    public String usreId = "";

    /**
     * Public string that this class never reads or changes.
     */
    public String type = "0";
    /**
     * The voucher code last submitted through get_btn; requestGiftCardInfo sends it again to look
     * up the card's awards.
     */
    public String code = "";

    //兑换
    private MyListView mVoucherList;
    /**
     * Shared by reference with VoucherEXAdapter, so items appended here show up after
     * notifyDataSetChanged without a new adapter.
     */
    private ArrayList<VoucherExBean.ResponseData> list = new ArrayList<VoucherExBean.ResponseData>();
    private VoucherEXAdapter adapter;
    private AlertDialog dialogEx;
    private EditText mVoucherexnum;
    private TextView mVoucherexknum;    //所需K币
    /**
     * Quantity in the exchange dialog; showExDialog resets it to 1, and the text watcher sets it
     * to 0 when the field is empty or 7+ characters.
     */
    private int voucherNumEx = 1;
    /**
     * K-coin balance; stays 0 until getkbsuccess parses a non-empty value, so until then any
     * voucher priced above 0 is refused as unaffordable.
     */
    private int coins = 0;
    /**
     * K-coin price of one unit of the voucher chosen in showExDialog; total cost shown is
     * voucherNumEx * unitprice.
     */
    private int unitprice;


    private String couponsType;
    private String voucherType;

    //礼品卡奖品
    private GiftInfoAdapter giftInfoAdapter;
    private AlertDialog dialogGift;
    private ArrayList<GiftCardInfoBean.Awards> listAwards = new ArrayList<GiftCardInfoBean.Awards>();

    //兑换余额
    private TextView mVoucherexbalance;


    @Override
    protected void process(Bundle savedInstanceState) {
        // The balance request is issued before the voucher list is loaded; rows read coins only
        // when tapped, so they use whatever balance has been stored by then.
        requestNetData(new GetkbNumberHelper(NetHeaderHelper.getInstance(), this));

        initData();
    }


    /**
     * Fetches the vouchers that can be bought with K-coins and appends them to list; the list is
     * never cleared, so calling this twice would show duplicates.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the trace is printed and the request still goes out without a
            // cardNo entry.
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(VoucherExchangeActivity.this)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(VoucherExchangeActivity.this).kosMosService.GetCardMoneyCoupons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<VoucherExBean>(new SubscriberOnNextListener<VoucherExBean>() {
                    @Override
                    public void onNext(VoucherExBean httpResult) {
                        // Any result other than "0", or an empty array, leaves the list and
                        // adapter untouched.
                        if ("0".equals(httpResult.getResult())) {
                            if (httpResult.getResponseData() != null && httpResult.getResponseData().length > 0) {
                                for (int i = 0; i < httpResult.getResponseData().length; i++) {
                                    list.add(httpResult.getResponseData()[i]);
                                }

                                // The adapter is created on the first non-empty response only;
                                // later responses just refresh it.
                                if (adapter == null) {
                                    adapter = new VoucherEXAdapter(VoucherExchangeActivity.this, list);
                                    mVoucherList.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }


                    }
                },this,true));
    }


    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        info_layout = (LinearLayout) findViewById(R.id.info_layout);
        input_voucher = (EditText) findViewById(R.id.input_voucher);
        get_btn = (Button) findViewById(R.id.get_btn);


        mVoucherList = (MyListView) findViewById(R.id.voucherexlist);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        info_layout.setOnClickListener(this);
        get_btn.setOnClickListener(this);
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.myvoucherexchange;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.myvoucherexchange);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Also receives clicks from views inside the exchange dialog built by showExDialog, so the
        // dialog cases rely on dialogEx, mVoucherexnum, mVoucherexknum and unitprice having been
        // set there first.
        switch (v.getId()) {
            case R.id.back_layout:
                VoucherExchangeActivity.this.finish();
                break;
            case R.id.voucherclose:
                dialogEx.dismiss();
                break;

            case R.id.info_layout:
                Intent intent = new Intent(VoucherExchangeActivity.this, AcBannerActivity.class);
                intent.putExtra("type", "noparams");

                intent.putExtra("title", "规则说明");
                intent.putExtra("url", Constans.UrlCouponRules);
                startActivity(intent);
                break;
            case R.id.get_btn:
                String use = LoginState.getUserId(VoucherExchangeActivity.this);
                String str_input = input_voucher.getText().toString();

                // With no logged-in user the tap is ignored silently, with no message.
                if (use == null || "".equals(use)) {
                    break;
                }

                if ("".equals(str_input)) {
                    Utils.showDialog(VoucherExchangeActivity.this, "代金券编码不能为空");
                    break;
                }

                // Stored before the request so the code is still available to requestGiftCardInfo
                // if the claim turns out to be a gift card.
                usreId = use;
                code = str_input;

                showLoadingDialog();
                requestNetData(new MyVoucherGetHelper(NetHeaderHelper.getInstance(), this));
                break;

            case R.id.voucherexreduce:
                // The count never drops below 1 through this button; the cost label and number
                // field are updated together.
                if (voucherNumEx > 1) {
                    voucherNumEx--;
                    mVoucherexknum.setText("" + (voucherNumEx * unitprice));
                    mVoucherexnum.setText(voucherNumEx + "");
                }
                break;
            case R.id.voucherexadd:

                // Strict less-than: with coins 200 and unitprice 50, the count can reach 3 (150 <
                // 200) but not 4, since 200 is not < 200.
                if ((voucherNumEx + 1) * unitprice < coins) {
                    voucherNumEx++;
                    mVoucherexknum.setText("" + (voucherNumEx * unitprice));
                    mVoucherexnum.setText(voucherNumEx + "");
                }
                break;


            case R.id.voucherexnum:
                // showExDialog hides the cursor so the field looks read-only until tapped.
                mVoucherexnum.setCursorVisible(true);
                break;
            case R.id.exchangebtn:

                // voucherNumEx is 0 when the field was emptied or holds 7+ characters, which
                // blocks the exchange here.
                if (voucherNumEx > 0) {
                    // The quantity dialog is closed before the confirmation appears, so cancelling
                    // the confirmation does not return to it.
                    dialogEx.dismiss();

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(VoucherExchangeActivity.this, 4);
                    final AlertDialog dialog = dialogBuilder.create();
                    View view = LayoutInflater.from(VoucherExchangeActivity.this).inflate(R.layout.dialog_twobutton, null);
                    TextView msg = (TextView) view.findViewById(R.id.msg);
                    msg.setText("K币兑换代金券一旦操作成功无法撤销，请确认是否操作！");
                    final Button cancel = (Button) view.findViewById(R.id.cancel);
                    cancel.setText(R.string.Cancel);
                    final Button ok = (Button) view.findViewById(R.id.ok);

                    ok.setText(R.string.dialog_confirm);
                    dialog.setView(view);
                    // Not cancelable, so only the two buttons can close the confirmation.
                    dialog.setCancelable(false);
                    dialog.show();

                    cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The exchange is only sent after explicit confirmation.
                            voucherEx();
                        }
                    });

                } else {
                    JalriRoTools.myToastCenter(VoucherExchangeActivity.this, "请填写兑换数量!");
                }


                break;
            default:
                break;
        }
    }

    /**
     * Buys voucherNumEx units of the voucher with ID couponsType, sending card number, ID and
     * count each DES-encrypted.
     */
    private void voucherEx() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(VoucherExchangeActivity.this)));
            params.put("ID", DesEncrypt.encrypt(couponsType));
            params.put("count", DesEncrypt.encrypt(voucherNumEx + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }


        RetrofitManager.getInstance(VoucherExchangeActivity.this).kosMosService.GreenCoinChangeNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ConvertMessageBean>(new SubscriberOnNextListener<ConvertMessageBean>() {
                    @Override
                    public void onNext(ConvertMessageBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            // Hands back the launching intent with result code 1908 before
                            // closing, so the caller can react to a completed exchange.
                            setResult(1908,
                                    VoucherExchangeActivity.this.getIntent());
                            VoucherExchangeActivity.this.finish();
                            Toast.makeText(VoucherExchangeActivity.this, "兑换成功！请至代金券内查看", Toast.LENGTH_SHORT).show();
                        } else {
                            // Failures keep the screen open and show the server's message.
                            Utils.showDialog(VoucherExchangeActivity.this, httpResult.getMessage());
                        }
                    }
                },this,true));
    }


    /**
     * Completes a code claim: "1" means the code was a gift card, so its awards are fetched and
     * shown and the screen stays open; any other value closes the screen with result 1908.
     */
    public void getVoucherSuccess(String IsGiftCard) {
        if ("1".equals(IsGiftCard)) {
            requestGiftCardInfo();
        } else {
            setResult(1908, VoucherExchangeActivity.this.getIntent());
            VoucherExchangeActivity.this.finish();
            Toast.makeText(VoucherExchangeActivity.this, "兑换成功！请至代金券内查看", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint({"NewApi", "InlinedApi"})
    public void onResponse(ConvertMessageBean bean) {

        if (bean != null) {

            if ("0".equals(bean.getResult())) {

                VoucherExchangeActivity.this.finish();
                Toast.makeText(VoucherExchangeActivity.this, "兑换成功！请至代金券内查看", Toast.LENGTH_SHORT).show();
            } else {
                Utils.showDialog(VoucherExchangeActivity.this, bean.getMessage());
            }

        }

    }


    /**
     * Rows show name, price and image for each exchangeable voucher; the exchange button checks
     * the balance before opening the quantity dialog.
     */
    public class VoucherEXAdapter extends BaseAdapter {

        private Context context;
        ViewHolder holder;
        private LayoutInflater lin;
        private ArrayList<VoucherExBean.ResponseData> list;

        public VoucherEXAdapter(Context context, ArrayList<VoucherExBean.ResponseData> list) {
            this.context = context;
            lin = LayoutInflater.from(this.context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their ViewHolder from the view tag, so the findViewById lookups
            // only happen on first inflation.
            if (convertView == null) {
                convertView = lin.inflate(R.layout.voucherexitem, null);
                holder = new ViewHolder();
                holder.mVoucherName = (TextView) convertView.findViewById(R.id.vouchername);
                holder.mVoucherDes = (TextView) convertView.findViewById(R.id.voucherdes);
                holder.mVoucherExBtn = (TextView) convertView.findViewById(R.id.voucherexbtn);
                holder.mVoucherImg = (com.jalriro.android.view.CircleImageView) convertView.findViewById(R.id.voucherimg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mVoucherName.setText(list.get(position).getName());
            holder.mVoucherDes.setText(list.get(position).getCardMoney() + "K币兑换");

            // A null or empty URL uses the bundled logo; Picasso also falls back to it when
            // loading fails.
            if (list.get(position).getUrl() != null && !"".equals(list.get(position).getUrl())) {
                Picasso.with(context).load(list.get(position).getUrl()).error(R.drawable.voucherexlogo).into(holder.mVoucherImg);
            } else {
                holder.mVoucherImg.setImageResource(R.drawable.voucherexlogo);
            }

            // The listener is attached on every bind, so a recycled row always acts on its current
            // position.
            holder.mVoucherExBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cardMoney = Integer.parseInt(list.get(position).getCardMoney());
                    // Refuses only when one unit costs more than the balance; a price equal to
                    // coins is allowed.
                    if (cardMoney > coins) {
                        JalriRoTools.myToastCenter(context, "k币余额不足");
                    } else {
                        showExDialog(position);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView mVoucherName;
            private TextView mVoucherDes;
            private CircleImageView mVoucherImg;
            private TextView mVoucherExBtn;
        }
    }

    /**
     * Opens the quantity dialog for one row and records its ID and unit price in activity fields,
     * which the shared onClick and voucherEx read later.
     */
    public void showExDialog(int position) {
        // Each dialog starts at quantity 1, so the cost label is set to the raw card money, i.e. 1
        // * unitprice.
        voucherNumEx = 1;
        couponsType = list.get(position).getID();
        unitprice = Integer.parseInt(list.get(position).getCardMoney());
        voucherType = list.get(position).getID();

        AlertDialog.Builder builder = new AlertDialog.Builder(VoucherExchangeActivity.this, 4);
        dialogEx = builder.create();
        View view = View.inflate(VoucherExchangeActivity.this, R.layout.voucherexdialog, null);
        dialogEx.setView(view);

        ImageView mVoucherexadd = (ImageView) view.findViewById(R.id.voucherexadd);
        mVoucherexnum = (EditText) view.findViewById(R.id.voucherexnum);
        mVoucherexnum.setCursorVisible(false);
        ImageView mVoucherexreduce = (ImageView) view.findViewById(R.id.voucherexreduce);
        mVoucherexknum = (TextView) view.findViewById(R.id.voucherexknum);

        mVoucherexknum.setText(list.get(position).getCardMoney());
        mVoucherexbalance = (TextView) view.findViewById(R.id.voucherexbalance);
        mVoucherexbalance.setText("" + coins);


        TextView mExchangebtn = (TextView) view.findViewById(R.id.exchangebtn);

        ImageView mVoucherclose = (ImageView) view.findViewById(R.id.voucherclose);

        // The width is applied after show(); with a 1080-pixel-wide display it becomes (int)(1080
        // * 0.8) = 864.
        dialogEx.show();
        dialogEx.setCanceledOnTouchOutside(true);
        //获取屏幕的宽度
        WindowManager wm = VoucherExchangeActivity.this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogEx.getWindow().getAttributes();//获取对话框属性
        p.width = (int) (d.getWidth() * 0.8);//宽度设置为屏幕的0.8
        dialogEx.getWindow().setAttributes(p);//设置生效

        // All dialog buttons route to the activity's onClick rather than their own listeners.
        mVoucherexadd.setOnClickListener(this);
        mVoucherexreduce.setOnClickListener(this);
        mExchangebtn.setOnClickListener(this);
        mVoucherexnum.setOnClickListener(this);
        mVoucherclose.setOnClickListener(this);
        mVoucherexnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //按输入数量计算所需K币，删除数字到空时显示0
                String str = s.toString().replace(" ", "");
                // Only 1 to 6 characters are parsed: typing "3" with unitprice 50 shows 150; seven
                // or more characters set the count to 0 but leave the label unchanged.
                if (str.length() > 0 && str.length() < 7) {
                    voucherNumEx = Integer.parseInt(str);
                    mVoucherexknum.setText("" + (voucherNumEx * unitprice));
                } else {
                    voucherNumEx = 0;
                    if ("".equals(str)) {
                        mVoucherexknum.setText("0");
                    }
                }
            }
        });
    }


    /*********************************************
     * 获取点数卡信息
     *****************************************/
    public void requestGiftCardInfo() {
        // Sends the code stored in code unencrypted, unlike the other requests here.
        final Map<String, String> map = new HashMap<>();
        map.put("code", code);

        RetrofitManager.getInstance(VoucherExchangeActivity.this).kosMosService.GetGiftCardInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<GiftCardInfoBean> (new SubscriberOnNextListener<GiftCardInfoBean>() {
                    @Override
                    public void onNext(GiftCardInfoBean result) {
                        if ("0".equals(result.getResult())) {
                            // The dialog is opened only when at least one award exists, so
                            // showGiftDialog can safely measure row 0.
                            if (result.getResponseData().getAwards() != null && result.getResponseData().getAwards().length > 0) {
                                // Cleared first so repeated claims do not stack earlier awards.
                                listAwards.clear();
                                for (int i = 0; i < result.getResponseData().getAwards().length; i++) {
                                    listAwards.add(result.getResponseData().getAwards()[i]);
                                }
                                showGiftDialog();
                            }
                        }
                    }
                },this,true));

    }

    /**
     * Sizes the award dialog from the measured height of the first row, then shows it at 90% of
     * the screen width.
     */
    public void showGiftDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VoucherExchangeActivity.this, 4);
        dialogGift = builder.create();
        View view = View.inflate(VoucherExchangeActivity.this, R.layout.vouchergiftdialog, null);
        ListView mGiftlist = (ListView) view.findViewById(R.id.giftlist);

        TextView mGiftbtn = (TextView) view.findViewById(R.id.giftbtn);
        LinearLayout giftll = (LinearLayout) view.findViewById(R.id.giftll);

        giftInfoAdapter = new GiftInfoAdapter(VoucherExchangeActivity.this, listAwards);
        mGiftlist.setAdapter(giftInfoAdapter);

        ListAdapter listAdapter = (ListAdapter) mGiftlist.getAdapter();
        if (listAdapter != null) {
            //按单项高度设置显示高
            View listItem = listAdapter.getView(0, null, mGiftlist);
            listItem.measure(0, 0);
            int odjL = listItem.getMeasuredHeight();
            ViewGroup.LayoutParams linearParams = giftll.getLayoutParams();
            ViewGroup.LayoutParams linearParamslist = mGiftlist.getLayoutParams();

            // More than 3 awards: the list shows 4 rows and scrolls, inside a container 5.3 rows
            // tall; e.g. 2 awards give a 2-row list in a 3.3-row container.
            if (listAwards.size() > 3) {
                linearParams.height = (int) (odjL * 5.3);
                linearParamslist.height = odjL * 4;
            } else {
                linearParams.height = (int) (odjL * (listAwards.size() + 1.3));
                linearParamslist.height = listAwards.size() * odjL;
            }

            mGiftbtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialogGift.dismiss();
                }
            });

            dialogGift.setView(view);
            dialogGift.show();
            dialogGift.setCanceledOnTouchOutside(true);
            //获取屏幕的宽度
            WindowManager wm = VoucherExchangeActivity.this.getWindowManager();
            Display d = wm.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogGift.getWindow().getAttributes();//获取对话框属性
            p.width = (int) (d.getWidth() * 0.9);//宽度设置为屏幕的0.9
            dialogGift.getWindow().setAttributes(p);//设置生效
        }

    }

    /**
     * Stores the balance from a KbNumberBean; a missing or empty Card_Money leaves coins
     * unchanged.
     */
    public void getkbsuccess(KbNumberBean bean) {
        if (bean != null) {

            if ("0".equals(bean.getResult())) {

                String coinsstr = bean.getResponseData().getCard_Money();

                if (coinsstr != null && !"".equals(coinsstr)) {
                    coins = Integer.parseInt(coinsstr);
                }

            }

        }
    }
}
