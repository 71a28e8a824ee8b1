/*
 * Builds a deflate-compressed zip archive from a collection of files, and reads entries back out
 * of an existing archive. One shared instance is handed out by the static accessor, and it holds
 * no state between calls. Writing copies each file through a 2 KB buffer into its own entry.
 * Reading opens the archive and returns either one entry's stream or the list of entries.
 */
package com.hp.psg.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileCompressor 
{

	/**
	 * Cached instance; it stays null until the first accessor call.
	 */
	private static FileCompressor compressor = null;
	
	public static FileCompressor getFileCompressor()
	{
		// When an instance is already cached it is returned; otherwise a new one is built under
		// the class lock and cached.
		if(compressor != null)
		{
			return compressor;
		}
		synchronized(FileCompressor.class)
		{
			compressor = new FileCompressor();
			return compressor;
		}
	}
	
	public File zipToFile(Collection files, String outputFileName) throws FileCompressionException
	{
		return this.zipToFile(files, new File(outputFileName));
	}
 
	/**
	*	Produce a zip file out of a collection of java.io.File items.
	*	Return a handle to the zip file
	*/
	public File zipToFile(Collection files, File outputFile) throws FileCompressionException
	{		
		
		ZipOutputStream zos = null;
		FileOutputStream fos = null;
		
		try
		{
			fos = new FileOutputStream(outputFile);
			zos = new ZipOutputStream(fos);
			zos.setMethod(ZipOutputStream.DEFLATED);
		}
		catch(Exception e)
		{
			throw new FileCompressionException("Fail to create zip file: " + outputFile.getAbsolutePath());
		}
				
		Iterator i = files.iterator();
		File f = null;
		while(i.hasNext())
		{
			try
			{
				f = (File) i.next();
				FileInputStream fis = new FileInputStream(f);
				
				// The entry is named by the file's base name only, so two files with the same name
				// in different directories collide. ZipOutputStream then throws a ZipException
				// whose message contains "duplicate entry", and the catch below skips that file.
				ZipEntry ze = new ZipEntry(f.getName());
				ze.setMethod(ZipEntry.DEFLATED);
				zos.putNextEntry(ze);
				
				int BUFFER = 2048;
				byte data[] = new byte[BUFFER];
				int count;
				while ((count = fis.read(data, 0, BUFFER)) != -1) 
				{
					zos.write(data, 0, count);
				}
				zos.flush();
				zos.closeEntry();
				fis.close();
			}
			catch(Exception e)
			{
				
				if(e.toString().indexOf("duplicate entry") > -1)
				{
					continue;
				}
				
				throw new FileCompressionException("Fail to add file (" + f.getAbsolutePath() + ") to zip file: (" + outputFile.getAbsolutePath() +") : " + e.toString());
			}
		}
		
		try
		{
			// Closing the zip stream writes the archive's central directory; without this step the
			// archive cannot be read.
			zos.close();
			fos.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new FileCompressionException(e.toString());
		}
		
		return outputFile;	
	}
	
	public InputStream unzip(File zipfile, ZipEntry entry) throws FileCompressionException
	{
		try
		{
			ZipFile zipFile = new ZipFile(zipfile);
			// The ZipFile is left open because closing it would also end the returned stream.
			return zipFile.getInputStream(entry);
		}
		catch(IOException ie)
		{
			throw new FileCompressionException(ie);
		}

	}
	
	public Enumeration getEntries(File zipfile) throws FileCompressionException
	{
		try
		{
			ZipFile zipFile = new ZipFile(zipfile);
			// The ZipFile stays open because closing it would end the returned enumeration.
			return zipFile.entries();
		}
		catch(IOException ie)
		{
			ie.printStackTrace();
			throw new FileCompressionException(ie);
		}
	}
	
	/**
	 * Sample run that zips two files and then deletes the resulting archive.
	 */
	public static void main( String[] args)
	{
		try
		{	
			FileCompressor fc = getFileCompressor();
			ArrayList list = new ArrayList();
			list.add(new File("\\temp\\banana.txt"));
			list.add(new File("\\temp\\test.txt"));
			
			File f = fc.zipToFile(list, "\\temp\\banana.zip");
			f.delete();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
