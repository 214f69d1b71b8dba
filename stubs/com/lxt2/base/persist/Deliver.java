/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.base.persist;

import com.lxt2.base.IEntity;

/**
 * A message delivered from a phone.
 */
public class Deliver implements IEntity {
	private final String msgId;
	private final String phone;
	private final String content;
	private final int msgFormt;

	public Deliver(String msgId, String phone, String content, int msgFormt) {
		this.msgId = msgId;
		this.phone = phone;
		this.content = content;
		this.msgFormt = msgFormt;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getPhone() {
		return phone;
	}

	public String getContent() {
		return content;
	}

	public int getMsgFormt() {
		return msgFormt;
	}
}
