/*
 * Indexes categories and sites for lookup and search. Construction maps categories by id and by
 * parent, groups sites under each category id sorted by title, and precomputes normalized title,
 * host and description per site. collectReachable walks child categories through getRulesFor and
 * gathers their sites into a set. A built index can be published through the shared field.
 */
package app.chat

import java.net.URI
import java.text.Normalizer
import java.util.HashSet
import java.util.Locale

internal class HostRuleIndex(
        val name: String?,
        val rules: ArrayList<Category>,
        @JvmField val hosts: ArrayList<Site>
) {
    companion object {
        /**
         * Volatile, so an instance assigned on one thread is seen by readers on others.
         */
        @Volatile
        var shared: HostRuleIndex? = null

        private val diacriticPattern = Regex("\\p{Mn}+")
        private val whitespacePattern = Regex("\\s+")

        // Lower-cases, splits accented letters (NFD) and drops their combining marks, and folds
        // runs of whitespace to one space, so "Café  Bar" and "cafe bar" compare equal.
        fun normalizeText(value: String): String = value
                .lowercase(Locale.ROOT)
                .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
                .replace(diacriticPattern, "")
                .replace(whitespacePattern, " ")
                .trim()

        // Adds the hosts of a category and of all its sub-categories, recursively.
        fun collectReachable(
                session: HashSet<Site>,
                categories: HostRuleIndex,
                host: String
        ) {
            // A category with no sites adds nothing.
            session.addAll(categories.sortedRules[host].orEmpty())
            for (category in categories.getRulesFor(host)) {
                collectReachable(session, categories, category.categoryId)
            }
        }
    }

    /**
     * With duplicate category ids, the last one in rules wins.
     */
    @JvmField val rulesByKey: Map<String, Category>
    /**
     * Top-level categories with a null parent are grouped under the null key.
     */
    private val rulesByGroup: Map<String?, List<Category>>
    private val sortedRules: Map<String, List<Site>>
    val resolvedHosts: ArrayList<Triple<String, String, String>>

    init {
        rulesByKey =
                rules.associateBy { it.categoryId }
        rulesByGroup =
                rules.groupBy { it.parent }
        // Hosts grouped by category id, each group sorted case-insensitively.
        sortedRules =
                hosts
                        .flatMap { entry ->
                            entry.categories.map { (it as String) to entry }
                        }
                        .groupBy({ it.first }, { it.second })
                        .mapValues { (_, value) ->
                            value.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title })
                        }
        // Same order as hosts, so index i here matches hosts[i].
        resolvedHosts =
                hosts.mapTo(ArrayList()) { entry ->
                    Triple(
                            normalizeText(entry.title),
                            normalizeText(
                                    runCatching { URI(entry.url).host }.getOrNull()?.lowercase(Locale.ROOT) ?: entry.url
                            ),
                            normalizeText(entry.description ?: "")
                    )
                }
    }

    /**
     * Returns an empty list for a category with no children, which ends the recursion in
     * collectReachable.
     */
    fun getRulesFor(tabId: String): List<Category> =
            rulesByGroup[tabId].orEmpty()
}
