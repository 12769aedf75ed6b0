/*
 * Hosts a HomeCommonFragment for the column whose id and name arrive as intent extras, and shows
 * the name as the title. The fragment reports item clicks back through onWaterFallItemClick. That
 * method reads a type, id and name stored as tags on the clicked view and turns the type into an
 * intent for another screen. Key handling feeds the fragment too: releasing the down key asks it
 * to load more, and back first returns focus to the first item before leaving.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyApplication;
import com.lanrivel.qinzi.tv.ui.fragment.HomeCommonFragment;

public class ColumnActivity extends MyBaseActivity implements HomeCommonFragment.WaterFallListener {

    private String logTag = ColumnActivity.class.getSimpleName();
    private HomeCommonFragment homeFragment;
    private String columnName;
    private String columnId;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        columnId = getIntent().getStringExtra("id");
        columnName = getIntent().getStringExtra("name");
        titleView = (TextView) findViewById(R.id.id_column_title);
        titleView.setText(columnName);
        initFragment();
    }

    private void initFragment() {
        // instanceof also rules out null, so this branch reuses only a HomeCommonFragment already
        // in the container, gives it this listener and returns without adding it again.
        if (homeFragment == null && getSupportFragmentManager().findFragmentById(R.id.id_home_list_view) instanceof HomeCommonFragment) {
            homeFragment = (HomeCommonFragment) getSupportFragmentManager().findFragmentById(R.id.id_home_list_view);
            homeFragment.setOnWaterFallListener(this);
            return;
        }
        if (homeFragment == null) {
            homeFragment = HomeCommonFragment.newInstance(columnId, -1);
            homeFragment.setOnWaterFallListener(this);
        }
        // On the onCreate path this runs only for a freshly built fragment, since a restored one
        // returned above.
        getSupportFragmentManager().beginTransaction().add(R.id.id_home_list_view, homeFragment).show(homeFragment).commit();
    }

    @Override
    public void onWaterFallItemClick(View view) {
        if(null == view) {//view有可能是空,如果是空就不处理直接跳过
            return;
        }
        Object obj_type = view.getTag(R.id.waterfall_type_tag_id);
        // The type tag must be an Integer; a missing tag or any other type shows a short toast and
        // stops, which also guards the unboxing cast below.
        if(!(obj_type instanceof Integer)){
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        int type = (int) obj_type;
        // The id and name tags are not checked: a null tag becomes the text null through string
        // concatenation, so an untagged view of type 1 opens the detail screen with id set to
        // null.
        Object obj_id = view.getTag(R.id.waterfall_id_tag_id);
        Object obj_name = view.getTag(R.id.waterfall_name_tag_id);
        LogUtil.debug(logTag, "afterClick - type ==> " + type);
        Intent intent = new Intent();
        Class<?> tartget = null;
        // Type 3 returns at once and types without a case start no screen. Types 5 and 7 both open
        // BuyVIPActivity, and types 2 and 27 both open PrefectureGuideActivity with sectionId.
        switch (type) {
            case 1://此处需要跳详情页
                intent.putExtra("id", obj_id + "");
                tartget = VideoDetailActivity.class;
                break;
            case 2:
                intent.putExtra("sectionId", obj_id + "");
                tartget = PrefectureGuideActivity.class;
                break;
            case 3:
                return;
            case 4:
                // Cases 4 and 20 send the same extras to VRVODActivity: a fixed id literal, plus
                // the tapped item's id under title_id. Only case 20 adds book_list set to true.
                Object sort_bg_2 = view.getTag(R.id.waterfall_bg_tag_id);
                tartget = VRVODActivity.class;
                intent.putExtra("id", "ff808081682e2e6801687a29a0013f08");
                intent.putExtra("title_id", obj_id + "");
                intent.putExtra("name", obj_name + "");
                intent.putExtra("sort_bg", sort_bg_2 + "");
                break;
            case 5://会员中心
                tartget = BuyVIPActivity.class;
                break;
            case 6:
                tartget = SecuritySettingActivity.class;
                intent.putExtra("version_need_update", false);
                break;
            case 7:
                tartget = BuyVIPActivity.class;
                break;
            case 9://购物
                tartget = MoreGoodsActivity.class;
                break;
            case 17:
                tartget = BookDetailActivity.class;
                intent.putExtra("BOOK_ID", obj_id + "");
                break;
            case 20:
                Object sort_bg = view.getTag(R.id.waterfall_bg_tag_id);
                tartget = VRVODActivity.class;
                intent.putExtra("id", "ff808081682e2e6801687a29a0013f08");
                intent.putExtra("title_id", obj_id + "");
                intent.putExtra("name", obj_name + "");
                intent.putExtra("sort_bg", sort_bg + "");
                intent.putExtra("book_list", true);
                break;
            case 21:
                tartget = PlayRecordActivity.class;
                break;
            case 27:
                tartget = PrefectureGuideActivity.class;
                intent.putExtra("sectionId", obj_id + "");
                break;
            case 29:
                tartget = CarouselActivity.class;
                intent.putExtra("id", "" + obj_id);
                break;
            case 34:
                tartget = SearchActivity.class;
                break;
            case 35:
                tartget = AnimSuperStarListActivity.class;
                intent.putExtra("id", obj_id + "");
                intent.putExtra("name", obj_name + "");
                break;
            case 36:
                tartget = ColumnActivity.class;
                intent.putExtra("id", obj_id + "");
                intent.putExtra("name", obj_name + "");
                break;
            case 37:
                // Chooses by the stored user: with no user, AccountSafetyActivity opens; when
                // isvRVIP is false, BuyVIPActivity opens; only otherwise does
                // NumberBookPlayerActivity open with BOOK_ID.
                if (com.lanrivel.qinzi.tv.storage.MyStorage.user == null) {
                    tartget = AccountSafetyActivity.class;
                } else {
                    if (!com.lanrivel.qinzi.tv.storage.MyStorage.user.isvRVIP()) {
                        tartget = BuyVIPActivity.class;
                    } else {
                        tartget = NumberBookPlayerActivity.class;
                        intent.putExtra("BOOK_ID", obj_id + "");
                    }
                }
                break;
            default:
                break;
        }
        // A null target means no case chose a screen, so nothing starts.
        if (tartget != null) {
            intent.setClass(this, tartget);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key release rather than press, so one down press triggers one checkLoadMore; the
        // event still goes to super, so normal focus movement happens.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (homeFragment != null) {
                    homeFragment.checkLoadMore();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (homeFragment != null) {
            // Back is consumed only when the fragment exists, focus is off the first item and the
            // network is available. For example, with focus on the third item and a network
            // present, the first press refocuses the first item and a second press leaves.
            if (!homeFragment.isFirstItemFocused() && com.lanrivel.m_base.util.NetworkUtils.isAvailable(MyApplication.getContext())) {
                homeFragment.requestFirstFocus();//当前焦点不在第一项上时，重拾第一项焦点并返回
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Required by WaterFallListener; nothing here reacts to a first-column change.
     */
    @Override
    public void onFirstColumnChanged(boolean isFirstColumn) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops this reference; the fragment manager keeps ownership of the fragment.
        if (homeFragment != null) {
            homeFragment = null;
        }
    }
}
