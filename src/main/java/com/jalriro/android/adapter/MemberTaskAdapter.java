/*
 * Lists member tasks, with each row showing an icon picked by activity type, a title, a reward
 * text and a state button, and turns taps on that button into navigation to the matching screen.
 * Row state drives both look and action: an active state of "1" marks the task completed, and only
 * a state of "0" lets most task types navigate. Type 11 tasks are styled and opened whatever their
 * state. The adapter calls back into its MemberTaskActivity for click counting and reads two
 * static fields from it, IsOpen and cardType. When the store card is not open, a confirm dialog
 * offers to open it.
 */
package com.jalriro.android.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.activity.EmailModifyActivity;
import com.jalriro.android.activity.FollowWXActivity;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.activity.InviteMemberActivity;
import com.jalriro.android.activity.MemberBirthdayActivity;
import com.jalriro.android.activity.MemberTaskActivity;
import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.activity.OpenStoreCardActivity;
import com.jalriro.android.activity.PhoneModifyActivity;
import com.jalriro.android.activity.ShopMoneyActivity;
import com.jalriro.android.activity.StoreCardRechargeActivity;
import com.jalriro.android.activity.TaskQuestionsActivity;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.bean.MemberTaskBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

public class MemberTaskAdapter extends BaseAdapter {

    private ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list;
    private LayoutInflater lin;
    private MemberTaskActivity context;
    /**
     * Holder of the row most recently bound; it is reassigned on each getView call and used only
     * within it.
     */
    private ViewHolder holder;


    /**
     * The list is kept by reference and must be non-null, because getCount reads its size
     * directly.
     */
    public MemberTaskAdapter(MemberTaskActivity context, ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list) {
        this.list = list;
        lin = LayoutInflater.from(context);
        this.context = context;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.membertaskitem, null);
            holder.taskimage = (ImageView) convertView.findViewById(R.id.taskimage);
            holder.taskname = (TextView) convertView.findViewById(R.id.taskname);
            holder.taskreward = (TextView) convertView.findViewById(R.id.taskreward);
            holder.taskstate = (TextView) convertView.findViewById(R.id.taskstate);
            holder.taskrelative = (RelativeLayout) convertView.findViewById(R.id.taskrelative);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An activitySuccess of "2" hides the taskrelative block, and any other value, including
        // null, shows it. Both branches are set because a recycled row keeps the previous row's
        // visibility.
        if ("2".equals(list.get(position).getActivitySuccess())) {
            holder.taskrelative.setVisibility(View.GONE);
        } else {
            holder.taskrelative.setVisibility(View.VISIBLE);
        }

        holder.taskname.setText(list.get(position).getActivityTitle());
        holder.taskreward.setText(list.get(position).getActivityContent());
        // Completed tasks ("1") get the grey 已完成 style, and every other state, null included,
        // shows the white 去完成 look. Both branches set background, text and colour, so a recycled
        // row carries nothing over.
        if ("1".equals(list.get(position).getActiveState())) {
            holder.taskstate.setBackgroundResource(R.drawable.taskstate3);
            holder.taskstate.setText("已完成");
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.common_enable_gray));
        } else {
            holder.taskstate.setBackgroundResource(R.drawable.taskstate1);
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.white));
            holder.taskstate.setText("去完成");
        }


        // One Intent is created per bound row and captured by the click listener. Repeated taps on
        // the same row reuse it, so setClass and putExtra overwrite its earlier values.
        final Intent intent = new Intent();
        final String ActivityType = list.get(position)
                .getActivityType();
        // Picks the icon by type; types 11, 12 and 13 all use the taskbirth image. A type matching
        // no branch leaves whatever icon the recycled row already had.
        if ("1".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskphone);
        } else if ("2".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskemail);
        } else if ("3".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskwxbd);
        } else if ("4".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskshop);
        } else if ("5".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskyuding);
        } else if ("6".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskyaoqing);
        } else if ("7".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskgzwx);
        } else if ("8".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskstorecard);
        } else if ("9".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskcomment);
        } else if ("10".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.tasksignin);
        } else if ("11".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskbirth);
            // Type 11 overrides the state styling set above and always uses the white look. Its
            // text depends on activeState, 去看看 for "1" and 去领取 otherwise, so a finished type 11
            // task still looks tappable.
            holder.taskstate.setBackgroundResource(R.drawable.taskstate1);
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.white));
            if ("1".equals(list.get(position).getActiveState())) {
                holder.taskstate.setText("去看看");
            } else {
                holder.taskstate.setText("去领取");
            }
        } else if ("12".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskbirth);
        } else if ("13".equals(ActivityType)) {
            holder.taskimage.setImageResource(R.drawable.taskbirth);
        }

        // A new listener is set on each bind, replacing the one from the row's previous item, so a
        // recycled row always acts on its current position.
        holder.taskstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the order source with this type on every tap, before any state check, so
                // taps on completed tasks are recorded too.
                JalriRoTools.setOrderFrom(context, "会员任务", "日常任务", ActivityType);
                // Only a state of exactly "0" navigates. "1", null or any other value makes the
                // tap do nothing here, except for type 11 below.
                if ("0".equals(list.get(position).getActiveState())) {
                    if ("1".equals(ActivityType)) {
                        // Reports the click to the activity with the task type code. Types 12 and
                        // 13 skip this call, and type 12 logs the KM092 event instead.
                        context.tocountclicknum("1");
                        intent.setClass(context, PhoneModifyActivity.class);
                        // Types 1 and 2 pass the same Member and countflag extras, while type 9
                        // passes only countflag.
                        intent.putExtra("Member", "MemberTask");
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("3".equals(ActivityType)) {
                        context.tocountclicknum("3");
                        intent.setClass(context, FollowWXActivity.class);
                        context.startActivity(intent);
                    } else if ("2".equals(ActivityType)) {
                        context.tocountclicknum("2");
                        intent.setClass(context, EmailModifyActivity.class);
                        intent.putExtra("Member", "MemberTask");
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("4".equals(ActivityType)) {
                        context.tocountclicknum("4");
                        intent.setClass(context, ShopMoneyActivity.class);
                        context.startActivity(intent);
                    } else if ("5".equals(ActivityType)) {
                        context.tocountclicknum("5");
                        intent.setClass(context, JalriroHotelListActivity.class);
                        context.startActivity(intent);
                    } else if ("6".equals(ActivityType)) {
                        context.tocountclicknum("6");
                        intent.setClass(context, InviteMemberActivity.class);
                        context.startActivity(intent);
                    } else if ("7".equals(ActivityType)) {
                        context.tocountclicknum("7");
                        intent.setClass(context, AcBannerActivity.class);
                        intent.putExtra("type", "noparams");
                        intent.putExtra("title", "邀请好友关注微信");
                        intent.putExtra("url", Constans.UrlScanCompetition);
                        context.startActivity(intent);
                    } else if ("8".equals(ActivityType)) {
                        context.tocountclicknum("8");
                        // IsOpen is a static field on MemberTaskActivity, so it must be set there
                        // before the tap. Any value other than "1" shows the open-card dialog
                        // instead of recharge.
                        if ("1".equals(MemberTaskActivity.IsOpen)) {
                            // A fresh intent is built here, shadowing the shared row intent, so
                            // the wallet and countflag extras never stay on the shared one.
                            Intent intent = new Intent(context,
                                    StoreCardRechargeActivity.class);
                            intent.putExtra("wallet", "wallet");
                            intent.putExtra("countflag", "true");
                            context.startActivity(intent);
                        } else {
                            getIsStoreOpenFaile();
                        }
                    } else if ("9".equals(ActivityType)) {
                        context.tocountclicknum("9");
                        intent.setClass(context, MycommentActivity.class);
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("10".equals(ActivityType)) {
                        context.tocountclicknum("10");
                        intent.setClass(context, AcBannerActivity.class);
                        intent.putExtra("url", Constans.UrlIndexSign);
                        context.startActivity(intent);
                    } else if ("12".equals(ActivityType)) {
                        JalriRoTools.MobclickAgent(context, "KM092");
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                    } else if ("13".equals(ActivityType)) {
                        intent.setClass(context, TaskQuestionsActivity.class);
                        context.startActivity(intent);
                    }
                }
                // Type 11 sits outside the state check, so it opens MemberBirthdayActivity whether
                // or not the task is done. It passes the static cardType read from
                // MemberTaskActivity at tap time.
                if ("11".equals(ActivityType)) {
                    JalriRoTools.MobclickAgent(context, "KM098");
                    intent.setClass(context, MemberBirthdayActivity.class);
                    intent.putExtra("cardType", MemberTaskActivity.cardType);
                    context.startActivity(intent);
                }

            }
        });


        return convertView;
    }


    /**
     * Caches the five row views found in getView, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView taskimage;
        TextView taskname;
        TextView taskreward;
        TextView taskstate;
        RelativeLayout taskrelative;
    }

    /**
     * Shows a dark dialog saying the store card feature is not enabled. Cancel only closes it,
     * while OK opens OpenStoreCardActivity and then closes it.
     */
    public void getIsStoreOpenFaile() {
        int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selftwo, null);
        TextView msgTv = (TextView) view.findViewById(R.id.msg);
        msgTv.setText("储值卡功能未开通，请您先开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);

        dialog.setView(view);
        // Back presses and outside taps cannot dismiss it, so the two buttons are the only way
        // out.
        dialog.setCancelable(false);
        dialog.show();
        // Listeners can be attached after show because they capture the already-built button views
        // and the final dialog reference.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OpenStoreCardActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
