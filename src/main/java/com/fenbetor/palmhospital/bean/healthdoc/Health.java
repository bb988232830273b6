package com.fenbetor.palmhospital.bean.healthdoc;

import java.io.Serializable;

/**
 * 健康档案实体类
 */
public class Health implements Serializable{

}
