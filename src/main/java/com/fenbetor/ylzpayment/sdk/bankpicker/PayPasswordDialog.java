/*
 * Builds a non-cancellable payment dialog entirely in code. It shows a card number, the order
 * amount and a payment-method row, then either six password boxes or an SMS code entry, with
 * cancel and pay buttons at the bottom. The constructor builds the view tree first and only then
 * wires click listeners onto the views it created. Work off the UI thread runs in worker threads
 * that are handed this dialog; results come back as Message codes through postMessage into
 * handleMessage, which runs on the thread that constructed the dialog. Picker results arrive
 * through onBankSelected, which switches between the password row and the SMS row and can record
 * the chosen card in orderParams, so orderParams must be supplied before a card pick or
 * refreshCardInfo.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetor.ylzpayment.sdk.callback.ActivityCallback;
import com.fenbetor.ylzpayment.sdk.drawable.state.BlueButtonDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.state.LightButtonDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.shape.LeftRoundedDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.shape.RightRoundedDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.shape.SquareStrokeDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.shape.StrokeRoundedDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.shape.TopRoundedStrokeDrawable;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.ResourceLoader;

import java.util.Map;
import java.util.Timer;

/**
 * Serves as its own Handler.Callback, so messages from worker and timer threads are handled here,
 * and as the BankSelectListener that receives payment-method choices from the picker.
 */
public class PayPasswordDialog extends Dialog implements Handler.Callback, BankSelectListener
{


    // 对话框主体
    LinearLayout rootLayout;
    // 第一行
    LinearLayout topRow;
    // 第一行 logo,卡号部分
    LinearLayout cardInfoLayout;
    ImageView logoImage;
    TextView cardNoText;
    LinearLayout helpLayout;
    ImageView helpIcon;

    /**
     * Holds the last map accepted by onBankSelected; a map that matches none of its branches
     * leaves this value unchanged.
     */
    Map<String, String> responseData;



    /**
     * Checked by message code 2: when this is null, that code shows a retry toast instead of
     * starting payment.
     */
    String pendingOrderNo;


    // 第一条横线
    View divider1;



    // 金额
    TextView amountText;



    // 第二条横线
    View divider2;



    // 余额或银行卡
    LinearLayout balanceRow;
    TextView balanceLabel;
    TextView balanceStateText;
    ImageView arrowIcon;
    /**
     * Label shown in balanceRow when the balance option is chosen; buildLayout also uses it as the
     * row's initial text.
     */
    private String balanceTitle = "账户余额付款";


    // 第三条横线
    View divider3;

    // 密码输入
    LinearLayout passwordRow;
    // 点
    TextView digitBox1;
    TextView digitBox2;
    TextView digitBox3;
    TextView digitBox4;
    TextView digitBox5;
    TextView digitBox6;
    EditText passwordInput;



    // 短信发送文字
    LinearLayout smsRow;
    TextView smsHintText;

    // 发送验证码
    EditText codeInput;
    Button sendCodeButton;


    // 按钮
    LinearLayout buttonRow;
    private Button cancelButton;


    // 卡号及余额状态
    Map cardInfo;
    // 下单返回的 entity（tn、orderFormNo、卡号及余额状态）
    Map<String, String> entity;

    // 窗口宽度减去的边距
    private int dialogWidthMargin = 100;

    /**
     * Field initializers run after super(context, theme) returns, so getContext() already yields
     * the dialog's context here.
     */
    LoadingDialog loadingDialog = new LoadingDialog(getContext());

    private Button payButton;
    private TextView titleText;

    private BankSelectListener listener;

    private ActivityCallback resultCallback;

    /**
     * Created in the constructor without a Looper argument, so it binds to the constructing
     * thread's Looper; messages sent from any thread are processed on that thread.
     */
    private Handler handler;

    private ImageView closeImage;
    /**
     * 余额不足
     */
    private String insufficientHint = "(余额不足)";


    Map<String, String> orderParams;
    QuickPayDialog payHelper;

    /**
     * Read by the balance branch of onBankSelected to choose between an empty string and
     * insufficientHint.
     */
    private boolean insufficientBalance = false;




    public PayPasswordDialog(Context context)
    {
        // Passes a null listener and callback and theme 0; Dialog resolves theme 0 to the
        // context's default dialog theme.
        this(context, null, null, 0);
    }

    /**
     * @param context activity
     * @param theme 主题
     * @param widthMargin 窗口宽度边距
     */
    public PayPasswordDialog(Context context,int theme,int widthMargin) {
        this(context, null, null, theme);
        dialogWidthMargin = widthMargin;
    }

    public PayPasswordDialog(Context context,BankSelectListener listener,ActivityCallback callback)
    {
        this(context, listener, callback, 0);
    }

    /**
     * The order of steps matters here. The handler must exist before anything can post to it.
     * setupWindow must run before bindListeners, because bindListeners attaches to balanceRow and
     * sendCodeButton, which only exist once buildLayout has run.
     */
    public PayPasswordDialog(Context context,BankSelectListener listener,ActivityCallback callback, int theme)
    {
        super(context, theme);
        handler = new Handler(this);
        this.listener = listener;
        this.resultCallback = callback;
        setupWindow();
        bindListeners();
    }

    /**
     * Dispatches codes sent through postMessage. Code 1 adopts entity as cardInfo, refreshes the
     * views and shows the dialog; 2 starts payment if pendingOrderNo is set; 95 starts the SMS
     * countdown; 96 and 97 set the send button text, and 97 also re-enables it; 98 toasts msg.obj;
     * 99 passes msg.obj to resultCallback in a map built with "1". Returning false lets the
     * Handler also run its own handleMessage, which is empty by default.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // Copies the reference, not the contents, so later changes to entity also show up
                // through cardInfo.
                cardInfo = entity;
                refreshCardInfo();//刷新布局
                showDialog();//显示布局
                break;
            case 2:
                if(pendingOrderNo!=null)
                    startPayment();
                else
                    Toast.makeText(getContext(), "请重试", 1).show();
                break;
            case 95:
                startCountdown();
                break;
            case 96:
                // Codes 96 through 99 read msg.obj, so the poster must supply a non-null object
                // for them.
                sendCodeButton.setText(msg.obj.toString());
                break;
            case 97:
                sendCodeButton.setClickable(true);
                sendCodeButton.setText(msg.obj.toString());
                break;
            case 98:
                // A Toast duration of 1 is Toast.LENGTH_LONG; every toast in this class uses the
                // same literal.
                Toast.makeText(getContext(), (String) msg.obj, 1).show();
                break;
            case 99:
                resultCallback.onActivityCallBack(PayUtils.buildResultMap("1", (String) msg.obj));
                break;
            default:
                break;
        }
        return false;
    }




    public void setupWindow()
    {
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        // The content is built first so that payButton and cancelButton exist when their listeners
        // are attached at the end.
        requestWindowFeature(1);
        setFeatureDrawableAlpha(0, 0);
        setContentView(buildLayout());
        setCanceledOnTouchOutside(false);
        // With both flags off, neither an outside touch nor the back key closes the dialog; only
        // code or the buttons can close it.
        setCancelable(false);
        // A fully transparent window background lets the rounded StrokeRoundedDrawable on
        // rootLayout show its corners instead of the default dialog frame.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(gd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Example: a screen 1080 pixels wide minus the default margin of 100 gives a dialog width
        // of 980 pixels.
        lp.width = (width - dialogWidthMargin);
        payButton.setOnClickListener(new VerifyClickListener(this));
        cancelButton.setOnClickListener(new CloseClickListener2(this));
    }

    public void postMessage(int msgType, Object obj)
    {
        // Callable from any thread: the message is queued on handler and handled later by
        // handleMessage on the handler's thread, so views are only touched there.
        Message message = new Message();
        message.what = msgType;
        message.obj = obj;
        handler.sendMessage(message);
    }


    public void setPayClickListener(View.OnClickListener listener)
    {
        // A View keeps a single click listener, so this replaces the VerifyClickListener that
        // setupWindow installed.
        getPayButton().setOnClickListener(listener);
    }

    public void setTitle(String title)
    {
        // This overloads Dialog.setTitle(CharSequence) rather than overriding it; a String
        // argument selects this version, which only changes titleText.
        titleText.setText(title);
    }

    public void setOrderParams(Map<String, String> map)
    {
        // Stored by reference. refreshCardInfo reads "totalFee" from it and onBankSelected writes
        // "bankCardId" into it, so the map must be mutable and set before either one runs.
        orderParams = map;
    }

    public void showPasswordInput(boolean isChecked){
        // Keeps exactly one entry row visible: true shows the password boxes, false shows the SMS
        // code row. GONE makes the hidden row take no space.
        if(isChecked){
            passwordRow.setVisibility(View.VISIBLE);
            smsRow.setVisibility(View.GONE);
        }else{
            passwordRow.setVisibility(View.GONE);
            smsRow.setVisibility(View.VISIBLE);
        }
    }


    public String buildCardDescription(Map<String, String> map){
        // Concatenates, with no separators: the bank name, or "银行卡" when it is absent; then the
        // card type name if present; then the result of PayUtils.lastFourChars on the account
        // number, in parentheses. Example: with only a card type of "储蓄卡", the result is "银行卡储蓄卡".
        // A null map throws NullPointerException.
        String desc = "";
        if(map.get(Config.BANK_NAME_KEY)!=null){
            desc = desc+ map.get(Config.BANK_NAME_KEY);
        }else{
            desc = desc+ "银行卡";
        }
        if(map.get(Config.BANK_CARD_TYPE_NAME_KEY)!=null){
            desc = desc+ map.get(Config.BANK_CARD_TYPE_NAME_KEY);
        }
        if(map.get(Config.ACCOUNT_NO_KEY)!=null){
            desc = desc+"(" + PayUtils.lastFourChars(map.get(Config.ACCOUNT_NO_KEY)) +")";
        }
        return desc;
    }



    public void checkPassword()
    {
        // Empty input raises a toast. Input shorter than six characters returns without any
        // message. Anything else goes to submitPassword. Example: "12345" is silently ignored,
        // while "123456" is submitted.
        if ("".equals(passwordInput.getText().toString()) || passwordInput.getText() == null)
        {
            showToast("支付密码不能为空");
            return;
        }
        if(passwordInput.getText().toString().length()<6){
            return;
        }
        submitPassword();
    }

    public void setCancelClickListener(View.OnClickListener listener)
    {
        getCancelButton().setOnClickListener(listener);
    }

    public void showToast(String message)
    {
        Toast.makeText(getContext(), message, 1).show();
    }

    public void refreshCardInfo() {
        // Does nothing until cardInfo is set, and then reveals rootLayout, which buildLayout left
        // INVISIBLE. The amount is totalFee plus "元", so a totalFee of "19.90" shows as "19.90元".
        if (cardInfo != null) {
            rootLayout.setVisibility(View.VISIBLE);
            cardNoText.setText((String) cardInfo.get("cardNo"));
            amountText.setText(orderParams.get("totalFee") + "元");
            // A balanceState of "1" hides the state text with INVISIBLE, so the text keeps its
            // space in the row; any other value, null included, shows it.
            balanceStateText.setVisibility("1".equals(cardInfo.get("balanceState")) ? View.INVISIBLE : View.VISIBLE);

        }
    }




    /**
     * 银行卡选择回调
     * 可选项：显示付款方式 或者 显示银行卡信息
     * @param map
     */
    @Override
    public void onBankSelected(Map<String, String> map) {
        // "type" is tested before "from", so a map with type "1" or "2" never reaches the "from"
        // branch. Type "1" returns to balance payment with the password boxes. Type "2" and from
        // "i" both show the card description, switch to the SMS row and start the countdown. Only
        // type "2" writes bankCardId into orderParams, and only the "i" branch shows empty text
        // when the phone key is missing. A map matching none of these returns early.
        if("1".equals(map.get("type"))){
            balanceLabel.setText(balanceTitle);
            balanceStateText.setText(insufficientBalance?"":insufficientHint);
            showPasswordInput(true);
        }else if("2".equals(map.get("type"))){//银行卡选择返回
            balanceLabel.setText(buildCardDescription(map));
            balanceStateText.setText("");
            smsHintText.setText("已向手机" + map.get(Config.ACCOUNT_PHONE_KEY) + "发送短信");
            showPasswordInput(false);
            // The countdown starts as soon as the selection is made, which disables sendCodeButton
            // right away.
            startCountdown();
            // 保存更新的银行卡ID
            orderParams.put("bankCardId",map.get(Config.BANK_CARD_ID_KEY));
        }else if("i".equals(map.get("from"))){  // from 为 i 的回调
            balanceLabel.setText(buildCardDescription(map));
            balanceStateText.setText("");
            smsHintText.setText(map.get(Config.ACCOUNT_PHONE_KEY)!=null?"已向手机" + map.get(Config.ACCOUNT_PHONE_KEY) + "发送短信":"");
            showPasswordInput(false);
            startCountdown();
        }else{
            return;
        }
        // Reached only through one of the three accepted branches.
        responseData = map;
    }


    public void showDialog()
    {
        // show() and hide() keep the same Dialog instance and views; hide() hides the window
        // without dismissing it, so showDialog can bring it back.
        show();
    }

    public void hideDialog()
    {
        hide();
    }

    public TextView getTitleText()
    {
        return titleText;
    }

    public Button getPayButton()
    {
        return payButton;
    }

    public Button getCancelButton()
    {
        return cancelButton;
    }



    public ImageView getCloseImage() {
        return closeImage;
    }

    public Map<String, String> getOrderParams() {
        return orderParams;
    }


    public void bindListeners() {

        // balanceRow opens the picker through ShowPickerListener and sendCodeButton gets
        // SubmitClickListener. Both views come from buildLayout, which is why the constructor
        // calls this after setupWindow.
        balanceRow.setClickable(true);
        balanceRow.setOnClickListener(new ShowPickerListener(this));
        sendCodeButton.setOnClickListener(new SubmitClickListener(this));

    }

    public void startCountdown()
    {
        // Disables the send button, then schedules CountdownTask on a new Timer to run at once and
        // then every 1000 ms. The task receives the Timer itself along with this dialog. The Timer
        // runs on its own thread, so view changes from it have to go through postMessage, where
        // codes 96 and 97 set the button text and re-enable it.
        sendCodeButton.setClickable(false);
        Timer countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(this,countdownTimer),0L, 1000L);

    }


    /**
     * 交易提交
     */
    public void createOrder()
    {
        // Each of the five starters below shows loadingDialog with a message and then starts a new
        // worker thread that holds this dialog. The call returns at once, and none of these
        // methods dismisses loadingDialog itself.
        loadingDialog.showMessage("订单生成中....");
        new TradeSubmitThread(this).start();
    }

    /**
     * 发起支付
     */
    public void startPayment()
    {
        // Message code 2 calls this once pendingOrderNo is non-null.
        loadingDialog.showMessage("支付中...");
        new PaySubmitThread(this).start();
    }


    public void queryOrderStatus()
    {
        loadingDialog.showMessage("请稍后....");
        new QuickPaySmsThread(this).start();
    }


    public void resendSms(){
        loadingDialog.showMessage("请稍后....");
        new RechargeThread(this).start();
    }


    /**
     * 密码支付
     */
    public void submitPassword(){
        // checkPassword calls this once at least six characters have been typed.
        loadingDialog.showMessage("请稍后....");
        new PayTokenThread(this).start();
    }

    public  View buildLayout()
    {
        // 最外层对话框
        rootLayout = new LinearLayout(getContext());
        rootLayout.setBackground(new StrokeRoundedDrawable(getContext()));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp_root = new LinearLayout.LayoutParams(0, 0);
        lp_root.width = -1;

        lp_root.height = -2;

        rootLayout.setLayoutParams(lp_root);
        // Starts hidden; refreshCardInfo makes it visible once cardInfo is present.
        rootLayout.setVisibility(View.INVISIBLE);

        // 第一行
        topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_topRow = new LinearLayout.LayoutParams(0, 0);
        lp_topRow.width = -1;

        lp_topRow.height = -2;

        topRow.setLayoutParams(lp_topRow);


        //第一行第一列
        cardInfoLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp_cardInfoLayout = new LinearLayout.LayoutParams(0, 0);

        // Weight 1 lets the logo and card-number column take all the width left beside the 50 dp
        // help column.
        lp_cardInfoLayout.weight = 1.0F;
        lp_cardInfoLayout.height = -2;
        lp_cardInfoLayout.topMargin = DensityUtil2.dip2px(getContext(), 10);
        lp_cardInfoLayout.leftMargin = DensityUtil2.dip2px(getContext(), 25.0F);
        cardInfoLayout.setLayoutParams(lp_cardInfoLayout);
        cardInfoLayout.setOrientation(LinearLayout.VERTICAL);
        // Gravity 17 is Gravity.CENTER, the value used for every centered container here.
        cardInfoLayout.setGravity(17);

        logoImage = new ImageView(getContext());
        ViewGroup.LayoutParams lp_logoImage = new ViewGroup.LayoutParams(0, 0);
        lp_logoImage.width = DensityUtil2.dip2px(getContext(), 83.0F);
        lp_logoImage.height = DensityUtil2.dip2px(getContext(), 23.0F);
        logoImage.setLayoutParams(lp_logoImage);
        ResourceLoader resourceLoader = new ResourceLoader();
        // The image is decoded from a stream that ResourceLoader opens under Config.BASE_PATH, not
        // from Android resources; the same loader is reused for the help and arrow icons.
        logoImage.setImageBitmap(BitmapFactory.decodeStream(resourceLoader.openResource(Config.BASE_PATH + "/res/sdk_logo.png")));


        cardNoText = new TextView(getContext());
        titleText = new TextView(getContext());

        LinearLayout.LayoutParams lp_cardNoText = new LinearLayout.LayoutParams(0, 0);

        lp_cardNoText.width = -2;
        lp_cardNoText.height = -2;
        lp_cardNoText.topMargin = DensityUtil2.dip2px(getContext(), 5.0F);
        cardNoText.setLayoutParams(lp_cardNoText);
        cardNoText.setTextColor(Color.parseColor("#7c7c7c"));
        cardNoText.setTextSize(12.0F);
        cardNoText.setText("K767****987");

        cardInfoLayout.addView(logoImage);
        cardInfoLayout.addView(cardNoText);

        // 第一行第二列
        helpLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp_helpLayout = new LinearLayout.LayoutParams(0, 0);

        lp_helpLayout.width = DensityUtil2.dip2px(getContext(), 50.0F);
        lp_helpLayout.height = -1;
        helpLayout.setLayoutParams(lp_helpLayout);
        helpLayout.setGravity(17);
        helpLayout.setOrientation(LinearLayout.HORIZONTAL);

        helpIcon = new ImageView(getContext());

        LinearLayout.LayoutParams lp_helpIcon = new LinearLayout.LayoutParams(0, 0);

        lp_helpIcon.width = DensityUtil2.dip2px(getContext(), 20.0F);
        lp_helpIcon.height = DensityUtil2.dip2px(getContext(), 20.0F);
        helpIcon.setLayoutParams(lp_helpIcon);
        helpIcon.setImageBitmap(BitmapFactory.decodeStream(resourceLoader.openResource(Config.BASE_PATH + "/res/sdk_help.png")));

        helpLayout.addView(helpIcon);

        topRow.addView(cardInfoLayout);
        topRow.addView(helpLayout);

        // 分割线
        divider1 = new View(getContext());

        LinearLayout.LayoutParams lp_divider1 = new LinearLayout.LayoutParams(0, 0);

        lp_divider1.width = -1;
        lp_divider1.height = 1;
        lp_divider1.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        divider1.setLayoutParams(lp_divider1);
        // Height 1 is a single pixel, not a dp value, so the line stays one pixel thick on every
        // screen density.
        divider1.setBackgroundColor(Color.parseColor("#bfbfbf"));

        // 金额
        amountText = new TextView(getContext());

        LinearLayout.LayoutParams lp_amountText = new LinearLayout.LayoutParams(0, 0);

        lp_amountText.width = -1;
        lp_amountText.height = -2;
        lp_amountText.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        lp_amountText.leftMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        amountText.setLayoutParams(lp_amountText);
        amountText.setTextColor(Color.parseColor("#000000"));
        amountText.setTextSize(15.0F);
        // Gravity 3 is Gravity.LEFT.
        amountText.setGravity(3);

        amountText.setText("19.90元");

        // 分割线
        divider2 = new View(getContext());

        LinearLayout.LayoutParams lp_divider2 = new LinearLayout.LayoutParams(0, 0);

        lp_divider2.width = -1;
        lp_divider2.height = 1;
        lp_divider2.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        lp_divider2.leftMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        divider2.setLayoutParams(lp_divider2);
        divider2.setBackgroundColor(Color.parseColor("#bfbfbf"));

        // 配置余额选择 or 银行卡信息
        balanceRow = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp_balanceRow = new LinearLayout.LayoutParams(0, 0);

        lp_balanceRow.width = -1;
        lp_balanceRow.height = -2;
        lp_balanceRow.leftMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        balanceRow.setLayoutParams(lp_balanceRow);
        balanceRow.setPadding(0, DensityUtil2.dip2px(getContext(), 10.0F), 0, DensityUtil2.dip2px(getContext(), 10.0F));
        balanceRow.setGravity(17);
        balanceRow.setOrientation(LinearLayout.HORIZONTAL);

        balanceLabel = new TextView(getContext());

        LinearLayout.LayoutParams lp_balanceLabel = new LinearLayout.LayoutParams(0, 0);

        lp_balanceLabel.width = -2;
        lp_balanceLabel.height = -2;
        balanceLabel.setLayoutParams(lp_balanceLabel);
        balanceLabel.setTextColor(Color.parseColor("#000000"));
        balanceLabel.setTextSize(15.0F);
        balanceLabel.setText(balanceTitle);



        balanceStateText = new TextView(getContext());

        LinearLayout.LayoutParams lp_balanceStateText = new LinearLayout.LayoutParams(0, 0);

        lp_balanceStateText.width = 0;
        lp_balanceStateText.height = -2;
        lp_balanceStateText.weight = 1.0F;
        balanceStateText.setLayoutParams(lp_balanceStateText);
        // Width 0 with weight 1 makes this text take all the space between the label and the
        // arrow, which pushes the arrow to the right edge; gravity 83 is BOTTOM|LEFT.
        balanceStateText.setGravity(83);
        balanceStateText.setTextColor(Color.parseColor("#7c7c7c"));
        balanceStateText.setTextSize(12.0F);

        balanceStateText.setText(insufficientHint);


        arrowIcon = new ImageView(getContext());

        LinearLayout.LayoutParams lp_arrowIcon = new LinearLayout.LayoutParams(0, 0);

        lp_arrowIcon.width = DensityUtil2.dip2px(getContext(), 40.0F);
        lp_arrowIcon.height = DensityUtil2.dip2px(getContext(), 10.0F);
        arrowIcon.setLayoutParams(lp_arrowIcon);
        arrowIcon.setImageBitmap(BitmapFactory.decodeStream(resourceLoader.openResource(Config.BASE_PATH + "/res/sdk_arrow_right.png")));

        balanceRow.addView(balanceLabel);
        balanceRow.addView(balanceStateText);
        balanceRow.addView(arrowIcon);

        // 分割线
        divider3 = new View(getContext());

        LinearLayout.LayoutParams lp_divider3 = new LinearLayout.LayoutParams(0, 0);

        lp_divider3.width = -1;
        lp_divider3.height = 1;
        divider3.setLayoutParams(lp_divider3);
        divider3.setBackgroundColor(Color.parseColor("#bfbfbf"));

        // 密码输入框
        passwordRow = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp_passwordRow = new LinearLayout.LayoutParams(0, 0);

        lp_passwordRow.width = -1;
        // The row has a fixed 50 dp height, and each box uses height -1 to fill it.
        lp_passwordRow.height = DensityUtil2.dip2px(getContext(), 50.0F);
        lp_passwordRow.rightMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        lp_passwordRow.leftMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        lp_passwordRow.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        passwordRow.setLayoutParams(lp_passwordRow);
        passwordRow.setGravity(17);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);


        // passwordInput holds the typed characters, and PinBoxWatcher receives it together with
        // the six boxes in left-to-right order.
        passwordInput = new EditText(getContext());
        digitBox1 = new TextView(getContext());
        digitBox2 = new TextView(getContext());
        digitBox3 = new TextView(getContext());
        digitBox4 = new TextView(getContext());
        digitBox5 = new TextView(getContext());
        digitBox6 = new TextView(getContext());

        LinearLayout.LayoutParams lp_passwordInput = new LinearLayout.LayoutParams(0, 0);

        // Width 0 with no weight gives the input no horizontal space, so it does not shift the six
        // boxes.
        lp_passwordInput.width = 0;
        lp_passwordInput.height = -1;
        passwordInput.setLayoutParams(lp_passwordInput);
        // Input type 18 combines TYPE_CLASS_NUMBER (2) and TYPE_NUMBER_VARIATION_PASSWORD (16),
        // giving a numeric keyboard with masked text.
        passwordInput.setInputType(18);
        passwordInput.setVisibility(View.VISIBLE);
        passwordInput.addTextChangedListener(
                new PinBoxWatcher(this, passwordInput, new TextView[]{digitBox1, digitBox2, digitBox3, digitBox4, digitBox5, digitBox6}));


        // One FocusInputListener that holds passwordInput is shared by all six boxes, so tapping
        // any box runs the same handler.
        FocusInputListener focusInputListener = new FocusInputListener(this,passwordInput);



        LinearLayout.LayoutParams lp_digitBox1 = new LinearLayout.LayoutParams(0, 0);

        lp_digitBox1.width = 0;
        lp_digitBox1.height = -1;
        lp_digitBox1.weight = 1.0F;
        digitBox1.setLayoutParams(lp_digitBox1);
        digitBox1.setGravity(17);
        // The left-rounded first box, square middle boxes and right-rounded last box join into one
        // bar with rounded ends.
        digitBox1.setBackground(new LeftRoundedDrawable(getContext()));
        digitBox1.setTextColor(Color.parseColor("#000000"));
        digitBox1.setTextSize(30.0F);
        digitBox1.setClickable(true);
        digitBox1.setOnClickListener(focusInputListener);
        LinearLayout.LayoutParams lp_digitBox2 = new LinearLayout.LayoutParams(0, 0);

        lp_digitBox2.width = 0;
        lp_digitBox2.height = -1;
        lp_digitBox2.weight = 1.0F;
        digitBox2.setLayoutParams(lp_digitBox2);
        digitBox2.setGravity(17);
        digitBox2.setBackground(new SquareStrokeDrawable(getContext()));
        digitBox2.setTextColor(Color.parseColor("#000000"));
        digitBox2.setTextSize(30.0F);
        digitBox2.setClickable(true);
        digitBox2.setOnClickListener(focusInputListener);
        LinearLayout.LayoutParams lp_digitBox3 = new LinearLayout.LayoutParams(0, 0);

        lp_digitBox3.width = 0;
        lp_digitBox3.height = -1;
        lp_digitBox3.weight = 1.0F;
        digitBox3.setLayoutParams(lp_digitBox3);
        digitBox3.setGravity(17);
        digitBox3.setBackground(new SquareStrokeDrawable(getContext()));
        digitBox3.setTextColor(Color.parseColor("#000000"));
        digitBox3.setTextSize(30.0F);
        digitBox3.setClickable(true);
        digitBox3.setOnClickListener(focusInputListener);
        LinearLayout.LayoutParams lp_digitBox4 = new LinearLayout.LayoutParams(0, 0);

        lp_digitBox4.width = 0;
        lp_digitBox4.height = -1;
        lp_digitBox4.weight = 1.0F;
        digitBox4.setLayoutParams(lp_digitBox4);
        digitBox4.setGravity(17);
        digitBox4.setBackground(new SquareStrokeDrawable(getContext()));
        digitBox4.setTextColor(Color.parseColor("#000000"));
        digitBox4.setTextSize(30.0F);
        digitBox4.setClickable(true);
        digitBox4.setOnClickListener(focusInputListener);
        LinearLayout.LayoutParams lp_digitBox5 = new LinearLayout.LayoutParams(0, 0);

        lp_digitBox5.width = 0;
        lp_digitBox5.height = -1;
        lp_digitBox5.weight = 1.0F;
        digitBox5.setLayoutParams(lp_digitBox5);
        digitBox5.setGravity(17);
        digitBox5.setBackground(new SquareStrokeDrawable(getContext()));
        digitBox5.setTextColor(Color.parseColor("#000000"));
        digitBox5.setTextSize(30.0F);
        digitBox5.setClickable(true);
        digitBox5.setOnClickListener(focusInputListener);
        LinearLayout.LayoutParams lp_digitBox6 = new LinearLayout.LayoutParams(0, 0);

        lp_digitBox6.width = 0;
        lp_digitBox6.height = -1;
        lp_digitBox6.weight = 1.0F;
        digitBox6.setLayoutParams(lp_digitBox6);
        digitBox6.setGravity(17);
        digitBox6.setBackground(new RightRoundedDrawable(getContext()));
        digitBox6.setTextColor(Color.parseColor("#000000"));
        digitBox6.setTextSize(30.0F);
        digitBox6.setClickable(true);
        digitBox6.setOnClickListener(focusInputListener);

        // 将一个个格子以及隐藏的输入框加到输入部分
        passwordRow.addView(digitBox1);
        passwordRow.addView(digitBox2);
        passwordRow.addView(digitBox3);
        passwordRow.addView(digitBox4);
        passwordRow.addView(digitBox5);
        passwordRow.addView(digitBox6);
        // Added last, after the boxes; because its width is zero, it stays out of sight.
        passwordRow.addView(passwordInput);


        // 验证码发送区域
        smsRow = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp_smsRow = new LinearLayout.LayoutParams(0, 0);
        lp_smsRow.width = -1;
        lp_smsRow.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp_smsRow.rightMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        lp_smsRow.leftMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        lp_smsRow.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        smsRow.setLayoutParams(lp_smsRow);
        smsRow.setGravity(17);
        smsRow.setOrientation(LinearLayout.VERTICAL);
        // Starts GONE, so the password row is the default entry mode until
        // showPasswordInput(false) swaps them.
        smsRow.setVisibility(View.GONE);

        smsHintText = new TextView(getContext());

        LinearLayout.LayoutParams lp_smsHintText = new LinearLayout.LayoutParams(0, 0);

        lp_smsHintText.width = -1;
        lp_smsHintText.height = DensityUtil2.dip2px(getContext(), 20.0F);
        smsHintText.setLayoutParams(lp_smsHintText);
        smsHintText.setGravity(3);
        smsHintText.setTextSize(12.0F);
        smsHintText.setTextColor(Color.parseColor("#7c7c7c"));

        LinearLayout layout_input = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp_layout_input = new LinearLayout.LayoutParams(0, 0);

        lp_layout_input.width = -1;
        lp_layout_input.height = DensityUtil2.dip2px(getContext(), 50.0F);
        lp_layout_input.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        layout_input.setLayoutParams(lp_layout_input);
        layout_input.setGravity(17);
        layout_input.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout layout_input_edit = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp_layout_input_edit = new LinearLayout.LayoutParams(0, 0);

        lp_layout_input_edit.width = 0;
        lp_layout_input_edit.height = DensityUtil2.dip2px(getContext(), 50.0F);
        // Weights 2 and 1 give the code area two thirds and the send button one third of the width
        // left after the button's 10 dp margin.
        lp_layout_input_edit.weight = 2.0F;
        layout_input_edit.setLayoutParams(lp_layout_input_edit);
        layout_input_edit.setBackground(new TopRoundedStrokeDrawable(getContext()));
        layout_input_edit.setGravity(17);
        layout_input_edit.setOrientation(LinearLayout.HORIZONTAL);

        TextView codeLabel = new TextView(getContext());

        LinearLayout.LayoutParams lp_codeLabel = new LinearLayout.LayoutParams(0, 0);

        lp_codeLabel.width = DensityUtil2.dip2px(getContext(), 60.0F);
        lp_codeLabel.height = -1;
        codeLabel.setLayoutParams(lp_codeLabel);
        // Gravity 21 is CENTER_VERTICAL|RIGHT, which puts the label against the input; 19 below is
        // CENTER_VERTICAL|LEFT.
        codeLabel.setGravity(21);
        codeLabel.setTextColor(Color.parseColor("#000000"));
        codeLabel.setTextSize(15.0F);
        codeLabel.setText("验证码");



        codeLabel.setBackground(null);
        codeInput = new EditText(getContext());

        LinearLayout.LayoutParams lp_codeInput = new LinearLayout.LayoutParams(0, 0);

        lp_codeInput.width = 0;
        lp_codeInput.height = -1;
        lp_codeInput.weight = 1.0F;
        codeInput.setLayoutParams(lp_codeInput);
        codeInput.setGravity(19);
        codeInput.setTextColor(Color.parseColor("#000000"));
        codeInput.setHint("请输入验证码");
        codeInput.setHintTextColor(Color.parseColor("#9f9f9f"));
        // A null background removes the EditText's default underline, leaving the
        // TopRoundedStrokeDrawable of the enclosing layout as the only border.
        codeInput.setBackground(null);
        codeInput.setTextSize(16.0F);
        codeInput.setPadding(DensityUtil2.dip2px(getContext(), 5.0F), 0, 0, 0);


        layout_input_edit.addView(codeLabel);
        layout_input_edit.addView(codeInput);

        sendCodeButton = new Button(getContext());

        LinearLayout.LayoutParams lp_sendCodeButton = new LinearLayout.LayoutParams(0, 0);

        lp_sendCodeButton.width = 0;
        lp_sendCodeButton.height = DensityUtil2.dip2px(getContext(), 50.0F);
        lp_sendCodeButton.weight = 1.0F;
        lp_sendCodeButton.leftMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        sendCodeButton.setLayoutParams(lp_sendCodeButton);
        sendCodeButton.setBackground(new BlueButtonDrawable(getContext()));
        sendCodeButton.setText("发送验证码");
        sendCodeButton.setTextColor(Color.parseColor("#ffffff"));

        layout_input.addView(layout_input_edit);
        layout_input.addView(sendCodeButton);

        smsRow.addView(smsHintText);
        smsRow.addView(layout_input);

        // 按钮层
        buttonRow = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp_buttonRow = new LinearLayout.LayoutParams(0, 0);

        lp_buttonRow.width = -1;
        lp_buttonRow.height = -2;
        lp_buttonRow.topMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        lp_buttonRow.bottomMargin = DensityUtil2.dip2px(getContext(), 10.0F);
        buttonRow.setLayoutParams(lp_buttonRow);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL.
        buttonRow.setGravity(1);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(getContext());

        LinearLayout.LayoutParams lp_cancelButton = new LinearLayout.LayoutParams(0, 0);

        lp_cancelButton.width = 0;
        lp_cancelButton.height = DensityUtil2.dip2px(getContext(), 50.0F);
        lp_cancelButton.leftMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        // Cancel and pay both have weight 1, so they split the row equally after their margins.
        lp_cancelButton.weight = 1.0F;
        cancelButton.setLayoutParams(lp_cancelButton);
        cancelButton.setBackground(new LightButtonDrawable(getContext()));
        cancelButton.setText("取消");
        cancelButton.setTextColor(Color.parseColor("#000000"));
        cancelButton.setTextSize(18.0F);
        cancelButton.setPadding(0, 0, 0, 0);

        payButton = new Button(getContext());

        LinearLayout.LayoutParams lp_payButton = new LinearLayout.LayoutParams(0, 0);

        lp_payButton.width = 0;
        lp_payButton.height = DensityUtil2.dip2px(getContext(), 50.0F);
        lp_payButton.leftMargin = DensityUtil2.dip2px(getContext(), 20.0F);
        lp_payButton.rightMargin = DensityUtil2.dip2px(getContext(), 15.0F);
        lp_payButton.weight = 1.0F;
        payButton.setLayoutParams(lp_payButton);
        payButton.setBackground(new BlueButtonDrawable(getContext()));
        payButton.setText("付款");
        payButton.setTextColor(Color.parseColor("#ffffff"));
        payButton.setTextSize(18.0F);
        payButton.setPadding(0, 0, 0, 0);

        buttonRow.addView(cancelButton);
        buttonRow.addView(payButton);

        // The order of these addView calls is the top-to-bottom order on screen; passwordRow and
        // smsRow are adjacent, and showPasswordInput keeps one of them GONE.
        rootLayout.addView(topRow);
        rootLayout.addView(divider1);
        rootLayout.addView(amountText);
        rootLayout.addView(divider2);
        rootLayout.addView(balanceRow);
        rootLayout.addView(divider3);
        rootLayout.addView(passwordRow);
        rootLayout.addView(smsRow);
        rootLayout.addView(buttonRow);

        return rootLayout;
    }




}
