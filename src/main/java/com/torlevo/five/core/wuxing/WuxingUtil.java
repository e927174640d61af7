/*
 * Works out one favoured five-element character for a birth moment. getXiyongwuxing passes the
 * date and time to DataResult.birth_era, reads eight stem and branch characters from
 * DataResult.bazi and element characters from DataResult.wuxing, stores them in static fields and
 * tallies the element counts. The int-pair getData then scores each element across all eight
 * characters against the month branch, and the totals go into b1..b5. getInt compares the day
 * stem's side with the rest to choose the selection branch. All state is static and overwritten on
 * each call, so the stems and branches must be set before the scoring methods run.
 */
package com.torlevo.five.core.wuxing;

import com.torlevo.five.util.DataResult;

import java.math.BigDecimal;

public class WuxingUtil {
    /**
     * Element totals from the latest call, which the branch logic below treats as wood, fire,
     * earth, metal and water in that order; getInt and getData(String) read them, so they must be
     * assigned before either runs.
     */
    private static BigDecimal b1 = null;
    private static BigDecimal b2 = null;
    private static BigDecimal b3 = null;
    private static BigDecimal b4 = null;
    private static BigDecimal b5 = null;
    private static final String TAG = "WuxingUtil";
    static String day = null;
    /**
     * These stem and branch fields start with fixed characters but are overwritten from the chart
     * on each call before any scoring reads them.
     */
    private static String gan1 = "庚";
    private static String gan2 = "己";
    private static String gan3 = "丙";
    private static String gan4 = "癸";
    static String hour = null;

    /**
     * Public element counts taken from the wuxing string; they are reset to zero on every call, so
     * they reflect only the latest chart.
     */
    public static int huoNum = 0;
    public static int jinNum = 0;
    static String mName = "";
    static String mSex = "";
    static String minute = null;
    static String month = null;
    public static int muNum = 0;
    private static String riGan = "丙";
    public static int shuiNum = 0;
    public static int tuNum = 0;
    static String year = null;
    private static String zhi1 = "午";
    private static String zhi2 = "卯";
    private static String zhi3 = "戌";
    private static String zhi4 = "巳";
    /**
     * Returns one element character, or an empty string if anything inside the try throws. The
     * inputs are stored in the static fields first because birth_era is called with those fields.
     */
    public static String getXiyongwuxing(String y,String m,String d,String h,String f_minu){

        year = y;
        month = m;
        day=d;
        hour=h;
        minute=f_minu;

        //----------------------占卜计算-----------------------------------------
        // 得到八字
        DataResult.birth_era(year, month, day, hour, minute);
        // Each string is split on double spaces and its first four segments are joined; fewer than
        // four segments throws here, outside the try, so the exception reaches the caller instead
        // of yielding an empty result.
        String str[] =  DataResult.bazi.split("  ");
        String strings[] = DataResult.wuxing.split("  ");
        String strin = strings[0]+strings[1]+strings[2]+strings[3];
        String strin2 = str[0]+str[1]+str[2]+str[3];
        char[] cha = strin.toCharArray();
        char[] cha2 = strin2.toCharArray();
        String wuxingj="";
        try {
            // Characters 0..7 go alternately to stems and branches; the fifth character, gan3,
            // becomes the day stem riGan, and the fourth, zhi2, is the month branch that every
            // score lookup is made against.
            gan1=cha2[0]+"";
            zhi1=cha2[1]+"";
            gan2=cha2[2]+"";
            zhi2=cha2[3]+"";
            gan3=cha2[4]+"";
            zhi3=cha2[5]+"";
            gan4=cha2[6]+"";
            zhi4=cha2[7]+"";
            riGan = gan3;
            huoNum = 0; jinNum = 0; muNum = 0; shuiNum = 0; tuNum = 0;
            // Characters that are not one of the five element names are ignored in the tally.
            for (int fori=0;fori<cha.length;fori++){
                String str2=cha[fori]+"";
                if(str2.equals("火")){
                    huoNum++;
                }else  if(str2.equals("金")){
                    jinNum++;
                }else  if(str2.equals("木")){
                    muNum++;
                }else  if(str2.equals("水")){
                    shuiNum++;
                }else  if(str2.equals("土")){
                    tuNum++;
                }
            }
            // Index pairs (0,1) to (8,9) select the wood, fire, earth, metal and water scores
            // respectively, matching the labels the selection branches attach to fva..fve.
            float f2a=getData(0,1);
            float f2b=getData(2,3);
            float f2c=getData(4,5);
            float f2d=getData(6,7);
            float f2e=getData(8,9);
            String wuxingx="木";//取得喜用排序
            Float fva=(float)f2a;
            Float fvb=(float)f2b;
            Float fvc=(float)f2c;
            Float fvd=(float)f2d;
            Float fve=(float)f2e;
            // Float.toString gives the shortest decimal form, so 0.1f enters BigDecimal as exactly
            // 0.1 and the sums in getInt avoid binary rounding noise.
            b1 = new BigDecimal(Float.toString(f2a));
            b2 = new BigDecimal(Float.toString(f2b));
            b3 = new BigDecimal(Float.toString(f2c));
            b4 = new BigDecimal(Float.toString(f2d));
            b5 = new BigDecimal(Float.toString(f2e));
            getData(riGan);
            // n is positive when the day stem's own element plus the one feeding it outscores the
            // other three, zero on a tie and negative otherwise; a tie goes to the weak branch.
            int n = getInt(riGan);
            // In the strong branch the smallest of the other three elements is chosen by a running
            // comparison; in the weak branch the smaller of the own and feeding elements is
            // chosen. Strict less-than means ties keep the earlier candidate. For 丙 with n>0,
            // earth 3.0, metal 2.5 and water 2.5 give metal, because water is not strictly below
            // the lowered threshold 2.5.
            if(riGan.equals("甲")||riGan.equals("乙")){
                if(n>0){
                    wuxingx="火";
                    if(fvc.compareTo(fvb)<0){ wuxingx="土";fvb=fvc;}
                    if(fvd.compareTo(fvb)<0){ wuxingx="金";}

                }else{
                    wuxingx="木";
                    if(fve.compareTo(fva)<0){ wuxingx="水";}
                }
            }else if(riGan.equals("丙")||riGan.equals("丁")) {
                if(n>0){
                    wuxingx="土";
                    if(fvd.compareTo(fvc)<0){ wuxingx="金";fvc=fvd;}
                    if(fve.compareTo(fvc)<0){ wuxingx="水";}
                }else{
                    wuxingx="木";
                    if(fvb.compareTo(fva)<0){ wuxingx="火";}
                }
            }else if(riGan.equals("戊")||riGan.equals("己")) {
                if(n>0){
                    wuxingx="木";
                    if(fvd.compareTo(fva)<0){ wuxingx="金";fva=fvd;}
                    if(fve.compareTo(fva)<0){ wuxingx="水";}
                }else{
                    wuxingx="火";
                    if(fvc.compareTo(fvb)<0){ wuxingx="土";}
                }
            }else if(riGan.equals("庚")||riGan.equals("辛")) {
                if(n>0){
                    wuxingx="木";
                    if(fvb.compareTo(fva)<0){ wuxingx="火";fva=fvb;}
                    if(fve.compareTo(fva)<0){ wuxingx="水";}
                }else{
                    wuxingx="土";
                    if(fvd.compareTo(fvc)<0){ wuxingx="金";}
                }
            }else if(riGan.equals("壬")||riGan.equals("癸")) {
                if(n>0){
                    wuxingx="木";
                    if(fvb.compareTo(fva)<0){ wuxingx="火";fva=fvb;}
                    if(fvc.compareTo(fva)<0){ wuxingx="土";}
                }else{
                    wuxingx="金";
                    if(fve.compareTo(fvd)<0){ wuxingx="水";}
                }
            }
            // If riGan matched none of the ten stems, the default 木 is returned.
            wuxingj=wuxingx;
        }catch (Exception e){
          wuxingj="";
        }
        return wuxingj;
    }

    /**
     * 按日取
     */
    private static float[] getData(String rigan){
        // Only the first three slots are filled: the own-plus-feeding total, the remaining total
        // and their difference. The other slots stay 0, and all ten stay 0 for an unrecognised
        // stem.
        float[] data  = new float[10];
        if(rigan.equals("甲")||rigan.equals("乙")){
            data[0]= new Float(b1.add(b5).floatValue());
            data[1]= new Float(b2.add(b3).add(b4).floatValue());
            data[2]= new Float(b1.add(b5).subtract(b2.add(b3).add(b4)).floatValue());

        }else if(rigan.equals("丙")||rigan.equals("丁")){
            data[0]= new Float(b1.add(b2).floatValue());
            data[1]= new Float(b3.add(b4).add(b5).floatValue());
            data[2]= new Float(b1.add(b2).subtract(b3.add(b4).add(b5)).floatValue());

        }else if(rigan.equals("戊")||rigan.equals("己")) {
            data[0]= new Float(b2.add(b3).floatValue());
            data[1]= new Float(b1.add(b4).add(b5).floatValue());
            data[2]= new Float(b2.add(b3).subtract(b1.add(b4).add(b5)).floatValue());

        }else if(rigan.equals("庚")||rigan.equals("辛")){
            data[0]= new Float(b3.add(b4).floatValue());
            data[1]= new Float(b1.add(b2).add(b5).floatValue());
            data[2]= new Float(b3.add(b4).subtract(b1.add(b2).add(b5)).floatValue());

        }else if(rigan.equals("壬")||rigan.equals("癸")){
            data[0]= new Float(b4.add(b5).floatValue());
            data[1]= new Float(b1.add(b2).add(b3).floatValue());
            data[2]= new Float(b4.add(b5).subtract(b1.add(b2).add(b3)).floatValue());
        }
    return data;
    }

    /**
     * 按日取
     */
    private static int getInt(String rigan){
        // Starts at 1 so an unrecognised stem counts as strong; otherwise it takes the sign of
        // Float.compareTo, where 5.5 against 4.0 gives a positive value.
        int retn = 1;
        Float f= 0.0f;
        // Each pair of stems sums its own element with the feeding one: wood takes b1+b5 (wood and
        // water), fire takes b1+b2, and so on around the cycle.
        if(rigan.equals("甲")||rigan.equals("乙")){
            f= new Float(b1.add(b5).floatValue());
             retn = f.compareTo(new Float(b2.add(b3).add(b4).floatValue()));

        }else if(rigan.equals("丙")||rigan.equals("丁")){
            f= new Float(b1.add(b2).floatValue());
            retn = f.compareTo(new Float(b3.add(b4).add(b5).floatValue()));

        }else if(rigan.equals("戊")||rigan.equals("己")) {
            f= new Float(b2.add(b3).floatValue());
            retn = f.compareTo(new Float(b1.add(b4).add(b5).floatValue()));

        }else if(rigan.equals("庚")||rigan.equals("辛")) {
            f= new Float(b3.add(b4).floatValue());
            retn = f.compareTo(new Float(b1.add(b2).add(b5).floatValue()));

        }else if(rigan.equals("壬")||rigan.equals("癸")) {
            f= new Float(b4.add(b5).floatValue());
            retn = f.compareTo(new Float(b1.add(b2).add(b3).floatValue()));
        }
        return retn;
    }
    /**
     * 以月支为准，累加四柱干支在 high、low 两个位置上的分数
     */

    private static float getData(int high, int low) {


        // Every stem and branch is scored against the month branch zhi2, so the gan and zhi fields
        // must already hold the current chart; the eight arrays are rebuilt on each of the five
        // calls.
        float[] yearGan = WuxingScore.getGanScores(zhi2,gan1);
        float[] monthGan = WuxingScore.getGanScores(zhi2,gan2);
        float[] dayGan = WuxingScore.getGanScores(zhi2,gan3);
        float[] timeGan = WuxingScore.getGanScores(zhi2,gan4);

        float[] yearZhi = WuxingScore.getZhiScores(zhi2,zhi1);
        float[] monthZhi = WuxingScore.getZhiScores(zhi2,zhi2);
        float[] dayZhi = WuxingScore.getZhiScores(zhi2,zhi3);
        float[] timeZhi = WuxingScore.getZhiScores(zhi2,zhi4);

        // Both the high and low slot of each array are summed, sixteen values in all, so each
        // array needs at least ten entries for the (8,9) call.
        BigDecimal arv1 = new BigDecimal(Float.toString(yearGan[high]));
        BigDecimal arv11 = new BigDecimal(Float.toString(yearGan[low]));
        BigDecimal arv2 = new BigDecimal(Float.toString(monthGan[high]));
        BigDecimal arv22 = new BigDecimal(Float.toString(monthGan[low]));
        BigDecimal arv3 = new BigDecimal(Float.toString(dayGan[high]));
        BigDecimal arv33 = new BigDecimal(Float.toString(dayGan[low]));
        BigDecimal arv4 = new BigDecimal(Float.toString(timeGan[high]));
        BigDecimal arv44 = new BigDecimal(Float.toString(timeGan[low]));
        BigDecimal resultnum1 = arv1.add(arv11).add(arv2).add(arv22).add(arv3).add(arv33).add(arv4).add(arv44);

        BigDecimal arv5 = new BigDecimal(Float.toString(yearZhi[high]));
        BigDecimal arv55 = new BigDecimal(Float.toString(yearZhi[low]));
        BigDecimal arv6 = new BigDecimal(Float.toString(monthZhi[high]));
        BigDecimal arv66 = new BigDecimal(Float.toString(monthZhi[low]));
        BigDecimal arv7 = new BigDecimal(Float.toString(dayZhi[high]));
        BigDecimal arv77 = new BigDecimal(Float.toString(dayZhi[low]));
        BigDecimal arv8 = new BigDecimal(Float.toString(timeZhi[high]));
        BigDecimal arv88 = new BigDecimal(Float.toString(timeZhi[low]));
        resultnum1 = resultnum1.add(arv5).add(arv55).add(arv6).add(arv66).add(arv7).add(arv77).add(arv8).add(arv88);
        // The exact BigDecimal total is narrowed back to float for the caller.
        return resultnum1.floatValue();
    };

}
