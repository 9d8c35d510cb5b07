/*
 * Holds a user's account and contact details read from JSON. The no-argument constructor and the
 * setters turn null into an empty string so isValid can test emptiness; the full constructor
 * stores its arguments unchanged. A user is valid when at least one of six identity or contact
 * fields is non-empty. toString prints every field on its own line.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    /**
     * Static and writable through setTAG, so a change applies to all users.
     */
    private static String TAG = User.class.getSimpleName();

    @JsonProperty("account_id")
    private String accountId;

    @JsonProperty("customer_number")
    private String customerNumber;

    @JsonProperty("email")
    private String email;

    @JsonProperty("telephone")
    private String telephone;

    @JsonProperty("firstname")
    private String firstname;

    @JsonProperty("surname")
    private String surname;

    @JsonProperty("marketingCloudSubscriberKey")
    private String marketingCloudSubscriberKey;

    /**
     * Every field except the subscriber key starts empty, so a user built this way is invalid
     * until a field is set.
     */
    public User() {
        accountId = "";
        customerNumber = "";
        email = "";
        telephone = "";
        firstname = "";
        surname = "";
    }

    /**
     * Applies none of the setters' null-to-empty conversion.
     */
    public User(String accountId, String customerNumber, String email, String telephone,
                String firstname, String surname, String marketingCloudSubscriberKey) {
        this.accountId = accountId;
        this.customerNumber = customerNumber;
        this.email = email;
        this.telephone = telephone;
        this.firstname = firstname;
        this.surname = surname;
        this.marketingCloudSubscriberKey = marketingCloudSubscriberKey;
    }

    public static String getTAG() {
        return TAG;
    }

    public static void setTAG(String tag) {
        TAG = tag;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getMarketingCloudSubscriberKey() {
        return marketingCloudSubscriberKey;
    }

    public String getSurname() {
        return surname;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * The subscriber key is not checked, so a user with only that key set is invalid. Example:
     * accountId "" and email "a@b" return true at the email check.
     */
    public boolean isValid() {
        if (!accountId.isEmpty()) return true;
        if (!customerNumber.isEmpty()) return true;
        if (!email.isEmpty()) return true;
        if (!telephone.isEmpty()) return true;
        if (!firstname.isEmpty()) return true;
        if (!surname.isEmpty()) return true;
        return false;
    }

    /**
     * Null is stored as an empty string so the isEmpty calls in isValid still work.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId != null ? accountId : "";
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber != null ? customerNumber : "";
    }

    public void setEmail(String email) {
        this.email = email != null ? email : "";
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname != null ? firstname : "";
    }

    public void setSurname(String surname) {
        this.surname = surname != null ? surname : "";
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone != null ? telephone : "";
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("accountId: ").append(accountId);
        b.append("\ncustomerNumber: ").append(customerNumber);
        b.append("\nemail: ").append(email);
        b.append("\ntelephone: ").append(telephone);
        b.append("\nfirstname:").append(firstname);
        b.append("\nsurname: ").append(surname);
        b.append("\nmarketingCloudSubscriberKey: ").append(marketingCloudSubscriberKey);
        return b.toString();
    }
}
