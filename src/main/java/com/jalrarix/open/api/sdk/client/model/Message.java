/*
 * Carries one parsed API reply: an integer status, a text message and an untyped payload. The
 * failure factory sets only code and message, so data stays null.
 */
package com.jalrarix.open.api.sdk.client.model;

import com.jalrarix.open.api.sdk.common.Constants;

/**
 * 接口返回的消息
 */
public class Message {

	private int code;//状态码
	private String msg;//提示信息
	/**
	 * A JSON object reply arrives here as a Map, as the execute tests check.
	 */
	private Object data;//业务数据

	/**
	 * 失败消息，状态码为系统异常
	 * @param msg
	 * @return
	 */
	public static Message failure(String msg) {
		Message message = new Message();
		message.setCode(Constants.STATUS_SYS_ERROR);
		message.setMsg(msg);
		return message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
