package com.hp.psg.common.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Category;

/**
 * <p>
 * <b>PersistentList</b>
 * </p>
 * <p>
 * PersistentList is a <i>List</i> which may store contents of data in a physical file to
 * prevent <i>OutOfMemory</i> error.
 * </p>
 * 
 * <p>
 * <i>PersistentList.iterator()</i> : A <i>List</i> can be manipulated by using
 * <i>PersistentIterator</i>.<br>
 * </p>
 * 
 *  
 */
public class PersistentList implements List {

	/**
	 * The list starts in MEMORY_MODE and switches to PERSISTENT_MODE once it grows past
	 * fThreshold. Only clear() switches it back.
	 */
	private static final int MEMORY_MODE = 1;

	private static final int PERSISTENT_MODE = 2;

	private RandomAccessFile fStorage = null;

	private Class fDataClass;

	/**
	 * In memory mode this holds the elements. In persistent mode it holds, in list order, the Long
	 * file offset of each element's record.
	 */
	private ArrayList fInteralList;

	private int fThreshold;

	private int fMode;

	private Category fLog;

	/**
	 * Constructor for PersistentList.
	 * 
	 * The elementClass can be a instance of any classes provided, which is for
	 * checking whether any mismatches or not while adding an object to the
	 * <i>List</i>.
	 * 
	 * If amount of data exceeds the threshold, an intermediary temporary data
	 * file will be created and stored data to that file.
	 * 
	 * 
	 * @param elementClass is a class where type on an object to be added to the list
	 * @param threshold is a threshold number which exceeds this number the integral list will be moved to be a file.	
	 */
	public PersistentList(Class elementClass, int threshold) {

		fDataClass = elementClass;
		fThreshold = threshold;

		// Thresholds below 10 are rejected.
		if (fThreshold < 10) {
			throw new RuntimeException("Minimal threshold value for ElementsList is 10");
		}

		fInteralList = new ArrayList();

		fMode = MEMORY_MODE;

		fLog = Category.getInstance(this.getClass());
	}

	/*
	 * to get a size of the elements in the list.
	 * 
	 * @return integer number of size of elements in the list.
	 * 
	 * @see java.util.List#size()
	 */
	public int size() {
		return fInteralList.size();
	}

	/*
	 * to add an object to be a element at the end of the list.
	 * 
	 * @param an object to be added as a element at the end of the list.
	 * @return true when an object is successfully added into the list.
	 * @return false when an object is not successfully added into the list.	 
	 */
	public boolean add(Object o) {
		boolean result = false;

		// A null element fails here with NullPointerException from o.getClass().
		if (!fDataClass.isInstance(o)) {
			throw new RuntimeException(
				"Unsupported list element type: " + o.getClass());
		}

		if (fMode == MEMORY_MODE) {

			result = fInteralList.add(o);

			// With threshold 10, the 11th element triggers the move: every element is written to a
			// temp file and replaced by its offset.
			if (fInteralList.size() > fThreshold) {

				moveListToFile();
				fMode = PERSISTENT_MODE;
			}
		} else {
			// In persistent mode elements must implement SupportPersistence. The record is appended
			// at the end of the file, and that offset is stored.
			SupportPersistence record = (SupportPersistence) o;

			try {
				fStorage.seek(fStorage.length());
				long position = fStorage.getFilePointer();
				record.writeToFile(fStorage);
				result = fInteralList.add(new Long(position));
			} catch (IOException error) {
				throw new RuntimeException("IO error when adding to list " + error);
			}
		}
		return result;
	}

	/**
	 * to move the elements to an intermediary temporary data file and revise an
	 * integral list pointing to the temporary data file.
	 */
	private synchronized void moveListToFile() {

		try {
			File tempFile = File.createTempFile("list", "tmp");
			fLog.debug("Move list to file " + tempFile.getAbsolutePath());
			// The temp file is deleted when the JVM exits.
			tempFile.deleteOnExit();

			fStorage = new RandomAccessFile(tempFile, "rw");

			int c = fInteralList.size();
			SupportPersistence record = null;

			for (int i = 0; i < c; i++) {
				record = (SupportPersistence) fInteralList.get(i);

				long position = fStorage.getFilePointer();
				record.writeToFile(fStorage);

				// Entries are replaced in place, so list order is unchanged.
				fInteralList.set(i, new Long(position));
			}
			fLog.debug("Done moving records to file");
		} catch (IOException error) {
			throw new RuntimeException("IO error: " + error);
		}
	}

	/*
	 * to get the instance of an object.
	 * 
	 * @param index is location of desired object.
	 * @return an instance of the desired object.
	 * 
	 * @see java.util.List#get(int)
	 */
	public Object get(int index) {
		Object result = null;

		if (fMode == MEMORY_MODE) {
			result = fInteralList.get(index);
		} else {
			// Each read seeks to the stored offset and fills a new instance from fDataClass's
			// no-argument constructor. Every get returns a fresh object, so changes to it are not
			// stored back.
			Long position = (Long) fInteralList.get(index);
			try {
				if (position != null) {
					fStorage.seek(position.longValue());
					SupportPersistence record = (SupportPersistence) fDataClass.newInstance();
					record.readFromFile(fStorage);
					result = record;
				}
			} catch (Exception error) {
				throw new RuntimeException("Error when reading from list " + error);
			}
		}
		return result;
	}

	/*
	 * to get hash code of an integral list.
	 * 
	 * @return integer number of hash code.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Same formula as List.hashCode. In persistent mode it hashes the offsets, not the
		// elements.
		int hashCd = 1;
		for (Iterator i = fInteralList.iterator(); i.hasNext();) {
			Object obj = i.next();
			hashCd = 31 * hashCd + (obj == null ? 0 : obj.hashCode());
		}
		return hashCd;
	}

	/*
	 * Removes all the elements from the List.
	 * 
	 * @see java.util.List#clear()
	 */
	public void clear() {

		fInteralList.clear();
		// The open temp file is kept; if the list grows past the threshold again, moveListToFile
		// opens a new one.
		fMode = MEMORY_MODE;
	}

	/*
	 * to check whether the list is empty or not.
	 * 
	 * @return true if the list is empty.
	 * @return false if the list is not empty.
	 * 
	 * @see java.util.List#isEmpty()
	 */
	public boolean isEmpty() {
		return fInteralList.isEmpty();
	}

	/*
	 * to get an array of elements from the List.
	 * 
	 * @return an array of elements from the List.
	 * 
	 * @see java.util.List#toArray()
	 */
	public Object[] toArray() {
		// In persistent mode only positional access through get is supported; value searches throw
		// UnsupportedOperationException.
		if (fMode == MEMORY_MODE) {
			return fInteralList.toArray();
		} else {
			throw new UnsupportedOperationException("Method toArray() not yet implemented.");
		}
	}

	/*
	 * to check the occurance of the object in the list.
	 * 
	 * @param o is an object to be checked o the occurance in the list.
	 * @return true if the object is in the list.
	 * @return false if the object is not in the list.
	 * 
	 * @see java.util.List#contains(java.lang.Object)
	 */
	public boolean contains(Object o) {
		if (fMode == MEMORY_MODE) {
			return fInteralList.contains(o);
		} else {
			throw new UnsupportedOperationException("Method contains() not yet implemented.");
		}
	}

	/*
	 * to check the equality of two objects.
	 * 
	 * @param o is an object to be checked.
	 * @return true if two objects are equal.
	 * @return false if two objects are not equal.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Compares the internal list, which in persistent mode holds offsets.
		return fInteralList.equals(o);
	}

	/*
	 * to remove an object in the list.
	 * 
	 * @param o is an object to be removed.
	 * @return true if the object is removed from the list.
	 * @return false if the object is not removed from the list.
	 * 
	 * @see java.util.List#remove(java.lang.Object)
	 */
	public boolean remove(Object o) {
		if (fMode == MEMORY_MODE) {
			return fInteralList.remove(o);
		} else {
			throw new UnsupportedOperationException("Method remove(Object ) not yet implemented.");
		}
	}

	/*
	 * to add collection of objects to the list.
	 * 
	 * @param c is a collection of objects.
	 * @return true if collection of objects are added to the list.
	 * @return false if collection of objects are not added to the list.
	 * 
	 * @see java.util.List#addAll(java.util.Collection)
	 */
	public boolean addAll(Collection c) {
		boolean result = false;
		Iterator items = c.iterator();
		while (items.hasNext()) {
			// The result is true if any add succeeded. A rejected element throws, and the elements
			// added before it stay in the list.
			result |= add(items.next());
		}
		return result;
	}

	/*
	 * to check collection of the objects if those objects are contained in the list or not.
	 * 
	 * @param c is a collection of the objects which need to be checked.
	 * @return true if collection of objects are contained in the list.
	 * @return false if collection is not contained in the list or not 
	 * all objects in collection are contained in the list.
	 * 
	 * @see java.util.List#containsAll(java.util.Collection)
	 */
	public boolean containsAll(Collection c) {
		boolean result = true;
		Iterator items = c.iterator();
		while (items.hasNext()) {
			result &= contains(items.next());
		}
		return result;
	}

	/*
	 * to remove collection of objects.
	 * 
	 * @param c is collection of object.
	 * @return true if any object of the collection was removed.
	 * @return false if no object of the collection was removed.
	 * 
	 * @see java.util.List#removeAll(java.util.Collection)
	 */
	public boolean removeAll(Collection c) {
		boolean result = false;
		Iterator items = c.iterator();
		while (items.hasNext()) {
			result |= remove(items.next());
		}

		return result;
	}

	/*
	 * to retain the list if collection of objects are still in the list or not 
	 * and of not all of them are contained in the list then the one contained 
	 * in the list will be removed from the list.
	 * 
	 * NOTE : Unspported operation.
	 */
	public boolean retainAll(Collection c) {
		throw new UnsupportedOperationException("Method retainAll() not yet implemented.");
	}

	/*
	 * to get the instance of <i>Iterator</i> within persistent class.
	 * 
	 * @return the instance of <i>Iterator</i> within persistent class.
	 * 
	 * @see java.util.List#iterator()
	 */
	public Iterator iterator() {
		return new PersistentIterator(this);
	}

    /*
     * to transfer an array of objects to the list.
     * 
     * NOTE : Unspported operation.
     * 
     * @see java.util.List#toArray(java.lang.Object[])
     */
	public Object[] toArray(Object[] a) {
		throw new UnsupportedOperationException("Method toArray() not yet implemented.");
	}

	/*
	 * to remove an object at the specific index from the list.
	 * 
	 * @param index is a index of object to be removed.
	 * @return an instance of object that are removed.
	 * 
	 * @see java.util.List#remove(int)
	 */
	public Object remove(int index) {
		// Returns the internal entry: the element in memory mode, its Long offset in persistent
		// mode. The record's bytes stay in the file.
		return fInteralList.remove(index);
	}

	/*
	 * to add an object to a specific location in the list.
	 * 
	 * @param index is an index that an object will be added.
	 * @param element is an object that will be added to the index.
	 * 
	 * @see java.util.List#add(int, java.lang.Object)
	 */
	public void add(int index, Object element) {

		if (!fDataClass.isInstance(element)) {
			throw new RuntimeException(
				"Unsupported list element type: " + element.getClass());
		}

		if (fMode == MEMORY_MODE) {

			fInteralList.add(index, element);

			if (fInteralList.size() > fThreshold) {

				moveListToFile();
				fMode = PERSISTENT_MODE;
			}
		} else {
			SupportPersistence record = (SupportPersistence) element;

			try {
				fStorage.seek(fStorage.length());
				long position = fStorage.getFilePointer();
				record.writeToFile(fStorage);
				// Later entries shift right; only their offsets move, not their records.
				fInteralList.add(index, new Long(position));
			} catch (IOException error) {
				throw new RuntimeException("IO error when adding to list " + error);
			}
		}

	}

	/*
	 * to find lowest index of object in the list.
	 * 
	 * @param o is an object to be find.
	 * @return lowest index of the object in the list.
	 * 
	 * @see java.util.List#indexOf(java.lang.Object)
	 */
	public int indexOf(Object o) {
		if (fMode == MEMORY_MODE) {
			return fInteralList.indexOf(o);
		} else {
			throw new UnsupportedOperationException("Method indexOf() not yet implemented.");
		}
	}

	/*
	 * to find highest index of object in the list.
	 * 
	 * @param o is an object to be find.
	 * @return highest index of the object in the list.
	 * 
	 * @see java.util.List#lastIndexOf(java.lang.Object)
	 */
	public int lastIndexOf(Object o) {
		if (fMode == MEMORY_MODE) {
			return fInteralList.lastIndexOf(o);
		} else {
			throw new UnsupportedOperationException("Method lastIndexOf() not yet implemented.");
		}
	}

	/*
	 * to add collection of objects at a specifich location in the list.
	 * 
	 * @param index is a location that collection of objects will be added.
	 * @param c is a collection of objects.
	 * @return true if collection of objects are suuccessfully added.
	 * @return false if collection of objects are not successfully added.
	 * 
	 * @see java.util.List#addAll(int, java.util.Collection)
	 */
	public boolean addAll(int index, Collection c) {
		boolean result = false;
		Iterator items = c.iterator();
		while (items.hasNext()) {
			// Incrementing index keeps c's order; for example, index 2 with [a, b] puts a at 2 and
			// b at 3.
			add(index++, items.next());
			result = true;
		}
		return result;
	}

	/*
	 * return sub-list within a range.
	 * 
	 * NOTE : Unspported operation.
	 * 
	 * @see java.util.List#subList(int, int)
	 */
	public List subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException("Method subList() not yet implemented.");
	}

	/*
	 * to create a list itetator.
	 * 
	 * @return an instance of list iterator.
	 * 
	 * @see java.util.List#listIterator()
	 */
	public ListIterator listIterator() {

		// The iterator always starts at index 0 and reflects later changes to this list.
		return new PersistentIterator(this);
	}

	/*
	 * to get list iterator starting at an index.
	 * 
	 * NOTE : Unspported operation.
	 * 
	 * @see java.util.List#listIterator(int)
	 */
	public ListIterator listIterator(int index) {
		throw new UnsupportedOperationException("Method listIterator() not yet implemented.");
	}

	/*
	 * to change object at a specific index; currently leaves the list unchanged
	 * and returns an empty string.
	 * 
	 * @see java.util.List#set(int, java.lang.Object)
	 */
	public Object set(int index, Object element) {
		return "";
	}
}
