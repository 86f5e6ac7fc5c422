/*
 * Reads named groups from an INI-style file in the user's home directory. It parses the file once
 * into a shared static IniFile and answers later lookups from that parse until reload discards it.
 * get(name) calls getProperties(name), which builds the path, opens the file and hands the stream
 * to the synchronized loader. The loader parses the stream only when no parse is held. The
 * filename and the parse are static, so every instance shares them.
 */
package com.ec.core.cache;

import com.ec.core.util.IniFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class ResourceCache implements Cache
{

    public static final String KRMVID = "$Id: SessionCache.java 135 2015-01-16 06:31:46Z devuser $";
    private static final Log logger = LogFactory.getLog(ResourceCache.class);
    /**
     * Relative to the home directory; null until set, and replaced by FILENAME at the first
     * lookup.
     */
    private static String filename;
    private static final String WINDOWSPATH = "\\";
    private static final String LINUX_UNIX = "/";
    private static final String FILENAME = "ecconfig.ini";
    /**
     * Guarded by the ResourceCache.class lock, both in the loader and in reload.
     */
    private static IniFile ini = null;

    /**
     * The stream is read only when ini is null; otherwise the group comes from the cached parse
     * and in is left unread.
     */
    private static final Properties getProperties(String path, InputStream in, String groupname)
        throws IOException
    {
        synchronized(ResourceCache.class)
        {
            if(ini == null)
            {
                logger.info((new StringBuilder("init Resource Cache file:[")).append(path).append("]").toString());
                ini = new IniFile(in, new Properties());
            }
            // Read under the lock that reload takes, so ini cannot be dropped between the check
            // and this call.
            return ini.getGroup(groupname);
        }
    }
    /**
     * Writes the static field, so it changes the path for all instances, and it does not drop the
     * cached parse, so a new name takes effect only after reload.
     */
    public void setFilename(String filename){
        ResourceCache.filename = filename;
    }
    public static Properties getProperties(String name)
        throws FileNotFoundException, IOException
    {
        // The default is written back into the static field, so later calls see FILENAME instead
        // of null.
        filename = filename == null?FILENAME:filename;
        // Example: on Linux with user.home of /home/u and no filename set, filePath is
        // /home/u/ecconfig.ini.
        String filePath = (new StringBuilder(String.valueOf(getLocalPath()))).append(filename).toString();
        File file = new File(filePath);
        // A new FileInputStream is opened on every call, even when the parsed file is already
        // cached, and closed once the group is read.
        InputStream in = new FileInputStream(file);
        Properties p;
        try
        {
            p = getProperties(filePath, in, name);
        }
        finally
        {
            in.close();
        }
        logger.debug((new StringBuilder("properties:")).append(p).toString());
        return p;
    }

    /**
     * The separator depends only on whether os.name contains "Windows"; filename is appended
     * exactly as given.
     */
    private static final String getLocalPath()
    {
        String os = System.getProperty("os.name");
        String osUser = System.getProperty("user.home");
        if(os.indexOf("Windows") != -1)
            return (new StringBuilder(String.valueOf(osUser))).append(WINDOWSPATH).toString();
        else
            return (new StringBuilder(String.valueOf(osUser))).append(LINUX_UNIX).toString();
    }

    @Override
    public Object get(Object name)
    {
        try
        {
            // A non-String name raises ClassCastException, which the catch below wraps like the IO
            // errors.
            return getProperties((String)name);
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getCName()
    {
        return "ResourceCache";
    }

    @Override
    public String getEName()
    {
        // This value is the key under which a registry stores the cache.
        return "\u8D44\u6E90\u6587\u4EF6\u7F13\u5B58";
    }

    @Override
    public void reload()
    {
        // Only drops the parse; the file is read again at the next lookup, not here.
        synchronized(ResourceCache.class)
        {
            ini = null;
        }
    }

    /**
     * Demo: configures log4j from the classpath root, sets a relative filename, reads a group,
     * reloads, and reads the same group again, which parses the file afresh.
     */
    public static void main(String args[])
        throws FileNotFoundException, IOException
    {
        String path = (new StringBuilder(String.valueOf((ResourceCache.class.getResource("/")).getPath()))).append("log4j.properties").toString();
        PropertyConfigurator.configure(path);
        ResourceCache r = new ResourceCache();
        r.setFilename("krmsoft\\osrt\\osrt.ini");
        getProperties("sjxt");
        r.reload();
        getProperties("sjxt");
    }
}
