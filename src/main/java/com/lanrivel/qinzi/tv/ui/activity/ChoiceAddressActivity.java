/*
 * Address picker screen driven by ChoiceAddressPresenter. mIndents and the adapter's display
 * strings are filled together on each load, so a list position points to the same address in both.
 * Clicking returns that address, the add button and the menu dialog open NewAddressActivity, and
 * deletions go through the presenter. Every successful save or delete calls loadIndents again,
 * which replaces both lists.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.mvp.contract.ChoiceAddressContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ChoiceAddressPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 选择收货地址：列出已保存的地址，选中一条带回（结果码 200，extra "indent"）；
 * 新增地址进入 NewAddressActivity，保存后回来刷新列表；菜单键可修改（NewAddressActivity 带 "indent"）或删除选中的地址
 */
public class ChoiceAddressActivity extends BaseActivity<ChoiceAddressContract.ChoiceAddressPresenter> implements ChoiceAddressContract.ChoiceAddressView {

    /**
     * One request code serves both new and edit launches, so a single onActivityResult check
     * covers both.
     */
    private static final int NEW_ADDRESS_REQUEST_CODE = 100;
    private ListView mList;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept parallel to the adapter's strings; clicks and menu actions read the address from here
     * by position.
     */
    private ArrayList<IndentInfo.Indent> mIndents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_address);
        mList = (ListView) findViewById(R.id.choice_address_list);
        Button add = (Button) findViewById(R.id.choice_address_add);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("indent", mIndents.get(position));
                setResult(200, intent);
                finish();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ChoiceAddressActivity.this, NewAddressActivity.class), NEW_ADDRESS_REQUEST_CODE);
            }
        });
        loadIndents();
    }

    @Override
    protected ChoiceAddressContract.ChoiceAddressPresenter onCreatePresenter() {
        return new ChoiceAddressPresenter(this);
    }

    private void loadIndents() {
        mPresenter.getIndentInfo02(true, RequestBodyUtils.getIndentInfoRequestBody());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The selection is read when the key arrives and captured, so both dialog actions work on
        // the address highlighted at that moment. The range check skips the dialog when nothing is
        // selected (position -1) or the position is outside the loaded list.
        final int position = mList.getSelectedItemPosition();
        if (keyCode == KeyEvent.KEYCODE_MENU && position >= 0 && position < mIndents.size()) {
            // The listener passed with the labels opens the editor on the chosen address; the one
            // set through setCancleListener deletes it. Both first close the dialog with cancle().
            setAlertDialogMsg("修改", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle();
                    Intent intent = new Intent(ChoiceAddressActivity.this, NewAddressActivity.class);
                    intent.putExtra("indent", mIndents.get(position));
                    startActivityForResult(intent, NEW_ADDRESS_REQUEST_CODE);
                }
            });
            setCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle();
                    mPresenter.deleteIndentInfo(RequestBodyUtils.deleteIndentInfoRequestBody(mIndents.get(position).getId()));
                }
            });
            alertAlert("修改或删除这个地址？", false);
            // Returning true consumes the menu key so the base class does not also handle it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from NewAddressActivity counts as saved. Any other code leaves the
        // list as it is.
        if (requestCode == NEW_ADDRESS_REQUEST_CODE && resultCode == 200) {
            loadIndents();
        }
    }

    @Override
    public void onGetIndentInfoSuccess(IndentInfo indentInfo) {
        // Both lists are cleared before refilling so they stay in step; null data leaves the
        // screen empty.
        mIndents.clear();
        mAdapter.clear();
        if (indentInfo.getData() != null) {
            for (IndentInfo.Indent indent : indentInfo.getData()) {
                mIndents.add(indent);
                mAdapter.add(indent.getRecvname() + "  " + indent.getRecvphone() + "  " + indent.getAllAddress());
            }
        }
        // Focus returns to the list so remote-control navigation can start at once.
        mList.requestFocus();
    }

    @Override
    public void onDeleteIndentInfoSuccess(String msg) {
        // Reloads after a delete so the removed address disappears from both lists.
        successAlert(msg, true);
        loadIndents();
    }

    @Override
    public void onErrorDeleteIndentInfo(String msg) {
        errorAlert(msg, true);
    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, true);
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
    public void showSuccess(String msg) {

    }
}
