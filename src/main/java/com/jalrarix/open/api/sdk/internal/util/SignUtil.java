/*
 * Signs a parameter map with a shared secret, and checks a received signature by signing the
 * remaining parameters again.
 */
package com.jalrarix.open.api.sdk.internal.util;

import com.jalrarix.open.api.sdk.common.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * <p>签名生产</p>
 */
public class SignUtil {

	/**
	 * 校验签名
	 * @param params
	 * @param key
	 * @return
	 */
	public static boolean verifySign(Map<String, ? extends Object> params, String key) {
		//1、未传递sign
		if(StringUtils.isBlank((String)params.get(Constants.SYSTEM_PARAM_SIGN))) {
			return false;
		}
		String paramSign = (String)params.get(Constants.SYSTEM_PARAM_SIGN);
		// The signature entry is removed from the caller's map itself, since it must not be part
		// of what is signed.
		params.remove(Constants.SYSTEM_PARAM_SIGN);
		// Only a HashMap is copied into a TreeMap for name order; other map types are signed in
		// their own iteration order.
		if(params instanceof HashMap) {
		    Map<String,Object> treeMap = new TreeMap<String, Object>();
		    for(Map.Entry<String,?> e : params.entrySet()) {
		    	treeMap.put(e.getKey(), e.getValue());
		    }
		    params = treeMap;
		}
		String sign = sign(params, key);
		//2、对比签名信息
		if(paramSign.equalsIgnoreCase(sign)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 按map的迭代顺序（调用方使用TreeMap，即参数名字典序）将参数名和参数值依次拼接，
	 * 参数名或参数值为空的不参与签名；在拼接结果前后各拼接一次secret，再做SHA运算得到签名。
	 * sign=sha(secret+name1+value1+name2+value2...+secret)
	 * 
	 * @param pmap
	 * @param appSecret
	 * @return
	 */
	public static String sign(Map<String, ? extends Object> pmap, String appSecret) {
		
		StringBuilder sb = new StringBuilder(appSecret);
		for (Map.Entry<String, ? extends Object> e : pmap.entrySet()) {
		    String name = e.getKey();
			// Every value must be a String, or this cast throws, outside the try below.
			String value = (String)e.getValue();
			if (StrUtil.areNotEmpty(name, value)) {
				sb.append(name).append(value);
			}
		}
		// For example, secret k and {a=1, b=2} give the hash input ka1b2k.
		sb.append(appSecret);
		try {
			return CodecUtil.sha(sb.toString());
		} catch (Exception e) {
			return null;
		}
	}
}
