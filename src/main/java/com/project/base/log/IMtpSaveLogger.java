/*
 * Contract for recording a message entity with the gateway ID it passed through.
 */
package com.project.base.log;

import com.lxt2.base.IEntity;

public interface IMtpSaveLogger {
	/**
	 * 记录日志
	 * @param entity
	 */
	void save(IEntity entity,short gatewayID);
}
