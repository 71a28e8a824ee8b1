/*
 * Writes a small notification configuration in which every element also carries a description
 * attribute and NotificationClass has an extra owner child. It loads the file through
 * ConfigNotificationData.getInstance and resolves an info request. The lookup runs from Request
 * through InfoRequest, party and policy to class. It must return just the party's mailto address,
 * so the extra attributes and children must not disturb the id, type and className lookups.
 */
package com.hp.psg.common.notification.configuration;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.notification.client.NotificationAgent;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.Test;

public class ConfigNotificationDataTest {

	/** Each element carries a description besides its id or type, and the class a second child. */
	@Test
	public void elementsKeepTheirIdsAndClassNameBesideOtherAttributesAndChildren() throws Exception {
		File f = new File("target/tmp/notification-described.xml");
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write("<NotificationConfig>"
			+ "<NotificationClass id=\"C\" description=\"default\"><className>"
			+ "com.hp.psg.common.notification.service.DefaultNotificationPolicyImpl</className><owner>ops</owner></NotificationClass>"
			+ "<NotificationPolicy id=\"P\" description=\"all\"><NotificationClassRef>C</NotificationClassRef></NotificationPolicy>"
			+ "<IndividualNotificationParty id=\"Dev\" description=\"dev\"><NotificationPolicyRef>P</NotificationPolicyRef>"
			+ "<NotificationAddress>mailto:dev@localhost</NotificationAddress></IndividualNotificationParty>"
			+ "<Request type=\"Info\" description=\"feeds\"><InfoRequest id=\"*\">"
			+ "<IndividualNotificationPartyRef>Dev</IndividualNotificationPartyRef></InfoRequest></Request>"
			+ "</NotificationConfig>");
		w.close();

		ConfigNotificationData data = ConfigNotificationData.getInstance(f.getPath());
		assertEquals(Collections.singletonList("mailto:dev@localhost"),
			data.getNotificationAddressList(NotificationAgent.newInfoConfiguredNotificationRequest("FEED_DONE", "Feed 3 loaded")));
	}
}
