/*
 * Shows one invoice fetched from the server and lets the user preview its PDF, save it to external
 * storage, or have it mailed. process reads bussType and parentResvNo from the launching intent
 * and calls GetInvoiceDetail, whose reply fills the text views and stores the PDF URL in path.
 * Preview and download taps both go through fileFromLocalStorage, which writes the PDF to a
 * timestamped file. The shared idDownload flag, read when that write finishes, picks between a
 * toast with the saved path and pdfToBitmap. pdfToBitmap renders the pages into bitmaps and
 * showPDF displays the first one full screen, while the send button checks the typed address
 * before SendInvoicingMail posts it.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ApiManager;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.friends.utils.CommonUtils;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.InvoiceDetailInfo;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发票详情页面
 */
public class InvoiceDetailActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private ImageView leftImg;
    private LinearLayout leftBtn;
    private TextView titletext;
    private TextView mInvoicetype;
    private TextView mInvoicemoney;
    private TextView mInvoicepayername;
    private TextView mInvoicereceivename;
    private TextView mInvoicereceivenum;
    private TextView mInvoicecode;
    private TextView mInvoicenumber;
    private TextView mInvoicecheckcode;
    private TextView mInvoicedate;
    private TextView mInvoiceseedetail;
    private TextView mInvoicedowload;
    private TextView mInvoiceemail;
    private EditText mInvoiceemailedit;
    private TextView mInvoiceemailsend;
    private TextView mErrortex;
    private ScrollView mInvoicescroll;
    /**
     * Invoice PDF URL; it stays null until GetInvoiceDetail receives result "0" and sets the
     * server's PDF URL.
     */
    private String path = null;
    /**
     * Set by the preview and download taps and read in the download callback after the file is
     * written: true shows the saved path, false renders the preview.
     */
    private boolean idDownload = false;
    private Dialog pdfDialog;
    /**
     * Holds the last page bitmap created by pdfToBitmap; onDestroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * When non-null, a preview tap renders this file directly instead of downloading it again.
     */
    private File pdfFile = null;
    private String bussType;
    private String parentResvNo;
    /**
     * Page bitmaps from the latest preview, in page order; pdfToBitmap clears the list before each
     * render so repeated previews don't pile up.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();


    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_invoice_detail);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the email field revealed by
        // the email button is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The extras are read before GetInvoiceDetail because its request map and the type label
        // both use them; a missing extra leaves the field null.
        if (getIntent() != null) {
            bussType = getIntent().getStringExtra("bussType");
            parentResvNo = getIntent().getStringExtra("parentResvNo");
        }
        GetInvoiceDetail();
    }

    @Override
    protected void initPageView() {
        titletext = (TextView) findViewById(R.id.title);
        titletext.setText("查看发票");
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.backarrow);
        mInvoicetype = (TextView) findViewById(R.id.invoicetype);
        mInvoicemoney = (TextView) findViewById(R.id.invoicemoney);
        mInvoicepayername = (TextView) findViewById(R.id.invoicepayername);
        mInvoicereceivename = (TextView) findViewById(R.id.invoicereceivename);
        mInvoicereceivenum = (TextView) findViewById(R.id.invoicereceivenum);
        mInvoicecode = (TextView) findViewById(R.id.invoicecode);
        mInvoicenumber = (TextView) findViewById(R.id.invoicenumber);
        mInvoicecheckcode = (TextView) findViewById(R.id.invoicecheckcode);
        mInvoicedate = (TextView) findViewById(R.id.invoicedate);
        mInvoiceseedetail = (TextView) findViewById(R.id.invoiceseedetail);
        mInvoicedowload = (TextView) findViewById(R.id.invoicedowload);
        mInvoiceemail = (TextView) findViewById(R.id.invoiceemail);
        mInvoiceemailedit = (EditText) findViewById(R.id.invoiceemailedit);
        mInvoiceemailsend = (TextView) findViewById(R.id.invoiceemailsend);
        mErrortex = (TextView) findViewById(R.id.errortex);
        mInvoicescroll = (ScrollView) findViewById(R.id.invoicescroll);

    }


    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        mInvoiceseedetail.setOnClickListener(this);
        mInvoicedowload.setOnClickListener(this);
        mInvoiceemail.setOnClickListener(this);
        mInvoiceemailsend.setOnClickListener(this);

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:

                finish();
                break;
            //预览
            case R.id.invoiceseedetail:
                // Preview mode: the download callback renders instead of showing a toast. The
                // loading dialog is later closed by showPDF or by one of the failure paths.
                idDownload = false;
                showLoadingDialog();
                if (pdfFile != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        pdfToBitmap(pdfFile);
                    }
                } else {
                    try {
                        // Each tap downloads to a new name built from the current time in
                        // milliseconds, e.g. 12345.pdf, so earlier files keep their names. A null
                        // path shows the failure toast at once.
                        fileFromLocalStorage(path, System.currentTimeMillis() + ".pdf");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //发送到邮箱
            case R.id.invoiceemail:
                // Only reveals the email entry area and opens the keyboard; nothing is sent until
                // the send button is tapped.
                mInvoiceemailedit.requestFocus();
                mInvoicescroll.setVisibility(View.VISIBLE);
                CommonUtils.showSoftInput(this, mInvoiceemailedit);
                break;
            //下载
            case R.id.invoicedowload:
                idDownload = true;
                showLoadingDialog();
                try {
                    fileFromLocalStorage(path, System.currentTimeMillis() + ".pdf");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            //发送
            case R.id.invoiceemailsend:
                String email = mInvoiceemailedit.getText().toString();
                // Checks run in order. Empty input shows a dialog, and an address failing
                // Utils.isTrueEmail shows the inline error text. Only a passing address hides the
                // keyboard, the entry area and the error before sending.
                if ("".equals(email)) {
                    Utils.showDialog(this, "邮箱不能为空！");
                } else {
                    if (Utils.isTrueEmail(email)) {
                        CommonUtils.hideSoftInput(this, mInvoiceemailedit);
                        mInvoicescroll.setVisibility(View.GONE);
                        mErrortex.setVisibility(View.GONE);
                        SendInvoicingMail(email);
                    } else {
                        mErrortex.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    private void GetInvoiceDetail() {
        Map<String, String> map = new HashMap<>();
        try {
            // getUserId is inside the try, so if it throws, the keys after it are never added and
            // the request still goes out with a partial map.
            map.put("cardNo", LoginState.getUserId(this));
            map.put("parentResvNo", parentResvNo);
            map.put("bussType", bussType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetInvoicingDetail(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<InvoiceDetailInfo>(new SubscriberOnNextListener<InvoiceDetailInfo>() {
                    @Override
                    public void onNext(InvoiceDetailInfo httpResult) {
                        // Result "0" fills the views. "1101" goes to Utils.isChangedPassword with
                        // the server message, and any other code shows the message in a dialog.
                        if ("0".equals(httpResult.getResult())) {
                            // The type label shows the bussType from the intent, not a field of
                            // the reply.
                            mInvoicetype.setText(bussType);
                            mInvoicemoney.setText("¥ " + httpResult.getResponseData().getInvoiceMoney());
                            mInvoicepayername.setText(httpResult.getResponseData().getShopingName());
                            mInvoicereceivename.setText(httpResult.getResponseData().getSellName());
                            mInvoicereceivenum.setText(httpResult.getResponseData().getInvoiceSallIndentityNo());
                            mInvoicecode.setText(httpResult.getResponseData().getInvoiceDM());
                            mInvoicenumber.setText(httpResult.getResponseData().getInvoiceHM());
                            mInvoicecheckcode.setText(httpResult.getResponseData().getInvoiceJYM());
                            mInvoicedate.setText(httpResult.getResponseData().getInvoiceOpenDate());
                            // Later preview and download calls use this URL. A tap made before
                            // this response arrives finds no URL and downloads nothing.
                            path = httpResult.getResponseData().getPdfFileUrl();
                        } else if ("1101".equals(httpResult.getResult())) {
                            Utils.isChangedPassword(InvoiceDetailActivity.this, httpResult.getMessage());
                        } else {
                            Utils.showDialog(InvoiceDetailActivity.this, httpResult.getMessage());
                        }
                    }
                }, this, false));
    }

    private void SendInvoicingMail(String email) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", LoginState.getUserId(this));
            map.put("parentResvNo", parentResvNo);
            map.put("bussType", bussType);
            map.put("ReceiveMail", email);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(this).kosMosService.SendInvoicingMail(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        // Only "0" counts as sent. "1101" is passed to Utils.isChangedPassword,
                        // and every other code shows the failure dialog.
                        if ("0".equals(httpResult.getResult())) {
                            showSendDialog(true);
                        } else if ("1101".equals(httpResult.getResult())) {
                            Utils.isChangedPassword(InvoiceDetailActivity.this, httpResult.getMessage());
                        } else {
                            showSendDialog(false);
                        }
                    }
                }, this, false));
    }


    /**
     * Shows a full-display dialog with a success or failure icon and text. It closes on its
     * button, the cancel area or an outside touch, or by itself after one second.
     */
    private void showSendDialog(boolean sucess) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.sendemaildialog, null);
        LinearLayout cancelll = (LinearLayout) view.findViewById(R.id.cancelll);
        cancelll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.sendemailimg);
        TextView textView = (TextView) view.findViewById(R.id.sendemailcontent);
        TextView textViewbtn = (TextView) view.findViewById(R.id.sendemailbtn);
        if (sucess) {
            imageView.setImageResource(R.drawable.sendemailsucess);
            textView.setText("发送成功");
            textViewbtn.setText("确定");
        } else {
            imageView.setImageResource(R.drawable.sendemailfail);
            textView.setText("发送失败");
            textViewbtn.setText("关闭");
        }

        dialog.show();

        Display display = this.getWindowManager().getDefaultDisplay();

        int width = (int) (display.getWidth());
        int height = (int) (display.getHeight());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                height);
        // setContentView runs after show() because an AlertDialog builds its own layout when first
        // shown, which would otherwise replace this view. The layout params size it to the whole
        // display.
        dialog.setContentView(view, layoutParams);
        dialog.setCanceledOnTouchOutside(true);

        textViewbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // The Handler is created on the main thread, so the dismiss runs there after 1000 ms. The
        // isShowing check skips it if the user already closed the dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1000);
    }


    public void fileFromLocalStorage(String fileUrl, final String fileName) throws IOException {
        // Files are saved directly under the external storage root.
        final String SDPath = Environment.getExternalStorageDirectory() + File.separator;
        // path is null until the detail request succeeds, so a tap before that ends here with the
        // loading dialog closed and a failure toast.
        if (fileUrl == null) {
            dismissLoadingDialog();
            Toast.makeText(InvoiceDetailActivity.this, "文件预览失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs on an io thread, but observeOn moves the callback, and with it the byte
        // copy below, onto the main thread.
        ApiManager.downloadPicFromNet(fileUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody response) {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;


                        try {

                            is = response.byteStream();
                            File fileN = new File(SDPath, fileName);
                            fos = new FileOutputStream(fileN);

                            long sum = 0;

                            // read returns -1 at end of stream; each chunk of up to 2048 bytes is
                            // written as soon as it is read.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;


                            }
                            fos.flush();
                            // idDownload is read here, after the write, so it reflects the latest
                            // tap rather than the one that started this download.
                            if (idDownload) {
                                dismissLoadingDialog();
                                Toast.makeText(InvoiceDetailActivity.this, SDPath + fileName, Toast.LENGTH_SHORT).show();
                            } else {
                                // PdfRenderer exists only from API 21, so older devices skip the
                                // preview.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    pdfToBitmap(fileN);
                                }
                            }

                        } catch (Exception e1) {
                            // Any failure while reading or writing the file closes the loading
                            // dialog and shows the same failure toast used for a null URL.
                            dismissLoadingDialog();
                            Toast.makeText(InvoiceDetailActivity.this, "文件预览失败，请重试！", Toast.LENGTH_SHORT).show();
                        } finally {
                            // Each stream is closed in its own try, so a failing close of one
                            // still lets the other close; close errors are dropped.
                            try {
                                if (is != null) is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or request errors from the download arrive here instead of in
                        // call.
                        dismissLoadingDialog();
                        Toast.makeText(InvoiceDetailActivity.this, "文件预览失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Only the first page bitmap is shown, in a full-screen styled dialog. With zero pages,
     * bitmaps.get(0) throws; showPDF is called inside pdfToBitmap's try, so that catch turns it
     * into the failure toast.
     */
    private void showPDF() {
        dismissLoadingDialog();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_FS);
        pdfDialog = builder.create();
        View view = View.inflate(this, R.layout.pdfview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        if (bitmaps.get(0) != null) {
            imageView.setImageBitmap(bitmaps.get(0));
        }
        pdfDialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // As in showSendDialog, the content is set after show() and sized to the full display.
        pdfDialog.setContentView(view, layoutParams);
    }


    /**
     * Renders every page into a white ARGB_8888 bitmap, then opens the preview. Any failure
     * closes the loading dialog and shows a toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void pdfToBitmap(File pdfFile) {
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));

            int pageCount = renderer.getPageCount();
            bitmaps.clear();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);

                // Each page is scaled to the display width, keeping its aspect ratio.
                int width = getResources().getDisplayMetrics().widthPixels;
                // Integer math: a 1080 px wide display and a 595 by 842 page give 1080 * 842 / 595
                // = 1528 after truncation.
                int height = width * page.getHeight() / page.getWidth();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // The white fill is painted under the render, so areas the PDF leaves transparent
                // show as white instead of see-through.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);

                Rect r = new Rect(0, 0, width, height);

                // The destination rect covers the whole bitmap, and the null transform lets the
                // renderer map the page onto those bounds.
                page.render(bitmap, r, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                bitmaps.add(bitmap);
                // Each page is closed before the next openPage, since PdfRenderer allows only one
                // open page at a time.
                page.close();

            }
            renderer.close();
            showPDF();

        } catch (Exception | OutOfMemoryError ex) {
            // OutOfMemoryError is caught too, so a large page count or display width ends in the
            // failure toast rather than a crash.
            ex.printStackTrace();
            dismissLoadingDialog();
            Toast.makeText(InvoiceDetailActivity.this, "文件预览失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bitmap field, the last page rendered, is recycled here; the isRecycled check
        // avoids recycling it twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
