/*
 * Command-line demo that sends one request built from six arguments in the order listed below and
 * prints the requested URL, the raw reply and the parsed code, message and data.
 */
package com.jalrarix.open.api.sdk.example;

import com.jalrarix.open.api.sdk.client.WpClient;
import com.jalrarix.open.api.sdk.client.model.Message;
import com.jalrarix.open.api.sdk.client.request.WpRequest;
import com.jalrarix.open.api.sdk.client.response.WpResponse;

/**
 * 示例：参数为 serverUrl accessToken vCode secret method datas
 */
public class WpClientExample {

	public static void main(String[] args) {
		// With fewer than six arguments an ArrayIndexOutOfBoundsException stops the demo before
		// anything is sent.
		WpClient client = new WpClient(args[0], args[1], args[2], args[3]);
		WpRequest request = new WpRequest();
		request.setMethod(args[4]);
		request.setDatas(args[5]);
		WpResponse response = client.execute(request);
		Message result = response.getReceiveResult();
		System.out.println("url:  " + response.getUrl());
		System.out.println("raw:  " + response.getMsg());
		System.out.println("code: " + result.getCode() + ", msg: " + result.getMsg() + ", data: " + result.getData());
	}
}
