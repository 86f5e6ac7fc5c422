package com.ec.core.util;

/**
 * Number conversions; null or unparsable text gives 0 or the given default (commons-lang3).
 */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils
{
}
