/*
 * Formats times for display. formatTimestamp and formatRelativeTime read and write wall-clock text
 * in the fixed GMT+08 zone. formatDate builds bucketed Chinese labels from the millisecond
 * constants and the chained to* divisions. isDateChanged compares two dash-separated dates field
 * by field.
 */
package com.valrora.main.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * 1 minute = 60 seconds
     * 1 hour = 60 x 60 = 3600
     * 1 day = 3600 x 24 = 86400
     */
    private final static long MILLIS_PER_MINUTE = 60 * 1000L;
    private final static long MILLIS_PER_HOUR = 60 * 60 * 1000L;
    private final static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private final static long MILLIS_PER_WEEK = 7 * 24 * 60 * 60 * 1000L;
    private static final String TEXT_SECONDS_AGO = "秒前";
    private static final String TEXT_MINUTES_AGO = "分钟前";
    private static final String TEXT_HOURS_AGO = "小时前";
    private static final String TEXT_DAYS_AGO = "天前";
    private static final String TEXT_MONTHS_AGO = "月前";
    private static final String TEXT_YEARS_AGO = "年前";

    /**
     * 将时间戳转换成日期字符串
     */
    public static String formatTimestamp(Long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 与 formatRelativeTime 解析时用的东八区一致
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds.
        return sdf.format(timestamp);
    }


    /**
     * 日期是否改变
     *
     * @param stringDBDate 数据库日期
     * @param sysData      系统日期
     */
    public static boolean isDateChanged(String stringDBDate, String sysData) {
        boolean changed = false;
        try {
            // Both strings need at least three dash-separated numeric parts; "7" and "07" both
            // parse to 7. Any parse or index failure is printed and reported as not changed.
            String[] dbData = stringDBDate.split("-");
            String[] curData = sysData.split("-");

            int dbYear = Integer.parseInt(dbData[0]);
            int dbMonth = Integer.parseInt(dbData[1]);
            int dbDay = Integer.parseInt(dbData[2]);
            int sysYear = Integer.parseInt(curData[0]);
            int sysMonth = Integer.parseInt(curData[1]);
            int sysDay = Integer.parseInt(curData[2]);

            if (dbDay != sysDay || dbMonth != sysMonth || dbYear != sysYear) {
                changed = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return changed;
    }

    public static String formatRelativeTime(String operateTime) {

        String formatTimeStr = "";

        if (isEmptyOrNull(operateTime)) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing in GMT+08 makes the text's wall-clock time mean the same instant on any device.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        try {
            Date operateDate = formatter.parse(operateTime);
            Date now = new Date();

            // A time in the future gives a negative difference and is shown as zero minutes.
            long msTimeDiff = now.getTime() - operateDate.getTime();
            if (msTimeDiff < 0) {
                return "0分前";
            }
            //化为分钟
            long minTimeDiff = msTimeDiff / (60 * 1000);

            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Buckets by whole minutes: 45 shows minutes, 150 shows 150 / 60 = 2 hours, and 720 or
            // more shows the full date.
            if (minTimeDiff < 60) {
                formatTimeStr = minTimeDiff + "分前";
                return formatTimeStr;
            } else if (1 <= minTimeDiff / 60 && minTimeDiff / 60 < 12) {
                return minTimeDiff / 60 + "小时前";
            } else {
                return formatter3.format(operateDate);
            }

        } catch (Exception se1) {
            se1.printStackTrace();
            return "";
        }
    }

    public static boolean isEmptyOrNull(String val) {
        boolean ret = false;
        // The literal text "null" also counts as empty.
        if (null == val || val.equals("") || val.equals("null")) {
            ret = true;
        }
        return ret;
    }

    public static long currentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 显示规则：
     * <p>
     * 1、1分钟以内显示A秒前
     * 2、45分钟以内显示B分钟前
     * 3、1天以内显示C小时前
     * 4、1天到2天显示昨天
     * 5、30天以内显示D天前
     * 6、30天以上直接显示日期
     */
    public static String formatDate(Date date) {
        // Positive when date is in the past; a future date falls into the first branch and shows 1
        // second.
        long time = new Date().getTime() - date.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (time < MILLIS_PER_MINUTE) {
            long second = toSeconds(time);
            // Less than a second rounds down to 0 and is lifted to 1.
            return (second > 0 ? second : 1) + TEXT_SECONDS_AGO;
        }
        //45分钟以内显示分钟
        if (time < 45 * MILLIS_PER_MINUTE) {
            long minutes = toMinutes(time);
            return (minutes > 0 ? minutes : 1) + TEXT_MINUTES_AGO;
        }
        // Gaps from 45 minutes up to a day show whole hours, so 90 minutes shows 1 hour.
        if (time < MILLIS_PER_DAY) {
            long hours = toHours(time);
            return (hours > 0 ? hours : 1) + TEXT_HOURS_AGO;
        }
        //1天到2天内显示昨天
        if (time < 2 * MILLIS_PER_DAY) {
            return "昨天";
        }

        // A 50-hour gap fails the 48-hour test and shows 50 / 24 = 2 days; anything from 30 days
        // up shows the date as yyyy-MM-dd HH:mm.
        if (time < 30 * MILLIS_PER_DAY) {
            long day = toDays(time);
            return (day > 0 ? day : 1) + TEXT_DAYS_AGO;
        }

        if (time < 336 * MILLIS_PER_DAY) {
            long month = toMonths(time);
            return format1.format(date);
        }

        long year = toYears(time);
        return format1.format(date);
    }

    /**
     * Each step below divides the result of the previous one, truncating at every stage.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }
}
