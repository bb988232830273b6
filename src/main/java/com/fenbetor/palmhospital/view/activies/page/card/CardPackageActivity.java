/*
 * Shows the user's card package as a list and handles viewing, removing, editing and choosing the
 * default card. On every resume, loadData refills the shared mData list from CardManager and
 * refreshes the adapter. The adapter's callbacks check hospital config, card ownership and the
 * current default card before they open another screen or call CardPageOperator. Each successful
 * CardPageOperator call ends in loadData, which refreshes the list.
 * GloableConfig.SELECTED_ID_IN_OR_UOT decides which card lists and which default card every step
 * uses.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.CardPackageAdapter;
import com.fenbetor.palmhospital.prescent.custom.AlertDialogMsg;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:  我的卡包页面
 */
public class CardPackageActivity extends BaseActivity {

    /**
     * Built once in initView over mData, so loadData must change that same list in place and then
     * call notifyDataSetChanged.
     */
    private CardPackageAdapter mAdapter;
    private List<Card> mData = new ArrayList<>();

    /**
     * Cleared only when loadData finds a default card, so the scroll to the default card happens
     * at most once per activity instance, and is tried again on later loads until a default
     * exists.
     */
    private boolean isFirst = true;

    @AFWInjectView(id = R.id.listview)
    private ListView listview;

    @Override
    protected void initView() {
        // The header gets two handlers: the back icon finishes through onBackPressed, and the add
        // icon opens a screen for binding a new card.
        this.addHeader(new HeaderViewBar(context, "我的卡包", R.drawable.back, R.drawable.card_add, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // RelativeCardInpatientActivity opens only when isContantInPationFunction is true
                // and SELECTED_ID_IN_OR_UOT equals 1; every other case opens RelativeCardActivity.
                if(HospitalConfig.isContantInPationFunction()){
                    if (GloableConfig.SELECTED_ID_IN_OR_UOT==1){
                        IntentUtil.startActivity(context, RelativeCardInpatientActivity.class, null);
                    }else{
                        IntentUtil.startActivity(context, RelativeCardActivity.class, null);
                    }
                }else{
                    IntentUtil.startActivity(context, RelativeCardActivity.class, null);
                }
            }
        }));

        mAdapter = new CardPackageAdapter(context, mData) {
            @Override
            public void lookCard(Card card) {
                // A health card can be viewed only when its hospital id equals the currently
                // selected hospital's id; a social security card skips this check.
                if (card instanceof HealthCard) {
                    HealthCard healthCard = (HealthCard) card;
                    if (!HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals(healthCard.getHospitalId())) {
                        ToastUtil.showLongToast(context, "不能使用其他医院的院内卡");
                        return;
                    }
                }

                // String concatenation turns the config value into text, including a missing
                // entry, which becomes "null", so no null test is needed; the card is refused only
                // when the entry reads as YesOrNo.NO.
                if (card.getCardtype().equals("1") && YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                    ToastUtil.showLongToast(context, "该医院不支持社保卡");
                    return;
                }

                // Same check as above, but for card type "0" against the SUPPORT_HEALTHCARD
                // switch.
                if (card.getCardtype().equals("0") && YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
                    ToastUtil.showLongToast(context, "该医院不支持院内卡");
                    return;
                }

                // The whole card goes along as the "card" extra, so CardCenterActivity receives
                // the object itself rather than an id to look up.
                Intent intent = new Intent();
                intent.putExtra("card", card);
                intent.setClass(context, CardCenterActivity.class);
                IntentUtil.startActivity(CardPackageActivity.this, intent, null);
            }

            @Override
            public void deleteCard(Card card) {
                // The default card is picked by the same rule as the add button: the inpatient
                // default applies only when isContantInPationFunction is true and
                // SELECTED_ID_IN_OR_UOT equals 1.
                DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
                    defaultCard = CardManager.getInstance().getDefaultIPCard();
                }

                if (defaultCard != null) {
                    // A card matching the default by type and number cannot be removed; a social
                    // security card is matched by its getSscardNo value and any other card by
                    // getCardNo.
                    if (card instanceof Sscard) {
                        Sscard sscard = (Sscard) card;
                        if (defaultCard.getCardtype().equals(sscard.getCardtype()) && defaultCard.getCardNo().equals(sscard.getSscardNo())) {
                            showToast("您选中的是默认卡，请先另选一张作为默认卡后才可删除");
                            return;
                        }
                    } else {
                        // Every card that is not an Sscard is handled as a HealthCard in this
                        // branch.
                        HealthCard healthCard = (HealthCard) card;
                        if (defaultCard.getCardtype().equals(healthCard.getCardtype()) && defaultCard.getCardNo().equals(healthCard.getCardNo())) {
                            showToast("您选中的是默认卡，请先另选一张作为默认卡后才可删除");
                            return;
                        }
                    }
                }

                // Nothing is unbound until the user confirms; the cancel handler is empty, so
                // cancelling just closes the dialog.
                new AlertDialogMsg(context, "温馨提示", "确定移除该卡吗?") {
                    @Override
                    public void confirmListener(View v) {
                        // The current hospital's id is sent along with the unbind request for
                        // either card kind.
                        final Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
                        showLoadDialog();
                        if (card instanceof Sscard) {
                            Sscard sscardToUnbind = (Sscard) card;
                            CardPageOperator.unBindSscard(CardPackageActivity.this, sscardToUnbind, currentHospital.getHospitalId(), new CallBackInterface<Boolean>() {
                                @Override
                                public void callBack(Boolean isSuccess) {
                                    // On success, loadData hides the loading dialog and rebuilds
                                    // the list from CardManager; a false result gets no reaction
                                    // in this callback.
                                    if (isSuccess) {
                                        showToast("卡片删除成功");
                                        loadData();
                                    }
                                }
                            });
                        } else {
                            HealthCard healthCard = (HealthCard) card;
                            CardPageOperator.unBindHealthCard(CardPackageActivity.this, healthCard, currentHospital.getHospitalId(), new CallBackInterface<Boolean>() {
                                @Override
                                public void callBack(Boolean isSuccess) {
                                    if (isSuccess) {
                                        showToast("卡片删除成功");
                                        loadData();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void cancleListener(View v) {
                    }
                }.show();

            }

            // Both map entries are fixed to "healthCard" whatever kind of card is passed, and
            // IntentUtil hands them to EditCardActivity along with the card.
            @Override
            public void editCard(Card card) {
                //supportCardType:此页面所支持的卡类型
                //showCardType:当前页面默认显示的卡类型
                Map<String, Object> map = new HashMap<>();
                map.put("supportCardType", "healthCard");
                map.put("showCardType", "healthCard");

                Intent intent = new Intent();
                intent.putExtra("card", card);
                intent.setClass(context, EditCardActivity.class);
                IntentUtil.startActivity(CardPackageActivity.this, intent, map);
            }

            @Override
            public void choiceCard(Card card) {
                // The checks run in a fixed order: hospital support for the card type, then
                // whether the card is already the default, then hospital ownership for health
                // cards. Only after all of them pass is a request sent.
                final Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
                if (card.getCardtype().equals("1") && YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                    ToastUtil.showLongToast(context, "该医院不支持社保卡");
                    return;
                }

                if (card.getCardtype().equals("0") && YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
                    ToastUtil.showLongToast(context, "该医院不支持院内卡");
                    return;
                }
                DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

                if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
                    defaultCard = CardManager.getInstance().getDefaultIPCard();
                }
                if (defaultCard != null) {
                    if (card instanceof Sscard) {
                        Sscard sscard = (Sscard) card;
                        if (defaultCard.getCardtype().equals(sscard.getCardtype()) && defaultCard.getCardNo().equals(sscard.getSscardNo())) {
                            showToast("该卡已经是默认卡了");
                            return;
                        }
                    } else {
                        HealthCard healthCard = (HealthCard) card;
                        if (defaultCard.getCardtype().equals(healthCard.getCardtype()) && defaultCard.getCardNo().equals(healthCard.getCardNo())) {
                            showToast("该卡已经是默认卡了");
                            return;
                        }
                    }
                }

                // The ownership check comes after the default check, so a default health card from
                // another hospital shows "already default" rather than the other-hospital message.
                if (card instanceof HealthCard) {
                    HealthCard healthCard = (HealthCard) card;
                    if (!currentHospital.getHospitalId().equals(healthCard.getHospitalId())) {
                        ToastUtil.showLongToast(context, "不能使用其他医院的院内卡");
                        return;
                    }
                    showLoadDialog();
                    // A health card is sent with its getCardNo value as the number.
                    CardPageOperator.setDefaultCard(CardPackageActivity.this, currentHospital.getHospitalId(), healthCard.getCardtype(), healthCard.getCardNo(), new CallBackInterface<Boolean>() {
                        @Override
                        public void callBack(Boolean isSuccess) {
                            if (isSuccess) {
                                showToast("卡片切换成功");
                                loadData();
                            }
                        }
                    });
                } else {
                    Sscard sscard = (Sscard) card;
                    showLoadDialog();
                    // A social security card is sent with its getSscardNo value as the number.
                    CardPageOperator.setDefaultCard(CardPackageActivity.this, currentHospital.getHospitalId(), card.getCardtype(), sscard.getSscardNo(), new CallBackInterface<Boolean>() {
                        @Override
                        public void callBack(Boolean isSuccess) {
                            if (isSuccess) {
                                showToast("卡片切换成功");
                                loadData();
                            }
                        }
                    });
                }
            }
        };
        this.listview.setAdapter(mAdapter);
    }

    /**
     * Reloading on every resume means that returning from the add, edit or card center screens
     * shows CardManager's current lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Reads cached lists from CardManager without a network call; it also hides any loading dialog
     * left by a card operation before the list is rebuilt.
     */
    public void loadData() {
        hideLoadDialog();
        final Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
        this.showBodyView(BodyView.CONTENT_VIEW);
        mData.clear();
        // This choice depends only on SELECTED_ID_IN_OR_UOT. In the non-1 case, social security
        // cards come first and health cards after, and the index passed to setSelection follows
        // that order.
        if(GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            mData.addAll(CardManager.getInstance().getHealthIPCardList());
        }else{
            mData.addAll(CardManager.getInstance().getSsCardList());
            mData.addAll(CardManager.getInstance().getHealthCardList());
        }

        mAdapter.notifyDataSetChanged();
        // Unlike the list choice above, switching to the inpatient default also requires
        // isContantInPationFunction to be true.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

        if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            defaultCard = CardManager.getInstance().getDefaultIPCard();
        }
        // Example: two social security cards followed by three health cards, with the second
        // health card as a type "0" default at the current hospital; the loop matches i = 3 and
        // scrolls the list there.
        if(isFirst && defaultCard != null){
            isFirst = false;
            for (int i = 0; i < mData.size(); i++) {
                Card card = mData.get(i);
                if(card instanceof Sscard){
                    Sscard sscard = (Sscard) card;
                    // A type "1" default is matched against each social security card's number via
                    // getSscardNo on both sides.
                    if(defaultCard != null && defaultCard.getCardtype().equals("1")
                            && defaultCard.getSscardNo().equals(sscard.getSscardNo())){
                        listview.setSelection(i);
                    }
                }else{
                    HealthCard healthCard = (HealthCard) card;
                    // A health card matches only when the default is type "0", the numbers are
                    // equal and the card belongs to the current hospital.
                    if(defaultCard != null && defaultCard.getCardtype().equals("0")
                            && defaultCard.getCardNo().equals(healthCard.getCardNo())
                            && healthCard.getHospitalId().equals(currentHospital.getHospitalId())){
                        listview.setSelection(i);
                    }
                }
            }
        }

    }

}
