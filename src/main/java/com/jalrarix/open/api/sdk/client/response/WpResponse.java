/*
 * Bundles one call's outcome: the URL that was requested, the raw reply text and the Message
 * parsed from it, so the raw text can be logged beside the parsed result.
 */
package com.jalrarix.open.api.sdk.client.response;

import com.jalrarix.open.api.sdk.client.model.Message;

/**
 * 响应对象类
 */
public class WpResponse {

	private String url;//请求url
	private String msg;//返回的原始报文
	private Message receiveResult;//解析后的返回结果

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Message getReceiveResult() {
		return receiveResult;
	}

	public void setReceiveResult(Message receiveResult) {
		this.receiveResult = receiveResult;
	}
}
