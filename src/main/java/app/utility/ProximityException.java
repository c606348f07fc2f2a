/*
 * Unchecked exception whose message is the given error code's message, rejecting null codes.
 */
package app.utility;

import app.proximity.ProximityErrorCode;

import java.util.Objects;

public class ProximityException extends RuntimeException {

  public ProximityException(ProximityErrorCode errorCode) {
    super(Objects.requireNonNull(errorCode).message);
  }

}
