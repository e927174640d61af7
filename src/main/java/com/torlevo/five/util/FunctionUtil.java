/*
 * Stateless static helpers. They cover input checks with precompiled regular expressions, screen
 * and device queries that fall back to 0, "" or false instead of throwing, clipboard and
 * whitespace helpers, and a level label computed from LV_THRESHOLDS.
 */
package com.torlevo.five.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.torlevo.five.R;

import java.util.regex.Pattern;

/**
 * 简述：通用工具方法（校验、屏幕尺寸、设备信息、文本、用户等级）
 */
public class FunctionUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * The + rejects the empty string, and any character outside ASCII letters and digits fails the
     * check.
     */
    private static final Pattern PASS = Pattern.compile("^[A-Za-z0-9]+$");
    /**
     * Requires exactly 11 digits starting with 1, so spaces or a +86 prefix make the check fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Matches only space, tab, CR and LF; other Unicode spaces are kept.
     */
    private static final Pattern BLANK = Pattern.compile("[ \t\r\n]");

    /**
     * 等级阈值（原始数值未知，此处为自定）：积分+金币达到第 i 个阈值即为 LV(i+1)，
     * 即 0→LV1, 100→LV2, 300→LV3, 600→LV4, 1000→LV5, 2000→LV6,
     * 5000→LV7, 10000→LV8, 20000→LV9, 50000→LV10
     */
    private static final int[] LV_THRESHOLDS = {0, 100, 300, 600, 1000, 2000, 5000, 10000, 20000, 50000};

    /** 简述：校验邮箱格式 */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** 简述：校验密码，只能由字母或数字组成 */
    public static boolean checkPass(String pass) {
        return pass != null && PASS.matcher(pass).matches();
    }

    /** 简述：校验手机号（1 开头的 11 位数字） */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 简述：dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 简述：屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 简述：屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 简述：状态栏高度（px），取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, hence the 0 fallback.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 简述：当前应用的 versionCode，失败返回 0 */
    @SuppressWarnings("deprecation")
    public static int getVerCode(Context context) {
        try {
            // Any failure, not only a missing package, yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 简述：设备标识，优先 IMEI，取不到时用 ANDROID_ID，不返回 null */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Reading the device id can throw without the phone permission; the catch turns
                // that into null so the ANDROID_ID fallback runs.
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
        }
        return id == null ? "" : id;
    }

    /** 简述：是否有可用网络连接 */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as false.
        return info != null && info.isConnected();
    }

    /** 简述：指定包名的应用是否已安装 */
    public static boolean isAvilible(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only the success of the lookup matters; NameNotFoundException means the app is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 简述：复制文本到剪贴板 */
    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null content is copied as an empty string.
            cm.setPrimaryClip(ClipData.newPlainText("text", content == null ? "" : content));
        }
    }

    /** 简述：去掉空格、制表符、回车和换行，null 返回 "" */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }

    /** 简述：根据积分+金币显示等级，并设置等级背景 */
    public static void getLV(int total, TextView tv) {
        // The text is set first, then the shared lv_bg background.
        getLVNoBg(total, tv);
        tv.setBackgroundResource(R.drawable.lv_bg);
    }

    /** 简述：根据积分+金币显示等级（不设置背景） */
    public static void getLVNoBg(int total, TextView tv) {
        int level = 1;
        // Scans all ten thresholds, so the level ends at the last one total reaches. For example,
        // 650 meets 0, 100, 300 and 600 and gives LV4. A negative total meets none and stays LV1,
        // and 50000 or more gives LV10.
        for (int i = 0; i < LV_THRESHOLDS.length; i++) {
            if (total >= LV_THRESHOLDS[i]) {
                level = i + 1;
            }
        }
        tv.setText("LV" + level);
    }
}
