/*
 * This activity runs the TV home screen. On creation it binds views, builds three poster rows and
 * a seven-slot column row, and asks the presenter for home data, the promotion banner, exit
 * recommendations and a version check. Presenter callbacks fill the adapters and column logos,
 * while the focus and selection callbacks move a focus frame and scroll the page so the focused
 * item sits near the vertical centre. The promotion cover is downloaded on a worker thread, handed
 * through a static Handler and saved as a JPEG under the cache path, so the next launch can show
 * it from disk. A location client supplies the city for the weather line, which is refreshed when
 * the minute reads 00, and Back opens an exit dialog whose confirm path ends the process.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dangbei.update.Update;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.HomePageAdapter;
import com.lanrivel.qinzi.tv.adapter.Learning_Small_Adapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.HomePagerEntity;
import com.lanrivel.qinzi.tv.bean.HomeSubColumnsBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.User;
import com.lanrivel.qinzi.tv.bean.WeatherInfo;
import com.lanrivel.qinzi.tv.utils.LocationUtils;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.common.permission.PermissionsCheckerUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.IsRecommendOutDialog;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.listener.MyBDLocationListener;
import com.lanrivel.qinzi.tv.mvp.contract.HomePageContract;
import com.lanrivel.qinzi.tv.mvp.presenter.HomePagePresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.utils.WeatherRequestUtils;
import com.lanrivel.qinzi.tv.utils.WeatherUtil;
import com.lanrivel.qinzi.tv.view.RoundImageView3;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view and as the listener for clicks, focus changes, row selection and
 * the exit dialog, so most behaviour arrives through the callbacks below.
 */
public class HomePageActivity extends BaseActivity<HomePageContract.HomePagePresenter> implements HomePageContract.HomePageView,
        View.OnClickListener, View.OnFocusChangeListener, RecyclerViewTV.OnItemListener, IsRecommendOutDialog.IsOutListener {
    /**
     * Passed to the permission check for the update path, and matched in onActivityResult so the
     * update resumes once write access is granted.
     */
    public static final int UPDATE_PEMISSION_REQUESTCODE = 2;
    @BindView(R.id.home_page_scrollview)
    ScrollView home_page_scrollview;
    @BindView(R.id.homepage_round_iv)
    RoundImageView3 home_vipImg;
    @BindView(R.id.home_column_class_rv)
    RecyclerViewTV home_column_class_rv;
    @BindView(R.id.child_camera_round_iv)
    RoundImageView3 child_camera_round_iv;
    @BindView(R.id.parent_activity_round_iv)
    RoundImageView3 parent_activity_round_iv;
    @BindView(R.id.guidance_round_iv)
    RoundImageView3 guidance_round_iv;
    @BindView(R.id.guidance_broder_iv)
    ImageView guidance_broder_iv;
    @BindView(R.id.child_camera_broder_iv)
    ImageView child_camera_broder_iv;
    @BindView(R.id.parent_activity_broder_iv)
    ImageView parent_activity_broder_iv;
    @BindView(R.id.homepage_broder_iv)
    ImageView homepage_broder_iv;
    @BindView(R.id.homepage_learning_guidance_corner_iv)
    ImageView homepage_learning_guidance_corner_iv;
    @BindView(R.id.homepage_child_camera_corner_iv)
    ImageView homepage_child_camera_corner_iv;
    @BindView(R.id.homepage_parent_activity_corner_iv)
    ImageView homepage_parent_activity_corner_iv;

    @BindView(R.id.hot_animator_rl)
    RelativeLayout hot_animator_rl;
    /**
     * The HomePageAdapter instances hold the row data. The views receive them only wrapped in
     * GeneralAdapter, which is why data changes are notified on these inner adapters.
     */
    private HomePageAdapter adapter_animation, adapter_movie, adapter_activity;
    private GeneralAdapter generalAdapter_animation, generalAdapter_movie, small_generalAdapter, generalAdapter_activity;
    private Learning_Small_Adapter small_adapter;
    private RecyclerViewTV homepage_item_recyleview, homepage_item2_recyleview, homepage_activity_recyleview;
    private ReflectItemView homepage_surfaceview_riv, homepage_learning_guidance, homepage_parent_activity, inclue_title_ri_time, homepage_child_camera;
    private TextView inclue_title_tv_time;
    private TextView inclue_title_tv_name, tv_time, pre_tv, homepage_activity_tv;
    private TextView homepage_item_tv, homepage_item2_tv;
    /**
     * Built in initData with ten and five generated titles and captured by the adapters in
     * initAdapter. The movie and activity adapters receive the same mData2 list object.
     */
    private ArrayList<String> mData, mData2;
    private int screenHeight;
    private View view;
    /**
     * Static and set in onCreate to the cache directory path. Both getVipImg and saveFile join it
     * to mFileName by plain string concatenation, so reading and writing use the same file path.
     */
    private static String ALBUM_PATH;
    /**
     * Written by connectNet on one worker thread and read by saveFileRunnable on another. The
     * handler message sent after decoding ensures the save starts only after the decode has
     * finished.
     */
    private static Bitmap mBitmap;
    private Animation animation;
    private BlurLayout blurLayout;
    /**
     * initColumnLogo fills ColumnId0 to ColumnId2 from the first three sub-columns, and onClick
     * reads ColumnId0 and ColumnId1 before opening the related screens.
     */
    private String ColumnName = "";
    private String ColumnId0 = "";
    private String ColumnId1 = "";
    private String ColumnId2 = "";
    private String ColumnId3 = "";
    private String ColumnId4 = "";
    private String ColumnId5 = "";
    private String ColumnId6 = "";
    private String ColumnId7 = "";
    private String ColumnId8 = "";
    private String ColumnId9 = "";
    /**
     * Holds the sub-columns from the last home response that had any. onClick uses its size to
     * check that the matching column exists.
     */
    private List<HomeSubColumnsBean> homeSubColumnsBeanList = new ArrayList<>();
    /**
     * Reused buffer for getLocationOnScreen: index 0 is the on-screen x and index 1 is the y of
     * the view measured last.
     */
    private int[] screenLocation = new int[2];
    private List<RelativeLayout> relativeLayouts = new ArrayList<>();
    /**
     * Seven drawable ids for the seven-column row. The three lists after it stay index-aligned:
     * entry k holds the id, logo and corner of the sub-column at position k+3, and column-row slot
     * k opens imageColumns entry k.
     */
    private ArrayList<Integer> images = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> imageCorners = new ArrayList<>();
    private ArrayList<String> imageColumns = new ArrayList<>();
    private Intent intent;
    private boolean isGetSortsData, isUser = false;
    /**
     * topleftItemWidth keeps the x of the last focused top tile, and topleftItemWidth1 with
     * screenLocation1 keep the x and y of the last column-row item. A value of 0 means focus has
     * just arrived from another group, and only then does startScrollCenter scroll.
     */
    private int topleftItemWidth = 0, topleftItemWidth1 = 0, screenLocation1 = 0;
    /**
     * The x of the last selected poster-row item. Focus changes and column-row selection reset it
     * to 0 so the next poster selection counts as a fresh arrival.
     */
    private int leftItemWidth = 0;
    private AppMessage appMsg;
    private UpdateDialog updateDialog;
    private Bitmap bitmap = null;
    private static final String mFileName = "vipimg.jpg";
    /**
     * Cover image URL from the active promotion. connectNet downloads from it.
     */
    private String VipImgs;
    /**
     * Downloads VipImgs, decodes it into the static mBitmap and closes the stream in finally even
     * if decoding throws. Any exception, such as a timeout, is printed, and the handler is then
     * not signalled, so nothing is saved.
     */
    private Runnable connectNet = new Runnable() {// 创建子线程任务

        @Override
        public void run() {
            try {
                InputStream imageStream = getImageStream(VipImgs);
                try {
                    mBitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
                // Sent only after the stream is closed. The handler then starts the save on a
                // further thread.
                connectHanlder.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private FullyGridLayoutManager fullyMovieGridmanager, fullyAnimationGridmanager, fullyActivityGridmanager;
    /**
     * Static so the static handler can start it. It writes mBitmap under mFileName, and an
     * IOException from the write is printed and dropped.
     */
    private static Runnable saveFileRunnable = new Runnable() {// 创建图片保存子线程

        @Override
        public void run() {
            try {
                saveFile(mBitmap, mFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * handleMessage ignores the message content and starts saveFileRunnable on a new thread, which
     * keeps JPEG compression and the disk write off the handler's thread.
     */
    private static Handler connectHanlder = new Handler() {// 图片下载完成后启动保存线程

        @Override
        public void handleMessage(Message msg) {
            new Thread(saveFileRunnable).start();
        }
    };
    private EffectNoDrawBridge effectNoDrawBridge;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    /**
     * The last selected row item, set in onItemSelected. onItemPreSelected reads it to reset that
     * item's title.
     */
    private View oldView;
    private FullyGridLayoutManager smallManager;
    private IsRecommendOutDialog isOutDialog;
    private HomePagerEntity homePagerEntity;
    private ActivePromotionEntitty.DataBean.ActivePromotionBean activePromotionBean;

    /**
     * Order matters here. ALBUM_PATH must be set before initData reads it in getVipImg. initview
     * must bind views before listeners and adapters use them. initData must build the lists before
     * initAdapter captures them. initAdapter must create the wrappers before the four row setup
     * methods attach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        ALBUM_PATH = getCacheDir().getAbsolutePath();


        screenHeight = Utils.getScreenHeight(this);//屏幕的高度

        // If the permissions are already granted, location starts at once. Otherwise
        // onActivityResult starts it on request code 0 with result code 0.
        requestLocationPermission();

        initview();//初始化view
        // Posted so the scroll to the top runs after the first layout pass, when the ScrollView
        // has measured its children.
        home_page_scrollview.post(new Runnable() {
            @Override
            public void run() {
                home_page_scrollview.smoothScrollTo(0, 0);
            }
        });

        initTime(this, tv_time);//查询时间

        initRequestHomeData();

        initData();//初始化初始化数据

        // The member tile is the default target for the delayed focus request at the end of
        // onCreate. Later clicks overwrite this field.
        view = homepage_surfaceview_riv;

        initAdapter();//初始化adapter

        initListener();//初始化监听

        smallAdapter();//设置少儿幼教数据

        animationAdapter();//动漫热播推荐

        movieAdapter();//设置影视热播重复点

        activityAdapter();//亲子活动

        checkToUpdate();//检查更新

        queryExitRecommend();//查询退出推荐

        // After half a second, the remembered view requests focus and the user-name title becomes
        // clickable and focusable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.requestFocusFromTouch();
                    inclue_title_tv_name.setClickable(true);
                    inclue_title_tv_name.setFocusable(true);
                }
            }
        }, 500);
    }

    private void queryExitRecommend() {
        mPresenter.queryExitRecommendContentData();
    }

    /**
     * When the channel code matches the literal checked here, the update goes through the store
     * SDK after a storage permission check. Any other channel asks the presenter for the newest
     * version, and the result arrives in onGetNewVersion.
     */
    private void checkToUpdate() {
        if ("dangbei".equals(MyConfigConstant.CHANNELCODE)) {
            requestUpdatePermission();//如果是当贝市场进行更新
        } else
            mPresenter.getNewVersion(RequestBodyUtils.getAPKRequestBody());//设置更新
    }

    /**
     * Checks write-storage permission with UPDATE_PEMISSION_REQUESTCODE. If it is not yet granted,
     * onActivityResult calls this method again when that code returns result code 0.
     */
    private void requestUpdatePermission() {
        boolean isThrough = PermissionsCheckerUtil.chechPermission(UPDATE_PEMISSION_REQUESTCODE, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (isThrough) {//是否拥有文件的写入权限
            if ("dangbei".equals(MyConfigConstant.CHANNELCODE))
                dangbeiUpdate();
            else
                goToUpdate();
        }
    }

    /**
     * A non-enforced update dialog is dismissed before leaving. An enforced one stays up. This
     * relies on appMsg and isEnforce having been set in onGetNewVersion.
     */
    private void goToUpdate() {
        if (!isEnforce) {
            updateDialog.dismiss();
        }
        jumpToUpdate(appMsg);
    }

    /**
     * Hands the whole update flow to the store SDK's Update object. The update and install
     * callbacks are empty, so this activity does not react to the outcome.
     */
    private void dangbeiUpdate() {
        Utils.s_log("dangbeiUpdate", "dangbeigengxin");
        Update update = new Update(HomePageActivity.this, "YOUR_DANGBEI_APP_KEY");
        update.startUpdate(false);
        update.showLog(true);
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean b) {
            }
        });
        update.setInstallLinsener(new Update.InstallCallback() {
            @Override
            public void installFail() {
            }

            @Override
            public void installSucess() {
            }
        });
    }

    /**
     * 根据城市名字查询Weather
     *
     * @param CityName
     */
    public void requestWeather(String CityName) {
        if (CityName != null) {
            WeatherRequestUtils.sendHttpRequest(CityName, new WeatherRequestUtils.HttpCallbackListener() {
                @Override
                public void onFinish(final String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!response.contains("error")) {

                                WeatherInfo weatherInfo = WeatherUtil.handleWeatherResponse(new ByteArrayInputStream(response.getBytes()));
                                if (weatherInfo != null) {
                                    String temperature = weatherInfo.getTemperature();
                                    String qualityry = weatherInfo.getQuality();

                                    // A missing quality falls back to a default word. For example,
                                    // temperature 12 with an empty quality gives "空气：良  12℃  / ".
                                    if (qualityry == null || TextUtils.isEmpty(qualityry)) {
                                        qualityry = "良";
                                    }
                                    inclue_title_tv_time.setText("空气：" + qualityry + "  " + temperature + "℃ " + " / ");
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * One row of seven columns. Click position k opens the fixed screen of case k and passes
     * imageColumns entry k. If imageColumns has k or fewer entries, the click does nothing. For
     * example, five sub-columns give two entries, so only positions 0 and 1 respond.
     */
    private void smallAdapter() {
        smallManager = new FullyGridLayoutManager(this, 7, 1, false);
        home_column_class_rv.setLayoutManager(smallManager);
        home_column_class_rv.setAdapter(small_generalAdapter);
        home_column_class_rv.setOnItemListener(this);//选中事件
        home_column_class_rv.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                switch (position) {
                    case 0:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, AnimationStarActivity.class);
                        if (imageColumns.size() > 0)
                            gotoActivity(imageColumns.get(0), intent);
                        break;
                    case 1:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, AnimatorMoviesActivity.class);
                        if (imageColumns.size() > 1)
                            gotoActivity(imageColumns.get(1), intent);
                        break;
                    case 2:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, IdolTheaterActivity.class);
                        if (imageColumns.size() > 2)
                            gotoActivity(imageColumns.get(2), intent);
                        break;
                    case 3:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, QualityEducationActivity.class);
                        if (imageColumns.size() > 3)
                            gotoActivity(imageColumns.get(3), intent);
                        break;
                    case 4:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, ChildrenSongDanceActivity.class);
                        if (imageColumns.size() > 4)
                            gotoActivity(imageColumns.get(4), intent);
                        break;
                    case 5:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, EnglishParadiseActivity.class);
                        if (imageColumns.size() > 5)
                            gotoActivity(imageColumns.get(5), intent);
                        break;
                    case 6:
                        intent = new Intent();
                        intent.setClass(HomePageActivity.this, CartoonBookStoryActivity.class);
                        if (imageColumns.size() > 6)
                            gotoActivity(imageColumns.get(6), intent);
                        break;
                }
            }
        });
    }

    /**
     * A five-column, single-row grid. A click opens the details screen with the id of the hot
     * cartoon at the same position. Before data arrives, or when the position is past the list
     * end, the click is ignored.
     */
    private void animationAdapter() {
        fullyAnimationGridmanager = new FullyGridLayoutManager(this, 5, 1, false);
        homepage_item_recyleview.setLayoutManager(fullyAnimationGridmanager);
        homepage_item_recyleview.setAdapter(generalAdapter_animation);
        // Selection offsets of 111 px on both sides for the TV recycler view, the same value used
        // for the other two poster rows.
        homepage_item_recyleview.setSelectedItemOffset(111, 111);
        homepage_item_recyleview.setOnItemListener(this);//选中事件
        homepage_item_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(HomePageActivity.this, MoviesDetailsActivity.class);
                intent.putExtra("isEpisode", "1");
                if (homePagerEntity != null && homePagerEntity.getData() != null && homePagerEntity.getData().getHotCartoon() != null && homePagerEntity.getData().getHotCartoon().size() > 0) {
                    if (position < homePagerEntity.getData().getHotCartoon().size()) {
                        intent.putExtra("id", homePagerEntity.getData().getHotCartoon().get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Same setup as the cartoon row, but clicks read from the hot movie list.
     */
    private void movieAdapter() {
        fullyMovieGridmanager = new FullyGridLayoutManager(this, 5, 1, false);
        homepage_item2_recyleview.setLayoutManager(fullyMovieGridmanager);
        homepage_item2_recyleview.setAdapter(generalAdapter_movie);
        homepage_item2_recyleview.setSelectedItemOffset(111, 111);//设置偏移量
        homepage_item2_recyleview.setOnItemListener(this);//选中事件
        homepage_item2_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(HomePageActivity.this, MoviesDetailsActivity.class);
                intent.putExtra("isEpisode", "1");
                if (homePagerEntity != null && homePagerEntity.getData() != null && homePagerEntity.getData().getHotMovie() != null && homePagerEntity.getData().getHotMovie().size() > 0) {
                    if (position < homePagerEntity.getData().getHotMovie().size()) {
                        intent.putExtra("id", homePagerEntity.getData().getHotMovie().get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Clicks open the activity introduction screen and also need a non-null id on the chosen
     * activity. An item without an id does nothing.
     */
    private void activityAdapter() {
        fullyActivityGridmanager = new FullyGridLayoutManager(this, 5, 1, false);
        homepage_activity_recyleview.setLayoutManager(fullyActivityGridmanager);
        homepage_activity_recyleview.setAdapter(generalAdapter_activity);
        homepage_activity_recyleview.setSelectedItemOffset(111, 111);//设置偏移量
        homepage_activity_recyleview.setOnItemListener(this);//选中事件
        homepage_activity_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                if (homePagerEntity != null && homePagerEntity.getData() != null && homePagerEntity.getData().getActivity() != null && homePagerEntity.getData().getActivity().size() > 0) {
                    if (position < homePagerEntity.getData().getActivity().size()) {
                        Intent intent = new Intent(HomePageActivity.this, ActivityIntroduceActivity.class);
                        if (homePagerEntity.getData().getActivity().get(position).getId() != null) {
                            intent.putExtra("id", homePagerEntity.getData().getActivity().get(position).getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * The movie and activity adapters get flags 1 and 2, while the animation adapter's flag is
     * left unset. All three get setNeedIf(true), and each is then wrapped in a GeneralAdapter for
     * its row.
     */
    private void initAdapter() {
        adapter_animation = new HomePageAdapter(this, mData, homepage_item_recyleview);
        adapter_animation.setNeedIf(true);

        adapter_movie = new HomePageAdapter(this, mData2, homepage_item2_recyleview);
        adapter_movie.setFlag(1);
        adapter_movie.setNeedIf(true);

        adapter_activity = new HomePageAdapter(this, mData2, homepage_activity_recyleview);
        adapter_activity.setFlag(2);
        adapter_activity.setNeedIf(true);

        small_adapter = new Learning_Small_Adapter(this, images);
        small_generalAdapter = new GeneralAdapter(small_adapter);

        generalAdapter_animation = new GeneralAdapter(adapter_animation);
        generalAdapter_movie = new GeneralAdapter(adapter_movie);
        generalAdapter_activity = new GeneralAdapter(adapter_activity);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        homepage_surfaceview_riv.setOnClickListener(this);
        homepage_learning_guidance.setOnClickListener(this);
        homepage_child_camera.setOnClickListener(this);
        homepage_parent_activity.setOnClickListener(this);
        inclue_title_tv_name.setOnClickListener(this);
        inclue_title_ri_time.setOnClickListener(this);

        homepage_surfaceview_riv.setOnFocusChangeListener(this);
        homepage_learning_guidance.setOnFocusChangeListener(this);
        homepage_child_camera.setOnFocusChangeListener(this);
        homepage_parent_activity.setOnFocusChangeListener(this);
        inclue_title_tv_name.setOnFocusChangeListener(this);
    }

    /**
     * 初始化view
     */
    private void initview() {
        updateDialog = new UpdateDialog(this);//更新弹窗
        isOutDialog = new IsRecommendOutDialog(this, this);
        blurLayout = (BlurLayout) findViewById(R.id.blurLayout);


        mainUpView = (MainUpView) findViewById(R.id.hk_tv_main_main_up_view);//获取焦点框

        effectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView.setEffectBridge(effectNoDrawBridge);//设置焦点效果

        // The RecyclerViewBridge is set after the no-draw bridge, and the cast on the next line
        // expects getEffectBridge to return this last one. Row focus effects go through
        // recyclerViewBridge.
        mainUpView.setEffectBridge(new RecyclerViewBridge());//绑定RecyclerViewTV
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();//获取bindview

        homepage_item_tv = (TextView) findViewById(R.id.homepage_item_tv);
        homepage_item2_tv = (TextView) findViewById(R.id.homepage_item2_tv);
        homepage_activity_tv = (TextView) findViewById(R.id.homepage_activity_tv);

        // tv_time is bound to the weather view id and shows the clock through setTime, while
        // inclue_title_tv_time shows the air-quality and temperature text.
        tv_time = (TextView) findViewById(R.id.inclue_title_tv_weather);

        inclue_title_tv_name = (TextView) findViewById(R.id.inclue_title_tv_name);
        inclue_title_ri_time = (ReflectItemView) findViewById(R.id.inclue_title_ri_time);
        inclue_title_tv_time = (TextView) findViewById(R.id.inclue_title_tv_time);

        homepage_surfaceview_riv = (ReflectItemView) findViewById(R.id.homepage_surfaceview_riv);//会员图片
        homepage_learning_guidance = (ReflectItemView) findViewById(R.id.homepage_learning_guidance);//学习指导
        homepage_child_camera = (ReflectItemView) findViewById(R.id.homepage_child_camera);//儿童影院
        homepage_parent_activity = (ReflectItemView) findViewById(R.id.homepage_parent_activity);//亲子活动

        homepage_item_recyleview = (RecyclerViewTV) findViewById(R.id.homepage_item_recyleview);//动漫热播重复点
        homepage_item2_recyleview = (RecyclerViewTV) findViewById(R.id.homepage_item2_recyleview);//影视热播重复点
        homepage_activity_recyleview = (RecyclerViewTV) findViewById(R.id.homepage_activity_recyleview);//亲子活动重复点

        tv_time.setTypeface(Utils.getTypeface(this));//设置天气的字体
    }


    /**
     * Each branch saves the clicked view in view. The member tile passes the promotion bean once
     * it has loaded. The two column tiles open their screens only when the sub-column exists and
     * its id is non-empty, so a click made before home data arrives is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_surfaceview_riv://会员
                view = homepage_surfaceview_riv;
                intent = new Intent();
                intent.setClass(this, MemberOrderActivity.class);
                if(activePromotionBean!=null){
                    intent.putExtra("activePromotionBean",activePromotionBean);
                }
                startActivity(intent);
                break;
            case R.id.homepage_child_camera://儿童影院
                view = homepage_child_camera;
                intent = new Intent();
                intent.setClass(getApplicationContext(), ChildMovieActivity.class);
                if (homeSubColumnsBeanList.size() > 1 && !TextUtils.isEmpty(ColumnId1)) {
                    intent.putExtra("ColumnsId", ColumnId1);
                    startActivity(intent);
                }
                break;
            case R.id.homepage_learning_guidance://学习指导
                view = homepage_learning_guidance;
                intent = new Intent();
                intent.setClass(getApplicationContext(), LearningGuidanceActivity.class);
                if (homeSubColumnsBeanList.size() > 0 && !TextUtils.isEmpty(ColumnId0)) {
                    intent.putExtra("ColumnsId", ColumnId0);
                    startActivity(intent);
                }
                break;
            case R.id.homepage_parent_activity://亲子活动
                view = homepage_parent_activity;
                startActivity(new Intent(this, ParentChildActivity.class));
                break;
            case R.id.inclue_title_ri_time://时间
                view = inclue_title_ri_time;
                startActivity(new Intent(this, WeatherActivity.class).putExtra("cityName", MyStorage.CityName));
                break;
            case R.id.inclue_title_tv_name://个人中心
                view = inclue_title_tv_name;
                startActivity(new Intent(getApplication(), QinZiUserActivity.class));
                break;
        }
    }

    /**
     * Unlike the top tiles, an empty id still opens the screen, just without the ColumnsId extra.
     */
    private void gotoActivity(String id, Intent intent) {
        if (!TextUtils.isEmpty(id))
            intent.putExtra("ColumnsId", id);
        startActivity(intent);
    }


    /**
     * Scrolls only when the stored x for this group is 0, which means focus has just entered the
     * group, so moving sideways within the group does not scroll. If the item's centre is at or
     * below the screen middle, the page scrolls down by half the screen minus half the item. For
     * example, a 1080 px screen and a 300 px item give 390 px.
     */
    private void startScrollCenter(View itemView, int leftItemWidth, boolean isVip) {
        itemView.getLocationOnScreen(screenLocation);
        int scrollOffest;
        int marginLeft = screenLocation[0] - leftItemWidth;
        int marginRight = leftItemWidth - screenLocation[0];
        if (screenLocation[1] + itemView.getHeight() / 2 >= screenHeight / 2) {
            if (leftItemWidth == 0) {
                Utils.s_log("startScrollCenter", "top bottom  1");
                home_page_scrollview.smoothScrollBy(screenLocation[0], screenHeight / 2 - itemView.getHeight() / 2);
            }
        } else {
            // In the upper half the same amount is scrolled upward. If the item's top is
            // off-screen, its negative y is added. For example, y = -50 gives -390 - 50 = -440.
            if (leftItemWidth == 0) {
                Utils.s_log("startScrollCenter", "bottom top 1");
                scrollOffest = -(screenHeight / 2 - itemView.getHeight() / 2);
                if (screenLocation[1] < 0) {
                    scrollOffest = scrollOffest + screenLocation[1];
                }
                home_page_scrollview.smoothScrollBy(screenLocation[0], scrollOffest);
            }
        }
        // Records the item's position so later calls in the same group see a non-zero x and skip
        // scrolling.
        if (isVip) {
            topleftItemWidth = screenLocation[0];
        } else {
            screenLocation1 = screenLocation[1];
            topleftItemWidth1 = screenLocation[0];
        }
    }

    /**
     * Runs on both gain and loss of focus. For the four top tiles it clears the column-row x and
     * calls startScrollCenter, so a scroll can happen on focus loss too. leftItemWidth is cleared
     * for every view, so the next poster-row selection counts as fresh.
     */
    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        if (itemView.getId() == R.id.homepage_surfaceview_riv || itemView.getId() == R.id.homepage_learning_guidance || itemView.getId() == R.id.homepage_child_camera || itemView.getId() == R.id.homepage_parent_activity) {
            topleftItemWidth1 = 0;
            startScrollCenter(itemView, topleftItemWidth, true);
        }
        leftItemWidth = 0;
        switch (itemView.getId()) {
            case R.id.homepage_surfaceview_riv:
                isShow(hasFocus, homepage_broder_iv);
                break;
            case R.id.homepage_child_camera:
                isShow(hasFocus, child_camera_broder_iv);
                break;
            case R.id.homepage_learning_guidance:
                isShow(hasFocus, guidance_broder_iv);
                break;
            case R.id.homepage_parent_activity:
                isShow(hasFocus, parent_activity_broder_iv);
                break;
        }
        // The user-name title is enlarged 1.3 times more than the other views.
        if (hasFocus) {
            if (itemView == inclue_title_tv_name) {
                mainUpView.setFocusView(itemView, MyConfigConstant.scaleXY * 1.3f);
            } else {
                mainUpView.setFocusView(itemView, MyConfigConstant.scaleXY);
            }
        } else {
            mainUpView.setUnFocusView(itemView);
        }
    }

    /**
     * 是否显示
     *
     * @param hasF
     * @param iv
     */
    private void isShow(boolean hasF, ImageView iv) {
        iv.setVisibility(hasF ? View.VISIBLE : View.GONE);
    }

    /**
     * Called for the item losing selection. It hides that item's border and releases its focus
     * frame. In poster rows, the title of oldView switches from marquee to end ellipsis and is
     * hidden, except in the activity row, where titles stay visible.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if (parent == home_column_class_rv) {
            itemView.findViewById(R.id.item_learning_small_broder_iv).setVisibility(View.GONE);
            recyclerViewBridge.setUnFocusView(itemView);
        } else {
            itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.GONE);
            recyclerViewBridge.setUnFocusView(itemView);

            pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
            if (pre_tv != null) {
                if (parent != homepage_activity_recyleview) {
                    pre_tv.setVisibility(View.GONE);
                }
                pre_tv.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * In poster rows, scrolling depends on leftItemWidth, the x of the previous poster selection
     * (0 after arriving from elsewhere). In the lower half it scrolls only when arriving fresh,
     * staying in the same column, or moving less than one item width, and never when the item lies
     * left of the previous one.
     */
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        if (parent != home_column_class_rv) {
            itemView.getLocationOnScreen(screenLocation);
            int scrollOffest;
            int marginLeft = screenLocation[0] - leftItemWidth;
            int marginRight = leftItemWidth - screenLocation[0];
            if (screenLocation[1] + itemView.getHeight() / 2 >= screenHeight / 2) {
                if ((leftItemWidth == 0) || (leftItemWidth == screenLocation[0]) || (screenLocation[0] - leftItemWidth < itemView.getWidth())) {
                    if (marginLeft < 0) {

                    } else {
                        // When the item's top is below the middle, it scrolls by y minus half the
                        // screen plus half the item. For example, y = 800, a 1080 px screen and a
                        // 300 px item give 800 - 540 + 150 = 410.
                        if (screenLocation[1] > screenHeight / 2) {
                            home_page_scrollview.smoothScrollBy(screenLocation[0], screenLocation[1] - screenHeight / 2 + itemView.getHeight() / 2);
                        } else {
                            home_page_scrollview.smoothScrollBy(screenLocation[0], screenHeight / 2 - itemView.getHeight() / 2);
                        }
                    }
                }
            } else {

                // Upper-half cases scroll up by half the screen minus half the item, with a
                // negative y added when the item is cut off at the top. These checks are separate
                // ifs rather than else-ifs, so when several hold, each one issues its own scroll.
                if (leftItemWidth == 0) {
                    home_page_scrollview.smoothScrollBy(screenLocation[0], -(screenHeight / 2 - itemView.getHeight() / 2));
                }
                if (leftItemWidth == screenLocation[0]) {
                    scrollOffest = -(screenHeight / 2 - itemView.getHeight() / 2);
                    if (screenLocation[1] < 0) {
                        scrollOffest = scrollOffest + screenLocation[1];
                    }
                    home_page_scrollview.smoothScrollBy(screenLocation[0], scrollOffest);
                }
                if (marginLeft < itemView.getWidth() && marginLeft > 0) {
                    scrollOffest = -(screenHeight / 2 - itemView.getHeight() / 2);
                    if (screenLocation[1] < 0) {
                        scrollOffest = scrollOffest + screenLocation[1];
                    }
                    home_page_scrollview.smoothScrollBy(screenLocation[0], scrollOffest);
                }
                if (marginRight < itemView.getWidth() && marginRight > 0) {
                    scrollOffest = -(screenHeight / 2 - itemView.getHeight() / 2);
                    if (screenLocation[1] < 0) {
                        scrollOffest = scrollOffest + screenLocation[1];
                    }
                    home_page_scrollview.smoothScrollBy(screenLocation[0], scrollOffest);
                }
            }
            // Remembers this x for the next selection and clears both top-tile x values, so the
            // next move to a tile or the column row counts as a fresh arrival.
            leftItemWidth = screenLocation[0];
            topleftItemWidth1 = topleftItemWidth = 0;
        }

        // Both fields are set before the title handling below, so in the poster branch oldView
        // refers to the newly selected item.
        oldView = itemView;
        view = itemView;

        // A column-row item gets its border, a 1.18 focus scale and centring through
        // startScrollCenter. Clearing leftItemWidth and topleftItemWidth afterwards makes the next
        // poster or tile focus count as fresh.
        if (parent == home_column_class_rv) {
            itemView.findViewById(R.id.item_learning_small_broder_iv).setVisibility(View.VISIBLE);
            recyclerViewBridge.setFocusView(itemView, 1.18f);
            startScrollCenter(itemView, topleftItemWidth1, false);
            leftItemWidth = topleftItemWidth = 0;
        } else {
            itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.VISIBLE);
            recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);

            // The newly selected title scrolls as a marquee. It is made visible except in the
            // activity row, where titles stay visible anyway.
            pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
            if (pre_tv != null) {
                pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                if (parent != homepage_activity_recyleview) {
                    pre_tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("赛尔号勇者无敌" + i);
        }
        mData2 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            mData2.add("赛尔号勇者无敌" + i);
        }

        images.add(R.mipmap.animstar);
        images.add(R.mipmap.anim_move);
        images.add(R.mipmap.theatre);
        images.add(R.mipmap.edu);
        images.add(R.mipmap.child_dance);
        images.add(R.mipmap.englishpark);
        images.add(R.mipmap.story);

        getVipImg();
    }

    /**
     * Shows the cover saved on disk first, if the cache path is set, then asks the presenter for
     * the current promotion, whose reply replaces the image and refreshes the saved copy.
     */
    private void getVipImg() {
        if (!TextUtils.isEmpty(ALBUM_PATH) && !TextUtils.isEmpty(mFileName))
            GlideUtil.loadDiskPic(this, null, ALBUM_PATH + mFileName, home_vipImg, false);
        mPresenter.getActivePromotion(RequestBodyUtils.getActivePromotion());
    }

    /**
     * Sub-columns 0, 1 and 2 supply the logo, corner badge and id for the three top tiles, with
     * the recommend image as the corner placeholder. Sub-column 3 onward is appended to the
     * column-row lists, so sub-column 3 becomes slot 0. The adapter is always given the lists and
     * notified, even when there are no sub-columns.
     */
    private void initColumnLogo() {
        if (homeSubColumnsBeanList != null && homeSubColumnsBeanList.size() > 0) {
            for (int i = 0; i < homeSubColumnsBeanList.size(); i++) {
                String ColumnId = homeSubColumnsBeanList.get(i).getId();
                String url = homeSubColumnsBeanList.get(i).getSLogoUrl();
                String cornerUrl = homeSubColumnsBeanList.get(i).getCornerUrl();
                LogUtil.d("initColumnLogo", ColumnId);
                if (i == 0) {
                    ColumnId0 = ColumnId;
                    loadColumnLogo(url, guidance_round_iv);
                    loadColumnLogo(R.mipmap.recommend, cornerUrl, homepage_learning_guidance_corner_iv);
                }
                if (i == 1) {
                    ColumnId1 = ColumnId;
                    loadColumnLogo(url, child_camera_round_iv);
                    loadColumnLogo(R.mipmap.recommend, cornerUrl, homepage_child_camera_corner_iv);
                }
                if (i == 2) {
                    ColumnId2 = ColumnId;
                    loadColumnLogo(url, parent_activity_round_iv);
                    loadColumnLogo(R.mipmap.recommend, cornerUrl, homepage_parent_activity_corner_iv);
                }
                if (i > 2) {
                    imageColumns.add(ColumnId);
                    imageUrls.add(url);
                    imageCorners.add(cornerUrl);
                }
            }
        }
        small_adapter.setImageUrls(imageUrls, imageCorners);
        small_adapter.notifyDataSetChanged();
    }

    /**
     * An empty URL loads nothing, so the view keeps whatever image its layout already shows.
     */
    private void loadColumnLogo(String url, RoundImageView3 iv) {
        if (!TextUtils.isEmpty(url))
            GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, url, iv, null);
    }

    /**
     * The corner badge becomes visible only when a URL is present. Otherwise it keeps its layout
     * visibility.
     */
    private void loadColumnLogo(int id, String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            iv.setVisibility(View.VISIBLE);
            GlideUtil.loadNetPic(this, null, id, url, iv, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the location client before the activity is torn down, so location callbacks end with
     * the activity.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 控制台按下事件的分发
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Opens a confirmation dialog. Its confirm button closes the dialog and then clears the cache.
     */
    private void isClearCache() {
        setDialogBackGround(false);
        setAlertDialogMsg("清理", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                Utils.clearCache(HomePageActivity.this);
            }
        });
        alertAlert("确定清理缓存吗？", false);
    }

    /**
     * Uses a 5 s connect timeout and reads the whole body into bytes when the response is 200. Any
     * other status returns null.
     */
    public byte[] getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inStream = conn.getInputStream();
            return readStream(inStream);
        }
        return null;
    }

    /**
     * Returns the open body stream on a 200 response and null otherwise. The caller must close it,
     * as connectNet does.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");

        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }


    /**
     * Copies the stream in 1 KB chunks until read returns -1. Each write uses exactly the count
     * returned, so a 2500-byte body ends up as 2500 bytes however the reads split. Both streams
     * are closed, and the stream passed in is closed too.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * A null bitmap does nothing. Otherwise it creates one missing directory level, compresses to
     * JPEG at quality 80 and overwrites any earlier file of the same name.
     */
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        if (bm != null) {
            File dirFile = new File(ALBUM_PATH);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            File myCaptureFile = new File(ALBUM_PATH + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        }
    }


    /**
     * Set in onGetNewVersion and read in goToUpdate to decide whether the dialog is dismissed.
     */
    private boolean isEnforce = false;

    /**
     * appMsg is stored even when the reply is incomplete. If the remote versionCode is not greater
     * than the installed one, the method returns early and also skips the focus request at its
     * end. For example, remote 12 against installed 12 shows nothing.
     */
    @Override
    public void onGetNewVersion(AppMessage apkBean) {
        appMsg = apkBean;
        if (apkBean != null && apkBean.getData() != null && apkBean.getData().getNewVersion() != null) {

            AppMessage.DataBean.NewVersionBean appversion = apkBean.getData().getNewVersion();
            if (appversion.getVersionCode() <= Utils.getVersionCode())
                //如果是最新版本
                return;

            isEnforce = false;
            // The enforce value "1" makes the dialog non-cancelable. Any other value, including
            // null, makes it cancelable.
            if ("1".equals(apkBean.getData().getNewVersion().getIsEnforce())) {
                isEnforce = true;
                updateDialog.isCancelable(false);
            } else {
                isEnforce = false;
                updateDialog.isCancelable(true);
            }

            updateDialog.setVersionName(appversion.getVersionName());


            updateDialog.setUpdateOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToUpdate();
                }
            });

            updateDialog.show();
        }
        homepage_surfaceview_riv.requestFocus();
    }


    /**
     * The login minute counter is reset even when user is null, and the stored user is replaced
     * only for a non-null user.
     */
    @Override
    public void onQueryUsereInfoSuccess(User user) {
        //重置登录计时
        MyStorage.login_minute = 0;
        if (user != null) {
            MyStorage.user = user;
        }
    }

    @Override
    public void onSucessOutRecommend(MovieListEntity entity) {
    }

    /**
     * Tells the exit dialog that no recommendation data is available.
     */
    @Override
    public void onErrorOutRecommend() {
        isOutDialog.hasNoData();
    }

    /**
     * 跳转到升级界面
     *
     * @param apkBean
     */
    private void jumpToUpdate(AppMessage apkBean) {
        Intent intent = new Intent(this, UpdateActivity.class);
        intent.putExtra("apkBean", apkBean);
        intent.putExtra("ifFromMain", true);
        startActivity(intent);
    }

    private void initRequestHomeData() {
        mPresenter.queryHomePageData(getHomePagerRequestBody());//查询首页数据
    }

    @Override
    protected HomePageContract.HomePagePresenter onCreatePresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void onSuccessGetData(int type, String vodEntity) {

    }

    @Override
    public void onErrorGetData(int type, String msg) {

    }

    @Override
    public void onSuccessGetWeather() {

    }

    @Override
    public void onErrorGetWeather() {

    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    /**
     * The retry button sends the home-data request again before closing the dialog. Cancel just
     * closes it.
     */
    @Override
    public void showError(String msg) {
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRequestHomeData();//提示用户请求数据失败，点击重试按钮,重新请求一次
                cancle();
            }
        });
        errorAlert(msg, false);
    }

    /**
     * Each section replaces its adapter data only when it is non-empty, so an empty or missing
     * section keeps the list the adapter already has. Sub-columns are applied the same way. Focus
     * moves to the member tile even when the reply is null.
     */
    @Override
    public void onSucessGetHomeData(HomePagerEntity homePagerEntity1) {
        if (homePagerEntity1 != null) {
            homePagerEntity = homePagerEntity1;
            Utils.s_log("homePagerEntity",homePagerEntity.toString());
            if (homePagerEntity.getData() != null) {
                HomePagerEntity.DataBean data = homePagerEntity.getData();

                if (homePagerEntity.getData().getHotCartoon() != null && homePagerEntity.getData().getHotCartoon().size() > 0) {
                    adapter_animation.setMovieBeanList(homePagerEntity.getData().getHotCartoon());
                    adapter_animation.notifyDataSetChanged();
                }
                if (homePagerEntity.getData().getHotMovie() != null && homePagerEntity.getData().getHotMovie().size() > 0) {
                    adapter_movie.setMovieBeanList(homePagerEntity.getData().getHotMovie());
                    adapter_movie.notifyDataSetChanged();
                }
                if (homePagerEntity.getData().getActivity() != null && homePagerEntity.getData().getActivity().size() > 0) {
                    adapter_activity.activityBeanList(homePagerEntity.getData().getActivity());
                    adapter_activity.notifyDataSetChanged();
                }
                if (data.getSubColumns() != null && data.getSubColumns().size() > 0) {
                    homeSubColumnsBeanList = homePagerEntity.getData().getSubColumns();
                    initColumnLogo();
                }
            }
        }
        homepage_surfaceview_riv.requestFocus();
    }

    @Override
    public void onLoginSuccess(User user) {
        if (user != null) {
            MyStorage.login_minute = 0;
            MyStorage.user = user;
        }
    }

    /**
     * Clears the stored username and password to empty strings after a failed login.
     */
    @Override
    public void onErrorLogin() {
        Utils.saveSharedSetting(this, null, "username", "");
        Utils.saveSharedSetting(this, null, "password", "");
    }

    /**
     * True after a non-null promotion reply and false after a null reply or an error.
     */
    private boolean isActivePromotion=false;
    @Override
    public void onSuccessActivePromotion(ActivePromotionEntitty activePromotionEntitty) {
        if(activePromotionEntitty!=null){
            isActivePromotion=true;
            if(activePromotionEntitty.getData()!=null){
                ActivePromotionEntitty.DataBean data = activePromotionEntitty.getData();
                if(data.getActivePromotion()!=null){
                    activePromotionBean = data.getActivePromotion();
                    if (data.getActivePromotion().getCoverImageUrl() != null) {
                        VipImgs = data.getActivePromotion().getCoverImageUrl();
                        if (bitmap == null) {
                            GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, VipImgs, home_vipImg, null);
                        }
                        new Thread(connectNet).start();
                    }
                }
            }
        }else{
            isActivePromotion=false;
        }
    }

    @Override
    public void onErrorActivePromotion(String errorMassage) {
        isActivePromotion=false;
    }

    /**
     * The sign is computed over the map before the sign entry is added. Only then is the map, sign
     * included, turned into JSON for a UTF-8 JSON body.
     */
    private RequestBody getHomePagerRequestBody() {
        Gson gson = new Gson();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("columnId", "ff8080815fa4b0f0015fb46c7e4a0980");

        String sign = SignUtils.buildSign(hashMap, SignUtils.secret);
        hashMap.put("sign", sign);

        String strEntity = gson.toJson(hashMap);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        return reqBody;
    }

    /**
     * Expects "HH:mm". At "14:00" the weather is requested again, and at "14:05" it is not. A
     * value without a colon makes the index access throw. The clock text is updated either way.
     */
    @Override
    public void onTimeChanged(String nowTime) {
        if ("00".equals(nowTime.split(":")[1])) {
            requestWeather(MyStorage.CityName);
        }
        super.setTime(tv_time, nowTime);
    }


    /**
     * Back is always consumed, so the activity never closes through the default Back handling. The
     * first press shows the blur layer and the exit dialog, and presses while it is showing do
     * nothing more.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean haveDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isOutDialog.isShowing()) {
                    blurLayout.setVisibility(View.VISIBLE);
                    isOutDialog.show();
                }
                haveDown = true;
                break;
            default:
                haveDown = super.onKeyDown(keyCode, event);
                break;
        }
        return haveDown;
    }

    /**
     * Clears the stored user and sets a cancel listener before calling cancel, so the listener
     * runs. After 300 ms it stops the analytics session, finishes the activity and exits the
     * process.
     */
    @Override
    public void onOut() {
        MyStorage.user = null;
        isOutDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onKillProcess(HomePageActivity.this);//在结束进程结束umeng
                        HomePageActivity.this.finish();
                        System.exit(0);
                    }
                }, 300);
            }
        });
        isOutDialog.cancel();
    }

    /**
     * Hides the blur layer. When isNeed is true, the exit recommendations are fetched again first.
     */
    @Override
    public void onCancel(boolean isNeed) {
        if(isNeed){
            queryExitRecommend();
        }
        blurLayout.setVisibility(View.GONE);
    }



    /**
     * 跳转到视频详情界面
     *
     * @param isEpisode
     * @param id
     */
    private void goToMoviesDetails(String isEpisode, String id) {
        Intent intent = new Intent(this, MoviesDetailsActivity.class);
        if (!TextUtils.isEmpty(isEpisode))
            intent.putExtra("isEpisode", isEpisode);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Recommended items indexed by the position that onItemClick receives.
     */
    List<ContentBean> contents = new ArrayList<>();

    /**
     * Prefixing "" turns the content classification into the isEpisode string. The method then
     * fetches the exit recommendations again and dismisses the exit dialog.
     */
    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        goToMoviesDetails("" + contents.get(position).getContentClassify(), contents.get(position).getId());
        queryExitRecommend();
        isOutDialog.dismiss();
    }

    /**
     * Asks for fine location, storage write and phone state together, and starts location only
     * when all of them are already granted.
     */
    private void requestLocationPermission() {
        boolean isThrough = PermissionsCheckerUtil.chechPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
        if (isThrough) {
            initBaiDuLocation();
        }
    }

    private LocationClient mLocationClient;

    /**
     * Stops any earlier client first, so calls from onCreate and onActivityResult never leave two
     * clients running. The client is configured through LocationUtils before the listener is
     * registered and the client started.
     */
    private void initBaiDuLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 申明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 声明定位回调监听器
        BDLocationListener myListener = new MyBDLocationListener() {

            @Override
            public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix with a city updates both stored city fields and requests weather for it.
                // Fixes without a city are ignored.
                if (bdLocation != null && bdLocation.getCity() != null) {
                    if (bdLocation.getCity() != null) {
                        MyStorage.CityName = bdLocation.getCity();
                        MyStorage.CityName_Activity = bdLocation.getCity();
                        requestWeather(MyStorage.CityName);
                    }
                    bdLocation.getAddrStr();
                }
            }

        };
        // 在LocationClient类中设置定位监听
        //注册监听函数
        LocationUtils.initLocation(mLocationClient);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    /**
     * For both request codes, result code 0 continues (starting location or the update check) and
     * result code 1 shows an error alert. Other codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 0) {
                    initBaiDuLocation();//获取位置
                } else if (resultCode == 1) {
                    errorAlert("未获取到相关权限！", true);
                }
                break;
            case UPDATE_PEMISSION_REQUESTCODE:
                if (resultCode == 0) {
                    requestUpdatePermission();//请求更新权限
                } else if (resultCode == 1) {
                    errorAlert("未获取到更新所需的权限，将影响更新的使用！", true);
                }
                break;
        }
    }
}
