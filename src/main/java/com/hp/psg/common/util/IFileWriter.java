/*
 * Declares a cursor-driven writer: a file is created in a directory, text and numbers are written
 * at the current row and column, the cursor moves by row or column, and colours and bold style can
 * be set before closing.
 */
package com.hp.psg.common.util;

import java.io.IOException;

public interface IFileWriter
{
 public void createFile(String dirName, String fileName) throws IOException;
 public void closeFile() throws IOException;
 public void writeText(String text) throws Exception;
 public void writeNumber(double num) throws Exception;
 public int getCurrentRow();
 public void setCurrentRow(int row);
 public int moveNextRow();
 public int getCurrentColumn();
 public void setCurrentColumn(int column);
 public int moveNextColumn();
 public void setBackGroundColour(String colour);
 public void setFontColour(String colour);
 public void setDefaultBackGroundColour();
 public void setDefaultFontColour();
 public void setBoldStyle(boolean bold);
}
