/*
 * Loads one moment by the id passed in the intent, fills the detail screen, and lets the user
 * toggle a like on it. process sends a one-item list request keyed by momentsId. On a "0" result
 * with data, the first item is stored in item and show() draws every section, ending with
 * showPraise(). The like button does nothing until item is set. praise() then sends the opposite
 * of the current like state and updates item and the counter locally only after the server answers
 * "0".
 */
package com.jalriro.android.activity.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.friends.bean.AddPariseResult;
import com.jalriro.android.activity.friends.bean.CircleItem;
import com.jalriro.android.activity.friends.bean.CommentItem;
import com.jalriro.android.activity.friends.bean.FriendCircleData;
import com.jalriro.android.activity.friends.bean.PhotoInfo;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一条会员动态的详情（momentsId）：发布人、内容、图片、位置、点赞与评论，可点赞或取消点赞。
 */
public class FriendDeailsActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Id of the moment, read from the "momentsId" extra and reused as the key for both the load
     * request and the like request.
     */
    private String momentsId;
    /**
     * The loaded moment; null until the first response succeeds, and afterwards the source for
     * every drawn field and for the like toggle.
     */
    private CircleItem item;
    private TextView praiseNum;
    private ImageView praiseImg;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_friend_details);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_friend_details;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("详情");
        praiseNum = (TextView) findViewById(R.id.tv_praise_num);
        praiseImg = (ImageView) findViewById(R.id.iv_praise);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.ll_praise).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        momentsId = getIntent().getStringExtra("momentsId");
        Map<String, String> map = new HashMap<String, String>();
        // If encryption throws, the trace is printed and the request goes out with no userId entry
        // at all.
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("momentsId", momentsId);
        // Page 1 with a page size of 1 and a momentsId filter asks for exactly one moment, which
        // is why only index 0 of the result is read.
        map.put("pageIndex", "1");
        map.put("pageSize", "1");
        RetrofitManager.getInstance(this).kosMosService.togetfriendcircletopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FriendCircleData>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData data) {
                        // Success needs a "0" result and at least one item. A "0" result with an
                        // empty or null list falls to the last branch, which shows the not-found
                        // text instead of the server message.
                        if ("0".equals(data.getResult()) && data.getData() != null && data.getData().size() > 0) {
                            item = data.getData().get(0);
                            show();
                        } else if ("1101".equals(data.getResult())) {
                            Utils.isChangedPassword(FriendDeailsActivity.this, data.getMessage());
                        } else {
                            Utils.showDialogFinish(FriendDeailsActivity.this, "0".equals(data.getResult()) ? "该动态不存在" : data.getMessage());
                        }
                    }
                }, this, true));
    }

    private void show() {
        if (item.getMomentsUser() != null) {
            ((TextView) findViewById(R.id.nameTv)).setText(item.getMomentsUser().getNickname());
            Glide.with(this).load(item.getMomentsUser().getHeaderImgUrl()).error(R.drawable.frienduserimage)
                    .into((ImageView) findViewById(R.id.headIv));
        }
        ((TextView) findViewById(R.id.timeTv)).setText(item.getCreateTime());
        ((TextView) findViewById(R.id.contentTv)).setText(item.getContent());
        ((TextView) findViewById(R.id.tv_hotel_name)).setText(item.getHotelName());
        LinearLayout photos = (LinearLayout) findViewById(R.id.photos);
        // Clearing first keeps a second call to show() from appending the pictures twice; the
        // comment rows below are cleared for the same reason.
        photos.removeAllViews();
        if (item.getPictureData() != null) {
            for (PhotoInfo photo : item.getPictureData()) {
                ImageView image = new ImageView(this);
                // With adjusted bounds, each picture keeps its aspect ratio inside the vertical
                // strip.
                image.setAdjustViewBounds(true);
                photos.addView(image);
                Glide.with(this).load(photo.getUrl()).into(image);
            }
        }
        LinearLayout comments = (LinearLayout) findViewById(R.id.comments);
        comments.removeAllViews();
        if (item.getRemarkData() != null) {
            for (CommentItem comment : item.getRemarkData()) {
                TextView text = new TextView(this);
                // A comment with no sender shows only its text; otherwise the row reads
                // "nickname：text".
                text.setText((comment.getFromUser() == null ? "" : comment.getFromUser().getNickname() + "：") + comment.getContent());
                comments.addView(text);
            }
        }
        ((TextView) findViewById(R.id.comment_num)).setText("共有" + item.getRemarkTotalCount() + "条评论");
        showPraise();
    }

    private void showPraise() {
        // Appending "" turns the int into text, because setText with a bare int would be read as a
        // string resource id.
        praiseNum.setText(item.getLikeUserTotalCount() + "");
        // A like state of 1 shows the red icon; any other value shows the grey one.
        praiseImg.setImageResource(item.getIsLike() == 1 ? R.drawable.newszan_clickred : R.drawable.imgaddgrey);
    }

    /** 点赞或取消点赞 */
    private void praise() {
        // The request asks for the opposite state: a liked moment (1) sends 0, and anything else
        // sends 1.
        final int like = item.getIsLike() == 1 ? 0 : 1;
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("momentsId", momentsId);
        map.put("isLike", String.valueOf(like));
        RetrofitManager.getInstance(this).kosMosService.addorcanclezan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AddPariseResult>(new SubscriberOnNextListener<AddPariseResult>() {
                    @Override
                    public void onNext(AddPariseResult result) {
                        if ("0".equals(result.getResult())) {
                            item.setIsLike(like);
                            // The local count moves by one in the chosen direction without
                            // reloading the moment. For example, a liked moment with 5 likes
                            // becomes unliked with 4.
                            item.setLikeUserTotalCount(item.getLikeUserTotalCount() + (like == 1 ? 1 : -1));
                            showPraise();
                        } else {
                            Utils.showDialog(FriendDeailsActivity.this, result.getMessage());
                        }
                    }
                }, this, false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_praise:
                // item stays null until the load succeeds, so taps before then are ignored.
                if (item != null) {
                    praise();
                }
                break;
        }
    }
}
