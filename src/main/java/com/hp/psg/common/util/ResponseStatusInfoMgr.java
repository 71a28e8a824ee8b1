/*
 * Keeps one process-wide table of status definitions, loaded from the status configuration when
 * the first caller asks for the manager, and serves lookups by id. Loading runs through three
 * overloads: resolve the config path, open and parse it, then walk the root element's children.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.ctx.util.FeCTX;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Defines where ResponseStatusInfo objs are loaded from
 */
public class ResponseStatusInfoMgr
{

	public static ResponseStatusInfoMgr getResponseStatusInfoMgr()
	{
		// Double-checked locking. The unsynchronized read skips the lock once the manager is
		// loaded, and the volatile field makes the fully built instance visible to other threads.
		if( sResponseStatusInfoMgr != null )
		{
			return sResponseStatusInfoMgr;
		}

		synchronized( ResponseStatusInfoMgr.class )
		{
			if( sResponseStatusInfoMgr != null )
			{
				return sResponseStatusInfoMgr;
			}

			sResponseStatusInfoMgr = new ResponseStatusInfoMgr();
			return sResponseStatusInfoMgr;
		}
	}

	private ResponseStatusInfoMgr( )
	{
		loadResponseStatusInfo();
	} // end of constructor
	
	private void loadResponseStatusInfo( )
	{
		String path = CTX.getCTX().getConfig().getPath( "comcat-config/status-config" );
		loadResponseStatusInfo( path );

	} // end of loadResponseStatusInfo
	
	private void loadResponseStatusInfo( String path )
	{
		ConfigBase cfg = new ConfigBase( FeCTX.getFeCTX().getConfigStream( path ) );
		Element root = (Element)cfg.getNode( "comcat-status" );
		loadResponseStatusInfo( root );

	} // end of loadResponseStatusInfo
	
	private void loadResponseStatusInfo( Element root )
	{
		int     size         = root.nodeCount();
		Node    n            = null;
		Element e            = null;
		String  id           = null;
		String  name         = null;
		String  msgTemplate  = null;
		String  type         = null;
		int     t            = 0;
		ResponseStatusInfo ri = null;

		for( int i=0; i<size; ++i )
		{
			n = root.node( i );
			
			if( n instanceof Element )
			{
				e = (Element)n;
				
				id   = e.attributeValue( "id" );
				name = e.attributeValue( "name" );
				msgTemplate = e.elementTextTrim( "messageTemplate" );
				type = e.attributeValue( "type" );
				// A missing or non-numeric type attribute makes parseInt throw
				// NumberFormatException, which aborts the whole load. The singleton then stays
				// unset, so the next call loads again.
				t    = Integer.parseInt( type );
								
				ri = new ResponseStatusInfo( id );
				ri.setName( name );
				ri.setMessageTemplate( msgTemplate );
				ri.setType( t );
				
				// A later element with the same id replaces the earlier one.
				fInfo.put( id, ri );
			}
		}
		
	} // end of loadResponseStatusInfo

	ResponseStatusInfo getResponseStatusInfo( String id )
	{
		// Returns null for an unknown id.
		return (ResponseStatusInfo)fInfo.get( id );
		
	} // end of getResponseStatusInfo
	
	private Map fInfo = new HashMap();
	private static volatile ResponseStatusInfoMgr sResponseStatusInfoMgr = null;
}
