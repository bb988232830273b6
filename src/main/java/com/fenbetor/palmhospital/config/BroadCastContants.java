/*
 * String constants in the app's package namespace, named for login success, dialog closing and
 * queue ticket call events.
 */
package com.fenbetor.palmhospital.config;

public class BroadCastContants {
	//登陆成功
	public static final String LOGIN_SUCCESS = "com.fenbetor.palmhospital.login.success";
	//关闭dialog
	public static final String CLOSE_DIALOG = "com.fenbetor.palmhospital.close.dialog";

	public static final String QUEUE_UP_TICKET_CALL_SUCCESS = "com.fenbetor.palmhospital.login.success";
}
