/*
 * A full-width dialog that cannot be cancelled and that builds its whole card-payment form in
 * code: an amount row, card number, a selectable row that starts hidden, expiry, CVV, phone, an
 * agreement line and a pay button. Worker threads report back through postMessage, which queues
 * work on the handler created in the constructor. handleMessage then shows toasts, reveals the
 * hidden row or closes the dialog. Input checks come in two stages, emptiness first and then
 * format. A chosen bank arrives through onBankSelected, and the total is shown only if payInfo was
 * set before showWithAmount.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;
import com.fenbetor.ylzpayment.sdk.crypto.InputValidator;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.ResourceLoader;
import com.fenbetor.ylzpayment.sdk.drawable.shape.StrokeRoundedDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.state.BlueButtonDrawable;
import com.fenbetor.ylzpayment.sdk.ui2.InfoRow;
import com.fenbetor.ylzpayment.sdk.ui2.InputRow;
import com.fenbetor.ylzpayment.sdk.ui2.TitleBar;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the handler callback for worker-thread messages and as the BankSelectListener
 * that receives the chosen bank.
 */
public class PaymentDialog extends Dialog implements Handler.Callback,BankSelectListener {

    /**
     * Created with the Looper of the thread that constructs the dialog, so messages posted from
     * worker threads are handled on that thread.
     */
    private Handler handler;
    /**
     * Optional outer listener; when it is null, dismissWithResult only hides the dialog.
     */
    private BankSelectListener listener;
    /**
     * Pixels taken off the screen width when the window is sized; it is 0 unless the constructor
     * that takes a margin is used.
     */
    private int windowMargin = 0;

    BankPickerDialog helper;
    /**
     * Field initializers run right after the Dialog super constructor, so getContext() already
     * returns the dialog's context here.
     */
    LoadingDialog loadingView = new LoadingDialog(this.getContext());
    /**
     * Holds the last bank map delivered through onBankSelected.
     */
    Map<String,String> callbackParams;
    /**
     * Reused across closings: each dismissWithResult call adds a "from" entry and removes
     * "button".
     */
    HashMap<String,String> resultParams = new HashMap<String, String>();
    /**
     * Payment details supplied through setPayInfo; showWithAmount reads its "totalFee" entry.
     */
    Map<String,String> payInfo;

    ScrollView scrollView;
    LinearLayout contentLayout;
    TitleBar bankInfoView;
    LinearLayout amountRow;
    ImageView amountIcon;
    TextView priceLabel;
    TextView totalText;
    TextView suffixLabel;
    InputRow bankCardField;
    InfoRow optionalField;
    InputRow expiryField;
    InputRow cvvField;
    InputRow phoneField;
    Button payButton;
    TextView agreementText;
    View divider;

    /**
     * Delegates with no listener and theme 0, which gives the platform's default dialog theme.
     */
    public PaymentDialog(Context context) {
        this(context, null, 0);
    }

    /**
     * Margin variant: the window is first sized with a margin of 0 during construction and then
     * narrowed here.
     */
    public PaymentDialog(Context context, int themeResId, int windowMargin) {
        this(context, null, themeResId);
        this.windowMargin = windowMargin;
        // initWindow already ran in the delegated constructor while windowMargin was still 0, so
        // the margin is taken off afterwards. For example, a 1080-pixel screen with a margin of 40
        // leaves a stored width of 1040.
        getWindow().getAttributes().width -= windowMargin;
    }

    public PaymentDialog(Context context, BankSelectListener bankSelectListener) {
        this(context, bankSelectListener, 0);
    }

    /**
     * Primary constructor. The handler is created before anything can post to it. The content view
     * is built inside initWindow, so bindInfoListener runs after it and finds bankInfoView already
     * created.
     */
    public PaymentDialog(Context context, BankSelectListener bankSelectListener, int themeResId) {
        super(context,themeResId);
        handler = new Handler(this);
        this.listener = bankSelectListener;
        initWindow();
        bindInfoListener();
    }

    /**
     * Shows or hides the optional row and its divider together, so the divider changes with its
     * row.
     */
    private void setOptionalVisible(boolean visible) {
        optionalField.setVisibility((visible ? View.VISIBLE : View.GONE));
        divider.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    private void initWindow(){
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(0, 0);
        this.setContentView(buildContentView());
        // With both calls, neither a touch outside the window nor the back key cancels the dialog
        // by itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        GradientDrawable gd = new GradientDrawable();
        // Replaces the theme's window background with a plain GradientDrawable.
        gd.setColor(Color.parseColor(""));
        getWindow().setBackgroundDrawable(gd);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width minus windowMargin (0 during construction), and height is the
        // full screen height.
        localLayoutParams.width = dm.widthPixels-windowMargin;
        localLayoutParams.height = dm.heightPixels;
        // Back-key presses go to DialogBackKeyListener, since setCancelable(false) turns off the
        // default cancel on back.
        this.setOnKeyListener(new DialogBackKeyListener(this));
    }

    /**
     * Attaches the close handler only if buildContentView has created bankInfoView.
     */
    private void bindInfoListener() {
        if(bankInfoView != null){
            bankInfoView.setBackClickListener(new CloseClickListener(this));
        }
    }

    /**
     * First validation stage. The fields are checked for emptiness in the order expiry, CVV,
     * phone, card number; the first empty one shows a toast and makes the method return false.
     */
    final boolean checkInputs() {
        String simple_Err = "";

        if("".equals(expiryField.getValue().toString()) || expiryField.getValue() == null){
            simple_Err = "";
            showToast(simple_Err);
            return false;
        }

        if("".equals(cvvField.getValue().toString()) || cvvField.getValue() == null){
            simple_Err = "";
            showToast(simple_Err);
            return false;
        }

        if("".equals(phoneField.getValue().toString()) || phoneField.getValue() == null){
            showToast(simple_Err);
            return false;
        }

        if("".equals(bankCardField.getValue().toString()) || bankCardField.getValue() == null){
            showToast(simple_Err);
            return false;
        }
        return true;
    }

    /**
     * Second validation stage, covering format. The CVV text goes through InputValidator first,
     * then the phone is checked with PayUtils.isMobileNumber and the card number with
     * PayUtils.isValidCardNumber; any failure shows a toast and returns false.
     */
    final boolean checkBankCard() {
        String simple_Err = "";
        try {
            // A non-empty returned string is treated as the error text and shown as it is; a
            // ParseException also counts as a failure.
            String msg = InputValidator.validate(cvvField.getValue().toString());
            if(!"".equals(msg)){
                showToast(msg);
                return false;
            }
        } catch (ParseException e) {
            showToast(simple_Err);
            return false;
        }
        // These checks run only after the CVV passes, so each call shows at most one toast.
        if (!PayUtils.isMobileNumber(phoneField.getValue().toString())) {
            showToast(simple_Err);
            return false;
        }
        if (!PayUtils.isValidCardNumber(bankCardField.getValue().toString())) {
            showToast(simple_Err);
            return false;
        }
        return true;
    }

    final void requestPayToken() {
        // The loading view is shown before the worker starts, so it is already visible while the
        // background request runs.
        loadingView.showMessage("");
        new BankCardSmsThread(this).start();
    }

    /**
     * Builds the view tree from top to bottom: a full-size root holds a ScrollView, which holds
     * one vertical content column. Sizes given in dp are converted with DensityUtil2.dpToPx.
     */
    private View buildContentView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);
        LinearLayout parentLayout = new LinearLayout(this.getContext());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        parentLayout.setLayoutParams(layoutParams);

        scrollView = new ScrollView(this.getContext());
        LinearLayout.LayoutParams scrollLayoutParams = new LayoutParams(0,0);
        scrollLayoutParams.width = LayoutParams.MATCH_PARENT;
        scrollLayoutParams.height = LayoutParams.MATCH_PARENT;
        scrollView.setBackground(new StrokeRoundedDrawable(getContext()));
        scrollView.setLayoutParams(scrollLayoutParams);

        contentLayout = new LinearLayout(getContext());
        scrollLayoutParams.width = LayoutParams.MATCH_PARENT;
        scrollLayoutParams.height = LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(scrollLayoutParams);
        contentLayout.setBackground(new StrokeRoundedDrawable(getContext()));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        ConfirmClickListener confirmListener = new ConfirmClickListener(this);

        // TitleBar takes its settings as a map, and only the "title" key is set here.
        HashMap<String,Object> bankInfoRowParams = new HashMap<String,Object>();
        bankInfoRowParams.put("title", "支付银行信息");
        bankInfoView = new TitleBar(getContext(),bankInfoRowParams);
        contentLayout.addView(bankInfoView);

        // Horizontal row 50dp high holding the icon, price label, total amount and suffix label,
        // in that order.
        amountRow = new LinearLayout(getContext());
        LinearLayout.LayoutParams amountRowLayoutParams = new LinearLayout.LayoutParams(0,0);
        amountRowLayoutParams.width = LayoutParams.MATCH_PARENT;
        amountRowLayoutParams.height = DensityUtil2.dpToPx(getContext(),50);
        amountRow.setLayoutParams(amountRowLayoutParams);
        amountRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        amountRow.setBackgroundColor(Color.parseColor(""));
        amountRow.setOrientation(LinearLayout.HORIZONTAL);

        amountIcon = new ImageView(getContext());
        LinearLayout.LayoutParams amountIconLayoutParams = new LayoutParams(0,0);
        amountIconLayoutParams.width = DensityUtil2.dpToPx(getContext(),20);
        amountIconLayoutParams.height = DensityUtil2.dpToPx(getContext(),20);
        amountIconLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(),28);
        amountIcon.setLayoutParams(amountIconLayoutParams);
        // The icon bitmap is decoded from a stream opened by ResourceLoader on a path under
        // Config.BASE_PATH, not from Android resources.
        amountIcon.setImageBitmap(BitmapFactory.decodeStream(new ResourceLoader().openResource(Config.BASE_PATH + "/res/sdk_app_recharge.png")));

        priceLabel = new TextView(getContext());
        LinearLayout.LayoutParams priceLabelLayoutParams = new LayoutParams(0,0);
        priceLabelLayoutParams.width = LayoutParams.WRAP_CONTENT;
        priceLabelLayoutParams.height = LayoutParams.MATCH_PARENT;
        priceLabelLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(),10);
        priceLabel.setLayoutParams(priceLabelLayoutParams);
        priceLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        priceLabel.setTextColor(Color.parseColor(""));
        priceLabel.setText("");

        totalText = new TextView(getContext());
        LinearLayout.LayoutParams totalTextLayoutParams = new LayoutParams(0,0);
        totalTextLayoutParams.width = LayoutParams.WRAP_CONTENT;
        totalTextLayoutParams.height = LayoutParams.MATCH_PARENT;
        totalText.setLayoutParams(totalTextLayoutParams);
        totalText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        totalText.setTextColor(Color.parseColor(""));
        totalText.setTextSize(17f);
        // Initial total text; showWithAmount replaces it with the formatted totalFee when payInfo
        // is set.
        totalText.setText("19.90");

        suffixLabel = new TextView(getContext());
        LinearLayout.LayoutParams suffixLabelLayoutParams = new LayoutParams(0,0);
        suffixLabelLayoutParams.width = LayoutParams.WRAP_CONTENT;
        suffixLabelLayoutParams.height = LayoutParams.MATCH_PARENT;
        suffixLabel.setLayoutParams(suffixLabelLayoutParams);
        suffixLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        suffixLabel.setTextColor(Color.parseColor(""));
        suffixLabel.setText("");
        amountRow.addView(amountIcon);
        amountRow.addView(priceLabel);
        amountRow.addView(totalText);
        amountRow.addView(suffixLabel);

        View lineView = new View(getContext());
        LinearLayout.LayoutParams lineViewLayoutParams = new LayoutParams(0,0);
        lineViewLayoutParams.width = LayoutParams.MATCH_PARENT;
        // A band 10dp high that separates the amount row from the form fields.
        lineViewLayoutParams.height = DensityUtil2.dpToPx(getContext(),10);
        lineView.setLayoutParams(lineViewLayoutParams);
        lineView.setBackgroundColor(Color.parseColor(""));

        HashMap<String,Object> bankCardParams = new HashMap<String,Object>();
        bankCardParams.put("label", "");
        bankCardParams.put("hint", "请输入银行卡号");
        // Card number input; checkInputs checks it for emptiness and checkBankCard checks it with
        // PayUtils.isValidCardNumber.
        bankCardField = new InputRow(getContext(), bankCardParams, null);

        HashMap<String,Object> optionalParams = new HashMap<String,Object>();
        optionalParams.put("label", "");
        optionalParams.put("hint", "");
        optionalField = new InfoRow(getContext(), optionalParams, null);
        // Starts hidden; handleMessage case 3 shows it together with its divider.
        optionalField.setVisibility(View.GONE);
        optionalField.getValueView().setClickable(true);
        // A tap on its value view goes to OpenBankPickerListener, and a chosen bank comes back
        // through onBankSelected, which sets this row's value.
        optionalField.getValueView().setOnClickListener(new OpenBankPickerListener(this));

        divider = new View(getContext());
        LinearLayout.LayoutParams dividerLayoutParams = new LayoutParams(0,0);
        dividerLayoutParams.width = LayoutParams.MATCH_PARENT;
        // This height is a raw 1 pixel, not converted from dp like the other sizes.
        dividerLayoutParams.height = 1;
        divider.setLayoutParams(dividerLayoutParams);
        divider.setBackgroundColor(Color.parseColor(""));
        // Stays hidden together with optionalField until setOptionalVisible(true) is called.
        divider.setVisibility(View.GONE);

        HashMap<String,Object> expiryParams = new HashMap<String,Object>();
        expiryParams.put("label", "");
        expiryParams.put("hint", "");
        expiryField = new InputRow(getContext(),expiryParams,null);

        View expiryDivider = new View(getContext());
        LinearLayout.LayoutParams expiryDividerLayoutParams = new LayoutParams(0,0);
        expiryDividerLayoutParams.width = LayoutParams.MATCH_PARENT;
        expiryDividerLayoutParams.height = 1;
        expiryDivider.setLayoutParams(expiryDividerLayoutParams);
        expiryDivider.setBackgroundColor(Color.parseColor(""));

        HashMap<String,Object> cvvParams = new HashMap<String,Object>();
        cvvParams.put("label", "");
        cvvParams.put("hint", "");
        cvvField = new InputRow(getContext(),cvvParams,null);

        View cvvDivider = new View(getContext());
        LinearLayout.LayoutParams cvvDividerLayoutParams = new LayoutParams(0,0);
        cvvDividerLayoutParams.width = LayoutParams.MATCH_PARENT;
        cvvDividerLayoutParams.height = 1;
        cvvDivider.setLayoutParams(cvvDividerLayoutParams);
        cvvDivider.setBackgroundColor(Color.parseColor(""));

        HashMap<String,Object> phoneParams = new HashMap<String,Object>();
        phoneParams.put("label", "");
        phoneParams.put("hint", "请输入手机号");
        phoneField = new InputRow(getContext(),phoneParams,null);

        View phoneDivider = new View(getContext());
        LinearLayout.LayoutParams phoneDividerLayoutParams = new LayoutParams(0,0);
        phoneDividerLayoutParams.width = LayoutParams.MATCH_PARENT;
        phoneDividerLayoutParams.height = 1;
        phoneDivider.setLayoutParams(phoneDividerLayoutParams);
        phoneDivider.setBackgroundColor(Color.parseColor(""));

        // Agreement line: the check icon, the label and agreementText sit side by side below a top
        // margin of 10dp.
        LinearLayout argeeLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams argeeLayoutParams = new LayoutParams(0,0);
        argeeLayoutParams.width = LayoutParams.MATCH_PARENT;
        argeeLayoutParams.height = LayoutParams.WRAP_CONTENT;
        argeeLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 10);
        argeeLayout.setLayoutParams(argeeLayoutParams);
        argeeLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView selectIconView = new ImageView(getContext());
        LinearLayout.LayoutParams selectIconViewLayoutParams = new LayoutParams(0,0);
        selectIconViewLayoutParams.width = DensityUtil2.dpToPx(getContext(),20);
        selectIconViewLayoutParams.height = DensityUtil2.dpToPx(getContext(),20);
        selectIconViewLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 27);
        selectIconView.setLayoutParams(selectIconViewLayoutParams);
        selectIconView.setImageBitmap(BitmapFactory.decodeStream(new ResourceLoader().openResource(Config.BASE_PATH+"/res/sdk_right.png")));

        TextView reservedLabel = new TextView(getContext());
        LinearLayout.LayoutParams reservedLabelLayoutParams = new LayoutParams(0,0);
        reservedLabelLayoutParams.width = LayoutParams.WRAP_CONTENT;
        reservedLabelLayoutParams.height = DensityUtil2.dpToPx(getContext(), 20);
        reservedLabelLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 5);
        reservedLabel.setLayoutParams(reservedLabelLayoutParams);
        reservedLabel.setGravity(Gravity.LEFT);
        reservedLabel.setTextColor(Color.parseColor(""));
        reservedLabel.setTextSize(15f);
        reservedLabel.setText("");

        agreementText = new TextView(getContext());
        LinearLayout.LayoutParams agreementTextLayoutParams = new LayoutParams(0,0);
        agreementTextLayoutParams.width = LayoutParams.WRAP_CONTENT;
        agreementTextLayoutParams.height = DensityUtil2.dpToPx(getContext(), 20);
        agreementText.setLayoutParams(agreementTextLayoutParams);
        agreementText.setGravity(Gravity.LEFT);
        agreementText.setTextColor(Color.parseColor(""));
        agreementText.setTextSize(15f);
        agreementText.setText("");

        argeeLayout.addView(selectIconView);
        argeeLayout.addView(reservedLabel);
        argeeLayout.addView(agreementText);

        // The pay button fills the width minus margins of 10dp on each side, and clicks on it go
        // to confirmListener.
        payButton = new Button(getContext());
        LinearLayout.LayoutParams payButtonLayoutParams = new LayoutParams(0,0);
        payButtonLayoutParams.width = LayoutParams.MATCH_PARENT;
        payButtonLayoutParams.height = DensityUtil2.dpToPx(getContext(), 50);
        payButtonLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 10);
        payButtonLayoutParams.rightMargin = DensityUtil2.dpToPx(getContext(), 10);
        payButtonLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 10);
        payButton.setLayoutParams(payButtonLayoutParams);
        payButton.setBackground(new BlueButtonDrawable(getContext()));
        payButton.setText("");
        payButton.setTextColor(Color.parseColor(""));
        payButton.setTextSize(18f);
        payButton.setPadding(0,0,0,0);
        payButton.setOnClickListener(confirmListener);

        // The order of the addView calls sets the order on screen. divider sits directly above
        // optionalField, so both appear in one place when revealed.
        contentLayout.addView(amountRow);
        contentLayout.addView(lineView);
        contentLayout.addView(bankCardField);
        contentLayout.addView(divider);
        contentLayout.addView(optionalField);
        contentLayout.addView(expiryDivider);
        contentLayout.addView(expiryField);
        contentLayout.addView(cvvDivider);
        contentLayout.addView(cvvField);
        contentLayout.addView(phoneDivider);
        contentLayout.addView(phoneField);
        contentLayout.addView(argeeLayout);
        contentLayout.addView(payButton);
        // A ScrollView accepts only one direct child, so every row lives inside contentLayout.
        scrollView.addView(contentLayout);

        parentLayout.addView(scrollView);
        return parentLayout;
    }

    /**
     * The listener is called only when the "button" entry passes the check below. That entry is
     * then removed, so a later call starts without it. hide() keeps the dialog and its views so it
     * can be shown again, unlike dismiss().
     */
    public void dismissWithResult() {
        if (listener != null) {
            resultParams.put("from", "");
            if ("".equals(resultParams.get("button"))) {
                listener.onBankSelected(resultParams);
            }
            resultParams.remove("button");
        }
        hide();
    }

    /**
     * Can be called from worker threads: it wraps the code and payload in a Message and queues it,
     * so handleMessage runs on the handler's thread.
     */
    public void postMessage(int type,Object obj){
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Every validation and error message is shown with the long toast duration.
     */
    public void showToast(String message){
        Toast.makeText(getContext(),message, Toast.LENGTH_LONG).show();
    }

    /**
     * The total is formatted from payInfo's "totalFee" through PayUtils.formatAmount. When payInfo
     * is null, the total text stays as it was.
     */
    public void showWithAmount(Map<String,String> map) {
        if(payInfo != null){
            totalText.setText(PayUtils.formatAmount(payInfo.get("totalFee")));
        }
        this.show();
    }

    public Map<String,String> getPayInfo(){
        return payInfo;
    }

    public void setPayInfo(Map<String,String> map){
        this.payInfo = map;
    }

    @Override
    public void onBankSelected(Map<String, String> bank) {
        // Keeps the whole bank map and shows only its "name" entry in the optional row.
        callbackParams = bank;
        optionalField.setValue(bank.get("name"));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            case 3:
                setOptionalVisible(true);
                // The payload must be a String for cases 3 and 98, or the cast throws.
                showToast((String) message.obj);
                break;
            case 98:
                showToast((String) message.obj);
                break;
            case 2:
                this.dismissWithResult();
                break;
            default:
                break;
        }
        return false;
    }
}
