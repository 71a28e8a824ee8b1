package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.notification.MailPeer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

public class StageBackendValidatorTest {

	static {
		System.setProperty("validator.properties", "conf/validator.properties");
	}

	@ClassRule
	public static MailPeer peer = new MailPeer();

	/**
	 * Runs the shipped workflow "validate" (a JAVA stage StageBackendValidator with bean_id PRODUCT)
	 * twice in one JVM: each load validates its input and is logged (the logger of the first run
	 * must not stay shared once closed).
	 */
	@Test
	public void validationStageValidatesTheInputOfEachLoad() throws Exception {
		new AdminMgr(true, false, false).runTask();
		String good = "AB1234|Widget|A small widget|12.50|3|NEW|USD|2024-01-31";
		Path input = Paths.get("target/products.txt");
		for (List<String> rows : Arrays.asList(Arrays.asList(good, "CD5678|Gadget"), Arrays.asList(good))) {
			Files.write(input, rows);
			LoadParam lp = new LoadParam(null, "full", null);
			lp.setSource("global");
			lp.setWorkflowID("validate");
			new LoadMgr().runLoad(lp);
			assertTrue(lp.getLoadDesc(), lp.isLoadOK());
			assertEquals(Arrays.asList(good), Files.readAllLines(input));
		}
		assertTrue(new String(Files.readAllBytes(Paths.get("target/validator.log"))).contains("All records are valid."));
	}
}
