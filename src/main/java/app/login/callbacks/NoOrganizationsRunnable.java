/*
 * Runnable that shows the no-organizations error on the activity held by the given TokenCallback.
 */
package app.login.callbacks;

public final class NoOrganizationsRunnable implements Runnable {
  public final TokenCallback activity;

  public NoOrganizationsRunnable(final TokenCallback activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The field named activity holds a TokenCallback; its own activity field is the screen that
    // shows the error.
    this.activity.activity.showError("You currently have no organizations in your account, " + "please create a new one.");
  }
}
