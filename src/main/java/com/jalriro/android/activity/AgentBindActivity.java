/*
 * Binds the user to an agreement unit by uploading up to two photos together with the agentNo and
 * email passed in the launching intent. Photos come from a picker, opened after runtime permission
 * checks on API 23 and above, or from a preview that edits the selection. Each return rebuilds the
 * grid list and then comPressPicture compresses every image into a tempfile folder under public
 * Pictures and zips it to AgentBind.zip. bindAgent uploads that zip as multipart with the form
 * fields. On result "1" it closes the earlier agent check and email screens and opens
 * AgentDetailActivity. The zip must therefore be rebuilt after each selection change and before
 * submitting.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.friends.AddImageEntity;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.adapter.AgentAddImageAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.photopicker.PhotoPickerIntent;
import com.jalriro.android.tools.FileUtils;
import com.jalriro.android.tools.GreeTreeLog;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.ZipUtils;
import com.jalriro.android.view.SourcePanel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentBindActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private TextView title, bindagentnext;
    private LinearLayout leftBtn;
    private ImageView leftImg;
    private EditText bindagentedit;
    /**
     * Request codes for the picker and preview results; both are dispatched in onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 16;
    private static final int REQUEST_PREVIEW_CODE = 19;
    private SourcePanel etPicture;
    /**
     * Pixel width of one of the three grid columns, computed in process and passed to every
     * adapter instance.
     */
    private int columnWidth;
    private AgentAddImageAdapter addImageAdapter;
    /**
     * Always ends with an empty AddImageEntity that acts as the add slot. comPressPicture relies
     * on this and drops the last item.
     */
    private List<AddImageEntity> pictureList = new ArrayList<>();
    /**
     * Selected file paths; passed to the picker to preselect them and to the preview to show them.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String agentNo = "";
    private String email = "";
    private File tempfile;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_bind_agent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Either extra may be null when absent; bindAgent substitutes an empty string for a
            // null email.
            agentNo = getIntent().getStringExtra("agentNo");
            email = getIntent().getStringExtra("email");
        }

        //计算GrideView宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int columnSpace = (int) getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Subtracts two column gaps and 14 dp of padding on each side, then splits the rest into
        // three. On a 1080 px screen with a 10 px gap and 14 dp equal to 42 px: (1080 - 20 - 84) /
        // 3 = 325.
        columnWidth = (screenWidth - columnSpace * 2 - DensityUtil.dip2px(this, 14) * 2) / 3;

        pictureList.add(new AddImageEntity());
        addImageAdapter = new AgentAddImageAdapter(this, pictureList, columnWidth);
        etPicture.setAdapter(addImageAdapter);
        addImageAdapter.setOnInnerItemClickListener(new AgentAddImageAdapter.onInnerItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // Runtime permissions apply from API 23. A request uses code 108 and comes back
                // through onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AgentBindActivity.this, perms)) {
                        startCamera();
                    } else {
                        EasyPermissions.requestPermissions(AgentBindActivity.this, "格林APP需要获取部分手机权限", 108, perms);
                    }
                } else {
                    startCamera();
                }
            }

            @Override
            public void onItemClick(int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(AgentBindActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });

    }

    private void startCamera() {
        PhotoPickerIntent intent = new PhotoPickerIntent(AgentBindActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        // Caps the whole selection at two photos, counting those already preselected.
        intent.setMaxTotal(2); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("绑定协议单位");
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);

        bindagentnext = (TextView) findViewById(R.id.bindagentnext);

        bindagentedit = (EditText) findViewById(R.id.bindagentedit);
        etPicture = (SourcePanel) findViewById(R.id.et_picture);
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
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.leftBtn:
                finish();
                break;
            case R.id.bindagentnext:
                // Checks only that a selection exists; the upload sends whatever zip the last
                // comPressPicture call produced.
                if (imagePaths.size() > 0) {
                    bindAgent();
                } else {
                    JalriRoTools.myToastCenter(this, "上传图片不能为空！");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns the complete new selection, which replaces the old one
                    // instead of adding to it.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    GreeTreeLog.e(new Gson().toJson(list));
                    loadAdpater(list);
                    comPressPicture();
                    break;

                case REQUEST_PREVIEW_CODE:
                    // The preview returns the remaining paths, for example after a photo is
                    // removed there.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    comPressPicture();
                    break;
            }
        }
    }

    /**
     * 刷新图片
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // Both lists are rebuilt from scratch. Two paths give three grid entries: two images
        // followed by the empty add slot.
        imagePaths.clear();
        pictureList.clear();
        imagePaths.addAll(paths);
        for (int i = 0; i < imagePaths.size(); i++) {
            AddImageEntity imageEntity = new AddImageEntity();
            imageEntity.img_path = imagePaths.get(i);
            pictureList.add(imageEntity);
        }
        pictureList.add(new AddImageEntity());
        if (addImageAdapter == null) {
            addImageAdapter = new AgentAddImageAdapter(this, pictureList, columnWidth);
        } else {
            // The existing adapter gets the rebuilt list and redraws the grid.
            addImageAdapter.setData(pictureList);
            addImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片压缩
     */
    public void comPressPicture() {
        tempfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "tempfile");
        if (tempfile != null) {
            // Clears the previous run's compressed files, so the zip contains only the current
            // selection.
            FileUtils.deleteDir(tempfile);
        }
        //原图集合
        List<AddImageEntity> pathList = new ArrayList<>();
        pathList.addAll(addImageAdapter.getData());
        // Removes the trailing add slot, which has no image path.
        pathList.remove(pathList.size() - 1);
        Map<String, File> fileMap = new HashMap<>();

        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                try {
                    FileInputStream fis = new FileInputStream(pathList.get(i).img_path);
                    // Files that do not decode as bitmaps are skipped and never reach the zip.
                    if (BitmapFactory.decodeStream(fis) != null) {
                        // Scales each image to fit within 720x1080 and writes it as JPEG at
                        // quality 80 into the tempfile folder.
                        File file = new Compressor(this)
                                .setMaxWidth(720)
                                .setMaxHeight(1080)
                                .setQuality(80)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                                        + File.separator + "tempfile")
                                .compressToFile(new File(pathList.get(i).img_path));
                        file.getPath();
                        //统一改为.jpg后缀
                        String name = file.getName();
                        int dot = name.lastIndexOf(".");
                        // Replaces the last extension with .jpg, or appends it when there is no
                        // dot: "IMG_1.png" becomes "IMG_1.jpg" and "photo" becomes "photo.jpg".
                        file.renameTo(new File(file.getParent(), (dot < 0 ? name : name.substring(0, dot)) + ".jpg"));
                    }
                } catch (IOException e) {
                    // A failing image is logged and the loop moves on to the next one.
                    e.printStackTrace();
                }
            }
        }

        try {
            // Packs the tempfile folder into AgentBind.zip beside it; any exception is ignored.
            ZipUtils.ZipFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + File.separator + "tempfile", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + File.separator + "AgentBind.zip");
        } catch (Exception e) {
        }
    }

    //绑定协议单位
    private void bindAgent() {
        HashMap<String, RequestBody> userMap = new HashMap<>();
        // Every text field is sent as a form-data body; cardno carries the logged-in user's id.
        userMap.put("cardno", RequestBody.create(MediaType.parse("multipart/form-data"), LoginState.getUserId(AgentBindActivity.this)));
        userMap.put("agentNo", RequestBody.create(MediaType.parse("multipart/form-data"), agentNo));
        // A missing email is sent as an empty string, so the email field is always present.
        if (email != null) {
            userMap.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        } else {
            userMap.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }
        userMap.put("needphotosFlg", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        userMap.put("validcode", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        userMap.put("version", RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + "AgentBind.zip");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The zip travels in the part named "file", under the file name AgentBind.zip.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The request runs on the io scheduler and its result is handled on the main thread.
        RetrofitManager.getInstance(AgentBindActivity.this).kosMosService.BindMyAgentNo(userMap, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        // The server message is toasted for every result; only "1" moves the flow
                        // on.
                        Toast.makeText(AgentBindActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        if ("1".equals(httpResult.getResult())) {

                            // Earlier screens of the binding flow are finished through their
                            // static references, so Back doesn't return to them.
                            if (AgentCheckActivity.agentCheckActivity != null) {
                                AgentCheckActivity.agentCheckActivity.finish();
                            }

                            if (AgentEmailActivity.agentEmailActivity != null) {
                                AgentEmailActivity.agentEmailActivity.finish();
                            }

                            Intent intent = new Intent(AgentBindActivity.this, AgentDetailActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, AgentBindActivity.this, true));
    }

    /*==========================6.0以上动态申请权限========================*/

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Called once the requested permissions are granted; opens the picker the user first asked
        // for.
        startCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to EasyPermissions only when every permission was granted. If any was
        // denied, nothing is forwarded and neither callback runs for that request.
        if (hasAllPermissionsGranted(grantResults)) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Returns false on the first denial and true for an empty array.
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
