/*
 * Holds the status codes, charset and parameter names shared by the client, request and signing
 * code.
 */
package com.jalrarix.open.api.sdk.common;

/**
 *<p> 项目常量类</p>
 */
public class Constants {
	//服务器异常
	public static final int STATUS_SYS_ERROR = 500;
	
	public static final int STATUS_OK= 0;
	
	public static final String CHARSET_UTF8 = "UTF-8";
	/**
	 * The JSON body travels under this name as a POST form field and is also part of the signed
	 * map.
	 */
	public static final String JSON_PARAM_KEY = "open_param_json";
	//系统级参数
	public static final String SYSTEM_PARAM_METHOD = "method";
	public static final String SYSTEM_PARAM_ACCESS_TOKEN = "access_token";
	public static final String SYSTEM_PARAM_SECRET = "secret";
	public static final String SYSTEM_PARAM_VCODE = "vCode";
	public static final String SYSTEM_PARAM_SIGN = "signature";
	public static final String JSON_PARAM_KEY_DATA = "datas";
	public static final String SYSTEM_PARAM_WID = "wid";
	
}
