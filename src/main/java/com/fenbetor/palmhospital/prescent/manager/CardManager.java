/*
 * Holds the user's cards in memory as one process-wide instance: three card lists (health,
 * inpatient and social-security), a default card, a default inpatient card, and a list of
 * frequently used cards kept with the most recent first. The constructor restores every field from
 * the app cache through recorvery. backUp writes the same fields back under the same cache keys,
 * so the two methods must be kept in step whenever a field is added. Lookups scan a list in order
 * and return the first match, or null if none is found. clearManager wipes both memory and cache,
 * while clearHospitalConfig resets only the default card and the frequent list, and only in
 * memory.
 */
package com.fenbetor.palmhospital.prescent.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.common.DBUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;

import java.util.ArrayList;
import java.util.List;

public class CardManager {
    /**
     * 卡片类型
     */
    public static final String HEALTHCARD = "0";//健康卡
    public static final String SSCARD = "1";//医保卡
    public static final String HEALTHIPCARD = "2";//住院卡


    /**
     * Created lazily by getInstance, so the restore from cache in the constructor runs once for
     * the life of the process unless recorvery is called again.
     */
    private static CardManager instance;
    /**
     * These list objects are never replaced after construction; the setters clear and refill them,
     * so a reference returned by a getter sees later updates.
     */
    private List<HealthCard> healthCardList = new ArrayList<>();//健康卡列表
    private List<HealthCard> healthIPCardList = new ArrayList<>();//住院卡列表
    private List<Sscard> ssCardList = new ArrayList<>();//社保卡列表
    /**
     * Null means no default card; backUp then deletes this card's cache entry instead of storing
     * it.
     */
    private DefaultCard defaultCard = null;
    private DefaultCard defaultIPCard = null;

    private List<DefaultCard> frequentCardList = new ArrayList<>();//常用卡列表

    private CardManager() {
        recorvery();
    }

    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static CardManager getInstance() {
        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    instance = new CardManager();
                }
            }
        }
        return instance;
    }

    /**
     * The lists are written every time, even when empty, so an empty list overwrites an older
     * non-empty backup. The two default cards are written only when set, and their entries are
     * removed otherwise, so recorvery then leaves them null.
     */
    public void backUp() {
        LoggorUtil.v("数据管理", "卡片数据备份");
        Gson gson = new Gson();
        if (this.defaultCard != null)
            DBUtils.getInstance().addAppCache("BACK_UP_DEFAULT_CARD", this.defaultCard);
        else
            DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_DEFAULT_CARD");
        if (this.defaultIPCard != null)
            DBUtils.getInstance().addAppCache("BACK_UP_DEFAULT_IP_CARD", this.defaultIPCard);
        else
            DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_DEFAULT_IP_CARD");
        DBUtils.getInstance().addAppCache("BACK_UP_HEALTH_CARD_LIST", this.healthCardList);
        DBUtils.getInstance().addAppCache("BACK_UP_HEALTH_IP_CARD_LIST", this.healthIPCardList);
        DBUtils.getInstance().addAppCache("BACK_UP_SSCARD_CARD_LIST", this.ssCardList);
        DBUtils.getInstance().addAppCache("BACK_UP_FREQUENT_CARD_LIST", this.frequentCardList);

    }

    /**
     * Each key is read with its own TypeToken so the cache can rebuild the generic element type. A
     * missing entry leaves the current field untouched rather than clearing it. Lists are restored
     * through the setters, which copy into the existing list objects.
     */
    public void recorvery() {
        LoggorUtil.v("数据管理", "卡片数据恢复");
        Object object = DBUtils.getInstance().findAppCacheObject("BACK_UP_DEFAULT_CARD", new TypeToken<DefaultCard>() {
        }.getType());
        if (object != null) {
            this.defaultCard = (DefaultCard) object;
            // A restored default card is flagged with setState(true); the inpatient default
            // restored below gets no such flag.
            this.getDefaultCard().setState(true);
            LoggorUtil.v("数据恢复", defaultCard.toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_DEFAULT_IP_CARD", new TypeToken<DefaultCard>() {
        }.getType());
        if (object != null) {
            this.defaultIPCard = (DefaultCard) object;
            LoggorUtil.v("数据恢复", defaultIPCard.toString());
        }


        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_HEALTH_CARD_LIST", new TypeToken<List<HealthCard>>() {
        }.getType());
        if (object != null) {
            this.setHealthCardList((List<HealthCard>) object);
            LoggorUtil.v("数据恢复", ((List<HealthCard>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_HEALTH_IP_CARD_LIST", new TypeToken<List<HealthCard>>() {
        }.getType());
        if (object != null) {
            this.setHealthIPCardList((List<HealthCard>) object);
            LoggorUtil.v("数据恢复", ((List<HealthCard>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_SSCARD_CARD_LIST", new TypeToken<List<Sscard>>() {
        }.getType());
        if (object != null) {
            this.setSsCardList((List<Sscard>) object);
            LoggorUtil.v("数据恢复", ((List<Sscard>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_FREQUENT_CARD_LIST", new TypeToken<List<DefaultCard>>() {
        }.getType());
        if (object != null) {
            this.setFrequentCardList((List<DefaultCard>) object);
            LoggorUtil.v("数据恢复", ((List<DefaultCard>) object).toString());
        }
    }


    public DefaultCard getDefaultCard() {
        return defaultCard;
    }

    public DefaultCard getDefaultIPCard() {
        return defaultIPCard;
    }


    /**
     * 获取健康卡列表
     *
     * @return
     */
    public List<HealthCard> getHealthCardList() {
        return healthCardList;
    }

    /**
     * 获取住院卡列表
     *
     * @return
     */
    public List<HealthCard> getHealthIPCardList() {
        return healthIPCardList;
    }

    /**
     * 获取当前医院下的健康卡列表
     *
     * @return
     */
    public List<HealthCard> getCurrentHospitalHealthCardList() {
        // Builds a new list on each call, so edits to the result do not change the stored list. A
        // current hospital must already be set or restored before this is called.
        List<HealthCard> healthCardList = new ArrayList<>();
        String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
        for (HealthCard healthCard : this.healthCardList) {
            // The card's hospital id is the receiver of equals, so every stored health card must
            // carry a non-null hospital id.
            if (healthCard.getHospitalId().equals(hospitalId))
                healthCardList.add(healthCard);
        }
        return healthCardList;
    }

    /**
     * 获取医保卡列表
     *
     * @return
     */
    public List<Sscard> getSsCardList() {
        return ssCardList;
    }

    /**
     * 通过cardNo获取Sscard
     *
     * @param cardNo
     * @return
     */
    public Sscard getSscardBySscardNo(String cardNo) {
        // Returns the first social-security card whose number equals cardNo, or null if none
        // matches.
        for (Sscard sscard : ssCardList) {
            if (sscard.getSscardNo().equals(cardNo))
                return sscard;
        }
        return null;
    }


    /**
     * 通过卡号和医院Id获取健康卡
     *
     * @param cardNo
     * @param hospitalId
     * @return
     */
    public HealthCard getHealthCard(String cardNo, String hospitalId) {
        // A card matches only when both its card number and its hospital id are equal to the
        // arguments; the first match is returned, or null otherwise.
        for (HealthCard healthCard : healthCardList) {
            if (healthCard.getCardNo().equals(cardNo) && healthCard.getHospitalId().equals(hospitalId)) {
                return healthCard;
            }
        }
        return null;
    }

    /**
     * 通过卡号和医院Id获取住院卡
     *
     * @param cardNo
     * @param hospitalId
     * @return
     */
    public HealthCard getHealthIPCard(String cardNo, String hospitalId) {
        // Applies the same matching rule as getHealthCard, but to the inpatient list.
        for (HealthCard healthCard : healthIPCardList) {
            if (healthCard.getCardNo().equals(cardNo) && healthCard.getHospitalId().equals(hospitalId)) {
                return healthCard;
            }
        }
        return null;
    }

    public void setDefaultCard(DefaultCard defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setDefaultIPCard(DefaultCard defaultIPCard) {
        this.defaultIPCard = defaultIPCard;
    }

    /**
     * 设置健康卡列表
     *
     * @param healthCardList
     */
    public void setHealthCardList(List<HealthCard> healthCardList) {
        // The list is cleared before the copy, so the argument must be a different list; passing
        // the list from getHealthCardList would leave it empty.
        this.healthCardList.clear();
        this.healthCardList.addAll(healthCardList);
    }

    /**
     * 设置住院卡列表
     *
     * @param healthCardList
     */
    public void setHealthIPCardList(List<HealthCard> healthCardList) {
        this.healthIPCardList.clear();
        this.healthIPCardList.addAll(healthCardList);
    }

    /**
     * 设置社保卡列表
     *
     * @param ssCardList
     */
    public void setSsCardList(List<Sscard> ssCardList) {
        this.ssCardList.clear();
        this.ssCardList.addAll(ssCardList);
    }

    /**
     * 获取常用卡列表
     *
     * @return
     */
    public List<DefaultCard> getFrequentCardList() {
        return frequentCardList;
    }

    /**
     * 添加常用卡
     *
     * @param defaultCard
     */
    public void addFrequentCard(DefaultCard defaultCard) {
        // A null card is ignored.
        if(defaultCard==null)return;
        boolean isInList = false;
        DefaultCard temp = null;
        // Two entries count as the same card when both type and number match; the hospital is not
        // compared here. If several entries match, the last one found is the one removed.
        for (DefaultCard card : frequentCardList) {
            if (card.getCardtype().equals(defaultCard.getCardtype()) && card.getCardNo().equals(defaultCard.getCardNo())) {
                isInList = true;
                temp = card;
            }
        }
        if (isInList) {
            frequentCardList.remove(temp);
        }
        // Inserting at index 0 keeps the most recent card first. For example, adding B to [A, B,
        // C] removes B to give [A, C], then inserts it to give [B, A, C].
        frequentCardList.add(0, defaultCard);
    }

    /**
     * Removes at most one entry, the last one that matches. For a HealthCard the hospital id must
     * also match; for other kinds of card, type and number are enough. A card not in the list
     * leaves the list unchanged.
     */
    public void deleteFrequentCard(Card card) {
        boolean isInList = false;
        DefaultCard temp = null;
        for (DefaultCard defaultCard : frequentCardList) {
            if (defaultCard.getCardtype().equals(card.getCardtype()) && defaultCard.getCardNo().equals(card.getCardNo())) {
                if (card instanceof HealthCard) {
                    if (!((HealthCard) card).getHospitalId().equals(defaultCard.getHospitalId()))
                        continue;
                }
                temp = defaultCard;
                isInList = true;
            }
        }
        if (isInList) {
            frequentCardList.remove(temp);
        }
    }

    /**
     * 设置常用卡列表
     *
     * @param frequentCardList
     */
    public void setFrequentCardList(List<DefaultCard> frequentCardList) {
        this.frequentCardList.clear();
        this.frequentCardList.addAll(frequentCardList);
    }


    /**
     * Resets every field and deletes all six cache keys that backUp writes, so a later recorvery,
     * including the one in a new process, finds nothing to restore.
     */
    public void clearManager() {
        healthCardList.clear();
        healthIPCardList.clear();
        ssCardList.clear();
        defaultCard = null;
        defaultIPCard = null;
        frequentCardList.clear();

        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_DEFAULT_CARD");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_HEALTH_CARD_LIST");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_SSCARD_CARD_LIST");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_FREQUENT_CARD_LIST");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_DEFAULT_IP_CARD");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_HEALTH_IP_CARD_LIST");
    }

    /**
     * Changes memory only. The cache entries for the default card and the frequent list remain, so
     * a later recorvery brings them back unless backUp runs first.
     */
    public void clearHospitalConfig() {
        defaultCard = null;
        frequentCardList.clear();
    }

}
