/*
 * Starts the app-update flow from the main screen. checkToUpdate needs storage write permission,
 * then picks a path by channel code. It either runs the store library's self-update in
 * dangbeiUpdate or asks the main activity's presenter for the newest version. goToUpdate and
 * jumpToUpdate open VersionUpdateActivity with the version message.
 */
package com.lanrivel.qinzi.tv.utils;

import android.app.Activity;
import android.content.Intent;

import com.dangbei.update.Update;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.common.permission.PermissionsCheckerUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.activity.VersionUpdateActivity;

public class UpdateUtils {


    public static void checkToUpdate(int requestCode, MainActivity activity) {
        // Without this permission, no update check is made.
        boolean isThrough = PermissionsCheckerUtil.chechPermission(requestCode, activity, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        });
        if (isThrough) {
            if ("dangbei".equals(MyConfigConstant.CHANNELCODE)) {
                dangbeiUpdate(activity);

            } else {
                activity.mPresenter.getNewVersion(RequestBodyUtils.getAPKRequestBody());
            }

        }
    }


    /**
     * go to Update
     *
     * @param isEnforce
     * @param appMsg
     */
    public static void goToUpdate(final boolean isEnforce, UpdateDialog dialog,
                                  final AppMsg appMsg, Activity activity) {
        // For a forced update, the dialog stays open while the update screen starts.
        if (!isEnforce) {//不是强制更新
            dialog.dismiss();
        }

        jumpToUpdate(appMsg, activity);

    }


    public static void jumpToUpdate(AppMsg appMsg, Activity activity) {
        // The extras carry the message and fixed flags; forResult is false, and the screen is
        // opened with startActivity, so no result comes back.
        Intent mIntent = new Intent(activity, VersionUpdateActivity.class);
        mIntent.putExtra("type", 4);
        mIntent.putExtra("appMsg", appMsg);
        mIntent.putExtra("forResult", false);
        mIntent.putExtra("ifFromMain", true);
        activity.startActivity(mIntent);
    }

    public static void dangbeiUpdate(Activity activity) {
        // startUpdate(false) is called before showLog and the listeners are set.
        Update update = new Update(activity, "YOUR_DANGBEI_APP_KEY");
        update.startUpdate(false);
        //是否显示log信息
        update.showLog(true);
        //设置更新检查监听
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean udb) {

            }
        });
        //设置安装完成监听
        update.setInstallLinsener(new Update.InstallCallback() {
            @Override
            public void installFail() {

            }

            @Override
            public void installSucess() {

            }
        });
    }
}
