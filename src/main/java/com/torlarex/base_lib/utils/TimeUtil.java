/*
 * Converts millisecond timestamps to and from Chinese-labelled strings and answers simple time
 * questions such as expiry, warranty status and day of week. The countdown helpers subtract
 * System.currentTimeMillis() and reduce the difference by integer division through seconds,
 * minutes, hours and days. The formatting helpers build a new SimpleDateFormat on each call, using
 * the default locale and time zone. The relative-date methods compare Calendar fields of the given
 * time against now, and isNight goes through isInDataQuantum, which uses getTodayTimeMillis to
 * place a time-of-day string on today's date.
 */
package com.torlarex.base_lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * A time exactly equal to now already counts as overdue.
     */
    public static boolean isOverdue(long time) {
        return (time - System.currentTimeMillis()) <= 0 ? true : false;
    }

    /**
     * 将一个时间戳转化成冷却（多少天，多少时，多少分，多少秒）字符串
     *
     * @param time
     * @return
     */
    public static String coolDownString(long time) {
        String result = "";
        // Only the largest whole unit is kept and each step truncates: 90,000 ms ahead is 90 s,
        // which becomes 1 and gives 1分钟, while 3,599,000 ms gives 59分钟. A time that is past or
        // current gives the empty string.
        long cha = time - System.currentTimeMillis();
        if (cha <= 0) {
            return result;
        }
        cha = cha / 1000;
        if (cha < 60) {
            return cha + "秒";
        }
        cha = cha / 60;
        if (cha < 60) {
            return cha + "分钟";
        }
        cha = cha / 60;
        if (cha < 24) {
            return cha + "小时";
        }
        cha = cha / 24;
        return cha + "天";
    }


    /**
     * 将一个毫秒数转化成：多少年，多少天，多少时，多少分，多少秒
     *
     * @param time
     * @return
     */
    public static String longToms(long time) {
        String result = "";
        if (time <= 0) {
            return result;
        }
        long cha;
        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;
        // Formats a duration, not a time relative to now. Example: 3,725,000 ms is 3725 s, so
        // second is 5 and the 62 minutes split into hour 1 and minute 2, giving 1小时2分钟5秒; the
        // minute label is 分 only in the under-an-hour case.
        cha = time / 1000;
        second = cha % 60;
        cha = cha / 60;
        minute = cha;
        if (minute == 0) {
            return second + "秒";
        } else {
            cha = cha / 60;
            minute = minute % 60;
            hour = cha;
            if (hour == 0) {
                return minute + "分" + second + "秒";
            } else {
                cha = cha / 24;
                hour = hour % 24;
                day = cha;
                if (day == 0) {
                    return hour + "小时" + minute + "分钟" + second + "秒";
                } else {
                    // A year is taken as 365 days, so 400 days gives 1年35天 followed by the smaller
                    // units.
                    cha = cha / 365;
                    day = day % 365;
                    if (cha == 0) {
                        return day + "天" + hour + "小时" + minute + "分钟" + second + "秒";
                    } else {
                        return cha + "年" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒";
                    }
                }
            }

        }
    }

    //自动报价的时候使用的时间
    public static String getAutoQuotetime(long time) {
        String result = "";
        long currentTime = System.currentTimeMillis();
        // Only a non-positive input is rejected here; a time already in the past passes this check
        // and is handled by the minute test below.
        if (time <= 0) {
            return result;
        }
        long cha;
        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;
        // Only the coarsest unit is returned. Example: 183,600 s ahead is 3060 minutes, then 51
        // hours, which splits into day 2 and hour 3, so the result is 2天; 1800 s ahead gives 30分钟.
        cha = (time - currentTime)/1000;
        second = cha % 60;
        cha = cha / 60;
        minute = cha;
        // Less than one full minute left, or a time already past, returns null rather than the
        // empty string.
        if (minute <= 0) {
            return null;
        } else {
            cha = cha / 60;
            minute = minute % 60;
            hour = cha;
            if (hour == 0) {
                return minute + "分钟";
            } else {
                cha = cha / 24;
                hour = hour % 24;
                day = cha;
                if (day == 0) {
                    return hour + "小时";
                } else {
                    cha = cha / 365;
                    // The day count wraps at 365, so a time 400 days ahead shows 35天.
                    day = day % 365;
                            return day + "天";
                }
            }

        }
    }


    public static long dateStrToLong(String str) {
        long time = 0;
        try {
            // The string is parsed in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date d = sdf.parse(str);
            time = d.getTime();
        } catch (ParseException e) {
            // An unparsable string returns the current time instead of an error.
            time = new Date().getTime();
        }
        return time;
    }


    public static String longToMDHM(long time) {
        // Fields are unpadded, so five past eight shows as 8:5.
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日 H:m");
        return sdf.format(new Date(time));
    }

    //2014年03月19日 15:05
    public static String longToyyyyMMddHHmm(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(new Date(time));

    }

    public static String longToMd(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        return sdf.format(new Date(time));

    }

    //2014-03-19 15:05
    public static String longToyyyyMMddHHmm2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(time));

    }


    public static String longToyyyyMMdd(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    public static String longToyyyyMMdd2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(time));
    }


    /**
     * 将本地时间戳转换成相对当前的日期描述
     *
     * @param time
     * @return 如 今天 H:mm，昨天 H:mm，前天 H:mm，去年M月d日 H:mm
     */
    public static String dateLongToDiyStr(final long time) {
        // Past times are graded first by calendar year and then by day of year, so a time late in
        // the previous year shows as 去年 even if it was only hours ago.
        Calendar changeC = Calendar.getInstance();
        changeC.setTimeInMillis(time);
        Calendar currentC = Calendar.getInstance();
        // The difference is in milliseconds; any time more than a day ahead is printed as a full
        // date, less ahead as today.
        if (currentC.getTimeInMillis() - changeC.getTimeInMillis() < -24 * 60 * 60 * 1000L) {
            // Reached only for times more than 24 hours ahead of now.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 H:mm");
            return sdf.format(changeC.getTime());
        } else if (currentC.getTimeInMillis() - changeC.getTimeInMillis() < 0) {
            // A time up to 24 hours ahead is labelled 今天 even when it falls on the next calendar
            // day.
            SimpleDateFormat sdf = new SimpleDateFormat("今天 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.YEAR) < currentC.get(Calendar.YEAR) - 2) {
            // Three or more calendar years back gets the full date with year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.YEAR) == currentC.get(Calendar.YEAR) - 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("前年M月d日 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.YEAR) == currentC.get(Calendar.YEAR) - 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("去年M月d日 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.DAY_OF_YEAR) < currentC.get(Calendar.DAY_OF_YEAR) - 2) {
            // Same year, three or more days back: month and day with no year. Example: if today is
            // day 100 of the year, day 97 lands here, day 98 is 前天 and day 99 is 昨天.
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.DAY_OF_YEAR) == currentC.get(Calendar.DAY_OF_YEAR) - 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("前天 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.DAY_OF_YEAR) == currentC.get(Calendar.DAY_OF_YEAR) - 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("昨天 H:mm");
            return sdf.format(changeC.getTime());
        } else if (changeC.get(Calendar.DAY_OF_YEAR) == currentC.get(Calendar.DAY_OF_YEAR)) {
            // Same day of year and not ahead of now, so an earlier time today.
            SimpleDateFormat sdf = new SimpleDateFormat("今天 H:mm");
            return sdf.format(changeC.getTime());
        } else {
            // Not reached: later times are taken by the first two branches.
            return "";
        }
    }

    /**
     * 将本地时间戳格式化成几时几分
     *
     * @param time 时间戳
     * @return 如 10时03分
     */
    public static String dataToFreeDeadline(final long time) {
        Calendar changeC = Calendar.getInstance();
        changeC.setTimeInMillis(time);
        // Hours are unpadded and minutes padded, so 9:05 becomes 9时05分.
        SimpleDateFormat sdf = new SimpleDateFormat("H时mm分");
        return sdf.format(changeC.getTime());
    }

    /**
     * 根据购买时间和保修天数判断是否在保
     *
     * @return
     */
    public static String computeWarranty(long buytime, int warranty) {
        // A zero purchase time or zero warranty days is reported as unknown rather than as
        // expired.
        if (buytime == 0 || warranty == 0) {
            return "未知";
        }
        // Warranty days are added as 86,400,000 ms each; the comparison is strict, so an expiry
        // exactly at now still counts as 在保.
        if ((buytime + warranty * 24 * 60 * 60 * 1000l) < System.currentTimeMillis()) {
            return "不在保";
        } else {
            return "在保";
        }

    }

    /**
     * 将时间戳转换成以后的时间
     * @param time
     * @return
     */
    public static String dateLongToDiyStrYiqi(final long time){
        // Graded only by calendar year: two or more years ahead gets the full date, next year gets
        // 明年, the current year gets month and day even if the time is already past, and any
        // earlier year gets the empty string.
        Calendar changeC = Calendar.getInstance();
        changeC.setTimeInMillis(time);
        Calendar currentC = Calendar.getInstance();
        if(changeC.get(Calendar.YEAR)>currentC.get(Calendar.YEAR)+1){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy年M月d日 H:mm");
            return sdf.format(changeC.getTime());
        }else if(changeC.get(Calendar.YEAR)== currentC.get(Calendar.YEAR)+1){
            SimpleDateFormat sdf=new SimpleDateFormat("明年M月d日 H:mm");
            return sdf.format(changeC.getTime());
        }else if(changeC.get(Calendar.YEAR)== currentC.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 H:mm");
            return sdf.format(changeC.getTime());
        }else{
            return "";
        }
    }


    /**
     * 获取今天是周几
     *
     * @return
     */
    static public int getDayOfWeekNow() {
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7; adding 13 and taking the remainder by 7
        // shifts this to Monday 1 through Sunday 7. Monday 2 becomes 15 % 7 = 1, and Sunday 1
        // becomes 14 % 7 = 0, which is then set to 7.
        int todayIs = calendar.get(Calendar.DAY_OF_WEEK);
        todayIs = todayIs + 14 - 1;//改成周一为第一天
        todayIs = todayIs % 7;
        if (todayIs == 0) {
            todayIs = 7;
        }
        return todayIs;
    }

    /**
     * 获取今天是周几
     *
     * @return 一，二，三等等
     */
    static public String whichDayOfWeakNow() {
        // Indexes the seven-character string with the 1-to-7 weekday, so 1 picks 一 and 7 picks 日.
        return String.valueOf("一二三四五六日".charAt(getDayOfWeekNow() - 1));
    }

    /**
     * 判断是否处于夜间（今天20:00起10小时内）
     *
     * @param currentTime
     * @return
     */
    static public boolean isNight(long currentTime) {
        // The window runs from 20:00:00 on the current date to 06:00:00 the next day. Because the
        // start is always today's 20:00, a currentTime of 02:00 today lies before it and returns
        // false.
        return isInDataQuantum(currentTime, "20:00:00", 10 * 60 * 60 * 1000, "HH:mm:ss");
    }

    /**
     * 判断是否当前处于一天中的某个区间,如夜间，白天等
     *
     * @param currentTime     时间戳
     * @param startTime       区间开始时间比如"20:00:00"
     * @param delay           区间的持续毫秒
     * @param dateFormatStr   时间格式
     * @return
     */
    static public boolean isInDataQuantum(long currentTime, String startTime, long delay, String dateFormatStr) {
        long startTimeMillis = getTodayTimeMillis(startTime, dateFormatStr);
        // Both ends of the window are inclusive.
        if (currentTime >= startTimeMillis && currentTime <= startTimeMillis + delay) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 将一个时间字符串和日期格式，拼接成今天的时间戳。
     *
     * @param time          "20:00:00"
     * @param dateFormatStr "HH:mm:ss"
     * @return
     */
    static public long getTodayTimeMillis(String time, String dateFormatStr) {
        // Parsing a time-only pattern yields that time of day on the epoch date in the default
        // zone; only its hour, minute and second are kept once the date is replaced below.
        SimpleDateFormat afterSdf = new SimpleDateFormat(dateFormatStr);
        Date dBegin = null;
        try {
            dBegin = afterSdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calBegin = Calendar.getInstance();
        calBegin.setTime(dBegin);
        Calendar calendar = Calendar.getInstance();
        // Sets only year, month and date from the current clock, so the parsed hour, minute and
        // second are kept.
        calBegin.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        return calBegin.getTimeInMillis();
    }


}
