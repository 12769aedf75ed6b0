/*
 * Builds a toast whose view is a padded TextView with white text on a rounded background coloured
 * by the type code. makeText sets the duration and shows the toast before returning it. getColor
 * maps each type constant to a fixed ARGB colour.
 */
package com.open.tvwidget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 按类型着色的Toast，makeText 创建后立即显示
 */
public class TastyToast {

    /**
     * Type codes for makeText; they matter only through their mapping in getColor.
     */
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    /**
     * @param length Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     * @param type   SUCCESS、WARNING、ERROR、INFO、DEFAULT、CONFUSING
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 12 dp top and bottom and 24 dp left and right; at density 2 that is 24 px and
        // 48 px.
        int padding = (int) (12 * density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(msg);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(getColor(type));
        textView.setBackground(background);
        toast.setView(textView);
        // length is passed to Toast.setDuration unchanged, without being checked.
        toast.setDuration(length);
        // The toast is already showing when it is returned; the caller can still use the returned
        // toast, for example to cancel it early.
        toast.show();
        return toast;
    }

    private static int getColor(int type) {
        switch (type) {
            case SUCCESS:
                return 0xEE5CB85C;
            case WARNING:
                return 0xEEF0AD4E;
            case ERROR:
                return 0xEED9534F;
            case INFO:
                return 0xEE5BC0DE;
            case CONFUSING:
                return 0xEE8E44AD;
            // DEFAULT and any unknown code share this colour.
            default:
                return 0xEE333333;
        }
    }
}
