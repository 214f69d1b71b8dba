/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.base.log;

import com.lxt2.base.IEntity;

/**
 * The logger that the platform hands each entity to.
 */
public abstract class SaveLogger {
	/**
	 * 记录日志
	 * @param entity
	 */
	public abstract void save(IEntity entity);
}
