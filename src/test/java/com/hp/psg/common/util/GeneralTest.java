/*
 * Covers General's salted file encryption round trip, pattern-driven sequence numbers, config
 * parsing with include and quoted CSV fields. It also covers opening files by mode letters,
 * finding matching files, date arithmetic and time-zone translation, running a command, zipping,
 * and the main entry point. The write helper puts lines into a temp file and returns its path,
 * which most tests pass straight to General.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneralTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Files.write ends every line with the platform line separator, the last one included.
	 */
	private String write(String name, String... lines) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	@Test
	public void encryptFileAndDecryptFileWithSaltGiveTheLinesBack() throws Exception {
		String in = write("user.data", "scott", "tiger pass");
		String enc = tmp.getRoot() + "/sub/user.enc", dec = tmp.getRoot() + "/user.dec";
		// The output goes into a sub directory that does not exist yet, and the same salt must be
		// given to decryptFile to get the lines back.
		assertTrue(General.encryptFile(in, enc, "z9"));
		// The encrypted file must not contain the plain user name as a line.
		assertFalse(Files.readAllLines(new File(enc).toPath()).contains("scott"));
		assertTrue(General.decryptFile(enc, dec, "z9"));
		assertEquals(Arrays.asList("scott", "tiger pass"), Files.readAllLines(new File(dec).toPath()));
	}

	@Test
	public void generateSequenceNumberCountsDigitsAndLettersOn() {
		// In an all-# pattern the value is a plain counter: 5 becomes 6.
		assertEquals("6", General.generateSequenceNumber("###", "5"));
		// With true the number counts down, and 0 stays 0 instead of going negative.
		assertEquals("0", General.generateSequenceNumber("###", "0", true));
		// With no previous value each # starts at 0 and the @ at A, while the literal R123 is
		// copied through.
		assertEquals("0R123A00", General.generateSequenceNumber("#R123@##", null));
		// Carry runs right to left: 99 rolls over to 00 and carries into the letter, A to B.
		assertEquals("2R123B00", General.generateSequenceNumber("#R123@##", "2R123A99"));
		// Z rolls back to A and carries on into the leading digit, 2 to 3.
		assertEquals("3R123A00", General.generateSequenceNumber("#R123@##", "2R123Z99"));
		// Counting down borrows the same way: B00 becomes A99.
		assertEquals("2R123A99", General.generateSequenceNumber("#R123@##", "2R123B00", true));
	}

	@Test
	public void parseConfigFileSkipsBlanksAndCommentsAndFollowsInclude() throws Exception {
		write("sub.cfg", "# sub", "b = 2");
		String main = write("main.cfg", "# comment", "", "  a = 1  ", "include sub.cfg", "c = 3");
		// Blank and # lines are dropped, kept lines are trimmed, and include splices the other
		// file's lines in at that point.
		Vector lines = General.parseConfigFile(main, tmp.getRoot().getPath(), null);
		assertEquals(3, lines.size());
		String[] expected = {"a = 1", "b = 2", "c = 3"};
		for (int i = 0; i < 3; i++)
			assertEquals(expected[i], ((ConfigLine) lines.get(i)).line);
		// "a = 1" is the third line of main.cfg but has lineNumber 2, so lines are counted from 0.
		assertEquals(2, ((ConfigLine) lines.get(0)).lineNumber);
		// configFile records where a line came from, so the included "b = 2" points at sub.cfg.
		assertTrue(((ConfigLine) lines.get(1)).configFile.endsWith("sub.cfg"));
	}

	@Test
	public void getStringFieldTakesQuotedFields() {
		// A quoted field keeps its inner comma, and index 1 is the second field.
		assertEquals("fred, q", General.getStringField("abc,\"fred, q\",xyz", ",", 1));
		assertEquals("xyz", General.getStringField("abc,\"fred, q\",xyz", ",", 2));
		// A doubled quote inside the field collapses to one.
		assertEquals("inch\"s", General.getStringField("a,inch\"\"s", ",", 1));
	}

	@Test
	public void openFileModesCopyFileAndGetMatchingFiles() throws Exception {
		String a = tmp.getRoot() + "/a.txt";
		// The mode letter picks the object returned: "w" and "a" give a PrintWriter, "r" a
		// BufferedReader, and "bw" and "br" byte streams; "a" appends after the earlier line.
		PrintWriter w = (PrintWriter) General.openFile(a, "w");
		w.println("one");
		General.close(w);
		w = (PrintWriter) General.openFile(a, "a");
		w.println("two");
		General.close(w);
		// copyFile must create the missing d directory for the target.
		assertTrue(General.copyFile(a, tmp.getRoot() + "/d/b.txt"));
		BufferedReader r = (BufferedReader) General.openFile(tmp.getRoot() + "/d/b.txt", "r");
		assertEquals("one", General.readLine(r));
		assertEquals("two", General.readLine(r));
		General.close(r);

		FileOutputStream bw = (FileOutputStream) General.openFile(tmp.getRoot() + "/c.bin", "bw");
		bw.write(new byte[] {1, 2});
		General.close(bw);
		FileInputStream br = (FileInputStream) General.openFile(tmp.getRoot() + "/c.bin", "br");
		assertEquals(1, br.read());
		General.close(br);
		// Opening a missing file for reading returns null rather than throwing.
		assertNull(General.openFile(tmp.getRoot() + "/missing", "r"));

		// Only a.txt matches: b.txt sits in d, so the search does not descend, and c.bin has
		// another extension.
		Vector txt = General.getMatchingFiles(tmp.getRoot().getPath(), new GenericFileFilter("*.txt"));
		assertEquals(Arrays.asList(new File(a)), txt);
	}

	@Test
	public void getDateTimeAndTranslateDateTime() {
		// The offset 1 moves 2020-01-02 one day later.
		assertEquals("2020-01-03", General.getDateTime(General.getDateTime("20200102", "yyyyMMdd", 1), "yyyy-MM-dd"));
		assertNull(General.getDateTime("junk", "yyyyMMdd"));
		assertEquals("01/02/2020 13:04", General.translateDateTime("2020-01-02 13:04", "yyyy-MM-dd HH:mm", "MM/dd/yyyy HH:mm"));
		// 13:04 read as UTC and written for GMT+01:00 becomes 14:04.
		assertEquals("14:04", General.translateDateTime("13:04", "HH:mm", "HH:mm", "UTC", "GMT+01:00"));
		// A dot instead of a colon does not fit HH:mm, so the result is null.
		assertNull(General.translateDateTime("13.04", "HH:mm", "HH:mm"));
	}

	@Test
	public void lineValueExceptionMessageAndFormatDoubleKeepToTheirInput() {
		// The value is the text after "Time: ", and the colon inside 12:30 is kept.
		assertEquals("12:30", General.getValueFromLine("Time: 12:30"));
		assertEquals("constraint", General.getExceptionMessage(new Exception("DBMessage: constraint"), "DBMessage: "));
		// Input that is not a number gives null.
		assertNull(General.formatDouble("n/a", true, 2, 2));
	}

	/**
	 * The command prints far more than a pipe buffer holds, so exec must consume that output for
	 * the command to end within the 30-second timeout.
	 */
	@Test(timeout = 30000)
	public void execEndsForACommandWithMuchOutput() {
		General.exec("seq 200000");
	}

	@Test
	public void compressFilesZipsEachFileIntoItsArchive() throws Exception {
		Vector files = new Vector(Arrays.asList(write("x.txt", "x"), write("y.txt", "y")));
		Vector zips = new Vector(Arrays.asList(tmp.getRoot() + "/x.zip", tmp.getRoot() + "/y.zip"));
		// The two vectors pair up by index: x.txt goes into x.zip and y.txt into y.zip.
		assertTrue(General.compressFiles(files, zips));
		ZipFile z = new ZipFile(tmp.getRoot() + "/y.zip");
		// The entry is stored under the bare file name, without the temp directory.
		assertTrue(z.getEntry("y.txt") != null);
		z.close();
	}

	@Test
	public void mainRewritesInputFileHtmlAsUtf16OutputFileHtml() throws Exception {
		File in = new File(tmp.getRoot(), "inputFile.html");
		Files.write(in.toPath(), "<p>caf\u00e9</p>\n".getBytes(StandardCharsets.UTF_16));
		// main runs in its own JVM with the temp folder as working directory, because it reads and
		// writes fixed relative file names; inheritIO passes its output through to the test log.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), General.class.getName())
			.directory(tmp.getRoot()).inheritIO().start();
		assertEquals(0, p.waitFor());
		String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "outputFile.html").toPath()), StandardCharsets.UTF_16);
		// The line comes back with the platform line separator.
		assertEquals("<p>caf\u00e9</p>" + System.lineSeparator(), out);
	}
}
