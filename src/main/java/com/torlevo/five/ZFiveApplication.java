/*
 * Acts as the app-wide singleton: it keeps preference-backed user and location values, runs push,
 * network and theme setup at launch, and maps theme colors. onCreate publishes the instance
 * through a static field, saves the previous crash handler before putting itself in its place, and
 * registers itself as the color switcher for the theme library. Each getter and setter opens the
 * same private preference file, named by zysm_SharedPreferences. The theme callbacks turn the
 * stored theme number into a resource name, then look that name up among the color resources.
 */
package com.torlevo.five;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.Log;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.theme.ThemeHelper;

public class ZFiveApplication extends Application implements Thread.UncaughtExceptionHandler, ThemeUtils.switchColor {


    /**
     * Static, so every caller shares one value for the whole process.
     */
    public static int emojiSize = 70;
    public int loginId;
    public static String areas = "月球";
    public String APKURL = "http://www.fiveapp.example/zysm.html";
    public String agreement = "http://www.fiveapp.example/user/agreement.html";

    public void showWPadview(Activity activity, LinearLayout layout) {

    }
    /**
     * The %s is filled with the app name once in onCreate, so after launch this field no longer
     * holds a placeholder.
     */
    public String shareMx="不测不知道，一测吓一跳。我正在玩#面相算命#这是它给我的分析，测试结果，猛点图片查看我的测算结果吧！--来自#%s#。";
    /**
     * onCreate puts the app name in front of this text, so it should start as if that name were
     * its subject.
     */
    public String shareStr="是一款以传播中华传统文化为宗旨，为用户提供切实生活指导的“互联网+传统文化”的手机APP，测算中心覆盖20几项测算功能供用户使用，同时聚集全国算命，起名，星座，解梦等大师，对财运，感情，事业，起名，风水等做专业的点评和分析。";
    public String shareXm="( ⊙o⊙ )哇，知道我的名字就能测到我以后的命运，这测试也让人惊呆了吧！快去应用市场搜索%s下载吧。";
    /**
     * Line breaks are written as <br> tags, so the text only shows as separate lines when it is
     * rendered as HTML.
     */
    public String time="民间专家采取的办法是：（仅供参考）<br>1、看头旋：人在胎中，头旋一直长着，直到脐带剪断，头旋亦停止转动。头旋可告知人出生的大致时间：辰戌丑未向左面，寅申巳亥向右边，子午卯酉在中间。<br>2、看脸型：子午卯酉脸蛋圆，寅申巳亥长方面，辰戌丑未面不齐，上下必定不等宽。<br>3、看小指：伸直手掌不要弯，小指与无名指指尖的第一横纹比较，小指与横纹齐者为寅申巳亥时生，长过的是子午卯酉时生，不及者是辰戌丑未时生。<br>4、探睡姿（指出生时胎儿离开母亲的那种姿势）：子午卯酉面向天，寅申巳亥侧身眠，辰戍丑未脸伏地，临盆当试用心坚。<br>5、问兄弟：寅申巳亥两三个，（个别的人3--5个兄弟），子午卯酉坐一桌，辰戍丑未独一个。<br>十二时辰对照：<br>子时:23～1点、丑时:1～3点<br>寅时:3～5点、卯时:5～7点<br>辰时:7～9点、巳时:9～11点<br>午时:11～13点、未时:13～15点<br>申时:15～17点、酉时:17～19点<br>戌时:19～21点、亥时:21～23点";


    /**
     * Returns the instance that onCreate stored, so it is null until Application.onCreate has run.
     */
    public static ZFiveApplication getInstance() {
        return context;
    }

    /**
     * Writes only to preferences and leaves the cached loginId field as it is; commit() writes
     * synchronously and its boolean result is ignored.
     */
    public void setLoginId(Activity context, int loginId) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("loginId", loginId);
        editor.commit();
    }

    /**
     * With a null context this returns 0 without touching the cache. While the field is 0 it reads
     * preferences, so a stored 0 is read again on every call. Once it holds a nonzero value, that
     * value is returned without reading preferences.
     */
    public int getLoginId(Context context) {
        if (context != null) {
            if (loginId == 0) {
                SharedPreferences settings = context
                        .getSharedPreferences(zysm_SharedPreferences, 0);
                loginId = settings.getInt("loginId", 0);
                return loginId;
            } else {
                return loginId;
            }
        } else {
            return 0;
        }
    }

    public void setAuth(Activity context, int auth) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("auth", auth);
        editor.commit();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; every accessor below opens the same file the same way.
     */
    public int getAuth(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getInt("auth", 0);
    }

    /**
     * The value passed as loginNo is stored under the "headUrl" key.
     */
    public void setHeadUrl(Activity context, String loginNo) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("headUrl", loginNo);
        editor.commit();
    }

    public String getHeadUrl(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("headUrl", "");
    }

    public void setStar(Activity context, String star) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Star", star);
        editor.commit();
    }

    /**
     * With nothing stored yet, this returns a fixed zodiac-sign string, not an empty one.
     */
    public String getStar(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("Star", "天蝎座");
    }

    public void setNickName(Activity context, String nickname) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("NickName", nickname);
        editor.commit();
    }

    /**
     * Before a nickname is saved, this returns a fixed guest label.
     */
    public String getNickName(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("NickName", "游客");
    }

    public void setGoldCoin(Activity context, int money) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("GoldCoin", money);
        editor.commit();
    }

    public int getGoldCoin(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getInt("GoldCoin", 0);
    }

    public void setPoint(Activity context, int point) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Point", point);
        editor.commit();
    }

    public int getPoint(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getInt("Point", 0);
    }

    public void setActivation(Activity context, String activation) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("activation", activation);
        editor.commit();
    }

    public String getActivation(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        // The default is a fixed literal, returned whenever nothing has been stored under
        // "activation".
        return settings.getString("activation", "2014052600006128");
    }

    /**
     * Stored under the "money" key even though the method names a payment list; getPayFu reads the
     * same key.
     */
    public void setPayFu(String fuIds, Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("money", fuIds).commit();
    }

    public String getPayFu(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("money", "");
    }

    /**
     * Uses the same pattern as setPayFu with its own "benming" key; the two never overwrite each
     * other.
     */
    public void setPayBenming(String fuIds, Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("benming", fuIds).commit();
    }

    public String getPayBenming(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("benming", "");

    }

    public void setIsFrist(Context context, String fuIds) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("_isFrist", fuIds).commit();
    }

    /**
     * The flag is a String, and "0" is the value when it is unset, so callers compare strings, not
     * numbers.
     */
    public String getIsFrist(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("_isFrist", "0");
    }

    /**
     * Stored as an int with 0 when absent, so a reader can tell a fresh install from a saved
     * version.
     */
    public void setVersionCode(Context context, int fuIds) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putInt("versioncode", fuIds).commit();
    }

    public int getVersionCode(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getInt("versioncode", 0);
    }

    public void setCityName(Context context, String fuIds) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("CityName", fuIds).commit();
    }

    public String getCityName(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("CityName", "北京");
    }

    public void setLon(Context context, String fuIds) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("lon", fuIds).commit();
    }

    /**
     * Longitude and latitude are kept as strings, defaults included, so callers must parse them
     * before doing arithmetic.
     */
    public String getLon(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("lon", "116.298056");
    }


    public void setLat(Context context, String fuIds) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("lat", fuIds).commit();
    }

    public String getLat(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        return settings.getString("lat", "39.959912");
    }

    public void setGoodComment(Context context, String fuIds) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        settings.edit().putString("GoodComment", fuIds).commit();
    }

    public String getGoodComment(Context context) {
        SharedPreferences settings = context
                .getSharedPreferences(zysm_SharedPreferences, 0);
        // Has the same fixed default literal as getActivation, though it uses its own key.
        return settings.getString("GoodComment", "2014052600006128");
    }

    /**
     * Written in onCreate and read through getInstance; it stays null until the application has
     * been created.
     */
    public static ZFiveApplication context = null;
    /**
     * Instance field initializers run before onCreate, so this name is set before any accessor can
     * use it.
     */
    public String zysm_SharedPreferences = "zysm_sp";
    /**
     * Holds the handler that was installed before this class took over, so crashes can still go on
     * to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so anything run by the SDK inits below can already reach getInstance.
        context = ZFiveApplication.this;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        initSdk();
        AppClient.getInstance().init();
        // The current default must be saved before this class replaces it; otherwise
        // uncaughtException would have nothing to delegate to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Registers this object, so the theme library calls replaceColorById and replaceColor when
        // it tints views.
        ThemeUtils.setSwitchColor(this);

        String applicationName = getResources().getString(R.string.app_name);
        // The formatting runs once per process, because Application.onCreate runs once; running it
        // twice would add the prefix again and find no %s left.
        shareStr=applicationName+shareStr;
        shareMx=String.format(shareMx,applicationName);
        shareXm=String.format(shareXm,applicationName);
    }

    public void initSdk() {

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs the full stack trace first, so the crash is recorded before the saved handler
        // usually ends the process.
        Log.d("uncaughtException", "uncaughtException: ===" + Log.getStackTraceString(ex));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }


    @Override
    public int replaceColorById(Context context, @ColorRes int colorId) {
        if (ThemeHelper.isDefaultTheme(context)) {
            return context.getResources().getColor(colorId);
        } else {
            String theme = getTheme(context);
            if (theme != null) {
                colorId = getThemeColorId(context, colorId, theme);
            }
            return context.getResources().getColor(colorId);
        }
    }

    /**
     * Maps ThemeHelper.getTheme values 1 to 8 to "theme1" to "theme8". Any other value gives null,
     * which callers treat as "no substitution". The helper is queried again in each branch.
     */
    private String getTheme(Context context) {
        String theme = null;
        if (ThemeHelper.getTheme(context) == 1) {
            theme = "theme1";
        } else if (ThemeHelper.getTheme(context) == 2) {
            theme = "theme2";
        } else if (ThemeHelper.getTheme(context) == 3) {
            theme = "theme3";
        } else if (ThemeHelper.getTheme(context) == 4) {
            theme = "theme4";
        } else if (ThemeHelper.getTheme(context) == 5) {
            theme = "theme5";
        } else if (ThemeHelper.getTheme(context) == 6) {
            theme = "theme6";
        } else if (ThemeHelper.getTheme(context) == 7) {
            theme = "theme7";
        } else if (ThemeHelper.getTheme(context) == 8) {
            theme = "theme8";
        }
        return theme;
    }

    @Override
    public int replaceColor(Context context, @ColorInt int originColor) {
        if (!ThemeHelper.isDefaultTheme(context)) {
            String theme = getTheme(context);
            int color = 0;
            if (theme != null) {
                color = getThemeColor(context, originColor, theme);
            } else {
                color = -1;
            }
            if (color != -1) {
                originColor = getResources().getColor(color);
            }
        }
        return originColor;
    }


    @ColorRes
    private int getThemeColorId(Context context, int colorId, String theme) {
        switch (colorId) {
            case R.color.txtscolor:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case R.color.theme_color_primary:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case R.color.theme_color_primary_dark:
                theme += "_dark";
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            default:
                break;
        }
        return colorId;
    }


    @ColorRes
    private int getThemeColor(Context context, int originColor, String theme) {

        int color = -1;
        switch (originColor) {
            case 0xffd04040:
                color = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case 0xffd64242:
                color = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case 0xffbe3a3a:
                theme += "_dark";
                color = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Because it is static final, this is a compile-time constant, copied into each place that
     * uses it.
     */
    public final static int requestCode_login = 1000;

}
