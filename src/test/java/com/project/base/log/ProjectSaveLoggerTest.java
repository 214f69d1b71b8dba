/*
 * Runs the same cases as the gateway-aware test, but through the platform's one-argument save. The
 * expected lines match, except that the Resp line carries gateway 0 and the Report line has no
 * gateway field at all.
 */
package com.project.base.log;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.lxt2.base.log.SaveLogger;
import com.lxt2.base.persist.Deliver;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.protocol.ProtocolUtil;
import com.lxt2.mtprocess.phase.IStandardList;

public class ProjectSaveLoggerTest {
	
	private final LogCapture capture = new LogCapture("LOG_SAVE_SMS", "LOG_SAVE_MMS", "LOG_SAVE_SMS_PS", "LOG_SAVE_MMS_PS");
	
	/**
	 * It is typed as the platform base class, so save is the one-argument abstract method.
	 */
	private final SaveLogger saveLogger = new ProjectSaveLogger();
	
	@Before
	public void setUp() {
		ProjectSaveLogger projectSaveLogger = (ProjectSaveLogger) saveLogger;
		projectSaveLogger.setNodeId("7");
		projectSaveLogger.setPhoneInfoList(new IStandardList() {
			@Override
			public String get(String phone) {
				return "entry-" + phone;
			}
		});
	}
	
	@Test
	public void savesEachKindWithoutAGatewayAtItsLevel() {
		saveLogger.save(new Resp("m1", "139", 0, 8));
		saveLogger.save(new Report("m2", "139", "DELIVRD", 8));
		saveLogger.save(new Deliver("m3", "139", "hi", 8));
		// This Report line is node, msgId, phone, status and format. That is one field shorter
		// than the gateway-aware logger's Report line.
		assertEquals(Arrays.asList(
				"INFO LOG_SAVE_SMS 7|0|m1|139|0|8|entry-139",
				"WARN LOG_SAVE_SMS 7|m2|139|DELIVRD|8",
				"ERROR LOG_SAVE_SMS 7|m3|139|hi|8"), capture.lines(false));
	}
	
	@Test
	public void mmsGoesToTheMmsLogAndTheValveCopiesEachLineToPs() {
		((ProjectSaveLogger) saveLogger).setControlValve(true);
		// Format 100 is the MMS code, so these lines go to LOG_SAVE_MMS, and with the valve on
		// each one is written again on LOG_SAVE_MMS_PS.
		saveLogger.save(new Resp("m1", "139", 0, ProtocolUtil.MSG_FORMAT_MMS));
		saveLogger.save(new Report("m2", "139", "DELIVRD", ProtocolUtil.MSG_FORMAT_MMS));
		saveLogger.save(new Deliver("m3", "139", "hi", ProtocolUtil.MSG_FORMAT_MMS));
		assertEquals(Arrays.asList(
				"INFO LOG_SAVE_MMS 7|0|m1|139|0|100|entry-139",
				"INFO LOG_SAVE_MMS_PS 7|0|m1|139|0|100|entry-139",
				"WARN LOG_SAVE_MMS 7|m2|139|DELIVRD|100",
				"WARN LOG_SAVE_MMS_PS 7|m2|139|DELIVRD|100",
				"ERROR LOG_SAVE_MMS 7|m3|139|hi|100",
				"ERROR LOG_SAVE_MMS_PS 7|m3|139|hi|100"), capture.lines(false));
	}
}
