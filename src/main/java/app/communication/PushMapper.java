/*
 * Holds a shared MethodAccess helper bound to the Push class.
 */
package app.communication;

import app.util2.MethodAccess;

import com.ralrelix.android.Push;

public class PushMapper {

    public static final MethodAccess<Push> pushConverter = new MethodAccess<>(Push.class);

}
