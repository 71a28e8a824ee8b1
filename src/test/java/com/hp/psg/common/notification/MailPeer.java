package com.hp.psg.common.notification;

import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.rules.ExternalResource;

/**
 * Test peer for the mail jobs, used as a class rule: GreenMail's SMTP server on 127.0.0.1:25,
 * where conf/ sends the mail, and an empty notification history before and after, so that the
 * Interval rule holds back nothing that an earlier run sent.
 */
public class MailPeer extends ExternalResource {

	/** The SMTP server, running while the test class runs. */
	public GreenMail mail;

	protected void before() {
		clearHistory();
		mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
	}

	protected void after() {
		mail.stop();
		clearHistory();
	}

	/** Deletes the NOTIFICATION and NOTIFICATION_RECIPIENT rows. */
	public static void clearHistory() {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		db.doUpdate(dMgr.makeParsedStmt(dMgr.makeStmt("delete from NOTIFICATION_RECIPIENT"), null, null, null), null);
		db.doUpdate(dMgr.makeParsedStmt(dMgr.makeStmt("delete from NOTIFICATION"), null, null, null), null);
	}
}
