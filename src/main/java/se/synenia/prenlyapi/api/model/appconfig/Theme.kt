/*
 * Theme definition and last-modified string, both nullable; the @param: target puts each
 * JsonProperty name on the constructor parameter Jackson binds.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Theme(
    @param:JsonProperty("definition")
    val definition: Definition?,
    @param:JsonProperty("last_modified")
    val lastModified: String?,
)
