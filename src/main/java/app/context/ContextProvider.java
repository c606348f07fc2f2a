package app.context;

import android.content.Context;

/**
 * Hands the application context to the SDK parts that build Android clients from it.
 */
public class ContextProvider {

    /**
     * Probe flags that callers reading the context inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[35];

    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }
}
