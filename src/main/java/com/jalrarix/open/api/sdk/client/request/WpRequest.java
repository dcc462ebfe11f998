/*
 * Holds one API call's method, version, timestamp and business data, and turns them into the
 * system parameter map and the JSON body that WpClient signs and sends. The setters for datas,
 * method and version trim non-blank input through filter, and the client writes wid when it builds
 * the call.
 */
package com.jalrarix.open.api.sdk.client.request;

import com.jalrarix.open.api.sdk.common.Constants;
import com.jalrarix.open.api.sdk.internal.util.JsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 请求对象类
 */
public class WpRequest implements Serializable {

	/**
	 * Each request gets its own formatter, and timestamp is fixed when the object is created, not
	 * when it is sent.
	 */
	private final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public String timestamp = sdf.format(new Date());
	public String version ="1.0";
	public String venderId;//供应商Id
	public String method;//方法
	public String signature;//签名信息

	private String datas;//业务入参信息
	
	private String wid;
	/**
	 * 系统级参数：method、timestamp、v、nonce
	 * @return
	 */
	public Map<String, String> getSysParams(){
		Map<String, String> sysParams = new HashMap<String, String>();
		sysParams.put(Constants.SYSTEM_PARAM_METHOD, method);
        // The keys timestamp, v and nonce are written as literals here, unlike method.
        sysParams.put("timestamp", timestamp);
		sysParams.put("v", version);	
		// A new nonce is drawn on every call, so two calls give different maps.
		sysParams.put("nonce", RandomStringUtils.randomAlphanumeric(8));
		return sysParams;
	}
		
	public String getAppJsonParams() throws IOException {
		// The body is a one-entry map, so datas goes out as the string value of the datas key
		// rather than as nested JSON.
		Map<String,Object> pmap = new TreeMap<String,Object>();
		pmap.put(Constants.JSON_PARAM_KEY_DATA, datas);
		return JsonUtils.toJson(pmap);
	}
	
	public void setDatas(String datas) {
		this.datas = filter(datas);
	}

	public String getDatas() {
		return datas;
	}
	
	public String getVenderId() {
		return venderId;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = filter(method);
	}
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = filter(version);
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	/**
	 * 非空白值去除首尾空白符号，null 和空白值原样返回
	 * @param value
	 * @return
	 */
	public String filter(String value) {
		return StringUtils.isNotBlank(value) ? value.trim() : value;
	}

}
