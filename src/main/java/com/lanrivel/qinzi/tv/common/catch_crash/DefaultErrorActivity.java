/*
 * Error screen built in code, with a centered vertical layout holding a message and a restart
 * button. The button passes the package's launch intent to
 * CustomActivityOnCrash.restartApplicationWithIntent with no listener, which clears the task and
 * opens that launch activity. If the package has no launch intent, the button only finishes this
 * screen.
 */
package com.lanrivel.qinzi.tv.common.catch_crash;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;

/**
 * 出错页面：提示应用出错，可重新启动应用
 */
public class DefaultErrorActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("抱歉，应用出错了");
        Button restart = new Button(this);
        restart.setText("重新启动");
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomActivityOnCrash.restartApplicationWithIntent(DefaultErrorActivity.this,
                        getPackageManager().getLaunchIntentForPackage(getPackageName()), null);
            }
        });
        layout.addView(message);
        layout.addView(restart);
        setContentView(layout);
        // Focus starts on the button so key input can press it straight away without navigating to
        // it first.
        restart.requestFocus();
    }
}
