/*
 * Shows the personal-center screen: a tab strip (OpenTabHost) sits above a container, and each
 * tab's content fragment is created the first time that tab is used and then cached in
 * fragmentHashMap by tab index. A tab is chosen either through the select listener or when focus
 * moves onto it, and both paths go through addFragment, which adds the fragment once, and then
 * switchTabHost, which restyles the titles, shows only that fragment and records select_pos. The
 * intent's "type" extra picks the starting tab. Key events are sent to the play-record or message
 * fragment according to select_pos. The select-all and batch-delete buttons forward to the
 * play-record fragment.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.PersonCenterTHAdapter;
import com.lanrivel.qinzi.tv.adapter.TabHostAdapter;
import com.lanrivel.qinzi.tv.ui.fragment.My4KTestPlayerFragment;
import com.lanrivel.qinzi.tv.ui.fragment.MyCollectionFragment;
import com.lanrivel.qinzi.tv.ui.fragment.MyIndentFragment;
import com.lanrivel.qinzi.tv.ui.fragment.MyMessageFragment;
import com.lanrivel.qinzi.tv.ui.fragment.PlayRecordFragment;
import com.lanrivel.qinzi.tv.ui.fragment.UpdateFragment;
import com.open.tvwidget.view.OpenTabHost;
import com.open.tvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class PersonCenterActivity extends MyBaseActivity implements OpenTabHost.OnTabSelectListener, View.OnClickListener {
    private OpenTabHost openTabHost;
    private FragmentManager fragmentManager;

    private MyIndentFragment myIndentFragment;

    private MyCollectionFragment myCollectionFragment;

    private PlayRecordFragment playRecordFragment;

    private MyMessageFragment myMessageFragment;
    private UpdateFragment updateFragment;
    private My4KTestPlayerFragment my4KTestPlayerFragment;

    /**
     * Fragments already added to the container, keyed by tab index 0–5. An index found here is
     * never added again, and showFragment walks these values to hide every fragment except the
     * selected one.
     */
    private HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    /**
     * Batch buttons for the play-record tab. switchTabHost hides both on every tab change and may
     * show them again only for index 1.
     */
    public Button selected_all, delete_alot;
    /**
     * Index last passed to switchTabHost, or -1 before the first switch. onKeyDown and
     * dispatchKeyEvent use it to decide which fragment receives keys.
     */
    public int select_pos = -1;

    private List<View> viewList = new ArrayList<>();
    public boolean forResult = false;//是否通过startForResult 跳转过来的
    /**
     * True only while tab 4 is current. It makes dispatchKeyEvent open TestPlayerActivity on a
     * center or enter press.
     */
    private boolean isSelectTestPlayerTab = false;//是否已经选中4K测试Tab
    private PersonCenterTHAdapter personCentereTHAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initView fills openTabHost, fragmentManager and the buttons used
        // later. initTabHost fills viewList, which bounds the loop in switchTabHost, before
        // getIntentMsg triggers the first switch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        initView();
        initTabHost();
        getIntentMsg();
        initFocusBorder();
    }

    /**
     * Registers 400 ids with the base activity's focus border: 3000000+i and 2000000+i for each i
     * from 0 to 199.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            ids.add(3000000 + i);
            ids.add(2000000 + i);
        }
        openFocusBorder(true, ids, null);
    }

    /**
     * Opens the starting tab from the launch extras. Type 1, a missing type (-1) or any unlisted
     * value opens tab 0, type 2 opens tab 3, and type 4 opens tab 5.
     */
    private void getIntentMsg() {
        Intent intent = getIntent();
        forResult = intent.getBooleanExtra("forResult", false);
        int type = intent.getIntExtra("type", -1);
        switch (type) {
            case 1:
                addFragment(0);
                switchTabHost(openTabHost, 0);
                break;
            case 2:
                addFragment(3);
                switchTabHost(openTabHost, 3);
                break;
            case 4:
                addFragment(5);
                switchTabHost(openTabHost, 5);
                break;
            default:
                addFragment(0);
                switchTabHost(openTabHost, 0);
                break;
        }

    }

    /**
     * Does nothing if the index is already cached. Otherwise it creates the matching fragment (0
     * message, 1 play record, 2 collection, 3 indent, 4 4K test player, 5 update), stores it in
     * its field and in the map, then adds it to the personcentere_ll container.
     */
    private void addFragment(int position) {
        android.support.v4.app.Fragment fragment = fragmentHashMap.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    myMessageFragment = new MyMessageFragment();
                    fragment = myMessageFragment;
                    fragmentHashMap.put(position, myMessageFragment);
                    break;
                case 1:
                    playRecordFragment = new PlayRecordFragment();
                    fragment = playRecordFragment;
                    fragmentHashMap.put(position, playRecordFragment);
                    break;
                case 2:
                    myCollectionFragment = new MyCollectionFragment();
                    fragment = myCollectionFragment;
                    fragmentHashMap.put(position, myCollectionFragment);
                    break;
                case 3:
                    myIndentFragment = new MyIndentFragment();
                    fragment = myIndentFragment;
                    fragmentHashMap.put(position, myIndentFragment);
                    break;
                case 4:
                    my4KTestPlayerFragment = new My4KTestPlayerFragment();
                    fragment = my4KTestPlayerFragment;
                    fragmentHashMap.put(position, my4KTestPlayerFragment);
                    break;
                case 5:
                    updateFragment = new UpdateFragment();
                    fragment = updateFragment;
                    fragmentHashMap.put(position, updateFragment);
                    break;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.personcentere_ll, fragment);
            // commitAllowingStateLoss still commits after the state has been saved. Any exception
            // it throws is ignored, and the fragment stays cached in the map either way.
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds the adapter and the select listener, then keeps the title views in viewList. The focus
     * listener sends each focus gain on a tab into onTabSelect, so moving the D-pad across the
     * tabs switches content without a click.
     */
    private void initTabHost() {

        personCentereTHAdapter = new PersonCenterTHAdapter();
        openTabHost.setAdapter(personCentereTHAdapter);
        openTabHost.setOnTabSelectListener(this);
        viewList = openTabHost.getAllTitleView();
        personCentereTHAdapter.setOnTabFocusChangeListener(new TabHostAdapter.OnTabFocusChangeListener() {
            @Override
            public void onTabFocusChange(int position, boolean hasFocus, View v) {
                if (hasFocus) {
                    onTabSelect(openTabHost, v, position);
                }
            }
        });
    }

    private void initView() {
        openTabHost = (OpenTabHost) findViewById(R.id.personcenter_tabhost);
        fragmentManager = getSupportFragmentManager();
        selected_all = (Button) findViewById(R.id.selected_all);
        selected_all.setOnClickListener(this);
        delete_alot = (Button) findViewById(R.id.delete_alot);
        delete_alot.setOnClickListener(this);
    }

    @Override
    public void onTabSelect(OpenTabHost openTabHost, View titleWidget, int position) {
        // Common path for any tab choice: make sure the fragment exists before restyling the
        // titles and showing it.
        addFragment(position);
        switchTabHost(openTabHost, position);
    }

    /**
     * 切换 Tab Item
     */
    public void switchTabHost(OpenTabHost openTabHost, int position) {
        // The title at position gets the selected colour, the selected state and focus. All other
        // titles get the unselected colour, a normal typeface and an unselected state. Titles that
        // are null, or that have no resources, are skipped.
        for (int i = 0; i < viewList.size(); i++) {
            TextViewWithTTF view = (TextViewWithTTF) openTabHost.getTitleViewIndexAt(i);
            if (view == null) continue;
            Resources res = view.getResources();
            if (res == null) continue;
            if (i == position) {//选中状态
                view.setTextColor(res.getColor(R.color.navigation_textColor_selected));
                view.setSelected(true);
                view.requestFocusFromTouch();
            } else {//非选中状态
                view.setTextColor(res.getColor(R.color.navigation_textColor_unselected));
                view.setTypeface(null, Typeface.NORMAL);
                view.setSelected(false);
            }
        }
        showFragment(position);
        select_pos = position;
        // Both batch buttons are hidden and the 4K flag is cleared on every switch, so each tab
        // starts from the same default before its own case runs.
        selected_all.setVisibility(View.INVISIBLE);
        delete_alot.setVisibility(View.INVISIBLE);
        isSelectTestPlayerTab = false;
        switch (position) {
            case 1:
                // On the play-record tab, the delete button reappears when the fragment's
                // checkedNum is not -1. The select-all button reappears only when the delete
                // button's text differs from a fixed label.
                if (playRecordFragment.checkedNum != -1)// 判断两个按钮是否显示
                    delete_alot.setVisibility(View.VISIBLE);
                if (!"\u6279\u91cf\u5220\u9664".equals(delete_alot.getText().toString()))
                    selected_all.setVisibility(View.VISIBLE);
                break;
            case 2:
                break;
            case 4://4K测试
                isSelectTestPlayerTab = true;
                break;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }
    
    /**
     * Builds one transaction that shows the fragment cached for position and hides all other
     * cached fragments. If position has no cached fragment, every cached fragment is hidden.
     */
    private void showFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (android.support.v4.app.Fragment fragment : fragmentHashMap.values()) {
            if (fragment == fragmentHashMap.get(position)) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks run in this order. On tab 1 with its fragment cached, every key, back included,
        // goes to PlayRecordFragment. Otherwise back finishes the activity. Otherwise, on tab 0,
        // keys go to MyMessageFragment. Anything else gets the default handling.
        boolean value;
        if (fragmentHashMap.get(1) != null && select_pos == 1) {
            PlayRecordFragment playRecordFragment = (PlayRecordFragment) fragmentHashMap.get(1);
            value = playRecordFragment.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (fragmentHashMap.get(0) != null && select_pos == 0) {
            MyMessageFragment myMessageFragment = (MyMessageFragment) fragmentHashMap.get(0);
            value = myMessageFragment.onKeyDown(keyCode, event);
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean value;
        // A center or enter key-down on the 4K test tab starts TestPlayerActivity and consumes the
        // event before any other dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && isSelectTestPlayerTab && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(this, TestPlayerActivity.class);
            intent.putExtra("isFromPersonCenter", true);//是否来自个人中心，是则列表显示所有播放信息
            startActivity(intent);
            return true;
        }
        if (fragmentHashMap.get(1) != null && select_pos == 1) {
            PlayRecordFragment playRecordFragment = (PlayRecordFragment) fragmentHashMap.get(1);
            // On tab 1 the play-record fragment sees the event first. Because || short-circuits,
            // normal dispatch runs only when the fragment returns false.
            value = playRecordFragment.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
        } else {
            value = super.dispatchKeyEvent(event);
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selected_all:
                // The instanceof check also covers a play-record tab that was never created; in
                // that case the click does nothing.
                android.support.v4.app.Fragment playRecordFragment = fragmentHashMap.get(1);
                if (playRecordFragment instanceof PlayRecordFragment) {
                    PlayRecordFragment fragment = ((PlayRecordFragment) playRecordFragment);
                    fragment.onClickAllSelected();
                }
                break;
            case R.id.delete_alot:
                playRecordFragment = fragmentHashMap.get(1);
                if (playRecordFragment instanceof PlayRecordFragment) {
                    PlayRecordFragment fragment = ((PlayRecordFragment) playRecordFragment);
                    fragment.onClickDelete();
                }
                break;

        }
    }

    /**
     * Refreshes the play-record and collection fragments after a login. Tabs that have not been
     * created yet are skipped.
     */
    public void updateAfterLogin(){
        if (playRecordFragment != null){
            playRecordFragment.updateData();
        }
        if (myCollectionFragment != null){
            myCollectionFragment.updateData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 让最后一个 Tab 获取焦点
     */
    public void updateTabRequestFocus() {
        // Focuses the last tab title. An empty title list makes get(size - 1) throw, and that
        // exception, like any other here, is ignored.
        try {
            View view = openTabHost.getAllTitleView().get(openTabHost.getAllTitleView().size() - 1);
            view.requestFocusFromTouch();
        }catch (Exception e){

        }
    }
}
