/*
 * Composes a post from text, up to nine pictures, a location or hotel, an optional topic and
 * acceptance of the terms, then uploads it. Picked paths come back through onActivityResult into
 * loadAdpater, which rebuilds imagePaths and the grid list, and then comPressPicture recompresses
 * the pictures into a temp folder under public Pictures and zips that folder to friend.zip. The
 * title-bar right action validates the inputs and sends friend.zip as a multipart upload with form
 * fields. Location, topic, picker and preview results arrive under request codes 0, 6556, 10 and
 * 20, and a marquee shows recommended text fetched when process runs.
 */
package com.jalriro.android.activity.friends;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.activity.friends.widgets.TitleBarTextView;
import com.jalriro.android.bean.RecommentPublishBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.Retrofit.HttpResult;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberListener;
import com.jalriro.android.photopicker.PhotoPickerIntent;
import com.jalriro.android.tools.FileUtils;
import com.jalriro.android.tools.GreeTreeLog;
import com.jalriro.android.tools.ZipUtils;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.SourcePanel;
import com.jalriro.android.view.UPMarqueeView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布帖子页面
 */
public class PublishContentActivity extends JalriRoBaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Post body; publishing rejects it when the trimmed text is longer than 100 characters.
     */
    @Bind(R.id.et_word)
    EditText etWord;
    /**
     * Tapping it opens the terms dialog built in toalertpublish.
     */
    @Bind(R.id.cause)
    TextView cause;
    /**
     * Tick that toggles isChoose, which publishing requires to be true.
     */
    @Bind(R.id.choose)
    TextView choose;

    /**
     * Panel that shows the picture grid through addImageAdapter.
     */
    private SourcePanel etPicture;

    private AddImageAdapter addImageAdapter;
    /**
     * Width of one of the three grid cells, computed in initPageView and reused if loadAdpater has
     * to create the adapter.
     */
    private int columnWidth;

    private TitleBarTextView titleBar;
    private TextView right_text;
    protected MyProcessDialog mLoadingDialog = null;
    /**
     * One entry per picked path plus a trailing empty AddImageEntity that is the add cell;
     * comPressPicture drops that last entry before compressing.
     */
    private List<AddImageEntity> pictureList = new ArrayList<>();
    private TextView addtopic;
    private TextView tv_hotel_name;
    /**
     * Empty until the location screen returns, and publishing refuses to run while it is empty.
     */
    private String hotelName = "";
    private String hotelCode = "";
    /**
     * Set from the location result: "0" makes publishing send longitude and latitude, any other
     * value sends hotelCode.
     */
    private String type = "0";// 0 地址 1 酒店
    public String latitude;
    public String longitude;


    private RelativeLayout mContainUpview;
    /**
     * Rows built by setView, one per recommended item, handed to upview.
     */
    private List<View> views;
    private UPMarqueeView upview;
    
    /**
     * Folder of compressed pictures, wiped and refilled on each comPressPicture call and then
     * zipped.
     */
    private File temp;
    /**
     * Recommended items from getRecommentPublishData; each one becomes a marquee row.
     */
    private List<RecommentPublishBean.ResponseDataBean> mArrayList;
    //选择的topic
    private FirendCircleTopicBean.HotTOpicBean chosetopicbean;

    //图片框的结果码
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * The preview result carries the paths the user kept.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int initPageLayoutID() {
        // Returns 0; the content view is set in loadLayout.
        return 0;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_publish_content);
        ButterKnife.bind(this);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void process(Bundle savedInstanceState) {

        // A topic passed in under "topicback" is preselected and shown wrapped in # signs, so a
        // topic named Travel reads "#Travel#"; addtopic must already have been found by
        // initPageView.
        if (getIntent() != null && getIntent().getSerializableExtra("topicback") != null) {
            chosetopicbean = (FirendCircleTopicBean.HotTOpicBean) getIntent().getSerializableExtra("topicback");
            addtopic.setText("#" + chosetopicbean.getTopicName() + "#");
        }

        // Created before the request starts so that its callback can add into it.
        mArrayList = new ArrayList<>();
        getRecommentPublishData();

    }

    //弹出协议
    private void toalertpublish() {
        // Terms text shown in a dialog when the cause view is tapped.
        String publishtxt = "用户接受本协议即视为用户知晓并同意下列条款：\n" +
                "1、用户在此保证其所发表的信息及内容不违反相关法律法规的规定，不侵犯任何第三方的合法权益，不违反社会公序良俗，否则本平台有权根据自己的独立判断决定删除各类不符合规定的信息及内容而不通知用户。因用户所发布的信息及内容不符合规定而引起纠纷、诉讼等应由用户自行负责解决，并应为本平台消除影响、恢复名誉。同时，本平台保留进一步追究用户法律责任的权利。\n" +
                "2、用户知晓并同意，就其在本平台所发表的任何形式的信息及内容，不可撤销的授权本平台不限地域的、永久的、免费的许可使用权利，本平台可无偿的将上述信息及内容用于宣传目的（包括但不限于官网、微信公众号、APP等），而无需另行取得用户授权。";
        Utils.showDialog(PublishContentActivity.this, publishtxt);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initPageView() {
        tv_hotel_name = (TextView) findViewById(R.id.tv_hotel_name);
        right_text = (TextView) findViewById(R.id.right_text);
        titleBar = (TitleBarTextView) findViewById(R.id.title_bar);
        titleBar.setTitle("发布内容");
        //点击事件
        titleBar.setLeftlayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //轮播广告
        mContainUpview = (RelativeLayout) findViewById(R.id.contain_upview);
        upview = (UPMarqueeView) findViewById(R.id.publish_upview);

        etPicture = (SourcePanel) findViewById(R.id.et_picture);
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Full screen width in pixels, the base for the cell width.
        int screenWidth = dm.widthPixels;// 屏幕宽（像素，如：480px）
        int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);


        //通过设置adapter和图片套数得出控件的宽
        columnWidth = (screenWidth - columnSpace * 2 - DensityUtil.dip2px(this, 14) * 2) / 3;//14dp是前后的padding


        // The grid starts with only the add cell.
        pictureList.add(new AddImageEntity());
        addImageAdapter = new AddImageAdapter(PublishContentActivity.this, pictureList, columnWidth);
        etPicture.setAdapter(addImageAdapter);
        addImageAdapter.setOnInnerItemClickListener(new AddImageAdapter.onInnerItemClickListener() {

            @Override
            public void onAddClick(int position) {
                // From API 23 on, camera and storage permissions are checked at run time; if any
                // is missing the request uses code 108, and onPermissionsGranted opens the picker
                // once they are granted. Below 23 the picker opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    //去拍照
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(PublishContentActivity.this, perms)) {
                        //已经赋予读写和拍照权限
                        startCamera();
                    } else {
                        //请求权限
                        EasyPermissions.requestPermissions(PublishContentActivity.this, "格林APP需要获取部分手机权限", 108, perms);
                    }
                } else {
                    startCamera();
                }
            }

            //点击查看图片
            @Override
            public void onItemClick(int position) {
                //预览
                PhotoPreviewIntent intent = new PhotoPreviewIntent(PublishContentActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);

                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

        });


        // Publish runs its checks in order (terms accepted, trimmed text at most 100 characters,
        // at least one picture, location chosen); the first check that fails shows a toast and
        // nothing is sent.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求服务器
                if (!isChoose) {
                    Toast.makeText(PublishContentActivity.this, "为了正常使用社区功能，请阅读并勾选同意条款", Toast.LENGTH_SHORT).show();
                } else
                    //判断是否超过100字
                    if (etWord.getText().toString().trim().length() > 100) {
                        Toast.makeText(PublishContentActivity.this, "字数太多啦，不要超过100字哦", Toast.LENGTH_SHORT).show();
                    } else
                        //判断选了几张
                        if (imagePaths == null || imagePaths.size() == 0) {
                            Toast.makeText(PublishContentActivity.this, "配上美图抢热门！", Toast.LENGTH_SHORT).show();
                        } else
                            //判断是否选地址
                            if ("".equals(hotelName)) {
                                Toast.makeText(PublishContentActivity.this, "请选择地址，告诉大家你在哪里拍的照片", Toast.LENGTH_SHORT).show();
                            } else {
                                // The dialog is shown before the request and cancelled in both
                                // onNext and onError.
                                showLoadingDialog();
                                //上传到后台
                                HashMap<String, RequestBody> userMap = new HashMap<>();
                                // The user id is passed through DesEncrypt before sending; if that
                                // throws, the userId part is left out and the request still goes
                                // ahead without it.
                                try {
                                    String enStr = DesEncrypt.encrypt(LoginState.getUserId(PublishContentActivity.this));
                                    GreeTreeLog.e(enStr);
                                    userMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), enStr));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GreeTreeLog.e("34555");
                                }

                                // Content is sent untrimmed, although the length check used the
                                // trimmed text.
                                userMap.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), etWord.getText().toString()));
                                //是否同意同步
                                userMap.put("isAgreeSync", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
                                //酒店地址名称
                                userMap.put("hotelName", RequestBody.create(MediaType.parse("multipart/form-data"), hotelName));
                                //地址
                                if ("0".equals(type)) {
                                    userMap.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
                                    userMap.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
                                } else {
                                    userMap.put("hotelCode", RequestBody.create(MediaType.parse("multipart/form-data"), hotelCode));
                                }
                                //选择的topic

                                if (chosetopicbean != null) {
                                    Gson gson = new Gson();
                                    // The topic is serialised with Gson and wrapped in brackets,
                                    // so the server gets a JSON array holding one object, such as
                                    // [{...}].
                                    String chosetopicbeanjson = "[" + gson.toJson(chosetopicbean) + "]";
                                    userMap.put("topics", RequestBody.create(MediaType.parse("multipart/form-data"), chosetopicbeanjson));
                                }

                                // The archive is the friend.zip written by the last
                                // comPressPicture run, that is, after the most recent picker or
                                // preview result.
                                File file = new File(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "friend.zip");
                                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                                // The upload runs on the io scheduler, and its callbacks come back
                                // on the main thread so they can touch the dialog, show toasts and
                                // finish.
                                RetrofitManager.getInstance(PublishContentActivity.this).kosMosService
                                        .uploadPicture(userMap, body)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ProgressSubscriber(new SubscriberListener<HttpResult>() {
                                            @Override
                                            public void onNext(HttpResult o) {
                                                // On success the screen closes.
                                                cancelPrcessDialog();
                                                Toast.makeText(PublishContentActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                                                //结束
                                                finish();
                                            }

                                            @Override
                                            public void onError(HttpResult e) {
                                                cancelPrcessDialog();
                                                Toast.makeText(PublishContentActivity.this, "发表失败", Toast.LENGTH_SHORT).show();

                                            }
                                        }, PublishContentActivity.this, false));

                            }

            }
        });

        //协议条款
        cause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toalertpublish();
            }
        });
        //是否接受协议
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChoose starts true; each tap flips it and switches the tick image, the colour
                // of right_text and its focusability to match.
                if (!isChoose) {
                    choose.setBackgroundResource(R.drawable.agree);
                    right_text.setTextColor(getResources().getColor(R.color.green_new));
                    right_text.setFocusable(true);
                    isChoose = true;
                } else {
                    choose.setBackgroundResource(R.drawable.publish_unok);
                    right_text.setTextColor(getResources().getColor(R.color.gray_word));
                    right_text.setFocusable(false);
                    isChoose = false;
                }
            }
        });

        //增加topic
        addtopic = (TextView) findViewById(R.id.addtopic);
        addtopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosetopicbean != null && chosetopicbean.getTopicName() != null && !"".equals(chosetopicbean.getTopicName())) {
                    deleteTopic();
                } else {
                    Intent intent = new Intent(PublishContentActivity.this, AddFriendTopicActivity.class);
                    startActivityForResult(intent, 6556);
                }
            }
        });

    }

    @SuppressLint("InflateParams")
    private void setView() {
        // Rebuilds the row list from scratch each call; an item whose detail content is null shows
        // empty text.
        views = new ArrayList<>();
        for (int i = 0; i < mArrayList.size(); i++) {
            LinearLayout moreView = (LinearLayout) getLayoutInflater().inflate(R.layout.upmarquee_publish_itemview, null);
            TextView headtitle = (TextView) moreView.findViewById(R.id.headtitle);
            headtitle.setText(mArrayList.get(i).getDetailContent() == null ? "" : mArrayList.get(i).getDetailContent());
            views.add(moreView);
        }
        upview.setViews(views);
    }

    /**
     * Sends an empty parameter map; items are used only when the result field equals "0", and the
     * marquee container is made visible only if at least one item arrives.
     */
    private void getRecommentPublishData() {
        HashMap<String, String> map = new HashMap<>();
        com.jalriro.android.Retrofit.RetrofitManager.getInstance(this)
                .kosMosService.getRecommentPublishContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.jalriro.android.Retrofit.ProgressSubscriber(new com.jalriro.android.Retrofit.SubscriberOnNextListener<RecommentPublishBean>() {
                    @Override
                    public void onNext(RecommentPublishBean bean) {
                        String result = "0";
                        if (result.equals(bean.getResult())) {
                            if (bean.getResponseData() != null) {
                                mArrayList.addAll(bean.getResponseData());
                                if (mArrayList.size() > 0) {
                                    mContainUpview.setVisibility(View.VISIBLE);
                                    setView();
                                }
                            }
                        }
                    }

                }, this, false));

    }

    @Override
    protected void initPageViewListener() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (upview != null) {
            upview.removeAllViews();
            upview.stopFlipping();
        }
    }

    /**
     * Null until the first picker or preview result; after that it mirrors the list last passed to
     * loadAdpater.
     */
    private ArrayList<String> imagePaths; //选择图片

    /**
     * 开启相机选图逻辑（添加按钮的点击事件）
     */
    private void startCamera() {
        // Multi-select picker with a camera entry and at most 9 pictures; the current paths are
        // passed in so earlier picks show as selected.
        PhotoPickerIntent intent = new PhotoPickerIntent(PublishContentActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(9); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    //压缩图片
    public void comPressPicture() {
        // Runs synchronously right after each selection result, and the zip it writes is what
        // publishing later uploads.
        temp = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "temp");
        //每次将temp中图片删除
        if (temp != null) {
            // Clearing the folder first keeps pictures from earlier selections out of the new zip.
            FileUtils.deleteDir(temp);
        }
        List<AddImageEntity> pathLIst = new ArrayList<>();//待压缩的图片集合
        pathLIst.addAll(addImageAdapter.getData());
        // loadAdpater always appends the add cell last, so removing the last entry leaves only
        // real picture paths.
        pathLIst.remove(pathLIst.size() - 1);
        //压缩文件
        HashMap<String, RequestBody> requestMap = new HashMap<>();
        FileInputStream fis;
        if (pathLIst.size() > 0) {
            for (int i = 0; i < pathLIst.size(); i++) {
                try {
                    fis = new FileInputStream(pathLIst.get(i).img_path);
                    // Decoding works as an image check: a file that does not decode is skipped,
                    // and an IOException skips only that file.
                    if (BitmapFactory.decodeStream(fis) != null) {
                        //压缩到file
                        File compressed = new Compressor(PublishContentActivity.this)
                                .setMaxWidth(470)
                                .setMaxHeight(700)
                                .setQuality(60)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "temp")
                                .compressToFile(new File(pathLIst.get(i).img_path));
                        //统一改为.jpg后缀
                        String name = compressed.getName();
                        // Replaces the text after the last dot with jpg, so IMG_1.png becomes
                        // IMG_1.jpg, and a name with no dot just gets .jpg added.
                        int dot = name.lastIndexOf(".");
                        compressed.renameTo(new File(compressed.getParent(), (dot < 0 ? name : name.substring(0, dot)) + ".jpg"));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any exception from zipping is ignored, so publishing sends whatever friend.zip is on
        // disk.
        try {
            //打包压缩后的图片
            ZipUtils.ZipFolder(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "temp",
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "friend.zip");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker, preview and location results are handled only on RESULT_OK; the topic picker
        // answers with 6557, so it is handled in the else branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    //图片选择回调
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    GreeTreeLog.e(new Gson().toJson(list));
                    loadAdpater(list);
                    comPressPicture();//压缩图片
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    comPressPicture();//压缩图片
                    break;
                // Result of the location screen opened by onViewClicked.
                case 0:

                    if (data != null) {
                        type = data.getStringExtra("type");
                        if ("0".equals(type)) {
                            hotelName = data.getStringExtra("adress");
                            longitude = data.getStringExtra("longitude");
                            latitude = data.getStringExtra("latitude");
                        } else {
                            hotelCode = data.getStringExtra("hotelCode");
                            hotelName = data.getStringExtra("hotelName");
                        }
                        // Shows either the address or the hotel name, depending on type.
                        tv_hotel_name.setText(hotelName);

                    }

                    break;
                default:
                    break;
            }

        } else {
            //增加topic
            if (requestCode == 6556 && resultCode == 6557) {
                // Replaces any earlier topic and shows the name wrapped in # signs.
                chosetopicbean = (FirendCircleTopicBean.HotTOpicBean) data.getSerializableExtra("topicback");
                addtopic.setText("#" + chosetopicbean.getTopicName() + "#");
            }
        }
    }

    /**
     * Replaces the selection rather than adding to it: both lists are cleared and rebuilt from
     * paths, then the add cell goes back on the end, so paths [a, b] give pictureList [a, b, add
     * cell].
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();

        pictureList.clear();
        imagePaths.addAll(paths);
        for (int i = 0; i < imagePaths.size(); i++) {
            AddImageEntity item = new AddImageEntity();
            item.img_path = imagePaths.get(i);
            pictureList.add(item);
        }
        pictureList.add(new AddImageEntity());
        // initPageView has already created the adapter, so the usual path resets its data and
        // refreshes the grid.
        if (addImageAdapter == null) {
            addImageAdapter = new AddImageAdapter(PublishContentActivity.this, pictureList, columnWidth);
        } else {
            addImageAdapter.setData(pictureList);
            addImageAdapter.notifyDataSetChanged();
        }
    }

    //是否同意协议
    private boolean isChoose = true;


    /**
     * Wired by the generated binder to the ll_location row; the result returns as request code 0.
     */
    @OnClick(R.id.ll_location)
    public void onViewClicked() {
        //跳转到位置选择
        Intent intent = new Intent(PublishContentActivity.this, ContentLocationActivity.class);
        startActivityForResult(intent, 0);
    }

    //显示加载对话框
    @Override
    public void showLoadingDialog() {
        // A new dialog is created only when none is showing, so repeated publish taps do not stack
        // dialogs.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);//加载数据不允许取消
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    //取消加载对话框
    public void cancelPrcessDialog() {
        // Safe to call when no dialog exists or it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Called by EasyPermissions once request 108 is granted, and opens the picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to EasyPermissions only when every permission was granted, so after any denial
        // onPermissionsDenied is not reached through this method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (hasAllPermissionsGranted(grantResults)) {
            // pub.devrel.easypermissions.EasyPermissions库的方法
            pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    /**
     * Returns true for an empty array, because only an explicit denial makes it false.
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    @SuppressLint({"InlinedApi", "NewApi","InflateParams"})
    public void deleteTopic() {
        final AlertDialog dialog;
        int mTheme = 4;
        dialog = new AlertDialog.Builder(this, mTheme).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selftwo, null);
        ((TextView) view.findViewById(R.id.msg)).setText(R.string.delete_topic);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);

        Button ok = (Button) view.findViewById(R.id.ok);

        ok.setText(R.string.dialog_confirm);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chosetopicbean = null;
                addtopic.setText(R.string.add_topic_default);
                dialog.dismiss();
            }
        });

    }
}
