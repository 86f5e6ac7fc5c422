package com.ec.core.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Bean property access through commons-beanutils; reflection errors are rethrown unchecked.
 */
public class BeanUtil
{
    /**
     * Sets each named property that the bean has, the text converted to the setter's type.
     */
    public static void setBeanAllProperties(Object bean, Properties p)
    {
        try
        {
            // BeanUtils skips names the bean has no property for. The first failure stops the
            // loop, and the properties set before it stay set.
            for(Iterator it = p.stringPropertyNames().iterator(); it.hasNext();)
            {
                String name = (String)it.next();
                BeanUtils.setProperty(bean, name, p.getProperty(name));
            }
        }
        catch(Exception e)
        {
            // Reflection and conversion errors become unchecked, with the original exception as
            // the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The bean's readable properties by name, with their values.
     */
    public static Map bean2Map(Object bean)
    {
        try
        {
            // The map also holds "class", because getClass is a readable property.
            return PropertyUtils.describe(bean);
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
