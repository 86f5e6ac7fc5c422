package sun.misc;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for the JDK 8 class of this name, which later JDKs no longer have; it hands on to
 * java.util.Base64 (MIME flavour, so text with line breaks reads back). Compiled into its JDK
 * module with --patch-module (see pom.xml).
 */
public class BASE64Decoder
{
    public byte[] decodeBuffer(String text) throws IOException
    {
        return Base64.getMimeDecoder().decode(text);
    }
}
