/*
 * Update-check result with version code, force-update flag, download address and change log. It
 * has getters only, and forceUpdate is a String, so callers compare it as text.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 应用版本信息（检查更新）
 */
public class AppVersion implements Serializable {
    private int versionCode;//版本号
    private String forceUpdate;//"true" 为强制更新
    private String url;//安装包下载地址
    private String log;//更新日志

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getLog() {
        return log;
    }
}
