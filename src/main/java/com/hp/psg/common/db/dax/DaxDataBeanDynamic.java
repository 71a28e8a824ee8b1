/*
 * Builds Commons BeanUtils dynamic beans whose properties are defined at run time. newBean turns
 * name/type pairs into DynaProperty entries and wraps them in a BasicDynaClass named by
 * bean_class_id. It then returns a new instance of this subclass that holds values for those
 * properties.
 */
package com.hp.psg.common.db.dax;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaProperty;

public class DaxDataBeanDynamic extends BasicDynaBean
{

    //--------------------------------------------------------------------
    // public API
    //--------------------------------------------------------------------
    public static DaxDataBeanDynamic newBean(String            bean_class_id,
	                                     Object[][]        properties)
    {
	// construct DynaProperty array from name/class pairs
	DynaProperty[] props = new DynaProperty[properties.length];
	// Each row must be a pair of a String name and a Class type, and other element types fail with
	// ClassCastException.
	for (int i=0; i<props.length; i++) {
	    props[i] = new DynaProperty((String)properties[i][0],(Class)properties[i][1]);				
	}

	// create dynamic bean object
	BasicDynaClass dyna_cls = new BasicDynaClass(bean_class_id,null,props);
	// The instance is built directly through the private constructor, not through the dyna class's
	// newInstance.
	return new DaxDataBeanDynamic (dyna_cls);
    }

    //--------------------------------------------------------------------
    // non-public API
    //--------------------------------------------------------------------
    private DaxDataBeanDynamic()
    {super(null);}

    private DaxDataBeanDynamic(BasicDynaClass cls)
    {super(cls);}
}
