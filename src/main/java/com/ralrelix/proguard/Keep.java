/*
 * Empty marker interface; TimeRange implements it as a bare type tag.
 */
package com.ralrelix.proguard;

public interface Keep {
}
