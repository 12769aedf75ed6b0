/*
 * Shows one book's poster, name, introduction and a borrowing QR code, above a horizontal row of
 * recommended books. onCreate reads BOOK_ID from the intent, sets up the views, listeners and the
 * recommend row, and asks the presenter for the details. onSuccessBookDetail fills the views and
 * only then requests recommendations, which onSuccessBookRecommend hands to the adapter. Clicking
 * a recommendation opens a new screen of this activity for that book, and the borrowing button
 * opens WebViewActivity. The focus callbacks scale and border the focused item unless the
 * adapter's presenter is a ListRowPresenter.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.BookRecommendAdapter;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.mvp.contract.BookDetailContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BookDetailPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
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

public class BookDetailActivity extends BaseActivity<BookDetailContract.BookDetailPresenter>
        implements BookDetailContract.BookDetailView, RecyclerViewTV.OnItemListener {

    private static final String TAG = BookDetailActivity.class.getSimpleName();

    /**
     * The %s is filled with the book id by showQrCode, without URL encoding.
     */
    private static final String QR_CODE_URL = "https://wx.appvendor.example/redirect?code=001&id=%s";

    /**
     * Taken from the BOOK_ID extra, and null when the extra is absent; both the detail request and
     * the recommend request use it.
     */
    private String bookId;
    private ImageView ivBookDetailPost;
    private TextView txtBookDetailName;
    private TextView txtBookDetailTags;
    private TextView txtBookDetailIntro;
    private Button btnBookDetailBorrowingProcess;
    private ImageView ivBookDetailBorrowingQrCode;

    private RecycleViewHorizontalCenter rvHcBookDetailRecommend;

    private GeneralAdapter mGeneralAdapter;
    private GridLayoutManagerTV llManager;

    private BookRecommendAdapter adapter;
    /**
     * onSuccessBookRecommend replaces this list rather than refilling it, and the click listener
     * indexes it by position, so it has to be the same list the adapter shows.
     */
    private List<BookRecommendBean.BookInfo> recommends = new ArrayList<>(0);

    private RecyclerViewBridge recyclerViewBridge;
    /**
     * Last focused recommend item, passed to setUnFocusView on the next pre-select; null before
     * any item gets focus.
     */
    private View oldView;
    private MainUpView mainUpView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detial);
        // Same key that the recommend click listener puts, so a recommended book opens the same
        // way as an outside launch.
        bookId = getIntent().getStringExtra("BOOK_ID");
        initView();
        initListener();
        initRecycleView();
        //加载详情页数据
        mPresenter.getBookDetail(RequestBodyUtils.getBookDetailRequestBody(bookId, null));
        initFocusBorder();
    }

    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Only the recommend row's root is registered for the focus border.
        ids.add(R.id.rl_book_detail_recommend_root);
        openFocusBorder(true,ids,null);
    }


    //显示扫描图片
    private void showQrCode(String bookId) {
        // For example, id 123 gives a URL ending in id=123.
        String url = String.format(QR_CODE_URL, bookId);
        Bitmap bitmap = Utils.create2DCode(url, Color.WHITE, 380);
        ivBookDetailBorrowingQrCode.setImageBitmap(bitmap);
    }

    //初始化View
    private void initView() {
        ivBookDetailPost = (ImageView) findViewById(R.id.iv_book_detail_post);
        txtBookDetailName = (TextView) findViewById(R.id.txt_book_detail_name);
        txtBookDetailTags = (TextView) findViewById(R.id.txt_book_detail_tags);
        txtBookDetailIntro = (TextView) findViewById(R.id.txt_book_detail_intro);
        btnBookDetailBorrowingProcess = (Button) findViewById(R.id.btn_book_detail_borrowing_process);
        ivBookDetailBorrowingQrCode = (ImageView) findViewById(R.id.iv_book_detail_borrowing_qrcode);
        rvHcBookDetailRecommend = (RecycleViewHorizontalCenter) findViewById(R.id.rv_hc_book_detail_recommend);
        mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);
    }

    private void initListener() {
        rvHcBookDetailRecommend.setOnItemListener(this);
        rvHcBookDetailRecommend.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Position indexes recommends directly; a null entry is logged and the click is
                // ignored.
                BookRecommendBean.BookInfo bookInfo = recommends.get(position);
                if (bookInfo == null) {
                    LogUtil.e(TAG,"bookInfo is null");
                    return;
                }
                // Opens a new BookDetailActivity for the clicked book rather than reloading this
                // screen.
                Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                intent.putExtra("BOOK_ID", bookInfo.getId());
                startActivity(intent);
            }
        });

        btnBookDetailBorrowingProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookDetailActivity.this, WebViewActivity.class);
                intent.putExtra("WEB_VIEW_URL", "http://www.appvendor.example");
                startActivity(intent);
            }
        });
    }

    private void initRecycleView(){
        mainUpView1.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView1.getEffectBridge();

        // One span with horizontal orientation makes the recommend list a single scrolling row.
        llManager = new GridLayoutManagerTV(this, 1);
        llManager.setOrientation(RecyclerViewTV.HORIZONTAL);
        adapter = new BookRecommendAdapter(this, recommends);
        mGeneralAdapter = new GeneralAdapter(adapter);

        rvHcBookDetailRecommend.setLayoutManager(llManager);
        rvHcBookDetailRecommend.setAdapter(mGeneralAdapter);

        rvHcBookDetailRecommend.setSelectedItemOffset(111, 111);
    }

    @Override
    protected BookDetailContract.BookDetailPresenter onCreatePresenter() {
        return new BookDetailPresenter(this);
    }

    @Override
    public void onSuccessBookDetail(BookDetailBean bookDetailBean) {
        Log.d(TAG, "详情页加载成功!");
        if (bookDetailBean == null) {
            LogUtil.e(TAG, "bookDetailBean is null!");
            return;
        }
        // An exception from the chained getters, such as getData returning null, is logged and
        // skips the remaining view updates. The recommend request below still runs.
        try {
            //海报地址
            String url = bookDetailBean.getData().getBookInfo().getPictureUrl();
            // Empty fields leave the view's existing content in place.
            if (!TextUtils.isEmpty(url)) {
                GlideUtil.loadNetPic(this, null, R.mipmap.loading_nomal, url, ivBookDetailPost, null);
            }
            //书名
            String name = bookDetailBean.getData().getBookInfo().getName();
            if (!TextUtils.isEmpty(name)) {
                txtBookDetailName.setText(name);
            }
            //简介
            String briefInfo = bookDetailBean.getData().getBookInfo().getInfo();
            if (!TextUtils.isEmpty(briefInfo)) {
                txtBookDetailIntro.setText(briefInfo);
            }
            //生成二维码,用于显示借阅途径
            String bookId = bookDetailBean.getData().getBookInfo().getId();
            showQrCode(bookId);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        //加载推荐图书信息
        mPresenter.getBookRecommend(RequestBodyUtils.getBookRecommendRequestBody(bookId, null));
    }


    @Override
    public void onErrorBookDetail() {

    }

    @Override
    public void onSuccessBookRecommend(BookRecommendBean bookRecommendBean) {
        if (bookRecommendBean == null) {
            LogUtil.e(TAG, "bookRecommendBean is null!");
            return;
        }
        // Clearing empties the list object the adapter was built with. The field then points to
        // the response's list, which setData gives to the adapter, so the click listener and the
        // adapter share it.
        recommends.clear();
        recommends = bookRecommendBean.getData().getBookInfoApiVos();
        adapter.setData(recommends);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorBookRecommend() {

    }

    /**
     * Reads the presenter of the GeneralAdapter installed in initRecycleView; when it is a
     * ListRowPresenter, the focus callbacks skip the bridge effects.
     */
    private boolean isListRowPresenter(){
        GeneralAdapter generalAdapter = (GeneralAdapter) rvHcBookDetailRecommend.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        return openPresenter instanceof ListRowPresenter ;
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if(!isListRowPresenter()){
            recyclerViewBridge.setUnFocusView(oldView);
        }
        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        if(!isListRowPresenter()){
            // Scrolls so the selected recommendation sits in the middle of the row before the
            // focus frame is scaled onto it.
            rvHcBookDetailRecommend.smoothToCenter(position);
            recyclerViewBridge.setFocusView(itemView,1.1f);
            oldView = itemView;
            UIUtils.setBorderWidth(itemView, true);
        }

    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        // Reapplies the scale and border to the item without centering it, and records it for the
        // next pre-select.
        if(!isListRowPresenter()) {
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
            UIUtils.setBorderWidth(itemView, true);
        }
    }
}
