package app.chat

import java.net.URI
import java.util.HashSet
import java.util.Locale

/**
 * Indexes categories by id and by parent, and hosts by the category ids they list.
 */
internal class HostRuleIndex(
        val name: String,
        val rules: ArrayList<Category>,
        val hosts: ArrayList<SessionInfo>
) {
    companion object {
        @Volatile
        private var shared: HostRuleIndex? = null

        private val diacriticPattern = Regex("\\p{Mn}+")
        private val whitespacePattern = Regex("\\s+")

        // Adds the hosts of a category and of all its sub-categories, recursively.
        fun collectReachable(
                session: HashSet<SessionInfo>,
                categories: HostRuleIndex,
                host: String
        ) {
            // A set, so a host reached through several categories is added once.
            session.addAll(categories.sortedRules[host].orEmpty())
            for (category in categories.getRulesFor(host)) {
                collectReachable(session, categories, category.categoryId)
            }
        }
    }

    /**
     * With duplicate category ids, the last one wins.
     */
    private val rulesByKey: Map<String, Category>
    /**
     * The null key holds categories without a parent.
     */
    private val rulesByGroup: Map<String?, List<Category>>
    private val sortedRules: Map<String, List<SessionInfo>>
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
                            entry.categories.map { it to entry }
                        }
                        .groupBy({ it.first }, { it.second })
                        .mapValues { (_, value) ->
                            value.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title })
                        }
        resolvedHosts =
                hosts.mapTo(ArrayList()) { entry ->
                    Triple(
                            BridgeSupport.normalizeText(entry.title),
                            BridgeSupport.normalizeText(
                                    runCatching { URI(entry.url).host }.getOrNull()?.lowercase(Locale.ROOT) ?: entry.url
                            ),
                            BridgeSupport.normalizeText(entry.description ?: "")
                    )
                }
    }

    /**
     * An unknown id yields an empty list.
     */
    fun getRulesFor(tabId: String): List<Category> =
            rulesByGroup[tabId].orEmpty()
}
