/*
 * Base listener for received communications; by default both hooks do nothing, and the
 * notification hook returns null.
 */
package app.location;

import android.app.Notification;

import com.ralrelix.android.Communication;
import com.ralrelix.android.Visit;

import java.util.List;

public abstract class CommunicationListener {
    public void onCommunicationsReceived(List<Communication> list) {
    }

    public Notification.Builder buildNotification(Communication communication, Visit visit, int id) {
        return null;
    }
}
