/*
 * Writes an Excel report through the jxl library. It tracks a cursor row and column, plus a font
 * colour, background colour and bold flag that apply to each cell written afterwards. createFile
 * must run before any sheet or cell call, because it builds the workbook and its first sheet.
 * writeText and writeNumber then add formatted cells at the cursor or at given coordinates, and
 * closeFile flushes and releases the workbook. Colour names map to jxl Colour constants through a
 * static map filled by reflection.
 */
package com.hp.psg.common.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Excel file writter.
 */

public class ExcelFileWriter implements IFileWriter
{
	/**
	 * The cursor starts at -1, so callers move or set it before writing at the cursor; the first
	 * moveNextRow returns 0.
	 */
	private int currentRowNo = -1;
	private int currentColumnNo = -1;
	private jxl.write.WritableWorkbook workBook = null;
	private jxl.write.WritableSheet currentSheet = null;
	private static final String BDL_REPORT = "Bundle Report";
	private int fontSize = 8;
	private static final jxl.format.Colour DEF_BG_COLOUR = jxl.format.Colour.WHITE;
	private static final jxl.format.Colour DEF_FONT_COLOUR = jxl.format.Colour.BLACK;
	private jxl.format.Colour bgColour = jxl.format.Colour.WHITE;
	private jxl.format.Colour fontColour = jxl.format.Colour.BLACK;
	private boolean isBold = false;
	/**
	 * Shared by all instances and filled by the first constructor call; it is keyed by the Colour
	 * constant's field name, for example "RED".
	 */
	private static HashMap colourMap = null;

	public ExcelFileWriter()
	{
		if (colourMap == null)
		{
			fillColourMap();
		}
	}

	public void createFile(String dirName, String fileName)
	throws IOException
	{
		workBook = Workbook.createWorkbook(new File(dirName, fileName));
		// The new sheet goes in at index 0 and becomes the current sheet for later writes.
		createSheet(BDL_REPORT, 0);
	}

	private static void fillColourMap()
	{
		try
		{
			jxl.format.Colour col = null;
			colourMap = new HashMap();
			Field[] pubFields = jxl.format.Colour.class.getFields();
			// collect every public Colour constant by its field name
			for (int i = 0; i < pubFields.length; i++)
			{
				String fieldName = pubFields[i].getName();
				Class typeClass = pubFields[i].getType();
				// Only fields whose declared type is exactly Colour are kept; other public fields
				// are skipped.
				if (typeClass.getName().equals("jxl.format.Colour"))
				{
					// The Colour constants are static fields, so Field.get ignores the object
					// passed here.
					col = (jxl.format.Colour) pubFields[i].get(jxl.format.Colour.WHITE);
					colourMap.put(fieldName, col);
				}
			}
		}
		catch (Exception exp)
		{
			// A reflection failure leaves the map partly filled; names that never got in fall back
			// to the defaults when set.
			exp.printStackTrace();
		}
	}

	public jxl.write.WritableSheet createSheet(String name, int index)
	{
		currentSheet = getWorkbook().createSheet(name, index);
		return currentSheet;
	}

	public jxl.write.WritableWorkbook getWorkbook()
	{
		return workBook;
	}

	public jxl.write.WritableSheet getCurrentSheet()
	{
		return currentSheet;
	}

	public int getCurrentRow()
	{
		return currentRowNo;
	}

	public void setCurrentRow(int row)
	{
		currentRowNo = row;
	}

	public int moveNextRow()
	{
		return ++currentRowNo;
	}

	public int getCurrentColumn()
	{
		return currentColumnNo;
	}

	public void setCurrentColumn(int col)
	{
		currentColumnNo = col;
	}

	public int moveNextColumn()
	{
		return ++currentColumnNo;
	}

	public void setBackGroundColour(String colName)
	{
		// An unknown or null name resets the background to white rather than keeping the previous
		// colour.
		jxl.format.Colour bg = (jxl.format.Colour) colourMap.get(colName);
		if (bg != null)
		{
			bgColour = bg;
		}
		else
		{
			bgColour = DEF_BG_COLOUR;
		}
	}

	public void setFontColour(String colName)
	{
		jxl.format.Colour fnt = (jxl.format.Colour) colourMap.get(colName);
		if (fnt != null)
		{
			fontColour = fnt;
		}
		else
		{
			fontColour = DEF_FONT_COLOUR;
		}
	}

	public void setBoldStyle(boolean reqd)
	{
		isBold = reqd;
	}

	public jxl.format.Colour getBackGroundColour()
	{
		return bgColour;
	}

	public jxl.format.Colour getFontColour()
	{
		return fontColour;
	}

	public void setDefaultBackGroundColour()
	{
		bgColour = DEF_BG_COLOUR;
	}

	public void setDefaultFontColour()
	{
		fontColour = DEF_FONT_COLOUR;
	}

	private jxl.write.WritableCellFormat getWritableCellFormat()
	throws Exception
	{

		// A fresh font and format are built for each cell, so a cell gets the colour and bold
		// settings in force at the moment it is written.
		WritableFont font = new WritableFont(WritableFont.ARIAL, fontSize,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, getFontColour());
		if (isBold)
		{
			font.setBoldStyle(WritableFont.BOLD);
		}
		WritableCellFormat format = new WritableCellFormat(font);

		format.setBackground(getBackGroundColour());
		format.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN,
				jxl.format.Colour.BLACK);
		format.setWrap(true);

		return format;
	}

	public void setCollumnView(int column, int size)
	{
		currentSheet.setColumnView(column, size);
	}

	public void writeText(String text)
	throws Exception
	{
		writeText(text, currentRowNo, currentColumnNo);
	}

	public void writeText(String text, int row, int col)
	throws Exception
	{
		// jxl takes the column before the row, while this method's parameters put the row first.
		jxl.write.Label label = new jxl.write.Label(col, row, text, getWritableCellFormat());
		currentSheet.addCell(label);
	}

	public void writeNumber(double num)
	throws Exception
	{
		writeNumber(num, currentRowNo, currentColumnNo);
	}

	public void writeNumber(double num, int row, int col)
	throws Exception
	{
		jxl.write.Number numb = new jxl.write.Number(col, row, num, getWritableCellFormat());
		currentSheet.addCell(numb);
	}

	public void closeFile()
	throws IOException
	{
		// write must come before close. The workbook field is then cleared, so another createFile
		// is needed before further writes.
		getWorkbook().write();
		try
		{
			getWorkbook().close();
		}
		catch (jxl.write.WriteException e)
		{
			throw new IOException(e);
		}
		workBook = null;
	}

	public int getNoPages()
	{
		// Counts the sheets of the open workbook, so it is only usable between createFile and
		// closeFile.
		return getWorkbook().getSheets().length;
	}
}
