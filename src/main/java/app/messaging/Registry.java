/*
 * Singleton holding one shared, mutable, insertion-ordered static map.
 */
package app.messaging;

import java.util.LinkedHashMap;

public final class Registry {

  public static final Registry INSTANCE = new Registry();

  public static final LinkedHashMap entries = new LinkedHashMap<>();
}
