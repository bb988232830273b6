/*
 * Shows either a remote page or a supplied HTML string in a WebView built at runtime, under a
 * header bar, and lets page script call back into the activity. initView reads the intent extras
 * into the fields and exits early if neither "url" nor "data" is given. It then wraps plain text
 * as HTML, wires the header, the script bridge named "android" and the chrome and view clients,
 * applies webSetting, and finally loads the URL or the data. Page script can pass control to the
 * next appointment step, read the "json" extra, report a payment outcome that closes the activity
 * with a result, or swap in new HTML. Back walks the WebView history first unless onlyBack is set.
 */
package com.fenbetor.palmhospital.view.activies.web;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.HtmlUtils;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.web.InjectedChromeClient;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;

public class AppointFluWebContentActivity extends BaseActivity {

    private static final String TAG = AppointFluWebContentActivity.class.getSimpleName();

    private WebView webView;

    /**
     * 标题
     */
    private String title = null;

    /**
     * 数据
     */
    private String data = null;

    /**
     * url
     */
    private String url = null;

    /**
     * 是否显示加载对话框
     */
    private String needShowDialog = "true";

    private boolean getMainPage = false;

    /**
     * When true, the header shows a home icon and tapping it finishes the activity; only the
     * string extra "true", in any case, turns it on.
     */
    private boolean rMainPage = false;

    /**
     * When true, back skips the WebView history and leaves the activity directly.
     */
    private boolean onlyBack = false;

    @Override
    protected void initView() {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard starts hidden, and the window resizes when it opens so that page form
        // fields stay above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (getIntent().hasExtra("title"))
            title = getIntent().getStringExtra("title");

        if (getIntent().hasExtra("data"))
            data = getIntent().getStringExtra("data");

        if (getIntent().hasExtra("url"))
            url = getIntent().getStringExtra("url");

        if (getIntent().hasExtra("needShowDialog"))
            needShowDialog = getIntent().getStringExtra("needShowDialog");

        // Flags arrive as string extras, and Boolean.parseBoolean maps null or anything other than
        // "true" (case ignored) to false, so a missing or odd value leaves the flag off.
        if (getIntent().hasExtra("getMainPage"))
            getMainPage = Boolean.parseBoolean(getIntent().getStringExtra("getMainPage"));

        if (getIntent().hasExtra("onlyBack"))
            onlyBack = Boolean.parseBoolean(getIntent().getStringExtra("onlyBack"));

        if (getIntent().hasExtra("rMainPage"))
            rMainPage = Boolean.parseBoolean(getIntent().getStringExtra("rMainPage"));

        // With neither source there is nothing to show; the early return leaves webView null,
        // which onBackPressed and onDestroy both check for.
        if (data == null && url == null) {
            showToast("网页的URL或内容不能为空");
            onBackPressed();
            return;
        }

        // A string that HtmlUtils does not judge to be HTML, such as plain text, is wrapped into a
        // page. When a URL is present, data is left as is because the URL wins at load time.
        if (url == null) {
            data = (HtmlUtils.isHtml(data)) ? data : HtmlUtils.buildHtmlByContent(data);
        }

        // Built in code rather than inflated, and sized to fill its parent on both axes.
        webView = new WebView(context);
        RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        webView.setLayoutParams(webViewLp);
        addContentView(webView);

        // An empty title stands until onReceivedTitle supplies the page's own title. A right icon
        // of 0 gives no home icon when rMainPage is false.
        HeaderViewBar header = new HeaderViewBar(context,
                title == null ? "" : title, R.drawable.back, rMainPage ? R.drawable.home_f : 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View result) {
                        onBackPressed();
                    }
                }, new CallBackInterface<View>() {
                    @Override
                    public void callBack(View result) {
                        // The right button acts only when rMainPage is set.
                        if (rMainPage)
                            finish();
                    }
                });
        addHeader(header);

        // 添加js映射对象
        webView.addJavascriptInterface(this, "android");

        // Copies the page title into the header only when no "title" extra was given. Hides the
        // loading dialog at progress 100, but only if needShowDialog is exactly "true".
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                if (AppointFluWebContentActivity.this.title == null) {
                    ((HeaderViewBar) getHeader()).setTitleTxt(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100 && "true".equals(needShowDialog)) {
                    hideLoadDialog();
                }
            }

            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (url.contains("adpro.cn")) {
                    return new WebResourceResponse(null, null, null);
                }
                return null;
            }
        });
        // Logs each navigation and keeps the base client's decision.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LoggorUtil.i(TAG, "shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Settings are applied before the first load, so JavaScript is already on when the page
        // starts.
        webSetting();

        // On this path data holds a full HTML page; with a null base URL, relative links in it
        // have nothing to resolve against.
        if (url == null) {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }

        showBodyView(BodyView.CONTENT_VIEW);
    }

    /**
     * Called from page script; copies the optional serializable "lastPageParam" extra (null if
     * absent) into a new intent and hands it to AppointController for the next step.
     */
    @JavascriptInterface
    public void finishSurvey(String result) {

        Serializable lastPageParam = getIntent().hasExtra("lastPageParam") ? getIntent().getSerializableExtra("lastPageParam") : null;
        Intent intent = new Intent();
        intent.putExtra("lastPageParam", lastPageParam);
        AppointController.goToNexStep(context, intent);

    }

    /**
     * Returns the "json" extra to page script, or null if the extra is absent, and echoes it to
     * standard output.
     */
    @JavascriptInterface
    public String getYbjs() {
        String json = getIntent().getStringExtra("json");
        System.out.println(json);
        return json;
    }

    /*
     * 支付结束
     */
    @JavascriptInterface
    public void payFinish(String tradeNO, String status) {

        // Builds the caller's result intent, copying the "tradeNo" extra from the launching intent
        // when present.
        LoggorUtil.i(TAG, "pay finish");

        Intent intent = new Intent();
        String orderNumber = "";

        if (getIntent().hasExtra("tradeNo")) {
            orderNumber = getIntent().getStringExtra("tradeNo");
            intent.putExtra("tradeNo", orderNumber);
        }

        // A result is recorded only when the first argument is "02". Status "1" adds payResult 1
        // with a success toast, "2" adds payResult 2 with a failure toast, and "0" or any other
        // status adds nothing. For example, ("02","1") returns tradeNo plus payResult 1, while
        // ("01","1") returns only tradeNo.
        if (tradeNO.equals("02")) {

            switch (status) {
                case "0":
                    break;

                case "1":
                    intent.putExtra("payResult", 1);
                    showToast("支付成功");
                    break;

                case "2":
                    intent.putExtra("payResult", 2);
                    showToast("支付失败");
                    break;
            }
        }

        // Result code 4501 is set on every path, with or without payResult, and then the activity
        // closes.
        setResult(4501, intent);
        finish();
    }

    @JavascriptInterface
    public void loadHTML(final String html){
        LoggorUtil.i("loadHTML",html);
        // Bridge calls arrive off the UI thread, so the WebView is touched only inside
        // runOnUiThread. Clearing url marks the page as inline content from then on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                data = html;
                url = null;
                webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * 配置 web view
     */
    private void webSetting() {
        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().supportMultipleWindows();
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // on a miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setDrawingCacheEnabled(true);

        // Wide viewport together with overview mode lays the page out at its declared width, then
        // zooms out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setGeolocationDatabasePath("/data/data/webview/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Any non-null "UserAgentString" extra, whatever its value, replaces the user agent with
        // the fixed string "appyibao".
        if (getIntent().getStringExtra("UserAgentString") != null) {
            webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString("appyibao");
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first. Once the history is empty, or onlyBack is
        // set, the default handler closes the activity. initView's early exit also reaches here
        // while webView is still null.
        if (webView != null && webView.canGoBack() && !onlyBack) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is still null when initView exited early for missing url and data.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * add js interface to js
     */
    public class CustomChromeClient extends InjectedChromeClient {
        /**
         * Passes the script and class through to InjectedChromeClient; its title and progress
         * handling match the anonymous client set in initView.
         */
        public CustomChromeClient(String js, Class obj) {
            super(js, obj);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            if (AppointFluWebContentActivity.this.title == null) {
                ((HeaderViewBar) getHeader()).setTitleTxt(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100 && "true".equals(needShowDialog)) {
                hideLoadDialog();
            }
        }

        /**
         * Shows page alert() text in an AppAlertDialog whose single button dismisses it. JsResult
         * is confirmed at once, so the script does not wait for the tap, and returning true
         * suppresses the WebView's own dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            final AppAlertDialog dialog = new AppAlertDialog(context, message + "");
            dialog.oneButton("确定", new CallBackInterface<View>() {
                @Override
                public void callBack(View result) {
                    dialog.dismiss();
                }
            });
            result.confirm();
            return true;
        }
    }
}
