@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messaging.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The web search screen (SettingsSection.SEARCH): the tree's search card (WebSearchBar: the
 * field, Go and the problem line) over the results of the page searched, one row each.
 */
@Composable
fun showWebSearchResults(viewModel: MessengerViewModel, state: SignedIn) {
    val scope = rememberCoroutineScope()
    val query = remember { mutableStateOf("") }
    val searching = remember { mutableStateOf(false) }
    val problem = remember { mutableStateOf<String?>(null) }
    val page = remember { mutableStateOf<Int?>(null) }
    val results = remember { mutableStateOf<Page?>(null) }
    val unavailable = stringResource(app.R.string.web_search_unavailable)
    val noResults = stringResource(app.R.string.web_search_no_results)
    val busy = stringResource(app.R.string.web_search_busy)
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp).testTag("web-search")) {
        Text(stringResource(app.R.string.web_search_title), style = MaterialTheme.typography.titleLarge)
        WebSearchBar(scope, query, searching, problem, viewModel, unavailable, noResults, page, results, busy)
            .invoke(this, currentComposer, 0)
        results.value?.results?.filterIsInstance<app.messaging.Result>()?.forEach { hit ->
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("web-result")) {
                Text(hit.title)
                Text(hit.host, style = MaterialTheme.typography.bodySmall)
                Text(hit.snippet, style = MaterialTheme.typography.bodySmall)
            }
            HorizontalDivider()
        }
        // The next page (the tree's SignupSubmitAction mode 1) while there are results; the
        // relay offers pages 1 to 3.
        val shown = page.value
        if (shown != null && shown < 3 && results.value?.results?.isNotEmpty() == true) {
            val more = SignupSubmitAction(page, scope, query, searching, problem, viewModel, unavailable, noResults, results, busy)
            LabeledButton(stringResource(app.R.string.web_search_more), { more.invoke() }, testTag = "web-search-more")
        }
    }
}

/**
 * Searches page [pageIndex] for the query (WebSearchBar's Go and keyboard action,
 * SignupSubmitAction, KeyboardDoneAction): an empty query is not sent, nor a second search while
 * one runs; the page, its results or the problem land in the card's states (loadTextCoroutine).
 */
fun submitWebSearch(
    scope: CoroutineScope,
    query: MutableState<String>,
    searching: MutableState<Boolean>,
    problem: MutableState<String?>,
    viewModel: MessengerViewModel,
    unavailable: String,
    noResults: String,
    page: MutableState<Int?>,
    results: MutableState<Page?>,
    busy: String,
    pageIndex: Int,
) {
    if (query.value.isBlank() || searching.value) return
    searching.value = true
    problem.value = null
    scope.launch { loadTextCoroutine(viewModel, pageIndex, query, searching, unavailable, noResults, page, results, problem, busy) }
}
