package com.ec.core;

import com.ec.core.cache.ResourceCache;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * Settings files for tests: each test writes its own INI file into a new folder.
 */
public class TestSettings
{
    /**
     * Writes the file, points user.home at its folder and makes ResourceCache read it afresh.
     */
    public static File home(TemporaryFolder tmp, String name, String text)
        throws IOException
    {
        File dir = tmp.newFolder();
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
        // ResourceCache looks for its file under user.home, so this redirects it for the rest of
        // the JVM.
        System.setProperty("user.home", dir.getPath());
        ResourceCache r = new ResourceCache();
        r.setFilename(name);
        // Without reload, a group read by an earlier test would still be served.
        r.reload();
        return dir;
    }

    /**
     * Pool settings for an H2 database in memory.
     */
    public static String h2(String group)
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the pool's connections all see the same tables.
        return "[" + group + "]\ndriverClassName=org.h2.Driver\nurl=jdbc:h2:mem:" + group
            + ";DB_CLOSE_DELAY=-1\nusername=sa\npassword=\nmaxActive=4\nmaxWait=5000\n";
    }
}
