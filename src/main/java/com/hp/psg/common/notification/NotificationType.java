/*
 * Closed set of notification types: the private constructor means only ERROR and INFO exist, and
 * their names are the keys used to find a configured Request entry.
 */
package com.hp.psg.common.notification;

/**
 * This object defines the notification type that can be supported by this
 * package.
 * 
 */
public class NotificationType {

	private String type = null;

	private NotificationType(String type) {
		this.type = type;
	}

	public String name() {
		return type;
	}

	public String toString() {
		return type;
	}

	/**
	 * Compares by name instead of by identity; a null argument, or one with a null name, gives
	 * false.
	 */
	public boolean compare(NotificationType nType) {
		boolean equal = false;
		if (nType != null) {
			String inName = nType.name();
			if (inName != null && inName.equals(this.type))
				equal = true;
		}
		return equal;
	}

	public static final NotificationType ERROR = new NotificationType("Error");

	public static final NotificationType INFO = new NotificationType("Info");

}
