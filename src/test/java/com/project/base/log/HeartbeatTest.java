/*
 * Checks the heartbeat that starts once the three save loggers are created. Every enabled level of
 * each save log, and of the send record, gets a "." line, and destroying all three loggers ends
 * the scheduler thread.
 */
package com.project.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class HeartbeatTest {
	
	@Test
	public void eachClassBeatsOnEveryEnabledLevelWhenLoadedAndDestroyStopsIt() throws Exception {
		LogCapture capture = new LogCapture("LOG_SAVE_SMS", "LOG_SAVE_MMS", "LOG_SAVE_SMS_PS", "LOG_SAVE_MMS_PS", "SENDRECORD");
		ProjectMtpSaveLogger projectMtpSaveLogger = new ProjectMtpSaveLogger();
		ProjectSaveLogger projectSaveLogger = new ProjectSaveLogger();
		RptSaveLogger rptSaveLogger = new RptSaveLogger();
		Set<String> expected = new HashSet<String>();
		// Four save logs times INFO, WARN and ERROR give 12 distinct lines. SENDRECORD also beats
		// at DEBUG, adding 4 more, so the set holds 16.
		for (String loggerName : Arrays.asList("LOG_SAVE_SMS", "LOG_SAVE_MMS", "LOG_SAVE_SMS_PS", "LOG_SAVE_MMS_PS")) {
			for (String level : Arrays.asList("INFO", "WARN", "ERROR")) {
				expected.add(level + " " + loggerName + " .");
			}
		}
		for (String level : Arrays.asList("DEBUG", "INFO", "WARN", "ERROR")) {
			expected.add(level + " SENDRECORD .");
		}
		// Both save loggers beat into the same logs, so each of their lines comes twice.
		long deadline = System.currentTimeMillis() + 10000;
		// The beats come from another thread, so this polls for up to ten seconds. The expected
		// count is 28: 12 lines twice on the save logs, plus 4 on the send record.
		while (capture.lines(true).size() < 28 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals(expected, new HashSet<String>(capture.lines(true)));
		assertEquals(28, capture.lines(true).size());
		
		projectMtpSaveLogger.destroy();
		projectSaveLogger.destroy();
		rptSaveLogger.destroy();
		deadline = System.currentTimeMillis() + 10000;
		// The scheduler thread can still be alive right after destroy returns, so this waits
		// before asserting.
		while (heartbeatThreadAlive() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertFalse(heartbeatThreadAlive());
	}
	
	private static boolean heartbeatThreadAlive() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A thread is matched by its name prefix, so any live thread of that scheduler counts.
			if (thread.getName().startsWith("SaveLogger-ScheduledExecutorService") && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}
}
