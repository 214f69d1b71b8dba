/*
 * Checks the send record lines. A Report becomes node, type, transaction, protocol type and its
 * own fields, at a level chosen by type. A ProjectReportResponse ignores its own numbers and uses
 * the logger's node id and the transaction passed in.
 */
package com.project.base.log;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import com.lxt2.base.persist.Report;
import com.project.base.persist.ProjectReportResponse;

public class RptSaveLoggerTest {
	
	private final LogCapture capture = new LogCapture("SENDRECORD");
	
	private final RptSaveLogger rptSaveLogger = new RptSaveLogger();
	
	/**
	 * This is the same object seen through the interface, so save takes the transaction id.
	 */
	private final IRptSaveLogger saveLogger = rptSaveLogger;
	
	@Before
	public void setUp() {
		rptSaveLogger.setNodeId("7");
		saveLogger.setProtocolType((byte) 2);
	}
	
	@Test
	public void savesAReportAsTheSendRecord() {
		rptSaveLogger.setType(1);
		saveLogger.save(new Report("m1", "139", "DELIVRD", 8), 1001L);
		assertEquals(Collections.singletonList("WARN SENDRECORD 7|1|1001|2|m1|139|DELIVRD|8"), capture.lines(false));
	}
	
	@Test
	public void savesAReportResponseFromNodeAndTransaction() {
		saveLogger.save(new ProjectReportResponse(0, 0), 1002L);
		assertEquals(Collections.singletonList("INFO SENDRECORD 7|1002"), capture.lines(false));
	}
	
	@Test
	public void typePicksTheLevelAndTypeZeroWritesNothing() {
		// Type 0 writes nothing, type 2 gives DEBUG and type 3 gives ERROR, while the earlier test
		// shows that type 1 gives WARN.
		for (int type : new int[] {0, 2, 3}) {
			rptSaveLogger.setType(type);
			saveLogger.save(new Report("m" + type, "139", "DELIVRD", 8), 1000L + type);
		}
		assertEquals(Arrays.asList(
				"DEBUG SENDRECORD 7|2|1002|2|m2|139|DELIVRD|8",
				"ERROR SENDRECORD 7|3|1003|2|m3|139|DELIVRD|8"), capture.lines(false));
	}
	
	@Test(expected = NumberFormatException.class)
	public void aNodeIdThatIsNoNumberFailsAReportResponse() {
		// The report response line needs a numeric node id, so "node7" makes the save throw
		// NumberFormatException.
		rptSaveLogger.setNodeId("node7");
		saveLogger.save(new ProjectReportResponse(0, 0), 1002L);
	}
}
