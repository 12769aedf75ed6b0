/*
 * Static helpers for a TV app: regex checks for phone numbers and passwords, lookups of the app's
 * own package data through Application.getInstance(), bitmap and tint helpers, string storage in
 * SharedPreferences, fixed image slot sizes scaled to the screen, cache clearing that reports
 * freed space in a toast, focus colouring and scale animations, and margin animations that resize
 * a video container. The playback helpers work as a group. Play times are stored in
 * MyStorage.playRecordMap by vodId and episode number. getSeekPos turns a stored time into a start
 * position, and its five-argument overload also applies the "is_jump_head_tail" setting read
 * through getSharedValue. startAnimation keeps state in static fields, and that state carries over
 * from one call to the next.
 */
package com.lanrivel.qinzi.tv.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.TrafficStats;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.common.cache.DiskCache;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.common.cache.MemoryCache;
import com.lanrivel.m_base.utils.DeviceMessageUtil;
import com.lanrivel.m_base.utils.FileUtils;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.m_base.utils.QrCodeUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.glide.GlideCacheUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * getNetRate is the only instance method; every other helper is static and is called on the class.
 */
public class Utils {
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * Measured in milliseconds from the end of a video. getSeekPos discards a saved play time that
     * falls inside this window. For example, with a duration of 600000 any saved time of 590000 or
     * more restarts at 0.
     */
    public static final int VALUE_VOD_NEAR_TAIL=10000;

    /**
     * Returns false for null or empty input. The anchored pattern accepts one or more three-digit
     * prefixes from the listed ranges followed by exactly eight digits. For example, 13812345678
     * matches and 15412345678 does not, because 154 is not in the 150–153 or 155–159 ranges. The
     * 17 group accepts only 170.
     */
    public static boolean isPhone(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return false;
        }
        String regExp = "^(((13[0-9]{1})|(14[0-9]{1})|(17[0]{1})|(15[0-3]{1})|(15[5-9]{1})|(18[0-9]{1}))+\\d{8})$";

        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);

        boolean isPhoneNum = m.find();
        return isPhoneNum;
    }

    public static String getUUIDStr() {
        return UUID.randomUUID().toString();
    }

    /**
     * Accepts 6 to 12 ASCII letters or digits and nothing else. For example, "abc123" passes,
     * "abc12" fails because it has only five characters, and "abc_123" fails on the underscore.
     */
    public static boolean isPassword(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return false;
        }
        String regExp = "^([a-zA-Z0-9]){6,12}$";

        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);

        boolean is_password = m.find();
        return is_password;
    }

    /**
     * Relies on getPackageInfo returning a value. On its null path, reading versionCode throws a
     * NullPointerException.
     */
    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();

        return packageInfo.versionCode;
    }

    /**
     * Adds a "v" prefix only when the name has no lowercase v anywhere. For example, "2.3.1"
     * becomes "v2.3.1" and "v2.3.1" is returned unchanged. A null name stays null.
     */
    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        String versionName = packageInfo.versionName;
        if (versionName != null && !versionName.contains("v")) {
            versionName = "v" + versionName;
        }

        return versionName;
    }

    public static String getPackageName() {
        PackageInfo packageInfo = getPackageInfo();
        String packageName = packageInfo.packageName;

        return packageName;
    }

    /**
     * Looks up this app's own package with flags 0. A NameNotFoundException is printed and null is
     * returned; every public version and name getter in this class goes through here.
     */
    @Nullable
    private static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        PackageManager pm = Application.getInstance().getPackageManager();
        try {
            pi = pm.getPackageInfo(Application.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Reads PackageInfo from an archive file path instead of an installed package. The values it
     * reads stay in locals, and the method returns nothing.
     */
    public static void apkInfo(String absPath) {
        PackageManager pm = Application.getInstance().getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Pointing both source paths at the archive makes the label and icon lookups below
            // load their resources from that uninstalled file.
            appInfo.sourceDir = absPath;
            appInfo.publicSourceDir = absPath;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            String version = pkgInfo.versionName;       //得到版本信息
            Drawable icon1 = pm.getApplicationIcon(appInfo);//得到图标信息
            Drawable icon2 = appInfo.loadIcon(pm);
            String pkgInfoStr = String.format("PackageName:%s, Vesion: %s, AppName: %s", packageName, version, appName);
        }
    }

    /**
     * Passes content, logo resource id and logo height unchanged to QrCodeUtils.createQrCode and
     * returns its bitmap.
     */
    public static Bitmap create2DCode(String content, int imgid, int logo_height) {
        // imgid 为 Color.WHITE(-1) 时不加 logo（decodeResource 对无效 id 得到 null）
        Bitmap res = QrCodeUtils.createQrCode(content, imgid, logo_height);

        return res;
    }

    /**
     * Returns the BitmapDrawable's own bitmap when it has one, so the caller shares that instance.
     * Any other drawable is drawn into a new RGB_565 bitmap at its intrinsic size, which has no
     * alpha channel. A drawable with no intrinsic size, which reports -1, gets a 1x1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(bitmap);
        // Drawable bounds start at zero size, so without setting them to the full canvas nothing
        // would be drawn into the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Callers must use the returned drawable, because tinting is applied to the DrawableCompat
     * wrapper and not to the argument. SRC_IN keeps the drawable's alpha shape and replaces its
     * colour with the tint.
     */
    public static Drawable tintMyDrawable(Drawable drawable, int color) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * A null sp_name falls back to the preferences file "evo", which getSharedValue uses too.
     * apply() writes to disk in the background, but reads in the same process see the new value at
     * once.
     */
    public static void saveSharedSetting(Context ctx, String sp_name, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                sp_name == null ? "evo" : sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    /**
     * Returns null when the key has never been saved. judgeIsJumpVodHeadAndTail calls this with a
     * null sp_name, so it reads the "evo" file.
     */
    public static String getSharedValue(Context ctx, String sp_name, String settingName) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                sp_name == null ? "evo" : sp_name, Context.MODE_PRIVATE);

        String strValue = sharedPref.getString(settingName, null);

        return strValue;
    }

    /**
     * Setting the day to 1 before the year and month keeps the date valid for every month, so the
     * maximum is taken for the requested month. For example, (2024, 2) returns 29 and (2023, 2)
     * returns 28.
     */
    public static int queryHowManyDatesOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1); //注意,Calendar对象默认一月为0
        int allDays = cal.getActualMaximum(Calendar.DATE);
        return allDays;
    }

    /**
     * Reads an integer resource through the Application singleton, so no Context has to be passed.
     */
    public static int getResouseInt(int resouse_id) {
        return Application.getInstance().getResources().getInteger(resouse_id);
    }

    /**
     * Set by startAnimation when the animated group's first child is a player. It is never
     * cleared, so a player found in an earlier call is still used later.
     */
    static TvVideoPlayerSimple tvVideoPlayerSimple=null;
    /**
     * The last margin value startAnimation wrote for each side: left, top, right and bottom.
     */
    static int left1,top1,right1,bottom1;
    static int left=0,top,right,bottom=0;
    static int[] location=new int[2];
    /**
     * Picks a design-size width and height for an image slot, then scales each through
     * FitViewUtil, width with axis 0 and height with axis 1. For c_position 0, isLoop gives
     * 1060x624; otherwise i_position 0 or 2 gives 540x506 and 1 or 3 gives 540x566. For c_position
     * 1 to 7, isLoop is ignored: i_position 0 gives 651x901, 1 gives 807x437, and 2 to 5 give
     * 392x437. Any other combination leaves both values at 0 before scaling.
     */
    public static int[] getLoadPicWH(int c_position, int i_position, boolean isLoop) {
        int[] ints = new int[2];
        switch (c_position) {
            case 0: {

                if (isLoop) {
                    ints[0] = 1060;
                    ints[1] = 624;
                } else {
                    switch (i_position) {
                        case 0: {
                            ints[0] = 540;
                            ints[1] = 506;
                            break;
                        }
                        case 1: {
                            ints[0] = 540;
                            ints[1] = 566;
                            break;
                        }
                        case 2: {
                            ints[0] = 540;
                            ints[1] = 506;
                            break;
                        }
                        case 3: {
                            ints[0] = 540;
                            ints[1] = 566;
                            break;
                        }
                    }
                }

                break;
            }
            case 1: {
                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }

                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }

                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }

                break;
            }
            case 3: {
                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }

                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }
                break;
            }
            case 4: {
                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }

                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }

                break;
            }
            case 5: {
                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }
                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }
                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }

                break;
            }
            case 7: {

                switch (i_position) {
                    case 0: {
                        ints[0] = 651;
                        ints[1] = 901;
                        break;
                    }

                    case 1: {
                        ints[0] = 807;
                        ints[1] = 437;
                        break;
                    }
                    case 2: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 3: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 4: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                    case 5: {
                        ints[0] = 392;
                        ints[1] = 437;
                        break;
                    }
                }

                break;
            }

        }
        // Axis 0 is used for widths and axis 1 for heights, the same pairing getGradientDrawable
        // and startAnimation use.
        ints[0] = FitViewUtil.scaleValue(Application.getInstance(), ints[0], 0);
        ints[1] = FitViewUtil.scaleValue(Application.getInstance(), ints[1], 1);

        return ints;
    }

    /**
     * Measures the Glide and OkHttp cache directories before anything is deleted, clears the
     * memory caches on the calling thread, and measures memory use again. It then deletes the disk
     * caches on a new thread and shows the toast on the UI thread. The disk figure in the toast is
     * the size measured before deletion.
     */
    public static void clearCache(final Activity activity) {
        // The memory reading has to come before the memory caches are cleared, because the
        // difference between the two readings is reported as freed memory.
        long pre_usering_memory = DeviceMessageUtil.getUseringMemoryOfByte();
        File dis_glide = new File(MyConfigConstant.GLIDE_CACHE_DIR);
        File dis_okhttp = new File(MyConfigConstant.OKHTTP_PATH);
        long glide_dis_size = FileUtils.getFileSize(dis_glide);
        long okhttp_dis_size = FileUtils.getFileSize(dis_okhttp);

        GlideCacheUtil.getInstance().clearMemoryCache();
        MemoryCache.getInstance().deleteOkhttpMemoryCache();

        long now_usering_memory = DeviceMessageUtil.getUseringMemoryOfByte();

        long save_disk_size = glide_dis_size + okhttp_dis_size;
        // Uses the absolute difference, so the value shown is never negative. For example, 120 MB
        // before and 100 MB after reports 20 MB, and a 5 MB rise reports 5 MB.
        long different_of_memory = pre_usering_memory - now_usering_memory >= 0 ?
                (pre_usering_memory - now_usering_memory) : (now_usering_memory - pre_usering_memory);

        final String str_disk_size = FileUtils.getFormatSize(save_disk_size);
        final String str_memory_size = FileUtils.getFormatSize(different_of_memory);

        // Disk deletion runs off the calling thread. The toast is posted back with runOnUiThread,
        // and the thread keeps a reference to the activity until then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideCacheUtil.getInstance().clearDiskCacheByGlideFunc();
                DiskCache.getInstance().deleteOkhttpDiskCache();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "释放" + str_disk_size + "磁盘\n" + str_memory_size + "内存空间", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).start();

    }

    /**
     * Uses reflection on three InputMethodManager fields. Any field that holds a View whose
     * context is destContext is set to null. The loop stops at the first View that belongs to
     * another context, and a missing field only prints a stack trace before moving to the next
     * name. A null context, or no input method service, returns at once.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {

        if (destContext == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;

            String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};

            Field f = null;
            Object obj_get = null;
            View v_get = null;

            for (int i = 0; i < arr.length; i++) {

                String param = arr[i];
                try {
                    f = imm.getClass().getDeclaredField(param);
                    if (!f.isAccessible()) f.setAccessible(true);
                    obj_get = f.get(imm);
                    if (obj_get != null && obj_get instanceof View) {

                        v_get = (View) obj_get;
                        if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                            f.set(imm, null); // 置空，破坏掉path to gc节点
                        } else {
                            // 不是想要目标销毁的，不要处理，也就不用继续for循环了
                            break;
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    //得到网速
    public long getNetRate(){
        // Returns 0 when per-UID traffic stats are unsupported. Otherwise it returns the
        // device-wide received bytes since boot, integer-divided by 1024. For example, 5000000
        // bytes returns 4882. The value is cumulative and grows over time.
        if (TrafficStats.getUidRxBytes(Application.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            return 0;
        } else {
            return TrafficStats.getTotalRxBytes() / 1024;//转为KB
        }
    }
    /**
     * Walks the view tree and sets every TextView to yellow when focused and white otherwise. Only
     * ViewGroup children are recursed into; views that are neither a ViewGroup nor a TextView are
     * left unchanged.
     */
    public static void setTextviewColor(View v,boolean isFocused){
        if (v instanceof ViewGroup){
            ViewGroup viewGroup= (ViewGroup) v;
            for (int i = 0; i <viewGroup.getChildCount() ; i++) {
                if (viewGroup.getChildAt(i) instanceof TextView){
                    if (isFocused){
                        ((TextView) viewGroup.getChildAt(i)).setTextColor(Color.YELLOW);
                    }else {
                        ((TextView) viewGroup.getChildAt(i)).setTextColor(Color.WHITE);
                    }
                }else {
                    setTextviewColor(viewGroup.getChildAt(i),isFocused);
                }
            }
        }else if (v instanceof TextView){
            if (isFocused){
                ((TextView) v).setTextColor(Color.YELLOW);
            }else {
                ((TextView) v).setTextColor(Color.WHITE);
            }
        }

    }

    /**
     * getDimension returns the resource converted to pixels for the current density, as a float
     * that is not rounded.
     */
    public static float getDimension(Context context,int id){
        return context.getResources().getDimension(id);
    }

    /**
     * Creates a new Typeface from the bundled asset on every call; results are not cached between
     * calls.
     */
    public static Typeface getTypeface(Context context) {
     return Typeface.createFromAsset(context.getAssets(),"fonts/upright.ttf");

    }
    /**
     * Reads the default display's width in pixels; the context must supply WINDOW_SERVICE.
     */
    public static int getScreenWidth(Context context){
        WindowManager wm= (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        int width=wm.getDefaultDisplay().getWidth();
        return width;
    }
    public static int getScreenHeight(Context context){
        WindowManager wm= (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        int height=wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * Gives the next 1-based page to request, computed as size / pageSize + 1 for a Collection.
     * For example, 20 items with a pageSize of 10 gives "3", 25 items gives "3", and 0 items gives
     * "1". Null or non-Collection input gives "1". A pageSize of 0 with a Collection throws
     * ArithmeticException.
     */
    public static String  getPageNumber(Object objects,int pageSize){
        String states="1";
        if (objects==null){
            states="1";
        }else {
            if (objects instanceof Collection){
                Collection collections= (Collection) objects;
                int allPages=(collections.size())/pageSize;
                states=(allPages+1)+"";
            }

        }

        return states;
    }

    /**
     * Builds a background from R.color.black_50 with square top corners and bottom corners rounded
     * by 28 design units. The horizontal radius is scaled with axis 0 and the vertical radius with
     * axis 1.
     */
    public static GradientDrawable getGradientDrawable(Context mContext) {
        float rx_one =0;
        float ry_one = 28;

        float ry_two = 28;

        ry_one=FitViewUtil.scaleValue(mContext,ry_one,0);
        ry_two=FitViewUtil.scaleValue(mContext,ry_two,1);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mContext.getResources().getColor(R.color.black_50));
        // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, which is why only the last four entries are non-zero.
        float[] outerRadian = new float[] {
                rx_one, rx_one, //top left radius in px
                rx_one, rx_one, //top right radius in px
                ry_one, ry_two, //right bottom corner radius in px
                ry_one, ry_two  //bottom left corner radius in px
        };
        drawable.setCornerRadii(outerRadian);
        return drawable;
    }

    /**
     * Splits the time into hours, minutes and seconds by integer division and subtraction, then
     * pads each to two digits. For example, 3725000 ms gives 1 h, 2 min and 5 s, so "01:02:05".
     * Hours are not capped, so 100 hours prints as "100:00:00".
     */
    public static String formatMillSeconds2HHmmss(long milliSecondTime) {
        int hour = (int) (milliSecondTime / (3600 * 1000L));
        int minute = (int) ((milliSecondTime-hour*3600*1000) / (60 * 1000L));
        int seconds = (int) ((milliSecondTime-hour*3600*1000-minute*60 * 1000L) / 1000L);
        if(seconds >=60) {
            seconds = seconds %60;
            minute += seconds /60;
        }
        if(minute >=60) {
            minute = minute %60;
            hour += minute /60;
        }

        String sh,sm,ss;
        if(hour<10)
            sh = "0"+ String.valueOf(hour);
        else
            sh = String.valueOf(hour);

        if(minute<10)
            sm = "0"+ String.valueOf(minute);
        else
            sm = String.valueOf(minute);

        if(seconds<10)
            ss = "0"+String.valueOf(seconds);
        else
            ss = String.valueOf(seconds);

        return  sh + ":" + sm + ":" + ss;

    }

    /**
     * Plays two 150 ms scale animations about the view's centre: from 1 to scaleTo1, then from
     * scaleTo1 to scaleTo2 once the first ends. fillAfter keeps the final scale after both. For
     * example, 1.2 then 1.1 grows and then settles. The scale does not change layout bounds. A
     * null view does nothing.
     */
    public static void haveFocusAnimation(final View view, final float scaleTo1, final float scaleTo2){
        if (view != null){
            ScaleAnimation scaleAnimation = new ScaleAnimation(1,scaleTo1,1,scaleTo1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(scaleTo1,scaleTo2,scaleTo1,scaleTo2,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                    scaleAnimation.setDuration(150);
                    scaleAnimation.setFillAfter(true);
                    if (view != null){
                        view.startAnimation(scaleAnimation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            scaleAnimation.setDuration(150);
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * Sets the group's layout size to the full display width and height in pixels, taken from
     * FitViewUtil's display metrics.
     */
    public static void marginValueAnimatorHide(ViewGroup rv_group) {
        Context mContext= rv_group.getContext();
        int windowWidth=FitViewUtil.getDisplayMetrics(mContext).widthPixels;
        int windowHeight=FitViewUtil.getDisplayMetrics(mContext).heightPixels;
        ViewGroup.LayoutParams layoutParams= rv_group.getLayoutParams();
        layoutParams.width=windowWidth;
        layoutParams.height=windowHeight;
        rv_group.setLayoutParams(layoutParams);
    }

    /**
     * Restores the layout size from beginSize[0] as width and beginSize[1] as height, so the array
     * needs at least two entries.
     */
    public static void marginValueAnimatorShow(int[] beginSize, ViewGroup rv_group) {
        ViewGroup.LayoutParams layoutParams= rv_group.getLayoutParams();
        layoutParams.width=beginSize[0];
        layoutParams.height=beginSize[1];
        rv_group.setLayoutParams(layoutParams);
    }

    /**
     * Each scale factor is end divided by start. For example, xStart 958 and xEnd 1916 give toX
     * 2.0. No pivot is given, so scaling grows from the top-left corner. A start of 0 gives an
     * infinite factor rather than an exception. setAnimation attaches the animation so it plays
     * when the group is next drawn.
     */
    public static void start(int xStart, int xEnd, int yStart, int yEnd, ViewGroup rv_group, Animation.AnimationListener animationListener) {
        float toX=(float) xEnd/(float)xStart;
        float toY=(float) yEnd/(float)yStart;
        ScaleAnimation scaleAnimation=new ScaleAnimation(1, toX, 1, toY);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setFillAfter(true);
        scaleAnimation.start();
        scaleAnimation.setAnimationListener(animationListener);
        rv_group.setAnimation(scaleAnimation);

    }

    /**
     * Animates one margin, chosen by wz (0 left, 1 top, 2 right, 3 bottom), from dpStart to dpEnd
     * over 1500 ms. Each value is scaled with FitViewUtil axis 2 and written back through
     * setLayoutParams on every frame. The group's layout params must be MarginLayoutParams, or the
     * cast throws ClassCastException. Any other wz still calls setLayoutParams on each frame but
     * changes no margin.
     */
    public static void startAnimation(final int dpStart, final int dpEnd, final int wz, final View rv_group, final Context mContext) {
        // Only the first child is checked for a player.
        if (rv_group instanceof ViewGroup){
            View view=((ViewGroup)rv_group).getChildAt(0);
            if (view instanceof TvVideoPlayerSimple){
                tvVideoPlayerSimple= (TvVideoPlayerSimple) view;
            }
        }

        final int windowHeight=FitViewUtil.getDisplayMetrics(mContext).heightPixels;
        final int windowWidth=FitViewUtil.getDisplayMetrics(mContext).widthPixels;
        final ViewGroup.MarginLayoutParams lPparam=(ViewGroup.MarginLayoutParams) rv_group.getLayoutParams();
        ValueAnimator mAnimator= ValueAnimator.ofInt(dpStart,dpEnd);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {

                if(animation.getCurrentPlayTime()>=animation.getDuration()/2&&dpStart==0){
                }

                int value=(Integer)animation.getAnimatedValue();

                int shipei_animatorValue=FitViewUtil.scaleValue(mContext,value,2);
                switch (wz){
                    case 0:
                        lPparam.leftMargin=shipei_animatorValue;
                        left1=shipei_animatorValue;
                        break;
                    case 1:
                        lPparam.topMargin=shipei_animatorValue;
                        top1=shipei_animatorValue;
                        break;
                    case 2:
                        lPparam.rightMargin=shipei_animatorValue;
                        right1=shipei_animatorValue;
                        break;
                    case 3:
                        lPparam.bottomMargin=shipei_animatorValue;
                        bottom1=shipei_animatorValue;
                        break;
                }
                rv_group.setLayoutParams(lPparam);
            }
        });

        mAnimator.setDuration(1500);
        mAnimator.setTarget(rv_group);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A start margin of 0 sets the fixed 958x539 design size, with a stroke width of 8
                // and a round size of 20 on the player if one was found. Any other start sets
                // full-window size with 0 for both, but only when a player was found. Without one,
                // the group keeps its animated size.
                if (dpStart==0){
                    lPparam.width=FitViewUtil.scaleValue(mContext,958f,0);
                    lPparam.height=FitViewUtil.scaleValue(mContext,539f,1);
                    rv_group.setLayoutParams(lPparam);
                    if(tvVideoPlayerSimple!=null){
                        tvVideoPlayerSimple.getmVv().setmStrokeWidth(8);
                        tvVideoPlayerSimple.getmVv().setRoundSize(20);
                    }
                } else if(tvVideoPlayerSimple!=null){
                    lPparam.width=windowWidth;
                    lPparam.height=windowHeight;
                    rv_group.setLayoutParams(lPparam);
                    tvVideoPlayerSimple.getmVv().setmStrokeWidth(0);
                    tvVideoPlayerSimple.getmVv().setRoundSize(0);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimator.start();
    }

    /**
     * Returns the stored time for the given vodId and episode number. It returns 0 when the shared
     * map, the vodId's entry or that episode's entry is missing.
     */
    public static int getPlayTimeByNumberAndVodId(String vodId,int number){
        int playTime=0;
        HashMap<String,HashMap<Integer,Integer>> playRecordMap=MyStorage.playRecordMap;
        if (playRecordMap!=null){
            HashMap<Integer,Integer> integerIntegerHashMap=playRecordMap.get(vodId);
            if (integerIntegerHashMap!=null){
                Integer value=integerIntegerHashMap.get(number);
                if (value!=null){
                    playTime=value;
                }
            }
        }
        return playTime;
    }

    /**
     * Creates the inner map the first time a vodId is recorded and overwrites an existing
     * episode's time. It does nothing when MyStorage.playRecordMap is null.
     */
    public static void putPlayTimeByNumberAndVodId(String vodId,int number,int playTime){
        HashMap<String,HashMap<Integer,Integer>> playRecordMap=MyStorage.playRecordMap;
        if (playRecordMap!=null){
            HashMap<Integer,Integer> integerIntegerHashMap=playRecordMap.get(vodId);
            if (integerIntegerHashMap!=null){
                integerIntegerHashMap.put(number,playTime);
            }else {
                HashMap<Integer, Integer> playTimeMap=new HashMap<Integer, Integer>();
                playTimeMap.put(number,playTime);
                playRecordMap.put(vodId,playTimeMap);
            }
        }
    }

    /**
     * Returns the saved time only when it is strictly before duration minus VALUE_VOD_NEAR_TAIL;
     * otherwise it returns 0. For example, with a duration of 600000, 589999 resumes at 589999 and
     * 590000 starts at 0. With a duration of 10000 or less, any non-negative saved time gives 0.
     */
    public static int getSeekPos(Context context,int playTimeByNumberAndVodId,long duration) {
        int seekPos=0;
        //离结尾的距离
        if(playTimeByNumberAndVodId<duration-VALUE_VOD_NEAR_TAIL){
            seekPos=playTimeByNumberAndVodId;
        }
        return seekPos;
    }

    /**
     * Scrolls so the target position ends up visible. Targets outside the visible range use
     * smoothScrollToPosition. A target already on screen is scrolled by its child's top offset so
     * it reaches the top edge. For example, with first visible 10 and target 12, child index 2's
     * top is the scroll distance.
     */
    public static void smoothMoveToPosition(RecyclerViewTV mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards the child index so a visible range that has changed between the two lookups
            // cannot reach a missing child.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0,top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * 调试日志，写到 LogUtil.d
     */
    public static void s_log(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    /**
     * 焦点边框：与 UIUtils.setBorderWidth(View, boolean) 相同
     */
    public static void setBorderWidth(View v, boolean isFocus) {
        UIUtils.setBorderWidth(v, isFocus);
    }

    /**
     * 每个点播最后一次看的剧集（从 0 开始的序号），按 vodId 记在进程内存里
     */
    private static final HashMap<String, Integer> nearVODPlayNumberMap = new HashMap<String, Integer>();

    /**
     * A null vodId is ignored and a later call overwrites the earlier episode. The map is a plain
     * static HashMap with no synchronisation, so all calls should come from one thread.
     */
    public static void putNearVODPlayNumber(String vodId, int number) {
        if (vodId != null) {
            nearVODPlayNumberMap.put(vodId, number);
        }
    }

    /**
     * 没有记录时返回 0（第一集）
     */
    public static int getNearVODPlayNumber(String vodId) {
        // A null vodId returns 0 without touching the map.
        Integer number = vodId == null ? null : nearVODPlayNumberMap.get(vodId);
        return number == null ? 0 : number;
    }

    /**
     * 是否开启了跳过片头片尾（设置项 "is_jump_head_tail" 为 "YES"）
     */
    public static boolean judgeIsJumpVodHeadAndTail(Context context) {
        // The comparison is case-sensitive, so "yes" or a missing setting gives false.
        return "YES".equals(getSharedValue(context, null, "is_jump_head_tail"));
    }

    /**
     * 片头、片尾时长以秒计，播放位置和总时长以毫秒计。
     * 播放位置进入片尾（离结尾不到片尾时长）时返回 true，表示该播下一集。
     */
    public static boolean judgeIsPlayNext(Context context, int videoHeadTime, int videoTailTime, int curPosition, long duration) {
        // A tail of zero or less, or an unknown duration of zero or less, never triggers the next
        // episode. For example, a tail of 90 s and a duration of 1800000 give a threshold of
        // 1710000, so curPosition 1710000 returns true. The 1000L keeps the multiplication in long
        // arithmetic.
        if (videoTailTime <= 0 || duration <= 0) {
            return false;
        }
        return curPosition >= duration - videoTailTime * 1000L;
    }

    /**
     * 续播位置：先按 getSeekPos(Context,int,long) 取记录的位置（太靠近结尾时从 0 开始）；
     * 开启跳过片头片尾时，落在片尾里的位置从头开始，落在片头里的位置跳到片头结束处。
     */
    public static int getSeekPos(Context context, int videoHeadTime, int videoTailTime, int playTime, long duration) {
        // Example with duration 1800000, a 60 s head, a 90 s tail and the setting on. A stored
        // 30000 resumes at 60000. A stored 1750000 passes the first check, falls in the tail and
        // becomes 0, then moves to the head end, 60000.
        int seekPos = getSeekPos(context, playTime, duration);
        if (judgeIsJumpVodHeadAndTail(context)) {
            if (videoTailTime > 0 && seekPos >= duration - videoTailTime * 1000L) {
                seekPos = 0;
            }
            long headEnd = videoHeadTime * 1000L;
            // The headEnd < duration check keeps a head longer than the video from seeking past
            // its end.
            if (seekPos < headEnd && headEnd < duration) {
                seekPos = (int) headEnd;
            }
        }
        return seekPos;
    }

}
