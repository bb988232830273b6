/*
 * Shows the queue tickets for the MessageAlarm passed in the intent extra "messageAlarm", under a
 * line with the patient's name, card number and card type and a sex icon. initView builds the
 * header, reads the alarm and leaves the screen if there is none. Otherwise it fills the header
 * line and asks MessagePageOperator for the day's tickets, which it writes into mData. flushOne
 * later refreshes a single ticket's wait number in the same mData list, so both paths share mData
 * and mAdapter.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MessageAlarm;
import com.fenbetor.palmhospital.bean.QueueTicket;
import com.fenbetor.palmhospital.prescent.adapter.QueueTicketAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.MessagePageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排队取号
 */
public class QueueUpTicketActivity extends BaseActivity {

    @AFWInjectView(id = R.id.no_alarm_layout)
    private LinearLayout noAlarmLayout;

    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    @AFWInjectView(id = R.id.base_msg_textview)
    private TextView baseMsgTextview;
    @AFWInjectView(id = R.id.sex_imageview)
    private ImageView sexImageview;

    /**
     * Read from the intent in initView; when it is null the activity backs out instead of loading
     * anything.
     */
    private MessageAlarm messageAlarm;


    //============No MessageAlarm===============//
    private ExceptionView noAlarmExceptionView;


    /**
     * The adapter holds this same list, so callbacks clear and refill it in place and then notify
     * the adapter rather than replacing the reference.
     */
    private List<QueueTicket> mData = new ArrayList<>();
    private QueueTicketAdapter mAdapter;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "排队叫号", R.drawable.back, 0, new CallBackInterface<View>() {

            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, null));

        messageAlarm = (MessageAlarm) getIntent().getSerializableExtra("messageAlarm");

        // The retry callback does nothing, so the no-data view offers no reload action.
        noAlarmExceptionView = new ExceptionView(noAlarmLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {

            }
        });
        mAdapter = new QueueTicketAdapter(context, mData);
        listView.setAdapter(mAdapter);
        // The content view and the request are only set up when the intent carried an alarm.
        if (messageAlarm != null) {
            showBodyView(BodyView.CONTENT_VIEW);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(messageAlarm.getName());
            stringBuffer.append("\n");
            // The card number goes through CharacterUtil.characterReplace with 4, 3 and "*" before
            // it is shown.
            stringBuffer.append(CharacterUtil.characterReplace(messageAlarm.getCardNo(), 4, 3, "*"));
            stringBuffer.append("\t");
            // Only card type "0" gets the 诊 marker; every other value gets 社. A null card type
            // would throw here, because equals is called on it.
            if (messageAlarm.getCardtype().equals("0")) {
                stringBuffer.append("(");
                stringBuffer.append("诊");
                stringBuffer.append(")");
            } else {
                stringBuffer.append("(");
                stringBuffer.append("社");
                stringBuffer.append(")");
            }
            baseMsgTextview.setText(stringBuffer.toString());

            // Only the exact result "女" selects the women icon; any other result, including null,
            // falls through to the man icon.
            String sex = IDentityUtil.getSexFromIDcard(messageAlarm.getIdCard());
            if ("女".equals(sex)) {
                sexImageview.setBackgroundResource(R.drawable.women);
            } else {
                sexImageview.setBackgroundResource(R.drawable.man);
            }
            // The callback replaces the whole list with the returned tickets. An empty result
            // switches the layout to the no-message image instead of the list.
            MessagePageOperator.getCurrenDateQueueMessage(context, messageAlarm.getCardNo(), messageAlarm.getCardtype(), messageAlarm.getHospitalId(), messageAlarm.getName(), messageAlarm.getMessageType(), new CallBackInterface<List<QueueTicket>>() {
                @Override
                public void callBack(List<QueueTicket> data) {
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();

                    if (mData.isEmpty()) {
                        noAlarmExceptionView.showNoData(R.drawable.no_message_alarm, "暂无消息提醒");
                    } else {
                        noAlarmExceptionView.showContent();
                    }
                }
            });


        } else {
            onBackPressed();
        }

    }


    /**
     * Asks the server for a fresh copy of one ticket by its record id and copies only its wait
     * number into mData at position. A null response leaves the entry unchanged. position must
     * still index the same ticket when the callback arrives.
     */
    public void flushOne(QueueTicket msg, final int position) {
        MessagePageOperator.flushQueueMessage(context, msg.getRecordId(), new CallBackInterface<QueueTicket>() {
            @Override
            public void callBack(QueueTicket data) {
                if (data != null) {
                    mData.get(position).setWaitNumber(data.getWaitNumber());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
