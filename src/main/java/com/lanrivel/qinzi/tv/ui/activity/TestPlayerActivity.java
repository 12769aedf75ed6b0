/*
 * Plays test video sources fetched from the server and sends the user's clear or unclear rating
 * for the source that is playing. onGetTestVideos fills mUrls and the adapter in step and starts
 * the first source, and a list click plays another. play records the URL so the rating buttons can
 * send it. Ratings pressed before anything has played are ignored, and playback stops when the
 * activity is destroyed.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.mvp.contract.TestPlayerContract;
import com.lanrivel.qinzi.tv.mvp.presenter.TestPlayerPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 4K 测试播放：取测试片源，播放选中的一条，用户反馈是否清晰流畅
 */
public class TestPlayerActivity extends BaseActivity<TestPlayerContract.TestPlayerPresenter> implements TestPlayerContract.TestPlayerView, View.OnClickListener {

    private VideoView mVideoView;
    private ListView mList;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    /**
     * Index-aligned with the adapter rows, so a click position gives the matching URL.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    /**
     * URL last handed to the player; null until the first play.
     */
    private String mPlayingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);
        mVideoView = (VideoView) findViewById(R.id.test_player_video);
        mList = (ListView) findViewById(R.id.test_player_list);
        mEmpty = (TextView) findViewById(R.id.test_player_empty);
        findViewById(R.id.test_player_clear).setOnClickListener(this);
        findViewById(R.id.test_player_unclear).setOnClickListener(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(mUrls.get(position));
            }
        });
        mPresenter.getTestVideos(RequestBodyUtils.getTestVideoRequestBody());
    }

    @Override
    protected TestPlayerContract.TestPlayerPresenter onCreatePresenter() {
        return new TestPlayerPresenter(this);
    }

    private void play(String url) {
        mPlayingUrl = url;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        // Rating buttons do nothing until a source has been played.
        if (mPlayingUrl == null) return;
        switch (v.getId()) {
            case R.id.test_player_clear:
                // "1" rates the playing source clear and "0" rates it unclear; the URL tells the
                // server which source is meant.
                mPresenter.addVideoClarity(RequestBodyUtils.addVideoClarityRequestBody(mPlayingUrl, "1"));
                break;
            case R.id.test_player_unclear:
                mPresenter.addVideoClarity(RequestBodyUtils.addVideoClarityRequestBody(mPlayingUrl, "0"));
                break;
        }
    }

    @Override
    public void onGetTestVideos(ArrayList<String> urls) {
        mUrls.clear();
        mAdapter.clear();
        // 从个人中心进入时列出全部片源，否则只放第一条
        boolean all = getIntent().getBooleanExtra("isFromPersonCenter", false);
        // When all is false, the loop adds the first URL and then breaks, so three sources still
        // give a one-row list.
        for (String url : urls) {
            mUrls.add(url);
            mAdapter.add(url);
            if (!all) break;
        }
        mEmpty.setVisibility(View.GONE);
        // Starts the first source without waiting for a click.
        play(mUrls.get(0));
        // Focus goes to the list so the remote can pick another source.
        mList.requestFocus();
    }

    @Override
    public void haveNoTestPlayerUrls() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorGetTestPlayerUrls(String errorMsg) {
        mEmpty.setVisibility(View.VISIBLE);
        errorAlert(errorMsg, true);
    }

    @Override
    public void onErrorAddVideoClarity(String errorMsg) {
        errorAlert(errorMsg, true);
    }

    @Override
    public void onAddVideoClaritySuccess() {
        successAlert("感谢您的反馈", true);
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
    protected void onDestroy() {
        // Stops playback before the activity goes away.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
