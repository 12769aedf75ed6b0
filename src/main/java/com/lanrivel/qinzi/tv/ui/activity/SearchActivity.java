/*
 * Runs a TV search screen. The user builds a query by clicking letter or number keys drawn as
 * grids, because soft-keyboard input is disabled. The search button hands the query to
 * SearchPresenter, which requests pages of 21 results shown in a three-column RecyclerViewTV.
 * Scrolling near the end triggers onLoadMoreItems, which asks for the next page. onGetSearchData
 * appends or replaces results, and it drops any response whose page or query no longer matches the
 * screen's state. Selecting an item moves the focus border, shows its position and runs a marquee
 * on its title; clicking an item opens VRMovieDetailActivity with its id.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.VRVODAdapter;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.SearchContract;
import com.lanrivel.qinzi.tv.mvp.presenter.SearchPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity<SearchContract.SearchPresenter> implements SearchContract.SearchView, View.OnClickListener, RecyclerViewTV.OnItemListener, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener {

    private ImageView search_delete;
    private ImageView search_back;
    private EditText serarch_et_search;

    private GridLayout serarch_gl_words;
    private GridLayout serarch_gl_numbers;
    //根据搜索结果显示不同内容
    private RelativeLayout search_alert_rl;

    //是否是数字键盘
    private TextView search_tv_input_type;

    //输入框上方提示文字
    private TextView search_tv_alert_words;

    //没有搜索到数据
    private TextView search_have_no_data_show;

    //搜索结果数量
    private TextView search_result_num_tv;

    private RelativeLayout search_result;

    private ImageView iv_search;
    /**
     * Holds the query being typed; the EditText only mirrors this buffer from onClick.
     */
    private StringBuffer sb = new StringBuffer();


    //存放请求数据结果的集合
    private ArrayList<RecommendVOD> ams_vods;

    //RecyclerView适配器
    private VRVODAdapter adapter;
    private MainUpView mainUpView1;
    private RecyclerViewBridge recyclerViewBridge;
    /**
     * Holds the item selected last, which onItemPreSelected un-highlights when focus moves on.
     */
    private View oldView;

    //当前搜索的文字
    private String search_text;

    //显示当前选中影片的序号
    private TextView tv_num_now;

    //正在使用中的RecyclerView控件
    private RecyclerViewTV recyclerView;

    //当前选中影片的序号
    private int now_selected_movie_num = -1;

    //当前查询的全部影片数量
    private int total_size = -1;

    //屏幕每列显示个数
    private int span_count = 3;
    /**
     * Sets the page size to 21 results, which is seven rows of the three-column grid.
     */
    private final int pageSize = 21;
    /**
     * Stores when the last key-down reached the focused list; dispatchKeyEvent uses it to throttle
     * up/down moves.
     */
    private long now_time;

    private LinearLayout search_rl_ll;
    private TextView pre_tv;
    Animation animation_enter;
    Animation animation_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initRecyclerView();
        setListener();
        initFocusBorder();
    }


    /**
     * Passes item_vr_show_main_rl as the only id to the base class's openFocusBorder.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ints = new ArrayList<>();
        ints.add(R.id.item_vr_show_main_rl);
        openFocusBorder(true, ints, null);
    }

    /**
     * 设置有数据时显示的内容
     */
    private void haveData() {
        recyclerView.setVisibility(View.VISIBLE);
        //隐藏没有数据提示
        search_have_no_data_show.setVisibility(View.GONE);
        //显示搜索结果数量
        search_result_num_tv.setVisibility(View.VISIBLE);
        //输入框上方提示隐藏
        search_alert_rl.setVisibility(View.GONE);
    }

    /**
     * 设置没有数据时显示的内容
     */
    private void haveNoData() {
        //不显示搜索结果数量(没有结果)
        search_result_num_tv.setVisibility(View.GONE);

        //显示没有搜索结果(没有结果)
        search_have_no_data_show.setVisibility(View.VISIBLE);

        //隐藏结果列表
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter is bound to the ams_vods list, so initView must create that list first, as
        // onCreate's call order ensures.
        adapter = new VRVODAdapter(this, ams_vods);
        // Registers the activity as the item, click and paging listener, and keeps the returned
        // bridge for moving the focus frame.
        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView1, recyclerViewBridge, span_count, 0, recyclerView, adapter, pageSize, this, this, this);

    }

    private void initView() {

        serarch_gl_words = (GridLayout) findViewById(R.id.serarch_gl_words);
        serarch_gl_numbers = (GridLayout) findViewById(R.id.serarch_gl_numbers);
        serarch_et_search = (EditText) findViewById(R.id.serarch_et_search);

        //禁止弹出软键盘
        serarch_et_search.setInputType(InputType.TYPE_NULL);

        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_back = (ImageView) findViewById(R.id.search_back);

        search_tv_input_type = (TextView) findViewById(R.id.search_tv_input_type);
        search_tv_alert_words = (TextView) findViewById(R.id.search_tv_alert_words);
        search_tv_alert_words.setText("拼音首字母搜索：\n例如：坝上的云\n只需输入：\"BSDY\"即可");

        search_have_no_data_show = (TextView) findViewById(R.id.search_have_no_data_show);
        search_result_num_tv = (TextView) findViewById(R.id.search_result_num_tv);
        search_result = (RelativeLayout) findViewById(R.id.search_result);

        ams_vods = new ArrayList<>();
        iv_search = (ImageView) findViewById(R.id.iv_search);


        //显示当前所选项目
        tv_num_now = (TextView) findViewById(R.id.select_now_num);

        search_rl_ll = (LinearLayout) findViewById(R.id.search_rl_ll);

        search_alert_rl = (RelativeLayout) findViewById(R.id.search_alert_rl);

        recyclerView = (RecyclerViewTV) findViewById(R.id.search_rv);
        mainUpView1 = ((MainUpView) findViewById(R.id.mainUpView1));

        animation_enter = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(this, R.anim.anim_title_out);
    }

    @Override
    public void onClick(View v) {
        // Search and the input-type toggle are checked before the generic TextView branch, because
        // search_tv_input_type is itself a TextView and would otherwise be appended to the query.
        if (v.getId() == R.id.iv_search) {
            search();
        } else if (v.getId() == R.id.search_tv_input_type) {
            // The label names the mode a click switches to: while it reads "123" the letter grid
            // is visible, and a click shows the digits and changes the label to "ABC".
            if ("123".equals(search_tv_input_type.getText().toString())) {
                search_tv_input_type.setText("ABC");
                serarch_gl_numbers.setVisibility(View.VISIBLE);
                serarch_gl_words.setVisibility(View.GONE);
            } else {
                search_tv_input_type.setText("123");
                serarch_gl_numbers.setVisibility(View.GONE);
                serarch_gl_words.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other TextView is a grid key, and its text is appended. search_delete clears the
            // whole buffer, and search_back removes one character but does nothing on an empty
            // buffer.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                sb.append(tv.getText().toString());
            } else if (v.getId() == R.id.search_delete) {
                sb.delete(0, sb.length());

            } else if (v.getId() == R.id.search_back) {
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
            }
            // Rewriting the field fires afterTextChanged, which restores the hint once the text is
            // empty.
            serarch_et_search.setText(sb.toString());
        }

    }

    @Override
    protected SearchContract.SearchPresenter onCreatePresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Removes focus from the previously selected item, hides its title and sets ellipsize back
        // to END, which stops the marquee.
        recyclerViewBridge.setUnFocusView(oldView);
        pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
        if (pre_tv != null) {
            pre_tv.clearAnimation();
            pre_tv.setVisibility(View.INVISIBLE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        recyclerViewBridge.setFocusView(itemView,  1.1f);
        oldView = itemView;
        // position is zero-based and the display is one-based, so position 0 shows "第1部".
        now_selected_movie_num = position + 1;
        tv_num_now.setText("第" + now_selected_movie_num + "部");
        oldView = itemView;

        pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
        if (pre_tv != null) {
            pre_tv.clearAnimation();
            pre_tv.setAnimation(animation_enter);
            pre_tv.setVisibility(View.VISIBLE);
            // MARQUEE lets a long title scroll while its item is selected.
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            animation_enter.start();
        }
        UIUtils.setBorderWidth(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onTimeChanged(String nowTime) {

    }

    /**
     * 搜索
     */
    private void search() {
        // An empty query hides the result area and shows an error instead of sending a request.
        if (TextUtils.isEmpty(serarch_et_search.getText().toString())) {
            search_result.setVisibility(View.GONE);
            showError("请输入搜索关键字");
        } else {
            // Saves a snapshot of the query; onGetSearchData compares each response with it, and
            // paging sends it again.
            search_text = serarch_et_search.getText().toString();
            search_have_no_data_show.setVisibility(View.GONE);
            search_result_num_tv.setVisibility(View.GONE);
            search_result.setVisibility(View.VISIBLE);
            // A new search always starts from the first page with an emptied list.
            requestData(false);
        }
    }

    @Override
    public void showLoading(String msg) {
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
    public void onGetSearchData(String request_pN, boolean isLoadMore, String search_text, ArrayList<RecommendVOD> recommendVODS, int total) {
        // UIUtils.getPageNumber derives a page number from the current list size and pageSize, the
        // same way querySearchData built the request. A response is applied only when its request
        // page still equals that value, so results for a list that has changed since are ignored.
        int response_pN = Integer.parseInt(UIUtils.getPageNumber(ams_vods, pageSize));
        if (Integer.parseInt(request_pN) == response_pN) {
            recyclerView.setOnLoadMoreComplete();
            // Results for an older query are also ignored if the user has searched something else
            // since.
            if (this.search_text.equals(search_text)) {
                total_size = total;
                search_result_num_tv.setText("相关搜索结果" + total + "个：");
                haveData();
                // The start is captured before addAll, so the inserted range begins at the old
                // size: for example, 21 items plus a page of 21 notifies positions 21 to 41.
                int positionStart = ams_vods.size();
                if (isLoadMore) {
                    ams_vods.addAll(recommendVODS);
                    adapter.notifyItemRangeInserted(positionStart, recommendVODS.size(), recyclerView);
                } else {
                    // A fresh search replaces the whole list rather than appending to it.
                    ams_vods.removeAll(ams_vods);
                    ams_vods.addAll(recommendVODS);
                    adapter.notifyDataSetChanged();
                }
            }

        }


    }

    @Override
    public void haveNoSearchData() {
        haveNoData();
    }

    private void requestData(boolean isLoadMore) {

 /*   ==============================初始化=======================================  */
        if (!isLoadMore) {
            tv_num_now.setText("");
            search_result_num_tv.setText("");
            now_selected_movie_num = -1;
            total_size = -1;
            ams_vods.removeAll(ams_vods);
            adapter.notifyDataSetChanged();

        }
        search_alert_rl.setVisibility(View.GONE);
        //隐藏没有搜索结果提示
        search_have_no_data_show.setVisibility(View.GONE);
        querySearchData(isLoadMore);
    }

    private void querySearchData(boolean isLoadMore) {
        // The page number is computed twice from the same list: once for the response check and
        // once inside the request body.
        mPresenter.getSearchData(UIUtils.getPageNumber(ams_vods, pageSize), isLoadMore, search_text, RequestBodyUtils.searchReqeustBody(search_text, pageSize + "", UIUtils.getPageNumber(ams_vods, pageSize)));
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        // Adapter positions index ams_vods directly.
        RecommendVOD vrvod = ams_vods.get(position);
        Intent intent = new Intent(this, VRMovieDetailActivity.class);
        intent.putExtra("id", vrvod.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreItems() {
        // Loads more while the total is unknown (-1) or the item count differs from it. For
        // example, with a total of 50, requests run at 21 and 42 items and stop once the count
        // reaches 50.
        if (total_size == -1 || adapter.getItemCount() != total_size) {
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public void onAlert() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the list has focus, an up or down key-down within 300 ms of the previous key-down
        // is consumed. A consumed event returns before now_time is updated, so holding a key moves
        // the selection about once every 300 ms.
        if (recyclerView.hasFocus()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if ((System.currentTimeMillis() - now_time <= 300)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                now_time = System.currentTimeMillis();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    private void setListener() {
        // Every key in both grids routes its clicks to onClick.
        for (int i = 0; i < serarch_gl_words.getChildCount(); i++) {
            serarch_gl_words.getChildAt(i).setOnClickListener(this);
        }
        for (int i = 0; i < serarch_gl_numbers.getChildCount(); i++) {
            serarch_gl_numbers.getChildAt(i).setOnClickListener(this);
        }
        // Moving focus to the keyboard grids or to search_rl_ll's children clears the
        // selected-item number.
        for (int i = 0; i < search_rl_ll.getChildCount(); i++) {
            search_rl_ll.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        tv_num_now.setText("");
                    }
                }
            });
        }
        for (int i = 0; i < serarch_gl_words.getChildCount(); i++) {
            serarch_gl_words.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        tv_num_now.setText("");
                    }
                }
            });
        }
        for (int i = 0; i < serarch_gl_numbers.getChildCount(); i++) {
            serarch_gl_numbers.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        tv_num_now.setText("");
                    }
                }
            });
        }
        iv_search.setOnClickListener(this);
        search_back.setOnClickListener(this);
        search_delete.setOnClickListener(this);
        search_tv_input_type.setOnClickListener(this);

        serarch_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text is empty, the results hide and the pinyin hint returns.
                if (TextUtils.isEmpty(serarch_et_search.getText().toString())) {
                    search_result.setVisibility(View.GONE);
                    search_alert_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the title animation before the activity goes away.
        if (pre_tv != null) {
            pre_tv.clearAnimation();
        }
        super.onDestroy();
    }
}
