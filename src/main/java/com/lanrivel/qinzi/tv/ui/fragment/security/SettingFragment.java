/*
 * Shows a two-step setup screen inside a host activity: a start panel with one button, then a
 * panel with two sex-choice buttons whose choice is passed to the host. onAttach checks that the
 * host implements OnFragmentEventListener and stores it. onCreateView reads the "is_show_sex"
 * argument to decide whether to skip straight to the second panel. The click handlers, initUIFocus
 * and onBackPressed share one piece of state, which panel is visible, so focus and back handling
 * follow that panel. onBackPressed is not a framework override and must be called by the host.
 */
package com.lanrivel.qinzi.tv.ui.fragment.security;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;

public class SettingFragment extends Fragment {

    /**
     * Kept from onAttach so OnSexEventListener can load its icons.
     */
    private Context mContext;
    private View mSelfView;
    private LinearLayout llStart, llSex;
    private Button btnStart, btnSexBoy, btnSexGirl;
    /**
     * Set in onAttach and nulled in onDetach, so the fragment does not keep the activity after
     * detachment.
     */
    private OnFragmentEventListener listener;
    /**
     * True when the start panel should be skipped.
     */
    private boolean isShowSex = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Fails at attach time instead of at the first sex click when the host cannot receive
        // onSetSex.
        if (context instanceof OnFragmentEventListener) {
            listener = (OnFragmentEventListener) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentEventListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mSelfView = inflater.inflate(R.layout.fragment_security_setting, container, false);
        // Arguments must be set before the fragment is added; a missing "is_show_sex" key reads as
        // false.
        isShowSex = getArguments().getBoolean("is_show_sex");
        // initUI must run first, because initUIEvent uses the views it looks up.
        initUI();
        initUIEvent();
        // Applies FitViewUtil scaling to the layout's main container once the views are wired.
        FitViewUtil.scaleContentView((ViewGroup) mSelfView.findViewById(R.id.cl_security_setting_main));
        return mSelfView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus is applied again each time the fragment starts, on the button of whichever panel
        // is showing.
        initUIFocus();
    }

    private void initUI() {
        llStart = mSelfView.findViewById(R.id.ll_security_setting_start);
        btnStart = mSelfView.findViewById(R.id.btn_security_setting_start);
        llSex = mSelfView.findViewById(R.id.ll_security_setting_sex);
        btnSexBoy = mSelfView.findViewById(R.id.btn_security_setting_sex_boy);
        btnSexGirl = mSelfView.findViewById(R.id.btn_security_setting_sex_girl);
    }

    private void initUIEvent() {
        // With the flag set, the start panel is hidden before any click, so the user lands
        // directly on the sex choice.
        if (isShowSex) {
            llStart.setVisibility(View.GONE);
            llSex.setVisibility(View.VISIBLE);
            initUIFocus();
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStart.setVisibility(View.GONE);
                llSex.setVisibility(View.VISIBLE);
                initUIFocus();
            }
        });
        // One class handles both clicks and focus changes: the int is the value onClick reports (1
        // for the boy button, 2 for the girl button) and selects which icon pair onFocusChange
        // swaps.
        btnSexBoy.setOnClickListener(new OnSexEventListener(1));
        btnSexBoy.setOnFocusChangeListener(new OnSexEventListener(1));
        btnSexGirl.setOnClickListener(new OnSexEventListener(2));
        btnSexGirl.setOnFocusChangeListener(new OnSexEventListener(2));
    }

    /**
     * The start panel takes priority; if neither panel is visible, no focus is requested.
     */
    private void initUIFocus() {
        if (llStart.getVisibility() == View.VISIBLE) {
            btnStart.requestFocus();
        }
        else if (llSex.getVisibility() == View.VISIBLE) {
            btnSexBoy.requestFocus();
        }
    }

    /**
     * Returns true when it consumes the back press by stepping from the sex panel back to the
     * start panel; from the start panel it returns false so the caller handles back itself.
     */
    public boolean onBackPressed() {
        boolean b = false;
        if (llSex.getVisibility() == View.VISIBLE) {
            llSex.setVisibility(View.GONE);
            llStart.setVisibility(View.VISIBLE);
            b = true;
        }
        return b;
    }

    /**
     * An inner, non-static class so it can reach listener and mContext of the enclosing fragment.
     */
    class OnSexEventListener implements View.OnClickListener, View.OnFocusChangeListener {

        private int sexType = 0;

        OnSexEventListener(int type) {
            sexType = type;
        }

        @Override
        public void onClick(View view) {
            listener.onSetSex(sexType);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            Button btnSex;
            Drawable draw;
            btnSex = (Button) view;
            // Swaps the button's top icon between its focused and unfocused image; a type other
            // than 1 or 2 leaves the button unchanged.
            switch (sexType) {
                case 1:
                    if (hasFocus) {
                        draw = ContextCompat.getDrawable(mContext, R.mipmap.sex_boy_focused);
                    }
                    else {
                        draw = ContextCompat.getDrawable(mContext, R.mipmap.sex_boy_unfocused);
                    }
                    // Only the top slot is set and the other three are cleared; intrinsic bounds
                    // keep the icon at its own size.
                    btnSex.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
                    break;

                case 2:
                    if (hasFocus) {
                        draw = ContextCompat.getDrawable(mContext, R.mipmap.sex_girl_focused);
                    }
                    else {
                        draw = ContextCompat.getDrawable(mContext, R.mipmap.sex_girl_unfocused);
                    }
                    btnSex.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
                    break;
            }
        }
    }

    /**
     * The host context must implement this; sex is 1 or 2, as sent by OnSexEventListener.
     */
    public interface OnFragmentEventListener {
        void onSetSex(int sex);
    }
}
