package com.hp.psg.common.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Map whose values are written to a temporary file, while only the keys and each value's file
 * offset stay in memory. Every value must implement SupportPersistence.
 */
public class PersistentMap  implements Map
{
	private  RandomAccessFile              fStorage;
	private  LinkedMap                     fKeyToPosition = new LinkedMap();
	/**
	 * Class used to rebuild values on read; it must implement SupportPersistence and have a
	 * no-argument constructor.
	 */
	private  Class                         fDataClass;

	public PersistentMap( Class dataClass ) throws IOException
	{
		File   tempFile = File.createTempFile( "map", "tmp");

		// The backing file is removed when the JVM exits normally, not when this map is dropped.
		tempFile.deleteOnExit();
		fStorage = new RandomAccessFile( tempFile, "rw");

		fDataClass = dataClass;
	}

	/**
	 * Returns the number of key-value mappings in this map.
	 */
	public int size()
	{
		return fKeyToPosition.size();
	}

	/**
	 * Returns true if this map contains no key-value mappings.
	 */
	public boolean isEmpty()
	{
		return fKeyToPosition.isEmpty();
	}

	/**
	 * Returns true if this map contains a mapping for the specified key.
	 */
	public boolean containsKey( Object key)
	{
		return fKeyToPosition.containsKey( key );
	}

	/**
	 * Not supported.
	 */
	public boolean containsValue( Object value)
	{
		throw new UnsupportedOperationException( "Method containsValue() not yet implemented." );
	}

	/**
	 * Returns the value to which this map maps the specified key.
	 */
	public Object get(Object key)
	{
		SupportPersistence result   = null;
		// An unknown key gives a null position, so get returns null without touching the file.
		Long               position = (Long) fKeyToPosition.get( key );

		try
		{
			if ( position != null )
			{
				fStorage.seek( position.longValue() );
				// Each get builds a new instance, so repeated gets never return the same object.
				result = (SupportPersistence) fDataClass.newInstance();
				result.readFromFile( fStorage );
			}
			
			return result;
		}
		catch( Exception error )
		{
			throw new RuntimeException( "Can't get object by key " + key + "\n" + error.getMessage() );
		}
	}

	/**
	 * Associates the specified value with the specified key in this map (optional operation).
	 */
	public  Object put( Object key, Object value)
	{
		SupportPersistence obj = (SupportPersistence) value;

		try
		{
			// Always appends. Putting an existing key again writes a second copy, and the older
			// bytes stay in the file.
			fStorage.seek( fStorage.length() );
			// The offset is recorded before writing, so it points at the first byte of this
			// record.
			fKeyToPosition.put( key, new Long( fStorage.getFilePointer() ) );
			obj.writeToFile( fStorage );
			
			return value;
		}
		catch( Exception error )
		{
			throw new RuntimeException( "Can't save object with key " +key + "\n" + error.getMessage() );
		}
	}

	/**
	 * Removes the mapping for this key from this map if present (optional operation).
	 */
	public  Object remove(Object key)
	{
		// Only the index entry is dropped, and the stored Long offset is returned. The file keeps
		// the bytes.
		return fKeyToPosition.remove( key );
	}

   /*
    * Copies all of the mappings from the specified map to this map (optional operation).
    */
	public void putAll(Map t)
	{
		Iterator keys = t.keySet().iterator();

		while( keys.hasNext() )
		{
			Object key   = keys.next();
			Object value = t.get( key );

			put( key, value );
		}
	}

	/**
	 * Removes all mappings from this map (optional operation).
	 */
	public  void clear()
	{
		// Empties the index only; the file length is unchanged.
		fKeyToPosition.clear();
	}

	/**
	 * Returns a view of the keys contained in this map.
	 */
	public Set keySet()
	{
		// Keys come back in the order LinkedMap keeps, which is insertion order.
		return  fKeyToPosition.keySet();
	}

	/**
	 * Not supported.
	 */
	public Collection values()
	{
		throw new UnsupportedOperationException("Method values() not yet implemented.");	}

	/**
	 * Not supported.
	 */
	public Set entrySet()
	{
		throw new UnsupportedOperationException("Method entrySet() not yet implemented.");
	}

	@Override
	public boolean equals(Object o)
	{
		return super.equals(o);
	}
}
