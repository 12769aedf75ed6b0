/*
 * Shows a vertical list of play time limits. When one is picked, the activity stores the choice in
 * the base activity's cache and closes. initUI builds the options as a SparseArray from minutes to
 * label, where 0 means no limit, and hands them to PlayLimitDurationAdapter, which calls
 * onPlayDurationClick with the chosen minutes.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.PlayLimitDurationAdapter;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;

/**
 * 播放限时 Activity
 */
public class PlayLimitActivity extends MyBaseActivity implements PlayLimitDurationAdapter.OnItemClickListener {
    /**
     * Cache keys written by onPlayDurationClick. The select and duration keys both hold the limit
     * in seconds; the time key holds the epoch milliseconds when the limit was picked, or an empty
     * string.
     */
    public static final String PLAY_LIMIT_DURATION_KEY = "play_limit_duration_data";
    public static final String PLAY_LIMIT_DURATION_SELECT_KEY = "play_limit_duration_select_key";
    public static final String PLAY_LIMIT_DURATION_TIME = "play_limit_duration_time";
    private RecyclerViewVerticalCenter ssvDuration;
    private PlayLimitDurationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_limit);
        initUI();
    }

    /**
     * 初始化页面
     */
    private void initUI() {
        ssvDuration = (RecyclerViewVerticalCenter) findViewById(R.id.ssv_play_limit_duration);
        //播放限时数据
        SparseArray<String> durations = new SparseArray<>(0);
        // Keys are minutes, and SparseArray keeps its keys in ascending order: 0, 10, 20, 30, 60,
        // 90, 120.
        durations.put(0, "不限");
        durations.put(10, "10分钟");
        durations.put(20, "20分钟");
        durations.put(30, "30分钟");
        durations.put(60, "60分钟");
        durations.put(90, "90分钟");
        durations.put(120, "120分钟");
        adapter = new PlayLimitDurationAdapter(this,durations);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ssvDuration.setHasFixedSize(true);
        ssvDuration.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        ssvDuration.setAdapter(adapter);
    }

    @Override
    public void onPlayDurationClick(View view, int position, int duration) {
        //转为秒
        String realDuration = String.valueOf(duration*60 );
        getCache().put(PLAY_LIMIT_DURATION_SELECT_KEY,realDuration);
        getCache().put(PLAY_LIMIT_DURATION_KEY,realDuration);
        // Choosing no limit clears the start time. Any other choice stores the current time in
        // milliseconds as the start of the limit.
        if (duration==0){
            getCache().put(PLAY_LIMIT_DURATION_TIME,"");
        }else {
            getCache().put(PLAY_LIMIT_DURATION_TIME,String.valueOf(System.currentTimeMillis()));
        }
        Log.d("lwz_pos", "onPlayDurationClick: "+position +" - "+duration);
        finish();
    }
}
