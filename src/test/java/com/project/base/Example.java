/*
 * Each logger gets its setters called before its first save, because the lines it writes are built
 * from the node id, phone info list, valve, type and protocol type set on it. Only the
 * gateway-aware logger's save takes a gateway number, and only the report logger's save takes a
 * transaction id.
 */
package com.project.base;

import com.lxt2.base.log.SaveLogger;
import com.lxt2.base.persist.Deliver;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.protocol.ProtocolUtil;
import com.lxt2.mtprocess.phase.IStandardList;
import com.project.base.log.ProjectMtpSaveLogger;
import com.project.base.log.ProjectSaveLogger;
import com.project.base.log.RptSaveLogger;
import com.project.base.persist.ProjectReportResponse;

/**
 * Does the platform's part: sets the three save loggers up, hands them entities, then destroys
 * them so that the program ends.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Each Resp line ends with whatever this returns for that Resp's phone.
		IStandardList phoneInfoList = new IStandardList() {
			@Override
			public String get(String phone) {
				return "province-of-" + phone;
			}
		};

		ProjectMtpSaveLogger mtpSaveLogger = new ProjectMtpSaveLogger();
		mtpSaveLogger.setNodeId("7");
		mtpSaveLogger.setPhoneInfoList(phoneInfoList);
		mtpSaveLogger.setControlValve(false);
		// Gateway 3 goes into the Resp and Report lines, but the tests show that the Deliver line
		// leaves it out.
		mtpSaveLogger.save(new Resp("m1", "13800000001", 0, 8), (short) 3);
		mtpSaveLogger.save(new Report("m2", "13800000002", "DELIVRD", ProtocolUtil.MSG_FORMAT_MMS), (short) 3);
		mtpSaveLogger.save(new Deliver("m3", "13800000003", "hello", 8), (short) 3);

		ProjectSaveLogger projectSaveLogger = new ProjectSaveLogger();
		projectSaveLogger.setNodeId("7");
		projectSaveLogger.setPhoneInfoList(phoneInfoList);
		// The base type's save has no gateway argument, so this Resp line carries gateway 0.
		SaveLogger saveLogger = projectSaveLogger;
		saveLogger.save(new Resp("m4", "13800000004", 0, ProtocolUtil.MSG_FORMAT_MMS));

		RptSaveLogger rptSaveLogger = new RptSaveLogger();
		rptSaveLogger.setNodeId("7");
		rptSaveLogger.setType(1);
		rptSaveLogger.setProtocolType((byte) 2);
		rptSaveLogger.save(new Report("m5", "13800000005", "DELIVRD", 8), 1001L);
		// Both constructor numbers are 0 here. The tests show that the written line takes the
		// logger's node id and the transaction id 1002 instead.
		rptSaveLogger.save(new ProjectReportResponse(0, 0), 1002L);

		mtpSaveLogger.destroy();
		projectSaveLogger.destroy();
		rptSaveLogger.destroy();
	}
}
