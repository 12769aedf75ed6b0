/*
 * A four-digit PIN keypad screen that runs one of three flows chosen by the "startType" argument:
 * 1 checks an entered PIN against the cached one, 2 checks the old PIN and then takes and confirms
 * a new one, and any other value takes and confirms a new PIN. The integer operator field is a
 * state machine shared by the digit keys, the Del and Enter handlers and onBackPressed: steps 0
 * and 3 fill password, 1 and 4 fill confirmPwd, and 2 fills answer for an arithmetic question
 * offered as a fallback in flow 1. Enter checks the current buffer and then moves operator on,
 * resets the slots, or reports success to the host activity through OnFragmentEventListener, which
 * onAttach requires.
 */
package com.lanrivel.qinzi.tv.ui.fragment.security;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;

import java.util.Random;

public class KeyboardFragment extends Fragment {

    /**
     * Current input step. It starts at 0 (new PIN entry) unless initUI sets it to 1 for start
     * types 1 and 2, and every key handler branches on it.
     */
    private int operator = 0;
    /**
     * Number of filled indicator slots for the buffer being typed; it is also the index of the
     * next slot in inputs and equals that buffer's length while typing.
     */
    private int inputCount = 0;
    /**
     * Caps both the PIN digits and the indicator slots; inputs holds exactly this many slots,
     * keyed 0 to 3.
     */
    private static final int MAX_INPUT = 4;
    /**
     * Flow selector read from the arguments: 1, 2 or anything else (set a new PIN); it stays fixed
     * for the fragment's life.
     */
    private int startType;
    /**
     * PIN passed in as "password"; flows 1 and 2 compare confirmPwd against it.
     */
    private String cachePwd;
    /**
     * Decimal string of the last generated sum; null until randomQuestion runs, which only happens
     * in flow 1 after the action button is pressed.
     */
    private String rightAnswer;

    /**
     * Digits typed in steps 0 and 3. They are kept when the screen moves on to the confirm step,
     * so the two entries can be compared.
     */
    private StringBuilder password = new StringBuilder();
    private StringBuilder confirmPwd = new StringBuilder();
    private StringBuilder answer = new StringBuilder();
    private SparseArray<ImageView> inputs = new SparseArray<ImageView>(0);

    private View mSelfView;
    /**
     * Set in onAttach; used for toasts and string lookups in the Enter handler.
     */
    private Context mContext;


    TextView tvKeyboardTitle;
    Button btnAction;
    TextView tvFAQ;
    LinearLayout llInputArea;

    ImageView ivKeyboardInput_1;
    ImageView ivKeyboardInput_2;
    ImageView ivKeyboardInput_3;
    ImageView ivKeyboardInput_4;

    ImageView ivKeyboardNum_0;
    ImageView ivKeyboardNum_1;
    ImageView ivKeyboardNum_2;
    ImageView ivKeyboardNum_3;
    ImageView ivKeyboardNum_4;
    ImageView ivKeyboardNum_5;
    ImageView ivKeyboardNum_6;
    ImageView ivKeyboardNum_7;
    ImageView ivKeyboardNum_8;
    ImageView ivKeyboardNum_9;

    ImageView ivKeyboard_Del;
    ImageView ivKeyboard_Enter;

    /**
     * Callbacks to the host: onSetPassword when both new-PIN entries match, onInputPass when the
     * flow 1 PIN matches, onAnswerPass on a correct sum, and onModifyPassword with the new PIN in
     * flow 2.
     */
    public interface OnFragmentEventListener {
        void onSetPassword(String password);
        void onInputPass();
        void onAnswerPass();
        void onModifyPassword(String password);
    }

    private OnFragmentEventListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mSelfView = inflater.inflate(R.layout.fragment_security_keyboard, container, false);

        // Arguments must be present, or getInt throws here. A missing "password" key leaves
        // cachePwd null, and the comparisons in flows 1 and 2 then fail.
        Bundle bundle = getArguments();
        startType = bundle.getInt("startType");
        cachePwd = bundle.getString("password");

        // initUI must run first: it finds the views the listeners attach to and sets operator from
        // startType.
        initUI();
        initUIEvent();

        ViewGroup mainView = (ViewGroup)mSelfView.findViewById(R.id.security_keyboard_main_layout);
        FitViewUtil.scaleContentView(mainView);
        return mSelfView;
    }

    private void initUI() {
        tvKeyboardTitle = (TextView) mSelfView.findViewById(R.id.tv_security_keyboard_title);
        btnAction = (Button) mSelfView.findViewById(R.id.btn_security_keyboard_action);
        tvFAQ = (TextView) mSelfView.findViewById(R.id.tv_security_keyboard_faq);
        llInputArea = (LinearLayout) mSelfView.findViewById(R.id.ll_security_keyboard_input_area);

        ivKeyboardInput_1 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_input1);
        ivKeyboardInput_2 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_input2);
        ivKeyboardInput_3 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_input3);
        ivKeyboardInput_4 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_input4);
        // Maps slot index to indicator view, so the handlers can address slot inputCount directly.
        inputs.put(0, ivKeyboardInput_1);
        inputs.put(1, ivKeyboardInput_2);
        inputs.put(2, ivKeyboardInput_3);
        inputs.put(3, ivKeyboardInput_4);

        ivKeyboardNum_0 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_0);
        ivKeyboardNum_1 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_1);
        ivKeyboardNum_2 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_2);
        ivKeyboardNum_3 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_3);
        ivKeyboardNum_4 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_4);
        ivKeyboardNum_5 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_5);
        ivKeyboardNum_6 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_6);
        ivKeyboardNum_7 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_7);
        ivKeyboardNum_8 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_8);
        ivKeyboardNum_9 = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_num_9);

        ivKeyboard_Del = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_del);
        ivKeyboard_Enter = (ImageView) mSelfView.findViewById(R.id.iv_security_keyboard_key_enter);

        // Flow 1 starts straight at the check step with the forgot-PIN button shown. Flow 2 also
        // starts at step 1 but keeps the layout's default button state. Other flows stay at step 0
        // with the layout's own title.
        switch (startType) {
            case 1:
                tvKeyboardTitle.setText(R.string.security_keyboard_input_pwd_title);
                btnAction.setText(R.string.security_keyboard_btn_action_forgot_pwd);
                btnAction.setVisibility(View.VISIBLE);
                operator = 1;
                break;
            case 2:
                tvKeyboardTitle.setText(R.string.security_keyboard_modify_old_pwd_title);
                operator = 1;
                break;
            default:
                break;
        }
    }

    private void initUIEvent() {
        ivKeyboardNum_0.setOnClickListener(new OnNumKeyClickListener(0));
        ivKeyboardNum_1.setOnClickListener(new OnNumKeyClickListener(1));
        ivKeyboardNum_2.setOnClickListener(new OnNumKeyClickListener(2));
        ivKeyboardNum_3.setOnClickListener(new OnNumKeyClickListener(3));
        ivKeyboardNum_4.setOnClickListener(new OnNumKeyClickListener(4));
        ivKeyboardNum_5.setOnClickListener(new OnNumKeyClickListener(5));
        ivKeyboardNum_6.setOnClickListener(new OnNumKeyClickListener(6));
        ivKeyboardNum_7.setOnClickListener(new OnNumKeyClickListener(7));
        ivKeyboardNum_8.setOnClickListener(new OnNumKeyClickListener(8));
        ivKeyboardNum_9.setOnClickListener(new OnNumKeyClickListener(9));

        ivKeyboard_Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps 0 and 3 edit password, 1 and 4 edit confirmPwd. After the decrement,
                // inputCount is the index of the last digit, so delete(inputCount, length) removes
                // just that digit: "123" with count 3 becomes "12" with count 2, and slot 2 is
                // unlit.
                if (0 == operator || 3 == operator) {
                    if (inputCount > 0) {
                        inputCount--;
                        inputs.get(inputCount).setSelected(false);
                        password.delete(inputCount, password.length());
                    }
                }
                else if (1 == operator || 4 == operator) {
                    if (inputCount > 0) {
                        inputCount--;
                        inputs.get(inputCount).setSelected(false);
                        confirmPwd.delete(inputCount, confirmPwd.length());
                    }
                }
                else if (2 == operator) {
                    // The answer has no slots, so its last character is removed by length and the
                    // shown text is refreshed.
                    if (answer.length() > 0) {
                        answer.delete(answer.length() - 1, answer.length());
                        tvFAQ.setText(answer.toString());
                    }
                }
            }
        });

        ivKeyboard_Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (0 == operator) {
                    // The buffer can never hold more than four digits, so fewer than four means
                    // the entry is unfinished. On success password is kept and only the slots are
                    // reset for the confirm step.
                    if (password.length() < 4) {
                        Toast.makeText(mContext, "请输入4位密码", Toast.LENGTH_SHORT).show();
                    } else {
                        tvKeyboardTitle.setText(mContext.getString(R.string.security_keyboard_re_set_pwd_title));
                        operator = 1;
                        clearInputs();
                    }
                }
                else if (1 == operator) {
                    if (confirmPwd.length() < 4) {
                        Toast.makeText(mContext, "请输入4位密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flow decides what a complete second entry means.
                        switch (startType) {
                            case 1:
                                // Flow 1: a match is reported to the host; a mismatch clears
                                // confirmPwd and the slots for another try.
                                if (confirmPwd.toString().equals(cachePwd)) {
                                    listener.onInputPass();
                                } else {
                                    Toast.makeText(mContext, "密码输入有误", Toast.LENGTH_SHORT).show();
                                    confirmPwd.setLength(0);
                                    clearInputs();
                                }
                                break;
                            case 2:
                                // Flow 2: a matching old PIN moves to step 3, where the new digits
                                // go into password, which is still empty in this flow.
                                if (confirmPwd.toString().equals(cachePwd)) {
                                    tvKeyboardTitle.setText(R.string.security_keyboard_modify_new_pwd_title);
                                    operator = 3;
                                    confirmPwd.setLength(0);
                                    clearInputs();
                                } else {
                                    Toast.makeText(mContext, "密码输入有误", Toast.LENGTH_SHORT).show();
                                    confirmPwd.setLength(0);
                                    clearInputs();
                                }
                                break;
                            default:
                                // The new-PIN flow compares both entries. On a mismatch only the
                                // confirmation is cleared, so the first PIN stays and the user
                                // retypes just the second.
                                if (password.toString().equals(confirmPwd.toString())) {
                                    listener.onSetPassword(password.toString());
                                } else {
                                    Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                                    confirmPwd.setLength(0);
                                    clearInputs();
                                }
                                break;
                        }
                    }
                }
                else if (2 == operator) {
                    // rightAnswer is the plain decimal sum, so the typed digits must match it
                    // exactly, with no leading zeros. A wrong answer brings a fresh question
                    // rather than a retry of the same one.
                    if (answer.toString().equals(rightAnswer)) {
                        Toast.makeText(mContext, "回答正确", Toast.LENGTH_SHORT).show();
                        listener.onAnswerPass();
                    } else {
                        Toast.makeText(mContext, "答案不正确", Toast.LENGTH_SHORT).show();
                        randomQuestion();
                        answer.setLength(0);
                        tvFAQ.setText("");
                    }
                }
                else if (3 == operator) {
                    // Same as step 0, but for the new PIN in flow 2.
                    if (password.length() < 4) {
                        Toast.makeText(mContext, "请输入4位密码", Toast.LENGTH_SHORT).show();
                    } else {
                        tvKeyboardTitle.setText(mContext.getString(R.string.security_keyboard_modify_confirm_new_pwd_title));
                        operator = 4;
                        clearInputs();
                    }
                }
                else if (4 == operator) {
                    // No length check here: a short confirmation fails the comparison against the
                    // four-digit password and is cleared.
                    if (password.toString().equals(confirmPwd.toString())) {
                        listener.onModifyPassword(password.toString());
                    } else {
                        Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        confirmPwd.setLength(0);
                        clearInputs();
                    }
                }
            }
        });

        // Only flow 1 wires the action button. The first press leaves PIN entry for the arithmetic
        // step, hides the slots and shows the answer text; later presses just swap in a new
        // question.
        if (1 == startType) {
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == operator) {
                        operator = 2;
                        llInputArea.setVisibility(View.GONE);
                        tvFAQ.setVisibility(View.VISIBLE);
                        btnAction.setText(R.string.security_keyboard_btn_action_exchange);
                        randomQuestion();
                    } else {
                        randomQuestion();
                    }
                }
            });
        }
    }

    /**
     * One instance per digit key, holding the digit it appends to the buffer that operator
     * selects.
     */
    class OnNumKeyClickListener implements View.OnClickListener {

        private int keyNum;

        OnNumKeyClickListener(int num) {
            keyNum = num;
        }

        @Override
        public void onClick(View view) {
            if (0 == operator || 3 == operator) {
                // Presses after the fourth digit are ignored. On the fourth, focus jumps to Enter
                // so a remote user can confirm in one move.
                if (inputCount < MAX_INPUT) {
                    password.append(keyNum);
                    inputs.get(inputCount).setSelected(true);
                    inputCount++;
                    if (inputCount == MAX_INPUT) {
                        ivKeyboard_Enter.requestFocus();
                    }
                }
            }
            else if (1 == operator || 4 == operator) {
                if (inputCount < MAX_INPUT) {
                    confirmPwd.append(keyNum);
                    inputs.get(inputCount).setSelected(true);
                    inputCount++;
                    if (inputCount == MAX_INPUT) {
                        ivKeyboard_Enter.requestFocus();
                    }
                }
            }
            else if (2 == operator) {
                // Answers are capped at ten digits, more than the sum, which has at most five,
                // needs.
                if (answer.length() < 10) {
                    answer.append(keyNum);
                    tvFAQ.setText(answer.toString());
                }
            }
        }
    };

    private void initUIFocus() {
        ivKeyboardNum_1.requestFocus();
    }

    /**
     * Resets only the slot indicators and inputCount and moves focus back to key 1. The buffers
     * are left alone, so each caller clears what it needs.
     */
    private void clearInputs() {
        ivKeyboardInput_1.setSelected(false);
        ivKeyboardInput_2.setSelected(false);
        ivKeyboardInput_3.setSelected(false);
        ivKeyboardInput_4.setSelected(false);
        inputCount = 0;
        ivKeyboardNum_1.requestFocus();
    }

    /**
     * Steps back one input step and returns true when it does. It returns false, so the host can
     * handle Back itself, at step 0 and at step 1 when the flow began there (flows 1 and 2).
     */
    public boolean onBackPressed() {
       if (1 == operator) {
           if (0 != startType) {
               return false;
           }
           // Back from the confirm step in the new-PIN flow restarts at step 0 with both buffers
           // empty.
           tvKeyboardTitle.setText(R.string.security_keyboard_set_pwd_title);
           operator = 0;
           password.setLength(0);
           confirmPwd.setLength(0);
           clearInputs();
       }
       else if (2 == operator) {
           // Back from the question returns flow 1 to PIN checking and restores the slots and the
           // button text.
           tvKeyboardTitle.setText(R.string.security_keyboard_input_pwd_title);
           btnAction.setText(R.string.security_keyboard_btn_action_forgot_pwd);
           llInputArea.setVisibility(View.VISIBLE);
           tvFAQ.setVisibility(View.GONE);
           operator = 1;
           confirmPwd.setLength(0);
           clearInputs();
       }
       else if (3 == operator) {
           // Back from new-PIN entry in flow 2 returns to checking the old PIN.
           tvKeyboardTitle.setText(R.string.security_keyboard_modify_old_pwd_title);
           operator = 1;
           password.setLength(0);
           confirmPwd.setLength(0);
           clearInputs();
       }
       else if (4 == operator) {
           // Back from confirming the new PIN restarts new-PIN entry and clears both buffers.
           tvKeyboardTitle.setText(R.string.security_keyboard_modify_new_pwd_title);
           operator = 3;
           password.setLength(0);
           confirmPwd.setLength(0);
           clearInputs();
       } else {
           return false;
       }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement the callbacks; otherwise attaching fails at once, not
        // later when Enter uses listener.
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
        // Dropped so the fragment holds no reference to a detached host.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Key 1 takes focus each time the fragment starts, for remote-control navigation.
        initUIFocus();
    }

    private void randomQuestion() {
        Random random = new Random();
        // nextInt(8999) gives 0 to 8998, so num1 is 1000 to 9998. num2 is 10 to 909, and the sum
        // is 1010 to 10907. For example, 1234 + 56 gives a title ending "1234 + 56 = ?" and
        // rightAnswer "1290".
        int num1 = random.nextInt(8999) + 1000;
        int num2 = random.nextInt(900) + 10;
        int sum = num1 + num2;

        String question = "请输入答案:";
        question += " " + num1 + " + " + num2 + " = ?";
        tvKeyboardTitle.setText(question);

        rightAnswer = String.valueOf(sum);
    }
}
