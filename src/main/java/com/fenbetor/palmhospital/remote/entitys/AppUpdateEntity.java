package com.fenbetor.palmhospital.remote.entitys;

import com.fenbetor.palmhospital.bean.AppVersion;

/**
 * Description: 应用版本更新实体
 */
public class AppUpdateEntity extends AppVersion{

}
