/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.base.protocol;

/**
 * Tells message formats apart.
 */
public class ProtocolUtil {
	/** The message format code of an MMS */
	public static final int MSG_FORMAT_MMS = 100;

	/**
	 * @param msgFormat a message format code
	 * @return true for an MMS
	 */
	public static boolean isMms(int msgFormat) {
		return msgFormat == MSG_FORMAT_MMS;
	}
}
