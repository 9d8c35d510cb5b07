/*
 * Three event hooks: two purchase failures that carry a response code, and an invalid API token.
 */
package unnamed;

/**
 * Analytics events the repository reports.
 */
public interface AnalyticsProvider {
    void purchaseProductNotFound(int responseCode);

    void purchaseResourceIdNotValid(int responseCode);

    void apiTokenInvalid();
}
