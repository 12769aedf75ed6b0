/*
 * Shows the user's play records in a multi-choice list with two modes. In normal mode a click
 * opens the detail activity; in delete mode clicks toggle checks and onClickDelete sends the
 * checked ids. The host drives the fragment through onClickAllSelected, onClickDelete and
 * onKeyDown, and reads the public checkedNum. mRecords follows the adapter rows index by index, so
 * check positions map straight to records. After a successful delete, updateData reloads the list.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.PlayRecordVOD;
import com.lanrivel.qinzi.tv.mvp.contract.PlayRecordContract;
import com.lanrivel.qinzi.tv.mvp.presenter.PlayRecordPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.VRMovieDetailActivity;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 个人中心的“播放记录”页。普通状态点击进入详情；批量删除状态下点击勾选，
 * 再按删除按钮删除选中的记录。checkedNum 为 -1 表示没有记录（不显示批量按钮）。
 */
public class PlayRecordFragment extends Fragment implements PlayRecordContract.MyPlayRecordView {

    /**
     * -1 means there are no records. Otherwise it holds the number of checked rows, which is set
     * to 0 whenever data loads or delete mode starts.
     */
    public int checkedNum = -1;
    private boolean isDeleteMode = false;
    private PlayRecordContract.MyPlayRecordPresenter mPresenter;
    private ListView mList;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<PlayRecordVOD> mRecords = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_play_record, container, false);
        mList = (ListView) v.findViewById(R.id.play_record_list);
        mEmpty = (TextView) v.findViewById(R.id.play_record_empty);
        // Uses a checkable row layout together with CHOICE_MODE_MULTIPLE, so ListView toggles a
        // row's check before the click listener runs.
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDeleteMode) {
                    // The count is read after the ListView has already toggled the clicked row.
                    checkedNum = mList.getCheckedItemCount();
                } else {
                    // In normal mode the click has just checked the row, so it is unchecked here
                    // to keep no row checked.
                    mList.setItemChecked(position, false);
                    Intent intent = new Intent(getActivity(), VRMovieDetailActivity.class);
                    intent.putExtra("id", mRecords.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mPresenter = new PlayRecordPresenter(this);
        updateData();
        return v;
    }

    /**
     * 重新加载播放记录（登录后由 PersonCenterActivity 调用）
     */
    public void updateData() {
        if (mPresenter == null) return;
        if (MyStorage.user == null) {
            haveNoPlayRecordData(false);
            return;
        }
        // Always requests page "1" of up to 100 records.
        mPresenter.getPlayRecordData("1", false, RequestBodyUtils.getPlayRecordReqeustBody("100", "1"));
    }

    /**
     * 全选；已全选时取消全选
     */
    public void onClickAllSelected() {
        if (mRecords.isEmpty()) return;
        isDeleteMode = true;
        // With 5 records and 3 checked, 3 < 5 checks all rows; with all 5 checked, every row is
        // unchecked. Either way the fragment is now in delete mode.
        boolean selectAll = mList.getCheckedItemCount() < mRecords.size();
        for (int i = 0; i < mRecords.size(); i++) {
            mList.setItemChecked(i, selectAll);
        }
        checkedNum = mList.getCheckedItemCount();
    }

    /**
     * 第一次按进入批量删除状态，之后按删除选中的记录
     */
    public void onClickDelete() {
        // The first press only enters delete mode and sends no request.
        if (!isDeleteMode) {
            isDeleteMode = true;
            checkedNum = 0;
            return;
        }
        StringBuilder ids = new StringBuilder();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mRecords.size(); i++) {
            // Missing positions in the SparseBooleanArray read as false. Checked rows 0 and 2 give
            // "id0,id2" joined by commas.
            if (checked.get(i)) {
                if (ids.length() > 0) ids.append(",");
                ids.append(mRecords.get(i).getId());
            }
        }
        // With nothing checked, no request is sent and the fragment stays in delete mode.
        if (ids.length() == 0) return;
        mPresenter.deletePlayRecordData(RequestBodyUtils.deletePlayRecordRequestBody(ids.toString()));
    }

    /**
     * 批量删除状态下返回键退出该状态
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in delete mode only leaves that mode. Otherwise it finishes the host activity. Both
        // cases consume the key; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDeleteMode) {
                leaveDeleteMode();
                return true;
            }
            getActivity().finish();
            return true;
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Never consumes an event.
        return false;
    }

    private void leaveDeleteMode() {
        isDeleteMode = false;
        mList.clearChoices();
        // clearChoices alone does not update rows already on screen; a new layout rebinds visible
        // rows so their checkmarks follow the cleared state.
        mList.requestLayout();
        // Returns to -1 only when there are no records, so the host can hide its batch buttons.
        checkedNum = mRecords.isEmpty() ? -1 : 0;
    }

    @Override
    public void onGetPlayRecordSuccess(boolean isLoadMore, String serverCurrentTime, ArrayList<PlayRecordVOD> recordArrayList, int totalPage) {
        mRecords.clear();
        mRecords.addAll(recordArrayList);
        mAdapter.clear();
        for (PlayRecordVOD vod : recordArrayList) {
            mAdapter.add(vod.getName());
        }
        // Old check positions refer to the previous rows, so they are cleared when the list is
        // replaced.
        mList.clearChoices();
        checkedNum = 0;
        mEmpty.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void haveNoPlayRecordData(boolean isLoadMore) {
        mRecords.clear();
        mAdapter.clear();
        checkedNum = -1;
        // With no data, delete mode ends as well, so a later onClickDelete starts again by
        // entering the mode.
        isDeleteMode = false;
        mList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeletePlayRecordSuccess() {
        // Delete mode ends before the reload; the reload callback then clears the checks and
        // resets checkedNum.
        isDeleteMode = false;
        updateData();
    }

    @Override
    public void onErrorDeletePlayRecord(String errorMsg) {
        // Only the text changes; the empty view stays hidden if the list is showing.
        mEmpty.setText(errorMsg);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
        mEmpty.setText(errorMsg);
        mEmpty.setVisibility(View.VISIBLE);
    }
}
