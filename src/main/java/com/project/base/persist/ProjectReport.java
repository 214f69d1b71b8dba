package com.project.base.persist;

import com.lxt2.base.persist.Report;

/**
 * A report as one log line: toDataString() for the save logs, toDateSendString() for the send
 * record.
 */
public class ProjectReport {
	
	/** The field separator of every log line */
	static final String SEPARATOR = "|";
	
	protected Report report;
	
	protected String nodeId;
	
	private int type;
	
	private long transactionID;
	
	private byte protocolType;
	
	public ProjectReport(Report report, String nodeId) {
		this.report = report;
		this.nodeId = nodeId;
	}
	
	public ProjectReport(Report report, String nodeId, int type, long transactionID, byte protocolType) {
		this(report, nodeId);
		this.type = type;
		this.transactionID = transactionID;
		this.protocolType = protocolType;
	}
	
	/**
	 * @return node id and the report's fields
	 */
	public String toDataString() {
		return nodeId + SEPARATOR + reportFields();
	}
	
	/**
	 * @return node id, type, transaction id, protocol type and the report's fields
	 */
	public String toDateSendString() {
		return nodeId + SEPARATOR + type + SEPARATOR + transactionID + SEPARATOR + protocolType
				+ SEPARATOR + reportFields();
	}
	
	protected String reportFields() {
		return report.getMsgId() + SEPARATOR + report.getPhone() + SEPARATOR + report.getStatus()
				+ SEPARATOR + report.getMsgfmt();
	}
}
