/*
 * Opens RestReminderActivity whenever it receives a broadcast. PlayDurationService sends that
 * broadcast when its play-time countdown reaches zero.
 */
package com.lanrivel.qinzi.tv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrivel.qinzi.tv.ui.activity.RestReminderActivity;

public class PlayDurationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Context applicationContext = context.getApplicationContext();
        Intent intent1=new Intent(applicationContext, RestReminderActivity.class);
        // The context handed to a receiver is not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent1);
    }
}
