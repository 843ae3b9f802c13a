/*
 * Date helpers built on shared SimpleDateFormat constants. Parsers read text mostly as yyyy-MM-dd
 * HH:mm:ss, and formatters turn Dates or millisecond timestamps back into display text. Failed
 * parses do not throw and give "", 0 or -1 depending on the method. Weekday and month names come
 * from app string resources through MyApp's context, so those methods need the application to be
 * running. SimpleDateFormat keeps internal state, so these shared instances need calls from one
 * thread at a time.
 */
package com.tormeno.glt.home.utils;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * Date返回星期的方法
 */
public class DateUtils {

    /**
     * Week start that setToFirstDay walks back to.
     */
    private final static int FIRST_DAY = Calendar.MONDAY;
    private final static SimpleDateFormat FORMATTER_YM = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private final static SimpleDateFormat FORMATTER_YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final static SimpleDateFormat FORMATTER_YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public final static SimpleDateFormat FORMATTER_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The public formatters are also meant to be passed into getDateTime and getStrByTimeStamp by
     * callers.
     */
    public final static SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private final static SimpleDateFormat MDHM = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    /**
     * Fixed to Locale.CHINA, so EEEE prints the Chinese weekday name whatever the device language.
     */
    private final static SimpleDateFormat FORMATTER_YMDHMSE = new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA);
    /**
     * These two use the default locale implicitly, so "E" prints the short weekday name in the
     * device language.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-E");
    private final static SimpleDateFormat DAY = new SimpleDateFormat("dd");

    /**
     * 得到本周周一起的七天
     *
     * @return dd-E
     */
    public static List<String> getWeekdays() {
        // Starts from the current moment and keeps its time of day, and only the date part is
        // printed.
        final Calendar calendar = Calendar.getInstance();
        List<String> dates = new ArrayList();
        // On a Sunday this walks back six days to Monday, so the list runs Monday through Sunday
        // of the week containing today.
        setToFirstDay(calendar);
        for (int i = 0; i < 7; i++) {
            // Each entry is the two-digit day of month and the short weekday name joined by "-".
            dates.add(printDay(calendar));
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * 设置到本周第一天
     *
     * @param calendar
     */
    private static void setToFirstDay(final Calendar calendar) {
        // Steps back one day at a time and stops after at most six steps, since a Monday always
        // lies within the last seven days.
        while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY) {
            calendar.add(Calendar.DATE, -1);
        }
    }

    private static String printDay(Calendar calendar) {

        return dateFormat.format(calendar.getTime());
    }


    /**
     * 将时间戳转化为时间字符串
     *
     * @param timestamp
     * @return
     */
    public static String getDateStrByTime(long timestamp) {
        Date date = new Date(timestamp);
        return FORMATTER_YMDHMS.format(date);
    }

    /**
     * 将时间戳转化为时间字符串
     *
     * @param timestamp
     * @return
     */
    public static String getMDHMByTime(long timestamp) {
        Date date = new Date(timestamp);
        return MDHM.format(date);
    }

    /**
     * 获取一个月前的时间
     */
    public static String getMonthAgo(int tqMonth) {
        Date dNow = new Date(); //当前时间
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        //上月
        calendar.add(Calendar.MONTH, -tqMonth);
        String monthAgo = FORMATTER_YMDHMS.format(calendar.getTime()); //得到上月的时间

        return monthAgo;
    }

    public static String getDateYM(String date) {
        Date d = null;
        // Tries three patterns from most to least detailed, and the first that parses wins. Text
        // holding only year, month and day fails the first two patterns and is read by the third.
        try {
            d = FORMATTER_YMDHMS.parse(date);
        } catch (ParseException e) {
            try {
                d = FORMATTER_YMDHM.parse(date);
            } catch (ParseException e1) {
                try {
                    d = FORMATTER_YMD.parse(date);
                } catch (ParseException e2) {
                }
            }
        }
        // Text that matches none of the patterns gives "".
        return d != null ? FORMATTER_YM.format(d) : "";
    }
    public static String getD(String date) {
        // Same three-pattern fallback as getDateYM, but returns the two-digit day of month.
        Date d = null;
        try {
            d = FORMATTER_YMDHMS.parse(date);
        } catch (ParseException e) {
            try {
                d = FORMATTER_YMDHM.parse(date);
            } catch (ParseException e1) {
                try {
                    d = FORMATTER_YMD.parse(date);
                } catch (ParseException e2) {
                }
            }
        }
        return d != null ? DAY.format(d) : "";
    }

    public static String getDateYM(Date date) {
        return FORMATTER_YM.format(date);

    }

    public static String getDateYMD(Date date) {
        return FORMATTER_YMD.format(date);
    }

    public static String getNowDateStr() {
        return FORMATTER_YMDHM.format(new Date());
    }

    /**
     * Accepts only the full seconds pattern, and a failure returns 0, which callers cannot tell
     * from the epoch instant.
     */
    public static long getDateTime(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //String类型转long
    public static long getDateTime(String base, SimpleDateFormat FORMATTER_HH) {
        try {
            Date date = FORMATTER_HH.parse(base);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    //时间戳转String
    public static String getStrByTimeStamp(long timeStamp, SimpleDateFormat FORMATTER_HH) {
        Date d = new Date(timeStamp);
        return FORMATTER_HH.format(d);
    }


    public static String formatDateWeek(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            // The result is yyyy年MM月dd日 followed by the full Chinese weekday name.
            return FORMATTER_YMDHMSE.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getYear(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            // Date.getYear counts from 1900, hence the +1900, and getMonth is 0-based, hence the
            // +1 in getMonth.
            return "" + (date.getYear() + 1900);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getYear(Date date) {
        return "" + (date.getYear() + 1900);
    }

    public static String getMonth(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            return "" + (date.getMonth() + 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMonth(Date date) {
        return "" + (date.getMonth() + 1);
    }

    public static String getDate(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            // Day of month without zero padding, so the 5th gives "5".
            return "" + date.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTime(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            // Keeps only the 24-hour clock time with zero padding.
            return HHmm.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWeek(String base) {
        try {
            Date date = FORMATTER_YMDHMS.parse(base);
            // getDay gives 0 for Sunday through 6 for Saturday, the numbering Week expects.
            return Week(date.getDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDateWeek(String base) {
        try {
            Date date = FORMATTER_YMD.parse(base);
            // Joins the unpadded day of month and the weekday name with "%". For example, the 5th
            // on a Monday gives "5%" followed by the Monday string.
            return String.valueOf(date.getDate()+"%" + Week(date.getDay()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Any number outside 0 to 6 gives "".
     */
    private static String Week(int num) {
        switch (num) {
            case 0:
                return getWeekString(R.string.str_sunday);
            case 1:
                return getWeekString(R.string.str_monday);
            case 2:
                return getWeekString(R.string.str_tuesday);
            case 3:
                return getWeekString(R.string.str_wednesday);
            case 4:
                return getWeekString(R.string.str_thursday);
            case 5:
                return getWeekString(R.string.str_friday);
            case 6:
                return getWeekString(R.string.str_saturday);
            default:
                return "";
        }
    }

    private static String getWeekString(int id) {
        return MyApp.getAppContext().getString(id);
    }


    public static String ZhMonth(String base) {
        try {
            Date date = FORMATTER_YMD.parse(base);
            // Converts the 0-based month to 1 to 12, and the cases cover all twelve, so the final
            // "" comes only from a parse failure.
            switch (date.getMonth() + 1) {
                case 1:
                    return MyApp.getAppContext().getString(R.string.str_jan);
                case 2:
                    return MyApp.getAppContext().getString(R.string.str_feb);
                case 3:
                    return MyApp.getAppContext().getString(R.string.str_mar);
                case 4:
                    return MyApp.getAppContext().getString(R.string.str_apr);
                case 5:
                    return MyApp.getAppContext().getString(R.string.str_may);
                case 6:
                    return MyApp.getAppContext().getString(R.string.str_jun);
                case 7:
                    return MyApp.getAppContext().getString(R.string.str_jul);
                case 8:
                    return MyApp.getAppContext().getString(R.string.str_aug);
                case 9:
                    return MyApp.getAppContext().getString(R.string.str_sept);
                case 10:
                    return MyApp.getAppContext().getString(R.string.str_oct);
                case 11:
                    return MyApp.getAppContext().getString(R.string.str_nov);
                case 12:
                    return MyApp.getAppContext().getString(R.string.str_dec);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * For example, 3,725,000 ms is 3725 s, which gives 1 hour with 125 s left, then 2 minutes, so
     * "01:02". Leftover seconds are dropped, not rounded, and hours of 100 or more print in full.
     */
    public static String getCountTimeByLong(long finishTime) {
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0;
        int minute = 0;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
        }

        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();
    }


    public static String formatTime(long ms) {

        int ss = 1000;

        int mi = ss * 60;

        int hh = mi * 60;

        int dd = hh * 24;

        long day = ms / dd;

        // Any value from exactly one day up to just under two days prints "24:00:00". Below one
        // day, 3,725,000 ms gives "01:02:05". From two days up, whole days are subtracted first
        // and only the remainder is shown.
        if (day == 1) return "24:00:00";

        long hour = (ms - day * dd) / hh;

        long minute = (ms - day * dd - hour * hh) / mi;

        long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day;

        String strHour = hour < 10 ? "0" + hour : "" + hour;

        String strMinute = minute < 10 ? "0" + minute : "" + minute;

        String strSecond = second < 10 ? "0" + second : "" + second;

        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;

        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;

        return strHour + ":" + strMinute + ":" + strSecond;

    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int getDateDistance(String smdate, String bdate) {
        // Both dates are parsed as yyyy-MM-dd and moved to midnight, and the difference is rounded
        // to whole days, so a 23-hour daylight-saving day still counts. For example, the 1st to the
        // 3rd gives 2. A parse failure
        // returns -1, the same value as a bdate one day earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            cal.setTime(sdf.parse(smdate));
            cal2.setTime(sdf.parse(bdate));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            return (int) Math.round((cal2.getTimeInMillis() - cal.getTimeInMillis()) / (1000.0 * 3600 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取当前零点 与指定日期相差天数
     *
     * @param bdate
     * @return int
     */
    public static int getDateDistance(String bdate) {
        // Builds today's date without zero padding, for example month 5 and day 6 as "yyyy-5-6".
        // The yyyy-MM-dd parser still reads single digits here because "-" separates the fields.
        // The result is the number of days from today to bdate, negative for past dates.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String currentDate = (year + "-" + month + "-" + day);
        return getDateDistance(currentDate, bdate);
    }


    /**
     * 获取上周开始和结束日期
     *
     * @return
     */
    public static String[] getLastWeekStartAndEnd() {

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // dayOfWeek runs from 1 for Monday to 7 for Sunday. On a Wednesday (3) the offsets are
        // -2 and 4, and minus 7 this gives 9 and 3 days back, the previous Monday to Sunday.
        int dayOfWeek = cal1.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        int offset1 = 1 - dayOfWeek;
        int offset2 = 7 - dayOfWeek;
        cal1.add(Calendar.DATE, offset1 - 7);
        cal2.add(Calendar.DATE, offset2 - 7);
        String lastBeginDate = FORMATTER_YMD.format(cal1.getTime());
        String lastEndDate = FORMATTER_YMD.format(cal2.getTime());
        String[] datas = {lastBeginDate, lastEndDate};
        System.out.println(lastBeginDate + "-" + lastEndDate);
        return datas;
    }

    /**
     * 计算日期
     *
     * @return
     */
    public static String[] getLastMonthStartAndEnd() {

        Calendar c = Calendar.getInstance();
        // Calendar clamps the day of month, so the date always lands in the previous calendar
        // month.
        c.add(Calendar.MONTH, -1);
        String gtimelast = FORMATTER_YMDHMS.format(c.getTime());
        System.out.println(gtimelast);
        int day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        System.out.println(day);
        // Moves to that month's last day at 23:59:59. The begin string reuses this date with a
        // pattern whose day is the literal text 01.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day, 23, 59, 59);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01");

        String end = FORMATTER_YMD.format(c.getTime());
        String begin = sdf.format(c.getTime());
        String[] datas = {begin, end};
        System.out.println(begin + "-" + end);
        return datas;

    }

    /**
     * Returns startTime minus closeTime in whole seconds, truncated toward zero. It is positive
     * when startTime is later, and for example 5,999 ms gives 5.
     */
    public static long calDateDifferent(long startTime, long closeTime) {

        long diff;
        diff = startTime - closeTime;
        diff = diff / 1000;

        return diff;
    }

    /**
     * Pads single digits to two, so 7 gives "07" while 12 stays "12".
     */
    public static String format24Hour(int time) {
        if (time < 10) {
            return "0" + time;
        }else{
            return time + "";
        }
    }
}
