/*
 * Shows a TV screen of six focusable movie tiles, each filled from one "show" slot of a single
 * sub-column home request made with the column id passed in the launching intent. When the
 * presenter delivers the response, each slot's first item supplies its tile's title, play count
 * and score, and also a wide image URL and a chosen video URL kept in per-slot fields. Moving
 * focus between tiles swaps the shared wide image and enlarges the focused tile through the
 * MainUpView effect bridge. Clicking a tile opens MoviesDetailsActivity with that slot's first
 * item id. Loading and error dialogs come from BaseActivity, and the error dialog's retry repeats
 * the same request.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ShowBean;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.bean.VideosBean;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.mvp.contract.ChildMovieContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ChildMoviePresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RoundImageView3;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;
import java.util.List;

public class ChildMovieActivity extends BaseActivity<ChildMovieContract.ChildMoviePresenter> implements ChildMovieContract.ChildMovieView, View.OnFocusChangeListener, View.OnClickListener {
    private EffectNoDrawBridge effectNoDrawBridge;
    private MainUpView mainUpView;
    private BubbleIconLayout bubbleIconLayout;
    private ProgressBar signal_progress;
    private ReflectItemView child_item1;
    private ReflectItemView child_item2;
    private ReflectItemView child_item3;
    private ReflectItemView child_item4;
    private ReflectItemView child_item5;
    private ReflectItemView child_item6;
    private TextView child_item1_title;
    private TextView child_item2_title;
    private TextView child_item3_title;
    private TextView child_item4_title;
    private TextView child_item5_title;
    private TextView child_item6_title;
    private RoundImageView3 child_movie_lengthImage;
    /**
     * The six tiles in screen order, filled by initView; setDiffenertSize walks this list after
     * each response, so all six must be added before onSucessGetHomeData can run.
     */
    List<ReflectItemView> child_items = new ArrayList<>();
    private String path;
    private boolean isCanPlay = true;
    /**
     * Index 0 to 5 of the tile whose focus last changed, set whether it gained or lost focus.
     */
    private int msgs = 0;
    private String columnsId;
    private String id;
    /**
     * Wide image URL per tile, written by loadSixData; while one stays null or empty, focusing
     * that tile leaves the shared image unchanged.
     */
    private String lengthImg0;
    private String lengthImg1;
    private String lengthImg2;
    private String lengthImg3;
    private String lengthImg4;
    private String lengthImg5;
    /**
     * Each message delivered here starts a fresh PlayerTask on the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new PlayerTask().execute();
        }
    };
    /**
     * Video URL chosen per tile by loadSixData, preferring the high-quality URL, then HD, then SD.
     */
    private String show0sdurl;
    private String show1sdurl;
    private String show2sdurl;
    private String show3sdurl;
    private String show4sdurl;
    private String show5sdurl;
    /**
     * Raw response slot per tile, kept so onClick can read the first item's id; stays null when
     * the response had no such slot.
     */
    private ShowBean show0;
    private ShowBean show1;
    private ShowBean show2;
    private ShowBean show3;
    private ShowBean show4;
    private ShowBean show5;

    public void next(View view) {
        signal_progress.setVisibility(View.VISIBLE);
        new PlayerTask().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_movie);
        initView();
        initListener();
        requestData();
        // The 500 ms delay lets the layout settle before the first tile takes focus, which also
        // fires onFocusChange for it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                child_item1.requestFocus();
            }
        }, 500);
    }

    @Override
    protected ChildMovieContract.ChildMoviePresenter onCreatePresenter() {
        return new ChildMoviePresenter(this);
    }

    /**
     * Every view lookup assumes activity_child_movie holds these ids; a missing id would leave a
     * null field that later calls dereference.
     */
    private void initView() {
        bubbleIconLayout = (BubbleIconLayout) findViewById(R.id.bubbleIconLayout);
        signal_progress = (ProgressBar) findViewById(R.id.signal_progress);
        child_item1 = (ReflectItemView) findViewById(R.id.child_item1);
        child_item2 = (ReflectItemView) findViewById(R.id.child_item2);
        child_item3 = (ReflectItemView) findViewById(R.id.child_item3);
        child_item4 = (ReflectItemView) findViewById(R.id.child_item4);
        child_item5 = (ReflectItemView) findViewById(R.id.child_item5);
        child_item6 = (ReflectItemView) findViewById(R.id.child_item6);
        child_item1_title = (TextView) findViewById(R.id.child_item1_title);
        child_item2_title = (TextView) findViewById(R.id.child_item2_title);
        child_item3_title = (TextView) findViewById(R.id.child_item3_title);
        child_item4_title = (TextView) findViewById(R.id.child_item4_title);
        child_item5_title = (TextView) findViewById(R.id.child_item5_title);
        child_item6_title = (TextView) findViewById(R.id.child_item6_title);
        child_movie_lengthImage = (RoundImageView3) findViewById(R.id.child_movie_lengthImage);
        child_items.add(child_item1);
        child_items.add(child_item2);
        child_items.add(child_item3);
        child_items.add(child_item4);
        child_items.add(child_item5);
        child_items.add(child_item6);
        mainUpView = (MainUpView) findViewById(R.id.child_movie_main_up_view);
        // The bridge is set and then read back with a cast, so effectNoDrawBridge is the same
        // instance mainUpView draws with.
        mainUpView.setEffectBridge(new EffectNoDrawBridge());
        effectNoDrawBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
    }

    private void initListener() {
        child_item1.setOnFocusChangeListener(this);
        child_item2.setOnFocusChangeListener(this);
        child_item3.setOnFocusChangeListener(this);
        child_item4.setOnFocusChangeListener(this);
        child_item5.setOnFocusChangeListener(this);
        child_item6.setOnFocusChangeListener(this);
        child_item1.setOnClickListener(this);
        child_item2.setOnClickListener(this);
        child_item3.setOnClickListener(this);
        child_item4.setOnClickListener(this);
        child_item5.setOnClickListener(this);
        child_item6.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Message message = handler.obtainMessage();
        switch (v.getId()) {
            case R.id.child_item1:
                message.what = 0;
                msgs = 0;
                if (!TextUtils.isEmpty(lengthImg0)) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImg0, child_movie_lengthImage, null);
                }
                break;
            case R.id.child_item2:
                message.what = 1;
                msgs = 1;
                if (!TextUtils.isEmpty(lengthImg1)) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImg1, child_movie_lengthImage, null);
                }
                break;
            case R.id.child_item3:
                message.what = 2;
                msgs = 2;
                if (!TextUtils.isEmpty(lengthImg2)) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImg2, child_movie_lengthImage, null);
                }
                break;
            case R.id.child_item4:
                message.what = 3;
                msgs = 3;
                if (!TextUtils.isEmpty(lengthImg3)) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImg3, child_movie_lengthImage, null);
                }
                break;
            case R.id.child_item5:
                message.what = 4;
                msgs = 4;
                if (!TextUtils.isEmpty(lengthImg4)) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImg4, child_movie_lengthImage, null);
                }
                break;
            case R.id.child_item6:
                message.what = 5;
                msgs = 5;
                if (!TextUtils.isEmpty(lengthImg5)) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImg5, child_movie_lengthImage, null);
                }
                break;
            default:
                break;
        }
        // The focused tile gets the highlighted background and is scaled up; on loss its
        // background returns to the unselected drawable and setUnFocusView undoes the scaling.
        if (hasFocus) {
            playKeySound(1);
            v.setBackgroundResource(R.drawable.ding);
            effectNoDrawBridge.setVisibleWidget(false);
            // A scale of 1.26 draws the focused tile 26 percent larger than its laid-out size.
            mainUpView.setFocusView(v, 1.26f);
            //给焦点设置显示层级
            v.bringToFront();
            ((ViewGroup) v.getParent()).updateViewLayout(v, v.getLayoutParams());
        } else {
            releaseKeySound();
            v.setBackgroundResource(R.drawable.child_movie_no_select);
            mainUpView.setUnFocusView(v);
            effectNoDrawBridge.setVisibleWidget(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MoviesDetailsActivity.class);
        Message message = handler.obtainMessage();
        // Reset first so that a tile with no data cannot reuse the id from an earlier click. For
        // example, clicking the third tile before the response arrives leaves show2 null, so id
        // stays null and nothing starts.
        id = null;
        switch (v.getId()) {
            case R.id.child_item1:
                if (show0 != null && show0.getData() != null && !show0.getData().isEmpty()) {
                    id = show0.getData().get(0).getId();
                    intent.putExtra("id", id);
                }
                break;
            case R.id.child_item2:
                if (show1 != null && show1.getData() != null && !show1.getData().isEmpty()) {
                    id = show1.getData().get(0).getId();
                    intent.putExtra("id", id);
                }
                break;
            case R.id.child_item3:
                if (show2 != null && show2.getData() != null && !show2.getData().isEmpty()) {
                    id = show2.getData().get(0).getId();
                    intent.putExtra("id", id);
                }
                break;
            case R.id.child_item4:
                if (show3 != null && show3.getData() != null && !show3.getData().isEmpty()) {
                    id = show3.getData().get(0).getId();
                    intent.putExtra("id", id);
                }
                break;
            case R.id.child_item5:
                if (show4 != null && show4.getData() != null && !show4.getData().isEmpty()) {
                    id = show4.getData().get(0).getId();
                    intent.putExtra("id", id);
                }
                break;
            case R.id.child_item6:
                if (show5 != null && show5.getData() != null && !show5.getData().isEmpty()) {
                    id = show5.getData().get(0).getId();
                    intent.putExtra("id", id);
                }
                break;
            default:
                break;
        }
        if (id != null) {
            // The extra tells the detail screen it was opened from this screen.
            intent.putExtra("isChildMovie", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
        }
    }

    //控制字体大小
    private void setDiffenertSize(List<ReflectItemView> child_item) {
        for (int j = 0; j < child_item.size(); j++) {
            LinearLayout relativeLayout = (LinearLayout) child_item.get(j).getChildAt(0);
            // Index 2 styles all but the last two characters and index 3 all but the last one. For
            // example, "1234观看" (length 6) spans 0 to 4, which colours "1234", and "9.5分" (length
            // 4) spans 0 to 3, which colours "9.5". Any later index is set back as plain text.
            for (int i = 2; i < relativeLayout.getChildCount(); i++) {
                String trim = ((TextView) relativeLayout.getChildAt(i)).getText().toString().trim();
                // An empty or blank text is skipped, so placeholder text set by the layout is left
                // as it is.
                if (trim == null || trim.length() <= 0) {
                    continue;
                }
                SpannableString styledText = new SpannableString(trim);
                if (i == 2) {
                    styledText.setSpan(new TextAppearanceSpan(this, R.style.yellow_color_text), 0, styledText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (i == 3) {
                    styledText.setSpan(new TextAppearanceSpan(this, R.style.yellow_color_text), 0, styledText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) relativeLayout.getChildAt(i)).setText(styledText, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Without a "ColumnsId" extra, no request is sent and the tiles keep their layout content.
     */
    private void requestData() {
        if (getIntent().getStringExtra("ColumnsId") != null) {
            columnsId = getIntent().getStringExtra("ColumnsId");
        }
        if (columnsId != null) {
            // The same arguments are sent again by the retry button in showError, so both calls
            // must be changed together.
            mPresenter.queryLearningGuidance(RequestBodyUtils.getSubColumnsHomeRequestBody(columnsId, "0", "0", "1", "6"));
        }
    }

    @Override
    public void onSuccessGetData(int type, String vodEntity) {

    }

    @Override
    public void onErrorGetData(int type, String msg) {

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
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnsId != null) {
                    mPresenter.queryLearningGuidance(RequestBodyUtils.getSubColumnsHomeRequestBody(columnsId, "0", "0", "1", "6"));
                }
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);
    }

    /**
     * Only the slot's first item is used. Its wide image and video URL are stored only when it has
     * at least one video, while title, play count and score are set whatever the video list holds.
     */
    private void loadSixData(ShowBean show, final int i, TextView child_item_title, TextView child_item_watch, TextView child_item_grade) {
        if (show.getData() != null && show.getData().size() > 0) {
            ShowBean.DataBean data = show.getData().get(0);
            if (data != null) {
                String title = data.getName();
                String watch = data.getPlayNum();
                String grade = data.getScores();
                String lengthImgUrl = data.getBreadthImg();
                List<VideosBean> list = data.getVideos();
                if (list != null && list.size() > 0) {
                    String videoUrl = list.get(0).getHqUrl();
                    // Falls back one level at a time. For example, an empty high-quality URL and a
                    // non-empty HD URL give the HD URL; if all three are empty, the SD value is
                    // kept as it is.
                    if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
                        videoUrl = list.get(0).getHdUrl();
                    }
                    if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
                        videoUrl = list.get(0).getSdUrl();
                    }
                    switch (i) {
                        // The first tile's image is loaded at once, because that tile may already
                        // hold focus from onCreate before the data arrived, and its focus handler
                        // would then have found no URL.
                        case 0:
                            show0sdurl = videoUrl;
                            lengthImg0 = lengthImgUrl;
                            if (!TextUtils.isEmpty(lengthImgUrl)) {
                                GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, lengthImgUrl, child_movie_lengthImage, null);
                            }
                            break;
                        case 1:
                            show1sdurl = videoUrl;
                            lengthImg1 = lengthImgUrl;
                            break;
                        case 2:
                            show2sdurl = videoUrl;
                            lengthImg2 = lengthImgUrl;
                            break;
                        case 3:
                            show3sdurl = videoUrl;
                            lengthImg3 = lengthImgUrl;
                            break;
                        case 4:
                            show4sdurl = videoUrl;
                            lengthImg4 = lengthImgUrl;
                            break;
                        case 5:
                            show5sdurl = videoUrl;
                            lengthImg5 = lengthImgUrl;
                            break;
                        default:
                            break;
                    }
                }
                // An empty field leaves the view's current text. The suffixes appended here are
                // the trailing characters that setDiffenertSize leaves unstyled.
                if (!TextUtils.isEmpty(title)) {
                    child_item_title.setText(title);
                }
                if (!TextUtils.isEmpty(watch)) {
                    child_item_watch.setText(watch + "观看");
                }
                if (!TextUtils.isEmpty(grade)) {
                    child_item_grade.setText(grade + "分");
                }
            }
        }
    }

    @Override
    public void onSucessGetHomeData(SubColumnsEntitty data) {
        if (data != null) {
            if (data.getData() != null) {
                SubColumnsEntitty.DataBeanXX dataBeanXX = data.getData();
                if (dataBeanXX.getShow0() != null) {
                    show0 = dataBeanXX.getShow0();
                    loadSixData(dataBeanXX.getShow0(), 0, child_item1_title, (TextView) findViewById(R.id.child_item1_watch), (TextView) findViewById(R.id.child_item1_grade));
                }
                if (dataBeanXX.getShow1() != null) {
                    show1 = dataBeanXX.getShow1();
                    loadSixData(dataBeanXX.getShow1(), 1, child_item2_title, (TextView) findViewById(R.id.child_item2_watch), (TextView) findViewById(R.id.child_item2_grade));
                }
                if (dataBeanXX.getShow2() != null) {
                    loadSixData(dataBeanXX.getShow2(), 2, child_item3_title, (TextView) findViewById(R.id.child_item3_watch), (TextView) findViewById(R.id.child_item3_grade));
                    show2 = dataBeanXX.getShow2();
                }
                if (dataBeanXX.getShow3() != null) {
                    show3 = dataBeanXX.getShow3();
                    loadSixData(dataBeanXX.getShow3(), 3, child_item4_title, (TextView) findViewById(R.id.child_item4_watch), (TextView) findViewById(R.id.child_item4_grade));
                }
                if (dataBeanXX.getShow4() != null) {
                    show4 = dataBeanXX.getShow4();
                    loadSixData(dataBeanXX.getShow4(), 4, child_item5_title, (TextView) findViewById(R.id.child_item5_watch), (TextView) findViewById(R.id.child_item5_grade));
                }
                if (dataBeanXX.getShow5() != null) {
                    loadSixData(dataBeanXX.getShow5(), 5, child_item6_title, (TextView) findViewById(R.id.child_item6_watch), (TextView) findViewById(R.id.child_item6_grade));
                    show5 = dataBeanXX.getShow5();
                }
            }
        }
        // Runs even when the response or its data is null, re-styling whatever text the tiles
        // currently hold.
        setDiffenertSize(child_items);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bubble layout is made visible on resume and hidden on pause, so it shows only while
        // this screen is in the foreground.
        bubbleIconLayout.setIsVisible(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bubbleIconLayout.setIsVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with RESULT_OK. The returned URI is queried and its first
        // row is read by column position 0 to 3, so the provider's column order decides which
        // value lands in each variable.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String number = cursor.getString(0);
            // Only the path is kept in a field; number, size and name are just logged.
            path = cursor.getString(1);
            String size = cursor.getString(2);
            String name = cursor.getString(3);
            cursor.close();
            Utils.s_log("-----", "number=" + number);
            Utils.s_log("-----", "v_path=" + path);
            Utils.s_log("-----", "v_size=" + size);
            Utils.s_log("-----", "v_name=" + name);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the custom enter animation replaces the default
        // transition when this screen closes.
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }

    private class PlayerTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String ss) {
            super.onPostExecute(ss);
        }
    }
}
