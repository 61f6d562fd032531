/*
 * Builds styled text piece by piece. Each getBuilder or append call records where its text starts,
 * and each style setter covers from there to the current end. create returns the same builder
 * object, so later appends through this Builder also change text already handed out.
 */
package com.torlarex.base_lib.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 分段设置样式的文字：getBuilder("a").setForegroundColor(c1).append("b").setForegroundColor(c2).create()
 * 每个样式只作用于最近一次 getBuilder/append 的那段文字。
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * The start offset of the latest piece; every style call uses it, so a piece's styles must
         * be set before the next append.
         */
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the colour. For example,
            // appending "¥12" after "Total: " and colouring it covers offsets 7 to 10.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * The TextView needs a LinkMovementMethod for the click to be delivered.
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            // Set after an append, the span covers only that piece, so only the appended words
            // respond to taps.
            builder.setSpan(clickSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
