/*
 * Renders a post's like bar as one styled text: the count string, a fixed label, then the likers'
 * nicknames joined by commas. Each nickname is wrapped in a ClickableSpan that reports the liker's
 * index. Both setters rebuild the whole text, so they can be called in either order. The
 * LinkMovementMethod set in each constructor is what lets the spans receive taps.
 */
package com.jalriro.android.activity.friends.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.activity.friends.bean.FavortItem;
import com.jalriro.android.activity.friends.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的点赞栏："N人觉得很赞：昵称, 昵称…"，每个昵称可点，回调它在列表中的位置。
 * 人数用 {@link #setFavoritnum(String)} 给出的总数，列表里可能只有其中一部分人。
 */
public class PraiseListView extends TextView {

    private static final int NAME_COLOR = 0xff576b95;

    private List<FavortItem> datas = new ArrayList<FavortItem>();
    /**
     * Starts empty, so a list set before the count still renders, with only the label in front of
     * the names.
     */
    private String favoritnum = "";
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public PraiseListView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas == null ? new ArrayList<FavortItem>() : datas;
        notifyDataSetChanged();
    }

    public void setFavoritnum(String favoritnum) {
        this.favoritnum = favoritnum == null ? "" : favoritnum;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(favoritnum).append("人觉得很赞：");
        for (int i = 0; i < datas.size(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            // Copied to a final local because the anonymous span must capture this name's index,
            // not the loop counter.
            final int position = i;
            User user = datas.get(i).getUser();
            // A missing user or nickname yields an empty span, so positions still match the list.
            String name = user == null || user.getNickname() == null ? "" : user.getNickname();
            int start = text.length();
            text.append(name);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the comma appended after
            // it.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(NAME_COLOR);
                    // Names draw in the fixed color without the default link underline.
                    ds.setUnderlineText(false);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
