package com.hp.psg.common.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.PlainDocument;

/**
	General contains a variety of useful methods.
*/

public class General {
	
	public static final int ERROR = -1;
	public static final int NONE = -1;
	public static final int PLAIN_DOCUMENT = 1;
	public static final int STYLED_DOCUMENT = 2;
	
	private static final int MILLISECONDS_PER_DAY = 24*60*60*1000;
	private static BufferedReader bufferedInputStreamReader = null;
	private static final int MAX_SEQUENCE_NUMBER_LENGTH = 12;
	
/*
********************************************************************************************
General file-related methods
********************************************************************************************
*/
	
	/**
		openFile opens the specified file in the specified mode.
		Returns null if the file cannot be read or written.
        @param filename - the name of the file to open
        @param mode - r reads the file, w writes the file overwriting any existing file, a appends to the existing file, br, bw, and ba are used to
		read/write binary files
        @return Object - returns a BufferedReader if reading, a PrintWriter if writing or appending, a FileInputStream if
		opening a file for binary reading, or a FileOutputStream if opening a file for binary writing.
	*/
	public static Object openFile(String filename, String mode) {
		Object object = null;
		BufferedReader inputStream = null;
		PrintWriter outputStream = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			if ((mode.indexOf("r") != -1) && (!fileExists(filename))) {
				System.out.println("\n" + filename + " does not exist");
				return null;
			}
			if (mode.equals("r")) {               //Read the file.
				inputStream = new BufferedReader(new FileReader(filename));
				object = inputStream;
			}
			else if (mode.equals("w")) {        //Write the file.
				outputStream = new PrintWriter(new FileOutputStream(filename));
				object = outputStream;
			}
			else if (mode.equals("a")) {       //Append to the file.
				outputStream =
					new PrintWriter(new FileOutputStream(filename, true));
				object = outputStream;
			}
			else if (mode.equals("br")) {      //Read a binary file.
				fileInputStream = new FileInputStream(filename);
				object = fileInputStream;
			}
			else if (mode.equals("bw")) {      //Write a binary file.
				fileOutputStream = new FileOutputStream(filename);
				object = fileOutputStream;
			}
			else if (mode.equals("ba")) {      //Append to a binary file.
				fileOutputStream = new FileOutputStream(filename, true);
				object = fileOutputStream;
			}
		}
		catch (IOException exception) {
			if (mode.endsWith("r")) {
				System.out.println("\nCannot open " + filename + " for reading");
			}
			else if (mode.endsWith("w")) {
				System.out.println("\nCannot open " + filename + " for writing");
			}
			else if (mode.endsWith("a")) {
				System.out.println("\nCannot open " + filename + " for appending");
			}
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			if (inputStream != null) close(inputStream);
			if (outputStream != null) close(outputStream);
			if (fileInputStream != null) close(fileInputStream);
			if (fileOutputStream != null) close(fileOutputStream);
			object = null;
		}
		return object;
	}
	
	/**
		openFile opens the specified file in the specified mode using the specified encoding.
		Returns null if the file cannot be read or written.
        @param filename - the name of the file to open
        @param mode - r reads the file, w writes the file overwriting any existing file
		@param encoding - specifies the encoding to use when reading or writing the file, a
		null value implies that the default encoding should be used
        @return Object - returns a BufferedReader if reading or a PrintWriter if writing
	*/
	public static Object openFile(String filename, String mode, String encoding) {
		
		// If the file encoding is not specified, then use the default File encoding:
		if (encoding == null) {
			return openFile(filename, mode);
		}
		
		Object object = null;
		BufferedReader inputStream = null;
		PrintWriter outputStream = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			if ((mode.indexOf("r") != -1) && (!fileExists(filename))) {
				System.out.println("\n" + filename + " does not exist");
				return null;
			}
			if (mode.equals("r")) {               //Read the file.
				inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
				object = inputStream;
			}
			else if (mode.equals("w")) {        //Write the file.
				outputStream = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filename), encoding));
				object = outputStream;
			}
		}
		catch (IOException exception) {
			if (mode.endsWith("r")) {
				System.out.println("\nCannot open " + filename + " for reading");
			}
			else if (mode.endsWith("w")) {
				System.out.println("\nCannot open " + filename + " for writing");
			}
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			if (inputStream != null) close(inputStream);
			if (outputStream != null) close(outputStream);
			object = null;
		}
		return object;
	}

	/**
		openFile opens the specified file in the specified mode.
		Returns null if the file cannot be read or written.
        @param file - the file to open
        @param mode - r reads the file, w writes the file overwriting any existing file, a appends to the existing file
        @return Object - returns a BufferedReader if reading, a PrintWriter if writing or appending, a FileInputStream if
		opening a file for binary reading, or a FileOutputStream if opening a file for binary writing.
	*/
	public static Object openFile(File file, String mode) {
		return openFile(file.getPath(), mode);
	}

	/**
		fileExists determines if the specified file exists
        @param filename - the name of the file to check for existence
        @return True if the file exists, False if the file does not exist
	*/
    public static boolean fileExists(String filename) {
		File file = new File(filename);
		return file.exists();
	}

	/**
		isDirectory determines if the specified pathname is a directory or not
        @param pathname - the pathname to check
        @return True if the specified pathname is a directory, False if it is a file or does not exist
	*/
    public static boolean isDirectory(String pathname) {
		File file = new File(pathname);
		return file.isDirectory();
	}

	/**
		filesExist determines if the specified list of files exist
        @param fileVector - the list of files to check for existence (each element is a pathname)
        @return True if all the files exist, False if any one of the files does not exist or the list is empty
	*/
	public static boolean filesExist(Vector fileVector) {
		File file = null;
		String filename = null;
		int size = fileVector.size();
		
		if (size == 0)
			return false;
		for (int i=0; i<size; i++) {
			filename = (String)fileVector.elementAt(i);
			file = new File(filename);
			if (!file.exists())
				return false;
		}
		return true;
	}

    /**
		removeFile will delete a file
        @param filename - the name of the file to delete
        @return True if the file was deleted successfully, false if the file could not be deleted.
	*/
	public static boolean removeFile(String filename) {
		File file = new File(filename);
		return file.delete();
	}
	
	/**
		removeFiles will delete the list of files
		@param fileVector is a Vector of names of files to remove
		@return True if each file in the list was deleted, false if any of the files could not be deleted
	*/
	public static boolean removeFiles(Vector fileVector) {
		File file = null;
		boolean success = true;
		String filename = null;
		int size = fileVector.size();
		
		for (int i=0; i<size; i++) {
			filename = (String)fileVector.elementAt(i);
			file = new File(filename);
			if (!file.delete())
				success = false;
		}
		return success;
	}

	/**
		fileSize will retrieve the size on disk of the file
		@param filename is the name of the file to retrieve
		@return The size of the file.
	*/
	public static int fileSize(String filename) {
		File file = new File(filename);
		return (int)file.length();
	}
	
	/**
		renameFile will change the name of a file
		@param startFilename is the name of the file to rename
		@param endFilename is the new name for the file
		@return True if the file was renamed successfully, false if the file could not be renamed.
	*/
	public static boolean renameFile(String startFilename, String endFilename) {
		File startFile = new File(startFilename);
		File endFile = new File(endFilename);
		return startFile.renameTo(endFile);
	}

	/**
		appendToFile will append the given text to an existing file.
		@param filename is the name of the file to be appended
		@param string is the text to append to the specified file
		@param newline is true if a newline will be printed at the end of the text, false if not to be printed
		@return True if successful, False if any errors occur
	*/
	public static boolean appendToFile(String filename, String string, boolean newline) {
		boolean success = false;
		PrintWriter outputStream = (PrintWriter)General.openFile(filename, "a");
		if (outputStream != null) {
			if (newline) {
				outputStream.println(string);
			} else {
				outputStream.print(string);
			}
			success = General.close(outputStream);
		}
		return success;
	}
	
	/**
		displayFile will read the specified file and print every line in the file.
		@param filename is the name of the file to be read
		@return True if successful, False if any errors occur
	*/
	public static boolean displayFile(String filename) {
		boolean success = false;
		BufferedReader reader = (BufferedReader)General.openFile(filename, "r");
		if (reader != null) {
			String line = null;
			while ((line = General.readLine(reader)) != null) {
				System.out.println(line);
			}
			success = General.close(reader);
		}
		return success;
	}

	/**
		readLine retrieves the next text line from the file being read.
		The readLine method will return the string that is delimited by any of the following:
		a line feed ('\n'), a carriage return ('\r'), or a carriage return followed immediately by a
		linefeed.
        @param inputStream - the file being read
        @return String - the next line from the file being read, or null if an error occurs.
	*/
	public static String readLine(BufferedReader inputStream) {
		String line = null;

		try {
			line = inputStream.readLine();
		}
		catch (IOException exception) {
			System.out.println("IO Exception");
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			line = null;
		}
		return line;
	}

	/**
		readLine reads the next line from standard input.
	*/
	public static String readLine() {
		return readLine(new BufferedReader(new InputStreamReader(System.in)));
	}
	
	/**
		readFileContent retrieves all content found in the file into a byte array.
		@param file is the File object to read from
		@return The content of the file in a byte array.  If an error occurs, null is returned.
	*/
	public static byte[] readFileContent(File file) {
		byte[] content;
		
		if (file.exists() && file.canRead()) {
			int length = (int)file.length();
			content = new byte[length];
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				in.read(content);
				in.close();
				return content;
			} catch (IOException e) {
				return null;
			}
		}
		return null;
    }
	
	/**
		readFileContent retrieves all content found in the file into a byte array.
		@param filename is the file to read from.  A File object will be instantiated from this
		filename.
		@return The content of the file in a byte array.  If an error occurs, null is returned.
	*/
	public static byte[] readFileContent(String filename) {
		
		File file = new File(filename);
		return readFileContent(file);
	}

	/**
		close will close the file associated with the given BufferedReader object
        @param inputStream - the BufferedReader object to close
        @return True will be returned if the file was closed successfully, False will be returned if there
		were errors closing the file.
	*/
	public static boolean close(BufferedReader inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
			return true;
		}
		catch (IOException exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			return false;
		}
	}

	/**
		close will close the file associated with the given PrintWriter object
        @param outputStream - the PrintWriter object to close
        @return True is always returned.
	*/
	public static boolean close(PrintWriter outputStream) {
			if (outputStream != null) {
				outputStream.close();
			}
			return true;
	}

	/**
		close will close the file associated with the given FileInputStream object
        @param inputStream - the FileInputStream object to close
        @return True will be returned if the file was closed successfully, False will be returned if there
		were errors closing the file.
	*/
	public static boolean close(FileInputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
			return true;
		}
		catch (IOException exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			return false;
		}
	}

	/**
		close will close the file associated with the given FileOutputStream object
        @param outputStream - the FileOutputStream object to close
        @return True will be returned if the file was closed successfully, False will be returned if there
		were errors closing the file.
	*/
	public static boolean close(FileOutputStream outputStream) {
		try {
			if (outputStream != null) {
				outputStream.close();
			}
			return true;
		}
		catch (IOException exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			return false;
		}
	}

	/**
		close will close the given socket
        @param socket - the Socket object to close
        @return True will be returned if the socket was closed successfully, False will be returned if there
		were errors closing the socket.
	*/
	public static boolean close(Socket socket) {
		try {
			socket.close();
			return true;
		}
		catch (Exception exception) {
			System.out.println("Exception");
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			return false;
		}
	}

	/**
	   openRAF opens the specified file in the specified mode for random access file reading and writing.
	   Returns null if the file cannot be opened.
	   @param filename - the name of the file to open
	   @param mode - the RandomAccessFile access mode, such as r
	   @return RandomAccessFile that corresponds to the opened file
	*/
	public static RandomAccessFile openRAF(String filename, String mode) {
		RandomAccessFile raf = null;
		
		try {
			raf = new RandomAccessFile(filename, mode);
		}
		catch (IOException exception) {
			if (mode.equals("r")) {
				System.out.println("\nCannot open " + filename + " for reading");
			}
			else if (mode.equals("w")) {
				System.out.println("\nCannot open " + filename + " for writing");
			}
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			if (raf != null) {
				close(raf);
			}
			raf = null;
		}
		return raf;
	}
	
	/**
	   readLine retrieves the next text line from the file being read.
	   The readLine method will return the string that is delimited by any of the following:
	   a line feed ('\n'), a carriage return ('\r'), or a carriage return followed immediately by a
	   linefeed.
	   @param raf - the file being read (opened by using openRAF)
	   @return String - the next line from the file being read, or null if an error occurs.
	*/
	public static String readLine(RandomAccessFile raf) {
		String line = null;
		
		try {
			line = raf.readLine();
		}
		catch (IOException exception) {
			System.out.println("IO Exception");
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			line = null;
		}
		return line;
	}
	
	/**
	   getFilePointer retrieves the current location in the file of the given RandomAccessFile.
	   @param raf - the file whose current location is retrieved (opened by using openRAF)
	   @return The current location of the file, or -1 if it cannot be determined
	*/
	public static long getFilePointer(RandomAccessFile raf) {
		long position = -1L;
		
        try {
			if (raf != null)
				position = raf.getFilePointer();
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
            exception.printStackTrace();
		}
		return position;
	}
	/**
	   seek moves the location in the file of the given RandomAccessFile.
	   @param raf - the file whose location will be updated (opened by using openRAF)
	   @param position - the new location of the file
	*/
	public static void seek(RandomAccessFile raf, long position) {
		
        try {
			if (raf != null)
				raf.seek(position);
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
            exception.printStackTrace();
        }
	}

	/**
	   close will close the file associated with the given RandomAccessFile object
	   @param raf - the RandomAccessFile object to close
	   @return True will be returned if the file was closed successfully, False will be returned if there
	   were errors closing the file.
	*/
	public static boolean close(RandomAccessFile raf) {
		try {
			if (raf != null)
				raf.close();
			return true;
		}
		catch (IOException exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			return false;
		}
	}
	
	/**
	   getDocumentFromFile returns a Document created from the file data.
	   @param file - filename of the file used to create a Document object
	   @param documentType - specifies the type of Document object
	   @return Document - Document object created from the file data
	*/
	public static AbstractDocument getDocumentFromFile(String file, int documentType) {
		String line = null;
		AbstractDocument document = null;
		
		if (documentType == PLAIN_DOCUMENT) {
			document = new PlainDocument();
		}
		else if (documentType == STYLED_DOCUMENT) {
			document = new DefaultStyledDocument();
		}
		
		BufferedReader inputStream = null;
		inputStream = (BufferedReader)General.openFile(file, "r");
		
		if (inputStream == null) {
			return null;
		}
		
		try {
			while((line=General.readLine(inputStream)) != null) {
				document.insertString(document.getLength(), line + "\n", null);
			}
		} catch (Exception exception) {
			System.out.println("Exception");
			System.out.println(exception.getMessage());
			exception.printStackTrace();
		}
		General.close(inputStream);
		return document;
	}


/*
********************************************************************************************
General string processing methods
********************************************************************************************
*/

	/**
		stripLeadingWhitespace will remove any whitespace from the beginning of the given String
        @param string - the String whose leading whitespace will be removed
        @return String - the String without any leading whitespace
	*/
	public static String stripLeadingWhitespace(String string) {
		int length = string.length();
		if ((length > 0) && Character.isWhitespace(string.charAt(0))) {
			int i=1;
			for (; ((i<length) && Character.isWhitespace(string.charAt(i))); i++);
			return string.substring(i, length);
		}
		else {
			return string;
		}
	}
	
	/**
		stripTrailingWhitespace will remove any trailing whitespace from the given String
        @param string - the String whose trailing whitespace will be removed
        @return String - the String without any trailing whitespace
	*/
	public static String stripTrailingWhitespace(String string) {
		int length = string.length();
		if ((length > 0) && Character.isWhitespace(string.charAt(length-1))) {
			int i=length-1;
			for (; ((i>0) && Character.isWhitespace(string.charAt(i-1))); i--);
			return string.substring(0, i);
		}
		else {
			return string;
		}
	}

	/**
		removeWhitespace will remove any whitespace from the given String
        @param string - the String whose whitespace will be removed
        @return String - the String without any whitespace
	*/
	public static String removeWhitespace(String string) {
		
		if (General.containsWhitespace(string) == true) {
			StringBuffer outString = new StringBuffer("");
			char c;
			int length = string.length();
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (! Character.isWhitespace(c))
					outString.append(c);
			}
			return outString.toString();
		}
		else {
			return string;
		}
	}

	/**
		containsWhitespace determines if the specified string contains whitespace
        @param string - the String to check for whitespace
        @return True if the string contains whitespace, False if the string does not contain whitespace
	*/
	public static boolean containsWhitespace(String string) {
		int length = string.length();
		for (int i=0; i<length; i++) {
			if (Character.isWhitespace(string.charAt(i)))
				return true;
		}
		return false;
	}
	
	/**
		isWhitespace returns true if the specified string only contains whitespace.
        @param string - the String to check for whitespace
        @return True if the entire string only contains whitespace characters, False if the string contains non-whitespace characters.
		If the string is null, a true is returned.
	*/
	public static boolean isWhitespace(String string) {
		if (string == null) {
			return true;
		}
		int length = string.length();
		for (int i=0; i<length; i++) {
			if (!Character.isWhitespace(string.charAt(i)))
				return false;
		}
		return true;
	}
	
	/**
	   isPunctuation returns true if the character is punctuation.
	   @param c - the character to check
	   @return True if the specified character is punctuation.
	*/
	public static boolean isPunctuation(char c) {
		if ((c == ',') || (c == '.') || (c == '?') || (c == ':') || (c == ';'))
			return true;
		return false;
	}
	
	/**
		stripExtraWhitespace trims the given String and collapses each run of whitespace to its first character
        @param string - the String whose extra whitespace will be removed
        @return String - the String without any extra whitespace
	*/
	public static String stripExtraWhitespace(String string) {
		
		if (General.containsWhitespace(string) == true) {
			boolean charIsWhitespace = false;
			boolean lastCharIsWhitespace = false;
			StringBuffer outString = new StringBuffer("");
			string = string.trim();
			char c;
			int length = string.length();
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				charIsWhitespace = Character.isWhitespace(c);
				if ((charIsWhitespace==false) || (lastCharIsWhitespace==false))
					outString.append(c);
				lastCharIsWhitespace = charIsWhitespace;
			}
			return outString.toString();
		}
		else {
			return string;
		}
	}

	/**
		stripWhitespace will remove any whitespace from the given String
        @param string - the String whose whitespace will be removed
        @return String - the String without any whitespace
	*/
	public static String stripWhitespace(String string) {
		
		if (General.containsWhitespace(string) == true) {
			string = string.trim();
			int length = string.length();
			char c;
			StringBuffer outString = new StringBuffer("");
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (! Character.isWhitespace(c)) {
					outString.append(c);
				}
			}
			return outString.toString();
		}
		else {
			return string;
		}
	}

	/**
		stripCharacter will remove all occurrences of characterToStrip from string
        @param string - the String whose occurrences of characterToStrip will be removed
        @param characterToStrip - the character to be removed from String
        @return String - the String without any occurrences of characterToStrip
	*/
	public static String stripCharacter(String string, char characterToStrip) {
		
		if (string.indexOf(characterToStrip) != -1) {
			int length = string.length();
			char c;
			StringBuffer outString = new StringBuffer("");
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (c != characterToStrip) {
					outString.append(c);
				}
			}
			return outString.toString();
		}
		else {
			return string;
		}
	}

	/**
		getStringField parses string, retrieves the string token identified by the specified fieldNum
		given that the tokens can be separated by the specified separator.
		Example: getStringField("abc,\"fred, q\",xyz", ",", 1) will return "fred, q".
		Separators inside quotes do not split a field. Enclosing quotes are stripped from the
		returned token and two quotes in a row are translated to one quote. Example:
		getStringField("a,inch\"\"s", ",", 1) will return "inch\"s".
        @param string - the String to parse
        @param separator - the string separating each token
        @param fieldNum - the field number to get (zero based)
        @return String - the token requested
	*/
	public static String getStringField(String string, String separator, int fieldNum) {
		
		return getStringField(string, separator, fieldNum, false);
	}

	/**
		getStringField parses string, retrieves the string token identified by the specified fieldNum
		given that the tokens can be separated by the specified separator.
		Example: getStringField("abc,\"fred, q\",xyz", ",", 1) will return "fred, q".
		Separators inside quotes do not split a field unless ignoreQuotes is true. Enclosing quotes
		are stripped from the returned token and two quotes in a row are translated to one quote. Example:
		getStringField("a,inch\"\"s", ",", 1) will return "inch\"s".
        @param string - the String to parse
        @param separator - the string separating each token
        @param fieldNum - the field number to get (zero based)
        @param ignoreQuotes - ignore any quotes in string
        @return String - the token requested
	*/
	public static String getStringField(String string, String separator, int fieldNum, boolean ignoreQuotes) {

		int count=0;
		boolean found=false;
		boolean inQuotes=false;
		char c=' ';
		StringBuffer field = new StringBuffer();
		int length = string.length();

		if (fieldNum == 0) {
			found = true;
		}
		for (int i=0; i<length; i++) {
			c = string.charAt(i);
			if (c == '"') {
				inQuotes = !inQuotes;
			}
			if ((ignoreQuotes == false && inQuotes == true) ||
					(string.startsWith(separator, i) == false)) {
				if (found == true) {
					field.append(c);
				}
				continue;
			}
			count++;
			if (count >= fieldNum) {
				found = true;
			}
			if (count > fieldNum) {
				break;
			}
		}
		if (field == null) {
			return null;
		}
		// Translate any occurrences of 2 quotes in a row to 1 quote:
		field = General.replace(field, "\"\"", "\"");
		return General.stripQuotes(field.toString());
	}

	/**
		padString appends padCharacter to the string the specified number of times
        @param string - the String to pad
        @param padCharacter - the character to pad the String
        @param length - how many times padCharacter is appended
        @return String - the padded String.
	*/
	public static String padString(String string, char padCharacter, int length) {

		if (length == 0) {
			return string;
		}
		else {
			StringBuffer stringBuffer = new StringBuffer(string);
			padStringBuffer(stringBuffer, padCharacter, length);
			return stringBuffer.toString();
		}
	}

	/**
		padStringBuffer appends padCharacter to the stringBuffer the specified number of times
        @param stringBuffer - the StringBuffer to pad
        @param padCharacter - the character to pad the StringBuffer
        @param length - how many times padCharacter is appended
	*/
	public static void padStringBuffer(StringBuffer stringBuffer, char padCharacter, int length) {

		for (int i=0; i<length; i++) {
			stringBuffer.append(padCharacter);
		}
	}

	/**
		chopString chops the string after length characters.
        @param string - the String to chop
        @param length - the length of the chopped string.
		@return String - the chopped string.  The original string is returned if length
		is greater than or equal to string.length().
	*/
	public static String chopString(String string, int length) {

		if (length >= string.length()) {
			return string;
		}

		StringBuffer stringBuffer = new StringBuffer(string);

		chopStringBuffer(stringBuffer, length);

		return stringBuffer.toString();
	}

	/**
		chopStringBuffer chops the stringBuffer after length characters.  The stringBuffer is
		left unchanged if length is greater than or equal to stringBuffer.length().
        @param stringBuffer - the StringBuffer to chop
        @param length - the length of the chopped string.
	*/
	public static void chopStringBuffer(StringBuffer stringBuffer, int length) {

		if (length >= stringBuffer.length()) {
			return;
		}

		stringBuffer.setLength(length);
	}

	/**
	   replace will substitute newSubstring for all occurrences of oldSubstring in string.
	   @param string - the String to make the substitutions within
	   @param oldSubstring - the original substring to replace
	   @param newSubstring - the substring to use
	   @return String - the new String
	*/
	public static String replace(String string, String oldSubstring, String newSubstring) {
		int length;
		
		if (string.indexOf(oldSubstring) == -1) {
			return string;
		}
		
		StringBuffer value = new StringBuffer("");
		length = string.length();
		
		for (int i=0; i<length; i++) {
			if (string.startsWith(oldSubstring, i)) {
				value.append(newSubstring);
				i += oldSubstring.length() - 1;
			}
			else {
				value.append(string.charAt(i));
			}
		}
		return value.toString();
	}

	/**
	   replace will substitute sub for all occurrences of the character c in string.
	   @param string - the String to make the substitutions within
	   @param c the character to replace in string
	   @param sub the String to substitute for the character specified
	   @return String - the new String
	*/
	public static String replace(String string, char c, String sub) {
		int length;
		
		if (string.indexOf(c) == -1) {
			return string;
		}
		
		StringBuffer value = new StringBuffer("");
		length = string.length();
		
		for (int i=0; i<length; i++) {
			if (string.startsWith(c + "", i)) {
				value.append(sub);
			}
			else {
				value.append(string.charAt(i));
			}
		}
		return value.toString();
	}

	/**
	   replace will substitute sub for all occurrences of the character c in string.
	   @param string - the String to make the substitutions within
	   @param c the character to replace in string
	   @param sub the character to substitute for the character specified
	   @return String - the new String
	*/
	public static String replace(String string, char c, char sub) {
		int length;
		
		if (string.indexOf(c) == -1) {
			return string;
		}
		
		StringBuffer value = new StringBuffer("");
		length = string.length();
		
		for (int i=0; i<length; i++) {
			if (string.startsWith(c + "", i)) {
				value.append(sub);
			}
			else {
				value.append(string.charAt(i));
			}
		}
		return value.toString();
	}

	/**
	   replaceLastOccurence will substitute newSubstring for the last occurrence of oldSubstring in string.
	   @param string - the String to make the substitutions within
	   @param oldSubstring - the original substring to replace
	   @param newSubstring - the substring to use
	   @return String - the new String
	*/
	public static String replaceLastOccurence(String string, String oldSubstring, String newSubstring) {
		int length;
		
		int lastIndex = string.lastIndexOf(oldSubstring);
		
		if (lastIndex == -1) {
			return string;
		}
		
		StringBuffer value = new StringBuffer("");
		length = string.length();
		
		for (int i=0; i<length; i++) {
			if (i == lastIndex) {
				value.append(newSubstring);
				i += oldSubstring.length() - 1;
			}
			else {
				value.append(string.charAt(i));
			}
		}
		return value.toString();
	}

	/**
	   replace will substitute newSubstring for all occurrences of oldSubstring in stringBuffer.
	   @param stringBuffer - the StringBuffer to make the substitutions within
	   @param oldSubstring - the original substring to replace
	   @param newSubstring - the substring to use
	   @return a new StringBuffer containing the new String
	*/
	public static StringBuffer replace(StringBuffer stringBuffer, String oldSubstring, String newSubstring) {

		String string = new String(stringBuffer);
		string = General.replace(string, oldSubstring, newSubstring);
		return new StringBuffer(string);
	}

	/**
		applySpecialCharacters replaces the escape sequences "\n" and "\t" with a newline and
		a tab character.
		@param string is the String to evaluate.
		@return The String with the escape sequences replaced.
	*/
	public static String applySpecialCharacters(String string) {

		string = General.replace(string, "\\n", "\n");
		string = General.replace(string, "\\t", "\t");

		return string;
	}

	/**
		applySpecialCharacters replaces the escape sequences "\n" and "\t" with a newline and
		a tab character.
		@param stringBuffer is the StringBuffer to evaluate.
		@return A new StringBuffer with the escape sequences replaced.
	*/
	public static StringBuffer applySpecialCharacters(StringBuffer stringBuffer) {

		stringBuffer = General.replace(stringBuffer, "\\n", "\n");
		stringBuffer = General.replace(stringBuffer, "\\t", "\t");

		return stringBuffer;
	}

	/**
		specialCharacter determines if the given character is one of the following:
		n, t.
	*/
	public static boolean specialCharacter(char c) {

		if ((c == 'n') || (c == 't')) {
			return true;
		}
		return false;
	}

	/**
	   indexOf finds the location of the specified character, c, in stringBuffer.
	   @param stringBuffer - the StringBuffer to search through
	   @param c - the character to find
	   @return int - the index position of c if found, -1 otherwise
	*/
	public static int indexOf(StringBuffer stringBuffer, char c) {
		
		int index = -1;
		if (stringBuffer != null) {
			String string = stringBuffer.toString();
			index = string.indexOf(c);
		}
		
		return index;
	}

	/**
		getBooleanValue converts booleanString to boolean
        @param booleanString - either "true" or "false"
        @return boolean - true if booleanString equals "true", false if booleanString equals "false" or
		booleanString could not be parsed into a boolean
	*/
	public static boolean getBooleanValue(String booleanString) {

		return booleanString.equalsIgnoreCase("true");
	}

	/**
		stripQuotes strips single or double quote characters from around the specified string
        @param string - the String to process
        @return String - the String without any enclosing quote characters
		Ex. "'this string'" will be replaced with 'this string'
		Ex. '"another string"' will be replaced with "another string"
		Ex. "abc'd" will not be modifed
	*/
	public static String stripQuotes(String string) {

		StringBuffer stringBuffer = new StringBuffer(string);
		stringBuffer = General.stripQuotes(stringBuffer);
		return stringBuffer.toString();
	}
	
	/**
		stripQuotes strips single or double quote characters from around the specified string from a StringBuffer
        @param line is the StringBuffer to process
        @return A new StringBuffer without the enclosing quotes, or line itself if it has no enclosing quotes
		Ex. "'this string'" will be replaced with 'this string'
		Ex. '"another string"' will be replaced with "another string"
		Ex. "abc'd" will not be modifed
	*/
	public static StringBuffer stripQuotes(StringBuffer line) {

		if ((line != null) && (line.length() > 0) &&
			((((line.charAt(0) == '"') && (line.charAt(line.length()-1) == '"')) ||
			((line.charAt(0) == '\'') && (line.charAt(line.length()-1) == '\'')))))
		{
			line = stripFirstAndLast(line);
		}
		return line;
	}

	/**
		stripDoubleQuotes strips double quote characters from around the specified string from a StringBuffer
        @param line is the StringBuffer to process and is modified to not hold the enclosing quotes
	*/
	public static void stripDoubleQuotes(StringBuffer line) {

		if ((line != null) && (line.length() > 0) &&
			(((line.charAt(0) == '"') && (line.charAt(line.length()-1) == '"')))) {
			StringBuffer stripped = stripFirstAndLast(line);
			line.setLength(0);
			line.append(stripped);
		}
	}
	
	/**
		stripSingleQuotes strips single quote characters from around the specified string from a StringBuffer
        @param line is the StringBuffer to process and is modified to not hold the enclosing quotes
	*/
	public static void stripSingleQuotes(StringBuffer line) {

		if ((line != null) && (line.length() > 0) &&
				(((line.charAt(0) == '\'') && (line.charAt(line.length()-1) == '\''))))
		{
			StringBuffer stripped = stripFirstAndLast(line);
			line.setLength(0);
			line.append(stripped);
		}
	}
	
	/**
		stripFirstAndLast strips the first and last characters from the specified StringBuffer
        @param line is the StringBuffer to process
        @return A new StringBuffer without the first and last characters
	*/
	public static StringBuffer stripFirstAndLast(StringBuffer line) {

		StringBuffer tempBuffer = new StringBuffer("");
		int length = line.length();
		
		for (int i=1; i<length-1; i++) {
			tempBuffer.append(line.charAt(i));
		}
		return tempBuffer;
	}

/*
********************************************************************************************
Date/Time methods
********************************************************************************************
*/

	/**
		getDateTime retrieves the current time.
        @param dateFormat - the format used to populate the current time
        @return String - a String Object representing the current time.
	*/
	public static String getDateTime(String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());

		Date currentDate = new Date();
		return formatter.format(currentDate);
	}

	/**
		getDateTime retrieves the current time followed by the GMT offset of the default time zone.
        @param dateFormat - the format used to populate the current time
		@param withTimeZone - not used; the GMT offset is always appended
        @return String - a String Object representing the current time.
	*/
	public static String getDateTime(String dateFormat, boolean withTimeZone) {
		String returnString = null;

		returnString = getDateTime(dateFormat);

		TimeZone tz = TimeZone.getDefault();
		
		int offset = tz.getRawOffset() / (60 * 60 * 1000); // Get GMT offset
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumIntegerDigits(2);
		returnString += nf.format(offset) + ":00";
		return returnString;
	}

	/**
		getDateTime formats date according to dateFormat and returns a String containing the resulting
		date/time.
	@param date is the Date object to format
	@param dateFormat - the format used to populate the resulting time
	@return String - a String Object representing date, or null if an error occurs.
	*/
	public static String getDateTime(Date date, String dateFormat) {
		
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
			return formatter.format(date);
		} catch (Exception e) {
			System.out.println("\nInvalid date");
			return null;
		}
	}
	
	/**
		getDateTime parses dateString using dateFormat and returns a Date object containing the resulting
		date/time.
        @param dateString - a String Object accurately representing the specified dateFormat
        @param dateFormat - the format used to parse dateString
        @return Date - returns a Date object corresponding to dateString formatted according to dateFormat.
	*/
	public static Date getDateTime(String dateString, String dateFormat) {
		
		Date date = null;

		if (dateString != null && dateString.length() > 0 &&
			dateFormat != null && dateFormat.length() > 0) {
			
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
			try {
				date = formatter.parse(dateString);
			}
			catch (Exception e) {
				System.out.println("Error parsing the date: " + dateString);
			}
		}
		return date;
	}

	/**
		validDateTime parses dateString using dateFormat and returns True if the dateString matches
		the dateFormat.
        @param dateString - a String Object accurately representing the specified dateFormat
        @param dateFormat - the format used to parse dateString
        @return boolean - returns true if dateString could be parsed according to dateFormat, returns
		false if any errors occurred such as the format of dateString not matching dateFormat.
	*/
	public static boolean validDateTime(String dateString, String dateFormat) {
		
		Date date = null;

		if (dateString != null && dateString.length() > 0 &&
			dateFormat != null && dateFormat.length() > 0) {
			
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
			formatter.setLenient(false);
			
			try {
				date = formatter.parse(dateString);
			}
			catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	   getLastModifiedDT retrieves the last modified date/time for the specified pathname.
	   @param pathname is the full absolute path of the file
	   @return the lastModifiedDT as a Date object
	*/
	public static Date getLastModifiedDT(String pathname) {
		Date date = null;
		
		try {
			File file = new File(pathname);
			date = getLastModifiedDT(file);
		} catch (Exception exception) {
			System.out.println("Cannot get lastModifiedDT for: " + pathname);
		}
		return date;
	}
	
	/**
	   getLastModifiedDT retrieves the last modified date/time for the specified file.
	   @return the lastModifiedDT as a Date object
	*/
	public static Date getLastModifiedDT(File file) {
		if (file == null) {
			return null;
		}
		
		Date date = null;
		
		try {
			long lastModified = file.lastModified();
			return new Date(lastModified);
		} catch (Exception exception) {
			System.out.println("Cannot read the file: " + file.getPath());
		}
		return date;
	}
	
	/**
		getDateTime parses dateString using dateFormat, adds numberOfDaysToAdd to the resulting
		time and returns a Date object containing the resulting date/time.
        @param dateString - a String Object accurately representing the specified dateFormat
        @param dateFormat - the format used to parse dateString
	    @param numberOfDaysToAdd - the number of days to add to the parsed date/time
        @return Date - returns a Date object corresponding to dateString formatted according to dateFormat.
	*/
	public static Date getDateTime(String dateString, String dateFormat, int numberOfDaysToAdd) {
		
		Date date = General.getDateTime(dateString, dateFormat);
		
		if (date != null) {
			long milliseconds = date.getTime();
			long millisecondsPerDay = MILLISECONDS_PER_DAY;
			
			milliseconds += (millisecondsPerDay * numberOfDaysToAdd);
			
			date.setTime(milliseconds);
		}
		return date;
	}

	/**
		translateDateTime parses dateTime according to oldFormat and converts the resulting time into
		newFormat and returns the newly-formatted dateTime.
        @param oldFormat - the format used to parse dateTime
        @param newFormat - the new format for the returned string
        @return String - returns a String corresponding to dateTime reformatted according to newFormat.
	*/
	public static String translateDateTime(String dateTime, String oldFormat, String newFormat) {
		
		return translateDateTime(dateTime, oldFormat, newFormat, null, null);
	}
	
	/**
		translateDateTime parses dateTime according to oldFormat and converts the resulting time into
		newFormat and returns the newly-formatted dateTime.
		oldTimezoneId is optional.
		If oldTimezoneId is specified then use this ID to change the timezone for the parsing operation.
		Otherwise the default timezone is used for the parsing operation.
		newTimezoneId is optional.
		If newTimezoneId is specified then change the timezone to this ID to generate the new formatted date.
        @param oldFormat - the format used to parse dateTime
        @param newFormat - the new format for the returned string
        @param oldTimezoneId - the timezone (if any) that should be used for the conversion of dateTime before it's reformatted
        @param newTimezoneId - the timezone (if any) that the date should be converted to when it's reformatted
        @return String - returns a String corresponding to dateTime reformatted according to newFormat, or null if dateTime does not match oldFormat.
	*/
	public static String translateDateTime(String dateTime, String oldFormat,
		String newFormat, String oldTimezoneId, String newTimezoneId) {
		
		Date date = null;
		TimeZone oldTimezone = null, newTimezone = null;
		SimpleDateFormat inputFormatter = new SimpleDateFormat(oldFormat, Locale.getDefault());
		if (oldTimezoneId != null) {
			oldTimezone = TimeZone.getTimeZone(oldTimezoneId);
			inputFormatter.setTimeZone(oldTimezone);
		}
		else if (newTimezoneId != null) {
			oldTimezone = TimeZone.getDefault();
		}
		SimpleDateFormat outputFormatter = new SimpleDateFormat(newFormat, Locale.getDefault());
		if (newTimezoneId != null) {
			newTimezone = TimeZone.getTimeZone(newTimezoneId);
			outputFormatter.setTimeZone(newTimezone);
		}
		try {
			date = inputFormatter.parse(dateTime);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return (date == null) ? null : outputFormatter.format(date);
	}

	/**
	   copyFile copies the original sourceFile and places a copy of the sourceFile in the targetFile
	   @param sourceFile - the File object representing the original file to be copied from
	   @param targetFile - the File object representing the file to be copied to
	   @return True if the file was copied successfully, False if the file was not copied successfully
	*/
	public static boolean copyFile(File sourceFile, File targetFile) {
		boolean success = false;
		
		if (sourceFile == null || targetFile == null) {
			return success;
		}
		String sourceFilename = sourceFile.getAbsolutePath();
		String targetFilename = targetFile.getAbsolutePath();
		success = copyFile(sourceFilename, targetFilename);
		
		return success;
	}
	/**
	   copyFile copies the original sourceFile and places a copy of the sourceFile in the targetFile
	   @param sourceFilename - the name of the file to be copied from
	   @param targetFilename - the name of the file to be copied to
	   @return True if the file was copied successfully, False if the file was not copied successfully
	*/
	public static boolean copyFile(String sourceFilename, String targetFilename) {
		boolean success = false;

		createParentDirectories(targetFilename);

		if (sourceFilename != null && targetFilename != null) {

			BufferedReader inputStream = (BufferedReader)General.openFile(sourceFilename, "r");
			PrintWriter outputStream = (PrintWriter)General.openFile(targetFilename, "w");
			if (inputStream != null && outputStream != null) {
				String line = null;
				try {
					while ((line = inputStream.readLine()) != null) {
						outputStream.println(line);
					}
					success = true;
				} catch (IOException exception) {
					System.out.println("IO Exception");
					System.out.println(exception.getMessage());
					exception.printStackTrace();
					success = false;
				}
				General.close(inputStream);
				General.close(outputStream);
			}
		}
		return success;
	}

/*
********************************************************************************************
Directory/filename methods
********************************************************************************************
*/


	/**
	   createTempFile will create a File object for a filename containing the specified
	   prefix, extension, and date/time as follows:
	   <directory>/<prefix>.<datetime>.<extension>
	   The file itself is not created on disk.
	   @param prefix - the prefix portion of the filename that is created
	   @param extension - the extension that is to be used
	   @param directory - the directory in which the temporary file should be located
	   @return File - the temporary file named from the specified prefix, extension, and date/time
	*/
	public static File createTempFile(String prefix, String extension, File directory) {
		
		String dateTime = getDateTime("yyMMddHHmmss");
		String filename = directory + File.separator + prefix + "." + dateTime + "." + extension;
		return new File(filename);
	}

	/**
		createParentDirectories will create all parent directories of filename if the filename's directories
		do not exist
        @param filename - the name of the file to be checked for parent directories
        @return True if any directories were created, False if there were no directories to create
		or an error occurred.
	*/
	public static boolean createParentDirectories(String filename) {

		File file = new File(filename);
		int index = filename.lastIndexOf(File.separatorChar);

		if (index == -1) {
			return false;
		}

		String directoryPath = General.chopString(filename, index);
		File directory = new File(directoryPath);

		return directory.mkdirs();
	}

	/**
		makeDirectory will create the pathname directory
        @param pathname - the pathname to be created.
        @return True if the pathname was created, False if a failure occurred.
	*/
	public static boolean makeDirectory(String pathname) {
		
		File directory = new File(pathname);
		return directory.mkdirs();
	}

	/**
	   getMatchingFiles finds all files specified by the FileFilter object in the specified directory.
	   @param directoryPath - the pathname of the directory to read
	   @param filter - the FileFilter that is applied to the files
	   @return a Vector containing all files matching the filefilter.  If an error occurs, an empty
	   Vector will be returned.
	*/
	public static Vector getMatchingFiles(String directoryPath, FileFilter filter) {
		
		File directory = new File(directoryPath);
		return getMatchingFiles(directory, filter);
	}

	/**
	   getMatchingFiles finds all files specified by the FileFilter object in the specified directory.
	   @param directory - the directory to read
	   @param filter - the FileFilter that is applied to the files
	   @return a Vector containing all files matching the filefilter.  If an error occurs, an empty
	   Vector will be returned.
	*/
	public static Vector getMatchingFiles(File directory, FileFilter filter) {
		Vector fileVector = new Vector();
		File[] fileArray = null;
		
		try {
			fileArray = directory.listFiles(filter);
			System.out.println(fileArray.length + " files match");
			if (fileArray != null && fileArray.length > 0) {
				for (int i=0; i<fileArray.length; i++) {
					fileVector.add(fileArray[i]);
				}
			}
		} catch (Exception exception) {
			System.out.println("Cannot read the directory: " + directory.getPath());
		}
		return fileVector;
	}

/*
********************************************************************************************
Miscellaneous methods
********************************************************************************************
*/

    /**
		sleep causes the current thread that is running to sleep for duration milliseconds.
        @param duration - the number of milleseconds for which to cause the thread to sleep.
	*/
	public static void sleep(int duration) {

		try {
			Thread.sleep(duration);
		} catch (Exception exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
		}
	}

	/**
		getTagFromLine parses a line of the format: 'Tag: value'.
        @param line - a line of text
        @return String - returns the Tag field portion of the line, or null if the line has no colon.
	*/
	public static String getTagFromLine(String line) {
		
		String tag = null;

		if (line.indexOf(':') != -1) {
			tag = getStringField(line,":",0);
			tag = tag.trim();		// Strip any surrounding whitespace
		}
		return tag;
	}
	
	/**
		getValueFromLine parses a line of the format: 'Tag: value'.
        @param line - a line of text
        @return String - returns the value field portion of the line.
	*/
	public static String getValueFromLine(String line) {
		
		String value = null;

		if (line.indexOf(':') != -1) {
			value = line.substring(line.indexOf(':') + 1);
		}
		else {
			// If there are no colons, return the entire string as the value:
			value = line;
		}
		value = value.trim();		// Strip any surrounding whitespace
		return value;
	}

	/**
		firstNonWhitespace finds the first character in string that is not whitespace
        @param string - the String object to search.
        @return char - the first non-whitespace character, the last character if all are whitespace,
		or a space if string is empty.
	*/
	public static char firstNonWhitespace(String string) {

		char c = ' ';
		int length = string.length();
		if (length > 0) {
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (! Character.isWhitespace(c))
					return c;
			}
			return c;
		}
		return c;
	}

	/**
	   terminatingCharacter determines if the character is neither a letter, a digit, nor an underscore.
	   @return True if the specified character is a terminating character.
	*/
	public static boolean terminatingCharacter(char c) {
		
		if (c == '_') {
			return false;
		}
		
		if (Character.isLetterOrDigit(c)) {
			return false;
		}
		
		return true;
	}

	/**
		log logs the given message to the screen
        @param message - the message to log
	*/
	public static void log(String message) {
		General.log(message, null);
	}

	/**
		log logs the given message to the screen and a log file if logFile is not null
        @param message - the message to log
	*/
	public static void log(String message, String logFile) {
		
		String dateTime = getDateTime("MM/dd/yy HH:mm:ss");
		
		System.out.println(dateTime + " " + message);
		if (logFile != null) {
			General.appendToFile(logFile, dateTime + " " + message, true);
		}
	}

	/**
		getFunctionArgument returns the argument at position index (zero based) of a string such as:
		LOOKUP_VALUE(tag, catalog)
        @param functionString - string that includes a function call with arguments
		@return String - the argument found, or null if the string is not in the proper format
	*/
	public static String getFunctionArgument(String functionString, int index) {
		
		return getFunctionArgument(functionString, index, true);
	}

	/**
		getFunctionArgument returns the argument at position index (zero based) of a string such as:
		LOOKUP_VALUE(tag, catalog)
        @param functionString - string that includes a function call with arguments
        @param skipUntilParenthesis - if true, arguments are only counted after the opening left parenthesis
		@return String - the argument found, or null if the string is not in the proper format
	*/
	public static String getFunctionArgument(String functionString, int index, boolean skipUntilParenthesis) {
		
		int i=0, count=0;
		boolean start = !skipUntilParenthesis;
		String returnString = null;
		char c=' ';
		boolean inQuotes=false, wasInQuotes=false;
		int length;
		int outLength;
		StringBuffer outString = new StringBuffer();

		length = functionString.length();
		for (i=0; i<length; i++) {
			c = functionString.charAt(i);
			if (c == '"') {
				inQuotes = !inQuotes;		// If inQuotes is true, then contents of field will be returned even if it includes a comma
				
				outLength = outString.length();
				// If we are now inQuotes and there is data in outString, ditch outString's contents and start with a clean slate:
				if (inQuotes && outLength > 0) {
					outString = new StringBuffer();
				}
			}
			else if (!start) {
				// Keep looking for the opening left parenthesis (before starting to count commas):
				if (!inQuotes && c == '(') {
					// The opening left parenthesis was found so start tracking whether we are at the correct argument or not:
					start = true;
				}
			}
			else if (!inQuotes && (c == ',' || c == ')')) {
				count++;
				if (count > index) {
					break;
				}
			}
			else if (count == index) {
				if (inQuotes) {
					wasInQuotes = true;
				}
				outString.append(c);
			}
		}
		if (outString.length() > 0) {
			returnString = outString.toString();
			if (!wasInQuotes) {
				returnString = returnString.trim();
			}
			if (returnString.length() > 0) {
				return returnString;
			}
		}
		return null;
	}

	/**
	   occurrences returns a count of the number of times the character, ch, exists in string
	   @param string - the String to search
	   @param ch - the character to count
	   @return the number of occurrences of ch in string
	*/
	public static int occurrences(String string, char ch) {
		int i=0, count=0;
		char c=' ';
		int length=0;
		
		length = string.length();
		for (i=0; i<length; i++) {
			c = string.charAt(i);
			if (c == ch) {
				count++;
			}
		}
		return count;
	}

	/**
	   displayStringVector prints each string in stringVector to the screen.
	   @param stringVector - the Vector containing Strings to print
	*/
	public static void displayStringVector(Vector stringVector) {
		
		if (stringVector == null) {
			System.out.println("stringVector is null");
			return;
		}

		String string = null;
		int size = stringVector.size();
		
		for (int i=0; i<size; i++) {
			string = (String)stringVector.elementAt(i);
			System.out.println(i + ". " + string);
		}
	}

	/**
		stringContainsOnlyDigits returns true if the input string contains only digit characters.
        @param string - the string to check
        @return True - the string contains all characters that return true for Character.isDigit, False - the string
		contains an unexpected character
		A null string is not expected to be passed in.  If it is, the function will return true.
	*/
	public static boolean stringContainsOnlyDigits(String string) {
		char c;
		
		if (string != null) {
			int length = string.length();
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (!Character.isDigit(c))
					return false;
			}
		}
		return true;
	}

	/**
		stringContainsAtLeastOneDigit returns true if the input string contains at least one digit character.
        @param string - the string to check
        @return True - the string contains one character that return true for Character.isDigit, False - the string
		does not contain any digits
		A null string is not expected to be passed in.  If it is, the function will return false.
	*/
	public static boolean stringContainsAtLeastOneDigit(String string) {
		char c;
		
		if (string != null) {
			int length = string.length();
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (Character.isDigit(c))
					return true;
			}
		}
		return false;
	}

	/**
		stringContainsAtMostOneOccurence returns true if the input string contains at most one occurrence of the specified character.
        @param string - the string to check
        @param c - the character to count
        @return True - the string contains at most one occurrence, False - the string
		contains more than one occurence.
		A null string is not expected to be passed in.  If it is, the function will return true.
	*/
	public static boolean stringContainsAtMostOneOccurence(String string, char c) {
		
		int count=0;
		
		if (string != null) {
			int length = string.length();
			for (int i=0; i<length; i++) {
				if (string.charAt(i) == c)
					count++;
				if (count > 1)
					return false;
			}
		}
		return true;
	}

	/**
		stringIsANumber returns true if the input string is a number (digits, possibly including periods and commas).
        @param string - the string to check
        @return True - the string contains only digits, periods and commas, False - the string
		contains an unexpected character
		A null string is not expected to be passed in.  If it is, the function will return true.
	*/
	public static boolean stringIsANumber(String string) {
		char c;
		
		if (string != null) {
			int length = string.length();
			for (int i=0; i<length; i++) {
				c = string.charAt(i);
				if (!(Character.isDigit(c) || c == '.' || c == ','))
					return false;
			}
		}
		return true;
	}

	/**
		stringContainsNoSpaces returns true if the input string contains no white space characters.
        @param string - the string to check
        @return True - the string contains all characters that return false for Character.isWhitespace, False - the string
		contains an unexpected character
		A null string is not expected to be passed in.  If it is, the function will return true.
	*/
	public static boolean stringContainsNoSpaces(String string) {
		
		if (string != null) {
			int length = string.length();
			for (int i=0; i<length; i++) {
				if (Character.isWhitespace(string.charAt(i)))
					return false;
			}
		}
		return true;
	}

	/**
		stringContainsNoPunctuation returns true if the input string contains no punctuation characters.
        @param string - the string to check
        @return True - the string contains no punctuation characters, False - the string
		contains an unexpected character
		A null string is not expected to be passed in.  If it is, the function will return true.
	*/
	public static boolean stringContainsNoPunctuation(String string) {
		
		if (string != null) {
			int length = string.length();
			for (int i=0; i<length; i++) {
				if (General.isPunctuation(string.charAt(i)))
					return false;
			}
		}
		return true;
	}
	
	/**
		capitalizeEachWord capitalizes the first character of each word in the given String
	   @param instring is the StringBuffer to change, and will contain the changes upon return.
	   @return A StringBuffer containing all of the words capitalized.
	*/
	public static StringBuffer capitalizeEachWord(StringBuffer instring) {
		
		int length = instring.length();
		boolean whitespaceFound = true;
		char c;

		for (int i=0; i<length; i++) {
			c = instring.charAt(i);
			if (whitespaceFound == true) {
				if (!Character.isWhitespace(c)) {
					if (Character.isLowerCase(c))
						instring.setCharAt(i, Character.toUpperCase(c));
					whitespaceFound = false;
				}
				continue;
			} else if (Character.isWhitespace(c)) {
				whitespaceFound = true;
			}
		}
		return instring;
	}
	
	/**
		capitalize capitalizes the first character of the passed in String
	   @param string is the String to change.
	   @return A String with the first character capitalized.
	*/
	public static String capitalize(String string) {
		
		StringBuffer stringBuffer = new StringBuffer(string);
		stringBuffer = General.capitalize(stringBuffer);
		return stringBuffer.toString();
	}
	
	/**
		capitalize capitalizes the first character of the passed in StringBuffer
	   @param instring is the StringBuffer that will be updated.
	   @return A StringBuffer with the first character capitalized.
	*/
	public static StringBuffer capitalize(StringBuffer instring) {
		
		int length = instring.length();
		if (length == 0) {
			return instring;
		}
		else {
			char c = instring.charAt(0);
			if (Character.isLowerCase(c))
					instring.setCharAt(0, Character.toUpperCase(c));
			return instring;
		}
	}
	
	/**
		parseConfigFile opens the specified configuration file, reads its contents, and
		returns the lines read in the configLineVector.  If the configLineVector is null,
		a new Vector is created and returned.
        @param configFile - the ConfigFile to open
		@param layoutDirectory - the directory where the config file is stored (used for processing include files)
		@param configLineVector - the vector of ConfigLine objects representing the configuration
	    @return the configLineVector populated with the lines from the config file.
	*/
	public static Vector parseConfigFile(String configFile, String layoutDirectory, Vector configLineVector) {

		String line = null;
		ConfigLine configLine = null;

		if (configLineVector == null) {
			configLineVector = new Vector();
		}

		BufferedReader reader = (BufferedReader)General.openFile(configFile, "r");
		if (reader == null) {
			return configLineVector;
		}

		int i=0;
		while ((line=readLine(reader)) != null) {
			
			if (General.isWhitespace(line) || General.firstNonWhitespace(line) == '#') {
				i++;
				continue;
			}
			line = line.trim();
			if (line.startsWith("include")) {
				// Recursively call parseConfigFile with the included file:
				String subConfigFile = getIncludeFilename(line, layoutDirectory);
				parseConfigFile(subConfigFile, layoutDirectory, configLineVector);
			}
			else {
				configLine = new ConfigLine(configFile, line, i);
				configLineVector.addElement(configLine);
			}
			i++;
		}
		General.close(reader);

		return configLineVector;
	}

	/**
		getIncludeFilename returns the filename from an include line such as:
		include filename.ext
		@param include is the line read from the config file that specifies the filename to include
		@param layoutDirectory is the directory where the files to include will be found
	*/
	private static String getIncludeFilename(String include, String layoutDirectory) {
		
		String filename = General.replace(include, "include", "");
		
		filename = layoutDirectory + File.separator + filename.trim();
		return filename;
	}

	/**
		stripToCharacter will remove any text up to and including the first occurrence of the specified character
        @param string - the String to process
		@param c - the character to which string will be stripped
        @return String - the String after the specified character, or string if it does not contain the character
	*/
	public static String stripToCharacter(String string, char c) {

		int index = string.indexOf(c);
		if (index != -1 && index+1 <= string.length()) {
			return string.substring(index+1);
		}
		else {
			return string;
		}
	}

	/**
		exec executes the specified command and waits for it to finish.
        @param command - the command that will be executed
	*/
	public static void exec(String command) {

		try {
			System.out.println("Running the command: " + command);
			Process proc = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
			proc.getOutputStream().close();
			InputStream output = proc.getInputStream();
			while (output.read() != -1);
			output.close();
			proc.waitFor();
		}
		catch(Exception exception) {
			System.out.println("General.exec: Exception executing '" + command + "': " + exception);
			exception.printStackTrace();
		}
	}

	/**
	   generateSequenceNumber generates a new sequenceNumber depending upon the format.
	   @param sequenceFormat - the SequenceFormat that dictates which type of sequence number to generate
	   @param oldSequenceNumber - the last sequenceNumber that was generated
	   @return String - the new sequence number that was generated.
	*/
	public static String generateSequenceNumber(String sequenceFormat, String oldSequenceNumber) {
		
		return generateSequenceNumber(sequenceFormat, oldSequenceNumber, false);
	}

	/**
	   generateSequenceNumber generates a new sequenceNumber depending upon the format.
	   @param sequenceFormat - the SequenceFormat that dictates which type of sequence number to generate
	   @param oldSequenceNumber - the last sequenceNumber that was generated
	   @param reverseFlag is false if we should increment the sequence number, if true then we should decrement
	   the sequence number
	   @return String - the new sequence number that was generated.
	*/
	public static String generateSequenceNumber(String sequenceFormat, String oldSequenceNumber,
		boolean reverseFlag) {
		String sequenceNumber = null;
		
		if (sequenceFormat != null && !formatIsAllDigits(sequenceFormat)) {
			sequenceNumber = generateAlphaNumericSequenceNumber(
				sequenceFormat, oldSequenceNumber, reverseFlag);
		}
		else {
			sequenceNumber = generateNumericSequenceNumber(
				sequenceFormat, oldSequenceNumber, reverseFlag);
		}
		return sequenceNumber;
	}
	
	/**
	   generateNumericSequenceNumber generates a new sequenceNumber consisting of only numeric digits.
	   @param sequenceFormat - the SequenceFormat that dictates which type of sequence number to generate
	   @param oldSequenceNumber - the last sequenceNumber that was generated
	   @param reverseFlag - if true then a decrement is being done instead of an increment
	   @return String - the new sequence number that was generated.
	*/
	private static String generateNumericSequenceNumber(String sequenceFormat,
		String oldSequenceNumber, boolean reverseFlag) {
		int digitPortion = 0;
		StringBuffer sequenceNumber = new StringBuffer("");
		
		if (oldSequenceNumber != null) {
			digitPortion = Integer.parseInt(oldSequenceNumber);
		}
		else {
			digitPortion = 0;
		}
		
		if (!reverseFlag) {
			digitPortion += 1;
		}
		else {
			digitPortion -= 1;
			if (digitPortion < 0) {
				digitPortion = 0;
			}
		}
		sequenceNumber.append(digitPortion);
		if (sequenceNumber.length() > MAX_SEQUENCE_NUMBER_LENGTH) {
			sequenceNumber = new StringBuffer("1");
		}
		return sequenceNumber.toString();
	}

	/**
	   generateAlphaNumericSequenceNumber generates a new alphaNumericSequenceNumber depending upon
	   the alphaNumericSequenceNumber that was passed in.
	   @param sequenceFormat - the sequence format that dictates how to increment the sequence number
	   @param alphaNumericSequenceNumber - the last alphaNumericSequenceNumber that was generated
	   @param reverseFlag is false if we should increment the sequence number, if true then we should decrement
	   the sequence number
	   @return String - the new alphaNumericSequenceNumber that was generated.
	*/
	private static String generateAlphaNumericSequenceNumber(String sequenceFormat,
		String alphaNumericSequenceNumber, boolean reverseFlag) {

		if (alphaNumericSequenceNumber == null ||
			alphaNumericSequenceNumber.length() == 0) {
			alphaNumericSequenceNumber = new String(sequenceFormat);
			alphaNumericSequenceNumber = alphaNumericSequenceNumber.replace('@', 'A');
			alphaNumericSequenceNumber = alphaNumericSequenceNumber.replace('#', '0');
		}
		else {
			alphaNumericSequenceNumber =
				incrementOrDecrement(sequenceFormat, alphaNumericSequenceNumber, reverseFlag);
		}
		return alphaNumericSequenceNumber;
	}

	/**
	   incrementOrDecrement increments or decrements the old sequence number according to the sequence format
	   @param sequenceFormat - the sequence format that dictates how to increment the sequence number
	   @param oldSequenceNumber - the last sequence number that was generated
	   @param reverseFlag - true if to decrement instead of increment the sequence
	   @return String - the alpha numeric sequence next in line
	*/
	private static String incrementOrDecrement(String sequenceFormat, String oldSequenceNumber,
		boolean reverseFlag) {
		int index = sequenceFormat.length()-1;
		StringBuffer sequenceNumber = new StringBuffer(oldSequenceNumber);

		incrementOrDecrementByIndex(sequenceFormat, sequenceNumber, index, reverseFlag);
		return sequenceNumber.toString();
	}

	/**
	   incrementOrDecrementByIndex increments or decrements the sequence number according to the sequence format
	   starting from the index within the sequence number.
	   @param sequenceFormat - the sequence format that dictates how to increment the sequence number
	   @param sequenceNumber - the last sequence number that was generated (that will be changed)
	   @param index - the index within the sequence number to start from
	   @param reverseFlag - true if to decrement instead of increment the sequence
	*/
	private static void incrementOrDecrementByIndex(String sequenceFormat,
		StringBuffer sequenceNumber, int index, boolean reverseFlag) {
		char formatChar, seqChar;
		
		if (index < 0) {
			return;
		}

		formatChar = sequenceFormat.charAt(index);

		if (formatChar != '@' && formatChar != '#') {
			incrementOrDecrementByIndex(sequenceFormat, sequenceNumber, index-1, reverseFlag);
			return;
		}

		seqChar = sequenceNumber.charAt(index);
		if (!reverseFlag) {
			incrementByIndex(sequenceFormat, sequenceNumber, index);
		}
		else {
			decrementByIndex(sequenceFormat, sequenceNumber, index);
		}
	}

	/**
	   incrementByIndex increments the sequence number at the given index to the next letter or digit.
	   @param sequenceFormat - the sequence format that dictates how to increment the sequence number
	   @param sequenceNumber - the last sequence number that was generated (that will be changed)
	   @param index to start incrementing from
	*/
	private static void incrementByIndex(String sequenceFormat,
		StringBuffer sequenceNumber, int index) {
		
		char seqChar = sequenceNumber.charAt(index);

		// If seqChar has already reached our max sequence number, then increment backwards
		// to the next character:
		if (seqChar == '9' || seqChar == 'Z') {
			if (seqChar == '9') {
				seqChar = '0';
				sequenceNumber.setCharAt(index, seqChar);
			}
			else {
				seqChar = 'A';
				sequenceNumber.setCharAt(index, seqChar);
			}
			incrementOrDecrementByIndex(sequenceFormat, sequenceNumber, index - 1, false);
		}
		else {
			seqChar++;
			sequenceNumber.setCharAt(index, seqChar);
		}
	}

	/**
	   decrementByIndex decrements the sequence number at the given index to the previous letter or digit.
	   @param sequenceFormat - the sequence format that dictates how to decrement the sequence number
	   @param sequenceNumber - the last sequence number that was generated (that will be changed)
	   @param index to start decrementing from
	*/
	private static void decrementByIndex(String sequenceFormat,
		StringBuffer sequenceNumber, int index) {

		char seqChar = sequenceNumber.charAt(index);

		// If seqChar has already reached our min sequence number, then decrement backwards
		// to the next character:
		if (seqChar == '0' || seqChar == 'A') {
			if (seqChar == '0') {
				seqChar = '9';
				sequenceNumber.setCharAt(index, seqChar);
			}
			else {
				seqChar = 'Z';
				sequenceNumber.setCharAt(index, seqChar);
			}
			incrementOrDecrementByIndex(sequenceFormat, sequenceNumber, index - 1, true);
		}
		else {
			seqChar--;
			sequenceNumber.setCharAt(index, seqChar);
		}
	}
	
	private static boolean formatIsAllDigits(String sequenceFormat)
	{
		int length = sequenceFormat.length();
		for (int i=0; i<length; i++) {
			if (sequenceFormat.charAt(i) != '#') {
				return false;
			}
		}
		return true;
	}
	
	/**
	   getExceptionMessage searches through the exception message and returns the data that is after messageTag
	   until the subsequent semicolon is found.  For example, getExceptionMessage(exception, "DBMessage: ")
	   returns "Unique key constraint violation" if the exception has a message such as:
	   "... DBMessage: Unique key constraint violation; MessageDetail: ...".
	   @param exception - Exception object to parse the message from
	   @param messageTag - the substring to look for in the exception's message
	   @return String - the message after the messageTag up to a subsequent semicolon, or to the end if there is none
	*/
	public static String getExceptionMessage(Exception exception, String messageTag) {
		
		String message = "";
		String exceptionMessage = exception.getMessage();
		int index = exceptionMessage.indexOf(messageTag);
		
		if (index != -1) {
			int endIndex = exceptionMessage.indexOf(';', index);
			if (endIndex == -1) endIndex = exceptionMessage.length();
			message = exceptionMessage.substring(index + messageTag.length(), endIndex);
		}
		return message;
	}

	/**
	   formatDouble formats the specified double to the specified digits.
	   @param doubleString - String representation of the double (with any formatting, such as commas, extra decimal places)
	   @param stripCommas - whether to strip commas or not
	   @param minFractionDigits - the number of fraction digits to always include (adds zeros as its padding to reach this value)
	   @param maxFractionDigits - the maximum number of fraction digits to include (rounds the double to this number)
	   @return The double as a formatted String.  If an error occurs, null is returned.
	*/
	public static String formatDouble(
		String doubleString, boolean stripCommas, int minFractionDigits, int maxFractionDigits) {
		
		String value = formatDouble(doubleString, minFractionDigits, maxFractionDigits);
		
		if (stripCommas && value != null) {
			value = stripCharacter(value, ',');
		}
		return value;
	}

	/**
	   formatDouble formats the specified double to the specified digits.
	   @param doubleString - String representation of the double (with any formatting, such as commas, extra decimal places)
	   @param minFractionDigits - the number of fraction digits to always include (adds zeros as its padding to reach this value)
	   @param maxFractionDigits - the maximum number of fraction digits to include (rounds the double to this number)
	   @return The double as a formatted String.  If an error occurs, null is returned.
	*/
	public static String formatDouble(String doubleString, int minFractionDigits, int maxFractionDigits) {
		String value = null;
		
		NumberFormat priceFormatter = NumberFormat.getInstance();
		priceFormatter.setMinimumFractionDigits(minFractionDigits);
		priceFormatter.setMaximumFractionDigits(maxFractionDigits);
		
		try {
			Number number = priceFormatter.parse(doubleString);
			value = priceFormatter.format(number);
		} catch (Exception exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			value = null;
		}
		return value;
	}

	/**
	   formatDouble formats the specified double to the specified digits.
	   @param doubleValue - the double to format
	   @param stripCommas - whether to strip commas or not
	   @param minFractionDigits - the number of fraction digits to always include (adds zeros as its padding to reach this value)
	   @param maxFractionDigits - the maximum number of fraction digits to include (rounds the double to this number)
	   @return The double as a formatted String.
	*/
	public static String formatDouble(double doubleValue, boolean stripCommas,
		int minFractionDigits, int maxFractionDigits) {
		
		String value = formatDouble(doubleValue, minFractionDigits, maxFractionDigits);
		
		if (stripCommas) {
			value = stripCharacter(value, ',');
		}
		return value;
	}

	/**
	   formatDouble formats the specified double to the specified digits.
	   @param doubleValue - double
	   @param minFractionDigits - the number of fraction digits to always include (adds zeros as its padding to reach this value)
	   @param maxFractionDigits - the maximum number of fraction digits to include (rounds the double to this number)
	   @return The double as a formatted String.  If an error occurs, null is returned.
	*/
	public static String formatDouble(
		double doubleValue, int minFractionDigits, int maxFractionDigits) {
		String value = null;
		
		NumberFormat priceFormatter = NumberFormat.getInstance();
		priceFormatter.setMinimumFractionDigits(minFractionDigits);
		priceFormatter.setMaximumFractionDigits(maxFractionDigits);
		
		try {
			value = priceFormatter.format(new Double(doubleValue));
		} catch (Exception exception) {
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			value = null;
		}
		return value;
	}
	
	/**
	 * printStrings prints each String of specified strings.
	 * @param strings is a String array to display
	 */
	public static void printStrings(String[] strings) {
		if (strings == null) {
			System.out.println("strings is null");
			return;
		}
		
		int length = strings.length;
		for (int i=0; i<length; i++) {
			System.out.println("strings[" + i + "] = '" + strings[i] + "'");
		}
	}
	
	/**
	 * printStrings prints each String of the specified strings Vector.
	 * @param strings is a Vector containing Strings to print
	 */
	public static void printStrings(Vector strings) {
		if (strings == null) {
			System.out.println("strings is null");
			return;
		}

		String string = null;
		int size = strings.size();
		
		for (int i=0; i<size; i++) {
			string = (String)strings.elementAt(i);
			System.out.println("strings[" + i + "] = '" + string + "'");
		}
	}

	/**
	 * mergeHashtables merges the two Hashtables together.  If the same key is used in both Hashtables,
	 * then the indexed element from the rightHT is copied into the left Hashtable, leftHT.
	 * @param leftHT is the left Hashtable which will receive the elements from the rightHT Hashtable.
	 * @param rightHT is the right Hashtable from which elements will be copied.
	 * @return The leftHT Hashtable containing any elements from the rightHT Hashtable. 
	 */
	public static Hashtable mergeHashtables(Hashtable leftHT, Hashtable rightHT) {
		
		Object key = null;
		Object object = null;
		
		Enumeration enumeration = rightHT.keys();
		while (enumeration.hasMoreElements()) {
			key = enumeration.nextElement();
			object = rightHT.get(key);
			
			if (object != null) {
				leftHT.put(key, object);
			}
		}
		
		return leftHT;
	}

	/**
	   createZipFile performs no work.
	   @param filename - the file to put in a zip file
	   @param zipFile - the zip filename
	   @return boolean - always true.
	*/
	public static boolean createZipFile(String filename, String zipFile) {
		
		return true;
	}
	
	/**
	   compressFile will compress an individual file to a .zip archive
	   @param filename - the filename of the individual file to compress
	   @param zipFile - the .zip file to create
	   @return True if the file was archived, False if the file could not be archived
	*/
	public static boolean compressFile(String filename, String zipFile) {
		
		FileCompressor fileCompressor = new FileCompressor();
		Vector fileVector = new Vector();
		fileVector.addElement(new File(filename));
		try {
			fileCompressor.zipToFile(fileVector, zipFile);
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Failed to compress the catalog file");
			return false;
		}
	}
	
	/**
	   compressFiles will compress each file in outputFileVector to one or more .zip archive(s)
	   @param outputFileVector - Vector of output files that will be compressed
	   @param zipFileVector - Vector of the corresponding zip files that the output files will be placed in
	   @return True if all files were successfully compressed, False if any one of the files could not
	   be compressed.
	*/
	public static boolean compressFiles(Vector outputFileVector, Vector zipFileVector) {
		
		boolean success = true;
		String filename = null;
		String zipFilename = null;
		int size = outputFileVector.size();
		
		for (int i=0; i<size; i++) {
			filename = (String)outputFileVector.elementAt(i);
			zipFilename = (String)zipFileVector.elementAt(i);
			
			if (!General.compressFile(filename, zipFilename)) {
				success = false;
			}
		}
		return success;
	}

	private static final char DEFAULT_SALT_LETTER_1 = 'e';
	private static final char DEFAULT_SALT_LETTER_2 = '5';
	
	/**
	 * encryptFile encrypts each line of the inputFile and writes the encrypted line to
	 * the outputFile.
	 * @param inputFile is the file to read and encrypt each line
	 * @param outputFile is the file to store the encrypted lines
	 * @return True if successful, False otherwise
	 */
	public static boolean encryptFile(String inputFile, String outputFile, String salt) {
		
		if (inputFile == null || outputFile == null) {
			return false;
		}

		boolean success = false;
		
		createParentDirectories(outputFile);
		
		BufferedReader reader = (BufferedReader)General.openFile(inputFile, "r");
		PrintWriter writer = (PrintWriter)General.openFile(outputFile, "w");
		
		if (reader != null && writer != null) {
			String line = null;
			
			while ((line = General.readLine(reader)) != null) {
				line = General.encrypt(line, salt);
				writer.println(line);
			}
			General.close(reader);
			success = General.close(writer);
		}
		return success;
	}
	
	/**
	 * decryptFile decrypts each line of the inputFile and writes the decrypted line to
	 * the outputFile.
	 * @param inputFile is the file to read and decrypt each line
	 * @param outputFile is the file to store the decrypted lines
	 * @return True if successful, False otherwise
	 */
	public static boolean decryptFile(String inputFile, String outputFile, String salt) {
		
		if (inputFile == null || outputFile == null) {
			return false;
		}
		
		boolean success = false;
		
		createParentDirectories(outputFile);
		
		BufferedReader reader = (BufferedReader)General.openFile(inputFile, "r");
		PrintWriter writer = (PrintWriter)General.openFile(outputFile, "w");
		
		if (reader != null && writer != null) {
			String line = null;
			
			while ((line = General.readLine(reader)) != null) {
				line = General.decrypt(line, salt);
				writer.println(line);
			}
			General.close(reader);
			success = General.close(writer);
		}
		return success;
	}

	/**
	 * encrypt encrypts the string passed in
	 * @param string is the value to encrypt
	 * @return the encrypted string
	 */
	public static String encrypt(String string) {

		return encrypt(string, null);
	}

	/**
	 * encrypt encrypts the string passed in
	 * @param string is the value to encrypt
	 * @param salt specifies special characters used to encrypt the string, can be null
	 * @return the encrypted string
	 */
	public static String encrypt(String string, String salt) {
		
		int ch, add=0, i, length, saltLength=0;
		StringBuffer encryption = new StringBuffer("");
		char salt1 = General.DEFAULT_SALT_LETTER_1;
		char salt2 = General.DEFAULT_SALT_LETTER_2;
		
		if (salt != null && salt.length() > 1) {
			saltLength = salt.length();
			salt1 = salt.charAt(0);
			salt2 = salt.charAt(1);
		}
		
		encryption.append(salt1);
		encryption.append(salt2);
		length = string.length();
		
		for (i=length-1; i>=0; i--) {
			if (salt != null && i < saltLength) {
				add = Character.toUpperCase(salt.charAt(i));
			}
			ch = string.charAt(i)/5 + salt1/6 + add/7 + 50 - i;
			encryption.append((char)ch);
			
			ch = string.charAt(i)%5 + 48;
			encryption.append((char)ch);
		}

		return encryption.toString();
	}
	
	/**
	 * decrypt decrypts the string passed in
	 * @param string is the encrypted value to decrypt
	 * @return the decrypted string
	 */
	public static String decrypt(String string) {
		
		return decrypt(string, null);
	}
	
	/**
	 * decrypt decrypts the string passed in
	 * @param string is the encrypted value to decrypt
	 * @param salt specifies special characters used to decrypt the string, can be null
	 * @return the decrypted string
	 */
	public static String decrypt(String string, String salt) {
		
		int ch, add=0, i, j=0, end, saltLength=0;
		StringBuffer decryption = new StringBuffer("");
		char salt1 = General.DEFAULT_SALT_LETTER_1;
		char salt2 = General.DEFAULT_SALT_LETTER_2;
		
		if (salt != null && salt.length() > 1) {
			saltLength = salt.length();
			salt1 = salt.charAt(0);
			salt2 = salt.charAt(1);
		}
		
		end = string.length()-1;
		
		for (i=end-1; i>=2; i-=2) {
			add = 0;
			if (j < saltLength) {
				add = Character.toUpperCase(salt.charAt(j));
			}
			ch = 5*(string.charAt(i) - 50 + j - salt1/6 - add/7) + string.charAt(i+1) - 48;
			decryption.append((char)ch);
			j++;
		}
		return decryption.toString();
	}
	
	/**
	   urlExists determines if the specified url exists by checking that the server responds with HTTP 200.
	   @param urlString is the web URL whose existence is tested.
	   @return True if the urlString exists, False if urlString could not be found on the web.
	*/
    public static boolean urlExists(String urlString) {
    	URL url;
    	HttpURLConnection conn;
    	
		try {
			url = new URL(urlString);
			
			conn = (HttpURLConnection)url.openConnection();
			int responseCode = conn.getResponseCode();
			
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return true;
			} else {
				return false;
			}
		} catch (Exception exception) {
			return false;
		}
	}
	
/*
********************************************************************************************
Test code
********************************************************************************************
*/

	private static void testSequenceNumbers() {
		String sequenceNumber = null;
		
		sequenceNumber = General.generateSequenceNumber("###", "5", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("###", "7777", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("###", "7777", true);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("###", "000", true);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		
		sequenceNumber = General.generateSequenceNumber("####", "0000");
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("####", "0001");
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("####", "9999");
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		
		sequenceNumber = General.generateSequenceNumber("R123###", null, false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("R123###", sequenceNumber, false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("R123###", "R123669", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("R123###", "R123999", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("#R123###", "2R123999", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("#R123@##", "2R123A99", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		sequenceNumber = General.generateSequenceNumber("WWCAT#######", "WWCAT0000000", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		
		sequenceNumber = General.generateSequenceNumber("CAT#########", "CAT000000000", false);
		System.out.println("sequenceNumber = '" + sequenceNumber + "'");
		
	}

	private static void testGetStringField() {
		String string=null;
		
		string = General.getStringField("|a||bc|","|", 0);
		System.out.println("string=\"" + string + "\" length=" + string.length());
		string = General.getStringField("|a||bc|","|", 1);
		System.out.println("string=\"" + string + "\" length=" + string.length());
		string = General.getStringField("|a||bc|","|", 2);
		System.out.println("string=\"" + string + "\" length=" + string.length());
		string = General.getStringField("|a||bc|","|", 3);
		System.out.println("string=\"" + string + "\" length=" + string.length());
		string = General.getStringField("|a||bc|","|", 4);
		System.out.println("string=\"" + string + "\" length=" + string.length());

		System.out.println(General.getDateTime("yyyy-MM-dd HH:mm"));
		System.out.println(General.getDateTime("04/06/01","MM/dd/yy", 1));
		System.out.println(General.getDateTime("04/06/01","MM/dd/yy", 2));
		System.out.println(General.getDateTime("04/06/01","MM/dd/yy", -1));

		string = General.getStringField("a,b,c,d,e,f", ",", 0);
		System.out.println("Should be a: " + string);
		string = General.getStringField("a,b,c,d,e,f", ",", 1);
		System.out.println("Should be b: " + string);
		string = General.getStringField("a,b,c", ",", 2);
		System.out.println("Should be c: " + string);
		string = General.getStringField("a,b,\"c,d\",e,f", ",", 2);
		System.out.println("Should be c,d: " + string);
		string = General.getStringField("a,b,\"c,d\",e,f", ",", 3);
		System.out.println("Should be e: " + string);

		string = General.getStringField("a,inch\"\"s", ",", 1);
		System.out.println("Should be inch\"s: " + string);
		
	}

	static void testEncryptDecrypt() {
		String password = null;
		String encryption = null;
		String decryption = null;
		String salt = "z9";
		
		encryption = encrypt("Hi there", salt);
		System.out.println("encryption = '" + encryption + "'");
		decryption = decrypt(encryption, salt);
		System.out.println("decryption = '" + decryption + "'");
		
		while (true) {
			System.out.println("Enter a password: ");
			password = readLine();
			if (password.length() == 0) {
				break;
			}
			encryption = encrypt(password, salt);
			System.out.println("encryption = '" + encryption + "'");

			decryption = decrypt(encryption, salt);
			System.out.println("decryption = '" + decryption + "'");

			System.out.println("Enter an encrypted password: ");
			encryption = readLine();
			if (encryption.length() == 0) {
				break;
			}
			decryption = decrypt(encryption, salt);
			System.out.println("decryption = '" + decryption + "'");
		}	
	}
	
	/**
	 * testEncryptDecryptFile encrypts and decrypts a sample file and writes each
	 * of the versions to their own output file (user.data.encrypted and user.data.decrypted).
	 */
	static void testEncryptDecryptFile() {
		
		String salt = null;
		String startFile = "user.data";
		String encryptedFile = "user.data.encrypted";
		String decryptedFile = "user.data.decrypted";
		
		General.encryptFile(startFile, encryptedFile, salt);
		General.decryptFile(encryptedFile, decryptedFile, salt);
	}

	/**
	 * getStringIndex finds the matching string in the stringVector.
	 * @param stringVector is the list of strings to compare
	 * @param string is the String to find and then return its index position within stringVector
	 * @return The index position within stringVector if found, -1 if the string is not found.
	 */
	public static int getStringIndex(Vector stringVector, String string) {
		String testString = null;
		int size = stringVector.size();
		
		for (int i=0; i<size; i++) {
			testString = (String)stringVector.elementAt(i);
			if (string.equals(testString)) {
				return i;
			}
		}
		return -1;
	}

	/**
	   test a file encoding.
	   @param inputFile - the path and name of the file whose encoding is changed
	   @param outputFile - the path and name of the file to store the re-encoded lines of inputFile
	*/
	private static void testEncoding(String inputFile, String outputFile) {
		String line = null;

		BufferedReader reader = (BufferedReader)General.openFile(inputFile, "r", "UTF16");
		PrintWriter writer = (PrintWriter)General.openFile(outputFile, "w", "UTF16");
		
		try {
			while ((line=General.readLine(reader)) != null) {
				writer.println(line);
			}
		} catch (Exception exception) {
            System.out.println(exception.getMessage());
            exception.printStackTrace();
		}

		General.close(reader);
		General.close(writer);
	}

	private static void testTokenizing(String string, String delimiter) {
		
		String token = null;
		StringTokenizer st = new StringTokenizer(string, delimiter);
		int i=0;
		
		while(st.hasMoreTokens()) {
			if (i == 0 && string.startsWith(delimiter)) {
				token = "";
			} else {
				token = st.nextToken();
			}
			System.out.println("index=" + i + " token='" + token + "'");
			i++;
		}
	}

    /**
	   @param argv - arguments to this main method
	*/
	public static void main(String argv[]) {
		testEncoding("inputFile.html", "outputFile.html");
	}
}
