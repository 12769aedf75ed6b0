/*
 * Two-button menu for the player screen. Continue closes the menu; exit closes it and then calls
 * onExit.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lanrivel.qinzi.tv.R;

/**
 * 绘本播放页的返回菜单："继续阅读"关闭菜单，"退出"交给播放页
 */
public class PlayerMenu extends BaseDialog implements View.OnClickListener {

    private Button bt_continue;
    private Button bt_exit;
    private PlayerMenuListener listener;

    public PlayerMenu(Context context, PlayerMenuListener listener) {
        super(context, R.layout.dialog_player_menu);
        this.listener = listener;
        bt_continue = (Button) findViewById(R.id.player_menu_bt_continue);
        bt_exit = (Button) findViewById(R.id.player_menu_bt_exit);
        bt_continue.setOnClickListener(this);
        bt_exit.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Focus moves to the continue button on every show, so the remote's OK key resumes by
        // default.
        bt_continue.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_menu_bt_continue:
                dismiss();
                break;
            case R.id.player_menu_bt_exit:
                // Dismissing before onExit means the menu is already closed when the player
                // handles the exit.
                dismiss();
                if (listener != null) {
                    listener.onExit();
                }
                break;
        }
    }

    public interface PlayerMenuListener {
        void onExit();
    }
}
