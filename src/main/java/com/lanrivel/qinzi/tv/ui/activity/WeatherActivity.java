/*
 * Shows a TV screen of seven weather cards in an auto-scrolling pager, and requests a forecast for
 * a city passed in the launching intent. onCreate builds the cards first (initData), then finds
 * the pager (initView) and wires the adapter onto it (initAdapter). Only after that does it read
 * the intent and send the request, so every view exists before a callback touches it. A card
 * gaining focus pauses auto-scroll and losing focus restarts it, and the lifecycle methods start,
 * pause and release the same pager. Half a second after creation, the pager's current page takes
 * focus.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.WeatherDate;
import com.lanrivel.qinzi.tv.bean.WeatherEntity;
import com.lanrivel.qinzi.tv.bean.WeatherInfo;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.mvp.contract.WeatherContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WeatherPresenter;
import com.lanrivel.qinzi.tv.utils.DateUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.utils.WeatherRequestUtils;
import com.lanrivel.qinzi.tv.utils.WeatherUtil;
import com.lanrivel.qinzi.tv.view.AutoScrollerViewPager;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.view.DrawCornerView;
import com.open.tvwidget.view.ReflectItemView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WeatherActivity extends BaseActivity<WeatherContract.WeatherPresenter> implements View.OnFocusChangeListener, WeatherContract.WeatherView {

    private ViewPager viewPager;
    private List<View> views = new ArrayList<View>();
    private MyAdapter myAdapter;
    private EffectNoDrawBridge effectNoDrawBridge;
    private View mCurrentItemView;
    private DrawCornerView weather_item_bg;
    private TextView weather_item_date,weather_item_week,weather_item_sunny;
    private List<WeatherDate> weatherDates = new ArrayList<>();
    private static String Url = "http://wthrcdn.etouch.cn/WeatherApi?city=%E5%8C%97%E4%BA%AC";
    private static String weatherUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=10&showlocaltime=no&mca=no&fx=yes&tp=1&key=YOUR_API_KEY";

    private ReflectItemView reflectItemView;
    private View main_up_view_rectangle;
    private AutoScrollerViewPager pager;
    private double longitude;
    private double latitude;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        initData();
        initView();
        initAdapter();
        getData();
        // The delay gives the pager time to report a primary page through setPrimaryItem; before
        // that, getPrimaryItem returns null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstFocus();
            }
        }, 500);
    }

    private void getData() {
        // Missing coordinates default to 0 and are only stored; cityName alone drives the request,
        // and a null cityName means no request is sent.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        cityName = getIntent().getStringExtra("cityName");

        requestWeather(cityName);
    }

    public void requestWeather(String cityName) {
        if (cityName != null) {
            WeatherRequestUtils.sendHttpRequest(cityName, new WeatherRequestUtils.HttpCallbackListener() {
                @Override
                public void onFinish(final String response) {
                    // runOnUiThread runs the parsing and the weatherDates update on the UI thread,
                    // whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response containing the substring "error" anywhere is dropped
                            // without parsing.
                            if (!response.contains("error")) {
                                // getBytes uses the platform default charset, UTF-8 on Android, to
                                // turn the text back into a stream for WeatherUtil.
                                InputStream inputs = new ByteArrayInputStream(response.getBytes());
                                WeatherInfo weatherInfo = WeatherUtil.handleWeatherResponse(inputs);
                                if (weatherInfo != null) {
                                    String Temperature = weatherInfo.getTemperature();
                                    String worth = weatherInfo.getQuality();
                                    String date = weatherInfo.getDate_1();

                                    if (date != null && !date.equals("")) {
                                        Log.e("WeatherActivit", date + "  " + weatherInfo.getHigh_1());
                                    }



                                    // Replaces the whole list reference rather than merging into
                                    // it.
                                    weatherDates = weatherInfo.getWeatherDates();



                                }
                            }
                        }
                    });

                }

                @Override
                public void onError(Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

        }


    }


    /**
     * Serializes a one-entry map with a single "city" key to JSON and wraps that JSON text in a
     * body labelled as form-urlencoded UTF-8.
     */
    private RequestBody getWeatherRequestBody() {
        Gson gson = new Gson();

        Map<String, String> map = new HashMap<>();
        map.put("city", "CHSH000000");

        String strEntity = gson.toJson(map);

        Log.e("WeatherActivity", "wwwwww" + strEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), strEntity);
        return body;
    }

    /**
     * 字典序排序String数组
     *
     * @param map
     */
    public static Map<String, String> sortString(Map<String, String> map) {
        // The result is a LinkedHashMap so the sorted key order survives iteration; null or empty
        // input returns an empty map.
        Map<String, String> mapResult = new LinkedHashMap<String, String>();
        if (map == null || map.size() == 0) {
            return mapResult;
        }
        String[] str = new String[map.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            str[i] = entry.getKey();
            i++;
        }
        // Keys are ordered by a Collator for Locale.CHINESE, which follows that locale's collation
        // rules rather than raw UTF-16 code units.
        Arrays.sort(str, Collator.getInstance(java.util.Locale.CHINESE));
        /* 排序结束 */
        if (str == null || str.length == 0) {
            return mapResult;
        }
        for (int j = 0; j < str.length; j++) {
            // Entries whose value contains a CJK ideograph are dropped, while null or empty values
            // pass. For example, {b:"x", a:"北"} yields {b:"x"}.
            if (!isChineseChar(map.get(str[j]))) { // 过滤掉中文字符参数
                mapResult.put(str[j], map.get(str[j]));
            }
        }
        return mapResult;
    }


    /**
     * 判断字符串是否包含中文
     *
     * @param str
     * @return true 包含中文字符 false 不包含中文字符
     */
    public static boolean isChineseChar(String str) {
        boolean temp = false;
        try {
            if (null != str && !"".equals(str)) {
                // Matcher.find returns true on the first character in U+4E00 to U+9FA5; null and
                // empty strings skip the check and give false.
                Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
                Matcher m = p.matcher(str);
                if (m.find())
                    temp = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    private void initAdapter() {
        View view = View.inflate(this, R.layout.viewpager_item, null);
        // Inflates the pager host layout and hands it and its inner ViewPager to
        // AutoScrollerViewPager, with seven pages and a 5000 ms auto-play delay.
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.viewpager_group));
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
        pager.initlayout(view);
        pager.setViewPager(mViewPager);
        pager.setDataSize(7);
        pager.setDelayedTime(5000);
        pager.setAutoPlay(true);
        myAdapter = new MyAdapter();
        pager.setAdapter(myAdapter);
        viewPager = pager.getViewPager();
        // instantiateItem maps positions by modulo 7, so starting at 703 shows card 703 % 7 = 3,
        // the fourth card.
        viewPager.setCurrentItem(703);
    }


    private void initView() {
        pager = (AutoScrollerViewPager) findViewById(R.id.autoScrollerViewpager);
        main_up_view_rectangle = findViewById(R.id.main_up_view_rectangle);
    }

    private void initData() {
        // The weather_item_* fields are reassigned on each pass, so afterwards they refer to the
        // last card only.
        for (int i = 0; i < 7; i++) {
            View view = View.inflate(getApplicationContext(), R.layout.view_weather, null);
            FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.weather_item_viewgroup));
            weather_item_bg = (DrawCornerView) view.findViewById(R.id.weather_item_bg);
            weather_item_date = (TextView) view.findViewById(R.id.weather_item_date);
            weather_item_week = (TextView) view.findViewById(R.id.weather_item_week);
            weather_item_sunny = (TextView) view.findViewById(R.id.weather_item_sunny);
            // Each card's weekday comes from today's weekday index plus i, passed through
            // DateUtils.getWeek. Every card gets today's date and the same fixed sky text.
            weather_item_week.setText("星期"+ DateUtils.getWeek(DateUtils.getWeek(new Date(System.currentTimeMillis())) + i));
            weather_item_date.setText(DateUtils.getDay(System.currentTimeMillis()));
            weather_item_sunny.setText("晴空万里");


            // All seven cards share this activity as their focus listener, which is what pauses
            // and restarts the pager.
            view.setOnFocusChangeListener(this);
            views.add(view);
        }
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        // While a card holds focus, auto-scroll is paused so the focused page stays put; the next
        // focus loss restarts it.
        if (b) {
            pager.pause();
            Utils.setBorderWidth(v, true);
        } else {
            pager.start();
            Utils.setBorderWidth(v, false);
        }

    }

    /**
     * 作用：设置activity启动后某个控件获取焦点
     */
    private void setFirstFocus() {
        if (myAdapter != null) {
            if (myAdapter.getCount() > 0 && myAdapter != null) {
                // The page last reported by setPrimaryItem takes focus, and the highlight
                // rectangle is then shown.
                View view = myAdapter.getPrimaryItem();
                view.requestFocusFromTouch();
                main_up_view_rectangle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        setLoadingText(msg);
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String msg) {
        errorAlert(msg, true);
    }

    @Override
    public void onSuccess(WeatherEntity weather) {
        // Only logs the status and the hourly count; getHourly must be non-null once weather is.
        if (weather != null) {
            Log.e("WeatherActivity", weather.getStatus() + "getHourly:"+weather.getHourly().size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll follows the lifecycle: it runs while resumed, pauses in onPause and has its
        // handler released in onDestroy.
        pager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pager.releaseHandler();
    }

    /**
     * Maps any pager position onto the seven prebuilt card views by modulo, reusing the same View
     * objects instead of inflating new ones.
     */
    public class MyAdapter extends AutoScrollerViewPager.WeatherPagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int current = position % views.size();
            if (current < 0) {
                current = views.size();
            }
            View view = views.get(current);
            // A card may still be attached to another page slot. It is detached first because a
            // View can have only one parent, and addView would throw IllegalStateException
            // otherwise.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            // Remembers the page the pager treats as current; setFirstFocus reads it through
            // getPrimaryItem.
            mCurrentItemView = (View) object;

        }

        public View getPrimaryItem() {
            return mCurrentItemView;
        }


    }

    @Override
    protected WeatherContract.WeatherPresenter onCreatePresenter() {
        return new WeatherPresenter(this);
    }
}
