/*
 * Keeps the user's session state as one process-wide instance: the login token, device token, user
 * and user auth, all restored from the app cache when the instance is built. setToken, backToken
 * and backDeviceToken save their value to the cache at once. setUser, setUserAuth and
 * setDeviceToken change only memory until backUp runs. clearManager ends the session in both
 * memory and cache but keeps the device token.
 */
package com.fenbetor.palmhospital.prescent.manager;

import com.google.gson.reflect.TypeToken;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.bean.UserAuth;
import com.fenbetor.palmhospital.common.DBUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;

public class UserManager {
    private static UserManager instance;

    private UserAuth userAuth;
    private User user;
    /**
     * Starts as an empty string rather than null, so getToken returns a string when no backup
     * exists.
     */
    private String token = "";
    private String deviceToken;

    private UserManager() {
        recorvery();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes only the fields that are not null and never deletes entries, so a field set to null
     * keeps its older cached value for the next recorvery.
     */
    public void backUp() {
        LoggorUtil.v("数据管理", "用户数据备份");
        if (this.token != null)
            DBUtils.getInstance().addAppCache("BACK_UP_TOKEN", this.token);
        if (this.user != null)
            DBUtils.getInstance().addAppCache("BACK_UP_USER", this.user);
        if (this.userAuth != null)
            DBUtils.getInstance().addAppCache("BACK_UP_AUTH", this.userAuth);
        if (this.deviceToken != null)
            DBUtils.getInstance().addAppCache("BACK_UP_DEVICE_TOKEN", deviceToken);
    }


    /**
     * This method is private, so restoring happens only in the constructor. Any key missing from
     * the cache leaves that field at its default.
     */
    private void recorvery() {
        LoggorUtil.v("数据管理", "用户数据恢复");
        Object object = DBUtils.getInstance().findAppCacheObject("BACK_UP_TOKEN", new TypeToken<String>() {
        }.getType());
        if (object != null) {
            this.token = (String) object;
            LoggorUtil.v("数据恢复", "BACK_UP_TOKEN");
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_DEVICE_TOKEN", new TypeToken<String>() {
        }.getType());
        if (object != null) {
            this.deviceToken = (String) object;
            LoggorUtil.v("数据恢复", "BACK_UP_DEVICE_TOKEN");
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_USER", new TypeToken<User>() {
        }.getType());
        if (object != null) {
            this.user = (User) object;
            LoggorUtil.v("数据恢复", user.toString());
        }

        object = DBUtils.getInstance().findAppCacheObject("BACK_UP_AUTH", new TypeToken<UserAuth>() {
        }.getType());
        if (object != null) {
            this.userAuth = (UserAuth) object;
            LoggorUtil.v("数据恢复", userAuth.toString());
        }

    }

    /**
     * The device token and its cache entry are left as they are.
     */
    public void clearManager() {
        userAuth = null;
        user = null;
        token = "";

        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_TOKEN");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_AUTH");
        DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_USER");

    }


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the token in memory and in the cache in one step; a null token removes the cache
     * entry instead. backToken has the same effect.
     */
    public void setToken(String token) {
        this.token = token;
        if (this.token != null)
            DBUtils.getInstance().addAppCache("BACK_UP_TOKEN", this.token);
        else
            DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_TOKEN");
    }

    public void backToken(String token) {
        this.token = token;
        if (token != null)
            DBUtils.getInstance().addAppCache("BACK_UP_TOKEN", token);
        else
            DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_TOKEN");
    }

    public void backDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        if (deviceToken != null)
            DBUtils.getInstance().addAppCache("BACK_UP_DEVICE_TOKEN", deviceToken);
        else
            DBUtils.getInstance().deleteAppCacheByCacheName("BACK_UP_DEVICE_TOKEN");
    }


    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * Replaces the instance that getInstance returns; passing null makes the next getInstance
     * build a new instance that reloads from the cache.
     */
    public static void setInstance(UserManager instance) {
        UserManager.instance = instance;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Changes memory only; backDeviceToken also saves the value to the cache.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


}
