package com.hp.psg.common.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Implemented by the elements that PersistentList and PersistentMap move to their temporary file.
 */
public interface SupportPersistence {

	/**
	 * Writes this object at the file's current position.
	 */
	void writeToFile(RandomAccessFile file) throws IOException;

	/**
	 * Reads this object back from the file's current position.
	 */
	void readFromFile(RandomAccessFile file) throws IOException;
}
