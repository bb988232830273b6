/*
 * Shows one patient card passed in through the intent, with a two-column grid of account and
 * record entries below it. initView styles the header and the card face by card type, and marks
 * the card when it matches the current default card. It then calls loadConfigData, which fills
 * mData from the hospital's config flags and calls volidateGridView to build the rows and one
 * Holder per entry. Balance lookups run asynchronously; each callback updates its CardCenter entry
 * and calls validateHolder to redraw every cell. Tapping a clickable cell opens a record screen or
 * the card-switch view, and onDestroy closes that view if it was opened.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.CardCenter;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.InSureInfo;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.asynctask.QRCodeLoadAsyncTask;
import com.fenbetor.palmhospital.prescent.custom.ChoiceCardView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.IProgressDialog;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.person.YbIncomeActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementRecordActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.DensityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片中心
 */
public class CardCenterActivity extends BaseActivity {
    @AFWInjectView(id = R.id.iv_head)
    private ImageView ivHead;
    @AFWInjectView(id = R.id.card_tv)
    private TextView cardTv;// 卡号
    @AFWInjectView(id = R.id.name_tv)
    private TextView nameTv;// 姓名
    @AFWInjectView(id = R.id.patient_id_tv)
    private TextView patientIdTv;// 患者Id
    @AFWInjectView(id = R.id.bg_icon)
    private ImageView bgIcon;// 卡片类型
    @AFWInjectView(id = R.id.card_flag)
    private TextView cardFlag;// 标识 院内 社保
    @AFWInjectView(id = R.id.card_state_txt)
    private TextView stateTv;// 卡状态

    @AFWInjectView(id = R.id.iv_card_qr)
    private ImageView ivCardQr;// 二维码
    @AFWInjectView(id = R.id.hospital_name_txt)
    private TextView hospitalNameTxt;//医院名称

    @AFWInjectView(id = R.id.item_layout)
    private LinearLayout itemLayout;
    @AFWInjectView(id = R.id.top_layout)
    private RelativeLayout topLayout;
    @AFWInjectView(id = R.id.bottom_layout)
    private LinearLayout bottomLayout;
    
    @AFWInjectView(id=R.id.rl_card_center_qrcode)
    private RelativeLayout rlQRCode;
    @AFWInjectView(id=R.id.img_card_center_qrcode)
    private ImageView imgQRCode;
    
    @AFWInjectView(id = R.id.iv_present)
    private ImageView iv_present;//当前使用卡片

    /**
     * Grid model in display order: index i is row i / 2, left cell when i is even. holderList must
     * stay index-aligned with it, because validateHolder pairs the two lists by position.
     */
    private List<CardCenter> mData = new ArrayList<>();

    private Card card;

    /**
     * Rebuilt together with the grid rows in volidateGridView; async callbacks rely on it having
     * as many entries as mData.
     */
    private List<Holder> holderList = new ArrayList<>();
    /**
     * Kept so onDestroy can close the card-switch view after it has been opened from the grid.
     */
    private ChoiceCardView choiceCardView;//切换卡片的view

    private void listener() {

    }

    @Override
    protected void initView() {
        // Every later step reads this field, so the activity must be started with a Card under the
        // "card" extra; without it the card-number step below fails.
        card = (Card) getIntent().getSerializableExtra("card");
        showBodyView(BodyView.CONTENT_VIEW);
        this.addHeader(new HeaderViewBar(this.context, "卡片信息",
                R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, null));
        int[] colors = new int[2];
        colors[0] = getResources().getColor(R.color.card_center_header_start);
        colors[1] = getResources().getColor(R.color.card_center_header_end);
        // When the btn_enable_color string resource equals this value, fixed colors replace the
        // two colour resources. The same pair is then used for both the root and the header
        // gradients.
        if ("#b69715"
                .equals(getResources().getString(R.string.btn_enable_color))) {
            colors[0] = Color.parseColor("#FEE7A7");// card_center_header_start
            colors[1] = Color.parseColor("#F2D68B");// card_center_header_end
        }
        GradientDrawable rootDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);
        rootDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        getRootView().setBackgroundDrawable(rootDrawable);

        GradientDrawable headerDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);
        headerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        getHeader().setBackgroundDrawable(headerDrawable);

        // Numbers longer than 14 characters go through RPCharactor.replace. Shorter ones get two
        // spaces after each full group of four: "12345678901" becomes "1234  5678  901", and
        // "12345678" gets trailing spaces, "1234  5678  ".
        if (card.getCardNo().length() > 14) {
            cardTv.setText(RPCharactor.replace(card.getCardNo()));
        } else {
            String cardNoStr = card.getCardNo();
            cardTv.setText(cardNoStr.replaceAll("(.{4})", "$1  "));
        }
        nameTv.setText(card.getName());// 姓名
        // Card type "1" gets the blue social-security style and hides the hospital name. Any other
        // type, including null, gets the theme-colored in-hospital style with the current
        // hospital's name.
        if ("1".equals(card.getCardtype())) {
            cardFlag.setText("社保");
            cardFlag.setTextColor(Color.parseColor("#0192dd"));
            cardTv.setTextColor(Color.parseColor("#0192dd"));
            bgIcon.setImageResource(R.drawable.card_center_blue);
            hospitalNameTxt.setVisibility(View.INVISIBLE);
        } else {
            cardFlag.setText("院内");
            cardFlag.setTextColor(getResources().getColor(R.color.theme_color));
            cardTv.setTextColor(getResources().getColor(R.color.theme_color));
            bgIcon.setImageResource(R.drawable.card_center_green);
            hospitalNameTxt.setText(""+HospitalManager.getInstance().getCurrentHospital().getHospitalName());
            hospitalNameTxt.setVisibility(View.VISIBLE);
        }
        // 性别
        String sex = IDentityUtil.getSexFromIDcard(card.getIdCard());

        // Any result other than "男", including an empty or unreadable id card, falls back to the
        // women image.
        if ("男".equals(sex)) {
            ivHead.setImageResource(R.drawable.man);
        } else {
            ivHead.setImageResource(R.drawable.women);
        }
        //当前卡片
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        //如果当前为住院模式查询住院默认卡片
        if (HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
            defaultCard = CardManager.getInstance().getDefaultIPCard();
        }
        // Hidden first, so the badge shows only when both the card number and the card type match
        // the default card.
        iv_present.setVisibility(View.GONE);
        //默认卡片不为null并且等于当前卡片
        if (defaultCard != null && defaultCard.getCardNo().equals(card.getCardNo()) && defaultCard.getCardtype().equals(card.getCardtype())) {
            iv_present.setVisibility(View.VISIBLE);
        }

        //底部布局
        Point display = DensityUtil.getDisplayPoint(context);
        // Screen height minus the status bar minus 460dp. Example: 1920 px screen, 72 px status
        // bar, density 3 gives 1920 - 72 - 1380 = 468 px of minimum height.
        int height = display.y - DensityUtil.getStatusHeight(context) - DensityUtil.dip2px(context,460);
        bottomLayout.setMinimumHeight(height);
        loadConfigData();
    }

    /**
     * 生成二维码展示
     */
    private void createQRCode(final String value) {
        // The small block is made visible only here, so it appears only after a successful patient
        // lookup that reaches this method.
        rlQRCode.setVisibility(View.VISIBLE);
        // Each call replaces the previous click listener, so the dialog always encodes the latest
        // value. The dialog is shown first, and its 300dp code is filled in when the task calls
        // back.
        rlQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CardCenterActivity.this);
                View view = LayoutInflater.from(CardCenterActivity.this).inflate(R.layout.card_center_qrcode_dialog_view,null);
                final ImageView imgQRCodeDialog = (ImageView) view.findViewById(R.id.img_card_center_dialog_qrcode);

                builder.setView(view);

                builder.create().show();
                new QRCodeLoadAsyncTask(value, (int) DensityHelper.dp2px(context, 300), new QRCodeLoadAsyncTask.QRCodeCallBack() {
                    @Override
                    public void onCreateSuccess(Bitmap bitmap) {
                        imgQRCodeDialog.setImageBitmap(bitmap);
                    }
                }).execute();
            }
        });

        // The inline 60dp code is generated asynchronously, so imgQRCode stays empty until
        // onCreateSuccess runs.
        QRCodeLoadAsyncTask task = new QRCodeLoadAsyncTask(value, (int)DensityHelper.dp2px(context,60), new QRCodeLoadAsyncTask.QRCodeCallBack() {
            @Override
            public void onCreateSuccess(Bitmap bitmap) {
                imgQRCode.setImageBitmap(bitmap);
            }
        });
        task.execute();
    }

    private void loadConfigData() {

        // Cleared first so a repeated call does not append a second set of entries.
        mData.clear();

            // A missing config key becomes the text "null", so the medical-insurance entry shows
            // unless the map holds the NO value. It also needs a type "1" card. Prepay and
            // recharge-record entries use the same opt-out test, while SUPPORT_JKT and
            // SUPPORT_YBHBJL are opt-in and need an explicit YES.
            if (!YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))
                    && "1".equals(card.getCardtype())) {
                CardCenter cardCenter = new CardCenter(R.drawable.card_yibao,
                        "医保个人账户", "正在获取...", "余额", false, "yb");
                mData.add(cardCenter);
            }
            if (!YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_PREPAY))) {
                String clickname="预交金";
                if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
                    clickname="住院预交金";
                }
                // For the hospital with id 130000 this label wins over the in-patient label chosen
                // just above.
                if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    clickname="院内卡";
                }
                CardCenter cardCenter = new CardCenter(R.drawable.card_prepay,
                        clickname, "正在获取...", "余额", false, "prepay");
                mData.add(cardCenter);
            }

            if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_JKT))) {
                CardCenter cardCenter = new CardCenter(R.drawable.card_prepay,
                        "健康通", "正在获取...", "余额", false, "jkt");
                mData.add(cardCenter);
            }
            // Appointment and visit records are added unless the in-patient mode condition used in
            // initView holds.
            if (!HospitalConfig.isContantInPationFunction() || GloableConfig.SELECTED_ID_IN_OR_UOT != 1) {
                mData.add(new CardCenter(R.drawable.card_reserve,
                        "预约记录", "点击查看", "  ", true, "yyjl"));
                mData.add(new CardCenter(R.drawable.card_medicalrecord,
                        "就诊记录", "点击查看", "  ", true, "jzjl"));
            }
            if(!YesOrNo.NO.equals(""+HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_PREPAY_SHOW))){
                mData.add(new CardCenter(R.drawable.card_yibao,
                        "充值记录", "点击查看", "  ", true, "czjl"));
            }
            if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_YBHBJL))) {
                mData.add(new CardCenter(R.drawable.card_yb_jjcx,
                        "医保划拨", "点击查看", "  ", true, "ybjjcx"));
            }

            // The switch-card entry is added in every configuration, so mData always has at least
            // one real entry.
            mData.add(new CardCenter(R.drawable.person_change_card,
                    "切换卡片", "点击切换", "  ", true, "qhkp"));//切换卡片

            // 补齐为偶数个，保证两列对齐
            if (mData.size() % 2 != 0) {
                // An icon of 0 marks a placeholder, which Holder.setData renders blank. Example:
                // five entries become six, giving three full rows.
                mData.add(new CardCenter(0, "", "", "  ", false, ""));
            }
            // Only the prepay callback sets a final card state. When no prepay entry exists, the
            // text set here is cleared after the loop.
            stateTv.setText("卡状态:正在获取中...");
            volidateGridView();
        boolean hashPay = false;
            // The lookups are started after the grid exists, because each callback only changes
            // its CardCenter and then redraws through validateHolder.
            for (int i=0;i<mData.size();i++) {
                final CardCenter cardCenter = mData.get(i);
                if (cardCenter.getType().equals("prepay")) {
                    hashPay = true;
                    CardPageOperator.getCardBaseInfo(context, card.getCardNo(), card.getCardtype(), card.getName(), new CallBackInterface<PatientBaseInfo>() {
                        @Override
                        public void callBack(PatientBaseInfo patientBaseInfo) {
                            System.out.println("patientBaseInfo=" + patientBaseInfo);
                            if (patientBaseInfo != null) {
                                // formatAmount turns a missing or non-numeric prepay value into
                                // the failure text instead of throwing.
                                cardCenter.setClickName(formatAmount(patientBaseInfo.getPrepay()));

                                //显示patientId，生成二维码展示
                                String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
                                // Only for hospital id 130000 are the patient id shown and the QR
                                // code built, both from the same patient id.
                                if("130000".equals(hospitalId)){
                                    patientIdTv.setVisibility(View.VISIBLE);
                                    patientIdTv.setText("ID："+patientBaseInfo.getPatientId());
                                }
                                if("130000".equals(hospitalId)){
                                    createQRCode(patientBaseInfo.getPatientId());
                                }

                                stateTv.setText("卡状态:有效");
                            } else {
                                cardCenter.setClickName("获取失败");
                                stateTv.setText("卡状态:无效");
                            }
                            validateHolder();
                        }
                    });
                } else if (cardCenter.getType().equals("yb")) {
                    Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
                    // Queried with the current hospital's area code; the person-account balance
                    // goes through formatAmount.
                    CardPageOperator.getSscardInSuredInfo(context, card.getCardNo(), hospital.getAreaCode(), card.getName(), new CallBackInterface<InSureInfo>() {
                        @Override
                        public void callBack(InSureInfo bankList) {
                            if (bankList != null) {
                                cardCenter.setClickName(formatAmount(bankList.getPersonAccount()));
                            } else {
                                cardCenter.setClickName("获取失败");
                            }
                            validateHolder();
                        }
                    });
                }else if (cardCenter.getType().equals("jkt")) {
                    CardPageOperator.getJKTInfo(context, card.getCardNo(), new CallBackInterface<String>() {
                        @Override
                        public void callBack(String bankList) {
                            if (bankList != null) {
                                // Formats the returned text as a two-decimal amount, for example
                                // "8.5" becomes "￥8.50". The text is parsed here without
                                // formatAmount's fallback.
                                cardCenter.setClickName(String.format("￥%.02f", Float.parseFloat(bankList)));
                            } else {
                                cardCenter.setClickName("获取失败");
                            }
                            validateHolder();
                        }
                    });
                }
            }
        if(!hashPay){
            stateTv.setText("");
        }


    }

    public void volidateGridView() {

        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // mData is always padded to an even size, so 2 or 4 entries (one or two rows) get the
        // taller 350dp top area, and 6 or more get 300dp.
        if (mData.size() < 5) {
            topLayoutParams.height = DensityUtil.dip2px(context, 350);
        } else {
            topLayoutParams.height = DensityUtil.dip2px(context, 300);
        }
        topLayout.setLayoutParams(topLayoutParams);

        // Removes the old rows and holders so the views and holderList match the current mData
        // exactly.
        itemLayout.removeAllViews();
        holderList.clear();

        int totle = mData.size();
        LinearLayout lay = null;

        for (int i = 0; i < totle; i++) {
            boolean isLeft = i % 2 == 0;

            // An even index starts a new horizontal row; the following odd index is added into the
            // same row through lay.
            if (isLeft) {
                lay = new LinearLayout(context);
                lay.setOrientation(LinearLayout.HORIZONTAL);
                lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemLayout.addView(lay);

                // 最后一行之外，每行下方加一条横分割线
                if (i / 2 != (totle - 1) / 2) {
                    View view = new View(context);
                    view.setBackgroundColor(Color.parseColor("#DCDCDC"));
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 0.3f)));
                    itemLayout.addView(view);
                }
            }

            // Inflated with lay as parent but not attached, so the Holder constructor gets
            // LinearLayout params it can resize.
            View view = LayoutInflater.from(context).inflate(R.layout.card_center_gridview_item, lay, false);

            Holder holder = new Holder(view);
            holder.setData(mData.get(i), i, totle);
            holderList.add(holder);

            // For a right cell the vertical line is added before the cell, so it sits between the
            // left and right cells.
            if (!isLeft) {
                View shuView = new View(context);
                shuView.setBackgroundColor(Color.parseColor("#DCDCDC"));
                shuView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 0.3f), LinearLayout.LayoutParams.MATCH_PARENT));
                lay.addView(shuView);
            }
            // The position tag is how onclickListener finds the matching mData entry.
            view.setTag(i);
            view.setOnClickListener(onclickListener);
            lay.addView(view);

        }

    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the index set in volidateGridView. Placeholder and balance cells are skipped
            // because their canClick flag is false.
            int position = (int) v.getTag();
            CardCenter cardCenter = mData.get(position);
            if (cardCenter.isCanClick()) {
                if (cardCenter.isCanClick()) {
                    if (cardCenter.getType().equals("yyjl")) {
                        Intent intent = new Intent();
                        intent.putExtra("card", card);
                        intent.setClass(context, AppointRecordActivity.class);
                        IntentUtil.startActivity(context, intent, null);
                    } else if (cardCenter.getType().equals("czjl")) {
                        Intent intent = new Intent();
                        intent.putExtra("card", card);
                        intent.setClass(context, PrePaymentRecordActivity.class);
                        IntentUtil.startActivity(context, intent, null);
                    } else if (cardCenter.getType().equals("jzjl")) {
                        Intent intent = new Intent();
                        intent.putExtra("card", card);
                        intent.setClass(context, SettlementRecordActivity.class);
                        IntentUtil.startActivity(context, intent, null);
                    } else if (cardCenter.getType().equals("ybjjcx")) {
                        Intent intent = new Intent();
                        intent.putExtra("card", card);
                        intent.setClass(context, YbIncomeActivity.class);
                        IntentUtil.startActivity(context, intent, null);
                    //切换卡片
                    }else if(cardCenter.getType().equals("qhkp")){
                        // The anonymous subclass sends a successful card switch to
                        // flushCardMessage. The view is stored so onDestroy can close it.
                        choiceCardView=new ChoiceCardView(context){
                            @Override
                            public void success() {
                                //刷新首页
                                flushCardMessage();
                            }
                        };
                        loadDialogUtil = new IProgressDialog(context);
                    }
                }
            }
        }
    };

    /**
     * Parses the text as a float and formats it with two decimals, for example "12.5" gives
     * "￥12.50". A null value (NullPointerException from parseFloat) or non-numeric text gives
     * "获取失败" instead.
     */
    private static String formatAmount(String value) {
        try {
            return String.format("￥%.02f", Float.parseFloat(value));
        } catch (NumberFormatException | NullPointerException e) {
            return "获取失败";
        }
    }

    /**
     * Redraws every cell from its current CardCenter. It is called after each async lookup; this
     * assumes holderList was built from the same mData, so the two lists have the same size.
     */
    public void validateHolder() {
        int totle = mData.size();
        for (int i = 0; i < totle; i++) {
            holderList.get(i).setData(mData.get(i), i, totle);
        }
    }

    class Holder {

        public Holder(View view) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Half the screen width after 1dp is removed, with integer division. Example: 1080 px
            // at density 3 gives (1080 - 3) / 2 = 538 px per cell. The height is fixed at 60dp.
            int width = (DensityUtil.getDisplayPoint(view.getContext()).x - DensityUtil.dip2px(view.getContext(), 1)) / 2;
            layoutParams.width = width;
            layoutParams.height = DensityUtil.dip2px(view.getContext(), 60);
            view.setLayoutParams(layoutParams);

            // Injection runs last, after the layout params are set; the annotated fields below are
            // filled from the inflated item view.
            AFWInjector.getInstance().injectView(this, view);
        }

        CardCenter cardCenter;

        @AFWInjectView(id = R.id.type_icon)
        ImageView typeIcon;
        @AFWInjectView(id = R.id.name_txt)
        TextView nameTxt;
        @AFWInjectView(id = R.id.clickName_txt)
        TextView clickNameTxt;
        @AFWInjectView(id = R.id.label_txt)
        TextView labelTxt;
        @AFWInjectView(id = R.id.next_icon)
        ImageView nexIcon;
        @AFWInjectView(id = R.id.right_line)
        View rightLine;
        @AFWInjectView(id = R.id.bottom_line)
        View bottomLine;

        /**
         * An icon of 0 hides all content, which is how padding cells render empty. Clickable
         * entries get grey text and the arrow; balance entries get blue text and no arrow. pos and
         * total are passed in but not read here.
         */
        public void setData(CardCenter cardCenter, int pos, int total) {
            this.cardCenter = cardCenter;
            if (cardCenter.getIcon() != 0) {
                typeIcon.setVisibility(View.VISIBLE);
                nameTxt.setVisibility(View.VISIBLE);
                clickNameTxt.setVisibility(View.VISIBLE);
                labelTxt.setVisibility(View.VISIBLE);

                typeIcon.setImageResource(cardCenter.getIcon());
                nameTxt.setText(cardCenter.getName());
                clickNameTxt.setText(cardCenter.getClickName());
                labelTxt.setText(cardCenter.getLabel());
                labelTxt.setTextColor(Color.parseColor("#959595"));

                if (cardCenter.isCanClick()) {
                    nexIcon.setVisibility(View.VISIBLE);
                    clickNameTxt.setTextColor(Color.parseColor("#959595"));
                } else {
                    nexIcon.setVisibility(View.INVISIBLE);
                    clickNameTxt.setTextColor(Color.parseColor("#0192dd"));
                }

            } else {
                typeIcon.setVisibility(View.INVISIBLE);
                nameTxt.setVisibility(View.INVISIBLE);
                clickNameTxt.setVisibility(View.INVISIBLE);
                labelTxt.setVisibility(View.INVISIBLE);
                nexIcon.setVisibility(View.INVISIBLE);
            }
            // The item's own lines are always hidden, because volidateGridView draws the row and
            // column dividers itself.
            rightLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);


        }
    }

    @Override
    protected void onDestroy() {
        // The view exists only after the switch-card cell has been tapped, hence the null check
        // before closing it.
        if (choiceCardView != null) {
            choiceCardView.close();
        }
        super.onDestroy();
    }
    //刷新卡片信息
    public void flushCardMessage(){
        // Called after a successful card switch; it returns to the home screen instead of
        // reloading this card.
        HomeUtils.goHome(context);
    }
}
