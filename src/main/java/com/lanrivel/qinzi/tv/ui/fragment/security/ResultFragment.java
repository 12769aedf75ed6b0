/*
 * Shows a one-line outcome message for the security flows, chosen by the "startType" argument, and
 * hands control back to the host when that message is clicked. onCreateView reads the arguments,
 * then initUI fills in the text and initUIEvent wires the click. onStart gives the message focus
 * so a remote can select it at once. The host activity must implement OnFragmentEventListener or
 * onAttach throws.
 */
package com.lanrivel.qinzi.tv.ui.fragment.security;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;

public class ResultFragment extends Fragment {

    /**
     * These defaults are replaced in onCreateView from the "startType" and "password" arguments.
     */
    private int startType = 0;
    private String password = "";

    private View mSelfView;
    private Context mContext;

    private TextView tvResultMsg;

    public interface OnFragmentEventListener{
        void onEnter();
    }

    private OnFragmentEventListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mSelfView = inflater.inflate(R.layout.fragment_security_result, container, false);
        startType = getArguments().getInt("startType");
        // Only start type 1 uses password, appending it to the found-PIN message.
        password = getArguments().getString("password");

        // initUI runs before initUIEvent because the click listener needs tvResultMsg.
        initUI();
        initUIEvent();

        ViewGroup mainView = (ViewGroup)mSelfView.findViewById(R.id.security_result_main_layout);
        FitViewUtil.scaleContentView(mainView);
        return mSelfView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the getString call in initUI, which runs after attach.
        mContext = context;
        if (context instanceof OnFragmentEventListener) {
            listener = (OnFragmentEventListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentEventListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        tvResultMsg.requestFocus();
    }

    private void initUI() {
        tvResultMsg = (TextView) mSelfView.findViewById(R.id.tv_security_result_msg);
        // Type 1 shows the success text followed by ": " and the PIN, for example "...: 1234".
        // Type 2 shows the modify message, and any other value shows the set message; these are
        // the same start types the keypad screen uses.
        switch (startType) {
            case 1:
                String msg = mContext.getString(R.string.security_result_msg_find_ok) + ": " + password;
                tvResultMsg.setText(msg);
                break;
            case 2:
                tvResultMsg.setText(R.string.security_result_msg_modify_ok);
                break;
            default:
                tvResultMsg.setText(R.string.security_result_msg_set_ok);
                break;
        }
    }

    private void initUIEvent() {
        tvResultMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the click on to the host activity.
                listener.onEnter();
            }
        });
    }

}
