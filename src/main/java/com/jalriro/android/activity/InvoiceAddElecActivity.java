/*
 * Collects the buyer title for an electronic invoice in one of three categories (company,
 * government unit or person), checks it and hands it to InvoiceAddCofirmActivity along with the
 * order details received by intent. process copies the order extras, initPageView binds the views,
 * builds one shared PopupWindow list and attaches text watchers that call searchRequest, and
 * initPageViewListener routes taps to onClick. The shared field type ("0", "1" or "2") decides
 * which input panel is visible, which property string goes to the server, which popup anchor is
 * used and which fields a picked row fills. IsCollect records whether the popup holds search
 * results or saved titles, and searchName stops a picked name from starting a new search.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.VoiceSearchCollectionListAdapter;
import com.jalriro.android.adapter.VoiceSearchListAdapter;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.bean.VoiceSearchBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceAddElecActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private TextView title;

    private LinearLayout leftBtn;

    private ImageView leftImg;

    private TextView next_btn;

    private EditText company_taitou, companynumber, government_taitou, governmentnumber, person_taitou;

    private PopupWindow popupWindow;

    private ListView searchlistview;

    /**
     * Category code set only in onClick: "0" company, "1" government unit, "2" person; any other
     * value would skip every branch in next_btn; the default "0" pairs with the default
     * invoiceProperty below.
     */
    private String type = "0";

    private VoiceSearchListAdapter adapter;

    private VoiceSearchCollectionListAdapter adapterColloction;

    private LinearLayout companylinear2, governmentlinear2, personlinear2;

    private RelativeLayout companylinear, governmentlinear, personlinear;

    private ImageView invoiceelectypeimg1, invoiceelectypeimg2, invoiceelectypeimg3;

    /**
     * taitou and shuihao are refilled from the visible fields each time next_btn is tapped;
     * invoiceProperty is the category string sent with each search and is always changed together
     * with type.
     */
    private String taitou = "", shuihao = "", invoiceProperty = "企业";

    private ImageView invoicehistory;

    /**
     * Backs VoiceSearchListAdapter; row positions from the popup index into this list whenever
     * IsCollect is false.
     */
    private ArrayList<VoiceSearchBean.invoiceInfo> list = new ArrayList<>();

    /**
     * Backs VoiceSearchCollectionListAdapter with saved titles filtered to one invoice type;
     * indexed by row position when IsCollect is true.
     */
    private ArrayList<VoiceItemBean.InvoiceList> listColloction = new ArrayList<>();

    /**
     * Name of the row just picked from the popup; the watcher compares the new text with it so
     * filling a field from a pick does not fire a new search, then resets it to "".
     */
    private String searchName = "";

    private TextView searchtop, searchbottom;

    /**
     * Set true by invoiceRequest and false by searchRequest, so it always names the list behind
     * the adapter that was set last.
     */
    private boolean IsCollect = false;

    /**
     * Static handle to the live instance, assigned in loadLayout so other screens can reach it.
     */
    public static InvoiceAddElecActivity addElecActivity;


    @Override
    protected void loadLayout() {
        addElecActivity = this;
        setContentView(R.layout.activity_invoiceadd_elec);
    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because the layout is set directly in loadLayout with setContentView.
        return 0;
    }


    private String orderNo = "", hotelCode = "", bussType = "", invoiceMoney = "";

    private String address = "", phone = "", bankName = "", bankAccountNo = "";

    @Override
    protected void process(Bundle savedInstanceState) {
        // getStringExtra gives null for a missing key, so any absent extra leaves its field null
        // and that null is passed on to the confirm screen.
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("orderNo");
            bussType = getIntent().getStringExtra("bussType");
            hotelCode = getIntent().getStringExtra("hotelCode");
            invoiceMoney = getIntent().getStringExtra("invoiceMoney");
        }
    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("发票抬头填写");
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.backarrow);

        companylinear = (RelativeLayout) findViewById(R.id.companylinear);
        governmentlinear = (RelativeLayout) findViewById(R.id.governmentlinear);
        personlinear = (RelativeLayout) findViewById(R.id.personlinear);

        companylinear2 = (LinearLayout) findViewById(R.id.companylinear2);
        governmentlinear2 = (LinearLayout) findViewById(R.id.governmentlinear2);
        personlinear2 = (LinearLayout) findViewById(R.id.personlinear2);

        invoiceelectypeimg1 = (ImageView) findViewById(R.id.invoiceelectypeimg1);
        invoiceelectypeimg2 = (ImageView) findViewById(R.id.invoiceelectypeimg2);
        invoiceelectypeimg3 = (ImageView) findViewById(R.id.invoiceelectypeimg3);

        company_taitou = (EditText) findViewById(R.id.company_taitou);
        companynumber = (EditText) findViewById(R.id.companynumber);

        government_taitou = (EditText) findViewById(R.id.government_taitou);
        governmentnumber = (EditText) findViewById(R.id.governmentnumber);

        person_taitou = (EditText) findViewById(R.id.person_taitou);
        invoicehistory = (ImageView) findViewById(R.id.invoicehistory);

        next_btn = (TextView) findViewById(R.id.next_btn);

        // Inflated with no parent because the view becomes the PopupWindow content; the same popup
        // and ListView serve both search results and saved titles.
        View popView = LayoutInflater.from(this).inflate(R.layout.myinvoiceelecsearch, null);
        ImageView close = (ImageView) popView.findViewById(R.id.voicesearchclose);
        searchlistview = (ListView) popView.findViewById(R.id.voicesearchlist);
        searchtop = (TextView) popView.findViewById(R.id.searchtop);
        searchbottom = (TextView) popView.findViewById(R.id.searchbottom);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        searchlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The flag must match the adapter now on the list, otherwise position i would read
                // the wrong list or run past its end.
                if (IsCollect) {
                    // searchName is set before setText so the watcher on the target field sees the
                    // same text and skips the search. Example: picking "Alpha Ltd" sets
                    // searchName, setText changes the length and passes the 3-character test, the
                    // watcher finds equal strings and only clears searchName.
                    taitou = listColloction.get(i).getName();
                    searchName = listColloction.get(i).getName();
                    if ("0".equals(type)) {
                        company_taitou.setText(listColloction.get(i).getName());
                        companynumber.setText(listColloction.get(i).getIndentityNo());
                    } else if ("1".equals(type)) {
                        government_taitou.setText(listColloction.get(i).getName());
                        governmentnumber.setText(listColloction.get(i).getIndentityNo());
                    } else {
                        // A person has no tax number, so only the title field is filled.
                        person_taitou.setText(listColloction.get(i).getName());
                    }
                } else {
                    taitou = list.get(i).getName();
                    searchName = list.get(i).getName();
                    if ("0".equals(type)) {
                        company_taitou.setText(list.get(i).getName());
                        companynumber.setText(list.get(i).getIndentityNo());
                    } else if ("1".equals(type)) {
                        government_taitou.setText(list.get(i).getName());
                        governmentnumber.setText(list.get(i).getIndentityNo());
                    } else {
                        person_taitou.setText(list.get(i).getName());
                    }
                }
                // Closed after every pick so the list does not cover the field that was just
                // filled.
                popupWindow.dismiss();
            }
        });
        // Full screen width and height sized to the list, shown later under the field being
        // edited.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // INPUT_METHOD_NEEDED keeps the soft keyboard working while the popup is open, so the user
        // can keep typing and fire further searches.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置PopupWindow显示的内容视图
        popupWindow.setContentView(popView);

        company_taitou.addTextChangedListener(new TextWatcher() {
            // Starts from taitou's length, which is empty at setup, and is replaced in
            // beforeTextChanged with the length just before each change.
            int l = taitou.length();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                l = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when the length changed. Replacing "ABCD" with "ABCE" keeps length 4,
                // so no search runs and the popup stays as it was.
                if (l != s.toString().length()) {
                    // Searches start at four characters. At three or fewer, searchName is cleared
                    // and any open popup closes, for example after deleting down to "ABC".
                    if (s.toString().length() > 3) {
                        String searchword = company_taitou.getText().toString();
                        if (!searchword.equals(searchName)) {
                            searchRequest(searchword, company_taitou);
                        } else {
                            searchName = "";
                        }
                    } else {
                        searchName = "";
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        });
        // Same length and threshold rules as the company watcher, anchored to the government title
        // field.
        government_taitou.addTextChangedListener(new TextWatcher() {
            int l = taitou.length();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                l = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (l != s.toString().length()) {
                    if (s.toString().length() > 3) {
                        String searchword = government_taitou.getText().toString();
                        if (!searchword.equals(searchName)) {
                            searchRequest(searchword, government_taitou);
                        } else {
                            searchName = "";
                        }
                    } else {
                        searchName = "";
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        });

        // Same rules again for the person title field; the search still sends the current
        // invoiceProperty.
        person_taitou.addTextChangedListener(new TextWatcher() {
            int l = taitou.length();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                l = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (l != s.toString().length()) {
                    if (s.toString().length() > 3) {
                        String searchword = person_taitou.getText().toString();
                        if (!searchword.equals(searchName)) {
                            searchRequest(searchword, person_taitou);
                        } else {
                            searchName = "";
                        }
                    } else {
                        searchName = "";
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        // Every tap goes to onClick, which switches on the view id.
        leftBtn.setOnClickListener(this);
        companylinear.setOnClickListener(this);
        governmentlinear.setOnClickListener(this);
        personlinear.setOnClickListener(this);
        invoicehistory.setOnClickListener(this);
        next_btn.setOnClickListener(InvoiceAddElecActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.companylinear:
                // Switching category clears searchName and closes the popup so results fetched for
                // another field's category are not offered here.
                searchName = "";
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // type and invoiceProperty change together so later searches and the confirm
                // extras match the visible panel.
                type = "0";
                invoiceProperty = "企业";
                // The green outline marks the chosen category and the dashed outline the other
                // two, and only the matching input panel is made visible.
                companylinear.setBackgroundResource(R.drawable.elecinvoicegreenline);
                governmentlinear.setBackgroundResource(R.drawable.elecinvoicedushline);
                personlinear.setBackgroundResource(R.drawable.elecinvoicedushline);

                invoiceelectypeimg1.setVisibility(View.VISIBLE);
                invoiceelectypeimg2.setVisibility(View.GONE);
                invoiceelectypeimg3.setVisibility(View.GONE);

                companylinear2.setVisibility(View.VISIBLE);
                governmentlinear2.setVisibility(View.GONE);
                personlinear2.setVisibility(View.GONE);
                break;
            case R.id.governmentlinear:
                searchName = "";
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                type = "1";
                invoiceProperty = "政府事业单位";
                companylinear.setBackgroundResource(R.drawable.elecinvoicedushline);
                governmentlinear.setBackgroundResource(R.drawable.elecinvoicegreenline);
                personlinear.setBackgroundResource(R.drawable.elecinvoicedushline);

                invoiceelectypeimg1.setVisibility(View.GONE);
                invoiceelectypeimg2.setVisibility(View.VISIBLE);
                invoiceelectypeimg3.setVisibility(View.GONE);

                companylinear2.setVisibility(View.GONE);
                governmentlinear2.setVisibility(View.VISIBLE);
                personlinear2.setVisibility(View.GONE);
                break;
            case R.id.personlinear:
                searchName = "";
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                type = "2";
                invoiceProperty = "个人";
                companylinear.setBackgroundResource(R.drawable.elecinvoicedushline);
                governmentlinear.setBackgroundResource(R.drawable.elecinvoicedushline);
                personlinear.setBackgroundResource(R.drawable.elecinvoicegreenline);

                invoiceelectypeimg1.setVisibility(View.GONE);
                invoiceelectypeimg2.setVisibility(View.GONE);
                invoiceelectypeimg3.setVisibility(View.VISIBLE);

                companylinear2.setVisibility(View.GONE);
                governmentlinear2.setVisibility(View.GONE);
                personlinear2.setVisibility(View.VISIBLE);
                break;
            case R.id.invoicehistory:
                // Loads the user's saved titles into the popup, shown under the field of the
                // current category.
                invoiceRequest();
                break;
            case R.id.next_btn:
                // The intent is built first but started only after the checks for the current
                // category pass; a failed check shows a dialog and stays on this screen.
                Intent intent = new Intent(this, InvoiceAddCofirmActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("bussType", bussType);
                intent.putExtra("hotelCode", hotelCode);
                intent.putExtra("invoiceMoney", invoiceMoney);
                if ("0".equals(type)) {
                    taitou = company_taitou.getText().toString();
                    shuihao = companynumber.getText().toString();
                    if (taitou == null || "".equals(taitou)) {
                        Utils.showDialog(this, "抬头信息不能为空");
                    } else if (shuihao == null || "".equals(shuihao)) {
                        Utils.showDialog(this, "纳税人识别号不能为空");
                    } else {
                        intent.putExtra("type", "企业");
                        intent.putExtra("name", taitou);
                        intent.putExtra("indentityNo", shuihao);
                        startActivity(intent);
                    }
                } else if ("1".equals(type)) {
                    taitou = government_taitou.getText().toString();
                    shuihao = governmentnumber.getText().toString();
                    if (taitou == null || "".equals(taitou)) {
                        Utils.showDialog(this, "抬头信息不能为空");
                    } else {
                        intent.putExtra("type", "政府事业单位");
                        intent.putExtra("name", taitou);
                        intent.putExtra("indentityNo", shuihao);
                        startActivity(intent);
                    }
                } else if ("2".equals(type)) {
                    taitou = person_taitou.getText().toString();
                    if (taitou == null || "".equals(taitou)) {
                        Utils.showDialog(this, "抬头信息不能为空");
                    } else {
                        intent.putExtra("type", "个人");
                        intent.putExtra("name", taitou);
                        // A person title is sent with an empty identity number.
                        intent.putExtra("indentityNo", "");
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 电子发票模糊查询
    private void searchRequest(String keyWord, final EditText edittext) {
        // If getUserId throws, the puts after it are skipped and the request still goes out with
        // only the keys added before the throw.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", LoginState.getUserId(this));
            map.put("keyWord", keyWord);
            // The same invoice type string that invoiceRequest uses to filter saved titles.
            map.put("invoiceType", "增值税普通发票");
            map.put("invoiceProperty", invoiceProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and its result arrives on the main thread so the list
        // and popup views can be changed in onNext.
        RetrofitManager.getInstance(this).kosMosService
                .SearchInvoiceInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<VoiceSearchBean>(new SubscriberOnNextListener<VoiceSearchBean>() {
                    @Override
                    public void onNext(VoiceSearchBean httpResult) {
                        // A response with no data or no invoiceInfo changes nothing: the old list,
                        // adapter and popup state remain.
                        if (httpResult.getResponseData() != null && httpResult.getResponseData().getInvoiceInfo() != null) {
                            IsCollect = false;
                            // Cleared and refilled on each response, so only the latest search's
                            // rows are shown; IsCollect is set false first to match the adapter
                            // set below.
                            list.clear();
                            searchtop.setText("自动匹配结果");
                            searchbottom.setVisibility(View.VISIBLE);
                            for (int i = 0; i < httpResult.getResponseData().getInvoiceInfo().length; i++) {
                                list.add(httpResult.getResponseData().getInvoiceInfo()[i]);
                            }
                            adapter = new VoiceSearchListAdapter(InvoiceAddElecActivity.this, list);
                            searchlistview.setAdapter(adapter);
                            // Shown under the field that started the search if not already open;
                            // an empty result closes an open popup.
                            if (list.size() > 0) {
                                if (!popupWindow.isShowing()) {
                                    popupWindow.showAsDropDown(edittext, 0, 0);
                                }
                            } else {
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                        }
                    }
                }, this, false));
    }

    // 发票抬头常用列表
    private void invoiceRequest() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .GetCommonInvoiceListNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<VoiceItemBean>(new SubscriberOnNextListener<VoiceItemBean>() {
                    @Override
                    public void onNext(VoiceItemBean httpResult) {
                        // Same null guard as the search response; missing data leaves the popup
                        // and lists untouched.
                        if (httpResult.getResponseData() != null && httpResult.getResponseData().getInvoiceList() != null) {
                            IsCollect = true;
                            listColloction.clear();
                            for (int i = 0; i < httpResult.getResponseData().getInvoiceList().length; i++) {
                                // Keeps only saved titles whose invoice type matches the one this
                                // screen issues; others are dropped, so a non-empty server list
                                // can still end up empty.
                                if ("增值税普通发票".equals(httpResult.getResponseData().getInvoiceList()[i].getInvoiceType())) {
                                    listColloction.add(httpResult.getResponseData().getInvoiceList()[i]);
                                }
                            }
                            adapterColloction = new VoiceSearchCollectionListAdapter(InvoiceAddElecActivity.this, listColloction);
                            searchlistview.setAdapter(adapterColloction);
                            searchtop.setText("我收藏的抬头");
                            if (listColloction.size() > 0) {
                                // The footer line is hidden for saved titles and shown again by
                                // the next search response.
                                searchbottom.setVisibility(View.GONE);
                                if (!popupWindow.isShowing()) {
                                    // No field is passed in here, so the anchor is taken from
                                    // type; any value other than "0" or "1" anchors to the person
                                    // field.
                                    if ("0".equals(type)) {
                                        popupWindow.showAsDropDown(company_taitou, 0, 0);
                                    } else if ("1".equals(type)) {
                                        popupWindow.showAsDropDown(government_taitou, 0, 0);
                                    } else {
                                        popupWindow.showAsDropDown(person_taitou, 0, 0);
                                    }
                                }
                            } else {
                                // An empty filtered list closes an open popup instead of showing
                                // an empty one.
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                        }
                    }
                }, this, false));
    }
}
