/*
 * Lets the user pick a birth date with a TV remote, using three rolling fields for year, month and
 * day. initUIData starts at the last entry of CalendarUtil's year list, the first month and the
 * first day. Focus listeners record in focusPosition which field is active. The host forwards key
 * releases to onKeyUp, which queues a message to EventHandler. The handler steps the focused
 * index, wrapping month and day and stopping at the ends of the year list. It also rebuilds the
 * day list and clamps dayIndex into range. Clicking any field sends the chosen Date to the host
 * through OnFragmentEventListener.
 */
package com.lanrivel.qinzi.tv.ui.fragment.security;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.utils.CalendarUtil;
import com.lanrivel.qinzi.tv.view.AutoTextView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BirthdayFragment extends Fragment {

    /**
     * Value lists filled by CalendarUtil. lstDay is rebuilt whenever the year or month changes,
     * because its length can depend on both.
     */
    private List<Integer> lstYear;
    private List<Integer> lstMonth;
    private List<Integer> lstDay;

    /**
     * Positions into the lists above, not the shown values. Each index stays inside its list;
     * dayIndex is clamped every time lstDay is rebuilt.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    private AutoTextView atvYear;
    private ImageView ivYearUp;
    private ImageView ivYearDown;
    private AutoTextView atvMonth;
    private ImageView ivMonthUp;
    private ImageView ivMonthDown;
    private AutoTextView atvDay;
    private ImageView ivDayUp;
    private ImageView ivDayDown;

    /**
     * 0 for year, 1 for month, 2 for day. Written by the focus listeners and read by EventHandler
     * to decide which field a key moves.
     */
    private int focusPosition = 0;
    /**
     * Exists only between onAttach and onDetach, so onKeyUp needs the fragment to be attached.
     */
    private EventHandler evtHandler;

    private View mSelfView;

    private OnFragmentEventListener listener;

    /**
     * Views are looked up first, because initUIEvent and initUIData both use them. Scaling runs
     * last, on the filled layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSelfView = inflater.inflate(R.layout.fragment_security_birthday, container, false);

        initUI();
        initUIEvent();
        initUIData();
        FitViewUtil.scaleContentView((ViewGroup) mSelfView.findViewById(R.id.cl_security_birthday_main));

        return mSelfView;
    }

    /**
     * A host that does not implement the callback fails here at attach time, not later on the
     * first click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof BirthdayFragment.OnFragmentEventListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentEventListener");
        }
        listener = (BirthdayFragment.OnFragmentEventListener) context;
        evtHandler = new EventHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        evtHandler = null;
    }

    /**
     * Focuses the year field on every start, so its focus listener shows the year arrows and sets
     * focusPosition to 0.
     */
    @Override
    public void onStart() {
        super.onStart();
        initUIFocus();
    }

    private void initUI() {
        atvYear = (AutoTextView) mSelfView.findViewById(R.id.btn_security_birthday_year);
        ivYearUp = (ImageView) mSelfView.findViewById(R.id.security_birthday_date_year_up);
        ivYearDown = (ImageView) mSelfView.findViewById(R.id.security_birthday_date_year_down);

        atvMonth = (AutoTextView) mSelfView.findViewById(R.id.btn_security_birthday_month);
        ivMonthUp = (ImageView) mSelfView.findViewById(R.id.security_birthday_date_month_up);
        ivMonthDown = (ImageView) mSelfView.findViewById(R.id.security_birthday_date_month_down);

        atvDay = (AutoTextView) mSelfView.findViewById(R.id.btn_security_birthday_day);
        ivDayUp = (ImageView) mSelfView.findViewById(R.id.security_birthday_date_day_up);
        ivDayDown = (ImageView) mSelfView.findViewById(R.id.security_birthday_date_day_down);

    }

    private void initUIEvent() {
        atvYear.setOnClickListener(new OnEnterClickListener());
        atvMonth.setOnClickListener(new OnEnterClickListener());
        atvDay.setOnClickListener(new OnEnterClickListener());

        // The up and down arrows of a field are visible only while it has focus. Each listener
        // also writes its field's position into focusPosition.
        atvYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivYearUp.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                ivYearDown.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                focusPosition = 0;
            }
        });

        atvMonth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivMonthUp.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                ivMonthDown.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                focusPosition = 1;
            }
        });

        atvDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivDayUp.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                ivDayDown.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                focusPosition = 2;
            }
        });

    }

    private void initUIFocus() {
        atvYear.requestFocus();
    }

    /**
     * The start values are the last year in the list, index 0 of the months and index 0 of that
     * month's days. A year value Y shows as "Y年", and month 1 shows as "01月" because of %02d. The
     * day list must be built after the year and month are chosen, since it is requested for
     * exactly that pair.
     */
    private void initUIData() {
        lstYear = CalendarUtil.getYears();
        lstMonth = CalendarUtil.getMonths();

        yearIndex = lstYear.size() - 1;
        Integer year = lstYear.get(yearIndex);
        monthIndex = 0;
        Integer month = lstMonth.get(monthIndex);
        atvYear.setText(String.format(Locale.getDefault(), "%d年", year));
        atvMonth.setText(String.format(Locale.getDefault(), "%02d月", month));

        lstDay = CalendarUtil.getDays(year, month);
        dayIndex = 0;
        Integer day = lstDay.get(dayIndex);
        atvDay.setText(String.format(Locale.getDefault(), "%02d日", day));

    }

    /**
     * Up and page-up queue message 0; down and page-down queue message 1. Each first removes any
     * still-queued message in the other direction, so a fast reversal drops the old step that has
     * not run yet. Other keys are ignored.
     */
    public void onKeyUp(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
                evtHandler.removeMessages(1);
                Message msgUp = Message.obtain();
                msgUp.what = 0;
                evtHandler.sendMessage(msgUp);

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                evtHandler.removeMessages(0);
                Message msgDown = Message.obtain();
                msgDown.what = 1;
                evtHandler.sendMessage(msgDown);

                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it
     * reachable. All stepping logic runs here on the thread that created the handler in onAttach.
     */
    public static class EventHandler extends Handler {
        private WeakReference<BirthdayFragment> wr;

        public EventHandler(BirthdayFragment fragment) {
            wr = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BirthdayFragment fragment = wr.get();

            // Message 0 moves toward lower indices and plays downTurn on the field. The year stops
            // at index 0. Month and day wrap from index 0 to the last index.
            switch (msg.what) {
                case 0://Up
                    switch (fragment.focusPosition) {
                        case 0://Year
                            int yearIndex = fragment.yearIndex;
                            if (yearIndex > 0) {
                                fragment.atvYear.downTurn();
                                yearIndex--;
                                fragment.yearIndex = yearIndex;

                                Integer year = fragment.lstYear.get(fragment.yearIndex);
                                fragment.atvYear.setText(String.format(Locale.getDefault(), "%d年", year));

                                // Rebuilds the days for the new year and the current month. If
                                // dayIndex is past the new end, it moves to the last day: dayIndex
                                // 30 with a 29-entry list becomes 28, and the day field is
                                // redrawn.
                                fragment.lstDay = CalendarUtil.getDays(year, fragment.lstMonth.get(fragment.monthIndex));
                                if (fragment.dayIndex > fragment.lstDay.size() - 1) {
                                    fragment.dayIndex = fragment.lstDay.size() - 1;
                                    fragment.atvDay.downTurn();
                                    fragment.atvDay.setText(String.format(Locale.getDefault(), "%02d日", fragment.lstDay.get(fragment.dayIndex)));
                                }
                            }
                            break;
                        case 1://Month
                            int monthIndex = fragment.monthIndex;

                            // downTurn runs even when the index wraps. With a 12-entry month list,
                            // index 0 becomes 11.
                            fragment.atvMonth.downTurn();
                            if (monthIndex > 0) {
                                monthIndex--;
                                fragment.monthIndex = monthIndex;
                            } else {
                                fragment.monthIndex = fragment.lstMonth.size() - 1;
                            }
                            Integer month = fragment.lstMonth.get(fragment.monthIndex);
                            fragment.atvMonth.setText(String.format(Locale.getDefault(), "%02d月", month));

                            Integer year = fragment.lstYear.get(fragment.yearIndex);
                            // The day list follows the new month. The same clamp keeps dayIndex
                            // valid when the new month has fewer days than the old one.
                            fragment.lstDay = CalendarUtil.getDays(year, month);
                            if (fragment.dayIndex > fragment.lstDay.size() - 1) {
                                fragment.dayIndex = fragment.lstDay.size() - 1;
                                Integer day = fragment.lstDay.get(fragment.dayIndex);
                                fragment.atvDay.downTurn();
                                fragment.atvDay.setText(String.format(Locale.getDefault(), "%02d日", day));
                            }
                            break;
                        case 2://Day
                            int dayIndex = fragment.dayIndex;

                            // Only the day index changes here, so lstDay is not rebuilt. At index
                            // 0 it wraps to the last day of the current list.
                            fragment.atvDay.downTurn();
                            if (dayIndex > 0) {
                                dayIndex--;
                                fragment.dayIndex = dayIndex;
                            } else {
                                fragment.dayIndex = fragment.lstDay.size() - 1;
                            }
                            Integer day2 = fragment.lstDay.get(fragment.dayIndex);
                            fragment.atvDay.setText(String.format(Locale.getDefault(), "%02d日", day2));

                            break;
                        default:
                            break;
                    }
                    break;
                // Message 1 mirrors message 0 toward higher indices and plays upTurn. The year
                // stops at the last index, which is also where it starts, so down on the year does
                // nothing until up has moved it.
                case 1://Down
                    switch (fragment.focusPosition) {
                        case 0://Year
                            int yearIndex = fragment.yearIndex;
                            if (yearIndex < fragment.lstYear.size() - 1) {
                                fragment.atvYear.upTurn();
                                yearIndex++;
                                fragment.yearIndex = yearIndex;

                                Integer year = fragment.lstYear.get(fragment.yearIndex);
                                fragment.atvYear.setText(String.format(Locale.getDefault(), "%d年", year));

                                // The days are rebuilt and clamped as in the up branch, so
                                // changing the year never leaves dayIndex past the end of lstDay.
                                fragment.lstDay = CalendarUtil.getDays(year, fragment.lstMonth.get(fragment.monthIndex));
                                if (fragment.dayIndex > fragment.lstDay.size() - 1) {
                                    fragment.dayIndex = fragment.lstDay.size() - 1;
                                    fragment.atvDay.downTurn();
                                    fragment.atvDay.setText(String.format(Locale.getDefault(), "%02d日", fragment.lstDay.get(fragment.dayIndex)));
                                }
                            }
                            break;
                        case 1://Month
                            int monthIndex = fragment.monthIndex;

                            fragment.atvMonth.upTurn();
                            // Wraps from the last month back to index 0. With 12 entries, index 11
                            // becomes 0.
                            if (monthIndex < fragment.lstMonth.size() - 1) {
                                monthIndex++;
                                fragment.monthIndex = monthIndex;
                            } else {
                                fragment.monthIndex = 0;
                            }
                            Integer month = fragment.lstMonth.get(fragment.monthIndex);
                            fragment.atvMonth.setText(String.format(Locale.getDefault(), "%02d月", month));

                            Integer year = fragment.lstYear.get(fragment.yearIndex);
                            fragment.lstDay = CalendarUtil.getDays(year, month);
                            // The clamp redraws the day field only when dayIndex had to move;
                            // otherwise the shown day stays the same.
                            if (fragment.dayIndex > fragment.lstDay.size() - 1) {
                                fragment.dayIndex = fragment.lstDay.size() - 1;
                                Integer day = fragment.lstDay.get(fragment.dayIndex);
                                fragment.atvDay.downTurn();
                                fragment.atvDay.setText(String.format(Locale.getDefault(), "%02d日", day));
                            }
                            break;
                        case 2://Day
                            int dayIndex = fragment.dayIndex;

                            fragment.atvDay.upTurn();
                            // Past the last day of the current list, the index wraps to 0, the
                            // first day.
                            if (dayIndex < fragment.lstDay.size() - 1) {
                                dayIndex++;
                                fragment.dayIndex = dayIndex;
                            } else {
                                fragment.dayIndex = 0;
                            }
                            Integer day2 = fragment.lstDay.get(fragment.dayIndex);
                            fragment.atvDay.setText(String.format(Locale.getDefault(), "%02d日", day2));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Shared by all three fields, so clicking any of them sends the full current date. listener is
     * null after onDetach.
     */
    class OnEnterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Turns the three indices back into values before CalendarUtil builds the Date.
            Integer year = lstYear.get(yearIndex);
            Integer month = lstMonth.get(monthIndex);
            Integer day = lstDay.get(dayIndex);

            listener.onSetBirthday(CalendarUtil.getDate(year, month, day));
        }
    }


    /**
     * The host activity must implement this interface; onAttach enforces it and onSetBirthday
     * receives the chosen date.
     */
    public interface OnFragmentEventListener {
        void onSetBirthday(Date birthday);
    }

}
