/*
 * Immutable value pairing a search keyword with its search type.
 */
package jaldalix.optional.videoeditor

data class SearchResult(
    val keyword: String,
    val searchType: String
)
