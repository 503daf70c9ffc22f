/*
 * Static helpers for plain-string rewrites, ASCII and CJK character classes, bracket checks, the
 * pixel width of drawn text and full-width to half-width conversion; toHalfWidth relies on
 * isChinesePunctuation to pick which chars it may change.
 */
package com.valrora.main.util;

import android.graphics.Paint;

/**
 * 文本工具类
 */
public class TextUtil {
    public static String expandSpaces(String text) {
        // Each single space becomes six spaces.
        return text.replaceAll(" ", "      ");
    }

    public static String newlinesToSpaces(String text) {
        return text.replaceAll("\n", " ");
    }

    public static boolean isAsciiLetterOrDigit(char ch) {
        return (ch >= 'A' && ch <= 'Z')
                || (ch >= 'a' && ch <= 'z')
                || (ch >= '0' && ch <= '9');
    }

    public static boolean isAsciiPunctuation(char ch) {
        // The four ranges cover every printable ASCII char that is not a letter, digit or space,
        // 32 chars in all.
        return (ch >= '!' && ch <= '/')
                || (ch >= ':' && ch <= '@')
                || (ch >= '[' && ch <= '`')
                || (ch >= '{' && ch <= '~');
    }

    public static boolean isChinesePunctuation(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        // Tests the Unicode block rather than the char itself, so full-width letters and digits in
        // the half-width and full-width block also count.
        return block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }


    /***
     * 计算字符串绘制后的宽度
     */
    public static int measureTextWidth(String s, Paint paint) {
        float result = 0;
        if (s == null || s.equals("") || paint == null)
            return 0;
        int len = s.length();
        float[] widths = new float[len];
        paint.getTextWidths(s, widths);
        for (int j = 0; j < len; j++) {
            // Sums the per-char widths and truncates once at the end: 3.6 + 3.6 = 7.2 returns 7.
            result = result + widths[j];
        }
        return (int) result;
    }

    public static boolean isOpeningBracket(char ch) {

        // Each code here sits at the same position as its partner in isClosingBracket.
        return ch == 8220 || ch == 12298 || ch == 65288 || ch == 12304 || ch == 40 || ch == 60 || ch == 91 || ch == 123;
    }

    public static boolean isClosingBracket(char ch) {
        return ch == 8221 || ch == 12299 || ch == 65289 || ch == 12305 || ch == 41 || ch == 62 || ch == 93 || ch == 125;
    }

    public static String toHalfWidth(String text) {
        char[] chars = text.toCharArray();
        for (int index=0; index<chars.length; index++) {
            if (TextUtil.isChinesePunctuation(chars[index])) {
                // 12288 becomes a plain space; chars 65281 to 65374 move down by 65248, so 65281
                // becomes 33; everything else is left alone.
                if (chars[index] == 12288) {
                    chars[index] = ' ';
                } else if (chars[index] > 65280 && chars[index] < 65375) {
                    chars[index] = (char) (chars[index] - 65248);
                }
            }
        }
        return new String(chars);
    }
}
