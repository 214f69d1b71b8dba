/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.base.persist;

import com.lxt2.base.IEntity;

/**
 * A status report on a sent message.
 */
public class Report implements IEntity {
	private final String msgId;
	private final String phone;
	private final String status;
	private final int msgfmt;

	public Report(String msgId, String phone, String status, int msgfmt) {
		this.msgId = msgId;
		this.phone = phone;
		this.status = status;
		this.msgfmt = msgfmt;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getPhone() {
		return phone;
	}

	public String getStatus() {
		return status;
	}

	public int getMsgfmt() {
		return msgfmt;
	}
}
