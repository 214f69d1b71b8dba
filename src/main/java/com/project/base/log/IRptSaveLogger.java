package com.project.base.log;

import com.lxt2.base.IEntity;

/**
 * Saves one report or report response to a log, passing along its transaction.
 */
public interface IRptSaveLogger {
	/**
	 * 记录日志
	 * @param entity
	 */
	void save(IEntity entity,long transactionID);

	/**
	 * @param protocolType the protocolType to set
	 */
	void setProtocolType(byte protocolType);
}
