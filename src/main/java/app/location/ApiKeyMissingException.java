/*
 * Unchecked IllegalStateException subtype that only carries a message; its constructor also sets a
 * JaCoCo coverage flag, creating the one-slot array on first use.
 */
package app.location;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ApiKeyMissingException extends IllegalStateException {
	public static transient boolean[] $jacocoData;

	public ApiKeyMissingException(String str) {
		super(str);
		boolean[] $jacocoInit = $jacocoData;
		if ($jacocoInit == null) {
			$jacocoInit = Offline.getProbes(7584578400235919478L, "com/ralrelix/android/GimbalAPIKeyMissingException", 1);
			$jacocoData = $jacocoInit;
		}
		$jacocoInit[0] = true;
	}
}
