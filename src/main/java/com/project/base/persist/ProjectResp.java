package com.project.base.persist;

import static com.project.base.persist.ProjectReport.SEPARATOR;

import com.lxt2.base.persist.Resp;
import com.lxt2.mtprocess.phase.IStandardList;

/**
 * A response as one save log line, with the phone's entry from the phone info list.
 */
public class ProjectResp {
	
	private Resp resp;
	
	private IStandardList phoneInfoList;
	
	private String nodeId;
	
	private short gatewayID;
	
	public ProjectResp(Resp resp, IStandardList phoneInfoList, String nodeId) {
		this.resp = resp;
		this.phoneInfoList = phoneInfoList;
		this.nodeId = nodeId;
	}
	
	/**
	 * @param gatewayID the gateway the response came through
	 */
	public void proc(short gatewayID) {
		this.gatewayID = gatewayID;
	}
	
	/**
	 * @return node id, gateway id (0 until proc), the response's fields and the phone's entry
	 */
	public String toDataString() {
		return nodeId + SEPARATOR + gatewayID + SEPARATOR + resp.getMsgId() + SEPARATOR + resp.getPhone()
				+ SEPARATOR + resp.getResult() + SEPARATOR + resp.getMsgFmt()
				+ SEPARATOR + phoneInfoList.get(resp.getPhone());
	}
}
