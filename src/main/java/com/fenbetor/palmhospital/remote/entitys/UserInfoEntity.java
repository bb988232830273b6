/*
 * Gathers a user's profile, authentication record, default cards, card lists, frequent hospitals,
 * hospital functions, business configuration and a token in one object. The getters for the six
 * collection lists (frequent-use cards, the two health card lists, Sscard, frequent hospitals and
 * hospital functions) return a fresh empty list when their field is null, so callers can iterate
 * without null checks. getBusinessConfigMap lazily turns businessConfigList into a cached
 * code-to-value map. getFrequenceHospitalIdList derives a list of hospital ids from the
 * frequent-hospital list.
 */
package com.fenbetor.palmhospital.remote.entitys;

import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.bean.UserAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 个人信息综合对象
 */

public class UserInfoEntity {

    private User user;//用户信息
    private UserAuth userAuth;//用户认证信息
    /**
     * Source for getBusinessConfigMap. Replacing this list after that map has been built with
     * entries does not refresh the map.
     */
    private List<BusinessConfigEntity> businessConfigList;//业务配置
    private DefaultCard defaultCard;//默认就诊卡
    /**
     * Independent of defaultCard; setting one never changes the other.
     */
    private DefaultCard defaultCard_zy;//默认就诊卡住院
    private List<DefaultCard> cardFrequentUsedList;//就诊卡信息列表
    private List<HealthCard> healthCardList;//门诊挂号健康卡列表
    private List<HealthCard> healthCardList_zy;//住院健康卡列表
    private List<Sscard> sscardList;//医保卡列表
    private List<Hospital> hospitalFrequentUsedList;//常用医院列表
    private List<HospitalFunction> hospitalFunctionList;//医院服务列表

    private String token;


    public DefaultCard getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(DefaultCard defaultCard) {
        this.defaultCard = defaultCard;
    }

    public DefaultCard getDefaultCard_zy() {
        return defaultCard_zy;
    }

    public void setDefaultCard_zy(DefaultCard defaultCard_zy) {
        this.defaultCard_zy = defaultCard_zy;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * Unlike the card and hospital list getters, this one returns null when the list was never
     * set.
     */
    public List<BusinessConfigEntity> getBusinessConfigList() {
        return businessConfigList;
    }

    public void setBusinessConfigList(List<BusinessConfigEntity> businessConfigList) {
        this.businessConfigList = businessConfigList;
    }

    /**
     * The empty list returned for a null field is a new object on each call and is never saved to
     * the field. Elements added to it are lost, so use the setter to store a list.
     */
    public List<DefaultCard> getCardFrequentUsedList() {
        return cardFrequentUsedList == null?new ArrayList<>():cardFrequentUsedList;
    }

    public void setCardFrequentUsedList(List<DefaultCard> cardFrequentUsedList) {
        this.cardFrequentUsedList = cardFrequentUsedList;
    }

    public List<HealthCard> getHealthCardList() {
        return healthCardList == null?new ArrayList<>():healthCardList;
    }

    public void setHealthCardList(List<HealthCard> healthCardList) {
        this.healthCardList = healthCardList;
    }

    public List<HealthCard> getHealthCardList_zy() {
        return healthCardList_zy == null?new ArrayList<>():healthCardList_zy;
    }

    public void setHealthCardList_zy(List<HealthCard> healthCardList_zy) {
        this.healthCardList_zy = healthCardList_zy;
    }

    public List<Hospital> getHospitalFrequentUsedList() {
        return hospitalFrequentUsedList == null?new ArrayList<>():hospitalFrequentUsedList;
    }

    public void setHospitalFrequentUsedList(List<Hospital> hospitalFrequentUsedList) {
        this.hospitalFrequentUsedList = hospitalFrequentUsedList;
    }

    public List<HospitalFunction> getHospitalFunctionList() {
        return hospitalFunctionList == null?new ArrayList<>():hospitalFunctionList;
    }

    public void setHospitalFunctionList(List<HospitalFunction> hospitalFunctionList) {
        this.hospitalFunctionList = hospitalFunctionList;
    }

    public List<Sscard> getSscardList() {
        return sscardList == null?new ArrayList<>():sscardList;
    }

    public void setSscardList(List<Sscard> sscardList) {
        this.sscardList = sscardList;
    }

    // 配置的Map
    private Map<String, Object> businessConfigMap;

    /**
     * Rebuilds the map only when the cached map is null or empty, and otherwise returns the cached
     * one. For example, entries A→1 and B→2 give {A=1, B=2}, and a later setBusinessConfigList has
     * no effect until the map is empty again.
     */
    public Map<String, Object> getBusinessConfigMap() {
        if (businessConfigMap == null||businessConfigMap.size() == 0) {
            businessConfigMap = new HashMap<>();
            // With a null list the map stays empty, so the next call tries to build it again.
            if (businessConfigList != null) {
                for (BusinessConfigEntity entity : businessConfigList) {
                    // When two entries share a config code, the later one wins because HashMap.put
                    // overwrites the earlier value.
                    businessConfigMap.put(entity.getConfigCode(), entity.getConfigValue());
                }
            }
        }
        return businessConfigMap;
    }

    /**
     * Builds a new list on each call, in the same order as hospitalFrequentUsedList, keeping any
     * duplicates. For example, hospitals with ids h1, h2, h1 give [h1, h2, h1], and a null source
     * gives an empty list.
     */
    public List<String> getFrequenceHospitalIdList(){
        List<String> ids = new ArrayList<>();
        if (hospitalFrequentUsedList != null){
            for (Hospital hospital : hospitalFrequentUsedList) {
                ids.add(hospital.getHospitalId());
            }
        }
        return ids;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
