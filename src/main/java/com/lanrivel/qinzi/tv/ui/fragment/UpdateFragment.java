/*
 * Shows the installed app version next to a newer release, and drives that release's download and
 * install from one button. The release comes either from the host activity's "appMsg" intent extra
 * or from the presenter. onGetNewVersion stores it in msg, derives its download id and fills the
 * screen. judgeAppState asks DownloadManager for the package state, and setButton picks a label or
 * resumes an existing task. After that, the button's text acts as the state that submit reads to
 * choose between downloading and installing. MyDownLoadTaskListener receives the download
 * callbacks and posts every UI change through handler.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.m_base.utils.FileUtils;
import com.lanrivel.m_base.utils.FitViewUtil;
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
import com.lanrivel.qinzi.tv.ui.activity.PersonCenterActivity;
import com.lanrivel.qinzi.tv.utils.OpenFileUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

public class UpdateFragment extends BaseFragment<UpdateContract.UpdatePresenter> implements UpdateContract.UpdateView, View.OnClickListener {

    /**
     * Set from getActivity() by a cast in onCreateView, so a host that is not a
     * PersonCenterActivity fails there with ClassCastException.
     */
    private PersonCenterActivity activity;
    private TextView update_tv02, update_tv04, update_tv06, update_tv08, update_tv09, update_tv10;
    private ProgressBar update_progress;
    private Button update_bt;

    /**
     * Becomes true only after a release has been loaded, so onResume rechecks the download state
     * only once msg exists.
     */
    private boolean isGetNewVersion = false;
    private AppMsg appMsg;

    private View view;

    /**
     * initView must run before the release is handled, because onGetNewVersion leads through
     * initData to judgeAppState, which writes to the views and uses downloadManager and listener
     * created in initView. The presenter is created before getNewVersion can call it. When a valid
     * extra is present, no request is made.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_update, container, false);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.update_main_rl));
        onCreatePresenter();
        activity = (PersonCenterActivity) getActivity();
        initView();
        setListener();
        if (activity.getIntent().getSerializableExtra("appMsg") != null && activity.getIntent().getSerializableExtra("appMsg") instanceof AppMsg) {
            onGetNewVersion((AppMsg) activity.getIntent().getSerializableExtra("appMsg"));
        } else {
            getNewVersion();
        }
        return view;
    }

    /**
     * Uses isResume=true so that coming back to the screen refreshes the label without repeating
     * the automatic click that the first check may do.
     */
    @Override
    public void onResume() {
        if (isGetNewVersion) {
            judgeAppState(true);
        }
        super.onResume();
    }

    /**
     * Maps DownloadManager's state code to the button: 0 calls setButton(false), 1 calls
     * setButton(true), and 2 disables the button with "已是最新版本". Any other code leaves the button
     * unchanged. Before msg is set, nothing happens.
     */
    private void judgeAppState(boolean isResume) {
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

    /**
     * With no task for msg's download id, the label depends on isInstall. On the first check (not
     * a resume) of an activity opened with ifFromMain, the fragment clicks the button itself. An
     * existing task with status 5 offers installing. Any other status shows its progress and
     * resumes it. The percent is cast to int, so 42.7 shows as "42%".
     */
    private void setButton(boolean isInstall, boolean isResume) {
        DownloadAppTask task = downloadManager.getAppTaskById(msg.getDownload_id());
        if (task == null) {
            if (isInstall) {
                update_bt.setText("立即更新");
            } else {
                update_bt.setText("下载");
            }
            if (!isResume && activity.getIntent().getBooleanExtra("ifFromMain", false)) {
                onClick(update_bt);
            }

        } else {
            // status 5: download finished
            if (task.getDownloadStatus() == 5) {
                update_bt.setText("立即安装");
                if (!isResume && activity.getIntent().getBooleanExtra("ifFromMain", false)) {
                    onClick(update_bt);
                }
            } else {
                showProgress();
                update_tv10.setText((int) task.getPercent() + "%");
                update_progress.setProgress((int) task.getPercent());
                // resume may return null or a task of another type, and the listener is only
                // re-attached to a DownloadAppTask, so its callbacks reach this fragment again.
                BaseDownloadTask resume_task = downloadManager.resume(msg.getDownload_id());
                if (resume_task != null && resume_task instanceof DownloadAppTask) {
                    resume_task.addDownloadListener(listener);
                }
            }

        }
    }

    /**
     * Only the text before the first space of the creation date is shown; without a space the
     * whole string is used. isResume=false lets setButton perform the ifFromMain automatic click.
     */
    private void initData(AppMsg msg) {
        update_tv02.setText(Utils.getVersionName());
        update_tv04.setText(msg.getVersionName());
        update_tv06.setText(msg.getCreateDate().split(" ")[0]);
        update_tv08.setText(msg.getInfo());
        judgeAppState(false);

    }


    private void initView() {
        update_tv02 = (TextView) view.findViewById(R.id.update_tv02);
        update_tv04 = (TextView) view.findViewById(R.id.update_tv04);
        update_tv06 = (TextView) view.findViewById(R.id.update_tv06);
        update_tv08 = (TextView) view.findViewById(R.id.update_tv08);
        update_tv09 = (TextView) view.findViewById(R.id.update_tv09);
        update_tv10 = (TextView) view.findViewById(R.id.update_tv10);
        update_progress = (ProgressBar) view.findViewById(R.id.update_progress);
        update_bt = (Button) view.findViewById(R.id.update_bt);

        // The progress shape is wrapped in a ClipDrawable clipped horizontally from the left, so
        // the bar fills left to right as the level rises.
        ClipDrawable d = new ClipDrawable(getResources().getDrawable(R.drawable.shape_progressbar_progress), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        update_progress.setProgressDrawable(d);

        // Created here rather than when the release arrives, because setButton and submit use them
        // as soon as msg is set.
        listener = new MyDownLoadTaskListener();
        handler = new Handler();
        downloadManager = DownloadManager.getInstance();


    }

    private DownloadManager downloadManager;
    private MyDownLoadTaskListener listener;
    /**
     * Created on the main thread in initView, so each posted runnable runs on that thread.
     */
    private Handler handler;
    /**
     * The current release, null until onGetNewVersion; judgeAppState and onDestroy check it before
     * use.
     */
    private AppMsg msg;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_bt:
                submit();
                break;
        }
    }

    /**
     * Chooses what to do by the button's current label. "立即更新", "重试" and "下载" start a download and
     * give focus back to the update tab. "立即安装" installs the APK stored at DOWNLOAD_PATH plus the
     * download id. Any other label, such as "继续" or "正在链接....", does nothing.
     */
    private void submit() {
        if ("立即更新".equals(update_bt.getText()) || "重试".equals(update_bt.getText()) || "下载".equals(update_bt.getText())) {
            downloadManager.download(msg, listener);
            if (getActivity() instanceof PersonCenterActivity) {
                PersonCenterActivity personCenterActivity = (PersonCenterActivity) getActivity();
                personCenterActivity.updateTabRequestFocus();
            }


        } else if ("立即安装".equals(update_bt.getText())) {
            boolean isExists = OpenFileUtil.installApk(MyConfigConstant.DOWNLOAD_PATH + msg.getDownload_id(), activity);
            // When installApk reports the file missing, the label is reset to "立即更新" so that
            // re-entering submit through onClick starts a new download.
            if (!isExists) {
                Toast.makeText(activity, "安装文件已删除，请重新下载", Toast.LENGTH_SHORT).show();
                update_bt.setText("立即更新");
                onClick(update_bt);
            } else if (activity.getIntent().getBooleanExtra("ifFromMain", false)) {
                activity.finish();
            }


        }

    }

    /**
     * Removes this fragment's listener from the running task, so the download can go on without
     * calling into views that no longer exist.
     */
    @Override
    public void onDestroy() {
        if (msg != null) {
            DownloadAppTask task = downloadManager.getCurrentAppTaskById(msg.getDownload_id());
            if (task != null) {
                task.removeDownloadListener(listener);
            }
        }

        super.onDestroy();
    }

    @Override
    protected UpdateContract.UpdatePresenter onCreatePresenter() {
        mPresenter = new UpdatePresenter(this);
        return mPresenter;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Swaps the button for the progress row (hint, percent text and bar); showButton does the
     * reverse.
     */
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
        // Re-enabled here because judgeAppState state 2 disables the button and removes its focus.
        update_bt.setEnabled(true);
        update_bt.setFocusable(true);
    }

    @Override
    public void showError(String msg) {
        // The dialog buttons are set up before errorAlert shows it, and the retry button simply
        // repeats the version request.
        activity.setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewVersion();
            }
        });

        activity.errorAlert(msg, false);

    }

    private void getNewVersion() {
        mPresenter.getNewVersion(RequestBodyUtils.getAPKRequestBody());
    }

    @Override
    public void onGetNewVersion(AppMsg appMsg) {
        msg = appMsg;
        // The id comes from the download URL and version code, so a different release gets its own
        // id and its own file under DOWNLOAD_PATH.
        msg.setDownload_id(FileUtils.getDownloadId(msg.getAppUrl(), msg.getVersionCode()));
        initData(msg);
        isGetNewVersion = true;
    }

    @Override
    public void haveNoNewVersion() {

    }

    private void setListener() {
        update_bt.setOnClickListener(this);
    }

    /**
     * Every UI change is posted through handler, so the views are touched only on the thread that
     * created handler in initView.
     */
    public class MyDownLoadTaskListener implements DownloadTaskListener {

        @Override
        public void onPrepare(BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    update_bt.setText("正在链接....");
                }
            });
        }

        @Override
        public void onStart(BaseDownloadTask downloadAppTask) {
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
                    update_tv10.setText((int) downloadAppTask.getPercent() + "%");
                    update_progress.setProgress((int) downloadAppTask.getPercent());

                }
            });
        }

        @Override
        public void onPause(final BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    update_bt.setText("继续");
                }
            });
        }

        @Override
        public void onCancel(BaseDownloadTask downloadAppTask) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showButton();
                    update_bt.setText("立即更新");
                    activity.alertAlert(msg.getName() + "下载任务取消", true);


                }
            });

        }

        /**
         * Resets the button to "立即安装" before opening the installer, so the user can start the
         * install again if they leave it.
         */
        @Override
        public void onCompleted(BaseDownloadTask downloadAppTask) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    showButton();
                    activity.successAlert("下载完成", true);
                    update_bt.setText("立即安装");
                    OpenFileUtil.installApk(MyConfigConstant.DOWNLOAD_PATH + msg.getDownload_id(), activity);
                }
            });
        }

        /**
         * errorCode is not used; every error shows the same alert and offers "重试", which submit
         * treats as a new download.
         */
        @Override
        public void onError(BaseDownloadTask downloadAppTask, int errorCode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showButton();
                    update_bt.setText("重试");
                    activity.errorAlert("连接失败", true);
                }
            });
        }

        /**
         * Not posted through handler; this callback only resumes the task under msg's download id.
         */
        @Override
        public void hasPaused(BaseDownloadTask downloadAppTask) {
            downloadManager.resume(msg.getDownload_id());

        }
    }


}
