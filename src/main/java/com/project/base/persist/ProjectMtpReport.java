package com.project.base.persist;

import com.lxt2.base.persist.Report;

/**
 * A report whose save log line carries the gateway it came through.
 */
public class ProjectMtpReport extends ProjectReport {
	
	private short gatewayID;
	
	public ProjectMtpReport(Report report, String nodeId) {
		super(report, nodeId);
	}
	
	/**
	 * @param gatewayID the gateway the report came through
	 */
	public void proc(short gatewayID) {
		this.gatewayID = gatewayID;
	}
	
	/**
	 * @return node id, gateway id and the report's fields
	 */
	@Override
	public String toDataString() {
		return nodeId + SEPARATOR + gatewayID + SEPARATOR + reportFields();
	}
}
