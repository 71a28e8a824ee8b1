package com.hp.psg.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Static helpers for copying, moving and deleting files, and for storing object lists in a file.
 */
public class FileUtil {
  public static final int NONE = -1;

  /**
   * Copies a file from f1 to f2.
   * 
   * @param f1 The file to copy from.
   * @param f2 The file to copy to.
   */
  public static void copy(File f1, File f2) {
    int c;
    try {
      FileInputStream fi = new FileInputStream(f1);
      BufferedInputStream fib = new BufferedInputStream(fi);

      FileOutputStream fo = new FileOutputStream(f2);
      BufferedOutputStream fob = new BufferedOutputStream(fo);

      // Copies one byte at a time through buffered streams; NONE is read's end-of-stream value of
      // -1.
      while ((c = fib.read()) != NONE) {
        fob.write(c);
      }

      fib.close();
      fob.close();
    } catch (IOException e) {
      throw new CatRuntimeException(e);
    }
  }

  /**
   * Deletes the file or directory denoted by this abstract pathname. If this
   * pathname denotes a directory, its contents are deleted recursively first.
   * 
   * @param file The file or directory to delete.
   * @return True if the file or directory no longer exists or its contents
   *         were deleted; false otherwise
   */
  public static boolean delete(File file) {
    // A path that does not exist counts as already deleted.
    if (!file.exists()) {
      return true;
    }

    // Children are deleted depth-first, and the walk stops at the first child that cannot be
    // removed.
    if (file.isDirectory()) {
      String[] list = file.list();
      for (int i = 0; i < list.length; i++) {
        File f = new File(file.getAbsolutePath(), list[i]);
        if (!delete(f)) {
          return false;
        }
      }
      file.delete();
      return true;
    } else {
      return file.delete();
    }
  }

  /**
   * Moves a file from a source file to a file or directory denoted by this
   * abstract pathname. If the file exists, it is overwritten.
   * 
   * @param from The file to move.
   * @param to The file or directory denoted by this abstract pathname to move
   *         to.
   * @return true if the move succeeded, false otherwise
   */
  public static boolean move(File from, File to) {
    //renameTo may not overwrite the destination file.
    if (to.exists()) {
      // The destination is removed before renaming. If renameTo then fails, the old destination is
      // already gone.
      if (!to.delete()) {
        return false;
      }
    }

    return from.renameTo(to);
  }

  // Method:		copyFile
  // Parameters:	    ins - an open stream on the source file, closed afterwards
  //			    targetFilename - the name of the target file
  //			    size - the number of bytes to copy
  //
  // Returns:		true if success, false otherwise
  public static boolean copyFile(FileInputStream ins, String targetFilename,
      long size) {
    int buffersize;
    int n;
    int i;
    FileOutputStream outputStream;
    boolean success = false;
    byte[] bytes;

    // The result is ignored because mkdirs also returns false when the directories already exist.
    createParentDirectories(new File(targetFilename));
    outputStream = null;

    try {
      outputStream = new FileOutputStream(targetFilename);
      buffersize = 1000;
      // Number of full 1000-byte blocks; size 2500 gives n = 2 and a remainder of 500. The (int)
      // cast applies to size, so size must fit in an int.
      n = (int) size / buffersize;
      bytes = new byte[buffersize];

      for (i = 0; i < n; i++) {
        ins.read(bytes);

        outputStream.write(bytes);
        outputStream.flush();
      }

      // write the remainder
      bytes = new byte[(int) size % buffersize];
      ins.read(bytes);
      outputStream.write(bytes);
      outputStream.flush();
      success = true;
    } catch (IOException exception) {
      System.out.println("IO Exception");
      System.out.println(exception.getMessage());
      exception.printStackTrace();
      success = false;
    } finally {
      try {
        // The caller's input stream is closed here on both success and failure.
        ins.close();
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException ex) {
      }
    }

    return success;

  }

  // Method:		copyFile
  // Parameters:	    sourceFile - a file object representing the source file
  //			    targetFile - a  file object  representing the target file.
  //
  // Returns:		true if success, false otherwise
  public static boolean copyFile(File sourceFile, File targetFile)
      throws IOException {
    boolean success = false;

    if ((sourceFile != null) && (targetFile != null)) {
      String sourceFilename = sourceFile.getAbsolutePath();
      String targetFilename = targetFile.getAbsolutePath();

      success = copyFile(new FileInputStream(sourceFilename), targetFilename,
          sourceFile.length());
    } //end if
    return success;
  }

  /**
   * Copy file from source filename to target filename
   *  
   *   Method 	copyFile
   * @param	    sourceFilename - the name of the source file
   * @param	    targetFilename - the name of the target file.
   * @return	true for success, false otherwise
   * @exception IOException
   */

  public static boolean copyFile(String sourceFilename, String targetFilename)
      throws IOException {
    boolean success = false;

    if ((sourceFilename != null) && (targetFilename != null)) {
      success = copyFile(new File(sourceFilename), new File(targetFilename));
    } //end if
    return success;
  }

  // end copyFile

  /**
   * Create any directories that are needed based on the specified file
   * 
   * Method createParentDirectories
   *
   * @param	    file - a file object representing an intended file
   * 
   * @return	boolean - true for success, false otherwise
   */
  private static boolean createParentDirectories(File file) {
    File directory = file.getParentFile();
    // A false result also occurs when the directory already exists or the file has no parent.
    return directory != null && directory.mkdirs();
  } // end createParentDirectories

  public static void writeObjectsToFile(String filename, Collection objs)
      throws IOException {
    FileOutputStream fos = new FileOutputStream(filename);
    ObjectOutputStream objos = new ObjectOutputStream(fos);

    // The output file is already created when an empty collection returns here.
    if (StrUtil.isListEmpty(objs)) {
      return;
    }

    Iterator i = objs.iterator();
    while (i.hasNext()) {
      Object obj = i.next();

      // Each element must be Serializable. Elements are written as separate objects, in iteration
      // order.
      objos.writeObject(obj);
    }
    objos.flush();
    objos.close();
  }

  public static Collection readObjectsFromFile(String filename)
      throws IOException, ClassNotFoundException {
    FileInputStream fis = new FileInputStream(filename);
    ObjectInputStream objis = new ObjectInputStream(fis);

    ArrayList results = new ArrayList();
    try {
      // reads until the end of the stream is reached
      while (true) {
        Object obj = objis.readObject();
        results.add(obj);
      }
    } catch (EOFException e) {
      objis.close();

      return results;
    }
  }

}
