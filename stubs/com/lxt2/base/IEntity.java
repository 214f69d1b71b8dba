/*
 * Stand-in for the gateway platform (com.lxt2), which can't be had here: only what Back end calls.
 */
package com.lxt2.base;

/**
 * Anything the platform hands to a save logger.
 */
public interface IEntity {
}
