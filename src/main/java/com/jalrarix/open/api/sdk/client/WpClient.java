/*
 * Sends a signed POST call to the open API and wraps the reply. execute first has buildUrl fill
 * the request's system parameters and stamp a fresh wid. buildUrl then signs those parameters
 * together with the JSON body and puts them into the query string. The JSON body is also posted as
 * a form field, and parse turns the reply text into a Message. Token, vendor code, secret and
 * timeouts are instance fields, so every call through one client uses them.
 */
package com.jalrarix.open.api.sdk.client;

import com.jalrarix.open.api.sdk.client.model.Message;
import com.jalrarix.open.api.sdk.client.request.WpRequest;
import com.jalrarix.open.api.sdk.client.response.WpResponse;
import com.jalrarix.open.api.sdk.common.Constants;
import com.jalrarix.open.api.sdk.internal.util.HttpUtil;
import com.jalrarix.open.api.sdk.internal.util.JsonUtils;
import com.jalrarix.open.api.sdk.internal.util.SignUtil;
import com.jalrarix.open.api.sdk.internal.util.StrUtil;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * client 请求帮助类
 */
public class WpClient {

	private static final Logger logger = LoggerFactory.getLogger(WpClient.class);
	
	private String serverUrl;//请求域名

	private String accessToken;//商户订阅的token
	private int connectTimeout = 0;//连接超时时间，默认无限大，不设置
	private int readTimeout = 0;//读取超时时间，默认无限大，不设置

	private String vCode;//供应商编号

	private String secret;//商户订阅的校验secret
	/**
	 * 
	 * @param serverUrl			请求域名
	 * @param accessToken		商户订阅的token
	 * @param vCode				供应商编号
	 * @param secret			商户订阅的校验secret
	 */
	public WpClient(String serverUrl, String accessToken, String vCode, String secret) {
		this.serverUrl = serverUrl;
		this.accessToken = accessToken;
		this.vCode = vCode;
		this.secret = secret;
	}

	/**
	 * @param connectTimeout	连接超时时间（毫秒），0为无限大
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/**
	 * @param readTimeout		读取超时时间（毫秒），0为无限大
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * 请求action
	 * @param request
	 * @return
	 */
	public WpResponse execute(WpRequest request) {
		WpResponse resp = new WpResponse();
		try {
			// buildUrl also sets the request's wid, which the log line below reads, so it must run
			// first.
			String url = buildUrl(request);
			HashMap<String, String> params = new HashMap<String, String>();
			String json = request.getAppJsonParams();
			//公共的采用明文方式
			params.put(Constants.JSON_PARAM_KEY, json);
			
			resp.setUrl(url);
			// 完整url中含有access_token，日志只记录域名
			logger.info(">>>VN-API-SDK#client request wid:{}, url:{}", request.getWid(), serverUrl);
			String rsp = HttpUtil.doPost(url, params, connectTimeout, readTimeout);
			
			// parse returns the same resp object; if the reply is blank, it comes back with only
			// the url set.
			resp = parse(resp, rsp);
		} catch (Exception e) {
			logger.error(">>>VN-API-SDK#client execute error", e);
			// Any failure in building, sending or parsing is not thrown to the caller but reported
			// as a failure Message in the response.
			resp.setReceiveResult(Message.failure(e.getMessage()));
		}
		return resp;
	}

	/**
     * 生产wid,格式：YYYYMMddHHmmss + 8随机字符 + vCode 
     * @return
     */	
	public String generator() {
		//20160327153216
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = dateFormat.format(new Date());
		String random = RandomStringUtils.randomAlphanumeric(8);
		// %S upper-cases every part, so lowercase letters from the random part and from vCode come
		// out upper-case, e.g. 20160327153216 + a1b2c3d4 + v01 gives 20160327153216A1B2C3D4V01.
		return String.format("%S%S%S", dateStr, random, vCode);
	}
	
	
	/**
	 * 构建请求url
	 * @param request
	 * @return
	 * @throws Exception
	 */
	private String buildUrl(WpRequest request) throws Exception {
		
		// getSysParams builds a new map with a new nonce on every call, so it is read once here
		// and that same map is both signed and sent.
		Map<String, String> sysParams = request.getSysParams();
		//接口全局唯一消息标识
		String wid = generator();
		request.setWid(wid);
		sysParams.put(Constants.SYSTEM_PARAM_WID, wid);
		//签名Map
		Map<String, String> pmap = new TreeMap<String, String>();
		
		pmap.put(Constants.JSON_PARAM_KEY, request.getAppJsonParams());
		// The trimmed method overwrites the one getSysParams put in; a null method throws here,
		// and execute turns that into a failure.
		sysParams.put(Constants.SYSTEM_PARAM_METHOD, request.getMethod().trim());
		sysParams.put(Constants.SYSTEM_PARAM_ACCESS_TOKEN, accessToken);
		sysParams.put(Constants.SYSTEM_PARAM_VCODE, vCode);
		// pmap is a TreeMap, so signing sees every parameter, the JSON body included, in name
		// order, whatever order sysParams has.
		pmap.putAll(sysParams);
		//生产签名信息
		String signature = SignUtil.sign(pmap, secret);
		
		logger.info(">>>VN-API-SDK#client#wid:{},signature:{}", wid, signature);
	
		// The signature is added only after signing, so it is never part of its own input.
		sysParams.put(Constants.SYSTEM_PARAM_SIGN, signature);
		StringBuilder sb = new StringBuilder(serverUrl);		
		sb.append("?");
		sb.append(buildQuery(sysParams,Constants.CHARSET_UTF8));
		return sb.toString();
		
	}
	
	
	
	private WpResponse parse(WpResponse response, String rsp) throws Exception {
		if(StringUtils.isNotBlank(rsp)) {
			Message msg = JsonUtils.json2Bean(rsp, Message.class) ;
			response.setReceiveResult(msg);
			response.setMsg(rsp);
			
		}
		return response;
	}
	
	
	/**
	 * <p>根据参数和编码格式组装发送的query</p>
	 * @param params	请求的参数
	 * @param charset	编码格式
	 * @return	返回 URL 的值的集合
	 * @throws Exception
	 */
	public static String buildQuery(Map<String, String> params, String charset) throws Exception {
		// A null or empty map yields null, not an empty string.
		if ((params == null) || params.isEmpty()) {
			return null;
		}

		StringBuilder query = new StringBuilder();
		Set<Entry<String, String>> entries = params.entrySet();
		boolean hasParam = false;

		for (Entry<String, String> entry : entries) {
			String name = entry.getKey();
			String value = entry.getValue();

			// Pairs rejected by StrUtil.areNotEmpty are left out; only the value is URL-encoded,
			// names are appended as they are.
			if (StrUtil.areNotEmpty(name, value)) {
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}
				query.append(name).append("=").append(URLEncoder.encode(value, charset));
			}
		}
		return query.toString();
	}
	
}
