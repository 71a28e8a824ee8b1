/*
 * Tests PersistentList and PersistentMap with Item, a SupportPersistence element that saves and
 * loads one UTF string through a RandomAccessFile. The list tests go past the threshold and mix
 * appends, inserts and get calls. They then compare the iterated values with a plain ArrayList fed
 * the same way.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class PersistentListTest {

	/** Element class that stores one string. */
	public static class Item implements SupportPersistence {
		String fValue;

		/**
		 * Item.class is handed to the containers below; this constructor leaves fValue empty for
		 * readFromFile to fill.
		 */
		public Item() {
		}

		Item(String value) {
			fValue = value;
		}

		public void writeToFile(RandomAccessFile file) throws IOException {
			// writeUTF stores a length prefix before the string, so readUTF in readFromFile reads
			// back exactly this value.
			file.writeUTF(fValue);
		}

		public void readFromFile(RandomAccessFile file) throws IOException {
			fValue = file.readUTF();
		}
	}

	private static List values(Iterator i) {
		List values = new ArrayList();
		while (i.hasNext())
			values.add(((Item) i.next()).fValue);
		return values;
	}

	@Test
	public void listPastThresholdKeepsValuesThroughGetIteratorAndLaterAdds() {
		// The threshold is 10, so the twelve adds below go past it.
		PersistentList list = new PersistentList(Item.class, 10);
		List expected = new ArrayList();
		for (int i = 0; i < 12; i++) {
			list.add(new Item("v" + i));
			expected.add("v" + i);
		}
		// Reads before and after a later add check that growing past the threshold keeps earlier
		// elements; the insert at index 1 then shifts everything after it.
		assertEquals("v3", ((Item) list.get(3)).fValue);
		list.add(new Item("v12"));
		expected.add("v12");
		assertEquals("v0", ((Item) list.get(0)).fValue);
		list.add(1, new Item("w"));
		expected.add(1, "w");
		assertEquals(expected, values(list.iterator()));
	}

	@Test
	public void iteratorAddInsertsAtTheCursor() {
		PersistentList list = new PersistentList(Item.class, 10);
		list.add(new Item("a"));
		list.add(new Item("b"));
		ListIterator i = list.listIterator();
		// ListIterator.add puts the new item before the cursor, so next then returns the following
		// original element; n caps the loop at ten rounds, and two rounds give the expected list.
		for (int n = 0; i.hasNext() && n < 10; n++)
			i.add(new Item(((Item) i.next()).fValue + "2"));
		assertEquals(Arrays.asList("a", "a2", "b", "b2"), values(list.iterator()));
	}

	@Test
	public void mapStoresValuesInItsFileAndGivesThemBack() throws Exception {
		PersistentMap map = new PersistentMap(Item.class);
		map.put("a", new Item("alpha"));
		map.put("b", new Item("beta"));
		assertEquals("alpha", ((Item) map.get("a")).fValue);
		map.put("c", new Item("gamma"));
		map.put("a", new Item("alpha2"));
		// keySet keeps first-insertion order, and putting a new value for "a" does not move that
		// key.
		assertEquals(Arrays.asList("a", "b", "c"), new ArrayList(map.keySet()));
		List got = new ArrayList();
		for (Object k : map.keySet())
			got.add(((Item) map.get(k)).fValue);
		assertEquals(Arrays.asList("alpha2", "beta", "gamma"), got);
		// An unknown key gives null.
		assertNull(map.get("x"));
	}
}
