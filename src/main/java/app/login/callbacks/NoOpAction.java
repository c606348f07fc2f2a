/*
 * Dialog action whose noOp does nothing; the owner passed to the constructor is not kept.
 */
package app.login.callbacks;

import app.storage.PlaceholderHelper;

public class NoOpAction extends PlaceholderHelper {
  public NoOpAction(final LoginCallback owner) {
    super();
  }

  @Override
  public void noOp() {
  }
}
