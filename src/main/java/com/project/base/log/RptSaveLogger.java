/*
 * Writes send records for status reports and report responses to the single SENDRECORD category,
 * taking the level for reports from the configured type. A static scheduler writes a dot at each
 * enabled level every minute. The pool is public and static, and destroy on any instance stops it
 * for all. nodeId, type and protocolType must be set before save, which copies them into each
 * record.
 */
package com.project.base.log;

import com.lxt2.base.IEntity;
import com.lxt2.base.persist.Report;
import com.project.base.persist.ProjectReport;
import com.project.base.persist.ProjectReportResponse;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RptSaveLogger implements IRptSaveLogger {
	
	private String nodeId;
	
	private int type;
	
	private byte protocolType;
	
    /**
     * Builds non-daemon threads at normal priority, numbered from 1 for each factory instance.
     */
    static class DefaultThreadFactory implements ThreadFactory {
        final ThreadGroup group;
        final AtomicInteger threadNumber = new AtomicInteger(1);

        DefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null)? s.getThreadGroup() :
                                 Thread.currentThread().getThreadGroup();
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                                  "SaveLogger-ScheduledExecutorService" + threadNumber.getAndIncrement(),
                                  0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
    
	private static final String SENDRECORD = "SENDRECORD";
	private static Logger sendrecord = LoggerFactory.getLogger(SENDRECORD);

	/** 心跳信息生成线程池 */
	public static ScheduledExecutorService service = Executors.newScheduledThreadPool(1, new DefaultThreadFactory());
	
	/**
	 * 开始打印心跳信息
	 */
	static {
		// This heartbeat also covers debug, the level at which type 2 reports are written.
		service.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if (sendrecord.isDebugEnabled()) {
					sendrecord.debug(".");
				}
				if (sendrecord.isInfoEnabled()) {
					sendrecord.info(".");
				}
				if (sendrecord.isWarnEnabled()) {
					sendrecord.warn(".");
				}
				if (sendrecord.isErrorEnabled()) {
					sendrecord.error(".");
				}
			}
		}, 0, 1, TimeUnit.MINUTES);
	}
	
    public void destroy() throws Exception {
    	service.shutdown();
	}
	
	/**
	 * ProjectReportResponse is tested before Report. For a response, the entity only selects the
	 * branch, and the record is built from transactionID and the node ID alone.
	 */
	@Override
	public void save(IEntity entity,long transactionID) {
		if (entity instanceof ProjectReportResponse) {//状态报告应答
			if (sendrecord.isInfoEnabled()) {
				// Integer.parseInt throws NumberFormatException when nodeId is null or not a
				// decimal int, for example "A1", and the exception propagates out of save.
				ProjectReportResponse reportResponse = new ProjectReportResponse(transactionID,Integer.parseInt(nodeId));
				sendrecord.info(reportResponse.toDateSendString());
			}
		} else if (entity instanceof Report) {//状态报告
			// type maps to level: 1 to warn, 2 to debug, 3 to error. With any other value,
			// including the default 0, reports are not logged.
			if(type == 1){
				if (sendrecord.isWarnEnabled()) {
					// Each report record takes the node ID, type, transaction ID and protocol type
					// from this logger's state.
					ProjectReport report = new ProjectReport((Report)entity, nodeId,type,transactionID,protocolType);
					sendrecord.warn(report.toDateSendString());
				}
			}else if(type == 2){
				if (sendrecord.isDebugEnabled()) {
					ProjectReport report = new ProjectReport((Report)entity, nodeId,type,transactionID,protocolType);
					sendrecord.debug(report.toDateSendString());
				}
			}else if(type == 3){
				if (sendrecord.isErrorEnabled()) {
					ProjectReport report = new ProjectReport((Report)entity, nodeId,type,transactionID,protocolType);
					sendrecord.error(report.toDateSendString());
				}
			}
		}
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Required by IRptSaveLogger; the value is passed into each ProjectReport that save builds.
	 */
	@Override
	public void setProtocolType(byte protocolType) {
		this.protocolType = protocolType;
	}

	public String getNodeId() {
		return nodeId;
	}

	public int getType() {
		return type;
	}

	public byte getProtocolType() {
		return protocolType;
	}
	
}
