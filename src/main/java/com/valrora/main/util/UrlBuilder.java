/*
 * Builds request query strings for the server: the fields plus an MD5 sign code are joined,
 * Base64-encoded, reversed, shifted char by char and URL-encoded. buildUrl and buildCountUrl
 * repeat the same steps with different fields. Their signs come from buildSign and buildCountSign,
 * and buildUserBehaviorUrl prefixes the count string with the stats URL.
 */
package com.valrora.main.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.valrora.main.config.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 把url转为特殊的编码表示
 */
public class UrlBuilder {
    public UrlBuilder(){
    }

    /**
     * 构建带参URL，带base64编码
     */
    public static String buildUrl(Context context,String mobileSn,String from,boolean isImei) {
        StringBuilder stringBuilder =new StringBuilder();
        // Seconds, not milliseconds; the same value goes into the sign and the time field so that
        // the two match.
        long time = System.currentTimeMillis() / 1000;
        // The sn field is itself Base64 of the device id, so it ends up encoded twice in the final
        // string.
        String scStr = base64Encode(stringBuilder.append("type=").append(mobileSn).append("&from=").append(from).append("&version=").
                append(AppInstallUtil.getVersionName(context)).append("&sn=").append(base64Encode(getDeviceSn(context,isImei))).
                append("&code=").append(buildSign(context,mobileSn, from, time,isImei)).append("&time=").append(time).toString());
        stringBuilder.delete(0,stringBuilder.length());
        stringBuilder.append(scStr);

        // After reversing, the shift wraps 'Z' to 'a', 'z' to '0' and '9' to 'A', leaves '='
        // padding as it is and moves every other char up one, so '+' becomes ',' and '/' becomes
        // '0'. Example: Ab9= reverses to =9bA and shifts to =AcB. buildCountUrl uses the same
        // steps, so change both together.
        String tempGenerateUrl = stringBuilder.reverse().toString();
        char[] chars = tempGenerateUrl.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            if (chars[j] == 'Z') {
                chars[j] = 'a';
            } else if (chars[j] == 'z') {
                chars[j] = '0';
            } else if (chars[j] == '9') {
                chars[j] = 'A';
            } else if (chars[j] != '=') {
                chars[j]++;
            }
        }
        tempGenerateUrl = new String(chars);

        try {
            // Escapes the chars the shift leaves that are not URL-safe, so ',' becomes %2C and '='
            // becomes %3D.
            tempGenerateUrl = URLEncoder.encode(tempGenerateUrl,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tempGenerateUrl;
    }

    /**
     * @param isImei 为 true 时取IMEI，否则取WiFi MAC地址；取不到时为空串
     */
    public static String getDeviceSn(Context context,boolean isImei){
        String deviceSn = null;
        if(!isImei){
             WifiManager wifiManager= (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
             WifiInfo wifiInfo = wifiManager.getConnectionInfo();
             deviceSn= wifiInfo.getMacAddress();
        }else {
            TelephonyManager telManager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceSn= telManager.getDeviceId();
        }
        // Returns "" instead of null, so callers can concatenate and Base64-encode it without a
        // null check.
        return deviceSn == null ? "" : deviceSn;
    }


    private static String buildSign(Context context,String mobileSn, String from, long time,boolean isImei) {
        // The order of the parts fixes the code: from, version name, mobileSn, device id, seconds,
        // then a fixed suffix; swapping any two gives a different MD5.
        String sign = from + AppInstallUtil.getVersionName(context) + mobileSn + getDeviceSn(context,isImei) + time + "<SIGN_SALT>";

        try {
            // If MD5 were unavailable, the unhashed text would be returned as the code.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = sign.getBytes();
            md.update(bytes, 0, bytes.length);
            bytes = md.digest();
            sign = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }

    private static String toHex(byte[] bytes) {
        char[] result = new char[bytes.length * 2];
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        int t = 0;
        for (byte b : bytes) {
            // Masking with 0xf drops the sign extension of negative bytes: 0xff gives 15 and 15,
            // which is "ff", and 16 bytes make 32 chars.
            result[t++] = hexDigits[(b >> 4) & 0xf];
            result[t++] = hexDigits[b & 0xf];
        }
        return new String(result);
    }


    /**
     * Base64 编码（不换行）
     */
    public static String base64Encode(String text) {
        // getBytes uses the platform default charset; NO_WRAP keeps the output on one line so it
        // can sit inside a query string.
        return Base64.encodeToString(text.getBytes(),Base64.NO_WRAP);
    }


    /**
     * 构建useraction计数passport
     * */
	public static String buildCountUrl(Context context,String view,int count,String keys,String from,boolean isImei) {
        StringBuilder stringBuilder =new StringBuilder();
        long time = System.currentTimeMillis() / 1000;
        // The version is sent as az- plus the version name, and buildCountSign hashes that same
        // prefixed text, so both must change together.
        String scStr = base64Encode(stringBuilder.append("from=").append(from).append("&version=").
                append("az-"+AppInstallUtil.getVersionName(context)).append("&view=").append(view).append("&count=").append(count).append("&keys=").append(keys).append("&sn=").append(base64Encode(getDeviceSn(context,isImei))).
                append("&code=").append(buildCountSign(context,view,count,keys,from, time,isImei)).append("&time=").append(time).toString());
        stringBuilder.delete(0,stringBuilder.length());
        stringBuilder.append(scStr);

        String tempGenerateUrl = stringBuilder.reverse().toString();
        char[] chars = tempGenerateUrl.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            if (chars[j] == 'Z') {
                chars[j] = 'a';
            } else if (chars[j] == 'z') {
                chars[j] = '0';
            } else if (chars[j] == '9') {
                chars[j] = 'A';
            } else if (chars[j] != '=') {
                chars[j]++;
            }
        }
        tempGenerateUrl = new String(chars);

        try {
            tempGenerateUrl = URLEncoder.encode(tempGenerateUrl,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tempGenerateUrl;
    }

    private static String buildCountSign(Context context,String view,int count,String keys,String from, long time,boolean isImei) {
    	Log.i("time","time="+ time);
    	String versionName = "az-"+AppInstallUtil.getVersionName(context);
        // Same scheme as buildSign, but over from, the prefixed version, view, count, keys, device
        // id and seconds.
        String sign = from + versionName + view +count+keys + getDeviceSn(context,isImei) + time + "<SIGN_SALT>";
        Log.i("code", "code="+ getDeviceSn(context,isImei));
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = sign.getBytes();
            md.update(bytes, 0, bytes.length);
            bytes = md.digest();
            sign = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }

    
    /**
     * 构建useraction计数passport
     * */
    public static String buildUserBehaviorUrl(Context context,String view,int count,String keys,boolean isImei) {
       // The manifest meta-data UMENG_CHANNEL is used as the from field.
       String umengChannel=AppInstallUtil.getMetaData(context,"UMENG_CHANNEL");
       String scStr = buildCountUrl(context,view,count,keys, umengChannel,isImei);
       Log.i("getUserBehaviorCountUrl", "scStr="+scStr);
       if(scStr!=null){
       scStr =AppConstants.USTATS_COUNT_URL+scStr;
       }
       return scStr;
    }

}
