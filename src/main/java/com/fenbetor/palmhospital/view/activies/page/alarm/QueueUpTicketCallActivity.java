/*
 * Shows the current waiting list with a running wait clock and refreshes it on a tap, every 30
 * seconds, or after a login-success broadcast. When any entry's wait number equals the chosen
 * reminder threshold, it posts a local notification. loadData runs from initView and onNewIntent;
 * it resets the threshold index from the server value and restarts a one-second Timer. The Timer
 * feeds timeHandler, which updates the clock and triggers flushData. The header's right button
 * opens a popup whose choice is sent to the server by setCallDivide, and selectDivide changes only
 * when that call succeeds.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.QueueUpTicketCall;
import com.fenbetor.palmhospital.bean.Task;
import com.fenbetor.palmhospital.prescent.adapter.HospitalChoicePopAdapter;
import com.fenbetor.palmhospital.prescent.adapter.QueueUpTicketCallAdapter;
import com.fenbetor.palmhospital.prescent.custom.BoundScrollView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.MessagePageOperator;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排队叫号
 */
public class QueueUpTicketCallActivity extends BaseActivity {

    @AFWInjectView(id = R.id.listview)
    private ListView listView = null;

    @AFWInjectView(id = R.id.flush_top_layout)
    private RelativeLayout flushTopLayout;
    @AFWInjectView(id = R.id.flush_bottom_imageview)
    private ImageView flushBottomImageview;
    @AFWInjectView(id = R.id.flush_top_imageview)
    private ImageView flushTopImageview;
    @AFWInjectView(id = R.id.flush_bottom_txtview)
    private TextView flushBottomTxtview;
    @AFWInjectView(id = R.id.flush_top_txtview)
    private TextView flushTopTxtview;
    @AFWInjectView(id = R.id.flush_bottom_layout)
    private RelativeLayout flushBottomLayout;
    @AFWInjectView(id = R.id.scrollview)
    private BoundScrollView scrollview;
    @AFWInjectView(id = R.id.wait_time_text)
    private TextView waitTimeText;

    private QueueUpTicketCall queueUpTicketCall;

    private List<QueueUpTicketCall.Waiting> mData = new ArrayList<>();
    private QueueUpTicketCallAdapter mAdapter;
    /**
     * Replaced in initView by 200.1dp converted to pixels. This is the scroll offset past which
     * the floating top refresh bar replaces the bottom one.
     */
    private int marginTop = 10;

    /**
     * Set while a refresh request is in flight so taps, timer ticks and broadcasts do not start
     * overlapping requests.
     */
    private boolean isFlushing = false;

    private List<String> divideTime = new ArrayList<>();
    /**
     * Index-aligned with the divideTime labels: 0→5, 1→3, 2→1 and 3→0. A threshold of 0 means no
     * reminder, because flushData only checks div > 0.
     */
    private int[] divideArr = {5, 3, 1, 0};
    /**
     * Index into divideArr and divideTime, not the threshold value itself.
     */
    private int selectDivide = 0;

    /**
     * 动画
     */
    private Animation operatingAnim;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "排队叫号", R.drawable.back, R.drawable.queue_alarm, new CallBackInterface<View>() {

            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                showDialog(data, divideTime, selectDivide);
            }
        }));

        // The login-success action registered here is handled in handleReceiver by refreshing the
        // list.
        registerReceiver(new String[]{"com.fenbetor.palmhospital.login.success"});
        marginTop = DensityUtil.dip2px(context, 200.1f);

        // The label order must match divideArr, because the popup's position is used directly as
        // an index into divideArr.
        for (String df : new String[]{"距离5人提醒", "距离3人提醒", "距离1人提醒", "不提醒"}) {
            divideTime.add(df);
        }

        // The linear interpolator keeps the refresh icon spinning at a steady speed instead of
        // easing at each cycle.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.button_self_flush);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // Both refresh labels get the same theme-colour circular background with a 22.5dp radius.
        flushTopTxtview.setBackgroundDrawable(GradientDrawableUtil.getCycleGradientDrawable(getResources().getColor(R.color.theme_color), DensityUtil.dip2px(context, 22.5f)));
        flushBottomTxtview.setBackgroundDrawable(GradientDrawableUtil.getCycleGradientDrawable(getResources().getColor(R.color.theme_color), DensityUtil.dip2px(context, 22.5f)));

        mAdapter = new QueueUpTicketCallAdapter(context, mData);
        listView.setAdapter(mAdapter);

        listener();

        loadData();

    }


    private void listener() {
        scrollview.setScrollViewListener(new BoundScrollView.ScrollViewScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // For example, with marginTop at 600px, a scrollY of 601 shows only the top bar,
                // and 600 or less shows only the bottom bar.
                int distance = scrollView.getScrollY();
                if (distance > marginTop) {
                    flushBottomLayout.setVisibility(View.GONE);
                    flushTopLayout.setVisibility(View.VISIBLE);
                } else {
                    flushBottomLayout.setVisibility(View.VISIBLE);
                    flushTopLayout.setVisibility(View.GONE);
                }
            }
        });

        flushBottomLayout.setOnTouchListener(new OnTouchListenerImp(flushBottomLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                flushData();
            }
        }));

        flushTopLayout.setOnTouchListener(new OnTouchListenerImp(flushTopLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                flushData();
            }
        }));
    }


    //定时器
    private Timer timer = null;
    /**
     * Counts elapsed seconds, with one increment per timer tick; timeHandler formats it and uses
     * it to pace the refreshes.
     */
    private long waitTime = 0;

    private void loadData() {

        MessagePageOperator.queueUpTicketList(context, new CallBackInterface<QueueUpTicketCall>() {
            @Override
            public void callBack(QueueUpTicketCall data) {


                queueUpTicketCall = data;
                if (queueUpTicketCall != null) {

                    // Reset to the first option, then overwritten by the index whose value matches
                    // the server's threshold. For example, "3" gives index 1, while a non-numeric
                    // or null value parses to 0 and gives index 3 (不提醒). A number not in
                    // divideArr, such as 4, keeps index 0.
                    selectDivide = 0;
                    int div;
                    try {
                        div = Integer.parseInt(queueUpTicketCall.getWaitNumberNotify());
                    } catch (Exception ex) {
                        div = 0;
                    }
                    for (int i = 0; i < divideArr.length; i++) {
                        if (divideArr[i] == div) {
                            selectDivide = i;
                            break;
                        }
                    }

                    mData.clear();
                    mData.addAll(queueUpTicketCall.getWaitingList());
                    mAdapter.notifyDataSetChanged();

                    // With no waiting entries, both refresh buttons are disabled, so only a later
                    // load can enable them again.
                    if (mData.isEmpty()) {
                        showNOData(R.drawable.no_topup_record, "暂无排队信息");
                        flushBottomLayout.setEnabled(false);
                        flushTopLayout.setEnabled(false);
                    } else {

                        // stop a timer left over from an earlier load
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                waitTime++;
                                timeHandler.sendEmptyMessage(0);
                            }
                        }, 0, 1 * 1000);

                        // Refresh is enabled only once there is something to refresh.
                        showBodyView(BodyView.CONTENT_VIEW);
                        flushBottomLayout.setEnabled(true);
                        flushTopLayout.setEnabled(true);
                    }
                } else {
                    showNOData(R.drawable.no_topup_record, "暂无排队信息");
                    flushBottomLayout.setEnabled(false);
                    flushTopLayout.setEnabled(false);
                }

            }
        });
    }

    private void flushData() {

        // Returns without doing anything while a request is in flight, so the spinning animation
        // is not restarted.
        if (isFlushing) {
            return;
        }
        if (operatingAnim != null) {
            flushTopTxtview.setVisibility(View.GONE);
            flushBottomTxtview.setVisibility(View.GONE);
            flushTopImageview.startAnimation(operatingAnim);
            flushBottomImageview.startAnimation(operatingAnim);
        }
        isFlushing = true;
        MessagePageOperator.queueUpTicketFlush(context, new CallBackInterface<List<QueueUpTicketCall.Waiting>>() {
            @Override
            public void callBack(List<QueueUpTicketCall.Waiting> data) {
                // The list shown is updated first, then the spinner is stopped and the labels come
                // back before the reminder check runs.
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();

                isFlushing = false;
                flushTopImageview.clearAnimation();
                flushBottomImageview.clearAnimation();
                flushTopTxtview.setVisibility(View.VISIBLE);
                flushBottomTxtview.setVisibility(View.VISIBLE);

                // The sort compares waitNumber strings as text, so "10" sorts before "5". The
                // reminder check below only tests membership, not order.
                Collections.sort(data, new Comparator<QueueUpTicketCall.Waiting>() {
                    @Override
                    public int compare(QueueUpTicketCall.Waiting o1, QueueUpTicketCall.Waiting o2) {
                        return o1.getWaitNumber().compareTo(o2.getWaitNumber());
                    }
                });

                // For example, selectDivide 1 gives div 3, and any entry whose waitNumber is
                // exactly "3" sets send. With div 0 (不提醒), the loop is skipped.
                int div = divideArr[selectDivide];
                boolean send = false;
                if (div > 0) {
                    for (QueueUpTicketCall.Waiting w : data) {
                        if (w.getWaitNumber().equals("" + div)) {
                            send = true;
                        }
                    }
                }

                if (send) {
                    // The title, text and ticker are put into JSON and read straight back when the
                    // Task is built. A JSONException is only printed, and no notification is
                    // posted.
                    JSONObject json = new JSONObject();
                    try {


                        //消息提醒
                        json.put("title", getResources().getString(R.string.app_name) + " 消息提醒");
                        json.put("text", "注意：排队提醒：您前面还剩" + div + "人");
                        json.put("ticker", "排队提醒：您前面还剩" + div + "人");

                        NotificationManager notificationManager = (NotificationManager) getSystemService(android.app.Activity.NOTIFICATION_SERVICE);

                        // The Task carries the current time formatted as yyyy-MM-dd HH:mm:ss, the
                        // TASK_QUEUE_UP_TICKET_CALL tag, a true flag, then the ticker, title and
                        // text.
                        Task task = new Task(DateUtil.getDateByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), "TASK_QUEUE_UP_TICKET_CALL", true, json.getString("ticker"), json.getString("title"), json.getString("text"));

                        AppBackgroundService.pushNotification(getContext(), notificationManager, task);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the threshold value for the chosen popup position, not the position itself. The local
     * index changes only on success, so a failed call keeps the previous choice.
     */
    private void setCallDivide(final int position) {
        MessagePageOperator.setQueueUpTicketCallDivide(context, divideArr[position] + "", new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean data) {
                if (data) {
                    selectDivide = position;
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            }
        });
    }


    /**
     * When the activity is reused for a new intent, it reloads from scratch, which also replaces
     * the running timer.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Only the login-success action triggers a refresh; other actions go only to the base
        // handler.
        if (intent.getAction().equals("com.fenbetor.palmhospital.login.success")) {
            flushData();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer thread from posting ticks to timeHandler after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows mData (this parameter, not the field) as a dropdown below targetView, half the screen
     * wide, with selectIndex passed to the adapter and scrolled into view. An empty list shows
     * nothing. The window behind is dimmed to 0.3 while the popup is open.
     */
    public void showDialog(View targetView, List<String> mData, int selectIndex) {

        if (mData.size() < 1) {
            return;
        }


        final View contentView = LayoutInflater.from(context).inflate(R.layout.choice_pop_view, null);
        contentView.setFocusable(true);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setOnTouchListener(new OnTouchListenerImp(contentView, null));
        contentView.setBackgroundResource(R.drawable.popupw_bg);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);

        listView.setDividerHeight(DensityUtil.dip2px(context, 1));
        listView.setDivider(getResources().getDrawable(R.drawable.dash_line));
        HospitalChoicePopAdapter mAdapter = new HospitalChoicePopAdapter(context, mData, selectIndex);
        listView.setAdapter(mAdapter);

        final PopupWindow popWindow = new PopupWindow(contentView);
        popWindow.setFocusable(true); // 使能获得焦点
        popWindow.setOutsideTouchable(true); //使区域外能响应事件

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, which restores the background alpha, and then the
                // chosen index is sent to the server.
                popWindow.dismiss();

                setCallDivide(position);

            }
        });
        // PopupWindow needs a background drawable for the outside-touch setting to dismiss it when
        // the user taps outside.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.3f);

        //设置pop关闭监听，用于改变背景透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        Point point = DensityUtil.getDisplayPoint(context);
        DensityUtil.dip2px(context, 5);
        popWindow.setWidth(point.x / 2);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.showAsDropDown(targetView);
        listView.setSelection(selectIndex);

    }


    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Splits the elapsed seconds into hours, minutes and seconds. For example, 3725 gives
            // 1, 2 and 5, shown as "01:02:05".
            int hour = (int) (waitTime / 3600);
            int minute = (int) ((waitTime - hour * 3600) / 60);
            int second = (int) ((waitTime - hour * 3600 - minute * 60) % 60);
            waitTimeText.setText(String.format("%02d:%02d:%02d", hour, minute, second));

            // The list is refreshed at 30, 60, 90… seconds. The first tick already makes waitTime
            // 1, so there is no refresh at start, and a tick that lands during a request is
            // dropped by isFlushing.
            if (waitTime % 30 == 0) {
                flushData();
            }
        }
    };
}
