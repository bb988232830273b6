/*
 * Keeps the hospital catalogue and the current hospital's settings as one process-wide instance.
 * setHospitalList fills both a list and a map keyed by hospital id, and lookups such as
 * findHospitalByHospitalId and getFrequentHospitalList go through that map, so the two must change
 * together. The constructor restores each field from the app cache through recorvery, and backUp
 * saves the fields under matching keys. clearHospitalConfig drops the per-hospital functions, ads
 * and config from both memory and cache. The setters refill the existing collections, except
 * setHospitalMap, which replaces the map object outright.
 */
package com.fenbetor.palmhospital.prescent.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.DBUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.GloableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalManager {

    private static HospitalManager instance;
    private Hospital currentHospital = null;
    private List<Hospital> hospitalList = new ArrayList<Hospital>();
    /**
     * Index of hospitalList by hospital id; if two hospitals share an id, the later one in the
     * list wins. backUp does not save this map, and recorvery rebuilds it through setHospitalList.
     */
    private Map<String, Hospital> hospitalMap = new HashMap<>();
    //医院功能
    private List<HospitalFunction> hospitalFunctionList = new ArrayList<HospitalFunction>();
    private List<HospitalAd> adList = new ArrayList<>();
    private Map<String, Object> configMap = new HashMap<>();
    /**
     * Holds hospital ids only; getFrequentHospitalList turns them into hospitals through
     * hospitalMap.
     */
    private List<String> frequentHospitalIdList = new ArrayList();//常用医院列表

    private HospitalManager() {
        recorvery();
    }

    public static HospitalManager getInstance() {
        if (instance == null) {
            synchronized (HospitalManager.class) {
                if (instance == null) {
                    instance = new HospitalManager();
                }
            }
        }
        return instance;
    }

    /**
     * The current hospital is stored only when set, and its entry is removed otherwise. The
     * collections are always written, so empty ones overwrite older backups.
     */
    public void backUp() {
        LoggorUtil.v("数据管理", "医院数据备份");
        Gson gson = new Gson();
        if (this.currentHospital != null)
            DBUtils.getInstance().addAppCache("BACK_UP_CURRENT_HOSPITAL", this.currentHospital);
        else
            DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_CURRENT_HOSPITAL");
        DBUtils.getInstance().addAppCache("BACK_UP_HOSPITAL_LIST", this.hospitalList);
        DBUtils.getInstance().addAppCache("BACK_UP_HOSPITAL_FUNCTION_LIST", this.hospitalFunctionList);
        DBUtils.getInstance().addAppCache("BACK_UP_HOSPITAL_AD_LIST", this.adList);
        DBUtils.getInstance().addAppCache("BACK_UP_HOSPITAL_CONFIG", this.configMap);
        DBUtils.getInstance().addAppCache("BACK_UP_FREQUENT_HOSPITAL_LIST", this.frequentHospitalIdList);
    }

    /**
     * A missing cache entry leaves that field as it was. The hospital list is restored through
     * setHospitalList so that hospitalMap is rebuilt with it.
     */
    public void recorvery() {
        LoggorUtil.v("数据管理", "医院数据恢复");
        Object object = DBUtils.getInstance().findAppCacheObject("BACK_UP_CURRENT_HOSPITAL", new TypeToken<Hospital>() {
        }.getType());
        if (object != null) {
            this.currentHospital = (Hospital) object;
            LoggorUtil.v("数据恢复", currentHospital.toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_HOSPITAL_LIST", new TypeToken<List<Hospital>>() {
        }.getType());
        if (object != null) {
            this.setHospitalList((List<Hospital>) object);
            LoggorUtil.v("数据恢复", ((List<Hospital>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_HOSPITAL_FUNCTION_LIST", new TypeToken<List<HospitalFunction>>() {
        }.getType());
        if (object != null) {
            this.setHospitalFunctionList((List<HospitalFunction>) object);
            LoggorUtil.v("数据恢复", ((List<HospitalFunction>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_HOSPITAL_AD_LIST", new TypeToken<List<HospitalAd>>() {
        }.getType());
        if (object != null) {
            this.setAdList((List<HospitalAd>) object);
            LoggorUtil.v("数据恢复", ((List<HospitalAd>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_HOSPITAL_CONFIG", new TypeToken<Map<String, Object>>() {
        }.getType());
        if (object != null) {
            this.setConfigMap((Map<String, Object>) object);
            LoggorUtil.v("数据恢复", ((Map<String, Object>) object).toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_FREQUENT_HOSPITAL_LIST", new TypeToken<List<String>>() {
        }.getType());
        if (object != null) {
            this.setFrequentHospitalIdList((List<String>) object);
            LoggorUtil.v("数据恢复", ((List<String>) object).toString());
        }
    }

    /**
     * Clears memory only, and also forgets the current hospital. hospitalList, hospitalMap, the
     * frequent ids and all cache entries are kept, so a later recorvery can bring the cleared
     * values back.
     */
    public void clearHospitalManager() {
        hospitalFunctionList.clear();
        currentHospital = null;
        adList.clear();
        configMap.clear();
    }

    /**
     * Unlike clearHospitalManager, this keeps the current hospital but also deletes the three
     * matching cache entries, so the cleared values stay gone after a restart.
     */
    public void clearHospitalConfig() {
        hospitalFunctionList.clear();
        adList.clear();
        configMap.clear();

        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_HOSPITAL_FUNCTION_LIST");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_HOSPITAL_AD_LIST");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_HOSPITAL_CONFIG");
    }

    /**
     * Both collections are cleared before the copy and the map is then rebuilt, so passing the
     * list from getHospitalList would leave both empty.
     */
    public void setHospitalList(List<Hospital> hospitalList1) {
        hospitalList.clear();
        hospitalMap.clear();
        this.hospitalList.addAll(hospitalList1);
        for (Hospital hospital : hospitalList) {
            hospitalMap.put(hospital.getHospitalId(), hospital);
        }
    }

    public Hospital findHospitalByHospitalId(String hospitalId) {
        // Returns null for a null or unknown id.
        if (hospitalId == null) return null;
        if (hospitalMap.containsKey(hospitalId)) {
            return hospitalMap.get(hospitalId);
        }
        return null;
    }

    public Hospital getCurrentHospital() {
        return currentHospital;
    }

    public void setCurrentHospital(Hospital currentHospital) {
        // Selecting a hospital also stores its id in shared preferences under SELECT_HOSPITAL_ID;
        // setting null leaves the id stored earlier in place.
        if (currentHospital != null)
            SharedPreferencesUtil.add("SELECT_HOSPITAL_ID", currentHospital.getHospitalId());
        this.currentHospital = currentHospital;

    }


    public void setHospitalFunctionList(List<HospitalFunction> hospitalFunctionList1) {
        hospitalFunctionList.clear();
        this.hospitalFunctionList.addAll(hospitalFunctionList1);
    }


    public List<Hospital> getHospitalList() {
        return hospitalList;
    }

    public List<HospitalFunction> getHospitalFunctionList() {
        return hospitalFunctionList;
    }


    public void setAdList(List<HospitalAd> adList1) {
        this.adList.clear();
        adList.addAll(adList1);
    }

    public List<HospitalAd> getAdList() {
        // An empty list gets one placeholder ad that points at a bundled asset image. The
        // placeholder stays in the list, so the list is no longer empty until setAdList or a clear
        // runs, and backUp would save it.
        if (this.adList.isEmpty()) {
            HospitalAd ad = new HospitalAd();
            ad.setUrl("assets://image/home_default.png");
            adList.add(ad);
        }
        return adList;
    }

    public Map<String, Object> getConfigMap() {
        return configMap;
    }

    /**
     * Accepts any value type and copies the entries into the existing map.
     */
    public void setConfigMap(Map<String, ?> configMap) {
        this.configMap.clear();
        this.configMap.putAll(configMap);
    }

    public void setFrequentHospitalIdList(List<String> frequentHospitalIdList) {
        this.frequentHospitalIdList.clear();
        this.frequentHospitalIdList.addAll(frequentHospitalIdList);
    }

    public List<String> getFrequentHospitalIdList() {
        // When the app version code is 340, every call replaces the stored ids with three fixed
        // ids, discarding whatever setFrequentHospitalIdList or recorvery supplied.
        if (GloableConfig.AppVersionCode == 340) {
            frequentHospitalIdList.clear();
            frequentHospitalIdList.add("520321");
            frequentHospitalIdList.add("520322");
            frequentHospitalIdList.add("520323");
        }
        return frequentHospitalIdList;
    }

    public List<Hospital> getFrequentHospitalList() {
        // Called for its effect on frequentHospitalIdList, which is then read directly. Ids with
        // no hospital in hospitalMap are skipped, so the result keeps the order of the ids but can
        // be shorter than the id list.
        getFrequentHospitalIdList();
        List<Hospital> hospitals = new ArrayList<>();
        for (String id : frequentHospitalIdList) {
            Hospital hospital = hospitalMap.get(id);
            if (hospital != null)
                hospitals.add(hospital);
        }
        return hospitals;
    }

    public Map<String, Hospital> getHospitalMap() {
        return hospitalMap;
    }

    /**
     * Replaces the map object without touching hospitalList, so the two can disagree until
     * setHospitalList runs again.
     */
    public void setHospitalMap(Map<String, Hospital> hospitalMap) {
        this.hospitalMap = hospitalMap;
    }
}
