/*
 * Starts third-party login for an activity and platform, and offers static string checks that are
 * used on returned user names. login wraps the share API, activity and media in a
 * ShareAuthListener so that later callbacks can reach the view. start does nothing, and the
 * constructor does not bind itself to the view.
 */
package com.valrora.main.mvp.presenter;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.mvp.contract.ShareContract;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 分享的presenter
public class SharePresenter implements ShareContract.Presenter{
    ShareContract.View view;

    public SharePresenter(ShareContract.View view) {
        this.view = view;
    }
    @Override
    public void start() {
    }

    /**
     * 开始授权
     */
    @Override
    public void login(Activity activity, SHARE_MEDIA shareMedia) {
        doAuthorize(activity, shareMedia);

    }

    /**
     * 执行授权
     * @param activity
     * @param shareMedia
     */
    private void doAuthorize(Activity activity, SHARE_MEDIA shareMedia) {
        UMShareAPI shareAPI = UMShareAPI.get(activity);
        shareAPI.doOauthVerify(activity, shareMedia, new ShareAuthListener(this, shareAPI, activity, shareMedia));
    }

    /**
     * 判断字符串的编码
     *
     * @return
     */
    public static String detectEncoding(String str) {
        // Tries each charset in turn and returns the first whose encode-and-decode round trip
        // gives back an equal string. A thrown exception just moves on to the next charset, and ""
        // is returned when none match. ASCII text such as "abc" returns GB2312 at the first check.
        try {
            if (str.equals(new String(str.getBytes("GB2312"), "GB2312"))) {
                return "GB2312";
            }
        } catch (Exception e) {
        }
        try {
            if (str.equals(new String(str.getBytes("ISO-8859-1"), "ISO-8859-1"))) {
                return "ISO-8859-1";
            }
        } catch (Exception e) {
        }
        try {
            if (str.equals(new String(str.getBytes("UTF-8"), "UTF-8"))) {
                return "UTF-8";
            }
        } catch (Exception e) {
        }
        try {
            if (str.equals(new String(str.getBytes("GBK"), "GBK"))) {
                return "GBK";
            }
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * 判断中文汉字和符号
     *
     * @return
     */
    public static boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        // True for characters in these six Unicode blocks: CJK ideographs, general and CJK
        // punctuation, and half- and full-width forms.
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     *
     * 乱码判断
     *
     * @param str
     * @return
     *            true 或 false
     */
    public static boolean isGarbled(String str) {
        // Strips whitespace and then punctuation, and counts the remaining characters that are
        // neither a letter, a digit nor CJK. A share of more than 40 percent means garbled. Five
        // characters with three symbols such as ☺ give 0.6 and return true; four with one symbol
        // give 0.25 and return false.
        String regex = "\\s*|\t*|\r*|\n*";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(str);
        String illegal = matcher.replaceAll(""); // 消除空格
        illegal = illegal.replaceAll("\\p{P}", "").trim(); // 消除标点符号
        char[] arr = illegal.toCharArray();
        float total = arr.length;
        float garbledCount = 0;
        char c;
        for (int i = 0; i < arr.length; i++) {
            c = arr[i];
            if (!Character.isLetterOrDigit(c) && !isCjkChar(c)) {
                garbledCount++;
                System.out.print(c);
            }
        }
        // An empty remainder gives 0 / 0, which is NaN, so this comparison fails and the result is
        // false.
        if (garbledCount / total > 0.4) {
            return true;
        } else {
            return false;
        }

    }
}
