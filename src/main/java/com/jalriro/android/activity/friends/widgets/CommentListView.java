/*
 * Builds one TextView per comment in a vertical list, each starting with coloured names and ending
 * with the content. setDatas throws away all rows and builds new ones from the list, so the rows
 * always follow its current order. Each row remembers its index, and a click or long click passes
 * that index to whatever listener is set at the time.
 */
package com.jalriro.android.activity.friends.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.activity.friends.bean.CommentItem;
import com.jalriro.android.activity.friends.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态下的评论列表：每条一行，"昵称：内容"，回复写成"昵称回复昵称：内容"，昵称用蓝色。
 * 点击或长按一行回调它在列表中的位置。
 */
public class CommentListView extends LinearLayout {

    /**
     * Names get this colour through spans; the rest of each row uses CONTENT_COLOR.
     */
    private static final int NAME_COLOR = 0xff576b95;
    private static final int CONTENT_COLOR = 0xff333333;

    /**
     * Held by reference as given; changing that list later has no effect on the rows until
     * setDatas is called again.
     */
    private List<CommentItem> mDatas = new ArrayList<CommentItem>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * A null list shows no rows.
     */
    public void setDatas(List<CommentItem> datas) {
        mDatas = datas == null ? new ArrayList<CommentItem>() : datas;
        removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            addView(createItem(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createItem(final int position) {
        CommentItem item = mDatas.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, item.getFromUser());
        User toUser = item.getToUser();
        // Only a reply with a non-empty nickname gets the reply part: fromUser A, toUser B and
        // content hi give "A回复B：hi", while a null toUser gives "A：hi".
        if (toUser != null && toUser.getNickname() != null && !"".equals(toUser.getNickname())) {
            text.append("回复");
            appendName(text, toUser);
        }
        text.append("：");
        if (item.getContent() != null) {
            text.append(item.getContent());
        }
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(CONTENT_COLOR);
        // 2 dp of padding above and below, converted to pixels with the screen density.
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, padding, 0, padding);
        tv.setText(text);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after setDatas still gets clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                // Without a listener the long click is not consumed, so the default handling runs.
                return false;
            }
        });
        return tv;
    }

    private static void appendName(SpannableStringBuilder text, User user) {
        // A null user or nickname adds an empty name, so the row still has its colon.
        String name = user == null || user.getNickname() == null ? "" : user.getNickname();
        int start = text.length();
        text.append(name);
        // The span runs from the length before the append to the length after, so only the name
        // just added is coloured.
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
