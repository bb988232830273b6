/*
 * Keeps a user's account and login details as string fields, each with a getter and setter and no
 * validation, so codes such as userOriginCode or createEhr accept any text. The password accessors
 * log a fixed masked message through LoggorUtil.v on every call and never log the value, and
 * toString likewise prints a fixed mask in its place. _username, username and telMobile are
 * independent fields: setting one does not update the others.
 */
package com.fenbetor.palmhospital.bean;

import com.fenbetor.palmhospital.common.LoggorUtil;

import java.io.Serializable;

/**
 * 用户相关信息的数据bean
 */
public class User implements Serializable {

    /**
     * 0. 用户唯一标识
     */
    private String webUserId;

    public String getWebUserId() {
        return webUserId;
    }

    public void setWebUserId(String webUserId) {
        this.webUserId = webUserId;
    }

    /**
     * 0.手机号
     */
    private String _username;

    /**
     * Separate from username; set_username leaves username untouched, so code that reads
     * getUsername does not see this value.
     */
    public String get_username() {
        return _username;
    }

    public void set_username(String _username) {
        this._username = _username;
    }

    /**
     * 0.    W：关联网上用户；N：非关联的用户
     */
    private String userOriginCode;

    /**
     * Any string is stored; nothing restricts the value to W or N, so callers comparing against
     * those letters must also handle other values and null.
     */
    public String getUserOriginCode() {
        return userOriginCode;
    }

    public void setUserOriginCode(String userOriginCode) {
        this.userOriginCode = userOriginCode;
    }

    /**
     * 0. 登录时间
     */
    private String logonTime;

    /**
     * Times are kept as text in whatever format the setter received; nothing here parses or
     * compares them.
     */
    public String getLogonTime() {
        return logonTime;
    }

    public void setLogonTime(String logonTime) {
        this.logonTime = logonTime;
    }

    /**
     * 0. 更新日期
     */
    private String updateDate;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }




    /**
     * 0.用户注册时间
     */
    private String registerTime;

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * 0.激活码
     */
    private String activateCode;

    public String getActivateCode() {
        return activateCode;
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    /**
     * 0.    取值范围
     Y：在健康档案创建
     N：未在健康档
     */
    private String createEhr;

    /**
     * Like userOriginCode, this accepts any text, and a null here is distinct from N.
     */
    public String getCreateEhr() {
        return createEhr;
    }

    public void setCreateEhr(String createEhr) {
        this.createEhr = createEhr;
    }

    /**
     * 0.更新人
     */
    private String updateUserId;

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }



    /**
     * 0.患者ID
     */
    private String patientId;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * 上次登录时间
     */
    private String lastLogonTime;

    /**
     * Stored independently of logonTime; no setter copies one into the other.
     */
    public String getLastLogonTime() {
        return lastLogonTime;
    }

    public void setLastLogonTime(String lastLogonTime) {
        this.lastLogonTime = lastLogonTime;
    }


    /**
     * 1.用户名称
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 2.用户状态
     */
    private String userStatusCode;

    public String getUserStatusCode() {
        return userStatusCode;
    }

    public void setUserStatusCode(String userStatusCode) {
        this.userStatusCode = userStatusCode;
    }

    /**
     * 3.用户密码
     */
    private String password;

    /**
     * Independent of _username and username; no accessor keeps them in step.
     */
    public String getTelMobile() {
        return telMobile;
    }

    public void setTelMobile(String telMobile) {
        this.telMobile = telMobile;
    }

    /**
     * 4.手机号
     */
    private String telMobile;

    /**
     * 5.注册日期
     */
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 6.创建人
     */
    private String createUserId;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Logs a fixed masked line on every read, then returns the stored password unchanged; the log
     * never contains the value.
     */
    public String getPassword() {
        LoggorUtil.v("数据user恢复","******");
        return password;
    }

    /**
     * Logs a similar masked message before storing; the password is kept exactly as given.
     */
    public void setPassword(String password) {
        LoggorUtil.v("数据管理","设置密码 :  ******");
        this.password = password;
    }

    /**
     * Prints all seventeen fields, but password always appears as the literal '******' whatever
     * its value, even null; activateCode and the remaining fields are printed as stored.
     */
    @Override
    public String toString() {
        return "User{" +
                "webUserId='" + webUserId + '\'' +
                ", _username='" + _username + '\'' +
                ", userOriginCode='" + userOriginCode + '\'' +
                ", logonTime='" + logonTime + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", activateCode='" + activateCode + '\'' +
                ", createEhr='" + createEhr + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", lastLogonTime='" + lastLogonTime + '\'' +
                ", username='" + username + '\'' +
                ", password='******'" +
                ", userStatusCode='" + userStatusCode + '\'' +
                ", telMobile='" + telMobile + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createUserId='" + createUserId + '\'' +
                '}';
    }
}
