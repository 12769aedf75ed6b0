/*
 * Shows a layout with one button whose click is passed to the host activity through
 * OnFragmentEventListener.onEnterDeblocking. The host must implement that interface or onAttach
 * throws, and the reference is dropped in onDetach.
 */
package com.lanrivel.qinzi.tv.ui.fragment.security;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;

public class RestReminderFragment extends Fragment {

    private OnFragmentEventListener listener;
    private Button mParentClearBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_reminder, container, false);
        initUI(view);
        // initUI must run first, so the button exists when the listener is attached.
        initUIEvent();

        ViewGroup mainView = (ViewGroup)view.findViewById(R.id.rest_reminder_main_layout);
        FitViewUtil.scaleContentView(mainView);
        return view;
    }

    private void initUIEvent(){
        mParentClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is the host activity stored in onAttach.
                listener.onEnterDeblocking();
            }
        });
    }

    private void initUI(View view){
        mParentClearBtn = (Button)view.findViewById(R.id.rest_reminder_parent_clear);
    }

    /**
     * Implemented by the host activity to handle the button press.
     */
    public interface OnFragmentEventListener{
        void onEnterDeblocking();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

}
