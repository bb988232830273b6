/*
 * Wraps UserApi.login so that after each login attempt the user data in UserManager and the card
 * data in CardManager are backed up before the caller's callback receives the result.
 */
package com.fenbetor.palmhospital.prescent.operator;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.prescent.api.UserApi;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class LoginPageOperator {
    /**
     * ****************************************************************
     *
     *             私有化构造函数，使得无法在外部构造
     *
     * ****************************************************************
     */
    private LoginPageOperator(){
        // do nothing
    }

    /**
     * 登录
     * @param userName
     * @param passWord
     * @param hospitalId
     * @param autoLogin
     * @param callBack
     */
    public static void login(final BaseActivity activity, String userName, String passWord, String hospitalId, boolean autoLogin, final CallBackInterface<Boolean> callBack){
        UserApi.login(activity, userName, passWord, hospitalId, autoLogin, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean target) {
                //备份用户数据
                UserManager.getInstance().backUp();
                //备份用户卡片数据
                CardManager.getInstance().backUp();
                // The backups above run whether target is true or false, so a failed login also
                // triggers both; the caller hears the result only after them.
                callBack.callBack(target);
            }
        });
    }
}
