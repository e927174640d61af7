/*
 * Builds order numbers from the clock and a random suffix.
 */
package com.torlevo.five.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 订单号
 */
public class BillUtils {
    /** 时间（到毫秒）加三位随机数 */
    public static String genBillNum() {
        // 17 digits of time plus 3 zero-padded random digits give a 20-character number; a random
        // 7 becomes "007".
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + String.format(Locale.CHINA, "%03d", new Random().nextInt(1000));
    }
}
