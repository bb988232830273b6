/*
 * Shows a payment-method chooser with three kinds of rows: account balance, the saved cards and
 * another card. showPayOptions shows the dialog and, while no cards are loaded, starts
 * BankCardQueryThread. The worker's result returns through postMessage and handleMessage on the UI
 * thread: message 1 builds the rows, 2 finishes the payment and 98 shows a toast. Row clicks go to
 * CardSelectListener, which finishes, sends a saved-card SMS through BankCardPayThread, or opens
 * PaymentDialog. finishPayment hands formParams to the BankSelectListener and hides the dialog.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenbetor.ylzpayment.sdk.drawable.shape.StrokeRoundedDrawable;
import com.fenbetor.ylzpayment.sdk.ui2.CardListView;
import com.fenbetor.ylzpayment.sdk.ui2.CardTypeItem;
import com.fenbetor.ylzpayment.sdk.ui2.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so worker threads can hand their results to the UI thread without
 * touching views themselves.
 */
public class QuickPayDialog extends Dialog implements Handler.Callback {
    TitleBar titleRow;
    CardTypeItem balancePayRow, cardPayRow;
    CardListView savedCardList;
    PaymentDialog cardPayDialog;
    LinearLayout contentLayout;
    ScrollView scrollView;

    /**
     * Created along with the dialog, so it binds to the constructing thread's looper; construct
     * the dialog on the UI thread.
     */
    private Handler handler = new Handler(this);
    LoadingDialog loadingDialog = new LoadingDialog(getContext());
    /**
     * Request parameters shared with the worker threads; BankCardPayThread adds bankCardId to this
     * same map.
     */
    Map<String, String> params;
    BankSelectListener callback;
    /**
     * Null until a card query succeeds; showPayOptions starts a query only while it is null.
     */
    List<HashMap<String, String>> bankCards;
    /**
     * The selection reported by finishPayment. CardSelectListener replaces it with the tapped
     * row's data, and BankCardPayThread adds bankOrderFormNo to it.
     */
    HashMap<String, String> formParams = new HashMap<String, String>();

    private int widthMargin = 0;

    public QuickPayDialog(Context context) {
        this(context, (BankSelectListener) null, 0);
    }

    public QuickPayDialog(Context context, int themeRes, int margin) {
        this(context, (BankSelectListener) null, themeRes);
        this.widthMargin = margin;
    }

    public QuickPayDialog(Context context, BankSelectListener callback) {
        this(context, callback, 0);
    }

    /**
     * Every other constructor ends here, so setupWindow runs once per dialog; a themeRes of 0
     * selects the default dialog theme.
     */
    public QuickPayDialog(Context context, BankSelectListener callback, int themeRes) {
        super(context, themeRes);
        this.callback = callback;
        setupWindow();
    }

    @SuppressWarnings("deprecation")
    public void setupWindow() {
        // Window features must be requested before setContentView, which is why this step comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Neither outside touches nor cancel close the dialog; the back key goes to finishPayment
        // through the key listener set at the end.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        LinearLayout rootLayout = new LinearLayout(getContext());

        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        params.height = LinearLayout.LayoutParams.FILL_PARENT;

        rootLayout.setBackground(new StrokeRoundedDrawable(getContext()));
        rootLayout.setLayoutParams(params);

        setContentView(rootLayout);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(bgDrawable);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is the screen width minus widthMargin; for a 1080-pixel screen and a margin of 80
        // this gives 1000.
        lp.width = metrics.widthPixels - this.widthMargin;
        lp.height = metrics.heightPixels;

        setOnKeyListener(new BackKeyCloseListener(this));
    }

    /**
     * Posts a message to the handler for async UI updates.
     *
     * @param what message type
     * @param obj associated data
     */
    public void postMessage(final int what, final Object obj) {
        // Callable from any thread: only the message is built here, and handleMessage runs on the
        // handler's thread.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Sends an SMS verification code for the selected bank card.
     *
     * @param cardId the bank card identifier
     */
    public void sendBankCardSms(String cardId) {
        // BankCardPayThread dismisses this loading dialog when it ends.
        loadingDialog.showMessage("请稍后....");
        new BankCardPayThread(this, cardId).start();
    }

    /**
     * Builds and shows the payment options dialog.
     *
     * @param data initial data to apply
     */
    public void showPayOptions(Map<String, String> data) {
        // The rows exist only after buildContentView, so the first call skips restoring the
        // selection.
        if (data != null && balancePayRow != null && cardPayRow != null) {
            applySelection(data);
        }

        // Cards are queried once; later calls reuse the list from the earlier successful query.
        if (bankCards == null) {
            queryBankCards();
        }

        show();
    }

    /**
     * Displays the dialog content with all payment option rows.
     */
    public void showContent() {
        // Replaces the placeholder content set in setupWindow with freshly built rows.
        setContentView(buildContentView());
    }

    /**
     * Updates the radio icon visibility based on the selected payment group.
     *
     * @param data selected item data
     */
    public void applySelection(Map<String, String> data) {
        if (data != null) {
            // At most one radio icon shows. Type 1 marks the balance row and type 3 the other-card
            // row; any other type, such as 2 for a saved card, clears both.
            balancePayRow.setIconVisible("1".equals(data.get("type")));
            cardPayRow.setIconVisible("3".equals(data.get("type")));

            if (savedCardList != null) {
                savedCardList.selectTag(data.get("bankCardId"));
            }
        }
    }

    /**
     * Hides the dialog and notifies the callback of the selected payment.
     */
    public void finishPayment() {
        if (callback != null) {
            // Adds from=s to each selection reported to the callback.
            formParams.put("from", "s");
            callback.onBankSelected(formParams);
        }

        // hide keeps the dialog and its views for the next showPayOptions call, unlike dismiss.
        hide();
    }

    /**
     * Sets the query parameters for bank card requests.
     *
     * @param data the parameters map
     */
    public void setParams(Map<String, String> data) {
        this.params = data;
    }

    /**
     * Returns the query parameters.
     *
     * @return the parameters map
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Builds the dialog content view with balance and saved card options.
     *
     * @return the built view
     */
    public View buildContentView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        LinearLayout rootLayout = new LinearLayout(getContext());

        layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        rootLayout.setLayoutParams(layoutParams);

        scrollView = new ScrollView(getContext());
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(0, 0);

        scrollParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        scrollParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        scrollView.setBackground(new StrokeRoundedDrawable(getContext()));
        scrollView.setLayoutParams(scrollParams);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(scrollParams);
        contentLayout.setBackground(new StrokeRoundedDrawable(getContext()));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Build the saved card list
        CardSelectListener selectListener = new CardSelectListener(this);

        try {
            // If CardListView construction throws, savedCardList keeps its previous value and is
            // added below only when it is not null.
            savedCardList = new CardListView(getContext(), bankCards, selectListener);
        } catch (Exception e) {

        }

        // Title row
        HashMap<String, Object> titleConfig = new HashMap<String, Object>();
        titleConfig.put("title", "选择付款方式");
        titleRow = new TitleBar(getContext(), titleConfig);
        contentLayout.addView(titleRow);
        titleRow.setBackClickListener(new CloseButtonListener(this));

        // Balance payment row
        HashMap<String, Object> balanceItemData = new HashMap<String, Object>();
        HashMap<String, String> balanceItemVals = new HashMap<String, String>();

        balanceItemData.put("show", "1");
        balanceItemData.put("cardTypeName", "账户余额付款");
        // The value maps carry the type that CardSelectListener and applySelection switch on; 1
        // means balance.
        balanceItemVals.put("type", "1");

        balancePayRow = new CardTypeItem(getContext(), balanceItemData, balanceItemVals);
        balancePayRow.setRowClickListener(selectListener);
        contentLayout.addView(balancePayRow);

        // Separator line
        View separator = new View(getContext());
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(0, 0);
        sepParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        sepParams.height = 1;
        separator.setLayoutParams(sepParams);
        separator.setBackgroundColor(Color.parseColor("#bfbfbf"));
        contentLayout.addView(separator);

        // Saved cards
        if (savedCardList != null) {
            contentLayout.addView(savedCardList);
        }

        // Other card payment row
        HashMap<String, Object> cardItemData = new HashMap<String, Object>();
        HashMap<String, String> cardItemVals = new HashMap<String, String>();

        // Type 3 makes CardSelectListener open PaymentDialog for a new card.
        cardItemVals.put("type", "3");

        cardPayRow = new CardTypeItem(getContext(), cardItemData, cardItemVals);
        cardPayRow.setRowClickListener(selectListener);
        contentLayout.addView(cardPayRow);

        // Separator after card row
        View separator2 = new View(getContext());
        LinearLayout.LayoutParams sepParams2 = new LinearLayout.LayoutParams(0, 0);
        sepParams2.width = LinearLayout.LayoutParams.FILL_PARENT;
        sepParams2.height = 1;
        separator2.setLayoutParams(sepParams2);
        separator2.setBackgroundColor(Color.parseColor("#bfbfbf"));
        contentLayout.addView(separator2);

        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);

        return rootLayout;
    }

    /**
     * Shows the loading dialog before the query starts; BankCardQueryThread dismisses it when
     * done.
     */
    public void queryBankCards() {
        loadingDialog.showMessage("请稍后....");
        new BankCardQueryThread(this).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes come from the worker threads: 1 from BankCardQueryThread, 2 from
        // BankCardPayThread, and 98 from errors in either.
        switch (msg.what) {
            case 1:
                showContent();
                break;
            case 2:
                finishPayment();
                break;
            case 98:
                Toast.makeText(getContext(), (String) msg.obj, 1).show();
                break;
            default:
                break;
        }

        // Returning false tells the Handler the message was not consumed, so its own handleMessage
        // also runs; by default that does nothing.
        return false;
    }
}
