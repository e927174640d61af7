/*
 * Turns a Gregorian birth date and time, given as five text fields, into Chinese-calendar
 * readings. Each public method joins the fields into a "yyyy-MM-dd HH:mm:ss" string and parses it.
 * It then builds a ZCore from the epoch millis and reads either the lunar date or the ZZCoreData2
 * pillars from getChineseEra, looking up text in ZCoreData tables by each pillar's getTg or getDz
 * index. birth_era also stores its pieces in the public static fields, so those fields hold the
 * most recent birth_era call's values (birth_wuxing also overwrites wuxing), shared by every
 * caller.
 */
package com.torlevo.five.util;

import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.ZCoreData;
import com.torlevo.five.core.ZZCoreData2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataResult {
    /**
     * Written only by birth_era: ZCore's lunar month and day for the last date it was given.
     */
    public static int lunarMonth;
    public static int lunarDay;
    /**
     * Full lunar date string from getLunarDateString, set by birth_era.
     */
    public static String qnongli;
    public static String bazi;
    public static String wuxing;
    public static String shengxiao;
    /**
     * Set by birth_era without the minute: year "2017", month "01", day "05", hour "08" gives
     * "2017年01月05日08点".
     */
    public static String qgongli;
    /**
     * Copy of qnongli with each 年, 月, 日 and 点 replaced by two spaces.
     */
    public static String nongli;
    /**
     * Copy of qgongli with each 年, 月, 日 and 点 replaced by two spaces, so the example above becomes
     * "2017  01  05  08  ".
     */
    public static String gongli;
    public DataResult(){}
    /**
     * 传进来公历日期，转换为农历日期
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String birth_to_LunarDate(String year,String month,String day,String hour,String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            // The text looks like "2017-03-05 08:30:00" and is read in the default time zone.
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month "13"
            // rolls into January of the next year instead of failing.
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        } catch (Exception e){
            e.printStackTrace();
        }
        // If parsing failed, curdate is still null here and getTime() throws NullPointerException;
        // the same holds in every method below.
        core = new ZCore(curdate.getTime());
        return core.getLunarDateString();
    }

    /**
     * 传进来公历日期，得到公历、农历、八字、五行和生肖的文本
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String birth_era(String year,String month,String day,String hour,String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        // One era object supplies both the bazi text (toString) and the wuxing text, so the two
        // describe the same pillars.
        ZZCoreData2 chineseEra = core.getChineseEra();
        qgongli = year+"年"+month+"月"+day+"日"+hour+"点";
        qnongli = core.getLunarDateString();
        gongli = qgongli.replace("年","  ").replace("月","  ").replace("日","  ").replace("点","  ");
        nongli = qnongli.replace("年","  ").replace("月","  ").replace("日","  ").replace("点","  ");
        bazi = chineseEra.toString();
        wuxing = chineseEra.toWuXing();
        shengxiao = core.getAnimalString();
        lunarMonth = core.getLunarMonth();
        lunarDay = core.getLunarDay();
        // Five labelled lines; only the last one has no trailing newline.
        result.append("公历  : "+ qgongli+"\n");
        result.append("农历  : "+ qnongli+"\n");
        result.append("八字  : "+ bazi+"\n");
        result.append("五行  : "+ wuxing+"\n");
        result.append("生肖  : "+ shengxiao);
        return result.toString();
    }

    /**
     * 出生时间对应的是个啥性格
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String out_character(String year, String month, String day, String hour, String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        ZZCoreData2 chineseEra = core.getChineseEra();
        // OUT_CHARACTER, GAN and WU_XING are all indexed by the day pillar's getTg value, so each
        // of those tables must cover that index range in the same order.
        String out = ZCoreData.OUT_CHARACTER[chineseEra.getDayEra().getTg()];
        result.append(ZCoreData.GAN[chineseEra.getDayEra().getTg()]+"-"+ZCoreData.WU_XING[chineseEra.getDayEra().getTg()]+"\n");
        result.append(out);
        return result.toString();
    }

    /**
     * 出生八字的五行
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String[] birth_wuxing(String year,String month,String day,String hour,String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        ZZCoreData2 chineseEra = core.getChineseEra();
        wuxing = chineseEra.toWuXing();
        // Splitting on exactly two spaces means the entries follow toWuXing's double-space
        // separators; this call also overwrites the shared wuxing field.
        return wuxing.split("  ");
    }

    /**
     * 出生八字
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String[] birth_bazi(String year,String month,String day,String hour,String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        ZZCoreData2 chineseEra = core.getChineseEra();
        // The array, named String here, holds the comma-separated pieces of toBaziString in order;
        // text without commas yields a one-element array.
        String String[] = chineseEra.toBaziString().split(",");
        return String;
    }

    /**
     * 出生时间对应是个啥
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String in_character(String year, String month, String day, String hour, String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        ZZCoreData2 chineseEra = core.getChineseEra();
        // IN_CHARACTER and ZHI use the month pillar's getDz index, but the WU_XING text on the
        // next step uses the month pillar's getTg.
        String in = ZCoreData.IN_CHARACTER[chineseEra.getMonthEra().getDz()];
        // Even getDz values print 阳 and odd ones 阴, e.g. getDz 3 gives 阴.
        result.append(ZCoreData.ZHI[chineseEra.getMonthEra().getDz()]+"- "+(chineseEra.getMonthEra().getDz() % 2 == 0 ? "阳" : "阴" )+ZCoreData.WU_XING[chineseEra.getMonthEra().getTg()]);
        result.append("\n"+in);
        return result.toString();
    }

    /**
     * 十神是哪几种
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String shisheng(String year, String month, String day, String hour, String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        ZZCoreData2 chineseEra = core.getChineseEra();
        // sz numbers the appended items; it starts at 1 because the year item is always written.
        int sz = 1;
        // Row is the day pillar's getTg and column another pillar's getTg; the result indexes both
        // SHI_SHEN and SHI_SHEN_TEXT.
        int sy = ZCoreData.SHI_SHEN_INDEX[chineseEra.getDayEra().getTg()][chineseEra.getYearEra().getTg()];
        result.append("1. "+ZCoreData.SHI_SHEN[sy]);
        result.append("\n"+ZCoreData.SHI_SHEN_TEXT[sy]);
        int m = ZCoreData.SHI_SHEN_INDEX[chineseEra.getDayEra().getTg()][chineseEra.getMonthEra().getTg()];
        if(m != sy) {//不相等就再换一条
            sz++;
            result.append("\n\n"+sz+". "+ZCoreData.SHI_SHEN[m]+"\n");
            result.append(ZCoreData.SHI_SHEN_TEXT[m]);
        }
        // Example: year 2, month 2, hour 5 gives item 1 for index 2 and item 2 for index 5, with
        // the month skipped.
        int h = ZCoreData.SHI_SHEN_INDEX[chineseEra.getDayEra().getTg()][chineseEra.getHourEra().getTg()];
        if(h != sy && h !=m ) {//不相等就再换一条
            sz++;
            result.append("\n\n" +sz+". "+ZCoreData.SHI_SHEN[h]+"\n");
            result.append(ZCoreData.SHI_SHEN_TEXT[h]);
        }
        return result.toString();
    }

    /**
     * 流年运
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String liunianyun(String year, String month, String day, String hour, String minute){
        long now = System.currentTimeMillis();
        ZCore dang = new ZCore(now);
        // currentData must be read now, before dang is reassigned to the birth date, because it
        // supplies the current year's pillar.
        ZZCoreData2 currentData = dang.getChineseEra();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        dang = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        // Row is the birth day's getTg, column the current year's getTg; the same index picks the
        // SHI_SHEN label and the FLEET_LUCKY text, so the result depends on when the method runs,
        // not only on its arguments.
        int y = ZCoreData.SHI_SHEN_INDEX[dang.getChineseEra().getDayEra().getTg()][currentData.getYearEra().getTg()];
        result.append(ZCoreData.SHI_SHEN[y]+"年");
        result.append("\n"+ZCoreData.FLEET_LUCKY[y]);
        return result.toString();
    }

    /**
     * 库马花
     * @param year 公历年 yyyy "2017"
     * @param month 公历月 MM "01"-"12"
     * @param day 公历日 dd "01"-"31"
     * @param hour 公历时 HH "00"-"23"
     * @param minute 公历分 mm "00"-"59"
     */
    public static String kumahua(String year, String month, String day, String hour, String minute){
        long now = System.currentTimeMillis();
        ZCore core = new ZCore(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curdate = null;
        try {
            curdate = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
        }catch(Exception e){
            e.printStackTrace();
        }
        core = new ZCore(curdate.getTime());
        StringBuffer result = new StringBuffer();
        ZZCoreData2 chineseEra = core.getChineseEra();
        // Stems are passed as hour, day, month, year; getFiveEra scans in that order, so when
        // several pairs match, the first one found this way is used.
        int era = getFiveEra(new int[] { chineseEra.getHourEra().getTg(), chineseEra.getDayEra().getTg(),
                chineseEra.getMonthEra().getTg(), chineseEra.getYearEra().getTg() });
        // -1 means no pair matched, and the era text is left out entirely.
        if (era != -1) {
            result.append(ZCoreData.FIVE_ERA_TEXT[era]);
            result.append("\n"+ZCoreData.FIVE_ERA[era]);
        }
        // Each count is used directly as an index into KU_TEXT, MA_TEXT or HA_TEXT, so it must
        // stay inside those tables.
        int ku = chineseEra.getKuCount();
        int ma = chineseEra.getMaCount();
        int hua = chineseEra.getHaCount();
        result.append("\n\n库马花");
        result.append("\n"+ku + "库:");
        result.append(ZCoreData.KU_TEXT[ku]);
        result.append("\n\n"+ma + "马:");
        result.append(ZCoreData.MA_TEXT[ma]);
        result.append("\n\n"+hua + "花:");
        result.append(ZCoreData.HA_TEXT[hua]);
        return result.toString();
    }

    // 在天干两两组合中查找第一个五合，没有则返回-1
    static int getFiveEra(int[] gans) {
        for (int i : gans) {
            for (int j : gans) {
                int k = ZCoreData.FIVE_ERA_INDEX[i][j];
                if (k != -1)
                    return k;
            }
        }
        return -1;
    }
}
