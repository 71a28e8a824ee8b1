package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Category;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncodingFixUTF8Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fixReplacesTradeMarkAndSeparatorsAndDropsControlCharacters() {
		EncodingFixUTF8 fix = new EncodingFixUTF8(Category.getInstance(EncodingFixUTF8Test.class));
		fix.setLoc("row 1");
		assertEquals("HP\u2122 a b c d", fix.fix("HP\u0099 a\u2028b\u2029c\nd\r\u0001"));
	}

	@Test
	public void mainCopiesInToOut() throws Exception {
		File in = tmp.newFile("in.txt"), out = new File(tmp.getRoot(), "out.txt");
		Files.write(in.toPath(), "caf\u00e9\r\nx\u0099".getBytes("UTF-8"));
		EncodingFixUTF8.main(new String[] {in.getPath(), out.getPath()});
		assertEquals("caf\u00e9\r\nx\u0099", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
	}
}
