/*
 * Formats and compares times with the shared "yyyy-MM-dd HH:mm:ss" formatter. getTimeStr(String)
 * turns a past timestamp into a relative label, such as just now, minutes, hours or days ago, or
 * into a date. Other methods format epoch millis, test whether now lies between two timestamps,
 * extract the hour and minute, and name the weekday. The rest give today's short date, reformat a
 * short date, and choose a greeting in Chinese or English from the current hour. Parse failures
 * are logged, and the method returns an empty string or false, except getTimeStr4, which falls
 * back to today.
 */
package com.cyrotec.smile.baseutilelib;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能： 时间工具类
 */

public class TimeUtil {

    /**
     * Expected input format is "yyyy-MM-dd HH:mm:ss", with 24-hour hours. The instance is shared by every method, and
     * SimpleDateFormat is not thread-safe, so callers must not use these methods concurrently.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
   /**
    * Returns "" when the input cannot be parsed.
    */
   public static String getTimeStr(String time) {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();//获得当前系统时间
        // The current time is formatted and parsed again to drop the milliseconds, so both sides
        // are compared to the second.
        Calendar nowCalendar = Calendar.getInstance();//获得当前系统时间
        try {
            String newStr = sdf.format(System.currentTimeMillis());
            nowCalendar.setTime(sdf.parse(newStr));//转化日期字符串
            calendar.setTime(sdf.parse(time));//转化传入进行的时间
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // A time in the future gives a negative interval, which falls into the "刚刚" case.
        long timeInterval = nowCalendar.getTime().getTime() - calendar.getTime().getTime();//获得时间间隔

        // For example, 1500 s gives "25分钟前", 7200 s gives "2小时以内" and 100000 s gives "1天前". At
        // 259200 s or more the result is year-month-day with no zero padding.
        return (timeInterval / 1000) < 600
            // 小于10分钟,显示刚刚
            ? "刚刚"
            // 小于3600,显示分钟前
            : (timeInterval / 1000) < 3600
                ? ((timeInterval / 1000) / 60) + "分钟前"
                // 小于24小时,显示小时前
                : (timeInterval / 1000) < 86400
                    ? ((timeInterval / 1000) / 60) / 60 + "小时以内"
                    // 小于3天,显示天前
                    : (timeInterval / 1000) < 259200
                        ? ((timeInterval / 1000) / 60) / 60 / 24 + "天前"
                        // 超过三天，显示时间
                        : calendar.get(Calendar.YEAR)
                            + "-" + (calendar.get(Calendar.MONTH) + 1)
                            + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Formats epoch milliseconds in the default time zone using the shared pattern.
     */
    public static String getTimeStr(long time) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(time);

        return sdf.format(nowCalendar.getTime());
    }

    /**
     * Both bounds are exclusive. Empty or unparsable bounds give false.
     */
    public static boolean isTimeIn(String firstTime, String lastTime) {
        boolean result = false;

        if (TextUtils.isEmpty(firstTime) || TextUtils.isEmpty(lastTime)) {
            return false;
        }

        long nowTime = System.currentTimeMillis();
        try {
            long fTimestamp = sdf.parse(firstTime).getTime();
            long lTimestamp = sdf.parse(lastTime).getTime();
            if (nowTime > fTimestamp && nowTime < lTimestamp) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getTimeStr2(String time) {
        String timeStr="";
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(time));//转化传入进行的时间
            // Calendar.HOUR_OF_DAY is the 0 to 23 field, and minutes are not padded, so 9:05 gives "9:5".
            timeStr=calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return timeStr;

    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Sunday to 0 and
     * Saturday to 6.
     */
    public static String getWeekStr() {
        Calendar calendar = Calendar.getInstance();//获得当前系统时间
        calendar.setTime(new Date());

        String week = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK) - 1){
            case 1:
                week="一";
                break;
            case 2:
                week="二";
                break;
            case 3:
                week="三";
                break;
            case 4:
                week="四";
                break;
            case 5:
                week="五";
                break;
            case 6:
                week="六";
                break;
            case 0:
                week="日";
                break;
        }
        return week;

    }

    /**
     * This local formatter hides the shared one and gives a two-digit year, for example
     * "yy.MM.dd".
     */
    public static String getTimeStr(){
        SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();//获得当前系统时间
        calendar.setTime(new Date());
        return sdf.format(calendar.getTime());
    }

    /**
     * With yy, a two-digit input year is placed within a window around now. A four-digit year is
     * read literally and printed back with two digits.
     */
    public static String getTimeStr4(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(time));//转化传入进行的时间
        } catch (ParseException e) {
            // After a parse failure the calendar still holds the current time, so today's date is
            // returned.
            e.printStackTrace();
        }
        return sdf.format(calendar.getTime());
    }

    public static String getZHGoodStr(){
        Calendar calendar = Calendar.getInstance();//获得当前系统时间
        calendar.setTime(new Date());
        int now = calendar.get(Calendar.HOUR_OF_DAY);
        String word="";
        // Hours 5 to 10 give morning, 11 to 13 noon, 14 to 18 afternoon, and 19 to 4 evening.
        if (now>=5&&now<=10){
            word="早上好";
        }else if (now>=11&&now<=13){
            word="中午好";
        }else if (now>=14&&now<=18){
            word="下午好";
        }else {
            word="晚上好";
        }
        return word;
    }
    public static String getENGoodStr(){
        Calendar calendar = Calendar.getInstance();//获得当前系统时间
        calendar.setTime(new Date());
        int now = calendar.get(Calendar.HOUR_OF_DAY);
        String word="";
        // Hours 11 through 18 all give "AFTERNOON", and 0 to 4 fall through to "EVENING".
        if (now>=5&&now<=10){
            word="MORNING";
        }else if (now>=11&&now<=13){
            word="AFTERNOON";
        }else if (now>=14&&now<=18){
            word="AFTERNOON";
        }else {
            word="EVENING";
        }
        return word;
    }

}
