/*
 * Maps BillingClient integer response codes to their constant names for logs or display. The class
 * holds only static members and cannot be instantiated.
 */
package se.synenia.media.reader.utils.billing;

public class BillingUtils {

    /**
     * Returns a human-readable description of BillingClient response codes.
     */
    public static String responseCodeToString(int code) {
        switch (code) {
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            // Any code outside -3 to 8 comes back as its decimal string, so 12 becomes "12" and
            // the method never returns null.
            default:
                return String.valueOf(code);
        }
    }

    private BillingUtils() {
    }

}
