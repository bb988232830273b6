/*
 * Wraps the card-wallet calls of CardApi and keeps the local card cache in CardManager in step
 * with the server. The bind and set-default methods build a DefaultCard from the card the server
 * confirmed, make it the default card, add it to the frequent cards and save the cache with
 * backUp. Unbinding removes the card from the cache and saves it. After any successful change, the
 * caller's callback is handed to CardApi.buildCheck instead of being called here. The query
 * methods turn the response "entity" into beans or a string and report null when nothing usable
 * came back.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.InSureInfo;
import com.fenbetor.palmhospital.bean.OcrAreaProvince;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.prescent.api.CardApi;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡包界面Operator
 */
public class CardPageOperator {

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private CardPageOperator() {

    }

    public static void bindSscard(final BaseActivity context, Sscard sscard, String orgCode, final CallBackInterface<Boolean> callBack) {

        // A non-null card from CardApi means the bind succeeded; null is reported straight to the
        // caller as false.
        CardApi.bindSscardCard(context, sscard, orgCode,new CallBackInterface<Sscard>() {
            @Override
            public void callBack(Sscard bindedCard) {
                if (bindedCard != null) {
                    //绑定成功
                    //1.将作为默认卡，并作为第一张普通卡放入到本地数据缓存，而后同步到服务端
                    DefaultCard defaultCard = new DefaultCard();
                    defaultCard.initWithSscard(bindedCard);
                    CardManager.getInstance().setDefaultCard(defaultCard);
                    CardManager.getInstance().addFrequentCard(defaultCard);
                    // Inserted at index 0 so the newly bound card heads the local social-security
                    // card list.
                    CardManager.getInstance().getSsCardList().add(0, bindedCard);
                    CardManager.getInstance().backUp();
                    // On success the result reaches the caller through buildCheck, called with
                    // true after binding; the cache is saved first.
                    CardApi.buildCheck(context,callBack,true);
                } else {
                    callBack.callBack(false);
                }
            }
        });
    }

    public static void bindHealthCard(final BaseActivity context, HealthCard info, String orgCode, final CallBackInterface<Boolean> callBack) {

        CardApi.bindHealthCard(context , info, orgCode, new CallBackInterface<HealthCard>() {
            @Override
            public void callBack(HealthCard bindedCard) {
                if (bindedCard != null) {
                    DefaultCard defaultCard = new DefaultCard();
                    // Same sequence as bindSscard, but the card goes into the health-card list.
                    defaultCard.initWithHealth(bindedCard);
                    CardManager.getInstance().setDefaultCard(defaultCard);
                    CardManager.getInstance().addFrequentCard(defaultCard);
                    CardManager.getInstance().getHealthCardList().add(0, bindedCard);
                    CardManager.getInstance().backUp();
                    CardApi.buildCheck(context,callBack,true);
                } else {
                    callBack.callBack(false);
                }
            }
        });
    }


    /**
     * 住院绑卡
    * */
    public static void bindHealthIPCard(final BaseActivity context, HealthCard info, String orgCode, String medicalNo,
                                        String idCardNo, String patientType,  final CallBackInterface<Boolean> callBack){
        CardApi.bindHealthIPCard(context,info,orgCode,medicalNo, idCardNo, patientType,new CallBackInterface<HealthCard>() {
            @Override
            public void callBack(HealthCard bindedCard) {
                if (bindedCard != null) {
                    DefaultCard defaultCard = new DefaultCard();//创建默认就诊卡
                     defaultCard.initWithHealth(bindedCard);
                     // The patient type passed in becomes the default card's type, overriding
                     // whatever initWithHealth set.
                     defaultCard.setCardtype(patientType);
                     defaultCard.setState(true);
                    // Inpatient cards update the separate default inpatient card, not the
                    // outpatient default set by the other bind methods.
                    CardManager.getInstance().setDefaultIPCard(defaultCard);
                    CardManager.getInstance().addFrequentCard(defaultCard);
                    CardManager.getInstance().getHealthIPCardList().add(0, bindedCard);
                    CardManager.getInstance().backUp();
                    CardApi.buildCheck(context,callBack,true);
                }else {
                    callBack.callBack(false);
                }
            }
        });
    }

    public static void bindSscardWithCode(BaseActivity context,Sscard card, String orgCode,String idCardNo, String code, String PhoneNo, final CallBackInterface<Boolean> callBack) {

        // Same success path as bindSscard; the ID number, verification code and phone number only
        // go to the server request.
        CardApi.bindSscardCardWithCode(context, card, orgCode, idCardNo, code, PhoneNo, new CallBackInterface<Sscard>() {
            @Override
            public void callBack(Sscard bindedCard) {
                if (bindedCard != null) {
                    //绑定成功
                    //1.将作为默认卡，并作为第一张普通卡放入到本地数据缓存，而后同步到服务端
                    DefaultCard defaultCard = new DefaultCard();
                    defaultCard.initWithSscard(bindedCard);
                    CardManager.getInstance().setDefaultCard(defaultCard);
                    CardManager.getInstance().addFrequentCard(defaultCard);
                    CardManager.getInstance().getSsCardList().add(0, bindedCard);
                    CardManager.getInstance().backUp();
                    CardApi.buildCheck(context,callBack,true);
                } else {
                    callBack.callBack(false);
                }
            }
        });

    }

    /*
    * 下载电子表单
    *
    * @param fileType  表单文件类型
    * @param cbi
    * @param activity
    */
    public static void createFile(BaseActivity activity,Map<String, Object> params, String fileType,final CallBackInterface<Boolean> cbi){
        // Passes straight through to CardApi; this layer does no processing of its own.
        CardApi.createFile(activity ,params ,fileType ,cbi);
    }

    /**
     * 注销社保卡
     */
    public static void unBindSscard(final BaseActivity context, final Sscard card, String orgCode, final CallBackInterface<Boolean> callBack) {

        // The server call needs only the card id; orgCode is not used for social-security cards.
        CardApi.unBindSscard(context, card.getId(), new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean isUnBindSuccess) {
                if (isUnBindSuccess) {
                    CardManager.getInstance().deleteFrequentCard(card);
                    // Removal from the cached list relies on the card's equality, so the argument
                    // must match a card held in CardManager.
                    CardManager.getInstance().getSsCardList().remove(card);
                    CardManager.getInstance().backUp();
                    // buildCheck is called with false after unbinding, where the bind paths pass
                    // true.
                    CardApi.buildCheck(context,callBack,false);
                } else {
                    callBack.callBack(false);
                }
            }
        });

    }

    /**
     * 注销健康卡
     */
    public static void unBindHealthCard(final BaseActivity context, final HealthCard card, String orgCode, final CallBackInterface<Boolean> callBack) {

        CardApi.unBindHealthCard(context, orgCode, card.getCardId(), new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean isUnBindSuccess) {
                if (isUnBindSuccess) {
                    CardManager.getInstance().deleteFrequentCard(card);
                    CardManager.getInstance().getHealthCardList().remove(card);
                    CardManager.getInstance().backUp();
                    CardApi.buildCheck(context,callBack,false);
                } else {
                    callBack.callBack(false);
                }
            }
        });
    }


    public static void setDefaultCard(final BaseActivity context, final String orgCode, final String cardType, final String cardId, final CallBackInterface<Boolean> callBack) {
        // cardType chooses the cache to search and the default slot to replace: "1" is a
        // social-security card, "2" an inpatient health card, and any other value an ordinary
        // health card.
        CardApi.setDefaultCard(context, orgCode, cardType, cardId, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean isSetSuccess) {
                if (isSetSuccess) {
                    DefaultCard defaultCard = new DefaultCard();
                    if (cardType.equals("1")) {
                        //社保卡
                        Sscard sscard = CardManager.getInstance().getSscardBySscardNo(cardId);
                        // If the card is missing from the cache, defaultCard stays empty but is
                        // still given the type and stored as the default.
                        if (sscard != null) {
                            defaultCard.initWithSscard(sscard);
                        }
                    }else if (cardType.equals("2")) {
                        // Inpatient cards are looked up by both cardId and orgCode, since the same
                        // id can exist under different institutions.
                        HealthCard HealthIPCard = CardManager.getInstance().getHealthIPCard(cardId, orgCode);
                        if (HealthIPCard != null) {
                            defaultCard.initWithHealth(HealthIPCard);
                        }
                    }else {
                        //健康卡
                        HealthCard healthCard = CardManager.getInstance().getHealthCard(cardId, orgCode);
                        if (healthCard != null) {
                            defaultCard.initWithHealth(healthCard);
                        }
                    }
                    // The type is set after init so it always matches the value sent to the
                    // server, whatever init set.
                    defaultCard.setCardtype(cardType);
                    //修改默认卡
                    if (cardType.equals("2")){
                        // Type "2" replaces only the inpatient default; types "1" and others
                        // replace the ordinary default.
                        CardManager.getInstance().setDefaultIPCard(defaultCard);
                    }else {
                        CardManager.getInstance().setDefaultCard(defaultCard);
                    }
                    // Added to the frequent cards in every case, even when no cached card was
                    // found.
                    CardManager.getInstance().addFrequentCard(defaultCard);
                    CardManager.getInstance().backUp();
                    CardApi.buildCheck(context,callBack,true);
                } else {
                    callBack.callBack(false);
                }
            }
        });
    }
    /*
     * 查询参保信息
     * @param activity      上下文对象
     * @param cbi           回调函数
     * @param SolId         社保卡卡号
     * @param name          姓名
     * */
    public static void getSscardInSuredInfo(BaseActivity activity, String SolId, String name,String idCard,CallBackInterface<InSureInfo> cbi){
        // Delegates to the full overload with forceRefresh set to true.
        getSscardInSuredInfo(activity,SolId,name,idCard , true, cbi);
    }

    /**
     * 新增参保信息查询
     * @param activity          调用所在的UIContext
     * @param forceRefresh      是否强制更新
     * @param callBack          回调
     */
    public static void getSscardInSuredInfo(BaseActivity activity, String orgCode, String cardId, String name, final boolean forceRefresh, final CallBackInterface<InSureInfo> callBack) {
        CardApi.getSscardInSuredInfo(activity, orgCode, cardId, name, forceRefresh, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject sscardJson) {
                // Unlike getCardBaseInfo, "entity" is checked up front, so a response without it
                // yields null without an exception.
                if(sscardJson != null && sscardJson.has("entity")){
                    Gson gson = new Gson();
                    try {
                        // Parsed as a plain Map first only to test for an empty object; an
                        // "entity" of {} gives an empty map and leads to null, not to a bean with
                        // every field unset.
                        Map<String,Object> resultMap = gson.fromJson(sscardJson.getJSONObject("entity").toString(), Map.class);
                        if(!resultMap.isEmpty()){
                            InSureInfo inSureInfo = gson.fromJson(sscardJson.getJSONObject("entity").toString(), InSureInfo.class);
                            callBack.callBack(inSureInfo);
                        }else {
                            callBack.callBack(null);
                        }
                    } catch (JSONException e) {
                        // Also reached when "entity" exists but is not a JSON object; the caller
                        // then receives null.
                        e.printStackTrace();
                        callBack.callBack(null);
                    }
                }else {
                    callBack.callBack(null);
                }
            }
        });
    }

    /**
     * 查询就诊卡的基本信息
     */
    public static void getCardBaseInfo(BaseActivity activity, String orgCode, String cardId, String idCard, CallBackInterface<PatientBaseInfo> callBack) {
        // Shortest form: no card type, and forceRefresh set to true.
        getCardBaseInfo(activity, orgCode, cardId, idCard, null, true, callBack);
    }


    public static void getCardBaseInfo(BaseActivity activity, String orgCode, String cardId, String idCard,String cardType, CallBackInterface<PatientBaseInfo> callBack) {
        // Like the shorter overload, but forwards the card type; forceRefresh is still true.
        getCardBaseInfo(activity, orgCode, cardId, idCard,cardType,true, callBack);
    }

    /**
     * 新增就诊卡基本信息查询
     * @param activity          调用所在的UIContext
     * @param forceRefresh      是否强制更新
     * @param callBack          回调
     */
    public static void getCardBaseInfo(BaseActivity activity, String orgCode, String cardId, String idCard,String cardType, final boolean forceRefresh, final CallBackInterface<PatientBaseInfo> callBack) {
        // The extra true after forceRefresh is a fixed argument to CardApi that no overload here
        // lets callers change.
        CardApi.getCardBaseInfo(activity, orgCode, cardId, idCard,cardType, forceRefresh, true, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject cardInfo) {
                if (cardInfo != null) {
                    Gson gson = new Gson();
                    try {
                        // No has("entity") check: a response without it throws JSONException here,
                        // which the catch below turns into a null result.
                        Map<String,Object> resultMap = gson.fromJson(cardInfo.getJSONObject("entity").toString(), Map.class);
                        if (!resultMap.isEmpty()) {
                            PatientBaseInfo patientBaseInfo = gson.fromJson(cardInfo.getJSONObject("entity").toString(), PatientBaseInfo.class);
                            // Keeps the raw entity JSON on the bean so fields the bean doesn't
                            // model stay available.
                            patientBaseInfo.setOrigin(cardInfo.getJSONObject("entity").toString());
                            callBack.callBack(patientBaseInfo);
                        } else {
                            callBack.callBack(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.callBack(null);
                    }
                } else {
                    callBack.callBack(null);
                }
            }
        });
    }

    /**
     * 判断健康卡是否可用
     * */
    public static  void checkHealthCardCanUse(BaseActivity activity, String orgCode, String cardId, String idCard, final CallBackInterface<Boolean> callBack){
        CardApi.checkHealthCardCanUse(activity, orgCode, cardId, idCard, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject cardInfo) {
                // Usable means only that a non-null response came back; the body is not read.
                callBack.callBack(cardInfo != null);
            }
        });
    }


    public static void getJKTInfo(BaseActivity activity, String orgCode, final CallBackInterface<String> callBack) {
        CardApi.getJKTInfo(activity, orgCode, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jktInfo) {
                if (jktInfo != null) {
                    Gson gson = new Gson();
                    try {
                        // Gson reads a raw Map with numbers as Double, so a balance of 12 in the
                        // JSON is delivered as the string "12.0", while a string value such as
                        // "12.50" passes through as written.
                        Map<String,Object> resultMap = gson.fromJson(jktInfo.getJSONObject("entity").toString(), Map.class);
                        if (resultMap.containsKey("balance")) {
                            // Only a present "balance" key yields a value; otherwise, on a null
                            // response or a parse failure, the caller gets null.
                            callBack.callBack(resultMap.get("balance")+"");
                        } else {
                            callBack.callBack(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.callBack(null);
                    }
                } else {
                    callBack.callBack(null);
                }
            }
        });
    }

    /**
     * 获取OCR支持的区域
     * @param activity  回调对象
     * @param callBack  回调
     *
     */
    public static void getSupportOcrArea(BaseActivity activity, final CallBackInterface<List<OcrAreaProvince>> callBack) {

        CardApi.getSupportOcrArea(activity, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject response) {
                // The list is created before the response is checked, so callers always get a
                // list, empty on failure.
                List<OcrAreaProvince> list = new ArrayList<>();
                Gson gson = new Gson();
                if (response != null) {
                    try {
                        JSONArray entity = response.getJSONArray("entity");
                        for (int i = 0; i < entity.length(); i ++) {
                            list.add(gson.fromJson(entity.getJSONObject(i).toString(),OcrAreaProvince.class));
                        }
                    } catch (Exception e) {
                        // Any exception is caught, not just JSONException, and the elements parsed
                        // before it are still returned.
                        e.printStackTrace();
                    }
                }
                callBack.callBack(list);
            }
        });
    }

    public static void identifySscard(final BaseActivity baseActivity, String orgCode, String cardImage, String fileType, CallBackInterface<JSONObject> callBackInterface) {
        // Passes the card image and its file type straight to CardApi; the raw JSON response goes
        // back to the caller untouched.
        CardApi.identifySscard(baseActivity, orgCode, cardImage, fileType, callBackInterface);
    }
}
