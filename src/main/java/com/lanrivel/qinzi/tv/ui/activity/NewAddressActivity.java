/*
 * Lets the user enter a delivery address (recipient name, phone, detailed address and a region
 * picked in AddAddressActivity), either as a new address or by editing an Indent passed in the
 * "indent" extra. In create mode it shows a QR code for an address page tagged with the user id,
 * and it polls the presenter for the user's address list, so an address submitted by scanning the
 * code is picked up when the list grows. The chosen region is held as two parallel strings: names
 * in address and ids in positions, each joined by splite_str. check() validates the fields, splits
 * positions back into up to four ids (defaulting to "1"), and sends an add or update request
 * through the presenter. The success callbacks return the Indent to the caller with result code
 * 200 and finish.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.dialog.SimpleAlertDialog;
import com.lanrivel.qinzi.tv.mvp.contract.NewAddressContract;
import com.lanrivel.qinzi.tv.mvp.presenter.NewAddressPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 新地址输入
 */
public class NewAddressActivity extends BaseActivity<NewAddressContract.NewAddressPresenter> implements NewAddressContract.NewAddressView,
        SimpleAlertDialog.SimpleAlertCallBack, View.OnClickListener{
    private TextView tv_address;//选择的地址
    private TextView tv_input;//输入提示
    private Button bt_confirm;
    
    /**
     * Region names joined by splite_str, shown in tv_address and passed to the region picker so it
     * can preselect.
     */
    private String address;//地址
    /**
     * Region names without separators, from the picker's result; check() prefixes it to the
     * detailed address to build the full address.
     */
    private String no_splite_address;
    /**
     * Region ids joined by splite_str, in the same order as the names in address (province, city,
     * district, street).
     */
    private String positions;//位置
    /**
     * Snapshot of positions taken when an existing address is loaded; check() compares against it
     * to detect an unchanged region.
     */
    private String upate_positions;
    /**
     * While true, the back key asks for confirmation instead of leaving; it is cleared once a save
     * succeeds.
     */
    private boolean isAlert = true;//标识取消要不要提醒
    /**
     * Inputs in a fixed order: 0 name, 1 phone, 2 detailed address; check() picks its error
     * message by this index.
     */
    private ArrayList<EditText> ets;
    
    private ImageView new_address_iv_2d_barcode;//二维码
    /**
     * Base URL for the QR code; getDataFromIntent appends the user id to it once.
     */
    private String address_url = "http://vip.vendor.example/static/webLogin/address.html?userId=";//获取的是地址的网址
    
    private boolean isUpdate;//是否更新地址
    private IndentInfo.Indent indent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        
        // initView must run before getDataFromIntent, because the latter writes into the views it
        // looks up.
        initView();
        setListener();
        getDataFromIntent();
        if (!isUpdate) {
            // Only create mode polls: this first query records the baseline list size, the
            // runnable first runs after 10 s and then reschedules itself every 3 s.
            queryAddress();
            handler.postDelayed(runnable, 10000);
        }
        super.initTime(this, (TextView) findViewById(R.id.inclue_title_tv_time));
    }
    
    private void getDataFromIntent() {
        Serializable temp_indent = getIntent().getSerializableExtra("indent");
        // Any extra that is missing or is not an Indent puts the screen in create mode.
        if (temp_indent == null || !(temp_indent instanceof IndentInfo.Indent)) {
            isUpdate = false;
            if (MyStorage.user != null) {//额外添加userId
                address_url += MyStorage.user.getId();//我们的id
                
                Bitmap bitmap = Utils.create2DCode(address_url, R.mipmap.company_logo, 718);//添加logo图标
                new_address_iv_2d_barcode.setImageBitmap(bitmap);
            }
            return;
        }
        isUpdate = true;
        indent = (IndentInfo.Indent) temp_indent;
        ((TextView)findViewById(R.id.inclue_title_tv_name)).setText("修改地址");//更改名字为"修改地址"
        new_address_iv_2d_barcode.setImageResource(R.mipmap.update_address_pic);//更改二维码
        tv_input.setVisibility(View.INVISIBLE);//提示不可见
        try{
            String provice = null;//省
            String city = null;//市
            String county = null;//县
            String street= null;//街道
            
            String provice_id = null;//省Id
            String city_id = null;//市Id
            String county_id = null;//县Id
            String street_id= null;//街道Id
            
            ets.get(0).setText(indent.getRecvname());//收件人名字

            ets.get(1).setText(indent.getRecvphone());//收件人电话

            ets.get(2).setText(indent.getAddress());//详细地址
            // Each level is read in its own try, so a missing level leaves only its name and id
            // null and the other levels are still read.
            try{
                provice = indent.getProvince().getName();
                provice_id = indent.getProvince().getId();
            }catch(Exception e){
            }
            try{
                city = indent.getCity().getName();
                city_id = indent.getCity().getId();
            }catch(Exception e){
            }
            try{
                county = indent.getDistrict().getName();
                county_id = indent.getDistrict().getId();
            }catch(Exception e){
            }
            try{
                street = indent.getStreet().getName();
                street_id= indent.getStreet().getId();
            }catch(Exception e){
            }
            // A level is added only if its name and id are non-null and the id is not "1", and a
            // deeper level only if its parent was added; e.g. province "A" with id "11" and city
            // id "1" gives address "A" + splite_str and positions "11" + splite_str.
            if(provice != null && provice_id != null && !"1".equals(provice_id)){
                address = provice + splite_str;
                positions =provice_id + splite_str;
                if(city != null && city_id != null && !"1".equals(city_id)){
                    address += city + splite_str;
                    positions += city_id + splite_str;
                    if(county != null && county_id != null && !"1".equals(county_id)){
                        address += county+splite_str;
                        positions += county_id + splite_str;
                        if(street != null && street_id != null && !"1".equals(street_id)){
                            address += street;
                            positions += street_id;
                        }
                    }
                }
            }
            upate_positions = new String(positions);
            if(address != null){
                tv_address.setText(address);
            }
        }catch(Exception e){
            
        }
    }
    
    /**
     * Requests the user's address list; the reply arrives in onGetIndentInfoSuccess.
     */
    private void queryAddress() {
        mPresenter.getIndentInfo02(RequestBodyUtils.getIndentInfoRequestBody());
    }

    private void setListener() {
        tv_address.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    private void initView() {
        ((TextView)findViewById(R.id.inclue_title_tv_name)).setText("输入新地址");//更改名字
        tv_address = findViewById(R.id.new_address_ll_address);
        if(address != null){
            tv_address.setText(address);
        }

        tv_input = findViewById(R.id.tv_input);
        ets = new ArrayList<>();
        ets.add((EditText)findViewById(R.id.new_address_tv_name));
        ets.add((EditText)findViewById(R.id.new_address_tv_phone));
        ets.add((EditText)findViewById(R.id.new_address_tv_street));
        bt_confirm = findViewById(R.id.bt_confirm);
        new_address_iv_2d_barcode = (ImageView) findViewById(R.id.new_address_iv_2d_barcode);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true so the system does not act on it, whichever branch runs; other keys
        // return false without calling the superclass.
        boolean flag = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            flag = true;
            if(isAlert){//进行提示
                // The dialog's confirm button calls onConfirm, which finishes without setting a
                // result.
                setAlertDialogMsg("退出","取消", this);//设置点击事件
                alertAlert("地址没填完，确定退出吗？", false);
            } else {
                //跳转回ChoiceAddressActivity
                Intent intent = new Intent(this, ChoiceAddressActivity.class);
                intent.putExtra("isNeedRefreshIndent", true);
                // Result 200 with isNeedRefreshIndent tells the caller to reload its address list.
                setResult(200, intent);
                finish();
            }
            break;

        default:
            break;
        }
        return flag;
    }
    
    @Override
    public void onConfirm() {
        finish();
    }
    
    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_address_ll_address://点击输入地址
                Intent intent = new Intent(this, AddAddressActivity.class);//进入选择省市区的Activity
                intent.putExtra("address", address);
                intent.putExtra("positions", positions);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            
            case R.id.coomon_alert_bt:
                cancle();
                finish();
                break;
                
            case R.id.bt_confirm:
                check();
                break;
            default:
                break;
        }
    }
    
    /**
     * Checks run in order (region, then each input by index, then phone format, then unchanged
     * data); the first failure shows an alert and stops.
     */
    private void check() {//分别检查各个输入框
        if(TextUtils.isEmpty(tv_address.getText())){
            errorAlert("请点击输入市区信息", true);
            return;
        }
        for(int i = 0; i < ets.size(); i++){
            if(TextUtils.isEmpty(ets.get(i).getText())){
                String msg = null;
                switch(i){
                case 0:
                    msg = "请输入收货人姓名";
                    break;
                case 1:
                    msg = "请输入联系方式";
                    break;
                case 2:
                    msg = "请输入详细地址";
                    break;
                }
                errorAlert(msg, true);
                return;
            }
        }
        if (!Utils.isPhone(ets.get(1).getText().toString())) {
            errorAlert("手机号不合法", true);
            return;
        }
        //先判断信息是否已经修改
        if (indent == null) {
            // In create mode, unless polling already supplied an Indent, a blank one is created to
            // carry the fields.
            indent = new IndentInfo().new Indent();
        }
        try{
            // The data counts as unchanged only if all three inputs and positions match the loaded
            // values; any exception here is ignored and the save goes ahead.
            if (ets.get(0).getText().toString().equals(indent.getRecvname()) && ets.get(1).getText().toString().equals(indent.getRecvphone())
                    && ets.get(2).getText().toString().equals(indent.getAddress()) && positions.equals(upate_positions)) {
                errorAlert("未修改信息", true);
                return;
            }
        }catch (Exception e){
            
        }
        //信息有改动
        indent.setRecvname(ets.get(0).getText().toString());
        indent.setRecvphone(ets.get(1).getText().toString());
        indent.setAddress(ets.get(2).getText().toString());
        if (no_splite_address != null) {
            indent.setAllAddress(no_splite_address + ets.get(2).getText().toString());
        } else {
            if (isUpdate) {
                indent.setAllAddress();
            }
        }
        String[] temp_str;
        String provice_id = "1";
        String city_id = "1";
        String county_id = "1";
        String street_id = "1";
        // Example: positions "11" + splite_str + "1101" + splite_str + "110101" splits into three
        // ids, so street_id keeps its default "1".
        if(positions != null) {
            temp_str = positions.split(splite_str);
            if (temp_str != null && temp_str.length > 0) {
                provice_id = temp_str[0];
                if (temp_str.length > 1) {
                    city_id = temp_str[1];
                    if (temp_str.length > 2) {
                        county_id = temp_str[2];
                        if (temp_str.length > 3) {
                            street_id = temp_str[3];
                        }
                    }
                }
            }
        }
        // Update path ends here; the reply comes back in onUpdteIndentSuccess or
        // onErrorUpdateIndent.
        if (isUpdate) {//进行修改地址的请求
            mPresenter.updateIndentInfo(RequestBodyUtils.updateIndentAddress(indent, provice_id,
                    city_id, county_id, street_id));
            return;
        }
        RequestBody requestBody = getAddIndentInfoRequestBody02();
        // The body is null when positions is null or splits into nothing, and then no request is
        // sent.
        if(requestBody != null) {
            mPresenter.addIndentInfo02(requestBody);
        }
    }

    //添加地址
    private RequestBody getAddIndentInfoRequestBody02(){
        //获取地址的id
        String[] temp_str = null;
        // Same id extraction as in check(): missing levels default to "1". The result is null when
        // positions yields no parts.
        RequestBody addIndentInfoRequestBody = null;
        if(positions != null){
            temp_str = positions.split(splite_str);
        }
        
        if(temp_str != null && temp_str.length != 0){
            String provice_id = "1";//省的id
            String city_id = "1";//市的id
            String county_id = "1";//县的id
            String street_id = "1";//街道的id
            if(temp_str.length > 0 ){
                provice_id = temp_str[0];
            }
            if(temp_str.length > 1 ){
                city_id = temp_str[1];
            }
            if(temp_str.length > 2 ){
                county_id = temp_str[2];
            }
            if(temp_str.length > 3 ){
                street_id = temp_str[3];
            }
            addIndentInfoRequestBody = RequestBodyUtils.getAddIndentInfoRequestBody(provice_id, city_id, county_id, street_id, indent);
        }

        return addIndentInfoRequestBody;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of 200 for request 100 replaces the selection; any other result keeps the
        // previous region.
        if(requestCode == 100 && resultCode == 200){
            address = data.getStringExtra("address");
            positions = data.getStringExtra("positions");
            no_splite_address = data.getStringExtra("no_splite_address");//界面显示的字符串
            tv_address.setText(address);
        }
    }
    
    /**
     * split() reads this as a regular expression; three spaces contain no special characters, so
     * it matches literally.
     */
    private final String splite_str = "   ";
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            queryAddress();
            // Reschedules itself every 6*500 = 3000 ms until onDestroy removes it.
            handler.postDelayed(this, 6*500);
        }
    };
    
    @Override
    protected void onDestroy() {
        // Stops the polling so the runnable no longer fires after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.removeTimeListener(this);
        super.onDestroy();
    }
    
    /**
     * Size of the last address list received; -1 means no list has arrived yet, so the first reply
     * only records the size.
     */
    private int pre_size = -1;
    
    @Override
    protected NewAddressContract.NewAddressPresenter onCreatePresenter() {
        return new NewAddressPresenter(this);
    }
    
    @Override
    public void onTimeChanged(String nowTime) {
        TextView textView = (TextView) findViewById(R.id.inclue_title_tv_time);
        super.setTime(textView, nowTime);
    }
    
    @Override
    public void showLoading(String toastText) {
        loadingAlert(toastText, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String errorMsg) {
        errorAlert(errorMsg, true);
    }

    @Override
    public void showSuccess(String msg) {
        successAlert(msg, true);
    }
    
    @Override
    public void onAddIndentInfoSuccess(String address_id) {
        // Also reached from polling, where the id comes from the address found in the list; it
        // returns the Indent with result 200 and disables the back-key alert.
        indent.setId(address_id);
        isAlert = false;
        Intent intent = new Intent();
        intent.putExtra("indent", indent);
        setResult(200, intent);
        finish();
    }
    
    @Override
    public void onGetIndentInfoSuccess(IndentInfo indentInfo) {
        if(indentInfo != null && indentInfo.getData() != null){
            // Example: the first poll returns 2 entries and sets pre_size to 2; a later poll with
            // 3 entries passes the test, and element 0 is taken as the new address and returned.
            if(indentInfo.getData().size() > pre_size && pre_size != -1){//多了一个，说明扫码输入的地址已经到达平台，已经获取到
                indent = indentInfo.getData().get(0);
                indent.setAllAddress();
                onAddIndentInfoSuccess(indent.getId());
            }
            pre_size = indentInfo.getData().size();
        }
    }
    
    @Override
    public void onUpdteIndentSuccess(String msg) {

        // 保存到本地
        Utils.saveSharedSetting(this, "evo"+MyStorage.user.getId(),
                "indent_address", indent.getAllAddress());//地址
        // Each value is stored in a shared-settings file named "evo" plus the user id, so
        // MyStorage.user must be non-null here.
        Utils.saveSharedSetting(this, "evo"+MyStorage.user.getId(),
                "indent_phone", indent.getRecvphone());//电话                        
        Utils.saveSharedSetting(this, "evo"+MyStorage.user.getId(),
                "indent_name", indent.getRecvname());//名字
        Utils.saveSharedSetting(this, "evo"+MyStorage.user.getId(),
                "address_id", indent.getId());//id
        
        successAlert(msg, true);
        isAlert = false;
        Intent intent = new Intent();
        intent.putExtra("indent", indent);
        setResult(200, intent);
        finish();
    }
    
    @Override
    public void onErrorUpdateIndent(String msg) {
        errorAlert(msg, true);
    }
}
