/*
 * Exercises FileUtil's copy, move, recursive delete and object serialisation. It also covers
 * FileHandler's line writing and reading with a row counter, and FileCompressor's zip, entry
 * listing and single-entry unzip. Each test works inside a TemporaryFolder, so its files are
 * removed afterwards.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hp.psg.common.error.EOFException;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copyMoveDeleteAndObjectFiles() throws Exception {
		File a = tmp.newFile("a.txt"), dir = new File(tmp.getRoot(), "d");
		Files.write(a.toPath(), "hello".getBytes());
		FileUtil.copy(a, tmp.newFile("b.txt"));
		// The target directories d and e do not exist yet, so copyFile must create them.
		assertTrue(FileUtil.copyFile(a.getPath(), dir + "/e/c.txt"));
		File moved = new File(tmp.getRoot(), "b2.txt");
		assertTrue(FileUtil.move(new File(tmp.getRoot(), "b.txt"), moved));
		assertEquals("hello", new String(Files.readAllBytes(moved.toPath())));
		assertEquals("hello", new String(Files.readAllBytes(new File(dir, "e/c.txt").toPath())));
		// d still holds e/c.txt, so a true result and the missing directory show delete works
		// recursively.
		assertTrue(FileUtil.delete(dir));
		assertFalse(dir.exists());

		String objs = tmp.getRoot() + "/objs.ser";
		// Objects are written and read back as a list, so equality needs the same elements in the
		// same order.
		FileUtil.writeObjectsToFile(objs, Arrays.asList("x", Integer.valueOf(2)));
		assertEquals(Arrays.asList("x", Integer.valueOf(2)), FileUtil.readObjectsFromFile(objs));
	}

	@Test
	public void fileHandlerWritesAndReadsCountingRows() throws Exception {
		String name = tmp.getRoot() + "/h.txt";
		FileHandler w = new FileHandler(name, ValidatorConstants.FILEACCESS_WRITE);
		w.writeLine("r1");
		w.writeLine("r2");
		w.closeFile();
		// The row count equals the number of lines written, two here.
		assertEquals(2, w.getCurrentRow());

		FileHandler r = new FileHandler(name, ValidatorConstants.FILEACCESS_READ);
		assertEquals("r1", r.readLine());
		assertEquals("r2", r.readLine());
		try {
			// Reading past the last line throws the package's EOFException rather than returning
			// null, and the row count stays at 2.
			r.readLine();
			fail("no EOFException");
		} catch (EOFException expected) {
		}
		assertEquals(2, r.getCurrentRow());
		r.closeFile();
	}

	@Test
	public void fileHandlerTakesAnAccessorBuiltAtRunTime() throws Exception {
		String name = tmp.getRoot() + "/h.txt";
		// The mode string is assembled at run time, so it is a different object from any literal;
		// the write only works if FileHandler matches the mode by its content.
		FileHandler w = new FileHandler(name, new StringBuffer("WRI").append("TE").toString());
		w.writeLine("r1");
		w.closeFile();
		assertEquals(Arrays.asList("r1"), Files.readAllLines(new File(name).toPath()));
	}

	@Test
	public void fileCompressorZipsListsAndUnzips() throws Exception {
		File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
		Files.write(a.toPath(), "alpha".getBytes());
		FileCompressor fc = FileCompressor.getFileCompressor();
		File zip = fc.zipToFile(Arrays.asList(a, b), tmp.getRoot() + "/ab.zip");
		// Entries come back in the order the files were given, and the empty b.txt still gets an
		// entry.
		Enumeration entries = fc.getEntries(zip);
		assertEquals(Arrays.asList("a.txt", "b.txt"), names(Collections.list(entries)));
		// unzip finds the entry by name, so a new ZipEntry carrying only the name is enough.
		InputStream in = fc.unzip(zip, new ZipEntry("a.txt"));
		byte[] buf = new byte[10];
		// A single read into the 10-byte buffer returns all five bytes of "alpha".
		assertEquals("alpha", new String(buf, 0, in.read(buf)));
		in.close();
	}

	private static java.util.List names(java.util.List entries) {
		java.util.List names = new java.util.ArrayList();
		for (Object e : entries)
			names.add(((ZipEntry) e).getName());
		return names;
	}
}
