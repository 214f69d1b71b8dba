package com.project.base.persist;

import static com.project.base.persist.ProjectReport.SEPARATOR;

import com.lxt2.base.IEntity;

/**
 * The response to a status report, as the send record line.
 */
public class ProjectReportResponse implements IEntity {
	
	private long transactionID;
	
	private int nodeId;
	
	public ProjectReportResponse(long transactionID, int nodeId) {
		this.transactionID = transactionID;
		this.nodeId = nodeId;
	}
	
	/**
	 * @return node id and transaction id
	 */
	public String toDateSendString() {
		return nodeId + SEPARATOR + transactionID;
	}
}
