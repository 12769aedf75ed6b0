/*
 * Lets a TV user pick a four-level region (province, city, county, street) with the D-pad and
 * returns it as an activity result. Focusing one of the four TextViews in tvs clears that level's
 * list and asks the presenter for its entries, and onGetAddress fills the RecyclerView with them.
 * onContentClick stores the chosen id and requests the next level with isToRight set; that answer
 * either finishes early when it is empty or moves focus right, which loads the next level's list.
 * Names and ids travel back joined by splite_str, and the same strings can be passed in to restore
 * an earlier choice.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.AddAddressAdapter;
import com.lanrivel.qinzi.tv.bean.Region;
import com.lanrivel.qinzi.tv.mvp.contract.AddAddressContract;
import com.lanrivel.qinzi.tv.mvp.presenter.AddAddressPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements AddAddressContract.AddAddressView, AddAddressAdapter.OnContentItemClickListener {

    private LinearLayoutManager lm;
    private AddAddressAdapter adapter;
    private RecyclerView add_address_rv;
    private ArrayList<TextView> tvs;
    /**
     * Index 0 to 3 of the level that last gained focus. Starting at -1 means the first focus on
     * any TextView differs from it, so that first focus always triggers a load.
     */
    private int tv_position=-1;
    private LinearLayout add_address_ll;
    /**
     * Three spaces, used both to join and to split the address and positions strings. String.split
     * treats it as a regex that matches exactly three spaces.
     */
    private final String splite_str="   ";
    private String address;
    /**
     * Region ids joined by splite_str, read from the launching intent. The result sends back the
     * same form.
     */
    private String positions;
    private String provice_id;
    private String city_id;
    private String county_id;
    private String street_id;
    /**
     * One list per level, cleared when its level gains focus and refilled from onGetAddress. Level
     * 1 is held in towns and level 2 in areas.
     */
    private ArrayList<Region> provinces;
    private ArrayList<Region> areas;
    private ArrayList<Region> towns;
    private ArrayList<Region> streets;
    /**
     * Parent id and request key rebuilt by the retry button in onErrorGetAddress.
     */
    private String temp_id;
    private String temp_key;
    /**
     * Key for the top level. The other three keys get the parent region id appended, e.g.
     * QUERY_CITY followed by a province id.
     */
    private final String QUERY_PROVICE="query_address_provice_1";
    private final String QUERY_CITY   ="query_address_city";
    private final String QUERY_COUNTY ="query_address_county";
    private final String QUERY_STREET ="query_address_street";
    /**
     * Set to false after a restored selection, so the right key cannot step past the restored
     * level. Picking an item or moving left sets it back to true.
     */
    private boolean canToRight = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initView();
        setListener();
        setAdapter();
        // Runs after setListener so that the requestFocus calls inside it fire the focus listener
        // and load the focused level's list.
        getDataFromIntent();
        super.initTime(this, (TextView) findViewById(R.id.inclue_title_tv_time));
    }


    /**
     * Restores a previous choice: each address part goes into the matching TextView, and the
     * number of ids decides which parent ids are known and which level gets focus. For example,
     * positions "11   22   33" splits into three ids, so provice_id is 11, city_id is 22 and the
     * third TextView gets focus; its focus handler then queries with city_id 22.
     */
    private void getDataFromIntent(){
        Intent intent=getIntent();
        address=intent.getStringExtra("address");
        positions=intent.getStringExtra("positions");
        if(address!=null&&positions!=null){
            String[] splitAddress = address.split(splite_str);
            for (int i = 0; i < splitAddress.length; i++) {
                tvs.get(i).setText(splitAddress[i]);
            }
            // String.split drops trailing empty strings, so a positions value ending in splite_str
            // counts one id fewer. The result sent when the city list is empty has this form: "11
            // " gives one element and lands in the last else branch.
            String[] splitId = positions.split(splite_str);
            if(splitId.length==4){
                provice_id=splitId[0];
                city_id=splitId[1];
                county_id=splitId[2];
                tvs.get(3).requestFocus();
            }else if(splitId.length==3){
                provice_id=splitId[0];
                city_id=splitId[1];
                tvs.get(2).requestFocus();
            }else if(splitId.length==2){
                provice_id=splitId[0];
                tvs.get(1).requestFocus();
            }else {
                tvs.get(0).requestFocus();
            }
            canToRight=false;
        }else {
            // Nothing to restore, so selection starts at the province level.
            tvs.get(0).requestFocus();
        }
    }

    /**
     * Gives each level TextView a focus handler that acts only when focus moves to a different
     * level. It hides the list, clears that level's data, queries with isToRight false so the
     * result fills the list, and shows only the leading children of add_address_ll up to that
     * level.
     */
    private void setListener() {
        for (TextView tv : tvs) {
            tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (v.getId() == tvs.get(0).getId()){
                            if(tv_position!=0){
                                tv_position=0;
                                hideRecyclerView();
                                provinces.clear();
                                // Province entries are requested with the fixed parent id "1".
                                mPresenter.queryAddressInfo(false,QUERY_PROVICE,tv_position, RequestBodyUtils.queryAddressInfo("1"));
                                // Only the first child of add_address_ll stays visible here; level
                                // 1 shows three children, level 2 shows five, and level 3 shows
                                // all of them.
                                for (int i = 0; i < add_address_ll.getChildCount(); i++) {
                                    if(i==0){
                                        add_address_ll.getChildAt(i).setVisibility(View.VISIBLE);
                                    }else {
                                        add_address_ll.getChildAt(i).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }else if (v.getId() == tvs.get(1).getId()){
                            if(tv_position!=1){
                                tv_position=1;
                                hideRecyclerView();
                                towns.clear();
                                mPresenter.queryAddressInfo(false,QUERY_CITY+provice_id,tv_position, RequestBodyUtils.queryAddressInfo(provice_id));
                                for (int i = 0; i < add_address_ll.getChildCount(); i++) {
                                    if(i<=2){
                                        add_address_ll.getChildAt(i).setVisibility(View.VISIBLE);
                                    }else {
                                        add_address_ll.getChildAt(i).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }else if (v.getId() == tvs.get(2).getId()){
                            if(tv_position!=2){
                                tv_position=2;
                                hideRecyclerView();
                                areas.clear();
                                mPresenter.queryAddressInfo(false,QUERY_COUNTY+city_id,tv_position, RequestBodyUtils.queryAddressInfo(city_id));
                                for (int i = 0; i < add_address_ll.getChildCount(); i++) {
                                    if(i<=4){
                                        add_address_ll.getChildAt(i).setVisibility(View.VISIBLE);
                                    }else {
                                        add_address_ll.getChildAt(i).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }else {
                            if(tv_position!=3){
                                tv_position=3;
                                hideRecyclerView();
                                streets.clear();
                                mPresenter.queryAddressInfo(false,QUERY_STREET+county_id,tv_position, RequestBodyUtils.queryAddressInfo(county_id));
                                for (int i = 0; i < add_address_ll.getChildCount(); i++) {
                                        add_address_ll.getChildAt(i).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    private void setAdapter() {
        adapter = new AddAddressAdapter(this);
        adapter.setContentListener(this);
        lm=new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        add_address_rv.setLayoutManager(lm);
        add_address_rv.setAdapter(adapter);
    }

    private void initView() {
        ((TextView) findViewById(R.id.inclue_title_tv_name)).setText("添加地区");
        add_address_rv= (RecyclerView) findViewById(R.id.add_address_rv);
        provinces=new ArrayList<>();
        towns=new ArrayList<Region>();
        areas=new ArrayList<Region>();
        streets=new ArrayList<Region>();
        tvs=new ArrayList<>();
        tvs.add((TextView) findViewById(R.id.add_address_tv01));
        tvs.add((TextView) findViewById(R.id.add_address_tv02));
        tvs.add((TextView) findViewById(R.id.add_address_tv03));
        tvs.add((TextView) findViewById(R.id.add_address_tv04));
        add_address_ll= (LinearLayout) findViewById(R.id.add_address_ll);

    }


    /**
     * Called with the index of the clicked row. That index applies to the current level's list,
     * because that list was handed to the adapter. Levels 0 to 2 store the name and id, then query
     * the next level with isToRight true so onGetAddress can choose between finishing and moving
     * right. Level 3 finishes at once.
     */
    @Override
    public void onContentClick(int position) {
        canToRight=true;
        switch (tv_position){
            case 0:
                tvs.get(tv_position).setText(provinces.get(position).getName());
                provice_id = provinces.get(position).getId();
                mPresenter.queryAddressInfo(true,QUERY_CITY+provice_id,1, RequestBodyUtils.queryAddressInfo(provice_id));
                break;
            case 1:
                city_id=towns.get(position).getId();
                tvs.get(tv_position).setText(towns.get(position).getName());
                mPresenter.queryAddressInfo(true,QUERY_COUNTY+city_id,2, RequestBodyUtils.queryAddressInfo(city_id));
                break;
            case 2:
                tvs.get(tv_position).setText(areas.get(position).getName());
                county_id = areas.get(position).getId();
                mPresenter.queryAddressInfo(true,QUERY_STREET+county_id,3, RequestBodyUtils.queryAddressInfo(county_id));
                break;
            case 3:
                tvs.get(tv_position).setText(streets.get(position).getName());
                street_id = streets.get(position).getId();
                Intent intent=new Intent();
                // Result code 200 carries three extras: the names joined by splite_str, the names
                // run together, and the four ids joined by splite_str in the form
                // getDataFromIntent parses.
                intent.putExtra("address",tvs.get(0).getText().toString()+splite_str+tvs.get(1).getText().toString()+splite_str+tvs.get(2).getText().toString()+splite_str+tvs.get(3).getText().toString());
                intent.putExtra("no_splite_address",tvs.get(0).getText().toString()+tvs.get(1).getText().toString()+tvs.get(2).getText().toString()+tvs.get(3).getText().toString());
                intent.putExtra("positions",provice_id+splite_str+city_id+splite_str+county_id+splite_str+street_id);
                setResult(200,intent);
                finish();
                break;
        }
    }

    /**
     * Left and right are consumed here. Back finishes the activity and returns false without
     * calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                toRight();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                toLeft();
                break;
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                // falls through: back is reported as not handled
            default:
                isHandle = false;
                break;
        }
        return isHandle;
    }

    /**
     * Sets the next TextView to the placeholder text and focuses it; the focus handler then
     * queries that level's list.
     */
    private void toRight() {
        if(canMoveToRight()){
            tvs.get(tv_position+1).setText("请选择");
            tvs.get(tv_position+1).setVisibility(View.VISIBLE);
            tvs.get(tv_position + 1).requestFocus();
        }
    }

    /**
     * Resets the current level's text to the placeholder before focusing the previous level, whose
     * focus handler reloads that level's list.
     */
    private void toLeft() {
        if(canMoveToLeft()){
            canToRight=true;
            tvs.get(tv_position).setText("请选择");
            tvs.get(tv_position - 1).setVisibility(View.VISIBLE);
            tvs.get(tv_position - 1).requestFocus();
        }
    }

    /**
     * Moving right needs canToRight, a current text other than the placeholder, and a level of at
     * most 2. tvs has four entries, so there is nothing to the right of level 3.
     */
    private boolean canMoveToRight() {
        if(!canToRight){
            return false;
        }
        if("请选择".equals(tvs.get(tv_position).getText())){
            return false;
        }
        return tv_position<=tvs.size()-2;
    }
    private boolean canMoveToLeft() {
        return tv_position>=1;
    }

    private void showRecyclerView() {
        add_address_rv.setVisibility(View.VISIBLE);
    }
    private void hideRecyclerView() {
        add_address_rv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTimeChanged(String nowTime) {
        TextView textView= (TextView) findViewById(R.id.inclue_title_tv_time);
        super.setTime(textView,nowTime);
    }

    @Override
    protected void onDestroy() {
        super.removeTimeListener(this);
        adapter.setContentListener(null);
        super.onDestroy();
    }

    @Override
    protected AddAddressPresenter onCreatePresenter() {
        return new AddAddressPresenter(this);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * type is the level whose data arrived. With isToRight false the list belongs to the focused
     * level; it is copied into that level's list and shown. With isToRight true the call follows a
     * click on the previous level and the list is only tested: null or empty finishes with the
     * levels chosen so far, otherwise toRight moves focus, and the focus handler queries the same
     * level again to fill the list.
     */
    @Override
    public void onGetAddress(boolean isToRight,int type, ArrayList<Region> list) {
        switch (type){
            case 0:
                // The top level has no early finish, so a true flag here only moves right.
                if(isToRight){
                    toRight();
                }else {
                    provinces.addAll(list);
                    adapter.addData(provinces);
                    showRecyclerView();
                }
                break;
            case 1:
                if(isToRight){
                    if(list==null||list.isEmpty()){

                        // Early finish with only the province chosen: address and positions end
                        // with splite_str, and no_splite_address holds the province name alone.
                        Intent intent=new Intent();
                        intent.putExtra("address",tvs.get(0).getText().toString()+splite_str);
                        intent.putExtra("no_splite_address",tvs.get(0).getText().toString());
                        intent.putExtra("positions",provice_id+splite_str);
                        setResult(200,intent);
                        finish();
                        return;
                    }
                    toRight();
                }else {
                    towns.addAll(list);
                    adapter.addData(towns);
                    showRecyclerView();
                }

                break;
            case 2:
                if(isToRight){
                    if(list==null||list.isEmpty()){
                        // Early finish with province and city, joined without a trailing
                        // separator.
                        Intent intent=new Intent();
                        intent.putExtra("address",tvs.get(0).getText().toString()+splite_str+tvs.get(1).getText().toString());
                        intent.putExtra("no_splite_address",tvs.get(0).getText().toString()+tvs.get(1).getText().toString());
                        intent.putExtra("positions",provice_id+splite_str+city_id);
                        setResult(200,intent);
                        finish();
                        return;
                    }
                    toRight();
                }else {
                    areas.addAll(list);
                    adapter.addData(areas);
                    showRecyclerView();
                }
                break;
            case 3:
                if(isToRight){
                    if(list==null||list.isEmpty()){
                        Intent intent=new Intent();
                        intent.putExtra("address",tvs.get(0).getText().toString()+splite_str+tvs.get(1).getText().toString()+splite_str+tvs.get(2).getText().toString());
                        intent.putExtra("no_splite_address",tvs.get(0).getText().toString()+tvs.get(1).getText().toString()+tvs.get(2).getText().toString());
                        intent.putExtra("positions",provice_id+splite_str+city_id+splite_str+county_id);
                        setResult(200,intent);
                        finish();
                        return;
                    }
                    toRight();
                }else {
                    streets.addAll(list);
                    adapter.addData(streets);
                    showRecyclerView();
                }
                break;
        }
    }

    /**
     * Shows a dialog with retry and cancel buttons. Retry rebuilds the parent id and key for the
     * failed type from the current ids, then sends the request again with the same isToRight flag.
     */
    @Override
    public void onErrorGetAddress(final boolean isToRight,final int type, String msg) {
        super.setDialogBackGround(false);
        super.setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type){
                    case 0:
                        // Level 0 uses the fixed parent id "1" and the unsuffixed key, matching
                        // the focus handler.
                        temp_id="1";
                        temp_key=QUERY_PROVICE;
                        break;
                    case 1:
                        temp_id=provice_id;
                        temp_key=QUERY_CITY+temp_id;
                        break;
                    case 2:
                        temp_id=city_id;
                        temp_key=QUERY_COUNTY+temp_id;
                        break;
                    case 3:
                        temp_id=county_id;
                        temp_key=QUERY_STREET+temp_id;
                        break;
                }
                mPresenter.queryAddressInfo(isToRight,temp_key,type, RequestBodyUtils.queryAddressInfo(temp_id));
            }
        });
        super.errorAlert(msg,false);
    }


}
