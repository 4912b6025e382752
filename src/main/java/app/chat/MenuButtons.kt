@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import android.content.Context

// Part of the ActionButton facade: the saved areas, named places a file can be kept under (listed,
// renamed and cleared in the settings, ScreenComposables.savedAreaRow), written from their callers (ActionLambda 12 adds one,
// ReloadListAction renames one, ContextLoadAction clears one). An area is its id and its name,
// kept in the "saved-areas" preferences.

/** How many areas can be named: findFreeId's callers show there is a bound; its value is lost, 8 here. */
private const val AREA_COUNT = 8

private fun areaPrefs(context: Context) = context.getSharedPreferences("saved-areas", 0)

/** The first area id no name is saved for, or null when all are named. */
fun findFreeId(context: Context): Int? {
    val prefs = areaPrefs(context)
    return (1..AREA_COUNT).firstOrNull { !prefs.contains(it.toString()) }
}

/** Saves [name] for the area [id]; an empty name clears it. */
fun saveAreaName(id: Int, context: Context, name: String) {
    val edit = areaPrefs(context).edit()
    if (name.isEmpty()) edit.remove(id.toString()) else edit.putString(id.toString(), name)
    edit.apply()
}

/** The named areas as (id, name), by id. */
fun loadSavedAreas(context: Context): List<Pair<Int, String>> {
    val prefs = areaPrefs(context)
    return (1..AREA_COUNT).mapNotNull { id -> prefs.getString(id.toString(), null)?.let { id to it } }
}
