package com.fenbetor.palmhospital.remote.entitys;

import com.fenbetor.palmhospital.bean.Hospital;

/**
 * Description: 医院列表实体
 */
public class HospitalListEntity extends Hospital{
}
