/*
 * Holds the basic profile of the logged-in user: user id, customer number, name, email and
 * telephone, each a String that starts empty. With NON_EMPTY inclusion, null or empty fields are
 * left out when the object is written to JSON. It is Serializable, so it can be carried inside the
 * Serializable MeTO.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public final class BasicUserInfoTO implements Serializable {

    @NotNull
    @JsonProperty("user_id")
    private String userId = "";

    @NotNull
    @JsonProperty("customer_number")
    private String customerNumber = "";

    @NotNull
    @JsonProperty("firstname")
    private String firstname = "";

    @NotNull
    @JsonProperty("surname")
    private String surname = "";

    @NotNull
    @JsonProperty("email")
    private String email = "";

    @NotNull
    @JsonProperty("telephone")
    private String telephone = "";


    @NotNull
    public final String getCustomerNumber() {
        return this.customerNumber;
    }


    @NotNull
    public final String getEmail() {
        return this.email;
    }


    @NotNull
    public final String getFirstname() {
        return this.firstname;
    }


    @NotNull
    public final String getSurname() {
        return this.surname;
    }


    @NotNull
    public final String getTelephone() {
        return this.telephone;
    }


    @NotNull
    public final String getUserId() {
        return this.userId;
    }


    /**
     * Each setter stores the value as given, without trimming or validating it.
     */
    public final void setCustomerNumber(@NotNull String customerNumber) {
        this.customerNumber = customerNumber;
    }


    public final void setEmail(@NotNull String email) {
        this.email = email;
    }


    public final void setFirstname(@NotNull String firstname) {
        this.firstname = firstname;
    }


    public final void setSurname(@NotNull String surname) {
        this.surname = surname;
    }


    public final void setTelephone(@NotNull String telephone) {
        this.telephone = telephone;
    }


    public final void setUserId(@NotNull String userId) {
        this.userId = userId;
    }
}
