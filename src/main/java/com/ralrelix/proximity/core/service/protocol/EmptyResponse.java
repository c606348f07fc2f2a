package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;

/**
 * The answer of a request whose reply carries no data.
 */
public class EmptyResponse implements Keep {
}
