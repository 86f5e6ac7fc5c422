/*
 * Checks the cache classes against their expected behavior. ResourceCache should read INI groups
 * from the folder user.home points to and hold them until reload. CacheFactory and CacheService
 * should register caches and reload them, counted through CountingCache. SessionCache should drop
 * entries left unread too long.
 */
package com.ec.core.cache;

import static org.junit.Assert.*;

import com.ec.core.TestSettings;
import com.sun.management.UnixOperatingSystemMXBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Test double whose reload only increments loads, so assertions can count how often a registry
     * reloaded it; get echoes the key.
     */
    static class CountingCache implements Cache
    {
        final String name;
        int loads;

        CountingCache(String name)
        {
            this.name = name;
        }

        public String getCName()
        {
            return name;
        }

        public String getEName()
        {
            return name;
        }

        public void reload()
        {
            loads++;
        }

        public Object get(Object key)
        {
            return key;
        }
    }

    @Test
    public void resourceCacheReadsGroupFromHomeAndKeepsItUntilReload() throws Exception
    {
        // The text mixes a ; comment, a # comment, a blank line and a padded key and value, so
        // group db must end up with exactly url and user, trimmed.
        File dir = TestSettings.home(tmp, "ecconfig.ini",
            "; settings\n[db]\n# the pool\n\n url = jdbc:a \nuser=sa\n[other]\nurl=jdbc:b\n");
        ResourceCache cache = new ResourceCache();
        cache.setFilename(null);
        Properties db = ResourceCache.getProperties("db");
        assertEquals("jdbc:a", db.getProperty("url"));
        assertEquals("sa", db.getProperty("user"));
        assertEquals(2, db.size());
        assertEquals("jdbc:b", ((Properties)cache.get("other")).getProperty("url"));
        assertNull(ResourceCache.getProperties("none"));
        // The cast works only where the JVM's bean is the Unix variant. 200 lookups must grow the
        // open descriptor count by less than 100, so a lookup must not leave a file handle open
        // each time.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount();
        for(int i = 0; i < 200; i++)
            ResourceCache.getProperties("db");
        assertTrue(os.getOpenFileDescriptorCount() - open < 100);

        // Rewriting the file alone changes nothing; the cached value stays until reload is called.
        Files.write(new File(dir, "ecconfig.ini").toPath(), "[db]\nurl=jdbc:c\n".getBytes());
        assertEquals("jdbc:a", ResourceCache.getProperties("db").getProperty("url"));
        cache.reload();
        assertEquals("jdbc:c", ResourceCache.getProperties("db").getProperty("url"));

        cache.setFilename("missing.ini");
        // reload itself must not throw for the missing file; the failure shows on the next get,
        // wrapping FileNotFoundException.
        cache.reload();
        try
        {
            cache.get("db");
            fail();
        }
        catch(RuntimeException e)
        {
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
    }

    @Test
    public void resourceCacheMainReadsItsGroup() throws Exception
    {
        // The name holds literal backslashes, which on a Unix file system form one file name
        // inside the folder, not nested directories.
        TestSettings.home(tmp, "krmsoft\\osrt\\osrt.ini", "[sjxt]\nk=v\n");
        ResourceCache.main(new String[0]);
        assertEquals("v", ResourceCache.getProperties("sjxt").getProperty("k"));
    }

    @Test
    public void cacheFactoryRegistersAndLoadsOnFirstLookup()
    {
        CacheFactory factory = CacheFactory.getInstance();
        CountingCache first = new CountingCache("factory-test");
        // first is registered and loaded once on its first lookup. A second cache with the same
        // name gets first back and is never loaded. So this name must not be looked up earlier in
        // the same JVM.
        assertSame(first, factory.getCache(first));
        assertEquals(1, first.loads);
        CountingCache second = new CountingCache("factory-test");
        assertSame(first, factory.getCache(second));
        assertEquals(0, second.loads);
        factory.reload();
        assertEquals(2, first.loads);
        factory.reload("factory-test");
        assertEquals(3, first.loads);
    }

    @Test
    public void cacheServiceLoadsOnRegisterAndRejectsUnknownNames()
    {
        CacheService service = new CacheService();
        CountingCache a = new CountingCache("a");
        CountingCache b = new CountingCache("b");
        // Registering loads each cache once; reload("a") followed by reload() then gives a three
        // loads and b two.
        service.setCaches(Arrays.asList(a, b));
        assertEquals(1, a.loads);
        assertEquals(1, b.loads);
        assertSame(b, service.getCache("b"));
        service.reload("a");
        service.reload();
        assertEquals(3, a.loads);
        assertEquals(2, b.loads);
        try
        {
            service.getCache("c");
            fail();
        }
        catch(RuntimeException e)
        {
            assertTrue(e.getMessage().startsWith("cache c"));
        }
    }

    @Test
    public void sessionCacheEvictsIdleEntriesAndRefreshesTheOneItReturns() throws Exception
    {
        // Both entries start at 0 ms and kept is read at 300 ms. At 600 ms kept was last touched
        // 300 ms earlier, while idle was never touched, so with the 500 given here only idle is
        // gone.
        SessionCache cache = new SessionCache(0, 500);
        cache.put("kept", new SessionObject("k"));
        cache.put("idle", new SessionObject("i"));
        Thread.sleep(300);
        assertEquals("k", ((SessionObject)cache.get("kept")).getObj());
        Thread.sleep(300);
        assertNotNull(cache.get("kept"));
        assertNull(cache.get("idle"));
        assertFalse(cache.containsKey("idle"));
    }

    @Test
    public void sessionCacheMainShowsTheEntryThenItsEviction() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try
        {
            SessionCache.main(new String[0]);
        }
        finally
        {
            // Restored in finally so later tests print to the real stream even if main throws.
            System.setOut(out);
        }
        String[] lines = buf.toString().split("\\R");
        assertTrue(lines[1].startsWith(SessionObject.class.getName()));
        assertEquals("null", lines[3]);
    }
}
