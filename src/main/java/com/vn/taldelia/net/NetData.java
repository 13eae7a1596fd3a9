/*
 * Collects what a request produced. The setters fix the code together with its user-facing message
 * or its data, and callers branch on isSuccess.
 */
package com.vn.taldelia.net;

/**
 * Outcome of one request: code 1 is success with its data; any other code carries a message.
 */
public class NetData {
	public static final int CODE_SUCCESS = 1;
	public static final int CODE_CONNECT_ERROR = -1;
	public static final int CODE_ERROR_SERVER = -3;

	/**
	 * The code starts at 0, which matches none of the named codes, so isSuccess stays false until
	 * a setter runs.
	 */
	private int code = 0;
	private String msg;
	private Object data;

	public void setSuccess() {
		code = CODE_SUCCESS;
	}

	public void setSuccess(Object data) {
		code = CODE_SUCCESS;
		this.data = data;
	}

	public void setConnectError() {
		code = CODE_CONNECT_ERROR;
		msg = "Không kết nối được máy chủ, vui lòng kiểm tra mạng";
	}

	public void setCodeErrorServer() {
		code = CODE_ERROR_SERVER;
		msg = "Dữ liệu từ máy chủ bị lỗi";
	}

	public void setCode(String code) {
		// Surrounding whitespace is trimmed first, so " 1 " parses to 1. Non-numeric text throws
		// NumberFormatException.
		this.code = Integer.parseInt(code.trim());
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getcode() {
		return code;
	}

	public boolean isSuccess() {
		return code == CODE_SUCCESS;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}

	public String getDataAsString() {
		return data == null ? null : data.toString();
	}
}
