/*
 * Finds web addresses in a text with Android's WEB_URL pattern and marks each one as a link span.
 */
package com.jalriro.android.activity.friends.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * 动态正文里的网址处理。
 */
public class UrlUtils {

    /**
     * The text with each web address in it made a link (URLSpan); the text itself is unchanged.
     * An address without a scheme links to "http://" plus the address.
     */
    public static SpannableStringBuilder formatUrlString(String content) {
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }
            // The span covers only the matched characters, so the shown text keeps its original
            // form.
            sp.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
