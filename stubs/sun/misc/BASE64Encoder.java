package sun.misc;

import java.util.Base64;

/**
 * Stand-in for the JDK 8 class of this name, which later JDKs no longer have; it hands on to
 * java.util.Base64 (MIME flavour). Compiled into its JDK module with --patch-module (see pom.xml).
 */
public class BASE64Encoder
{
    public String encode(byte[] bytes)
    {
        // Line breaks are \r\n here, unlike the JDK class, which used the platform separator.
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
}
