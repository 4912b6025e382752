/*
 * Publishes a static list of two constant strings, built once when the class loads.
 */
package app.chat;

import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class ConfigKeys {

    public static final List keys = CollectionsKt.listOf(new String[]{"SctxTzn+3zUVdh8pKix39PNDrYTiqbmDJI9eZSDylDA=", "4YgLXwtJPpkfpLH627UOVadvBl4aXitrzT4GBc4dLeE="});
}
