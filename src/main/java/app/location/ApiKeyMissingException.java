package app.location;

import i.a.a.a.b.f_2;

/**
 * Unchecked, since it extends IllegalStateException; the message passes through unchanged.
 */
public class ApiKeyMissingException extends IllegalStateException {
	public static transient boolean[] $jacocoData;

	public ApiKeyMissingException(String str) {
		super(str);
		boolean[] $jacocoInit = $jacocoData;
		if ($jacocoInit == null) {
			$jacocoInit = f_2.a(7584578400235919478L, "com/ralrelix/android/GimbalAPIKeyMissingException", 1);
			$jacocoData = $jacocoInit;
		}
		$jacocoInit[0] = true;
	}
}
