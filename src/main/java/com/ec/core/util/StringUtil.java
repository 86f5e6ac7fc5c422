package com.ec.core.util;

import org.apache.commons.lang3.StringUtils;

/**
 * String helpers (commons-lang3).
 */
public class StringUtil extends StringUtils
{
}
