/*
 * Caches findViewById lookups on one root view, keyed by view id.
 */
package app.storage;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewCache
{
    public final Map<Integer, View> views;
    public final View root;
    
    public ViewCache(final View root) {
        this.views = new HashMap<Integer, View>();
        this.root = root;
    }
    
    /**
     * A null lookup result is cached as well, because containsKey is true after the put, so a
     * missing id is searched only once.
     */
    public View findView(final int n) {
        if (!this.views.containsKey(n)) {
            this.views.put(n, this.root.findViewById(n));
        }
        return this.views.get(n);
    }
}
