/*
 * Request body type with no fields, carrying no data.
 */
package com.ralrelix.hello.android.networking;

import com.ralrelix.proguard.Keep;

public class EmptyRequest implements Keep {

}
