/*
 * Callbacks for visit changes and endings; VisitCloser reschedules on both.
 */
package app.visit;

public interface VisitListener {

  void onVisitChange();

  void onVisitEnd();

}
