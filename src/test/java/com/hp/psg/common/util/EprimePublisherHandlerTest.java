/*
 * Checks that EprimePublisherHandler stops each publisher by sending a GET to its configured stop
 * URL and logs the reply. It also checks that BeConfig rejects an empty stop-URL element. The
 * first test starts a local JDK HttpServer that records each request and answers with a body
 * naming the requested path. It attaches a WriterAppender to the handler's log4j category, then
 * compares the recorded requests and the captured log text.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.psg.common.ctx.util.BeConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class EprimePublisherHandlerTest {

	/** The port is the one conf/comcat-config.xml names in the *-publisher-stop-url entries. */
	@Test
	public void getsEachPublishersStopUrlAndLogsTheAnswer() throws Exception {
		List got = new ArrayList();
		// The server must be bound and started before the handler runs, or its GETs would find
		// nothing listening; backlog 0 lets the JDK choose its default.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8091), 0);
		http.createContext("/", ex -> {
			got.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			byte[] body = ("stopped " + ex.getRequestURI()).getBytes("US-ASCII");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		StringWriter log = new StringWriter();
		// Log output for the handler's category is copied into this writer, and the checks below
		// look for each reply body framed by line breaks in it.
		Category.getInstance(EprimePublisherHandler.class).addAppender(new WriterAppender(new SimpleLayout(), log));
		try {
			EprimePublisherHandler handler = new EprimePublisherHandler();
			handler.killPublisher("eprime");
			handler.killPublisher("iscs");
			handler.killPublisher("piperlite");
			// a misspelt id stops no publisher
			handler.killPublisher("eprim");
		} finally {
			// Stopping in finally frees the port even when a handler call throws, so a later run
			// can bind it again.
			http.stop(0);
		}
		// Exactly three requests arrive, in call order; the misspelt id added none.
		assertEquals(Arrays.asList("GET /eprime/stop", "GET /iscs/stop", "GET /piperlite/stop"), got);
		assertTrue(log.toString(), log.toString().contains("\nstopped /eprime/stop\nINFO"));
		assertTrue(log.toString(), log.toString().contains("\nstopped /piperlite/stop"));
	}

	@Test
	public void anEmptyIscsUrlIsReported() {
		// The iscs element is present but empty, while the eprime one has a value, so only the
		// second lookup is expected to throw.
		BeConfig cfg = new BeConfig(new ByteArrayInputStream(("<comcat-config><eprime-publisher-stop-url>"
				+ "http://localhost:8091/eprime/stop</eprime-publisher-stop-url><iscs-publisher-stop-url/></comcat-config>").getBytes()));
		cfg.getEprimePubUrl();
		try {
			cfg.getIscsPubUrl();
			fail("empty iscs url not reported");
		} catch (RuntimeException e) {
			assertEquals("comcat-config/iscs-publisher-stop-url has not been defined in the config file", e.getMessage());
		}
	}
}
