package com.fenbetor.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String[] CHINA_WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long DAY_MILLIS = 24 * 60 * MINUTE_MILLIS;

    /**
     * 按格式输出日期，如 getDateByFormat(new Date(), "yyyyMMdd")
     */
    public static String getDateByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析日期字符串
     */
    public static Date dateFormat(String date, String format) throws ParseException {
        if (date == null) {
            throw new ParseException("date is null", 0);
        }
        return new SimpleDateFormat(format, Locale.CHINA).parse(fitPattern(date, format));
    }

    /**
     * 日期字符串从一种格式转为另一种格式，如 ("20180102", "yyyyMMdd", "yyyy.MM.dd") 得 "2018.01.02"
     */
    public static String dateFormat2Format(String date, String fromFormat, String toFormat) throws ParseException {
        return getDateByFormat(dateFormat(date, fromFormat), toFormat);
    }

    /**
     * 去掉日期中的分隔符，只留数字，如 "2018-01-02 10:11:12" 得 "20180102101112"
     */
    public static String dateNoFormat(String date) {
        if (date == null) {
            return "";
        }
        return date.replaceAll("[^0-9]", "");
    }

    /**
     * 中文星期，如 "2018.01.02" 得 "星期二"；无法解析时返回空串
     */
    public static String getChinaDayOfWeek(String date) {
        String digits = dateNoFormat(date);
        if (digits.length() < 8) {
            return "";
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat(digits.substring(0, 8), "yyyyMMdd"));
            return CHINA_WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 某天是星期几：1 为星期日，2 为星期一 … 7 为星期六（Calendar.DAY_OF_WEEK）
     */
    public static int getDayOfWeek(String year, String month, String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 某月的天数
     */
    public static int getMaxMonthDay(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 上个月的最后一天（即上个月的天数）
     */
    public static int getLastDayOfLastMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期加上 number 天（负数为往前）
     */
    public static Date dateBeforeNumberDay(Date date, int number) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, number);
        return calendar.getTime();
    }

    /**
     * 从今天起连续 number 天的日期（含今天）
     */
    public static List<Date> getDateFromThisToNumberDay(int number) {
        List<Date> dates = new ArrayList<Date>();
        Date today = new Date();
        for (int i = 0; i < number; i++) {
            dates.add(dateBeforeNumberDay(today, i));
        }
        return dates;
    }

    /**
     * start 到 end 相差的天数
     */
    public static long getSubDay(Date start, Date end) {
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY_MILLIS);
    }

    /**
     * start 与 end 相差的分钟数（start - end，start 晚于 end 时为正）
     */
    public static int getSubMinute(Date start, Date end) {
        return (int) ((start.getTime() - end.getTime()) / MINUTE_MILLIS);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 纯数字格式（如 yyyyMMdd）解析更长的数字串时，截到格式长度，避免末位字段吞掉多余数字
     */
    private static String fitPattern(String date, String format) {
        String value = date.trim();
        if (format.matches("[a-zA-Z]+") && value.matches("[0-9]+") && value.length() > format.length()) {
            return value.substring(0, format.length());
        }
        return value;
    }
}
