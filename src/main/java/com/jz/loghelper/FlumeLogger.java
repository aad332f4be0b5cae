/*
 * Serializes an object to JSON and logs it, prefixed by a type and a tab, on the "flume" logger;
 * if logging throws, it warns on this class's logger instead.
 */
package com.jz.loghelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlumeLogger {

	private static Logger localLogger = LoggerFactory.getLogger(FlumeLogger.class);
	private static final Logger flumeLogger = LoggerFactory.getLogger("flume");
	private static final String SEP = "\t";
	public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private static final long LOCAL_WARN_INTERVAL = 1000;
	private static long lastLocalWarnTimestamp = 0;

	public static void infoWithType(String type, Object msg) {
		// A null message or a null or empty type is dropped silently.
		if (msg == null || type == null || type.length() == 0) {
			return;
		}
		StringBuffer sb = new StringBuffer(type).append(SEP).append(gson.toJson(msg));
		try {
			flumeLogger.info(sb.toString());
		} catch (Exception ex) {
			// Timing example: after a warning at 1000 ms, a failure at 1500 is not reported and
			// one at 2001 is.
			long now = System.currentTimeMillis();
			// warn locally at most once per interval
			if (now > lastLocalWarnTimestamp + LOCAL_WARN_INTERVAL) {
				localLogger.warn("flumeLogger.info failed " + type + " " + sb.toString());
				lastLocalWarnTimestamp = now;
			}
		}

	}

}
