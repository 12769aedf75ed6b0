/*
 * Shows the installed and offered app versions, and uses a single button to download and install
 * the update. Version data comes either from the "appMsg" extra or from the presenter, and
 * onGetNewVersion stores it in msg, which every later step reads. judgeAppState and setButton set
 * the button text from DownloadManager's app state and any existing task. submit then uses that
 * text to choose between downloading and installing, while MyDownLoadTaskListener rewrites the
 * text and progress as the download reports. When started with "ifFromMain", the button is pressed
 * automatically and the activity finishes once the installer is launched.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.utils.FileUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.common.download.BaseDownloadTask;
import com.lanrivel.qinzi.tv.common.download.DownloadAppTask;
import com.lanrivel.qinzi.tv.common.download.DownloadManager;
import com.lanrivel.qinzi.tv.common.download.DownloadTaskListener;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.UpdateContract;
import com.lanrivel.qinzi.tv.mvp.presenter.UpdatePresenter;
import com.lanrivel.qinzi.tv.utils.OpenFileUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

/**
 * 版本更新
 */
public class VersionUpdateActivity extends BaseActivity<UpdateContract.UpdatePresenter> implements UpdateContract.UpdateView, View.OnClickListener {

    private TextView update_tv02, update_tv04, update_tv06, update_tv08, update_tv09, update_tv10;
    private ProgressBar update_progress;
    private Button update_bt;
    private AppMsg msg;
    private DownloadManager downloadManager;
    private MyDownLoadTaskListener listener;
    private Handler handler;
    /**
     * Becomes true only once msg is set, so onResume re-checks state only when there is version
     * data to check against.
     */
    private boolean isGetNewVersion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initView();
        setListener();
        // A usable AppMsg extra skips the network check; a missing extra or one of another type
        // triggers getNewVersion instead.
        if (getIntent().getSerializableExtra("appMsg") != null && getIntent().getSerializableExtra("appMsg") instanceof AppMsg) {
            onGetNewVersion((AppMsg) getIntent().getSerializableExtra("appMsg"));
        } else {
            getNewVersion();//主界面没进行版本升级检查
        }
    }

    private void initView() {
        update_tv02 = (TextView) findViewById(R.id.update_tv02);
        update_tv04 = (TextView) findViewById(R.id.update_tv04);
        update_tv06 = (TextView) findViewById(R.id.update_tv06);
        update_tv08 = (TextView) findViewById(R.id.update_tv08);
        update_tv09 = (TextView) findViewById(R.id.update_tv09);
        update_tv10 = (TextView) findViewById(R.id.update_tv10);
        update_progress = (ProgressBar) findViewById(R.id.update_progress);
        update_bt = (Button) findViewById(R.id.update_bt);

        // Wrapping the progress shape in a left-gravity horizontal ClipDrawable makes the bar draw
        // only the left part that matches the current progress.
        ClipDrawable d = new ClipDrawable(getResources().getDrawable(R.drawable.shape_progressbar_progress), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        update_progress.setProgressDrawable(d); // 设置 水平 的 progressbar
        listener = new MyDownLoadTaskListener();
        // Created on the UI thread from onCreate, so the Runnables the listener posts to it touch
        // views on that thread.
        handler = new Handler();
        downloadManager = DownloadManager.getInstance();
    }

    @Override
    public void onResume() {
        // Passing true skips the automatic button press in setButton, so coming back to this
        // screen does not start a second download or install.
        if (isGetNewVersion) {
            judgeAppState(true);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_bt:
                submit();
                break;
            default:
                break;

        }

    }

    public void showProgress() {

        update_tv09.setVisibility(View.VISIBLE);
        update_tv10.setVisibility(View.VISIBLE);
        update_progress.setVisibility(View.VISIBLE);
        update_bt.setVisibility(View.GONE);
    }

    public void showButton() {
        update_tv09.setVisibility(View.GONE);
        update_tv10.setVisibility(View.GONE);
        update_progress.setVisibility(View.GONE);
        update_bt.setVisibility(View.VISIBLE);
        update_bt.setEnabled(true);
        update_bt.setFocusable(true);
    }

    @Override
    protected UpdateContract.UpdatePresenter onCreatePresenter() {
        return new UpdatePresenter(this);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // The dialog's buttons are set before it is shown, and "重试" re-runs the version request.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewVersion();
            }
        });
        errorAlert(msg, false);
    }

    @Override
    public void onGetNewVersion(AppMsg appMsg) {
        this.msg = appMsg;
        // The download id is built from the app URL and version code. It is the key for task
        // lookups, resume and the installer file path, and must be set before initData, which
        // reaches setButton.
        this.msg.setDownload_id(FileUtils.getDownloadId(msg.getAppUrl(), msg.getVersionCode()));
        initData(this.msg);
        isGetNewVersion = true;
    }

    @Override
    public void haveNoNewVersion() {

    }

    private void getNewVersion() {
        mPresenter.getNewVersion(RequestBodyUtils.getAPKRequestBody());
    }


    private void initData(AppMsg appMsg) {
        update_tv02.setText(Utils.getVersionName());
        update_tv04.setText(appMsg.getVersionName());
        // Only the text before the first space of the creation date is shown.
        update_tv06.setText(appMsg.getCreateDate().split(" ")[0]);
        update_tv08.setText(appMsg.getInfo());
        judgeAppState(false);

    }

    // 根据应用的安装与下载状态设置按钮
    private void judgeAppState(boolean isResume) {
        // Nothing happens before msg is set. State 0 leads to the "下载" label, 1 to "立即更新", and 2
        // disables the button as already up to date; any other value leaves the button as it is.
        if (msg != null) {
            int appState = DownloadManager.getInstance().getAppState(msg.getPackageName(), msg.getVersionCode());
            if (appState == 0) {
                setButton(false, isResume);
            } else if (appState == 1) {
                setButton(true, isResume);
            } else if (appState == 2) {
                update_bt.setText("已是最新版本");
                update_bt.setEnabled(false);
                update_bt.setFocusable(false);
            }
        }
    }

    private void setButton(boolean isInstall, boolean isResume) {
        update_bt.setTextColor(getResources().getColor(R.color.account_safety_btn_broder));
        // With no task, only the label is set, plus the automatic press when opened from the main
        // screen. Status 5 gets "立即安装". Any other status shows progress from the task's percent,
        // truncated to int (42.7 shows "42%"), resumes the task, and attaches listener only when
        // resume returns a DownloadAppTask.
        DownloadAppTask task = downloadManager.getAppTaskById(msg.getDownload_id());
        if (task == null) { // 该项任务已经被删除或者还没有创建
            if (isInstall) {
                update_bt.setText("立即更新");
            } else {
                update_bt.setText("下载");
            }
            if (!isResume && getIntent().getBooleanExtra("ifFromMain", false)) {
                onClick(update_bt);
            }
        } else {
            if (task.getDownloadStatus() == 5) {
                update_bt.setText("立即安装");
                if (!isResume && getIntent().getBooleanExtra("ifFromMain", false)) {
                    onClick(update_bt);
                }
            } else {
                showProgress();
                update_tv10.setText((int) task.getPercent() + "%");
                update_progress.setProgress((int) task.getPercent());
                BaseDownloadTask resume_task = downloadManager.resume(msg.getDownload_id());
                if (resume_task != null && resume_task instanceof DownloadAppTask) {
                    resume_task.addDownloadListener(listener);
                }
            }
        }
    }

    private void submit() {
        // The button's label decides the action. "立即更新", "重试" and "下载" start a download reporting
        // to listener, while "立即安装" opens the installer on the file at DOWNLOAD_PATH plus the
        // download id. Any other label does nothing here.
        if ("立即更新".equals(update_bt.getText()) || "重试".equals(update_bt.getText()) || "下载".equals(update_bt.getText())) {
            downloadManager.download(msg, listener);
        } else if ("立即安装".equals(update_bt.getText())) {
            boolean isExists = OpenFileUtil.installApk(MyConfigConstant.DOWNLOAD_PATH + msg.getDownload_id(), this);
            // When the file is gone, relabelling and calling onClick re-enters submit, which then
            // takes the download branch.
            if (!isExists) {
                Toast.makeText(this, "安装文件已删除，请重新下载", Toast.LENGTH_SHORT).show();
                update_bt.setText("立即更新");
                onClick(update_bt);
            } else {
                if (getIntent().getBooleanExtra("ifFromMain", false)) {//如果是主界面进入，则安装后finish()
                    finish();
                }
            }
        }
    }

    private void setListener() {
        update_bt.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (msg != null) {
            // Detaches listener from the running task, so a download that outlives this screen no
            // longer posts into it.
            DownloadAppTask task = downloadManager.getCurrentAppTaskById(msg.getDownload_id());
            if (task != null) {
                task.removeDownloadListener(listener);
            }
        }
        super.onDestroy();
    }

    /**
     * 任务监听
     */
    public class MyDownLoadTaskListener implements DownloadTaskListener {

        @Override
        public void onPrepare(final BaseDownloadTask task) {
            // Each callback except hasPaused posts its view changes through handler instead of
            // touching views directly, whichever thread delivers it.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    update_bt.setText("正在链接....");
                }
            });

        }

        @Override
        public void onStart(final BaseDownloadTask task) {
            handler.post(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onDownloading(final BaseDownloadTask task) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    showProgress();
                    update_tv10.setText((int) task.getPercent() + "%");
                    update_progress.setProgress((int) task.getPercent());
                }
            });

        }

        @Override
        public void onPause(final BaseDownloadTask task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    update_bt.setText("继续");
                }
            });

        }

        @Override
        public void onCancel(final BaseDownloadTask task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showButton();
                    update_bt.setText("立即更新");
                    alertAlert(msg.getName() + "下载任务取消", true);
                }
            });
        }

        @Override
        public void onCompleted(final BaseDownloadTask task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On completion the button comes back with the install label and the installer
                    // is launched at once. msg is read when the Runnable runs, not when the
                    // callback fires.
                    showButton();
                    successAlert("下载完成", true);
                    update_bt.setText("立即安装");
                    OpenFileUtil.installApk(MyConfigConstant.DOWNLOAD_PATH + msg.getDownload_id(), VersionUpdateActivity.this);
                }
            });

        }

        @Override
        public void onError(final BaseDownloadTask task, int errorCode) {
            // Every error code is handled the same way: the button returns labelled "重试", which
            // submit treats as a label that starts a download.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showButton();
                    update_bt.setText("重试");
                    errorAlert("连接失败", true);
                }
            });
        }

        @Override
        public void hasPaused(BaseDownloadTask task) {
            // Runs on the calling thread without going through handler, and asks the manager to
            // resume the task as soon as a pause is reported.
            downloadManager.resume(msg.getDownload_id());
        }
    }

}
