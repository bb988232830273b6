/*
 * Shows the signed-in user's profile screen and a menu list that opens card, message,
 * health-record, FAQ and settings screens. initView builds the header and the menu entries once,
 * picking entries from the hospital config map and the current hospital id, and wires the list and
 * the card panel to navigation. onResume then calls initData on every return to refresh the header
 * panel. Whether the SUPPORT_SSCARD flag equals YesOrNo.NO decides which panel shows (phone row or
 * card panel) and which check a gated menu item must pass: a default card or a stored UserAuth.
 * The insured-account balance is fetched asynchronously only on the first refresh that reaches an
 * authenticated user.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.bean.InSureInfo;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.bean.UserAuth;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.SettingAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.page.alarm.MessageAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardCenterActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.health.ResidentsHealthRecordsActivity;
import com.fenbetor.palmhospital.view.activies.page.other.FAQActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterActivity extends BaseActivity {
    @AFWInjectView(id = R.id.head_image)
    private ImageView headImage = null;

    @AFWInjectView(id = R.id.sex_tip)
    private ImageView sexTip;

    @AFWInjectView(id = R.id.name_no)
    private TextView nameNo = null;

    @AFWInjectView(id = R.id.phone_no)
    private TextView phoneNo = null;

    @AFWInjectView(id = R.id.card_no)
    private TextView cardNo = null;

    @AFWInjectView(id = R.id.idcard_no)
    private TextView idcardNo = null;

    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    @AFWInjectView(id = R.id.info_layout)
    private LinearLayout infoLayout;
    @AFWInjectView(id = R.id.card_no_layout)
    private LinearLayout cardNoLayout;
    @AFWInjectView(id = R.id.phone_layout)
    private RelativeLayout phoneLayout;
    @AFWInjectView(id = R.id.idcard_no_layout)
    private LinearLayout idcardNoLayout;

    @AFWInjectView(id = R.id.phone_txt)
    private TextView phoneTxt;
    @AFWInjectView(id = R.id.area_txt)
    private TextView areaTxt;
    @AFWInjectView(id = R.id.area_img)
    private ImageView areaImg;
    @AFWInjectView(id = R.id.yb_money)
    private TextView ybMoney;
    @AFWInjectView(id = R.id.ybNameTxt)
    private TextView ybNameTxt;
    @AFWInjectView(id = R.id.card_layout)
    private LinearLayout cardLayout;

    private SettingAdapter mAdapter;

    /**
     * Cleared the first time supportSscard reaches a stored UserAuth, so the balance request runs
     * at most once per activity instance. Later onResume calls leave whatever ybMoney already
     * shows.
     */
    private boolean firstEnter = true;

    /**
     * Menu entries in display order. The click callback looks an entry up by position and then
     * dispatches on its icon id, so the icon resource acts as the entry's identity.
     */
    private List<CommonBean> mData = new ArrayList<>();

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "个人资料", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View param) {
                        onBackPressed();
                    }
                }, null));
        // The config value is joined to an empty string, so a missing key becomes the text "null",
        // which is not NO. The health-pass entry therefore shows unless the flag is exactly NO.
        if(!YesOrNo.NO.equals(""+ HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_JKT))){
            mData.add(new CommonBean(R.drawable.person_jkt, "健康通"));
        }
        mData.add(new CommonBean(R.drawable.person_my_card, "我的卡包"));
        // The message entry is left out only for hospital id 130000.
        if(!"130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            mData.add(new CommonBean(R.drawable.person_msg, "我的消息"));
        }

        // The health-record entry is added only in the demo package or for hospital id 350402.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo") || HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
            mData.add(new CommonBean(R.drawable.person_health_record, "居民健康档案"));
        }

        mData.add(new CommonBean(R.drawable.person_faq, "常见问题"));
        mData.add(new CommonBean(R.drawable.person_set, "设置"));
        mAdapter = new SettingAdapter(context, mData, new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer position) {
                // Dispatch goes by icon rather than position because the list length changes with
                // the conditional entries above. For example, with JKT off, hospital 130000 and no
                // health record, the settings entry sits at position 2.
                int icon = mData.get(position).getIcon();
                // Health pass, messages and health records are gated. Without sscard support the
                // user needs a default card, else is sent to the card package; with it, the user
                // needs a UserAuth, else is sent to the profile editor. Either redirect returns
                // before the switch.
                if (icon == R.drawable.person_jkt || icon == R.drawable.person_msg || icon == R.drawable.person_health_record) {
                    if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                        if (CardManager.getInstance().getDefaultCard() == null) {
                            showToast("请先设置一张默认卡");
                            IntentUtil.startActivity(context, CardPackageActivity.class, null);
                            return;
                        }
                    } else {
                        if (UserManager.getInstance().getUserAuth() == null) {
                            IntentUtil.startActivity(context, EditorPersonMsgActivity.class, null);
                            return;
                        }
                    }
                }
                switch (icon) {
                    case R.drawable.person_my_card:
                        IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        break;
                    case R.drawable.person_msg:
                        IntentUtil.startActivity(context, MessageAlarmActivity.class, null);
                        break;
                    case R.drawable.person_health_record:
                        // The default card is checked again here because, with sscard support, the
                        // gate above checks only UserAuth.
                        if (CardManager.getInstance().getDefaultCard() != null) {
                            IntentUtil.startActivity(context, ResidentsHealthRecordsActivity.class, null);
                        } else {
                            showToast("请选择一张默认卡");
                            IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        }
                        break;

                    case R.drawable.person_faq:
                        IntentUtil.startActivity(context, FAQActivity.class, null);
                        break;
                    case R.drawable.person_about:
                        IntentUtil.startActivity(context, AboutMeActivity.class, null);
                        break;
                    case R.drawable.person_set:
                        IntentUtil.startActivity(context, SettingActivity.class, null);
                        break;
                    case R.drawable.person_jkt:
                        IntentUtil.startActivity(context, JKTShowActivity.class, null);
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setAdapter(mAdapter);
        // A tap on the card panel is ignored if isFastDoubleClick reports a fast repeat. Without
        // sscard support it opens the default card's detail screen with the card as the "card"
        // extra, or the card package when there is no default card. With sscard support it opens
        // the profile editor.
        cardLayout.setOnTouchListener(new OnTouchListenerImp(cardLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                        if (CardManager.getInstance().getDefaultCard() == null) {
                            IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("card", CardManager.getInstance().getDefaultCard());
                            intent.setClass(context, CardCenterActivity.class);
                            IntentUtil.startActivity(context, intent, null);
                        }
                    } else {
                        IntentUtil.startActivity(context, EditorPersonMsgActivity.class, null);
                    }
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in screens opened from here show when the user
        // comes back.
        initData();
    }

    private void initData() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            String phoneStr = user.getTelMobile();
            if (!CharacterUtil.isNullOrEmpty(phoneStr)) {
                // Passes start 3 and phone length minus 7 to characterReplace with "*". For an
                // 11-digit number the second argument is 4.
                phoneNo.setText("" + CharacterUtil.characterReplace(phoneStr, 3, phoneStr.length() - 7, "*"));
            }
        }
        // Same empty-string join as in initView: the phone row is used only when the flag is
        // exactly NO.
        if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
            unSupportSscard();
        } else {
            supportSscard();
        }
    }

    /**
     * Shows the full unmasked number in the phone row and hides the card panel.
     */
    public void unSupportSscard() {
        phoneTxt.setText("" + UserManager.getInstance().getUser().getTelMobile());
        phoneLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the card panel and fills it from UserAuth. With no UserAuth it shows placeholder texts
     * and hides the card, ID and sex rows.
     */
    public void supportSscard() {
        phoneLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);
        UserAuth userAuth = UserManager.getInstance().getUserAuth();
        if (userAuth == null) {
            headImage.setBackgroundResource(R.drawable.women);
            nameNo.setText("未认证");
            areaTxt.setText("未知");
            ybMoney.setText("暂无数据");
            cardNoLayout.setVisibility(View.GONE);
            idcardNoLayout.setVisibility(View.GONE);
            sexTip.setVisibility(View.GONE);
        } else {
            // Sex comes from the ID card number through IDentityUtil. Any result other than the
            // female marker gets the male images.
            if ("女".equals(IDentityUtil.getSexFromIDcard(userAuth.getIdCard()))) {
                headImage.setImageResource(R.drawable.women);
                sexTip.setImageResource(R.drawable.women_tip);
            } else {
                headImage.setImageResource(R.drawable.man);
                sexTip.setImageResource(R.drawable.man_tip);
            }
            sexTip.setVisibility(View.VISIBLE);
            nameNo.setText(userAuth.getName());
            cardNoLayout.setVisibility(View.GONE);
            String area = userAuth.getArea();
            // The area is split on "-". Two parts show the first part, three or more show the
            // second, and one part shows the unknown placeholder. For example, "A-B-C" shows "B"
            // and "A-B" shows "A".
            String[] areaArr = area.split("-");
            if (areaArr != null && areaArr.length > 1) {
                if (areaArr.length == 2) {
                    areaTxt.setText(areaArr[0]);
                } else {
                    areaTxt.setText(areaArr[1]);
                }
            } else {
                areaTxt.setText("未知");
            }

            // Passes start 6 and ID length minus 10 to characterReplace. For an 18-character ID
            // the second argument is 8.
            idcardNo.setText(CharacterUtil.characterReplace(userAuth.getIdCard(), 6, userAuth.getIdCard().length() - 10, "*"));
            // When ID display is set to NO, the ID row is hidden and the info block gets 20/30 dp
            // padding instead of 15/15 dp.
            if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_IDCARD))) {
                idcardNoLayout.setVisibility(View.GONE);
                infoLayout.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 30), 0, 0);
            } else {
                infoLayout.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15), 0, 0);
                idcardNoLayout.setVisibility(View.VISIBLE);
            }

            ybNameTxt.setText("医保个人账户余额");
            // firstEnter is cleared before the lookup, so a missing sscard or a failed fetch is
            // not retried on later resumes.
            if (firstEnter) {
                firstEnter = false;
                // The sscard matching the authenticated card number supplies the branch code that
                // the insured-info request needs.
                Sscard info = CardManager.getInstance().getSscardBySscardNo(userAuth.getCardNo());
                if (info == null) {
                    ybMoney.setText("获取失败");
                    return;
                }
                CardPageOperator.getSscardInSuredInfo(context, userAuth.getCardNo(), info.getBranchCode(),
                        userAuth.getName(), new CallBackInterface<InSureInfo>() {
                            @Override
                            public void callBack(InSureInfo param) {
                                if (param != null) {
                                    try {
                                        // personAccount is parsed as a float and shown with two
                                        // decimals after a currency sign, so "12.5" becomes
                                        // ￥12.50. Any parse exception shows the failure text
                                        // instead.
                                        Float value = Float.parseFloat(param.getPersonAccount());
                                        ybMoney.setText("￥" + String.format("%.02f", value));
                                    } catch (Exception e) {
                                        ybMoney.setText("获取失败");
                                    }
                                    areaImg.setVisibility(View.VISIBLE);
                                } else {
                                    ybMoney.setText("获取失败");
                                    areaImg.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }

        }

    }


}
