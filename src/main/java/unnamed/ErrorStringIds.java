/*
 * Holds one string resource id, assigned in the static block.
 */
package unnamed;

public final class ErrorStringIds {

	public static final int common_google_play_services_unknown_issue;

	static {
		common_google_play_services_unknown_issue = 2131951737;
	}
}
