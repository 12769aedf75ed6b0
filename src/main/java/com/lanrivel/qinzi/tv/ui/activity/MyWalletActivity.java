/*
 * Shows the user's credits, credits history, spending records and the rules for earning credits.
 * Three requests sent from onCreate fill these views. Each presenter callback rebuilds only its
 * own view, so the replies can arrive in any order. The credits figure first shows the cached
 * MyStorage.user value and is replaced by the total from the credits reply. Other screens set
 * MyStorage.isMyWalletRefresh after changing credits, and onResume uses that flag to fetch the
 * credits again.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.CreditsRecordBean;
import com.lanrivel.qinzi.tv.bean.ScoreRuleBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyWalletContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MyWalletPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 我的钱包：积分、积分记录、消费记录和积分规则
 */
public class MyWalletActivity extends BaseActivity<MyWalletContract.MyWalletPresenter> implements MyWalletContract.MyWalletView {

    private TextView mCredits;
    private ListView mRecords;
    private ArrayAdapter<String> mAdapter;
    /**
     * A separate adapter for the spending list keeps the two record lists apart.
     */
    private ArrayAdapter<String> mExpenseAdapter;
    private TextView mRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        mCredits = (TextView) findViewById(R.id.wallet_credits);
        mRecords = (ListView) findViewById(R.id.wallet_records);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mRecords.setAdapter(mAdapter);
        mExpenseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.wallet_expenses)).setAdapter(mExpenseAdapter);
        mRules = (TextView) findViewById(R.id.wallet_rules);
        // Views are set up before this check; with no user, the screen closes before any request
        // that needs the user id.
        if (MyStorage.user == null) {
            finish();
            return;
        }
        // Shown right away from the cached user so the figure isn't blank while the request runs.
        mCredits.setText("我的积分：" + MyStorage.user.getCreditsCount());
        mPresenter.getCreditsInfo(false, RequestBodyUtils.getWalletRequestBody(MyStorage.user.getId()));
        mPresenter.getExpenseRecord(RequestBodyUtils.getWalletRequestBody(MyStorage.user.getId()));
        mPresenter.getScoreRule(RequestBodyUtils.getWalletRequestBody(MyStorage.user.getId()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, since onResume follows it. The flag is cleared first so
        // one change causes one reload. Only credits and their history are reloaded; spending
        // records and rules stay as loaded in onCreate.
        if (MyStorage.isMyWalletRefresh && MyStorage.user != null) {
            MyStorage.isMyWalletRefresh = false;
            mPresenter.getCreditsInfo(false, RequestBodyUtils.getWalletRequestBody(MyStorage.user.getId()));
        }
    }

    @Override
    protected MyWalletContract.MyWalletPresenter onCreatePresenter() {
        return new MyWalletPresenter(this);
    }

    @Override
    public void onGetCreditsSuccess(CreditsRecordBean creditsRecordBean) {
        // The total from the server replaces the cached figure.
        mCredits.setText("我的积分：" + creditsRecordBean.getTotal());
        mAdapter.clear();
        if (creditsRecordBean.getData() != null && creditsRecordBean.getData().getCreditsRecords() != null) {
            for (CreditsRecordBean.CreditsRecord record : creditsRecordBean.getData().getCreditsRecords()) {
                // Positive amounts get an explicit plus sign, negatives already carry a minus, and
                // zero prints bare; for example, 10 shows "+10" and -50 shows "-50".
                mAdapter.add(record.getCreateDate() + "    " + record.getInfo() + "    " + (record.getCredits() > 0 ? "+" : "") + record.getCredits());
            }
        }
    }

    @Override
    public void onGetExpenseRecordSuccesss(ConsumptionRecordsBean consumptionRecordsBean) {
        mExpenseAdapter.clear();
        if (consumptionRecordsBean.getData() != null && consumptionRecordsBean.getData().getConsumptionRecords() != null) {
            for (ConsumptionRecordsBean.ConsumptionRecords.ConsumRecord record : consumptionRecordsBean.getData().getConsumptionRecords()) {
                mExpenseAdapter.add(record.getCreateDate() + "    " + record.getInfo() + "    " + record.getMoney());
            }
        }
    }

    @Override
    public void onErrorGetExpenseRecord(String errorMsg) {
        errorAlert(errorMsg, true);
    }

    @Override
    public void onGetScoreRuleSuccess(ScoreRuleBean scoreRuleBean) {
        StringBuilder rules = new StringBuilder("积分规则：");
        // If the data or the rule list is missing, only the heading is shown.
        if (scoreRuleBean.getData() != null && scoreRuleBean.getData().getCreditsRules() != null) {
            for (ScoreRuleBean.CreditsRule rule : scoreRuleBean.getData().getCreditsRules()) {
                // Each rule adds one line: its name, a plus sign with its credits, then its info.
                rules.append("\n").append(rule.getName()).append(" +").append(rule.getCredits()).append("  ").append(rule.getInfo());
            }
        }
        mRules.setText(rules);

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
    public void showError(String errorMsg) {
        errorAlert(errorMsg, true);
    }
}
