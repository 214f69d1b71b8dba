/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.base.persist;

import com.lxt2.base.IEntity;

/**
 * A gateway's response to a submitted message.
 */
public class Resp implements IEntity {
	private final String msgId;
	private final String phone;
	private final int result;
	private final int msgFmt;

	public Resp(String msgId, String phone, int result, int msgFmt) {
		this.msgId = msgId;
		this.phone = phone;
		this.result = result;
		this.msgFmt = msgFmt;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getPhone() {
		return phone;
	}

	public int getResult() {
		return result;
	}

	public int getMsgFmt() {
		return msgFmt;
	}
}
