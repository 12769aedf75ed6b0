/*
 * Loads the current user's consumption records and lists them in a vertical RecyclerView, with a
 * placeholder when none come back. onCreate builds the views and adapter, then requests the
 * records through the presenter, passing the MyStorage refresh flag and a signed form body.
 * onGetExpenseRecordSuccesss turns each record into an ExpenseRecord, appends it to the list the
 * adapter holds, then updates the spacing decoration's count and redraws. An error offers a retry
 * that sends the same request again, and the bubble layout is visible only between onResume and
 * onPause.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.ExpenseRecordAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.ExpenseRecord;
import com.lanrivel.qinzi.tv.mvp.contract.ExpenseRecordContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ExpenseRecordPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExpenseRecordActivity  extends BaseActivity<ExpenseRecordContract.ExpenseRecordPresenter> implements ExpenseRecordContract.ExpenseRecordView , ExpenseRecordAdapter.OnContentItemClickListener {


    //日期
    @BindView(R.id.shop_car_tv_date)
    TextView shop_car_tv_date;
    //记录
    @BindView(R.id.shop_car_tv_record)
    TextView shop_car_tv_record;
    //状态
    @BindView(R.id.shop_car_tv_state)
    TextView shop_car_tv_state;
    /**
     * Spacing decoration that needs the current item count; setChange keeps it in step with the
     * list.
     */
    private ExpenseRecordAdapter.SpacesItemDecoration space;

    private RecyclerView expense_record_rv;
    private ExpenseRecordAdapter adapter;
    /**
     * The same list object given to the adapter; it is created in initView, which must run before
     * setAdapter.
     */
    private ArrayList<ExpenseRecord> expenseRecords;
    private LinearLayoutManager linearLayoutManager;
    private TextView have_no_data;
    /**
     * Progress view shown between showLoading and hideLoading.
     */
    private View app_list_pb;
    private BubbleIconLayout bubbleIconLayout; //气泡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_record);
        // initView creates expenseRecords before setAdapter uses it, and requestData runs last so
        // the callbacks find the adapter and decoration ready.
        initView();
        setAdapter();
        requestData();
    }

    private void setAdapter() {

        adapter = new ExpenseRecordAdapter( this , expenseRecords);
        adapter.setContentListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expense_record_rv.setLayoutManager(linearLayoutManager);
        // Built as an inner instance of the adapter with spacing 48; the count is 0 here because
        // the list is still empty.
        space = adapter.new SpacesItemDecoration(this , 48 , adapter.getItemCount());
        expense_record_rv.addItemDecoration(space);
        expense_record_rv.setAdapter(adapter);
    }

    private void initView() {

        bubbleIconLayout = (BubbleIconLayout) findViewById(R.id.bubbleIconLayout);
        have_no_data = (TextView)findViewById(R.id.have_no_data);
        expense_record_rv = (RecyclerView) findViewById(R.id.expense_record_rv);
        expenseRecords = new ArrayList<>();
        app_list_pb = findViewById(R.id.app_list_pb);
    }


    @Override
    public void onContentClick(int position) {

    }

    /**
     * The decoration count is updated before the redraw so spacing matches the new number of rows.
     */
    public void setChange() {
        space.setCount(expenseRecords.size());
        adapter.notifyDataSetChanged();
    }
    private void haveNotData(){
          expense_record_rv.setVisibility(View.GONE);
          have_no_data.setVisibility(View.VISIBLE);
    }
    private void haveData(){
        expense_record_rv.setVisibility(View.VISIBLE);
        have_no_data.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.removeTimeListener(this);
        releaseKeySound();
        super.onDestroy();
    }

    @Override
    protected ExpenseRecordContract.ExpenseRecordPresenter onCreatePresenter() {
        return new ExpenseRecordPresenter(this);
    }

    /**
     * Looks up the title clock view on every tick and lets BaseActivity format the time into it.
     */
    @Override
    public void onTimeChanged(String nowTime) {
        TextView textView = (TextView) findViewById(R.id.inclue_title_tv_time);
        super.setTime(textView , nowTime);
    }

    @Override
    public void showLoading(String msg) {
        app_list_pb.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        app_list_pb.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // The retry button re-runs requestData with the same flag and a freshly built body.
        setAlertDialogMsg("重试" , "取消" , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        errorAlert(msg , false);
    }

    private void requestData() {
        mPresenter.getExpenseRecord(MyStorage.isExpenseRecordRefresh ,getRequestBody() );
    }
    private RequestBody getRequestBody() {
        // With no signed-in user, an empty userId is still signed and sent.
        String  userId = MyStorage.user == null ? "" : MyStorage.user.getId();
        Gson gson = new Gson();
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", userId);
        String sign = SignUtils.buildSign(parmas, SignUtils.secret);
        parmas.put("sign", sign);
        String strEntity = gson.toJson(parmas);
        // The JSON goes in a single form field, so the body reads
        // params={"userId":...,"sign":...}.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "params=" + strEntity);
        return body;
    }
    /**
     * 获取消费记录
     * @param consumptionRecordsBean
     */
    @Override
    public void onGetExpenseRecordSuccesss(ConsumptionRecordsBean consumptionRecordsBean) {
        // Because && binds tighter than ||, this is true in four cases: the bean is null, its data
        // is null, the record list is null, or the record list is empty.
        if ((consumptionRecordsBean == null)
                || (consumptionRecordsBean != null && consumptionRecordsBean.getData() == null)
                || (consumptionRecordsBean != null && consumptionRecordsBean.getData() != null
                         &&  consumptionRecordsBean.getData().getConsumptionRecords() == null   ||  (consumptionRecordsBean != null && consumptionRecordsBean.getData() != null
                         &&  consumptionRecordsBean.getData().getConsumptionRecords() != null &&  consumptionRecordsBean.getData().getConsumptionRecords().size() == 0))) {

            haveNotData();

        } else {


            haveData();

            // Records are appended after any rows already in the list.
            for (ConsumptionRecordsBean.ConsumptionRecords.ConsumRecord consumRecord : consumptionRecordsBean.getData().getConsumptionRecords()) {
                expenseRecords.add(new ExpenseRecord(consumRecord.getCreateDate(), consumRecord.getInfo() , consumRecord.getMoney()));
            }

            haveData();
            setChange();
        }
        // The refresh flag is cleared after any successful response, with or without records.
        MyStorage.isExpenseRecordRefresh = false;

    }

    //设置为可视状态
    @Override
    protected void onResume() {
        super.onResume();
        bubbleIconLayout.setIsVisible(true);
    }
    //设置为不可视状态
    @Override
    protected void onPause() {
        super.onPause();
        bubbleIconLayout.setIsVisible(false);
    }

    @Override
    public void finish() {
        // Uses anim_activity_in for the screen coming into view and no animation for the closing
        // one.
        super.finish();
        //设置页面切换动画
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }
}
