/*
 * Shows the installed version next to a newer version's number, date and notes, and drives
 * downloading and installing that version through a single button. Version data comes from an
 * AppMessage passed in the starting intent under "apkBean", or else from the presenter. Both paths
 * fill the shared msg field and call initData, which asks the DownloadManager singleton for the
 * app and task state to pick the button label. The label acts as the page's state: submit reads it
 * to choose between starting, resuming or installing, and the listener callbacks rewrite it as the
 * download moves on. With the "ifFromMain" extra, the page presses the button itself once on first
 * load and closes after an install started from the button.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.common.download.BaseDownloadTask;
import com.lanrivel.qinzi.tv.common.download.DownloadAppTask;
import com.lanrivel.qinzi.tv.common.download.DownloadManager;
import com.lanrivel.qinzi.tv.common.download.DownloadTaskListener;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.UpdateContract;
import com.lanrivel.qinzi.tv.mvp.presenter.UpdatePresenter;
import com.lanrivel.m_base.utils.DeviceMessageUtil;
import com.lanrivel.m_base.utils.FileUtils;
import com.lanrivel.qinzi.tv.utils.OpenFileUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;

import java.util.ArrayList;

/**
 * UpdateActivity 页 描述：版本更新页
 *
 * @ClassName: UpdateActivity
 */
public class UpdateActivity extends BaseActivity<UpdateContract.UpdatePresenter> implements
        UpdateContract.UpdateView, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Filled once from the version data; update_tv09 and update_tv10 are visible only while a
     * download runs, in place of the button.
     */
    private TextView update_tv02,// 当前版本号
            update_tv04,// 新版本号
            update_tv06,// 更新时间
            update_tv08,// 更新说明
            update_tv09,// 新版本下载进度
            update_tv10;// 下载百分比

    private ProgressBar update_progress;// 新软件下载进度
    private Button update_bt;// 立即更新

    /**
     * One listener instance is attached to both new and resumed tasks, so onDestroy can detach
     * that same object.
     */
    private MyDownLoadTaskListener listener;// 下载监听
    private DownloadManager downloadManager;// 统一下载管理器
    private ImageView updata_iv_logo;// logo
    /**
     * Created on the thread running onCreate, so download callbacks posted to it update views on
     * the UI thread.
     */
    private Handler handler;// 线程处理
    /**
     * Null until version data arrives; judgeAppState and onDestroy check for that, while
     * setButton, submit and the listener callbacks expect it to be set.
     */
    private AppMsg msg;// 新版本数据

    /**
     * Set only after version data has been applied to msg, so onResume recomputes the button only
     * once a first load has happened.
     */
    private boolean isGetNewVersion = false;// 是 否获取到新版本的数据

    /**
     * Views, listener and handler are set up before the version branch, because both branches end
     * in initData, which writes to the views and may start a download with listener.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata);
        initFocusBorder();
        initView();
        setListener();

        // 如果是从跳转且携带有版本信息的对象，则使用该对象作为处理，否则重新联网获取最新版本信息
        if (getIntent().getSerializableExtra("apkBean") != null
                && getIntent().getSerializableExtra("apkBean") instanceof AppMessage) {
            onGetNewVersion((AppMessage) getIntent().getSerializableExtra("apkBean"));
        } else {
            // The result comes back through onGetNewVersion(AppMsg), haveNoNewVersion or
            // showError.
            getNewVersion();
        }
    }

    /**
     * Registers the update button as the only view that gets the focus border.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.update_bt);
        // 启用 指定获取焦点的 ids
        openFocusBorder(true, ids, null, null);
    }

    @Override
    protected void onResume() {
        // Recomputes the label when the user comes back, for example from the installer; passing
        // true keeps setButton from repeating the automatic click meant for first load.
        if (isGetNewVersion) {
            judgeAppState(true);
        }
        super.onResume();

    }

    /**
     * 判断app目前的状态，并得到给button赋值
     *
     * @param isResume 是否在onResume中调用
     */
    private void judgeAppState(boolean isResume) {
        if (msg != null) {
            // 得到当前软件的状态，2 表示已是最新版本
            int appState = DownloadManager.getInstance().getAppState(msg.getPackageName(),
                    msg.getVersionCode());
            // 0 leads to the 下载 label and 1 to 立即更新; any value other than 0, 1 and 2 leaves the
            // button as it was.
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

    /**
     * 根据不同的情况，对button进行赋值
     *
     * @param isInstall 是否已安装
     * @param isResume  是否在onResume中调用
     */
    private void setButton(boolean isInstall, boolean isResume) {
        // Looked up by msg's download id, so an existing task for the same id is picked up instead
        // of starting over.
        DownloadAppTask task = downloadManager.getAppTaskById(msg.getDownload_id());
        // 如果下载管理器没有获取到任务，则显示默认按钮
        if (task == null) {
            if (isInstall) {
                update_bt.setFocusable(true);
                update_bt.setText("立即更新");
            } else {
                update_bt.setFocusable(true);
                update_bt.setText("下载");
            }
            // The automatic click happens only on first load from the home page, never from
            // onResume, so coming back to the page does not start a second download.
            if (!isResume && getIntent().getBooleanExtra("ifFromMain", false)) {
                // 从首页跳转过来的直接执行下载操作
                onClick(update_bt);
            }
        } else {
            // 5 表示下载已完成
            if (task.getDownloadStatus() == 5) {
                // 启用按钮
                update_bt.setFocusable(true);
                update_bt.setText("立即安装");

                if (!isResume && getIntent().getBooleanExtra("ifFromMain", false)) {
                    // 从首页跳转过来的直接执行安装操作
                    onClick(update_bt);
                }
            } else {
                // Any status other than 5 counts as unfinished: the progress bar replaces the
                // button, and listener is reattached to the resumed task so progress keeps
                // reaching this page. The int cast truncates, e.g. 42.9 shows as 42%.
                showProgress();
                // 显示进度百分比
                update_tv10.setText((int) task.getPercent() + "%");
                // 设置下载进度百分比
                update_progress.setProgress((int) task.getPercent());
                // 恢复之前存在的任务
                BaseDownloadTask resume_task = downloadManager.resume(msg.getDownload_id());

                // 如果新的任务再次点击去下载，关联上原下载的任务
                if (resume_task != null && resume_task instanceof DownloadAppTask) {
                    // 如果 存在任务，添加侦听器
                    resume_task.addDownloadListener(listener);
                }
            }
        }
    }

    /**
     * 初始化 版本相关的数据，供界面显示
     *
     * @param msg data
     */
    private void initData(AppMsg msg) {
        // 当前版本号
        Utils.getVersionName();
        update_tv02.setText(Utils.getVersionName());
        // Any failure in this block, such as a null date or message, is swallowed so the button
        // state below is still computed; the date keeps only the text before its first space.
        try {
            // 更新版本号
            update_tv04.setText(msg.getVersionName());
            // 更新时间
            update_tv06.setText(msg.getUpdate_date().split(" ")[0]);
            // 更新说明
            String[] split = msg.getUpdateMessage().split("；");
            // Notes are split on the full-width semicolon and each part goes on its own line, e.g.
            // "a；b" becomes "a\nb\n".
            StringBuffer sb = new StringBuffer();
            for (String s : split) {
                sb.append(s + "\n");
            }
            update_tv08.setText(sb.toString());
        } catch (Exception e) {

        }
        // 根据自身下载列表判断Button显示内容
        judgeAppState(false);
    }

    /**
     * 初始化UI控件
     */
    private void initView() {
        update_tv02 = (TextView) findViewById(R.id.update_tv02);
        update_tv04 = (TextView) findViewById(R.id.update_tv04);
        update_tv06 = (TextView) findViewById(R.id.update_tv06);
        update_tv08 = (TextView) findViewById(R.id.update_tv08);
        update_tv09 = (TextView) findViewById(R.id.update_tv09);
        update_tv10 = (TextView) findViewById(R.id.update_tv10);
        update_progress = (ProgressBar) findViewById(R.id.update_progress);
        update_bt = (Button) findViewById(R.id.update_bt);
        update_bt.requestFocus();
        update_bt.setOnFocusChangeListener(this);
        updata_iv_logo = (ImageView) findViewById(R.id.updata_iv_logo);

        // A ClipDrawable with LEFT gravity and HORIZONTAL orientation reveals the shape from the
        // left edge in proportion to the progress, e.g. half the maximum shows the left half.
        ClipDrawable d = new ClipDrawable(getResources().getDrawable(
                R.drawable.shape_progressbar_progress), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        update_progress.setProgressDrawable(d);


        listener = new MyDownLoadTaskListener();
        handler = new Handler();
        // The same singleton that judgeAppState queries through DownloadManager.getInstance().
        downloadManager = DownloadManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        // Reached from real presses and also called directly by setButton for the automatic
        // first-load action.
        switch (v.getId()) {
            case R.id.update_bt:// 立即更新，下载，安装
                submit();
                break;
        }
    }

    /**
     * 点击立即更新的处理操作
     */
    private void submit() {
        // The label decides the action. 立即更新, 重试 and 下载 start a new download with listener; 继续
        // resumes the paused task; 立即安装 opens the file at DOWNLOAD_PATH plus the download id. Any
        // other label, such as 正在链接...., does nothing, so labels set elsewhere must match these
        // strings exactly.
        if ("立即更新".equals(update_bt.getText()) || "重试".equals(update_bt
                .getText())
                || "下载".equals(update_bt.getText())) {
            downloadManager.download(msg, listener);
        } else if ("继续".equals(update_bt.getText())) {
            // 恢复暂停的下载任务
            downloadManager.resume(msg.getDownload_id());
        } else if ("立即安装".equals(update_bt.getText())) {
            // 如果是立即安装
            OpenFileUtil.installApk(
                    MyConfigConstant.DOWNLOAD_PATH + msg.getDownload_id(), UpdateActivity.this);
            // 从首页跳转过来的，安装后关闭本页
            if (getIntent().getBooleanExtra("ifFromMain", false)) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.removeTimeListener(this);

        releaseKeySound();
        // 获取当前的下载任务，并移除侦听器
        if (msg != null) {
            // Detaching the shared listener stops a still-running task from posting updates to
            // this page's views after it is destroyed.
            DownloadAppTask task = downloadManager.getCurrentAppTaskById(msg.getDownload_id());

            if (task != null) {
                task.removeDownloadListener(listener);
            }
        }
        super.onDestroy();
    }

    @Override
    protected UpdatePresenter onCreatePresenter() {
        return new UpdatePresenter(this);
    }

    /**
     * 显示下载进度
     */
    public void showProgress() {
        // The progress widgets and the button are shown one at a time; this hides the button while
        // a download runs.
        update_tv09.setVisibility(View.VISIBLE);
        update_tv10.setVisibility(View.VISIBLE);
        update_progress.setVisibility(View.VISIBLE);
        update_bt.setVisibility(View.GONE);
    }

    /**
     * 显示更新button
     */
    public void showButton() {
        // Also re-enables the button, which the 已是最新版本 state disables.
        update_tv09.setVisibility(View.GONE);
        update_tv10.setVisibility(View.GONE);
        update_progress.setVisibility(View.GONE);
        update_bt.setVisibility(View.VISIBLE);
        update_bt.setEnabled(true);
    }

    @Override
    public void onTimeChanged(String nowTime) {
        // The clock text view belongs to the included title bar and is looked up again on every
        // tick.
        TextView textView = (TextView) findViewById(R.id.inclue_title_tv_time);
        super.setTime(textView, nowTime);
    }

    @Override
    public void showLoading(String msg) {
        // 显示数据加载提示
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();

    }

    @Override
    public void showError(String msg) {

        // The dialog's retry button requests the version data again through getNewVersion.
        setAlertDialogMsg("重试", "取消", new View
                .OnClickListener() {

            @Override
            public void onClick(View v) {
                getNewVersion();
            }
        });
        // 数据加载失败
        errorAlert(msg, false);

    }

    /**
     * 获取最新版本信息
     */
    private void getNewVersion() {
        //调用updatePresenter在getNewVersion方法中根据结果显示
        mPresenter.getNewVersion(RequestBodyUtils.getAPKRequestBody());
    }

    /**
     * presenter 交来的新版本信息：补上本页要的下载信息后显示，同 onGetNewVersion(AppMessage)
     */
    @Override
    public void onGetNewVersion(AppMsg appMsg) {
        // The received object itself becomes msg. Its appUrl, info and createDate are copied into
        // the download URL, update message and date fields that initData, submit and the listener
        // read. The package name is this app's own, so the state check compares against the
        // installed app.
        if (appMsg != null) {
            msg = appMsg;
            msg.setDownload_url(appMsg.getAppUrl());
            msg.setPackageName(DeviceMessageUtil.getPackageName());
            msg.setUpdateMessage(appMsg.getInfo());
            msg.setUpdate_date(appMsg.getCreateDate());
            msg.setDownload_id(FileUtils.getDownloadId(msg.getDownload_url(), msg.getVersionCode()));
            isGetNewVersion = true;
            initData(msg);
        } else {
            showError("数据异常");
        }
    }

    /**
     * 没有更新的版本：显示当前版本，按钮不可用
     */
    @Override
    public void haveNoNewVersion() {
        // isGetNewVersion is left unchanged here, so onResume does not recompute the label
        // afterwards.
        update_tv02.setText(Utils.getVersionName());
        update_bt.setText("已是最新版本");
        update_bt.setEnabled(false);
        update_bt.setFocusable(false);
    }

    /**
     * 获取到 最新的版本号
     *
     * @param apkBean data 获取到的JSON数据，解析后的bean
     */
    @Override
    public void onGetNewVersion(AppMessage apkBean) {
        // Builds a fresh AppMsg from the nested new-version bean. If a step inside the try throws,
        // the rest is skipped and isGetNewVersion stays false, yet initData still runs with the
        // partly filled msg.
        if (apkBean != null && apkBean.getData() != null
                && apkBean.getData().getNewVersion() != null) {
            msg = new AppMsg();
            AppMessage.DataBean.NewVersionBean appversion = apkBean.getData().getNewVersion();
            try {
                // 下载apk的地址
                msg.setDownload_url(appversion.getAppUrl());
                msg.setImg_url(appversion.getIconUrl());
                msg.setName(appversion.getAppInfoName());
                msg.setVersionCode(appversion.getVersionCode());
                msg.setVersionName(appversion.getVersionName());
                msg.setUpdate_date(appversion.getCreateDate());
                msg.setPackageName(DeviceMessageUtil.getPackageName());
                msg.setUpdateMessage(appversion.getInfo());
                // 根据请求的参数拼装成downloadId
                String downloadId = FileUtils.getDownloadId(msg.getDownload_url(),
                        msg.getVersionCode());
                // The id also names the downloaded file, since installing opens DOWNLOAD_PATH plus
                // this id.
                msg.setDownload_id(downloadId);
                isGetNewVersion = true;
            } catch (Exception e) {

            }
            // 初始化界面显示数据
            initData(msg);
        } else {
            showError("数据异常");
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Plays the key sound whenever the button gains focus.
            playKeySound();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        update_bt.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one after an install, uses anim_activity_in as the enter
        // animation and no exit animation.
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }

    /**
     * 下载任务侦听器
     *
     * @ClassName: MyDownLoadTaskListener
     */
    public class MyDownLoadTaskListener implements DownloadTaskListener {

        /**
         * Each callback except hasPaused posts its view work to handler, so the views are touched
         * only on the thread that created it.
         */
        @Override
        public void onPrepare(final BaseDownloadTask downloadAppTask) {
            // 准备连接
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 启用按钮
                    update_bt.setFocusable(true);
                    update_bt.setText("正在链接....");
                }
            });

        }

        @Override
        public void onStart(final BaseDownloadTask downloadAppTask) {

            handler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onDownloading(final BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    showProgress();
                    // 显示进度百分比
                    update_tv10.setText((int) downloadAppTask.getPercent() + "%");
                    // 设置下载进度百分比
                    update_progress.setProgress((int) downloadAppTask.getPercent());
                }
            });
        }

        @Override
        public void onPause(final BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 启用按钮
                    update_bt.setFocusable(true);
                    // 继续 makes the next click resume this task instead of starting a new one.
                    update_bt.setText("继续");
                    showButton();
                }
            });

        }

        @Override
        public void onCancel(final BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 启用按钮
                    update_bt.setFocusable(true);
                    // 立即更新 makes the next click start a fresh download.
                    update_bt.setText("立即更新");
                    showButton();
                    // 任务取消
                    alertAlert(msg.getName() + "下载任务取消", true);
                }
            });

        }

        @Override
        public void onCompleted(final BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 启用按钮
                    showButton();
                    // 下载完成
                    successAlert("下载完成", true);
                    update_bt.setFocusable(true);
                    update_bt.setText("立即安装");
                    // The install starts as soon as the download completes, without a click; the
                    // 立即安装 label lets the user start it again.
                    OpenFileUtil.installApk(MyConfigConstant.DOWNLOAD_PATH
                            + msg.getDownload_id(), UpdateActivity.this);
                }
            });

        }

        @Override
        public void onError(final BaseDownloadTask downloadAppTask, final int errorCode) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 启用按钮
                    showButton();
                    update_bt.setFocusable(true);
                    // 重试 makes the next click start the download again through submit.
                    update_bt.setText("重试");
                    // 连接失败
                    errorAlert("连接失败", true);
                }
            });

        }

        /**
         * Runs without handler and resumes the same task by id straight away.
         */
        @Override
        public void hasPaused(BaseDownloadTask downloadAppTask) {
            // 恢复下载任务
            downloadManager.resume(msg.getDownload_id());

        }
    }

}
