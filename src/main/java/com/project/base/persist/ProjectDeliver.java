package com.project.base.persist;

import static com.project.base.persist.ProjectReport.SEPARATOR;

import com.lxt2.base.persist.Deliver;

/**
 * A delivered message as one save log line.
 */
public class ProjectDeliver {
	
	private Deliver deliver;
	
	private String nodeId;
	
	public ProjectDeliver(Deliver deliver, String nodeId) {
		this.deliver = deliver;
		this.nodeId = nodeId;
	}
	
	/**
	 * @return node id and the delivered message's fields
	 */
	public String toDataString() {
		return nodeId + SEPARATOR + deliver.getMsgId() + SEPARATOR + deliver.getPhone()
				+ SEPARATOR + deliver.getContent() + SEPARATOR + deliver.getMsgFormt();
	}
}
