/*
 * Static entry point that hands out an implementation of each remote service interface, so callers
 * depend only on the interfaces.
 */
package com.fenbetor.palmhospital.remote;

import com.fenbetor.palmhospital.remote.impl.AppInfoServiceImpl;
import com.fenbetor.palmhospital.remote.impl.ArticalListServiceImpl;
import com.fenbetor.palmhospital.remote.impl.HospitalInfoServiceImpl;
import com.fenbetor.palmhospital.remote.impl.InpatientServiceImpl;
import com.fenbetor.palmhospital.remote.impl.OrderServiceImpl;
import com.fenbetor.palmhospital.remote.impl.UserInfoServiceImpl;
import com.fenbetor.palmhospital.remote.service.AppInfoService;
import com.fenbetor.palmhospital.remote.service.ArticalListService;
import com.fenbetor.palmhospital.remote.service.HospitalInfoService;
import com.fenbetor.palmhospital.remote.service.InpatientService;
import com.fenbetor.palmhospital.remote.service.OrderService;
import com.fenbetor.palmhospital.remote.service.UserInfoService;

/**
 * Description: 远程服务入口
 */
public class ServiceFactory {

    /**
     * Each getter builds a new implementation on every call, and nothing is cached here; callers
     * that want to reuse one instance must keep it themselves.
     */
    public static AppInfoService getAppInfoService() {
        return new AppInfoServiceImpl();
    }

    public static HospitalInfoService getHospitalInfoService() {
        return new HospitalInfoServiceImpl();
    }

    public static UserInfoService getUserInfoService() {
        return new UserInfoServiceImpl();
    }

    public static ArticalListService getArticalListService() {
        return new ArticalListServiceImpl();
    }

    public static InpatientService getInpatientService() {
        return new InpatientServiceImpl();
    }

    public static OrderService getOrderService() {
        return new OrderServiceImpl();
    }
}
