/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.mtprocess.phase;

/**
 * The phone info list that the platform keeps.
 */
public interface IStandardList {
	/**
	 * @param phone a phone number
	 * @return the entry kept for that phone, or null
	 */
	String get(String phone);
}
