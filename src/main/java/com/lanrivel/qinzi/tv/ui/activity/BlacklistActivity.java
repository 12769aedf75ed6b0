/*
 * Shows a paged six-column TV grid of blacklist entries and lets the user remove one after
 * confirming in a dialog. onCreate asks the presenter for page 1, and onLoadMoreItems asks for the
 * next page based on the adapter's item count. onLoadBlacklistSuccess appends each page and stops
 * paging once a page is shorter than pageSize. Removal stores the clicked position and id in
 * selectIds, which the presenter reads back through getSelectIds; both delete callbacks clear
 * them. isFirstLoad decides whether an empty or failed result swaps the grid for the no-data
 * panel.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.BlacklistAdapter;
import com.lanrivel.qinzi.tv.bean.Blacklist;
import com.lanrivel.qinzi.tv.mvp.contract.BlacklistContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BlacklistPresenter;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.util.List;

public class BlacklistActivity extends BaseActivity<BlacklistContract.BlacklistPresenter>
        implements BlacklistContract.BlacklistView, RecyclerViewTV.OnItemListener, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener {

    /**
     * Used both for the grid layout manager and for setSpanCount, so the two always agree on the
     * number of columns.
     */
    private static final int COLUMNS = 6;

    private RecyclerViewTV rvBlacklist;
    private BlacklistAdapter adapter;
    private RelativeLayout rlNoData;
    private RecyclerViewBridge rvBlacklistBridge;
    /**
     * Item stored by the last onItemSelected; onItemPreSelected reads its name label, and it is
     * null until the first selection.
     */
    private View focusedView;

    Animation txtEnterAnimation;
    Animation txtOutAnimation;

    /**
     * Set true in onCreate and false by onLoadMoreItems; while it is true, an empty or failed
     * result shows the no-data panel instead of the grid.
     */
    private boolean isFirstLoad = false;
    /**
     * Turns false once a page returns fewer than pageSize items, after which onLoadMoreItems stops
     * requesting.
     */
    private boolean hasMore = true;

    private int pageNo = 1;

    private int pageSize = 12;

    /**
     * Keyed by adapter position and holding the entry's id string; filled by the dialog's OK
     * button and emptied by either delete callback.
     */
    private SparseArray<String> selectIds = new SparseArray(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);

        initUI();
        initUIEvent();

        // Set before the request so the first result is judged as the initial load.
        isFirstLoad = true;
        mPresenter.loadBlacklists(pageNo,pageSize);
    }

    @Override
    protected BlacklistContract.BlacklistPresenter onCreatePresenter() {
        return new BlacklistPresenter(this);
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        rvBlacklistBridge.setUnFocusView(itemView);

        // Stops the marquee on the item stored by the last onItemSelected by clearing its
        // animation and going back to end ellipsis.
        TextView txtName = (TextView) focusedView.findViewById(R.id.black_list_item_tv_name);
        if (txtName != null) {
            txtName.clearAnimation();
            txtName.setVisibility(View.VISIBLE);
            txtName.setEllipsize(TextUtils.TruncateAt.END);
        }
        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        rvBlacklistBridge.setFocusView(itemView,1.1f);
        focusedView = itemView;

        TextView txtName = (TextView) itemView.findViewById(R.id.black_list_item_tv_name);
        if (txtName != null) {
            txtName.clearAnimation();
            txtName.setAnimation(txtEnterAnimation);
            txtName.setVisibility(View.VISIBLE);
            // Marquee ellipsis scrolls a long name while the item is focused; onItemPreSelected
            // switches it back to END.
            txtName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txtEnterAnimation.start();
        }

        UIUtils.setBorderWidth(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(final RecyclerViewTV parent, View itemView, final int position) {
        // The entry id comes from the tag on the item's main layout; String.valueOf turns a
        // missing tag into the text "null".
        View idView = itemView.findViewById(R.id.black_list_item_lyt_main);
        final String id = String.valueOf(idView.getTag());

        NiceDialog.init()
                .setLayoutId(R.layout.dialog_blacklist_remove)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.txt_dialog_blacklist_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Position and id are stored only when OK is pressed, and
                                // delBlacklist then collects them through getSelectIds. Cancel
                                // leaves selectIds unchanged.
                                selectIds.put(position,id);
                                mPresenter.delBlacklist();
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_dialog_blacklist_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setWidth(311)
                .setHeight(176)
                .setAnimStyle(0)
                .show(getSupportFragmentManager());

    }

    @Override
    public void onLoadMoreItems() {
        if(hasMore) {
            // The next page number comes from UIUtils.getPageNumber, given the number of loaded
            // items and the page size. It returns a string, which is parsed here.
            pageNo = Integer.parseInt(UIUtils.getPageNumber(adapter.getItemCount(),pageSize));
            // Cleared so that an empty later page no longer hides the grid.
            isFirstLoad = false;
            mPresenter.loadBlacklists(pageNo,pageSize);
        }
    }

    @Override
    public void onLoadMoreEnd() {
    }

    @Override
    public void onAlert() {

    }

    @Override
    public void showLoading() {
        loadingAlert("亲，正在为您加载数据中，别走开哟！", false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void onLoadBlacklistSuccess(List<Blacklist> blacklists) {
        // Only the first load checks for a null or empty list; on later pages the list goes
        // straight to the adapter.
        if(isFirstLoad) {
            if(blacklists == null || blacklists.isEmpty()) {
                setHaveData(false);
                return;
            }
        }

        adapter.appendItems(blacklists);
        // With pageSize 12, a page of 7 items ends paging. A full page of 12 keeps hasMore true,
        // so one more request is made even if nothing is left.
        if(blacklists.size() < pageSize) {
            hasMore = false;
        }
        // Called on both success and failure so the grid ends its pending load-more state.
        rvBlacklist.setOnLoadMoreComplete();
    }

    @Override
    public void onLoadBlacklistFailed(String status, String msg) {
        errorAlert(msg,true);
        rvBlacklist.setOnLoadMoreComplete();
        if(isFirstLoad) {
            setHaveData(false);
        }
    }

    @Override
    public String getSelectIds() {
        // Joins the stored ids in SparseArray key order, which is ascending position. For example,
        // {3:"a", 5:"b"} gives "a,b", and an empty selection gives "".
        StringBuilder ids = new StringBuilder("");
        for (int i = 0; i < selectIds.size(); i++) {
            ids.append(selectIds.valueAt(i));
            if(i < selectIds.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    @Override
    public void onDelBlacklistSuccess() {
        // Removes every stored position from the adapter, then clears the selection so the next
        // delete starts empty.
        for (int i = 0; i < selectIds.size(); i++) {
            int pos = selectIds.keyAt(i);
            adapter.removeItem(pos);
        }

        selectIds.clear();

        // Switches to the no-data panel once the last entry has been removed.
        if(adapter.getItemCount() == 0) {
            setHaveData(false);
        }

    }

    @Override
    public void onDelBlacklistFailed(String status, String msg) {
        // Cleared so that a later delete does not resend ids from the failed attempt.
        selectIds.clear();
        errorAlert(msg,true);
    }

    private void initUI() {
        MainUpView muView = (MainUpView) findViewById(R.id.black_list_mv_border);

        rvBlacklist = (RecyclerViewTV) findViewById(R.id.black_list_rv_data);

        muView.setEffectBridge(new RecyclerViewBridge());
        GridLayoutManagerTV layoutManagerTV = new GridLayoutManagerTV(this, COLUMNS);
        layoutManagerTV.setOrientation(RecyclerViewTV.VERTICAL);
        rvBlacklist.setLayoutManager(layoutManagerTV);

        adapter = new BlacklistAdapter(this);

        GeneralAdapter generalAdapter = new GeneralAdapter(adapter);
        rvBlacklist.setAdapter(generalAdapter);

        rvBlacklist.setPageSize(pageSize);
        rvBlacklist.setSelectedItemOffset(480, 480);
        rvBlacklist.setSpanCount(COLUMNS);

        rvBlacklistBridge = (RecyclerViewBridge) muView.getEffectBridge();
        rlNoData = (RelativeLayout) findViewById(R.id.black_list_rl_no_data);
        txtEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        txtOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_title_out);

        // Starts with the grid visible; the panel appears only when a load or delete leaves
        // nothing to show.
        setHaveData(true);
    }

    private void initUIEvent() {
        rvBlacklist.setOnItemListener(this);
        rvBlacklist.setOnItemClickListener(this);
        rvBlacklist.setPagingableListener(this);
    }

    /**
     * Makes exactly one of the grid and the no-data panel visible.
     */
    private void setHaveData(boolean haveData) {
        if(haveData) {
            rlNoData.setVisibility(View.GONE);
            rvBlacklist.setVisibility(View.VISIBLE);
        } else {
            rvBlacklist.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }
}
