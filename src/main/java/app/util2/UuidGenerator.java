/*
 * Produces random version-4 UUIDs as 36-character hyphenated strings.
 */
package app.util2;

import java.util.UUID;

public class UuidGenerator {
	
	public String generate(){
		return UUID.randomUUID().toString();
	}
}
