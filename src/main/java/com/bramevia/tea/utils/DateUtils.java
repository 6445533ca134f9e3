package com.bramevia.tea.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * 缺省的日期显示格式：yyyy-MM-dd
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final long SECONDS_PER_DAY = 60*60*24; //每天的秒数 86400

    /**
     * 将秒级时间戳按指定格式格式化
     * @param timestamp 秒级时间戳
     * @param pattern 日期格式
     * @return
     */
    public static String formatUnixDate(String timestamp, String pattern){
        // Seconds become milliseconds, e.g. "1500000000" becomes 1500000000000. A non-numeric
        // string throws NumberFormatException. Output uses the default locale and time zone.
        Long time = Long.parseLong(timestamp) * 1000L;
        return new SimpleDateFormat(pattern).format(new Date(time.longValue()));
    }

    /**
     * 格式化间隔秒数
     * @param time
     * @return
     */
    public static String formatTime(long time){

        //共有多少天
        long days = time/SECONDS_PER_DAY;
        time = time - days* SECONDS_PER_DAY;

        //共有多少小时
        long hours = time/3600;
        time = time - hours*3600;

        //共有多少分钟
        long minute = time/60;
        time = time - minute*60;

        //剩下多少秒
        long second = time;

        //拼装时间显示
        StringBuilder timeBuilder = new StringBuilder();

        // Days are folded into the hour count, and hours are printed only for an interval of one
        // hour or longer, so 3725 s gives "01:02:05" and 125 s gives "02:05".
        if (days > 0 || hours > 0) {
            long totalHours = days * 24 + hours;
            timeBuilder.append(totalHours<10? "0"+totalHours : ""+totalHours).append(":");
        }
        timeBuilder.append(minute<10? "0"+minute : ""+minute).append(":").append(second<10? "0"+second : ""+second);

        return timeBuilder.toString();

    }

    /**
     * 将毫秒转换成日期格式
     * @param ms
     * @return
     */
    public static String fromatDate(long ms) {

        Calendar calendar = Calendar.getInstance();
        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH);
        int todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        long todayTime = calendar.getTimeInMillis();

        calendar.setTime(new Date(ms));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat dateFormat = null;
        // Today prints HH:mm. Any other day in the current year, past or future, prints MM-dd
        // HH:mm. Another year prints yyyy-MM-dd.
        if (year == todayYear) {
            if (month == todayMonth) {
                if (day == todayDay) {
                    dateFormat = new SimpleDateFormat("HH:mm");
                } else if (todayDay - day == 1) {
                    dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                } else {
                    dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                }
            } else {
                long interval = Math.abs(todayTime - ms);
                if (interval < 24 * 60 * 60) {
                    dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                } else {
                    dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                }
            }
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        return dateFormat.format(calendar.getTime());
    }


    /**
     * 获取一天的开始时间
     * @param date
     * @return
     */
    public static Date getDayStart(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Sets the time to local midnight in the default time zone and keeps the date part.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 根据年、月、日获取日期
     * @param year
     * @param month
     * @param date
     * @return
     */
    public static Date getDate(int year,int month,int date){
        // Only year, month and day are set. Hour, minute, second and millisecond keep the current
        // time's values. month is 0-based, as in Calendar.MONTH.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, date);

        return calendar.getTime();
    }


    @SuppressLint("SimpleDateFormat")
    public static String getNextDay() {

        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, so the last day of a month yields the first
        // day of the next.
        calendar.add(calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动
        date=calendar.getTime();  //这个时间就是日期往后推一天的结果
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String time = formatter.format(date);
        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getLongDate(String  date) {

        // A string that does not parse returns 0, the same value as the epoch itself.
        long timestamp=0;
        SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            timestamp = formatter.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String MMDDHHMMss1(String yf) {


        // Returns null when yf does not match yyyy-MM-dd HH:mm:ss or any other exception occurs.
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the parsed long
            // can be passed directly.
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static long getLongTime(String date) {

        long timestamp = 0;

        // The date and hour parts are joined with no space, unlike getLongDate, so the day digits
        // must run straight into HH:mm.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        try {
            timestamp = formatter.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }



    /**
     * 获取当前日期
     * @return
     */
    public static String getCurrentTime(){
        return getCurrentTime(DATE_PATTERN);
    }

    /**
     * 获取当前日期
     * @param datePattern
     * @return
     */
    public static String getCurrentTime(String datePattern){
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
        String dateStr = dateFormat.format(now);
        return dateStr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurTime(long  date) {

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");      //mm->分 ; MM->月

        String   time=format.format(new Date(date));

        return time;
    }
    @SuppressLint("SimpleDateFormat")
    public static String getEndTime(long  date) {

       SimpleDateFormat format = new SimpleDateFormat("HH:mm");      //mm->分 ; MM->月

        String   time=format.format(new Date(date));
        return time;
    }

    /**
     * 格式化时间
     * @param yf
     * @return
     */
    public static String MMDDHHMM(String yf) {
        // Returns null when yf does not match yyyy-MM-dd HH:mm. The converters below behave the
        // same way with their own input patterns.
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String MMDDHHMMss(String yf) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String YYMM(String yf) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String YYMMo(String yf) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String DD(String yf) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String HHmm(String yf) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String YYMMDD(String yf) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String MMDD(String yf) {
        String dateStr = null;
        try {
            // The input has no year field, so only the month and day are printed.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            long lcc_time = sdf.parse(yf).getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            dateStr = sdf2.format(lcc_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }


    public static List<java.util.Date> dateToWeek(Date date) {
        //一周的日期
        int b = date.getDay() == 0 ? 7 : date.getDay();
      List<Date>  list =new ArrayList<Date>();
        // Date.getDay() is 0 for Sunday to 6 for Saturday; a Sunday counts as 7, so this steps
        // back to the Sunday before the week's Monday and keeps its time of day. The int product
        // stays in range: at most 7 * 24 * 3600000 = 604800000.
        Long fTime = date.getTime() - b * 24 * 3600000;//时间以毫秒为单位，所以要乘24*3600000
        // Adds 1 to 7 days of 86400000 ms, giving the week's Monday through its Sunday. The largest
        // offset, 604800000, still fits an int.
        for (int i = 1; i <= 7; i++) {
            Date SXAppDate = new Date();
            SXAppDate.setTime(fTime + (i * 24 * 3600000));
            list.add(i-1,SXAppDate);
        }

        return list;
    }

    /**
     * 将日期格式化为yyyy-MM-dd
     */
      public static String getDate(java.util.Date date) {

          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String time =format.format(date);
        return  time;
    }
    /**
     *  判断当前时间是否在开始时间与结束时间之间
     *
     * @param starTime
     * @param endTime
     * @return
     */
    public static boolean isCorrectTime(String starTime,String endTime) {
        boolean flag=false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");


            // "08:30" becomes 830 and a current time of 14:05 becomes 1405, so times compare as
            // HHmm integers with both ends inclusive. A range whose end is before its start, such
            // as one across midnight, never matches. Any exception leaves false.
            int stSum=Integer.parseInt(starTime.replace(":",""));
            int endSum=Integer.parseInt(endTime.replace(":",""));

         Calendar cal= Calendar.getInstance();
        int cdSum=  cal.get(Calendar.HOUR_OF_DAY)*100+cal.get(Calendar.MINUTE);
            if(cdSum >=stSum && cdSum<=endSum){
                flag=true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean timeSub(String starTime,String endTime) {

        SimpleDateFormat    simpleDateFormat=new SimpleDateFormat("HH:mm");   //HH:mm
        String    time=simpleDateFormat.format(new    Date());
        Date  begin=null;
        Date  end=null;
        Date  now=null;
        SimpleDateFormat    df   =   new   SimpleDateFormat("HH:mm");
        try      {
            // All three are parsed with the same HH:mm pattern, so they share one base day and
            // compare by time of day only.
            begin=df.parse(starTime.toString());
            end=df.parse(endTime.toString());
           now=df.parse(time.toString());

        }   catch   (ParseException    e)   {
            e.printStackTrace();
            return false;

        }
        // True only when the current minute is at or before starTime and also before endTime.
        return now.getTime() <= begin.getTime()&&now.getTime()<end.getTime();
    }


    /**
     * 月日
     * @param yf
     * @return
     */
    public static  String getmonthday(String yf){
        String dateStr = null;
        // Parsing and formatting with the same pattern pads single digits, so "3-7" comes back as
        // "03-07". An unparsable string gives null.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd");
        try {
            java.util.Date mm = simpleDateFormat.parse(yf);
            dateStr = simpleDateFormat.format(mm);
        } catch (ParseException e) {
            e.printStackTrace();
        }
            return dateStr;

    }

}
