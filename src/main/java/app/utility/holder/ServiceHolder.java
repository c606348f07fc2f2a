/*
 * Holds one shared, mutable JsonMapper that stays null until assigned.
 */
package app.utility.holder;

import json.internal.JsonMapper;

public class ServiceHolder {

  public static JsonMapper helper = null;

}
