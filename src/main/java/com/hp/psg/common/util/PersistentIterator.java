package com.hp.psg.common.util;

import java.util.ListIterator;

/**
 * PersistentIterator is a ListIterator which must be created by specific Persistent List.
 * 
 *
 */
class PersistentIterator implements ListIterator {
	
	/**
	 * Live cursor over the parent list. It is not checked for concurrent changes.
	 */
	private PersistentList fParent = null;
	
	private int fIndex = 0;
	
	/**
	 * Index of the element last returned by next() or previous(); remove() and set() act on it.
	 */
	private int fLastIndexValue = 0;

	/**
	 * Constracor for PersistentIterator.
	 * 
	 * @param parent PersistentList which create PersistenIterator
	 */
	PersistentIterator(PersistentList parent) {
		fParent = parent;
		fIndex = 0;		
		fLastIndexValue = 0;
	}
			
	/* 
	 * to add an object at the cursor, before the element next() would return.
	 * 
	 * @param o is an object to be added.
	 */
	public void add(Object o) {
		fParent.add(fIndex++, o);		
	}

	/* 
	 * to check if the list has next or not.
	 * 
	 * @return true if next index exists.	 
	 * @return false if next index does not exist.
	 */
	public boolean hasNext() {		
		if (fIndex < fParent.size())
			return true;
		else
			return false;
	}

	/* 
	 * to check if the list has previous or not.
	 * 
	 * @return true if previous index exists.
	 * @return false if previous index does not exist.
	 */
	public boolean hasPrevious() {		
		if (fIndex != 0)
			return true;
		else
			return false;
	}

	/* 
	 * to get the instance of the previous element of the list.
	 * 
	 * @return an instance of the previous element of the list.
	 */
	public Object previous() {
		Object result = null;		
		// There is no bounds check. At the start, get(-1) fails in the parent list, and next()
		// past the end fails the same way.
		fIndex--;		
		fLastIndexValue = fIndex;		
		result = fParent.get(fIndex);
		
		return result;
	}

	/* 
	 * to get the instance of the next element of the list.
	 * 
	 * @return an instance of the next element of the list.
	 */
	public Object next() {
		Object result = null;
		result = fParent.get(fIndex);
		fLastIndexValue = fIndex;
		fIndex++;
		
		return result;
	}

	/* 
	 * to get next index of the list.
	 * 
	 * @return an integer of next index of the list.
	 */
	public int nextIndex() {
		return fIndex;
	}

	/* 
	 * to get previous index of the list.
	 * 
	 * @return an integer of previous index of the list.
	 */
	public int previousIndex() {
		return fIndex - 1;
	}

	/* 
	 * to remove an object from the List.
	 */
	public void remove() {
		// Example: after next() returns index 2, fIndex is 3; remove deletes index 2 and steps
		// fIndex back to 2. After previous(), both indexes are already equal, so fIndex stays.
		fParent.remove(fLastIndexValue);		
		// the following elements shift left, so step back to avoid skipping one
		if (fLastIndexValue < fIndex)
			fIndex--;
	}

	/* 
	 * to assign a new object at the same location of replacing object.
	 * 
	 * @param o is a new object to be assigned at the location of replacing object.
	 */
	public void set(Object o) {
		fParent.set(fLastIndexValue,o);		
	}
}
