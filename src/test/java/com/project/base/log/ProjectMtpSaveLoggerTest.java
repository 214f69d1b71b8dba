/*
 * Pins the exact lines that the gateway-aware save logger writes. A Resp goes out at INFO with the
 * gateway and the phone entry, a Report at WARN with the gateway, and a Deliver at ERROR without
 * it. Each line goes to the SMS or MMS log according to its format, and the valve adds a copy on
 * the matching PS log. JUnit makes a fresh instance per test, so each test has its own logger and
 * capture, set to node 7.
 */
package com.project.base.log;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import com.lxt2.base.persist.Deliver;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.protocol.ProtocolUtil;
import com.lxt2.mtprocess.phase.IStandardList;
import com.project.base.persist.ProjectReportResponse;

public class ProjectMtpSaveLoggerTest {
	
	private final LogCapture capture = new LogCapture("LOG_SAVE_SMS", "LOG_SAVE_MMS", "LOG_SAVE_SMS_PS", "LOG_SAVE_MMS_PS");
	
	private final IMtpSaveLogger saveLogger = new ProjectMtpSaveLogger();
	
	@Before
	public void setUp() {
		ProjectMtpSaveLogger projectMtpSaveLogger = (ProjectMtpSaveLogger) saveLogger;
		projectMtpSaveLogger.setNodeId("7");
		projectMtpSaveLogger.setPhoneInfoList(new IStandardList() {
			@Override
			public String get(String phone) {
				return "entry-" + phone;
			}
		});
	}
	
	@Test
	public void savesEachKindWithTheGatewayAtItsLevel() {
		saveLogger.save(new Resp("m1", "139", 0, 8), (short) 3);
		saveLogger.save(new Report("m2", "139", "DELIVRD", 8), (short) 3);
		saveLogger.save(new Deliver("m3", "139", "hi", 8), (short) 3);
		// The Resp line reads node 7, gateway 3, msgId, phone, result 0, format 8 and then the
		// phone entry. Format 8 is not the MMS code 100, so all three lines land on LOG_SAVE_SMS.
		assertEquals(Arrays.asList(
				"INFO LOG_SAVE_SMS 7|3|m1|139|0|8|entry-139",
				"WARN LOG_SAVE_SMS 7|3|m2|139|DELIVRD|8",
				"ERROR LOG_SAVE_SMS 7|m3|139|hi|8"), capture.lines(false));
	}
	
	@Test
	public void mmsGoesToTheMmsLogAndTheValveCopiesEachLineToPs() {
		((ProjectMtpSaveLogger) saveLogger).setControlValve(true);
		saveLogger.save(new Resp("m1", "139", 0, ProtocolUtil.MSG_FORMAT_MMS), (short) 3);
		saveLogger.save(new Report("m2", "139", "DELIVRD", ProtocolUtil.MSG_FORMAT_MMS), (short) 3);
		saveLogger.save(new Deliver("m3", "139", "hi", ProtocolUtil.MSG_FORMAT_MMS), (short) 3);
		// Each PS copy comes right after its main line, at the same level, before the next save is
		// written.
		assertEquals(Arrays.asList(
				"INFO LOG_SAVE_MMS 7|3|m1|139|0|100|entry-139",
				"INFO LOG_SAVE_MMS_PS 7|3|m1|139|0|100|entry-139",
				"WARN LOG_SAVE_MMS 7|3|m2|139|DELIVRD|100",
				"WARN LOG_SAVE_MMS_PS 7|3|m2|139|DELIVRD|100",
				"ERROR LOG_SAVE_MMS 7|m3|139|hi|100",
				"ERROR LOG_SAVE_MMS_PS 7|m3|139|hi|100"), capture.lines(false));
	}
	
	@Test
	public void writesNothingForALevelTurnedOffOrAnotherEntity() {
		((ProjectMtpSaveLogger) saveLogger).setControlValve(true);
		Logger logSaveSms = (Logger) LoggerFactory.getLogger("LOG_SAVE_SMS");
		// At WARN, LOG_SAVE_SMS drops the INFO Resp line. Nothing is caught on LOG_SAVE_SMS_PS
		// either, even with the valve on, so no copy is written when the main line is filtered
		// out.
		logSaveSms.setLevel(Level.WARN);
		try {
			saveLogger.save(new Resp("m1", "139", 0, 8), (short) 3);
			// A ProjectReportResponse is an entity that this logger writes nothing for.
			saveLogger.save(new ProjectReportResponse(1, 7), (short) 3);
		} finally {
			// A null level makes the logger inherit its level again, so later tests see the
			// default levels.
			logSaveSms.setLevel(null);
		}
		assertEquals(Collections.emptyList(), capture.lines(false));
	}
}
