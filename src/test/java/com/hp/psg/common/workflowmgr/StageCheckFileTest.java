/*
 * Runs a StageCheckFile stage, set up from the check-input stage of workflow main, against files
 * in a temporary folder. A file with data passes. An empty or missing file fails, and the message
 * ends with that file's name, including when it is the second entry of a comma-separated list.
 */
package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.workflowmgr.stage.StageWorkFlowInfoMgr;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StageCheckFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void passesOnFilesWithDataAndNamesEmptyOrMissingFile() throws Exception {
		Files.write(tmp.newFile("a.txt").toPath(), "x".getBytes());
		tmp.newFile("empty.txt");
		assertNull(check("a.txt"));
		assertTrue(check("a.txt,empty.txt").endsWith("empty.txt"));
		assertTrue(check("missing.txt").endsWith("missing.txt"));
	}

	/** The failure message, or null when the stage passes. */
	private String check(String files) {
		LoadParam lp = new LoadParam(null, "full", null);
		lp.setWorkflowID("main");
		StageCheckFile stage = new StageCheckFile();
		stage.initStage(StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr().getStageInfo("check-input", false), lp);
		// The folder and file list are set after initStage, right before the run, so the stage
		// checks the temporary files.
		stage.fInputPath = tmp.getRoot().getPath();
		stage.fInputFiles = files;
		try {
			stage.runStageAux();
			return null;
		} catch (CatRuntimeException e) {
			assertEquals("err", stage.getStageStatus().getStatus());
			return e.getMessage();
		}
	}
}
