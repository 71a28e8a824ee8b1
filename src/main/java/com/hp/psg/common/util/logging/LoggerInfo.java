/*
 * Carries a module name and formats log lines for LogManager. getMessage joins the shared
 * server-info prefix, ModuleName=, MethodName=, an event text and Message= with pipes, and leaves
 * out any part that is null or empty.
 */
package com.hp.psg.common.util.logging;

import com.hp.psg.common.dataload.events.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerInfo {

	private String myModuleName = null;

	private String myEvtMessage = null;

	private static final String MODULE_NAME_EQUALS = "ModuleName=";

	private static final String METHOD_NAME_EQUALS = "MethodName=";

	private static final String MESSAGE_EQUALS = "Message=";

	private static final String SOURCE_SYSTEM_EQUALS = "SourceSystem=";

	private static final String DATALOAD_ID_EQUALS = "DataLoadId=";

	private static final String LAST_MODIFIED_BY_EQUALS = "LastModifiedBy=";

	private static final String LAST_MODIFIED_DATE_EQUALS = "LastModifiedDate=";

	private static final String PROCESS_TYPE_EQUALS = "ProcessType=";

	private static final String PROPAGATION_EVENT_ID_EQUALS = "PropagationEventId=";

	private static final String PUBLISH_EVENT_ID_EQUALS = "PublishEventID=";

	private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

	public LoggerInfo(String moduleName) {
		myModuleName = moduleName;
	}

	public LoggerInfo(Event event, String moduleName) {
		myModuleName = moduleName;
	}

	public String getMessage(String methodName, String message) {
		StringBuffer sb = new StringBuffer();
		boolean isDataExist = false;

		// Example: server info "ServerId=host1", module "Sync", method "run" and message "done"
		// give "ServerId=host1|ModuleName=Sync|MethodName=run|Message=done"; the event text is
		// skipped while it is null.
		isDataExist = LogManager.appendServerInfo(sb, isDataExist);

		isDataExist = append(sb, MODULE_NAME_EQUALS, myModuleName, isDataExist);

		isDataExist = append(sb, METHOD_NAME_EQUALS, methodName, isDataExist);

		isDataExist = append(sb, null, myEvtMessage, isDataExist);

		append(sb, MESSAGE_EQUALS, message, isDataExist);
		return sb.toString();
	}

	public static String formatDate(Date date) {
		if (date == null) {
			return null;
		}
		// A new formatter on each call, since SimpleDateFormat holds mutable state and is not safe
		// to share across threads.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		return format.format(date);
	}

	private static boolean append(StringBuffer sb, Object element,
			Object value, boolean isDataExist) {
		// value.equals("") is true only for an empty String, so other non-null objects are always
		// written, through toString.
		if (value != null && !value.equals("")) {
			if (isDataExist)
				sb.append("|");
			if (element != null) {
				sb.append(element.toString() + value.toString());
			} else {
				sb.append(value);
			}
			isDataExist = true;
			return isDataExist;
		}
		// As isDataExist is declared to same as parameter, no need to set it
		// again.
		return isDataExist;
	}

	public String getMyModuleName() {
		return myModuleName;
	}

	public void setMyModuleName(String myModuleName) {
		this.myModuleName = myModuleName;
	}
}
