/*
 * Wraps a fixed text in one SpannableStringBuilder and lets chained calls mark substrings with a
 * pixel size, foreground colour, background colour or click span. The builder is created on the
 * first styling call and reused, so spans from every call accumulate. builder() returns it. Within
 * one call, each listed string is searched from the end of the previous match, so the strings must
 * be given in the order they appear in the text.
 */
package com.renvenix.golo3.six.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.renvenix.golo3.tools.ClickAble;

/**
 * <pre>
 * 设置一个textview中的多个位置字体的样式
 * </pre>
 */

public class SpannableText {
    /**
     * Match positions are found in this text. Spans do not change the characters, so those
     * positions also fit the builder.
     */
    private String allText;
    /**
     * Null until the first styling call.
     */
    private SpannableStringBuilder spannableStringBuilder;

    public SpannableText(String allText) {
        this.allText = allText;
    }


    /**
     * Each constant carries the size or colour value for the call in progress. The value is set
     * and read within the same call.
     */
    private enum Theme {
        SIZE, COLOR, BACKGROUND;

        /**
         * For SIZE it is the size in pixels; for COLOR and BACKGROUND it is an ARGB colour int.
         */
        int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Sets the font size of the specified text or string
     *
     * @param size       字体的大小
     * @param changeStrs 需要设置大小的字符串
     * @return 返回对象
     */
    public SpannableText getSizeSpannable(int size, String... changeStrs) {
        // AbsoluteSizeSpan with an int takes the size in pixels.
        Theme theme = Theme.SIZE;
        theme.setCount(size);
        return getThemeSpannable(theme, changeStrs);
    }

    /**
     * Sets the font color of the specified text or string
     *
     * @param color      字体的颜色
     * @param changeStrs 需要设置颜色的字符串
     * @return 返回对象
     */
    public SpannableText getColorSpannable(int color, String... changeStrs) {
        // color is a packed ARGB int.
        Theme theme = Theme.COLOR;
        theme.setCount(color);
        return getThemeSpannable(theme, changeStrs);
    }

    /**
     * Sets the background color of the specified text or string
     *
     * @param background 背景的颜色
     * @param changeStrs 需要设置背景颜色的字符串
     * @return 返回对象
     */
    public SpannableText getBackgroundSpannable(int background, String... changeStrs) {
        // background is a packed ARGB int painted behind the matched text.
        Theme theme = Theme.BACKGROUND;
        theme.setCount(background);
        return getThemeSpannable(theme, changeStrs);
    }

    /**
     * 给指定的字符串添加点击事件
     *
     * @param clickAble  需要添加的点击效果
     * @param changeStrs 需要添加点击事件的字符串
     * @return 返回对象
     */
    public SpannableText getClickSpannable(ClickAble clickAble, String... changeStrs) {
        // Uses the same ordered search as getThemeSpannable, but attaches click spans.
        StringBuilder allStr = new StringBuilder(allText);
        int searchFrom = 0;
        // Reuses the builder from earlier calls so existing spans are kept.
        if (spannableStringBuilder == null)
            spannableStringBuilder = new SpannableStringBuilder(allStr);
        // A null or empty list adds nothing and still returns this.
        if (changeStrs != null) {
            int count = changeStrs.length;
            if (count > 0) {
                int startIndex = 0 - changeStrs[0].length();
                int endIndex;
                String startIndexStr = "";
                for (int i = 0; i < count; i++) {
                    if (i == 0)
                        startIndex = allStr.indexOf(changeStrs[i], 0);
                    else {
                        // Only the first occurrence after the last match is marked. To mark a
                        // string twice, list it twice.
                        startIndex = allStr.indexOf(changeStrs[i], searchFrom);
                    }
                    // Strings that are not found are skipped, and the search position stays where
                    // it was.
                    if (startIndex != -1) {
                        endIndex = startIndex + changeStrs[i].length();
                        // A span object stands at one place only, so each match gets its own copy.
                        spannableStringBuilder.setSpan(clickAble.copy(), startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The next string is searched from here, so overlapping matches are never
                        // marked.
                        searchFrom = endIndex;
                    }
                    startIndexStr = changeStrs[i];
                }
            }
        }
        return this;
    }

    /**
     * Sets the text of the specified
     *
     * @param changeStrs 需要改变的字符串
     * @return 返回对象
     */
    private SpannableText getThemeSpannable(Theme theme, String... changeStrs) {
        // Each call restarts its search at the beginning of the text.
        StringBuilder allStr = new StringBuilder(allText);
        int searchFrom = 0;
        // The same builder collects spans across calls.
        if (spannableStringBuilder == null)
            spannableStringBuilder = new SpannableStringBuilder(allStr);
        if (changeStrs != null) {
            int count = changeStrs.length;
            if (count > 0) {
                int startIndex = 0 - changeStrs[0].length();
                int endIndex;
                String startIndexStr = "";
                for (int i = 0; i < count; i++) {
                    if (i == 0)
                        startIndex = allStr.indexOf(changeStrs[i], 0);
                    else {
                        // For example, with text "ab cd ab" and strings ("cd", "ab"), cd is found
                        // at 3 to 5, then ab at 6 to 8. The first "ab" is left unstyled.
                        startIndex = allStr.indexOf(changeStrs[i], searchFrom);
                    }
                    if (startIndex != -1) {
                        // The value is read from the shared enum constant set just before this
                        // call.
                        int variable = theme.getCount();
                        endIndex = startIndex + changeStrs[i].length();
                        // Only a match moves the search position.
                        searchFrom = endIndex;
                        if (theme == Theme.COLOR)
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(variable), startIndex, endIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else if (theme == Theme.SIZE)
                            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(variable), startIndex, endIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else if (theme == Theme.BACKGROUND)
                            spannableStringBuilder.setSpan(new BackgroundColorSpan(variable), startIndex, endIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    startIndexStr = changeStrs[i];
                }
            }
        }
        return this;
    }


    /**
     * Throws until at least one styling method has created the builder.
     */
    public SpannableStringBuilder builder() {
        if (spannableStringBuilder == null)
            throw new NullPointerException("The spannableStringBuilder variable is empty, please call the method assignment");

        return spannableStringBuilder;
    }

}
