/*
 * Writes gateway-tagged records of responses, status reports and delivers to SMS or MMS log
 * categories, with the log level marking the entity type. A static scheduler started in the static
 * block writes a dot heartbeat to all four categories every minute. The loggers and the pool are
 * static, so every instance shares them. Setters supply the node ID, phone info list and ps switch
 * and should run before save. destroy stops the shared heartbeat.
 */
package com.project.base.log;

import com.lxt2.base.IEntity;
import com.lxt2.base.persist.Deliver;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.protocol.ProtocolUtil;
import com.lxt2.mtprocess.phase.IStandardList;
import com.project.base.persist.ProjectDeliver;
import com.project.base.persist.ProjectMtpReport;
import com.project.base.persist.ProjectResp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectMtpSaveLogger implements IMtpSaveLogger {
	
	private IStandardList phoneInfoList;
	
	private String nodeId;
	
	//是否开启调整阀 false:不开启
	private boolean controlValve = false;
	
	/** ps目录 */
	private static final String LOG_SAVE_SMS_PS = "LOG_SAVE_SMS_PS";
	private static final String LOG_SAVE_MMS_PS = "LOG_SAVE_MMS_PS";
	/** 落地路志目录 */
	private static final String LOG_SAVE_SMS = "LOG_SAVE_SMS";
	private static final String LOG_SAVE_MMS = "LOG_SAVE_MMS";
	
    /**
     * Builds non-daemon, normal-priority threads for the heartbeat pool; being non-daemon, they
     * keep the JVM running until destroy shuts the pool down.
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
            // Names are the fixed prefix plus a counter that starts at 1 for each factory
            // instance; a stack size of 0 leaves the JVM default.
            Thread t = new Thread(group, r,
                                  "SaveLogger-ScheduledExecutorService" + threadNumber.getAndIncrement(),
                                  0);
            // New threads copy daemon status and priority from the thread that creates them, so
            // both are reset explicitly here.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
    
	private static Logger logSaveSms = LoggerFactory.getLogger(LOG_SAVE_SMS);
	private static Logger logSaveMms = LoggerFactory.getLogger(LOG_SAVE_MMS);
	private static Logger logSaveSmsPs = LoggerFactory.getLogger(LOG_SAVE_SMS_PS);
	private static Logger logSaveMmsPs = LoggerFactory.getLogger(LOG_SAVE_MMS_PS);

	/** 心跳信息生成线程池 */
	private static ScheduledExecutorService service = Executors.newScheduledThreadPool(1, new DefaultThreadFactory());
	
	/**
	 * 开始打印心跳信息
	 */
	static {
		// Runs with no delay when the class is initialised, then every minute; each logger gets a
		// dot at each of info, warn and error that it has enabled.
		service.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				//SMS sms
				if (logSaveSms.isInfoEnabled()) {
					logSaveSms.info(".");
				}
				if (logSaveSms.isWarnEnabled()) {
					logSaveSms.warn(".");
				}
				if (logSaveSms.isErrorEnabled()) {
					logSaveSms.error(".");
				}
				//MMS mms
				if (logSaveMms.isInfoEnabled()) {
					logSaveMms.info(".");
				}
				if (logSaveMms.isWarnEnabled()) {
					logSaveMms.warn(".");
				}
				if (logSaveMms.isErrorEnabled()) {
					logSaveMms.error(".");
				}
				//ps sms
				if (logSaveSmsPs.isInfoEnabled()) {
					logSaveSmsPs.info(".");
				}
				if (logSaveSmsPs.isWarnEnabled()) {
					logSaveSmsPs.warn(".");
				}
				if (logSaveSmsPs.isErrorEnabled()) {
					logSaveSmsPs.error(".");
				}
				//ps mms
				if (logSaveMmsPs.isInfoEnabled()) {
					logSaveMmsPs.info(".");
				}
				if (logSaveMmsPs.isWarnEnabled()) {
					logSaveMmsPs.warn(".");
				}
				if (logSaveMmsPs.isErrorEnabled()) {
					logSaveMmsPs.error(".");
				}
			}
		}, 0, 1, TimeUnit.MINUTES);
	}
	
    /**
     * Shuts down the static pool, so calling it on one instance ends the heartbeat for all
     * instances; nothing here restarts it.
     */
    public void destroy() throws Exception {
    	service.shutdown();
	}
	
	/**
	 * Responses go to info, reports to warn and delivers to error; the message format decides MMS
	 * versus SMS, and any other entity type writes nothing.
	 */
	@Override
	public void save(IEntity entity,short gatewayID) {
		if (entity instanceof Resp) {
			// The level check comes before the wrapper is built, so nothing is built or formatted
			// when that level is off.
			if (ProtocolUtil.isMms(((Resp)entity).getMsgFmt())) {
				if (logSaveMms.isInfoEnabled()) {
					ProjectResp resp = new ProjectResp((Resp)entity,phoneInfoList,nodeId);
					// gatewayID is handed on only through proc, which runs before toDataString.
					resp.proc(gatewayID);
					logSaveMms.info(resp.toDataString());
					// The ps copy needs controlValve true and the main logger's info check; the ps
					// logger's own level is not tested, and the string is formatted a second time.
					if(controlValve) logSaveMmsPs.info(resp.toDataString());
				}
			} else {
				if (logSaveSms.isInfoEnabled()) {
					ProjectResp resp = new ProjectResp((Resp)entity,phoneInfoList,nodeId);
					resp.proc(gatewayID);
					logSaveSms.info(resp.toDataString());
					if(controlValve) logSaveSmsPs.info(resp.toDataString());
				}
			}
		} else if (entity instanceof Report) {
			if (ProtocolUtil.isMms(((Report)entity).getMsgfmt())) {
				if (logSaveMms.isWarnEnabled()) {
					// Reports use the Mtp report wrapper, which takes no phone info list, and get
					// the same proc step as responses.
					ProjectMtpReport report = new ProjectMtpReport((Report)entity,nodeId);
					report.proc(gatewayID);
					logSaveMms.warn(report.toDataString());
					if(controlValve) logSaveMmsPs.warn(report.toDataString());
				}
			} else {
				if (logSaveSms.isWarnEnabled()) {
					ProjectMtpReport report = new ProjectMtpReport((Report)entity,nodeId);
					report.proc(gatewayID);
					logSaveSms.warn(report.toDataString());
					if(controlValve) logSaveSmsPs.warn(report.toDataString());
				}
			}
		} else if (entity instanceof Deliver) {
			if (ProtocolUtil.isMms(((Deliver)entity).getMsgFormt())) {
				if (logSaveMms.isErrorEnabled()) {
					// Delivers skip proc, so the gateway ID passed to save is not used for them.
					ProjectDeliver deliver = new ProjectDeliver((Deliver)entity,nodeId);
					logSaveMms.error(deliver.toDataString());
					if(controlValve) logSaveMmsPs.error(deliver.toDataString());
				}
			} else {
				if (logSaveSms.isErrorEnabled()) {
					ProjectDeliver deliver = new ProjectDeliver((Deliver)entity,nodeId);
					logSaveSms.error(deliver.toDataString());
					if(controlValve) logSaveSmsPs.error(deliver.toDataString());
				}
			}
		}
	}

	/**
	 * @param phoneInfoList the phoneInfoList to set
	 */
	public void setPhoneInfoList(IStandardList phoneInfoList) {
		// Only ProjectResp construction in save reads this list.
		this.phoneInfoList = phoneInfoList;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(String nodeId) {
		// Passed into every wrapper that save builds.
		this.nodeId = nodeId;
	}
	
	public void setControlValve(boolean controlValve) {
		// Turns ps mirroring on or off for later save calls; it starts false.
		this.controlValve = controlValve;
	}

}
