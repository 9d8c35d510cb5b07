/*
 * Maps a JSON body whose "prenly_user_token" key carries the token into one serializable value.
 */
package se.synenia.prenlyapi.api.model.authentication

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class AuthenticateAccessTokenResponseTO(@JsonProperty("prenly_user_token") val prenlyUserToken: String) : Serializable
