/*
 * Builds a common screen frame for every subclass activity. onCreate assembles a root
 * RelativeLayout that holds a header layer and a body layer; the body stacks the page's inflated
 * content over an ExceptionView-driven empty/error layer, and showBodyView switches between the
 * two. Network work goes through a queue of RequestFactory objects: dequeAllRequest drains the
 * queue and sets a counter of outstanding requests, so dequeRequestCount can close the loading
 * dialog and fire requestFinishCallBack when the count reaches zero. Lifecycle hooks register with
 * EventBus and an app-wide activity manager, back up the user, card and hospital managers on save,
 * and undo everything in onDestroy. Subclasses supply initView, which runs once in the first
 * onStart after the frame is built.
 */
package com.fenbetor.palmhospital.view.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SoftInputUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.permission.PermissionsManager;
import com.fenbetor.common.utils.permission.PermissionsResultAction;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.common.PermissionUtil;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.custom.CardStatusTipView;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.IProgressDialog;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示UI处理，初始化资源文件，初始化header,统计等工作：
 * <p/>
 * 只需实现抽象方法 initView，可重写 setContentLayoutId 指定布局
 * <p/>
 * 如需使用 butterknife 则 重写 butterKnifeEnable返回true
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseInterface{


    /**
     * Assigned only when loadDefautLayout resolves the layout from the class name; otherwise it
     * stays null and getPageTag yields "debug-null".
     */
    protected String tag;

    /**
     * Kept as a field so anonymous callbacks and helpers can pass the activity as a Context
     * without qualifying this.
     */
    protected BaseActivity context = this;
    protected AFWInjector mInjector = AFWInjector.getInstance();
    protected ResourceHelper helper = ResourceHelper.getInstance();
    /**
     * Pending requests, run in insertion order by dequeAllRequest; onDestroy sets it to null,
     * which is why addRequest checks it for null.
     */
    protected Queue<RequestFactory> requestFactoryQueue = new LinkedList<>();

    /**
     * Holds the outstanding requests of the last dequeAllRequest batch; dequeRequestCount
     * decrements it and treats zero or below as completion.
     */
    protected int requestCount = 0;

    /**
     * At most one receiver is registered at a time: registerReceiver replaces it and onDestroy
     * unregisters it.
     */
    private InternalReceiver internalReceiver = null;


    protected RelativeLayout rootView;

    protected RelativeLayout headLayout;

    protected RelativeLayout bodyLayout;

    protected RelativeLayout contentLayout;

    protected RelativeLayout emptyLayout;

    /**
     * Drives what emptyLayout shows, and its retry callback re-runs every queued request.
     */
    protected ExceptionView exceptionView;

    /**
     * Read by showCJ inside onCreate, so a subclass must change it before super.onCreate runs, for
     * example in a field initializer.
     */
    protected boolean needCJ = true;// 是否开启沉浸式，默认是

    protected boolean belowStatusBar = true;// 布局是否在状态栏下方,默认是,如果是则沉浸

    protected int noDataResId = R.drawable.no_data;//没数据时的图片

    protected int busyResId = R.drawable.net_busy;//网络繁忙时的图片

    protected IProgressDialog loadDialogUtil;//等待loading UI

    protected String receiveTitle = null;//接收公告跳转

    protected boolean resetTouchEvent = true;//默认是true:点击输入框以外区域时隐藏软键盘

    protected CardStatusTipView cardStatusTipView;//就诊人卡状态控件

    /**
     * Like needCJ, this is checked only in onCreate, so setting it later in initView has no
     * effect.
     */
    protected boolean needShowCardStatusTip = false;//默认是false:显示就诊人卡及状态

    protected String categoryTag = "outpatient";//红点点的标签（默认是outpatient）

    protected boolean needAutoClose = true;//是否自动关闭loading框

    /**
     * Set true at the end of onCreate and cleared in onStart, so initView runs once per onCreate
     * rather than on every restart.
     */
    protected boolean loadInitView = false;//是否需要加载initview


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionUtil after the framework's own handling.
        PermissionUtil.notifyPermissionsChange(this,permissions,grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered so the app-wide manager can track this activity; onDestroy removes it again.
        AFWAppManager.getAppManager().addActivity(this);
        // Registration is needed for onEventOnMainThread to receive BaseResponse events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        //接收公告标题
        receiveTitle = getIntent().getStringExtra("receiveTitle");
        // Overrides the default "outpatient" tag only when the extra exists, so a missing extra
        // keeps the default instead of null.
        if (getIntent().hasExtra("categoryTag")) {
            categoryTag = getIntent().getStringExtra("categoryTag");
        }
        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(ColorManager.getInstance().getThemeColorVal());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // rootView becomes the window content before its children are attached; the page layout is
        // later inflated into contentLayout, never set directly through setContentView.
        setContentView(rootView);

        //标题栏
        headLayout = new RelativeLayout(context);
        // The id lets setBodyBelowOnTitleBar anchor bodyLayout below the header with a
        // RelativeLayout BELOW rule.
        headLayout.setId(R.id.head_layout);

        //内容布局
        bodyLayout = new RelativeLayout(context);

        // Gives bodyLayout its layout params before it is added, so addView keeps the below-header
        // rule.
        setBodyBelowOnTitleBar(true);

        // bodyLayout is added before headLayout; RelativeLayout draws later children on top, so
        // the header stays above the body when the body is not placed below it.
        rootView.addView(bodyLayout);

        rootView.addView(headLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);

        //加载失败数据为空布局
        emptyLayout = new RelativeLayout(context);
        emptyLayout.setBackgroundColor(Color.WHITE);
        // The retry button of the busy/error screen drains the request queue again, with the
        // loading dialog shown.
        exceptionView = new ExceptionView(emptyLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                dequeAllRequest();
            }
        });

        bodyLayout.addView(contentLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // emptyLayout is added after contentLayout and fills the same area, so it covers the
        // content whenever it is showing.
        bodyLayout.addView(emptyLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //加载页面内容布局
        loadDefautLayout();

        LoggorUtil.v("page", getClass().getName());

        // Pages start on the empty state with their content hidden; a subclass must call
        // showBodyView(CONTENT_VIEW) to reveal its layout.
        showBodyView(BodyView.EMPTY_VIEW);

        showCJ();

        if(needShowCardStatusTip){
            cardStatusTipView=new CardStatusTipView(this);
        }
        //自定义loading界面
        loadDialogUtil = new IProgressDialog(context);
        // Any dismissal of the loading dialog, whether by code or by the user, reaches the
        // onLoadingDialogDismiss hook.
        loadDialogUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onLoadingDialogDismiss();
            }
        });

        loadInitView = true;


        /**
         * 初始化标题栏，按钮监听等
         */
        if (!setTitle().isEmpty()) {
            addHeader(new HeaderViewBar(context, setTitle(), R.drawable.back, 0, new CallBackInterface<View>() {
                @Override
                public void callBack(View data) {
                    onBackPressed();
                }
            }, null));
        }

        // Binding happens after the content is inflated and before initView runs in onStart, so
        // bound views are ready in initView.
        if (butterKnifeEnable()) ButterKnife.bind(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // initView therefore always sees the finished frame, including the header and any
        // ButterKnife bindings.
        if (loadInitView) {
            loadInitView = false;
            initView();
        }

    }

    /**
     * 是否需要加沉浸式背景,如果需要加沉浸式背景
     * 如果在title下方，则bodyLayout背景为白色，否则为透明
     */
    private void showCJ() {

        // The translucent status bar is applied only from KitKat on; fitsSystemWindows then
        // decides whether rootView pads itself below the status bar (belowStatusBar true) or lets
        // content draw under it.
        if (needCJ && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            rootView.setFitsSystemWindows(belowStatusBar);
        }

        // The body gets a white background only when it is laid out below the status bar;
        // otherwise it stays transparent, so the theme-colored root shows through.
        if (belowStatusBar) {
            bodyLayout.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Intent extras are copied into the saved state so that onRestoreInstanceState can put
        // them back on the recreated intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            outState.putAll(bundle);
        }
        // 添加系统回收导致app重启后重新恢复数据
        LoggorUtil.v("数据管理","Activity 容易被销毁的时候调用 数据备份");

        // Manager data is backed up here because the process may be killed while the activity is
        // in the background.
        UserManager.getInstance().backUp();
        CardManager.getInstance().backUp();
        HospitalManager.getInstance().backUp();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved extras, including those copied from the old intent, are merged back so later
            // getIntent() reads see them.
            getIntent().putExtras(savedInstanceState);
        }
    }

    /**
     * 设置内容区是否在bar下方
     *
     * @param below true bar下方：layout_below=header
     *              false 沉浸式效果
     */
    protected void setBodyBelowOnTitleBar(boolean below) {

        // true anchors the body below the header; false lets it fill the root from the top, with
        // the header drawn over it.
        if (below) {
            RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bodyParams.addRule(RelativeLayout.BELOW, headLayout.getId());
            bodyLayout.setLayoutParams(bodyParams);
        } else {
            RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bodyLayout.setLayoutParams(bodyParams);
        }
    }

    /**
     * 添加header
     */
    protected void addHeader(View header) {
        headLayout.addView(header);
    }

    protected View getHeader() {
        // Returns the first header child, or null when none was added, for example when setTitle()
        // returned an empty string.
        if (headLayout.getChildCount() > 0) {
            return headLayout.getChildAt(0);
        }
        return null;
    }

    protected View getHeader(int index) {
        // Bounds-checked: with one header child, index 0 returns it while 1 or -1 return null.
        if (headLayout.getChildCount() > index && index > -1) {
            return headLayout.getChildAt(index);
        }
        return null;
    }

    /**
     * 设置headlayout的padding值为statusbar高度
     *
     * @param beStatusBarOfHeight
     */
    protected void setHeadBelowStatusBar(boolean beStatusBarOfHeight) {

        if (beStatusBarOfHeight) {
            // A top padding equal to the status-bar height keeps header content clear of a
            // translucent status bar; false removes all padding.
            headLayout.setPadding(0, DensityUtil.getStatusHeight(context), 0, 0);
        } else {
            headLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * @return 整体View
     */
    public View getRootView() {
        return rootView;
    }


    protected void addContentView(View contentView) {
        // Index 0 places the view beneath any children already in contentLayout, because later
        // children draw on top.
        contentLayout.addView(contentView,0);
    }

    public void addBodyView(View bodyView) {
        // Views added here sit beside contentLayout and emptyLayout, outside the area that
        // findViewById searches.
        bodyLayout.addView(bodyView);
    }

    public RelativeLayout getBodyLayout() {
        return bodyLayout;
    }


    /**
     * 监听广播的action
     *
     * @param actions ：过滤action
     */
    protected final void registerReceiver(String[] actions) {

        // The close-dialog action is always included, so with any registration a broadcast can
        // hide the loading dialog.
        IntentFilter filter = new IntentFilter();
        // 接收广播：关闭dialog
        filter.addAction("com.fenbetor.palmhospital.close.dialog");

        if (actions != null) {
            for (String action : actions) {
                filter.addAction(action);
            }
        }

        // Calling this again unregisters the previous receiver first, so the new action list
        // replaces the old one instead of adding to it.
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        } else {
            unregisterReceiver(internalReceiver);
            internalReceiver = null;
            internalReceiver = new InternalReceiver();
        }

        registerReceiver(internalReceiver, filter);

    }


    /**
     * 广播处理
     *
     * @param context
     * @param intent
     */
    protected void handleReceiver(Context context, Intent intent) {
        // Overrides should call super to keep the close-dialog handling; InternalReceiver has
        // already ensured the action is not null.
        if (intent.getAction().equals("com.fenbetor.palmhospital.close.dialog")) {
            hideLoadDialog();
        }
    }

    /**
     * States understood by showBodyView; only CONTENT_VIEW shows contentLayout.
     */
    public enum BodyView {
        CONTENT_VIEW,
        EMPTY_VIEW,
        BUSY_VIEW,
        NO_DATA_VIEW,
        ERROR_VIEW;
    }

    /**
     * 加载默认布局
     */
    private void loadDefautLayout() {

        try {
            // With the default value of 0, the layout is looked up by the name from getModuleName;
            // any other value is inflated directly.
            int layoutRes = setContentLayoutId();
            if (setContentLayoutId() == 0) {
                tag = getModuleName();
                // For a class named MyOrderActivity this looks up the layout my_order_activity.
                int resId = helper.getResourceId(ResourceHelper.mLayout, tag);     //未指定布局id时，按类名查找布局
                View contentView = LayoutInflater.from(context).inflate(resId, null);
                contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                addContentView(contentView);
                // Field injection through AFWInjector runs only on this class-name path, not when
                // setContentLayoutId supplies a layout.
                mInjector.injectView(context);
            } else {
                View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
                contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                addContentView(contentView);
            }
        } catch (Exception e) {
            // A missing layout is logged, and the activity continues with an empty contentLayout
            // rather than crashing.
            e.printStackTrace();
            LoggorUtil.w(getPageTag(), "找不到 "+tag+".xml");
        }
    }

    /**
     * 由类名 XxxYyy 得到 xxx_yyy
     * 然后 ResourceHelper.getResourceId(ResourceHelper.mLayout, tag); 中会通过 tag
     * 得到对应的布局
     *
     * @return
     */
    public String getModuleName() {
        StringBuffer moduleName = new StringBuffer();
        String moduleTemp = this.getClass().getName();
        // Splitting the fully qualified name on dots keeps only the simple class name.
        String[] tempString = moduleTemp.split("\\.");
        moduleTemp = tempString[tempString.length - 1];
        // 循环找大写字母拼接
        for (int i = 0, length = moduleTemp.length(); i < length; i++) {
            char ch = moduleTemp.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                if (i == 0) {
                    moduleName.append(ch);
                } else {
                    moduleName.append("_" + ch);
                }
            } else {
                moduleName.append(ch);
            }
        }

        return moduleName.toString().toLowerCase();
    }

    @Override
    public View findViewById(int id) {

        // Searches only contentLayout, so ids inside headLayout, or in views added through
        // addBodyView, are not found by this method.
        return contentLayout.findViewById(id);
    }

    /**
     * 展示toast
     */
    public void showToast(String msg) {

        ToastUtil.showToast(context, msg);
    }


    /**
     * 显示等待框
     */
    @Override
    public void showLoadDialog() {
        if (loadDialogUtil != null) {
            loadDialogUtil.show();
        }
    }

    /**
     * 关闭等待框
     */
    @Override
    public void hideLoadDialog() {
        if (loadDialogUtil != null) {
            loadDialogUtil.hide();
        }
    }

    /**
     * 展示UI状态
     *
     * @param view
     */
    @Override
    public void showBodyView(BodyView view) {
        // contentLayout is visible only for CONTENT_VIEW and gone for every other state.
        contentLayout.setVisibility(view == BodyView.CONTENT_VIEW ? View.VISIBLE : View.GONE);

        // Every non-content state hides the loading dialog first; BUSY_VIEW and ERROR_VIEW show
        // the same busy image, message and retry text.
        if (view == BodyView.BUSY_VIEW) {
            hideLoadDialog();
            exceptionView.showNetBusy(busyResId, "网络开小差了,请稍后再试!", "再试一遍");
        } else if (view == BodyView.EMPTY_VIEW) {
            hideLoadDialog();
            exceptionView.showEmpty();
        } else if (view == BodyView.NO_DATA_VIEW) {
            hideLoadDialog();
            exceptionView.showNoData(noDataResId, "空空的，啥也没有");
        } else if (view == BodyView.ERROR_VIEW) {
            hideLoadDialog();
            exceptionView.showNetBusy(busyResId, "网络开小差了,请稍后再试!", "再试一遍");
        } else {
            // CONTENT_VIEW leaves the loading dialog as it is.
            exceptionView.showContent();
        }
    }

    public void showNOData(int noDataResId, String noDataMsg) {
        exceptionView.showNoData(noDataResId, noDataMsg);
    }

    /**
     * 无数据情况
     *
     * @param noDataResId
     * @param noDataMsg
     * @param noDataMsgColor
     */
    public void showNOData(int noDataResId, String noDataMsg, int noDataMsgColor) {
        exceptionView.showNoData(noDataResId, noDataMsg, noDataMsgColor);
    }

    /**
     * 提示图片和文字
     *
     * @param errorIconResId
     * @param errorTipMsg
     */
    public void setErrorIconText(int errorIconResId, String errorTipMsg) {
        // Reuses the no-data display with a caller-chosen icon and message.
        exceptionView.showNoData(errorIconResId, errorTipMsg);
    }

    /**
     * 返回TAG标示
     */
    @Override
    public String getPageTag() {
        // The prefix is shared by every page's debug logs, so they can be filtered together.
        return "debug-" + tag;//所有debug过滤信息
    }



    /**
     * 统计activity 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired: this onResume call and the onPause call below both
        // run for each visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 取消所有正在执行的请求
     */
    public void cancleAllCancle() {

        // Cancels the network requests tied to this activity and stops the request state of
        // ExceptionView.
        HttpJsonFactory.cancleRequest(context);
        exceptionView.stopRequest();
    }

    /**
     * 添加请求
     *
     * @param requestFactory
     */
    @Override
    public void addRequest(RequestFactory requestFactory) {
        // Null factories are ignored, and nothing is queued once onDestroy has set the queue to
        // null.
        if (requestFactory != null && requestFactoryQueue != null) {
            requestFactoryQueue.offer(requestFactory);
        }
    }

    /**
     * 清空请求队列
     */
    public void clearQueue() {
        requestFactoryQueue.clear();
    }


    /**
     * 队列中取出一个请求
     */
    public void dequeOneRequest(boolean isShowDialog) {
        // poll removes the head of the queue and returns null when it is empty, in which case
        // nothing runs.
        RequestFactory requestFactory = requestFactoryQueue.poll();

        if (requestFactory != null) {
            requestFactory.executeRequest(isShowDialog);
        }
    }

    /**
     * 队列中取出所有请求执行
     */
    public void dequeAllRequest() {
        dequeAllRequest(true);
    }


    /**
     * 队列中取出所有请求执行
     */
    public void dequeAllRequest(boolean isShowDialog) {
        // The size is captured before the loop, so requests added while the batch runs wait for
        // the next drain; with three queued requests the counter starts at 3 and three polls
        // follow.
        int size = requestFactoryQueue.size();
        if (size > 0) {
            // The dialog is shown only for a non-empty batch, but the count is still reset to 0
            // for an empty one.
            showLoadDialog();
        }
        initRequestCount(size);
        for (int i = 0; i < size; i++) {
            dequeOneRequest(isShowDialog);
        }
    }

    /**
     * 减少序列数，当为0时，请求全部完成
     */
    @Override
    public synchronized void dequeRequestCount() {
        // Synchronized because the decrement is a read-modify-write. Example: after a batch of 2,
        // the first call leaves 1; the second reaches 0, resets the count, hides the dialog if
        // needAutoClose is set and calls requestFinishCallBack. An extra call below zero is
        // clamped back to 0 and fires the callback again.
        requestCount--;
        if (requestCount == 0 || requestCount < 0) {//请求完毕
            System.out.print("请求完毕");
            requestCount = 0;
            if (needAutoClose) {
                hideLoadDialog();
            }
            requestFinishCallBack();
        }
    }

    /**
     * 初始化序列数
     */
    public void initRequestCount(int requestCount) {
        // Overwrites any count left over from an unfinished batch.
        this.requestCount = requestCount;
    }


    private class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped before handleReceiver, which calls equals
            // on the action.
            if (intent != null && intent.getAction() != null) {
                handleReceiver(context, intent);
            }
        }

    }

    /**
     * 子类实现
     */
    protected abstract void initView();

    /**
     * 获取主布局
     */
    protected int setContentLayoutId() {
        return 0;
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is examined, and the event is always passed on to super, so views still
        // receive it.
        if (resetTouchEvent) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // SoftInputUtil decides from the focused view and the touch position whether the
                // keyboard should close.
                if (SoftInputUtil.isShouldHideKeyboard(v, ev)) {
                    SoftInputUtil.hidSoftInputByView(this, v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // For example, 0.5 makes the whole window half transparent and 1.0 restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * 关闭等待框回调
     */

    @Override
    public void onLoadingDialogDismiss() {

    }

    /**
     * 队里里面请求全部完成
     */
    public void requestFinishCallBack() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the framework handles back, IntentUtil.finishActivity also runs for this activity.
        IntentUtil.finishActivity(context);
    }


    /**
     * 标题，为空则不添加标题栏
     */
    protected String setTitle() {
        return "";
    }

    /**
     * 处理返回结果
     *
     * @param obj: BaseResponse
     */
    protected void onEvent(BaseResponse obj) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnMainThread(BaseResponse obj) {
        onEvent(obj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first, so unregistering runs only for an activity that is registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        SoftInputUtil.hideSoftKeyboard(context);
        if (loadDialogUtil != null) {
            // Set to null after dismiss, so later showLoadDialog or hideLoadDialog calls are
            // skipped by their null checks.
            loadDialogUtil.dismiss();
            loadDialogUtil = null;
        }

        if (internalReceiver != null) {
            unregisterReceiver(internalReceiver);
            internalReceiver = null;
        }

        requestCount = 0;
        requestFactoryQueue.clear();
        // addRequest checks for this null, so requests added after destruction are dropped.
        requestFactoryQueue = null;
        // Runs after the queue is cleared, so no pending request is left to start.
        cancleAllCancle();
        AFWAppManager.getAppManager().removeActivity(this);

    }

    /**
     * 当资源层面动态申请权限时调用
     */
    protected void requestPermissions(){
        // Asks for the manifest-declared permissions not yet granted; both result callbacks are
        // empty, so the outcome is not acted on here.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    protected boolean butterKnifeEnable(){
        // Subclasses return true to have ButterKnife bind in onCreate.
        return false;
    }

    /**
     * 设置等待框内容
     */
    public void setLoadDialogContent(String str) {

    }

    /**
     * 更新界面
     */
    protected void notifyDataSetChanged() {

    }
}
