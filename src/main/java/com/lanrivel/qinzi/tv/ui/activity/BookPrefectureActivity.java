/*
 * Shows a single horizontal TV row of recommended books taken from MyStorage.prefectureVODS, with
 * a scaled focus frame that follows the selected item, a book name and a QR code image. onCreate
 * finds the views in initView before initListener and initRecycleView use them. The presenter
 * reports back through onSuccessBookDetail, which sets the name and redraws the QR code. The three
 * focus callbacks share oldView, so the frame can be taken off the previous item when the
 * selection moves.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.constant.BaseMyConfigConstant;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.BookPrefectureAdapter;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;
import com.lanrivel.qinzi.tv.mvp.contract.BookPrefectureContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BookPrefecturePresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.ListRowPresenter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class BookPrefectureActivity extends BaseActivity<BookPrefectureContract.BookPrefecturePresenter> implements BookPrefectureContract.BookPrefectureView, RecyclerViewTV.OnItemListener {

    private static final String TAG = BookPrefectureActivity.class.getSimpleName();
    private RecycleViewHorizontalCenter rvHcBookDetailRecommend; // 推荐书籍
    private TextView txtBookDetailName; // 书本名称
    private MainUpView mainUpView1;
    private RecyclerViewBridge recyclerViewBridge;
    private GeneralAdapter mGeneralAdapter;
    private GridLayoutManagerTV llManager;
    private BookPrefectureAdapter adapter;
    /**
     * Last item that got the focus frame; onItemPreSelected hands it to the bridge to unfocus, and
     * it is null until the first selection.
     */
    private View oldView;
    /**
     * Starts as an empty list so the adapter and the click handler always have a non-null list
     * when storage holds none.
     */
    private List<RecommendVOD> recommends = new ArrayList<>(0);
    private ImageView ivBookDetailBorrowingQrCode; // 借阅二维码

    @Override
    protected BookPrefectureContract.BookPrefecturePresenter onCreatePresenter() {
        return new BookPrefecturePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_prefecture);
        // The stored list object itself is shared, not copied, so the adapter shows the same
        // entries that storage holds.
        if (MyStorage.prefectureVODS != null) {
            recommends = MyStorage.prefectureVODS;
        }
        initView();
        initListener();
        initRecycleView();
        initFocusBorder();
        // Draws a QR code at startup, before any book detail arrives; onSuccessBookDetail calls it
        // again later.
        showQrCode("", "", "");
    }

    private void initFocusBorder() {
        // Resource ids of the views around the focus area, passed to openFocusBorder.
        ArrayList surroundViewResIds = new ArrayList<Integer>();
        surroundViewResIds.add(R.id.rl_book_detail_recommend_root);
        openFocusBorder(true, surroundViewResIds, null);
    }

    /**
     * Builds a bitmap with Utils.create2DCode from a fixed string, using white as the colour
     * argument, and puts it into the QR image view; it needs initView to have run first.
     */
    private void showQrCode(String bookId, String bookName, String channelCode) {
        String bookBorrowingQrCode = "https://qr.example/queryBook?id=ff80808164b6e5180164b7a642710bfb";
        Bitmap bitmap = Utils.create2DCode(bookBorrowingQrCode, Color.WHITE, 229 * 2);
        ivBookDetailBorrowingQrCode.setImageBitmap(bitmap);
    }

    private void initView() {
        txtBookDetailName = findViewById(R.id.txt_book_prefecture_name);
        ivBookDetailBorrowingQrCode = findViewById(R.id.iv_book_detail_borrowing_qrcode);
        rvHcBookDetailRecommend = findViewById(R.id.rvhc_book_list);
        mainUpView1 = findViewById(R.id.muv_book_prefecture);
    }

    private void initListener() {
        // The activity itself receives the pre-select, select and focus-follow callbacks defined
        // at the end of this class.
        rvHcBookDetailRecommend.setOnItemListener(this);
        rvHcBookDetailRecommend.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // get throws when the position is beyond the list; a null entry is only logged and
                // nothing else happens.
                RecommendVOD bookInfo = recommends.get(position);
                if (null == bookInfo) {
                    LogUtil.e(TAG, "bookInfo is null");
                }
            }
        });
    }


    private void initRecycleView() {
        // A new bridge is installed and then read back, and the cast is valid because the
        // installed bridge is a RecyclerViewBridge.
        mainUpView1.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView1.getEffectBridge();
        // A span count of 1 combined with horizontal orientation lays the items out as one row.
        llManager = new GridLayoutManagerTV(this, 1);
        llManager.setOrientation(GridLayoutManagerTV.HORIZONTAL);
        adapter = new BookPrefectureAdapter(this, recommends);
        // GeneralAdapter wraps BookPrefectureAdapter; isListRowPresenter later reads this wrapped
        // presenter back.
        mGeneralAdapter = new GeneralAdapter(adapter);
        rvHcBookDetailRecommend.setLayoutManager(llManager);
        rvHcBookDetailRecommend.setAdapter(mGeneralAdapter);
        rvHcBookDetailRecommend.setSelectedItemOffset(111, 111);
    }


    /**
     * The nested getters sit inside the try, so a missing data or bookInfo object is logged as an
     * exception instead of crashing. The name is set only when it is non-empty, but the QR code is
     * redrawn either way.
     */
    public void onSuccessBookDetail(BookDetailBean bookDetailBean) {
        Log.d(TAG, "详情页加载成功!");
        if (null == bookDetailBean) {
            LogUtil.e(TAG, "bookDetailBean is null!");
        } else {
            try {
                String name = bookDetailBean.getData().getBookInfo().getName();
                if (!TextUtils.isEmpty(name)) {
                    txtBookDetailName.setText(name);
                }
                String bookId = bookDetailBean.getData().getBookInfo().getId();
                showQrCode(bookId, name, BaseMyConfigConstant.CHANNELCODE);
            } catch (Exception e) {
                LogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Only a null result is acted on, and only by logging it.
     */
    public void onSuccessBookRecommend(BookRecommendBean bookRecommendBean) {
        if (null == bookRecommendBean) {
            LogUtil.e(TAG, "bookRecommendBean is null!");
        }
    }

    /**
     * Casts the list's adapter to GeneralAdapter and reports whether its presenter is a
     * ListRowPresenter; here it wraps BookPrefectureAdapter.
     */
    private boolean isListRowPresenter() {
        GeneralAdapter generalAdapter = (GeneralAdapter) rvHcBookDetailRecommend.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        if (openPresenter instanceof ListRowPresenter) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs as the selection leaves an item: the bridge unfocuses the previously framed view, and
     * the border comes off the item being left.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            recyclerViewBridge.setUnFocusView(oldView);
        }
        UIUtils.setBorderWidth(itemView, false);
    }

    /**
     * Scrolls the chosen item to the centre, scales the focus frame to 1.1, remembers the view for
     * the next pre-select and gives it a black border.
     */
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            rvHcBookDetailRecommend.smoothToCenter(position);
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
            UIUtils.setBorderWidthAndColor(itemView, true, R.color.black);
        }
    }

    /**
     * Like onItemSelected but without scrolling, and it uses the default border colour.
     */
    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
            UIUtils.setBorderWidth(itemView, true);
        }
    }
}
