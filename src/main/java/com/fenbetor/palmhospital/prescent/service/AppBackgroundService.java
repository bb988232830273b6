/*
 * Runs a background service that fires reminder notifications from a shared task list and handles
 * push messages. Tasks are loaded from shared preferences at creation, added or removed through
 * the static addTask and deleteTask methods, and checked on every system minute tick. Any task
 * whose time matches the current minute goes to pushNotification, which picks the activity to open
 * and the notification id from the task type. Push messages are turned into one-off tasks and sent
 * down the same path. Device token registration and upload that fail set volatile flags, and the
 * next tick retries them.
 */
package com.fenbetor.palmhospital.prescent.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.AppContextTools;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Task;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.api.OtherApi;
import com.fenbetor.palmhospital.prescent.api.UpdateApi;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MessageAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketCallActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.tip.DialogStyleActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里监听了手机时间的改变，也就是每分钟会调用次广播
 * 比较任务列表的时间，如果跟当前时间一样，那就会触发闹铃
 * 这里在一个手机闹铃通知了，点击闹铃通知以后会打开对应的页面
 *
 */
public class AppBackgroundService extends Service {
    /**
     * Task type keys. pushNotification compares each task's getTaskType() against these strings to
     * choose the target activity and the notification id.
     */
    public final static String TASK_NORMAL = "TASK_NORMAL";
    public final static String TASK_MEDICAL = "TASK_MEDICAL";
    public final static String TASK_MESSAGE = "TASK_MESSAGE";
    public final static String TASK_QUEUE_UP_TICKET_CALL = "TASK_QUEUE_UP_TICKET_CALL";//排队位置提示
    public final static String APPOINT_SUCCESS = "APPOINT_SUCCESS"; //预约挂号成功通知提示
    public final static String TASK_EVALUACTION = "TASK_EVALUACTION"; //好评提示
    /**
     * Notification ids, one per type. A new notification of a type replaces the one already shown
     * for that type instead of adding another.
     */
    public final static int NORMAL_ID = 1;
    public final static int TASK_MEDICAL_ID = 2;
    public final static int TASK_MESSAGE_ID = 3;
    public final static int TASK_QUEUE_UP_TICKET_CALL_ID = 4;
    public final static int TASK_EVALUACTION_ID = 5;
    public final static int APPOINT_SUCCESS_ID = 6;
    public final static int APP_VERSION_UPDATE = -1;

    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver receiver;
    /**
     * Set from the push SDK and upload callbacks and read on the next minute tick, which retries
     * the call and clears the flag.
     */
    private volatile boolean needRegisterToken = false;
    private volatile boolean needUploadToken = false;
    /**
     * Static, so addTask and deleteTask can change it without a service instance. It is cleared
     * and reloaded in initTask each time the service is created, so tasks that were only added in
     * memory are lost then.
     */
    private static Vector<Task> taskList = new Vector<Task>();
    /**
     * Collects the tasks that fired as one-off during a tick. They are removed from taskList only
     * after the loop, because removing from the Vector while iterating it would throw
     * ConcurrentModificationException.
     */
    private List<Task> list = new ArrayList<>();

    public void onCreate() {
        super.onCreate();
        // The preferences helper must be set up before initTask, because initTask reads TASK_LIST
        // through the static get.
        SharedPreferencesUtil.getInstance(getApplicationContext());
        // Loads stored tasks before the receiver is registered, so the first tick already sees
        // them.
        initTask();
        initReceiver();
        initUment();
        getUmengDeviceToken();
    }
    /**
     * 初始化广播接收者，时间改变的广播
     */
    public void initReceiver() {
        //初始化广播接收者
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_TIME_TICK arrives once a minute. Both formats are taken from one Date so
                // that they describe the same minute.
                if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {//监听系统时间改变
                    Date date = new Date();
                    String currentTime = DateUtil.getDateByFormat(date, "yyyy-MM-dd HH:mm");
                    String currentHoursTime = DateUtil.getDateByFormat(date, "HH:mm");//时间HH:mm
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// 获取系统提供的通知服务
                    for (Task task : taskList) {
                        // A full timestamp matches by prefix. A task stored as "yyyy-MM-dd
                        // HH:mm:ss", as push tasks are, fires on the tick whose "yyyy-MM-dd HH:mm"
                        // begins it.
                        if (task.getTaskTime() != null && task.getTaskTime().startsWith(currentTime)) { //如果跟闹铃时间一样，这里会弹出通知提示
                            if (task.isOnceTask()) {
                                list.add(task);
                            }
                            pushNotification(context, nm, task);
                        }
                        // A task whose time is only "HH:mm", such as "08:30", matches every day at
                        // that minute. It stays in taskList unless it is a one-off task.
                        if (currentHoursTime.equals(task.getTaskTime())){ //跟闹铃时间HH:mm一样，这里也会弹出通知提示
                            if(task.isOnceTask()){
                                list.add(task);
                            }
                            pushNotification(context,nm,task);
                        }
                    }
                    for (Task task : list) {
                        taskList.remove(task);
                    }
                    list.clear();
                    // Retries token registration that failed earlier. The flag is cleared first,
                    // so a failure that happens again sets it anew for the following tick.
                    if (needRegisterToken) {
                        needRegisterToken = false;
                        getUmengDeviceToken();
                    }
                    if (needUploadToken) {
                        needUploadToken = false;
                        uploadDeviceToken();
                    }
                }

            }
        };
        //注册广播接受者，时间的改变
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is why it
        // is registered here and not in the manifest.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.setPriority(900);
        registerReceiver(receiver, intentFilter);
    }
    /**
     * 添加任务
     *
     * @param task
     */
    public static void addTask(Task task) {
        // Only tasks that are not one-off are appended to the stored JSON array, so one-off tasks
        // live only in memory. No duplicate check is made, and a JSON parse failure skips storing
        // the task but still adds it to the list in memory.
        if (!task.isOnceTask()) {
            JSONArray array;
            String json = SharedPreferencesUtil.get("TASK_LIST");
            Gson gson = new Gson();

            try {
                if (json != null) {
                    array = new JSONArray(json);
                } else {
                    array = new JSONArray();
                }
                array.put(new JSONObject(gson.toJson(task)));
                SharedPreferencesUtil.add("TASK_LIST", array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        taskList.add(task);
    }

    /**
     * 删除任务
     *
     * @param task
     */
    public static void deleteTask(Task task) {
        // Rebuilds the stored array without the first task whose uuid matches, then removes every
        // task with that uuid from memory. When nothing is stored, or parsing throws, the list in
        // memory is left as it is.
        String json = SharedPreferencesUtil.get("TASK_LIST");
        Gson gson = new Gson();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                List<Task> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Task getTask = gson.fromJson(jsonObject.toString(), Task.class);
                    list.add(getTask);
                }
                for (Task getTask : list) {
                    if (getTask.getUuid().equals(task.getUuid())) {
                        // Removing while iterating is only safe because the loop breaks right
                        // after.
                        list.remove(getTask);
                        break;
                    }
                }
                JSONArray reArray = new JSONArray();
                for (Task getTask : list) {
                    JSONObject object = new JSONObject(gson.toJson(getTask));
                    reArray.put(object);
                }
                SharedPreferencesUtil.add("TASK_LIST", reArray.toString());
                List<Task> removeList = new ArrayList<>();
                for (Task getTask : taskList) {
                    if (getTask.getUuid().equals(task.getUuid())) {
                        removeList.add(getTask);
                    }
                }
                for (Task getTask : removeList) {
                    taskList.remove(getTask);
                }
                removeList.clear();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化闹铃任务
     */
    public void initTask() {
        // Clearing first keeps tasks from being duplicated when the service is created again.
        taskList.clear();
        String json = SharedPreferencesUtil.get("TASK_LIST");
        Gson gson = new Gson();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Task getTask = gson.fromJson(jsonObject.toString(), Task.class);
                    taskList.add(getTask);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Configures the push SDK and installs a message handler. Each incoming message either opens a
     * screen at once, starts an update check, or becomes a one-off task that is shown through
     * pushNotification and never stored in taskList.
     */
    public void initUment() {
        //获取推送实例
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        //关闭push推送log日志
        mPushAgent.setDebugMode(false);
        //设置应用的appKey和message secret
        mPushAgent.setAppkeyAndSecret(GloableConfig.UMENG_APPKEY, GloableConfig.UMENG_MESSAGE_SECRET);
        //设置友盟自定义的发送通道
        mPushAgent.setMessageChannel(GloableConfig.UMENG_CHANNEL);
        //设置友盟工程资源包名
        mPushAgent.setResourcePackageName(getPackageName());
        //自定义消息处理，这里也有点击消息的处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                LoggorUtil.v("通知","收到通知");
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// 获取系统提供的通知服务
                Task task = null;
                // A message with no extras, or extras without a "type" key, goes to the else
                // branch and becomes a TASK_NORMAL notification. Any other type value leaves task
                // null, so nothing is shown.
                if (msg.extra != null && msg.extra.containsKey("type")) {
                    String type = msg.extra.get("type");
                    if("evaluate".equals(type)) { //根据服务器的type比较进行判断，是不是后台请求来的
                        //如果APP处在前台状态，在当前Activity弹出框
                        if (AppContextTools.isAppOnForeground(context)
                                && AFWAppManager.getAppManager().currentActivity()!=null) {
                            // In the foreground the dialog is opened directly and the method
                            // returns, so no notification is posted.
                            IntentUtil.startActivity(AFWAppManager.getAppManager().currentActivity(), DialogStyleActivity.class, null);
                            return;
                        } else {
                            // The current time is formatted down to the second and the task is
                            // passed straight to pushNotification, so the minute-tick matching
                            // never uses it.
                            task = new Task(
                               DateUtil.getDateByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                    TASK_EVALUACTION,
                                    true,
                                    msg.ticker,//提示信息
                                    msg.title,//标题
                                    msg.text //正文
                            );
                        }
                    }else if("versionUpdate".equals(type)){
                        //如果APP处在前台状态，检查APP更新
                        if (AppContextTools.isAppOnForeground(context)
                                &&AFWAppManager.getAppManager().getStack().size()!=0
                                &&AFWAppManager.getAppManager().currentActivity() instanceof BaseActivity){
                                // The current activity is cast to BaseActivity only after the
                                // instanceof check. The callback ignores the result, and this
                                // branch never builds a task, so no notification is shown in
                                // either case.
                                UpdateApi.check((BaseActivity)AFWAppManager.getAppManager().currentActivity(),
                                        new CallBackInterface<Boolean>() {
                                    @Override
                                    public void callBack(Boolean response) {

                                    }
                                },true,true);
                        }
                    }
                }else{
                    task = new Task(
                            DateUtil.getDateByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"),
                            TASK_NORMAL,
                            true,
                            msg.ticker,
                            msg.title,
                            msg.text
                    );
                }
                if(task!=null){
                    pushNotification(AppBackgroundService.this.getApplicationContext(),nm,task);
                }
            }
        };
        // Per the existing comment, this turns off the quiet period; start and end are both set to
        // 0:00.
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);//关闭免打扰时段
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(messageHandler);
    }

    /**
     * 推送通知
     *
     * @param context
     * @param mn
     * @param task
     */
    public static void pushNotification(Context context, NotificationManager mn, Task task) {
        // The default intent starts with FLAG_ACTIVITY_NEW_TASK, because the activity may be
        // started from the application context, outside any activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //根据指定的标志来判断跳转哪个Activit
        if (TASK_MEDICAL.equals(task.getTaskType())) { //就诊提醒
            intent.setClass(context, MedicalAlarmActivity.class);
        } else if (TASK_MESSAGE.equals(task.getTaskType())) { //消息提醒
            intent.setClass(context, MessageAlarmActivity.class);
        } else if (TASK_QUEUE_UP_TICKET_CALL.equals(task.getTaskType())) { //候诊提醒
            intent.setClass(context, QueueUpTicketCallActivity.class);
        } else if(TASK_EVALUACTION.equals(task.getTaskType())){ //延迟评价功能提示
            intent.setClass(context, DialogStyleActivity.class);
        } else if(APPOINT_SUCCESS.equals(task.getTaskType())){ //预约成功提示
            intent.setClass(context, AppointRecordActivity.class);
        } else if(TASK_NORMAL.equals(task.getTaskType())){ //消息通知提示
            if(!AppContextTools.isAppOnForeground(context)){ //现在APP在后台或处于关闭状态
                // In the background, TASK_NORMAL replaces the intent with the app's launch intent,
                // and the extras below are added to that one.
                intent=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
        }
        //判断是通过通知关闭
		intent.putExtra("close", "true");
        intent.putExtra("time",task.getTaskTime());
        // Request code 0 with FLAG_UPDATE_CURRENT means that pending intents with equal intents
        // share one PendingIntent, and its extras are overwritten with the newest "time".
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        // The builder is chosen by API level: the legacy constructor up to 11, getNotification for
        // 12 to 15, and build() from 16 on. The legacy path sets only icon, ticker, sound and
        // vibration.
        if (Build.VERSION.SDK_INT <= 11) {
            notification = new Notification(R.drawable.ic_launcher, task.getTickerText(), System.currentTimeMillis());
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = task.getTickerText();
        } else if (Build.VERSION.SDK_INT < 16) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setTicker(task.getTickerText())
                    .setContentText(task.getContentText())
                    .setContentTitle(task.getContentTitle())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true);
            notification = builder.getNotification();
        } else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setTicker(task.getTickerText())//提示信息
                    .setContentText(task.getContentText())//提示内容
                    .setContentTitle(task.getContentTitle())//提示标题
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE) //设置声音和震动
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true);
            notification = builder.build();
        }
        notification.contentIntent = pendingIntent;
        // The builders also set ongoing. This flag is OR-ed onto every variant, the legacy one
        // included, so tapping the notification clears it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 加上这个标志后点击图标来清除该消息
        if (mn != null) {
            // A type outside this chain builds a notification but never posts it.
            if (TASK_MEDICAL.equals(task.getTaskType())) {
                mn.notify(TASK_MEDICAL_ID, notification);
            } else if (TASK_MESSAGE.equals(task.getTaskType())) {
                mn.notify(TASK_MESSAGE_ID, notification);
            } else if(TASK_EVALUACTION.equals(task.getTaskType())){ //好评功能提示
                mn.notify(TASK_EVALUACTION_ID, notification);
            } else if (TASK_QUEUE_UP_TICKET_CALL.equals(task.getTaskType())) {
                mn.notify(TASK_QUEUE_UP_TICKET_CALL_ID, notification);
            } else if(APPOINT_SUCCESS.equals(task.getTaskType())){ //预约成功提示
                mn.notify(APPOINT_SUCCESS_ID, notification);
            } else if(TASK_NORMAL.equals(task.getTaskType())){ //消息通知提示
                mn.notify(NORMAL_ID, notification);
            }
        }

    }

    /**
     * 获取设备DeviceToken
     */
    public void getUmengDeviceToken(){
        // Registers with the push service. A non-empty token is stored in UserManager and uploaded
        // only if a user is logged in.
        final PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (!CharacterUtil.isNullOrEmpty(deviceToken)) {
                    UserManager.getInstance().setDeviceToken(deviceToken);
                    //登陆成功我再上传
                    if(UserManager.getInstance().getUser() != null){
                        uploadDeviceToken();
                    }
                }else{
                    // An empty token starts a new registration at once instead of waiting for the
                    // tick.
                    getUmengDeviceToken();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is not retried here; the next minute tick calls this method again.
                needRegisterToken = true;
            }
        });

    }

    /**
     * 自动上传deviceToken
     */
    public void uploadDeviceToken(){
        // The upload goes through the foreground activity, which is cast to BaseActivity, so it
        // must be one.
        Activity activity = AFWAppManager.getAppManager().currentActivity();//正在显示的activity
        // Returning early here and on the login check does not set needUploadToken, so these cases
        // are not retried on the tick.
        if(activity == null){
            return;
        }
        if(UserManager.getInstance().getUser() == null){//未登录的时候不让传
            return;
        }
        OtherApi.uploadDeviceToken((BaseActivity)activity,new CallBackInterface<JSONObject>(){
            @Override
            public void callBack(JSONObject result) {
                if(result!=null){
                    LoggorUtil.v("deviceToken","上传成功");
                }else{
                    // A null result counts as failure and schedules a retry on the next tick.
                    needUploadToken = true;
                    LoggorUtil.v("deviceToken","上传失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The receiver is registered in onCreate, so this check matters only if creation stopped
        // before initReceiver ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
