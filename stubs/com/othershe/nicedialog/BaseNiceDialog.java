// Stand-in for NiceDialog (com.othershe.nicedialog): a DialogFragment sized in dp, with dim amount and window animation.
package com.othershe.nicedialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNiceDialog extends DialogFragment {

    private float mDimAmount = 0.5f;
    /**
     * Width and height in dp; 0 means wrap content.
     */
    private int mWidth;
    private int mHeight;
    private int mAnimStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        // A width of 0 gives wrap content here. NiceDialog instead sizes the dialog to the screen
        // width less twice its margin, and uses wrap content only for a width of -1.
        params.width = mWidth > 0 ? dp2px(mWidth) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mHeight > 0 ? dp2px(mHeight) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (mAnimStyle != 0) {
            window.setWindowAnimations(mAnimStyle);
        }
        window.setAttributes(params);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            ft.remove(this).commit();
            ft = manager.beginTransaction();
        }
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }
}
