/*
 * Parses one JSON document of per-language custom entries into a lazily created shared instance
 * that maps each language to an ordered map from key to CustomContent. The first call to
 * getInstance fixes the content, and later calls return that same instance whatever they pass. The
 * StringKey and URLKey constants name the keys looked up inside a single language's map.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This holds a map of custom strings and URL's for different languages.
 *
 */
public class CustomContentCollection {
	/**
	 * Shared by every caller once set; no code in this class clears it.
	 */
	private static CustomContentCollection instance;

	private Map<String, Map<String, CustomContent>> languageMap = new HashMap<>();

	private CustomContentCollection(String content) {
		populate(content);
	}

	/**
	 * Builds the instance only when none exists, so the argument is ignored after the first call;
	 * a second call with different JSON still returns the first parse.
	 */
	public static CustomContentCollection getInstance(String content) {
		if (instance == null) {
			instance = new CustomContentCollection(content);
		}

		return instance;
	}

	public class StringKey {
		public static final String ACTIVATE_HERE = "text_activate_here";
		public static final String ALREADY_HAVE_SUBSCRIPTION = "text_already_have_subscription";
		public static final String CREATE_ACCOUNT_INFO = "text_create_account_info";
		public static final String LOGIN_HEADLINE = "text_login_headline";
		public static final String LOGIN_LEAD = "text_login_lead";
		public static final String NEEDS_SUBSCRIPTION_BUTTON = "text_needs_subscription_button";
		public static final String NEEDS_SUBSCRIPTION_HEADER = "text_needs_subscription_header";
		public static final String NEEDS_SUBSCRIPTION_LEAD = "text_needs_subscription_lead";
		public static final String PURCHASE_HEADER = "text_in_app_products_header";
		public static final String PURCHASE_LEAD = "text_in_app_products_lead";
		public static final String PLACEHOLDER_LOGIN_USERNAME = "placeholder_login_username";
		public static final String PLACEHOLDER_LOGIN_PASSWORD = "placeholder_login_password";
		public static final String TEXT_SELECT_PREFERRED_TITLE_HEADER = "text_select_preferred_title_header";
		public static final String PURCHASE_LOGIN_PROMPT = "text_purchase_login_prompt";
	}

	public class URLKey {
		public static final String ACTIVATE = "external_link_activate";
		public static final String CREATE_ACCOUNT = "external_link_create_account";
		public static final String LOGIN = "external_link_log_in";
		public static final String NEEDS_SUBSCRIPTION = "external_link_needs_subscription";
		public static final String FORGOT_PASSWORD = "external_link_forgot_password";
	}

	/**
	 * Expects language keys at the top, each holding entry keys whose values carry string_type and
	 * string_value, e.g. {"en": {"text_login_lead": {"string_type": "text", "string_value":
	 * "..."}}}; null content leaves the map empty.
	 */
	private void populate(String content) {
		if (content == null) {
			return;
		}

		ObjectMapper objectMapper = new ObjectMapper();

		@SuppressWarnings("unchecked")
		Map<String, Map<String, Map<String, String>>> categories;

		try {
			// The nested types are not checked at this point, so the document must have the
			// three-level shape described above.
			categories = objectMapper.readValue(content, Map.class);

			for (String language : categories.keySet()) {
				Map<String, Map<String, String>> customStrings = categories.get(language);

				// LinkedHashMap keeps the entries in the order the parsed map yields their keys.
				Map<String, CustomContent> map = new LinkedHashMap<>();

				for (String key : customStrings.keySet()) {
					Map<String, String> stringType = customStrings.get(key);
					CustomContent cs = objectMapper.convertValue(stringType, CustomContent.class);
					map.put(key, cs);
				}

				languageMap.put(language, map);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Map<String, Map<String, CustomContent>> getLanguageMap() {
		return languageMap;
	}
}
