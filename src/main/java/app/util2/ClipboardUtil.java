/*
 * Reads the current text from the system clipboard through the Context given at construction,
 * returning null when nothing usable is there.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.AppComponents;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

@SuppressWarnings("deprecation")
public class ClipboardUtil {

    public AppComponents settings;
    public Context context;

    static public PrivateLogger log = RuntimeUtils.getPrivateLogger(ClipboardUtil.class);

    public ClipboardUtil(AppComponents settings, Context context) {
        this.context = context;
        this.settings = settings;
    }

    public final String getClipboardText() {
        String clipData = null;
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each missing piece leaves clipData null instead of failing: no clipboard service, no
        // primary clip, an empty clip, or a first item with no text. Only item 0 is read.
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item currentItem = primaryClip.getItemAt(0);
                if (currentItem != null) {
                    CharSequence text = currentItem.getText();
                    if (text != null) {
                        clipData = text.toString();
                    }
                }
            }
        }

        return clipData;
    }
}
