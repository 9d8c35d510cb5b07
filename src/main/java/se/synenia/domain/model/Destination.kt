/*
 * Defines the closed set of navigation targets the app can route to. Each target is either a
 * singleton screen or a data class carrying the ids that screen needs. Targets that show
 * publication content also implement DestinationPublication, so code can tell that group apart
 * from the plain screens.
 */
package se.synenia.domain.model

sealed class Destination {
    object Home : Destination()
    object Titles : Destination()
    /**
     * ChooseTitle carries no id, yet it still counts as a publication target.
     */
    object ChooseTitle : Destination(), DestinationPublication
    data class Title(val titleId: Int) : Destination(), DestinationPublication
    object Settings : Destination()
    object Search : Destination()

    data class Publication(val issueIdentifier: IssueIdentifier) : Destination(), DestinationPublication
    data class LatestPublication(val titleId: Int) : Destination(), DestinationPublication
    data class Article(val issueIdentifier: IssueIdentifier, val articleId: Int) : Destination(), DestinationPublication
    data class SectionPage(val issueIdentifier: IssueIdentifier, val sectionId: Int) : Destination(), DestinationPublication
    data class ReplicaSpread(val issueIdentifier: IssueIdentifier, val spreadNumber: Int, val pageNumbers: Int) :
        Destination(), DestinationPublication

    data class ReplicaOverview(val issueIdentifier: IssueIdentifier) : Destination(), DestinationPublication
    data class CollectiveWork(val issueIdentifier: IssueIdentifier) : Destination(), DestinationPublication

    object Unknown : Destination()
}
