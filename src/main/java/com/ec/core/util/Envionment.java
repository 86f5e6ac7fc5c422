/*
 * Caches parsed INI settings by project name: getInstance reads the file once through IniFile and
 * stores the result, and getProperties returns one group of it.
 */
package com.ec.core.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Settings of one project, read once from its INI file; one instance per project name.
 */
public class Envionment
{
    private static final Map instances = new HashMap();
    private IniFile ini;

    private Envionment(String iniFileName)
        throws IOException
    {
        InputStream in = new FileInputStream(iniFileName);
        try
        {
            // With empty defaults, keys a group lacks resolve to null.
            ini = new IniFile(in, new Properties());
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Synchronized so concurrent first requests register one instance; later calls with the same
     * project name return it and ignore iniFileName.
     */
    public static synchronized Envionment getInstance(String projectName, String iniFileName)
        throws IOException
    {
        Envionment env = (Envionment)instances.get(projectName);
        if(env == null)
        {
            env = new Envionment(iniFileName);
            instances.put(projectName, env);
        }
        return env;
    }

    public Properties getProperties(String group)
    {
        return ini.getGroup(group);
    }
}
