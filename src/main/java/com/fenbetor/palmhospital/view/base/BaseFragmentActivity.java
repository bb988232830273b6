/*
 * Base activity that builds its whole screen in code: a root layout holding a header bar and a
 * body, where the body stacks a content area under an exception/empty area. onCreate builds these
 * views, inflates a layout named after the class into the content area, injects views, shows the
 * empty state and only then calls the subclass's initView. Network retries go through a request
 * queue that the exception view's retry replays. A counter hides the loading dialog once all
 * counted requests finish, and a broadcast can also close the dialog. Lifecycle hooks back up the
 * user, card and hospital managers, report to Umeng analytics and cancel requests on stop.
 */
package com.fenbetor.palmhospital.view.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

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
import com.fenbetor.palmhospital.common.FlymeUtils;
import com.fenbetor.palmhospital.common.HttpJsonFactory;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.IProgressDialog;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;

import java.util.LinkedList;
import java.util.Queue;

/**
 * title: activity层的父类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements BaseInterface {
    /**
     * Same object as this, held with this class's type so inner classes can pass the activity as a
     * Context.
     */
    protected BaseFragmentActivity context = this;

    protected AFWInjector mInjector = AFWInjector.getInstance();
    protected ResourceHelper helper = ResourceHelper.getInstance();

    protected ExceptionView exceptionView; // 异常界面

    protected RelativeLayout rootView; //根布局
    protected RelativeLayout headLayout; //页面的头部布局
    protected RelativeLayout bodyLayout; //页面体布局

    protected RelativeLayout contentLayout; //内容布局
    protected RelativeLayout emptyLayout; //空布局

    protected IProgressDialog loadDialogUtil;

    /**
     * Set from the class name at the start of loadDefautLayout; getPageTag prefixes it with
     * "debug-".
     */
    protected String tag;

    /**
     * Empty hook for subclasses to override.
     */
    protected void notifyDataSetChanged(){

    }

    /**
     * Requests kept for retry; dequeAllRequest replays them. Set to null in onDestroy.
     */
    protected Queue<RequestFactory> requestFactoryQueue = new LinkedList<>();// 请求队列

    /**
     * Outstanding counted requests: set by initRequestCount and lowered by dequeRequestCount.
     */
    protected int requestCount = 0;

    private InternalReceiver internalReceiver = null;// 接收关闭弹出框的广播

    /**
     * Read only by showCJ during onCreate, so a subclass must change this and belowStatusBar
     * before then, for example in a field initializer or before calling super.onCreate.
     */
    protected boolean needCJ = true;// 是否使用沉浸模式

    protected boolean belowStatusBar = true;

    /**
     * Drawables used by showBodyView for the no-data and busy/error states; subclasses may replace
     * them before switching state.
     */
    protected int noDataResId = R.drawable.no_data;

    protected int busyResId = R.drawable.net_busy;

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 构建根布局、头布局、内容布局和空布局，并加载默认界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed again in onDestroy.
        AFWAppManager.getAppManager().addActivity(this);
        /*
         * 整个根布局
         */
        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(getResources().getColor(R.color.theme_color));
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);

        /*
         * 头布局
         */
        headLayout = new RelativeLayout(context);
        // The id must be set before setBodyBelowOnTitleBar, because its BELOW rule refers to this
        // id.
        headLayout.setId(R.id.head_layout);
        bodyLayout = new RelativeLayout(context);

        setBodyBelowOnTitleBar(true);
        //头布局置顶
        rootView.addView(bodyLayout);
        // Added after bodyLayout, so the header is drawn above the body wherever they overlap.
        rootView.addView(headLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        /*
         * 内容布局
         */
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);

        // 空布局
        emptyLayout = new RelativeLayout(context);
        emptyLayout.setBackgroundColor(Color.WHITE);
        /*
         * 异常界面
         */
        exceptionView = new ExceptionView(emptyLayout,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View t) {
                        // Retry on the exception view replays every queued request.
                        dequeAllRequest();
                    }
                });

        bodyLayout.addView(contentLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // emptyLayout is added last, so it is drawn over contentLayout; showBodyView hides
        // contentLayout for every state other than content.
        bodyLayout.addView(emptyLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        loadDialogUtil = new IProgressDialog(context);

        // 加载默认的布局
        loadDefautLayout();
        LoggorUtil.v("page", getClass().getName());

        // The page starts in the empty state until a subclass shows content.
        showBodyView(BaseActivity.BodyView.EMPTY_VIEW);

        showCJ();

        // Runs last, after the default layout is inflated and views are injected, so subclasses
        // can use them.
        initView();

    }

    /**
     * 设置Android 状态栏颜色以及沉浸模式
     */
    private void showCJ() {
        if (needCJ) {
            LoggorUtil.v("flyme", FlymeUtils.isFlyme() + "");
            // Translucent status bar only on API 19 to 21 (KITKAT up to, but not including,
            // LOLLIPOP_MR1); there fitsSystemWindows decides whether the content is padded below
            // the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                rootView.setFitsSystemWindows(belowStatusBar);
            }
        }
        // Runs even when needCJ is false, giving the body a white background over the
        // theme-coloured root.
        if (belowStatusBar) {
            bodyLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 实现onSaveInstanceState，存储页面重要参数信息如：在前台，Activity因为内存不足被后台销毁了
     * 我们在onRestoreInstanceState里面重新实例化之前被后台销毁的Activity
     *
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //保存启动Intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Copies the launch extras into the saved state so onRestoreInstanceState can put them
            // back on the intent.
            outState.putAll(bundle);
        }

        LoggorUtil.v("数据管理", "Activity 容易被销毁的时候调用 数据备份");
        // Each manager singleton backs up its data every time state is saved.
        UserManager.getInstance().backUp();
        CardManager.getInstance().backUp();
        HospitalManager.getInstance().backUp();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        /*
        * Restore UI State from savedInstanceState.
        * This bundle has also been passed to onCreate
        */
        if (savedInstanceState != null) {
            // Puts the saved values, including the launch extras, back on the intent so later
            // getIntent() reads see them again.
            getIntent().putExtras(savedInstanceState);
        }
    }

    /**
     * 设置主页面内容在标题栏下
     *
     * @param bodyBelowTitle
     */
    protected void setBodyBelowOnTitleBar(boolean bodyBelowTitle) {
        // true anchors the body below headLayout; false lets it fill the root from the top,
        // underneath the header.
        if (bodyBelowTitle) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, headLayout.getId());
            bodyLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            bodyLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 添加头标题栏
     *
     * @param header 头布局
     */
    protected void addHeader(View header) {
        headLayout.addView(header);
    }

    /**
     * 获取头布局View
     *
     * @return
     */
    protected View getHeader() {
        if (headLayout.getChildCount() > 0) {
            return headLayout.getChildAt(0);
        }
        return null;
    }

    protected View getHeader(int index) {
        // Returns null for any index outside 0 to childCount-1 instead of throwing.
        if (headLayout.getChildCount() > index && index > -1) {
            return headLayout.getChildAt(index);
        }
        return null;
    }

    /**
     * 设置头布局位置
     *
     * @param below 是否设置再状态栏下面
     */
    protected void setHeadBelowStatusBar(boolean below) {
        if (below) {
            // Top padding equal to the status bar height keeps the header content clear of a
            // translucent status bar.
            headLayout.setPadding(0, DensityUtil.getStatusHeight(context),
                    0, 0);
        } else {
            headLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 获取跟布局View
     *
     * @return 根View
     */
    public View getRootView() {
        return rootView;
    }


    protected void addContentView(View view) {
        // Inserted at index 0, so the new view sits beneath any views already in contentLayout.
        contentLayout.addView(view, 0);
    }

    private class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that carry no action are ignored.
            if (intent != null && intent.getAction() != null) {
                handleReceiver(context, intent);
            }
        }
    }

    /**
     * 注册广播
     */
    protected final void registerReceiver(String[] actions) {

        IntentFilter intentFilter = new IntentFilter();


        intentFilter.addAction("com.fenbetor.palmhospital.close.dialog"); // action 自定义

        // A null actions array registers only the close-dialog action.
        if (actions != null) {
            for (String action_name : actions) {
                intentFilter.addAction(action_name);
            }
        }

        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        } else {
            // The previous receiver is unregistered first, so only one is ever registered;
            // onDestroy unregisters the current one.
            unregisterReceiver(internalReceiver);
            internalReceiver = null;
            internalReceiver = new InternalReceiver();
        }

        registerReceiver(internalReceiver, intentFilter);

    }

    /**
     * 处理广播接受信息
     *
     * @param context
     * @param intent
     */
    protected void handleReceiver(Context context, Intent intent) {
        // Subclasses that override this should call super to keep the close-dialog behaviour.
        if (intent.getAction().equals(
                "com.fenbetor.palmhospital.close.dialog")) {
            hideLoadDialog();
        }

    }

    /**
     * 加载默认的界面
     */
    private void loadDefautLayout() {
        try {
            tag = getModuleName();

            // The layout is looked up by the derived name, e.g. MainActivity becomes
            // main_activity.
            int layout = helper.getResourceId(
                    ResourceHelper.mLayout, tag);

            LayoutInflater inflater = LayoutInflater.from(context);

            View rootView = inflater
                    .inflate(layout, null);
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addContentView(rootView);//添加内容

            mInjector.injectView(context);
        } catch (Exception e) {
            // Any failure here, such as a missing layout, an inflation error or an injection
            // error, is only logged and the page carries on.
            e.printStackTrace();
            LoggorUtil.w(getPageTag(), "找不到 " + tag + ".xml");
        }
    }

    /**
     * Turns the simple class name into snake_case: every ASCII capital after the first character
     * gets a leading underscore, then the result is lowercased. HospitalListActivity becomes
     * Hospital_List_Activity and then hospital_list_activity; runs of capitals split per letter,
     * so URLActivity gives u_r_l_activity.
     */
    public String getModuleName() {

        StringBuffer sb = new StringBuffer();
        String name = getClass().getName();
        // Keeps only the part after the last dot of the fully qualified name.
        String conentName[] = name.split("\\.");
        String Activity = conentName[conentName.length - 1];
        int size = Activity.length();

        for (int i = 0, j = size; i < j; i++) {
            char letter = Activity.charAt(i);
            if (letter >= 'A' && letter <= 'Z') {
                if (i == 0) {
                    sb.append(letter);
                } else {
                    sb.append("_").append(letter);
                }
            } else {
                sb.append(letter);
            }
        }

        return sb.toString().toLowerCase();
    }

    /**
     * 获取布局中的widget
     *
     * @param id widget的id
     * @return View
     */
    @Override
    public View findViewById(int id) {
        // Searches only contentLayout, so header and exception views cannot be found through this
        // method.
        return contentLayout.findViewById(id);
    }

    public void setErrorIconText(int drawableId, String asText) {
        exceptionView.showNoData(drawableId, asText);
    }

    /**
     * 显示提示框信息
     *
     * @param text 显示内容
     */
    public void showToast(String text) {
        ToastUtil.showToast(context, text);
    }

    @Override
    public void showLoadDialog() {
        if (loadDialogUtil != null) {
            loadDialogUtil.show();
        }
    }

    public void setLoadDialogContent(String content) {

    }

    @Override
    public void hideLoadDialog() {
        if (loadDialogUtil != null) {
            loadDialogUtil.hide();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public void showBodyView(BaseActivity.BodyView body) {
        // Only CONTENT_VIEW makes the content visible; every other state hides it.
        int contentVisibility = body == BaseActivity.BodyView.CONTENT_VIEW ? View.VISIBLE
                : View.GONE;
        contentLayout.setVisibility(contentVisibility);

        // BUSY_VIEW and ERROR_VIEW show the same retry screen. Every non-content state hides the
        // load dialog, while CONTENT_VIEW leaves the dialog as it is.
        if (body == BaseActivity.BodyView.BUSY_VIEW) {
            hideLoadDialog();
            exceptionView.showNetBusy(busyResId, "网络开小差了,请稍后再试!", "再试一遍");
        } else if (body == BaseActivity.BodyView.EMPTY_VIEW) {
            hideLoadDialog();
            exceptionView.showEmpty();
        } else if (body == BaseActivity.BodyView.NO_DATA_VIEW) {
            hideLoadDialog();
            exceptionView.showNoData(noDataResId, "空空的，啥也没有");
        } else if (body == BaseActivity.BodyView.ERROR_VIEW) {
            hideLoadDialog();
            exceptionView.showNetBusy(busyResId, "网络开小差了,请稍后再试!", "再试一遍");
        } else {
            exceptionView.showContent();
        }
    }

    public void showNOData(int drawableId, String asText) {
        exceptionView.showNoData(drawableId, asText);
    }

    @Override
    public String getPageTag() {
        return "debug-" + tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注意：在Activity中的onResume和onPause中调用onResume看和onPause方法。
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //注意：在Activity中的onResume和onPause中调用onResume和onPause方法
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the page hides the dialog and cancels HTTP work for this context, as well as
        // the exception view's request.
        cancleAllCancle();
    }

    public void cancleAllCancle() {
         hideLoadDialog();
        HttpJsonFactory.cancleRequest(context);
        exceptionView.stopRequest();
    }

    /**
     * 将请求加入请求队列
     *
     * @param requestFactory
     */
    @Override
    public void addRequest(RequestFactory requestFactory) {
        // Null requests are ignored, as are any added after onDestroy has set the queue to null.
        if (requestFactory != null && requestFactoryQueue != null) {
            requestFactoryQueue.offer(requestFactory);
        }
    }

    /**
     * 取出一个请求
     */
    public void dequeOneRequest() {
        // A request leaves the queue when it is replayed; it must be added again to be retried
        // again.
        RequestFactory request = requestFactoryQueue.poll();
        if (request != null) {
            request.executeRequest(true);
        }
    }

    /**
     * 取出全部请求
     */
    public void dequeAllRequest() {
        // The size is read once, so requests added again during replay wait for the next retry
        // instead of looping here.
        int count = requestFactoryQueue.size();
        for (int i = 0; i < count; i++) {
            dequeOneRequest();
        }
    }


    /**
     * Synchronized so concurrent calls decrement one at a time. With initRequestCount(3), three
     * calls give 2, 1, 0, and the dialog hides on the third. Without initRequestCount, the first
     * call gives -1, which is clamped to 0 and hides the dialog.
     */
    @Override
    public synchronized void dequeRequestCount() {
        requestCount--;
        if (requestCount == 0 || requestCount < 0) {
            requestCount = 0;
            hideLoadDialog();
        }
    }

    public void initRequestCount(int count) {
        requestCount = count;
    }

    /**
     * 点击输入框以外的地方 关闭键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked; every event is still passed to super so views receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputUtil.isShouldHideKeyboard(v, event)) {
                SoftInputUtil.hidSoftInputByView(this, v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // IntentUtil.finishActivity runs after the default back handling.
        IntentUtil.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SoftInputUtil.hideSoftKeyboard(context);

        // The dialog is dismissed and released so it does not outlive the activity's window.
        if (loadDialogUtil != null) {
            loadDialogUtil.dismiss();
            loadDialogUtil = null;
        }

        if (internalReceiver != null) {
            unregisterReceiver(internalReceiver);
            internalReceiver = null;
        }

        requestCount = 0;
        requestFactoryQueue.clear();
        // After this, addRequest does nothing.
        requestFactoryQueue = null;

        AFWAppManager.getAppManager().removeActivity(this);

    }

    /**
     * 处理动态权限问题
     */
    protected void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    public enum BodyView {
        CONTENT_VIEW,
        EMPTY_VIEW,
        BUSY_VIEW,
        NO_DATA_VIEW,
        ERROR_VIEW
    }
}
