/*
 * Read-only business configuration entry that pairs a config code with its string value.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 业务配置项
 */
public class BusinessConfigEntity {

    private String configCode;//配置编码
    private String configValue;//配置值

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigValue() {
        return configValue;
    }
}
