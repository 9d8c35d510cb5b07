package se.synenia.domain.model

/**
 * Marks the destinations that open content inside a title or an issue.
 */
interface DestinationPublication
