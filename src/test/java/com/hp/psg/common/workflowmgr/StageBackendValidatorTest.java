package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.workflowmgr.stage.StageInfo;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class StageBackendValidatorTest {

	static {
		System.setProperty("validator.properties", "conf/validator.properties");
	}

	/**
	 * Runs a JAVA stage StageBackendValidator with bean_id PRODUCT twice, the way LoadMgr builds
	 * and runs each stage of a load: each run validates its input and is logged (the logger of the
	 * first run must not stay shared once closed).
	 */
	@Test
	public void validationStageValidatesTheInputOfEachRun() throws Exception {
		Constructor<StageInfo> constructor = StageInfo.class.getDeclaredConstructor(String.class);
		constructor.setAccessible(true);
		StageInfo si = constructor.newInstance("validate_products");
		si.setName("validate_products");
		si.setType("JAVA");
		si.setJavaClass("com.hp.psg.common.workflowmgr.StageBackendValidator");
		si.setParamByNameValue("bean_id", "PRODUCT");
		LoadParam lp = new LoadParam(new Date(), LoadParam.LoadModeFull, null);
		lp.setWorkflowID("validate");

		String good = "AB1234|Widget|A small widget|12.50|3|NEW|USD|2024-01-31";
		Path input = Paths.get("target/products.txt");
		GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		try {
			for (List<String> rows : Arrays.asList(Arrays.asList(good, "CD5678|Gadget"), Arrays.asList(good))) {
				Files.write(input, rows);
				Stage stage = (Stage) Class.forName(si.getJavaClass()).newInstance();
				stage.initStage(si, lp);
				assertTrue(stage.runStage());
				assertEquals(Arrays.asList(good), Files.readAllLines(input));
			}
		} finally {
			mail.stop();
		}
		assertTrue(new String(Files.readAllBytes(Paths.get("target/validator.log"))).contains("All records are valid."));
	}
}
