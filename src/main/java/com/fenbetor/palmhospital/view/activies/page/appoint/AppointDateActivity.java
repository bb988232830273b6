/*
 * Lets the user pick an appointment date within an allowed range, shows it as separate year,
 * month, day and weekday fields, and passes it on to the next step of the appointment flow.
 * initView sets up the header and reads the incoming extras, seeds today's date and a default
 * one-month range, attaches touch handlers, and then asks the server for the real range. The
 * picker dialog writes the chosen date back into the shared mYear, mMonth and mDay fields. The
 * confirm button adds the date to the map carried over from earlier steps and forwards it.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.AppointProtectedView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class AppointDateActivity extends BaseActivity {
    @AFWInjectView(id = R.id.ll_year)
    private LinearLayout mLLYear;
    @AFWInjectView(id = R.id.ll_month)
    private LinearLayout mLLMonth;
    @AFWInjectView(id = R.id.ll_day)
    private LinearLayout mLLDay;
    @AFWInjectView(id = R.id.btn_confirm)
    private Button mBtnConfirm;

    @AFWInjectView(id = R.id.tv_year)
    private TextView mTvYear;
    @AFWInjectView(id = R.id.tv_month)
    private TextView mTvMonth;
    @AFWInjectView(id = R.id.tv_day)
    private TextView mTvDay;
    @AFWInjectView(id = R.id.tv_day_of_week)
    private TextView mTvDayOfWeek;

    private int mYear;
    /**
     * Stored 1-based (1 to 12), unlike Calendar's 0-based month, so every exchange with Calendar
     * or DatePicker adds or subtracts 1.
     */
    private int mMonth;
    private int mDay;

    /**
     * yyyyMMdd strings that bound the picker; they hold local defaults until getAppointDateScope
     * responds and replaces them.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * Sent to getAppointDateScope to choose which date range the server returns.
     */
    private String ksType;

    private AppointProtectedView appointProtectedView;
    /**
     * Entries collected by earlier steps; this screen adds "appointmentDate" and forwards the
     * whole map.
     */
    private Map<String, String> lastPageParam = new HashMap<>();

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        HeaderViewBar headerViewBar = new HeaderViewBar(context);
        headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.back, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                AppointDateActivity.this.onBackPressed();
            }
        });
        String stepIndex = getIntent().getStringExtra("stepIndex");
        // The step label from the intent is shown as plain text on the right of the header with no
        // click handler.
        headerViewBar.addRightView(HeaderViewBar.ViewType.txt, 0, stepIndex, null);
        headerViewBar.setTitleTxt("时间选择");
        addHeader(headerViewBar);

        Serializable lastPageParam = getIntent().getSerializableExtra("lastPageParam");
        if (lastPageParam != null) {
            this.lastPageParam = (Map<String, String>) lastPageParam;
        }

        // Only the presence of the extra matters; the protection dialog's close handler is empty,
        // so closing it triggers nothing here.
        if (getIntent().getStringExtra("showProtected") != null) {
            appointProtectedView = new AppointProtectedView(context) {
                @Override
                public void dialogClose() {
                }
            };
        }

        // With no ksType extra, the current hospital id decides the value: "1" for 510101 and "2"
        // for every other id.
        if (getIntent().hasExtra("ksType")) {
            ksType = getIntent().getStringExtra("ksType");
        } else {
            if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("510101")) {
                ksType = "1";
            } else {
                ksType = "2";
            }
        }
        // initData must run before listener so the date fields and range are filled before any
        // tap. loadData runs last and is asynchronous, so a tap made before its reply uses the
        // local default range.
        initData();
        listener();

        loadData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH)+1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The default range runs from today to the same day next month. Calendar.add clamps the
        // day, so a start on day 31 ends on the last day of a shorter following month.
        mStartDate = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMMdd");
        calendar.add(Calendar.MONTH, 1);
        mEndDate = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMMdd");
        setData();
    }

    private void loadData() {
        AppointPageOperator.getAppointDateScope(this, ksType, new CallBackInterface<org.json.JSONObject>() {
            @Override
            public void callBack(org.json.JSONObject obj) {
                // These overwrite the local defaults only when the response arrives; the current
                // selection is not re-checked against the new range.
                mStartDate = obj.optString("startDate");
                mEndDate = obj.optString("endDate");
            }
        });
    }

    private void listener() {
        // The year, month and day rows all open the same picker, seeded with the current selection
        // and range.
        mLLYear.setOnTouchListener(new OnTouchListenerImp(mLLYear, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                showDatePicker(mYear, mMonth, mDay, mStartDate, mEndDate);
            }
        }));
        mLLMonth.setOnTouchListener(new OnTouchListenerImp(mLLMonth, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                showDatePicker(mYear, mMonth, mDay, mStartDate, mEndDate);
            }
        }));
        mLLDay.setOnTouchListener(new OnTouchListenerImp(mLLDay, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                showDatePicker(mYear, mMonth, mDay, mStartDate, mEndDate);
            }
        }));
        mBtnConfirm.setOnTouchListener(new OnTouchListenerImp(mBtnConfirm, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                // Zero-pads to yyyyMMdd, so month 3 and day 5 become "03" and "05". This writes
                // into the activity's own map, so a later confirm replaces the earlier date.
                lastPageParam.put("appointmentDate", String.format("%04d%02d%02d", mYear, mMonth, mDay));
                Intent intent = new Intent();
                intent.putExtra("lastPageParam", (Serializable) lastPageParam);
                AppointController.goToNexStep(context, intent);
            }
        }));
    }

    public void setData(){
        // Builds a Calendar from the stored fields only to find the weekday. The month goes back
        // to 0-based for Calendar.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, mMonth -1);
        c.set(Calendar.DAY_OF_MONTH, mDay);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so dayOfWeek-1 indexes this
        // array, which starts on Sunday; a Sunday gives 1 and index 0.
        String[] weekDays = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
        mTvYear.setText(mYear +"");
        mTvMonth.setText(mMonth +"");
        mTvDay.setText(mDay +"");
        mTvDayOfWeek.setText(weekDays[dayOfWeek-1]+"");
    }

    public void showDatePicker(int year, int month, int day, String startDate, String endDate) {
        // The dialog's own date listener is null because the positive button below reads the
        // picker directly. The month is made 0-based here for DatePicker.
        @SuppressLint("WrongConstant") final DatePickerDialog mDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                null, year, month - 1, day);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = mDialog.getDatePicker();
                        // Copies the picker's values into the shared fields, converting the month
                        // back to 1-based, and then refreshes the labels through setData.
                        mYear = datePicker.getYear();
                        mMonth = datePicker.getMonth() + 1;
                        mDay = datePicker.getDayOfMonth();
                        setData();
                        mDialog.dismiss();
                    }
                });
        // Cancel leaves mYear, mMonth and mDay untouched.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
            }
        });
        Calendar c = Calendar.getInstance();
        //设置最小日期
        try {
            // Clears the time of day on the start date so the whole first day can still be
            // selected.
            c.setTime(DateUtil.dateFormat(startDate,"yyyyMMdd"));
            c.set(Calendar.HOUR,0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            mDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            //设置最大日期
            c.setTime(DateUtil.dateFormat(endDate,"yyyyMMdd"));
            mDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            // With cancelling turned off, only the two buttons can close the dialog.
            mDialog.setCancelable(false);
            mDialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
