/*
 * Supplies a ViewPager with a carousel of personal-page cards that wraps around, each card built
 * from a TvPersonGalleryBean's image, description, number and button texts. getCount reports
 * Integer.MAX_VALUE for any non-null list, and instantiateItem wraps the pager position into the
 * list with modulo. The card's button chooses its target by the wrapped index. The first card
 * opens an agent page or a share action depending on its business state, the second opens
 * MycommentActivity, and any later one opens InviteMemberActivity. Sharing fills static fields on
 * TvFragmentPerson before opening its static mShareAction.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.AgentCheckActivity;
import com.jalriro.android.activity.AgentDetailActivity;
import com.jalriro.android.activity.InviteMemberActivity;
import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.activity.TvFragmentPerson;
import com.jalriro.android.bean.TvPersonGalleryBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

public class TvPersonGalleyAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The constructor always replaces this initial list, so the field is null whenever null is
     * passed in.
     */
    private ArrayList<TvPersonGalleryBean> list = new ArrayList<>();

    public TvPersonGalleyAdapter(Activity context, ArrayList<TvPersonGalleryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (list != null) {
            // This stays Integer.MAX_VALUE even for an empty list; instantiateItem then adds a
            // blank page.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View convertView = View.inflate(context, R.layout.personupvitem, null);
        ImageView personupv_img = (ImageView) convertView.findViewById(R.id.personupv_img);
        TextView personupv_des = (TextView) convertView.findViewById(R.id.personupv_des);
        TextView personupv_num = (TextView) convertView.findViewById(R.id.personupv_num);
        TextView personupv_btn = (TextView) convertView.findViewById(R.id.personupv_btn);
        // An empty list still gets a page, but it keeps the layout's defaults and has no click
        // handler; the check also avoids a modulo by zero.
        if (list.size() > 0) {
            // With three cards, pager position 7 gives 7 % 3 = 1, so the page shows the second
            // card and its button opens MycommentActivity.
            final int pos = position % list.size();
            personupv_img.setImageResource(list.get(pos).getPersonupv_img());
            personupv_des.setText(list.get(pos).getPersonupv_des());
            personupv_num.setText(list.get(pos).getPersonupv_num());
            personupv_btn.setText(list.get(pos).getPersonupv_btn());
            personupv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The list is checked again at click time because its contents can change
                    // after the page was built.
                    if (list == null || list.size() == 0 || pos >= list.size()) {
                        return;
                    }
                    JalriRoTools.MobclickAgent(context, "KM174",
                            list.get(pos).getPersonupv_btn());
                    // On the first card, business state "0" opens AgentDetailActivity, "3" opens
                    // AgentCheckActivity, "2" shares the enterprise link, and any other value,
                    // null included, shares the colleague link.
                    if (pos == 0) {
                        if ("0".equals(list.get(pos).getBusinessState())) {
                            Intent intent1 = new Intent(context, AgentDetailActivity.class);
                            context.startActivity(intent1);
                        } else if ("3".equals(list.get(pos).getBusinessState())) {
                            intent = new Intent(context, AgentCheckActivity.class);
                            context.startActivity(intent);
                        } else if ("2".equals(list.get(pos).getBusinessState())) {
                            // 企业邀请
                            TvFragmentPerson.shareUrl = Constans.UrlEnterprise;
                            // In both share branches, the static url, title and content are
                            // assigned before mShareAction.open() is called.
                            TvFragmentPerson.shareTitle = context.getResources().getString(R.string.person_share_title);
                            TvFragmentPerson.shareContent = context
                                    .getResources().getString(R.string.person_share_content);
                            //点击分享
                            TvFragmentPerson.mShareAction.open();

                        } else {
                            // 同事邀请
                            TvFragmentPerson.shareUrl = Constans.UrlEnterpriseColleague
                                    + TvFragmentPerson.AgentNo + "&shareId="
                                    + LoginState.getUserId(context);
                            // The colleague link is built from UrlEnterpriseColleague, then
                            // TvFragmentPerson.AgentNo, then "&shareId=" and the logged-in user
                            // id. The title and content join this card's description and number
                            // texts with string resources.
                            TvFragmentPerson.shareTitle = list.get(pos).getPersonupv_des() +
                                    context.getResources().getString(R.string.person_share_worktitle);
                            TvFragmentPerson.shareContent = list.get(pos).getPersonupv_num() +
                                    context.getResources().getString(R.string.person_share_workcontent);
                            //点击分享
                            TvFragmentPerson.mShareAction.open();
                        }
                    } else if (1 == pos) {
                        // This reuses the empty Intent created at the top of onClick and only
                        // gives it a target class.
                        intent.setClass(context, MycommentActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, InviteMemberActivity.class);
                        context.startActivity(intent);

                    }
                }
            });
        }
        // The view must be added to the container and returned as the key, because
        // isViewFromObject and destroyItem treat the key as the view.
        container.addView(convertView);
        return convertView;
    }
}
