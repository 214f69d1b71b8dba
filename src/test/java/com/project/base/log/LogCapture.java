package com.project.base.log;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * Catches what is written on the named loggers.
 */
class LogCapture {
	
	private final ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
	
	LogCapture(String... loggerNames) {
		appender.start();
		for (String loggerName : loggerNames) {
			((Logger) LoggerFactory.getLogger(loggerName)).addAppender(appender);
		}
	}
	
	/**
	 * @param heartbeats true for the heartbeat lines, false for all the others
	 * @return the lines caught so far, as "LEVEL logger message"
	 */
	List<String> lines(boolean heartbeats) {
		List<String> lines = new ArrayList<String>();
		synchronized (appender) {
			for (ILoggingEvent event : appender.list) {
				if (".".equals(event.getMessage()) == heartbeats) {
					lines.add(event.getLevel() + " " + event.getLoggerName() + " " + event.getMessage());
				}
			}
		}
		return lines;
	}
}
