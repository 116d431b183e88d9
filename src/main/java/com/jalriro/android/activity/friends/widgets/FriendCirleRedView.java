/*
 * Builds a titled, horizontally scrolling row of member avatars. init creates the title and an
 * empty horizontal container once. setData clears that container and inflates item_friend_red for
 * each member, loading the avatar through Glide with the circle transform and an error image. A
 * tap decrypts the member's card number to choose between the user's own page and another member's
 * page.
 */
package com.jalriro.android.activity.friends.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.friends.OtherPersonDetailsActivity;
import com.jalriro.android.activity.friends.PersonalDetailsActivity;
import com.jalriro.android.activity.friends.bean.FriendHotBean;
import com.jalriro.android.activity.friends.utils.GlideCircleTransform;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;

import java.util.List;

/**
 * 发现页顶部的"朋友圈红人"：一行可横向滑动的头像和昵称，点一位进入他的主页（自己则进个人主页）。
 */
public class FriendCirleRedView extends LinearLayout {

    private LinearLayout container;

    public FriendCirleRedView(Context context) {
        super(context);
        init(context);
    }

    public FriendCirleRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("朋友圈红人");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xff333333);
        // 10 dp in pixels, truncated; the container uses half of it on every side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, 0);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        // The scroll view has a single child, the horizontal container, which grows as wide as its
        // entries so the row can scroll.
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        scrollView.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the members shown; the whole view is hidden while the list is empty.
     */
    public void setData(List<FriendHotBean.HotDataBean> hotData) {
        container.removeAllViews();
        // Visibility is set before the null check, so a null list hides the view too; an empty
        // list hides it and adds nothing.
        setVisibility(hotData == null || hotData.isEmpty() ? GONE : VISIBLE);
        if (hotData == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FriendHotBean.HotDataBean item : hotData) {
            // Inflated with the container as parent but not attached, so its layout params apply;
            // it is added below, after binding.
            View view = inflater.inflate(R.layout.item_friend_red, container, false);
            ImageView head = (ImageView) view.findViewById(R.id.red_head);
            TextView name = (TextView) view.findViewById(R.id.red_name);
            name.setText(item.getNickname());
            Glide.with(getContext())
                    .load(item.getHeaderImgUrl())
                    .error(R.drawable.frienduserimage)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(head);
            // The listener captures item, so each entry opens its own member after the loop moves
            // on.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPerson(item.getCardNo());
                }
            });
            container.addView(view);
        }
    }

    /**
     * The card number comes encrypted: decrypted, it tells the signed-in user's own page from
     * another member's; the extra carries it still encrypted.
     */
    private void openPerson(String cardNo) {
        Context context = getContext();
        String plainCardNo = null;
        try {
            // A failed decryption is printed and leaves plainCardNo null, which opens the
            // other-member page.
            plainCardNo = DesEncrypt.decrypt(cardNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent;
        // The decrypted number is compared with LoginState.getUserId; equal means the member is
        // the signed-in user.
        if (plainCardNo != null && plainCardNo.equals(LoginState.getUserId(context))) {
            intent = new Intent(context, PersonalDetailsActivity.class);
        } else {
            intent = new Intent(context, OtherPersonDetailsActivity.class);
        }
        intent.putExtra("queryCardNo", cardNo);
        context.startActivity(intent);
    }
}
