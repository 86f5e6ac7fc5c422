package com.ec.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * INI text: [group] headers and key=value lines; blank lines and ; or # comments are skipped.
 */
public class IniFile
{
    private Map groups = new HashMap();

    public IniFile(InputStream in, Properties p)
        throws IOException
    {
        // Read with the platform's default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        Properties group = null;
        for(String line = reader.readLine(); line != null; line = reader.readLine())
        {
            line = line.trim();
            // Only the first '=' splits the line, so a value may contain '='. A line starting with
            // '=' or without one is ignored.
            int i = line.indexOf('=');
            if(line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
                continue;
            // Key lines before the first header have no group and are dropped.
            if(line.startsWith("[") && line.endsWith("]"))
            {
                // Keys the group lacks fall back to p.
                group = new Properties(p);
                // A header repeated later replaces the earlier group.
                groups.put(line.substring(1, line.length() - 1).trim(), group);
            }
            else if(group != null && i > 0)
                group.setProperty(line.substring(0, i).trim(), line.substring(i + 1).trim());
        }
    }

    /**
     * The group's settings, or null when the file has no such group.
     */
    public Properties getGroup(String name)
    {
        return (Properties)groups.get(name);
    }
}
