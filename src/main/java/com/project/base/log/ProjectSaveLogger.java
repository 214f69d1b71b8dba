/*
 * Writes records of responses, status reports and delivers to the SMS or MMS log categories, using
 * the log level to mark the entity type, with no gateway ID. It uses the same four category names
 * as ProjectMtpSaveLogger. When both classes are loaded, their records and both classes'
 * heartbeats reach the same loggers. A static scheduler in this class writes a dot heartbeat every
 * minute. Setters supply the node ID, phone info list and ps switch, and destroy stops the
 * heartbeat pool.
 */
package com.project.base.log;

import com.lxt2.base.IEntity;
import com.lxt2.base.log.SaveLogger;
import com.lxt2.base.persist.Deliver;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.protocol.ProtocolUtil;
import com.lxt2.mtprocess.phase.IStandardList;
import com.project.base.persist.ProjectDeliver;
import com.project.base.persist.ProjectReport;
import com.project.base.persist.ProjectResp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectSaveLogger extends SaveLogger {
	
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
     * Builds non-daemon, normal-priority threads, numbered from 1 for each factory instance.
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
            // Reset explicitly because new threads copy daemon status and priority from the thread
            // that creates them.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
    
	/**
	 * Logger names are the constants above, so logging configuration binds each category by that
	 * exact name.
	 */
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
		// First run is at class initialisation, then every minute; each of the four loggers gets a
		// dot at every level among info, warn and error that it has enabled.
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
     * Stops the static pool, ending the heartbeat for all instances at once; nothing here restarts
     * it.
     */
    public void destroy() throws Exception {
    	service.shutdown();
	}
	
	/**
	 * The entity's runtime type picks the level: Resp to info, Report to warn, Deliver to error.
	 * Anything else, including null, matches no branch and writes nothing.
	 */
	public void save(IEntity entity) {
		if (entity instanceof Resp) {
			// ProtocolUtil.isMms on the message format picks the MMS logger, otherwise the SMS
			// logger; the format getter is spelled differently on each entity class.
			if (ProtocolUtil.isMms(((Resp)entity).getMsgFmt())) {
				if (logSaveMms.isInfoEnabled()) {
					// No proc call is made here, so the record is formatted straight from the
					// wrapped response.
					ProjectResp resp = new ProjectResp((Resp)entity,phoneInfoList,nodeId);
					logSaveMms.info(resp.toDataString());
					// The ps copy depends on controlValve and on the main logger's info check, not
					// on the ps logger's level; the string is formatted again for it.
					if(controlValve) logSaveMmsPs.info(resp.toDataString());
				}
			} else {
				if (logSaveSms.isInfoEnabled()) {
					ProjectResp resp = new ProjectResp((Resp)entity,phoneInfoList,nodeId);
					logSaveSms.info(resp.toDataString());
					if(controlValve) logSaveSmsPs.info(resp.toDataString());
				}
			}
		} else if (entity instanceof Report) {
			if (ProtocolUtil.isMms(((Report)entity).getMsgfmt())) {
				if (logSaveMms.isWarnEnabled()) {
					// ProjectReport is built from the report and node ID only.
					ProjectReport report = new ProjectReport((Report)entity,nodeId);
					logSaveMms.warn(report.toDataString());
					if(controlValve) logSaveMmsPs.warn(report.toDataString());
				}
			} else {
				if (logSaveSms.isWarnEnabled()) {
					ProjectReport report = new ProjectReport((Report)entity,nodeId);
					logSaveSms.warn(report.toDataString());
					if(controlValve) logSaveSmsPs.warn(report.toDataString());
				}
			}
		} else if (entity instanceof Deliver) {
			if (ProtocolUtil.isMms(((Deliver)entity).getMsgFormt())) {
				if (logSaveMms.isErrorEnabled()) {
					// Delivers take no phone info list; only ProjectResp takes one.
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
		// Read only when save builds a ProjectResp.
		this.phoneInfoList = phoneInfoList;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	
	public void setControlValve(boolean controlValve) {
		this.controlValve = controlValve;
	}

}
