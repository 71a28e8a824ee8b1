/*
 * Writes a workbook through ExcelFileWriter and reads it back with JXL to check the sheet name,
 * cell text, bold font, colours and a number. Styles set before writeText apply to that cell.
 * Resetting them afterwards is what gives the number cell a black font.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Colour;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelFileWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesAnXlsThatJxlReadsBack() throws Exception {
		ExcelFileWriter w = new ExcelFileWriter();
		w.createFile(tmp.getRoot().getPath(), "r.xls");
		// One move of each puts "Name" at column 0, row 0, as the read-back of cell (0, 0) shows.
		w.moveNextRow();
		w.moveNextColumn();
		w.setBoldStyle(true);
		w.setFontColour("RED");
		w.setBackGroundColour("YELLOW");
		w.writeText("Name");
		w.setBoldStyle(false);
		w.setDefaultFontColour();
		w.setDefaultBackGroundColour();
		// The number is placed by explicit column and row (1, 1), not at the cursor.
		w.writeNumber(12.5, 1, 1);
		w.setCollumnView(0, 20);
		assertEquals(1, w.getNoPages());
		// closeFile comes before the read so that the workbook is finished on disk when JXL opens
		// it.
		w.closeFile();

		Workbook book = Workbook.getWorkbook(new File(tmp.getRoot(), "r.xls"));
		Sheet sheet = book.getSheet(0);
		assertEquals("Bundle Report", sheet.getName());
		Cell name = sheet.getCell(0, 0);
		assertEquals("Name", name.getContents());
		// A weight above 400, the normal weight, shows bold was applied.
		assertTrue(name.getCellFormat().getFont().getBoldWeight() > 400);
		assertEquals(Colour.RED, name.getCellFormat().getFont().getColour());
		assertEquals(Colour.YELLOW, name.getCellFormat().getBackgroundColour());
		assertEquals(12.5, ((NumberCell) sheet.getCell(1, 1)).getValue(), 0);
		assertEquals(Colour.BLACK, sheet.getCell(1, 1).getCellFormat().getFont().getColour());
		book.close();
	}
}
