/*
 * Static helpers that move values between JavaBean properties and JDBC statements, using Commons
 * BeanUtils PropertyUtils and Oracle JDBC types. On the read side, setProperty converts driver
 * values (BigDecimal, "Y"/"N" strings, ARRAY, STRUCT) to the property's declared type before
 * assigning them. On the write side, bindPreparedStmt maps a Java type to a java.sql.Types code,
 * converts and binds the value, and can register it as an OUT parameter. For SQL object types, a
 * java_fields array whose order matches the SQL attribute order links bean properties to struct
 * attributes in both directions.
 */
package com.hp.psg.common.db.dax;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.db.util.DBUtil;
import com.hp.psg.common.util.CatRuntimeException;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

import org.apache.commons.beanutils.PropertyUtils;

public class DaxBeanUtil {
	
	/**
	 * Any reflection or missing-property error is rethrown as CatRuntimeException with the
	 * property name, so callers only handle one unchecked type.
	 */
	public static Object getProperty(final Object bean, final String name) {
		try {
			return PropertyUtils.getProperty(bean, name);
		} catch (Exception e) {
			throw new CatRuntimeException("failed to get bean prop "+name, e);
		}
	}

	/**
	 * Returns the declared type. setProperty depends on it to choose a conversion.
	 */
	public static Class getPropertyType(final Object bean, final String name) {
		try {
			return PropertyUtils.getPropertyType(bean, name);
		} catch (Exception e) {
			throw new CatRuntimeException("failed to get bean property type: "+name, e);
		}
	}

	/**
	 * A null property gives null, not the string "null".
	 */
	public static String getPropertyAsStr(final Object bean, final String name) {
		try {
			Object	o  = PropertyUtils.getProperty(bean, name);
			if (o==null) return null;
			return o.toString();
		} catch (Exception e) {
			throw new CatRuntimeException("failed to get bean property "+name, e);
		}		
	}


	/**
	 * Joins a String[] or Collection property with sep. With quoted true, each element is passed
	 * through DBUtil.escapeSQLField and wrapped in single quotes, so {"a","b"} with "," gives
	 * 'a','b'. An empty array gives "", and a null property gives null.
	 */
	public static String getPropertyAsCSV(
		final Object bean, 
		final String name, 
		final String sep,
		final boolean quoted) {
		try {
			Object	o  = PropertyUtils.getProperty(bean, name);
			if (o==null) return null;
			Class	c = o.getClass();
			String	a[] = null;
			if (c == String[].class) {
				a  = (String[])o;
			}
			else if (Collection.class.isInstance(o)) {
				Collection	col = (Collection)o;
				int			len = col.size();
				a           = new String[len];
				// toArray into a String[] throws ArrayStoreException if an element is not a
				// String; the outer catch wraps it.
				col.toArray(a);
			}
			else {
				// The check on the array class is exact, so arrays such as Integer[] or Object[]
				// are rejected here.
				throw new CatRuntimeException("un-supported collection type: "+c.getName());
			}
			// convert
			StringBuffer	sb	= new StringBuffer();
			for (int i=0; i<a.length; i++) {
				if (i>0) sb.append(sep);
				if (quoted) sb.append('\'');
				String	x   = a[i];
				if (quoted) x   = DBUtil.escapeSQLField(x); // always escaped
				sb.append(x);
				if (quoted) sb.append('\'');
			}
			return sb.toString();
		} 
		catch (Exception e) {
			throw new CatRuntimeException("failed to get bean property "+name, e);
		}
	}

	public static void setProperty(final Object bean, final String name, Object v) {
		setProperty(bean, name, v, null);
	}
	
	/**
	 * Converts v to the property's type before setting it. BigDecimal is narrowed to a numeric or
	 * String type, a String becomes a boolean, Oracle ARRAY becomes String[] or an array
	 * of beans, and STRUCT becomes a bean. Everything else passes through unchanged.
	 */
	public static void setProperty(final Object bean, final String name, Object v, String[] java_fields) {
		// v0 keeps the original value for the error messages, because v is replaced by the
		// converted value.
		Object v0=v;
		try {
			if (v!=null) {
				// handle value conversion
				Class	cls = getPropertyType(bean, name);
				Class	vt	= v0.getClass();
				// A BigDecimal is narrowed according to the target type. intValue and longValue
				// drop the fraction, so 12.7 becomes 12, and they keep only the low-order bits on
				// overflow.
				if (vt == BigDecimal.class) {
					// convert to int/long/float/double/string
					if (cls==int.class || cls==Integer.class) {
						v	= new Integer(((BigDecimal)v0).intValue());
					}
					else if (cls==long.class || cls==Long.class) {
						v	= new Long(((BigDecimal)v0).longValue());
					}
					else if (cls==float.class || cls==Float.class) {
						v	= new Float(((BigDecimal)v0).floatValue());
					}
					else if (cls==double.class || cls==Double.class) {
						v	= new Double(((BigDecimal)v0).doubleValue());
					}
					else if (cls==String.class) {
						// BigDecimal.toString may use exponent notation, for example "1E+3".
						v	= v0.toString();
					}
					else {
						// Any other target, including a BigDecimal or short property, is rejected.
						// The outer catch then logs the error and wraps it again.
						String  errMsg = "cannot be set to bean property: "
							       + "prop="+name +" prop_type="+(cls==null?"null":cls.getName())
							       + " value="+v0 +" value_type="+(v==null?"null":v0.getClass().getName());
						throw new CatRuntimeException(errMsg);
					}
				}
				else if (v.getClass() == String.class && (cls==boolean.class || cls==Boolean.class)) {
					// convert the expected String boolean value into Boolean
					if (v.equals("Y")) {
						// Only exactly "Y" is true; "y", "N" and "" all become false.
						v	= Boolean.TRUE;
					}
					else {
						v	= Boolean.FALSE;
					}
				}
				else if (vt == ARRAY.class) {
					// array handling
					if (cls == String[].class) {
						ARRAY	oa  = (ARRAY)v;
						// The SQL collection must hold strings for this cast to succeed.
						String	values[] = (String[])oa.getArray();
						v	= values;
					}
					else if (cls.isArray()) {
						ARRAY	oa  = (ARRAY)v;
						oa.getBaseTypeName();
						if (oa != null) {
							// Each element is expected to be a STRUCT. It becomes an instance of
							// the component type, and all elements share the same java_fields.
							Class base_cls = cls.getComponentType();
							Object  os[]= (Object[])oa.getArray();
							// Array.newInstance creates an array of the component type, so
							// PropertyUtils can assign it to a Foo[] property, which a plain
							// Object[] could not be.
							Object  os1[]= (Object[])Array.newInstance(base_cls, os.length);
							for (int i=0; i<os.length; i++) {
								STRUCT	struct = (STRUCT)os[i];
								os1[i]  = structToBean(struct, base_cls, java_fields);
							}
							v	= os1;
						}
						else
							v	= null;
					}
					else {
						String  errMsg = "array value cannot be set to non-array property: "
							       + "prop="+name
							       + " value="+v0 +" value_type="+(v==null?"null":v0.getClass().getName());
						    throw new CatRuntimeException(errMsg);
					}
				}
				else if (vt == STRUCT.class) {
					// object STRUCT handling
					STRUCT	struct = (STRUCT) v;
					// The STRUCT becomes a new bean of the property's declared type.
					v	= structToBean(struct, cls, java_fields);
					
				}
				else {
					// pass thru
				}
			} else {
				// make sure target cls allow null
				Class	cls = getPropertyType(bean, name);
				// Only int, long and double are checked here. A null for any other primitive goes
				// on to PropertyUtils.setProperty.
				if (cls==int.class || cls==long.class || cls==double.class) {
					String  errMsg = "null value cannot be set to primitive property: "
							       + "prop="+name
							       + " value="+v0 +" value_type="+(v==null?"null":v0.getClass().getName());
		            throw new CatRuntimeException(errMsg);
				}
			}
				
			// now set the property as-is
			PropertyUtils.setProperty(bean, name, v);
			
		}
		catch (Exception e) {
			// Each failure, including a CatRuntimeException thrown above, is logged with the bean
			// type, property, value and value type, and then wrapped in a new CatRuntimeException.
			Class	cls = null;
			if (bean!=null) cls  = getPropertyType(bean, name);
			String  errMsg = "failed to set bean property: "
			       + "bean type="+(bean.getClass().getName()) 
			       + " prop="+name +" prop_type="+(cls==null?"null":cls.getName())
			       + " value="+v0 +" value_type="+(v==null?"null":v0.getClass().getName());
			CTX.getCTX().getLog(""+DaxBeanUtil.class).error(errMsg, e);
			throw new CatRuntimeException(errMsg, e);
		}
	}
	
	/**
	 * Branches are tested in order, so a scalar type such as String binds as a scalar even when
	 * plsql_type_type is "obj". is_out requires stmt to be a CallableStatement.
	 */
	public static void bindPreparedStmt(
			final PreparedStatement stmt, 
			final int idx,
			Object value,
			Class  type,
			boolean is_out,
			String plsql_type,
			String plsql_type_type,
			String plsql_array_component_type,
			String[] java_fields) {
		try {
			// first map java type to SQL type and make sure value has the right-expected type
			int    sql_type = Types.VARCHAR;
			Object sql_value = value;
			if (type == String.class) {
				sql_type = Types.VARCHAR;
				sql_value= value;
			}
			else if (type == int.class || type == Integer.class) {
				sql_type = Types.INTEGER;
				sql_value= value;
			}
			else if (type == float.class || type == Float.class) {
				sql_type = Types.FLOAT;
				sql_value= value;
			}
			else if (type == double.class || type == Double.class) {
				sql_type = Types.DOUBLE;
				sql_value= value;
			}
			else if (type == long.class || type == Long.class) {
				sql_type = Types.BIGINT;
				sql_value= value;
			}
			else if (type == (Date.class) || type == Date.class) {
				sql_type = Types.TIMESTAMP;
				// Converts a java.util.Date to a Timestamp with the same millisecond value, so the
				// time of day is kept.
				sql_value= (value==null) 
						   ? (null) 
						   : (new Timestamp(((java.util.Date)value).getTime()));
			}
			else if (type == ResultSet.class) {
				// for Oracle-only
				sql_type = OracleTypes.CURSOR; // Oracle cursor type
				// A ResultSet-typed parameter is bound with Oracle's cursor code. With a null
				// value this becomes setNull with the cursor code, and then an OUT registration
				// when is_out is true.
				sql_value= value;
			}
			else if (type == boolean.class || type == Boolean.class) {
				// use "Y" and "N" for boolean types
				sql_type = Types.CHAR;
				// true binds "Y", false binds "N" and null binds NULL, matching setProperty, which
				// reads only "Y" back as true.
				if (value == null) {
					sql_value = null;
				} else if (((Boolean)value).booleanValue()) {
					sql_value = "Y";
				} else {
					sql_value = "N";
				}
			}
			else if ("obj".equalsIgnoreCase(plsql_type_type)) {
				// handle other object types
				if (plsql_type==null)  
					throw new RuntimeException("PL/SQL type is null for object property: type="+type.toString());
				Connection conn_ = stmt.getConnection();
				// The descriptor is looked up by the SQL type name on the statement's connection.
				// The attributes come from the bean in java_fields order.
				StructDescriptor sd = StructDescriptor.createDescriptor (plsql_type, conn_);
				// get attrs
				Object		attrs[]	= beanToStructAttrs(value, java_fields);
				STRUCT		struct  = new STRUCT(sd, conn_, attrs);
				sql_type = Types.STRUCT;
				sql_value= struct;
			}
			else if (type.isArray()) {
				// Array properties need plsql_type to name a collection type and plsql_type_type
				// to be "array".
				if (plsql_type==null)  
					throw new RuntimeException("PL/SQL type is null for array of object property: type="+type.toString());
				if (!("array".equalsIgnoreCase(plsql_type_type)))  
					throw new RuntimeException("PL/SQL type must be a collection type for array property: type="+type.toString());
				Connection conn_ = stmt.getConnection();
				// object base class
				if (type != String[].class) {
					if (plsql_array_component_type==null)  
						throw new RuntimeException("PL/SQL array base type is null for array of object property: type="+type.toString());

					StructDescriptor sd = StructDescriptor.createDescriptor(plsql_array_component_type, conn_);
					// convert each bean into a STRUCT
					if (value!=null) {
						Object		os[]	= (Object[])value;
						Object		os1[]	= new Object[os.length];
						for (int i=0; i<os.length; i++) {
							Object		attrs[] = beanToStructAttrs(os[i], java_fields);
							STRUCT		struct	= new STRUCT(sd, conn_, attrs);
							os1[i]		= struct;
						}
						value	= os1;
					}
				}

				ArrayDescriptor v_ad = ArrayDescriptor.createDescriptor (plsql_type, conn_);
				ARRAY           v_a  = new ARRAY (v_ad, conn_, value);
				sql_type = Types.ARRAY;
				sql_value= v_a;
			}
			else {
				// Any type not matched above throws, for example short or BigDecimal.
				throw new RuntimeException("type not implemented yet: type="+type.toString());
			}
			
			// now actually set the type/value
			// null or not
			if (sql_value==null) {
				// setNull receives the mapped type code, so a null is still bound with the
				// intended SQL type.
				stmt.setNull(idx, sql_type);
			}
			else {
				stmt.setObject(idx, sql_value, sql_type);
			}
			// Registration happens after the value is bound, so an IN-OUT parameter still carries
			// its input. The three-argument form passes the SQL type name that named object and
			// collection types require.
			if (is_out) {
				// for OUT or IN-OUT parms
				if (plsql_type != null) {
					CallableStatement orastmt=(CallableStatement)stmt;
					orastmt.registerOutParameter(idx, sql_type, plsql_type);
				}
				else {
					CallableStatement cstmt   = (CallableStatement)stmt;
					cstmt.registerOutParameter(idx,sql_type);
				}
			}
		} 
		catch (SQLException e) {
			// Only SQLException is wrapped here. The plain RuntimeExceptions from the type checks
			// above propagate unchanged.
			throw new CatRuntimeException("failed to set value for prepared statement: "
					+stmt.toString(),	e);
		}
		
	}
	
	/**
	 * Reads each property named in java_fields, in order, so {"id","name"} gives [bean.id,
	 * bean.name]. A null bean gives a null array.
	 */
	private static Object[] beanToStructAttrs(
			final Object bean,
			final String java_fields[]
			) {
		// get array
		if (bean==null) return null;
		if (java_fields==null) throw new CatRuntimeException("java fields missing for SQL object type");
		Object		os[]	= new Object[java_fields.length];
		for (int i=0; i<java_fields.length; i++) {
			os[i]       = getProperty(bean, java_fields[i]);
		}
		return os;
	}
	
	/**
	 * Builds a new bean and copies the struct's attributes into it by position, so each attribute
	 * goes through setProperty's conversions, such as BigDecimal to int.
	 */
	private static Object structToBean(
		final STRUCT	struct, 
		final Class	bean_class,
		final String	fields[]
	) {
		Object		bean	= null;
		Object		attrs[] = null;
		try {
			bean = bean_class.newInstance();
			attrs= struct.getAttributes();
		}
		catch (Exception e) {
			throw new CatRuntimeException("failed to create bean or get struct attrs", e);
		}
		if (fields==null) throw new CatRuntimeException("java fields is null for SQL object type");
		if (attrs==null)  throw new CatRuntimeException("sql struct attrs is null for SQL object type");
		// The attribute count must equal the field count, because the mapping is purely by
		// position.
		if (attrs.length != fields.length) {
			throw new CatRuntimeException("sql struct attrs and java fields have different count");
		}
		for (int i=0; i<fields.length; i++) {
			// This uses the two-argument setProperty, so an attribute that is itself a STRUCT or
			// an ARRAY of STRUCTs reaches structToBean with null fields and throws.
			setProperty(bean, fields[i], attrs[i]);
		}
		return bean;
	}
	
}
