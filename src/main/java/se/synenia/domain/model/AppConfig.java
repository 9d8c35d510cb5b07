/*
 * Holds the app's remote configuration as deserialized by Jackson: branding colors, login and
 * consent setup, tabs, products, start page and rating settings. A defaults constructor fills each
 * omitted argument according to a bitmask. The no-argument constructor sets every bit, so a fresh
 * instance has null references, empty lists, false flags and appHasLogin true. Helper methods
 * derive answers from the stored fields: whether login is external, whether products exist,
 * whether a context token is in use, and which RatingSystem the appRating string selects.
 */
package se.synenia.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;


/**
 * Unknown JSON keys are skipped rather than failing deserialization, so the payload may carry
 * fields this class lacks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AppConfig {
	@Nullable
	private String appName;
	@Nullable
	private Auth auth;
	@Nullable
	private Cmp cmp;
	@Nullable
	private String topBarBackgroundColor;
	@Nullable
	private String tabBarSelectedTextColor;
	@Nullable
	private String tabBarBackgroundColor;
	@Nullable
	private String appRating;
	@Nullable
	private ContextToken contextToken;
	/**
	 * Public and mutable; the no-argument constructor leaves it true while the other defaulted
	 * flags come out false.
	 */
	public boolean appHasLogin;
	public boolean archiveTitleSingleSelect;
	/**
	 * Read and written as a year-month-day string rather than as a timestamp.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
	@Nullable
	public Date archiveDatepickerEarliestDate;
	/**
	 * Declared non-null: the primary constructor rejects null, and the no-argument path supplies
	 * an empty ArrayList.
	 */
	@NotNull
	public List<? extends CustomTab> customTabs;
	@NotNull
	public List<?extends InAppProducts> inAppProducts;
	@NotNull
	public List<Integer> titlesWithAds;
	@Nullable
	public StartPageData startPage;
	@Nullable
	public String mediaHost;
	@Nullable
	public AppConfigFavorites favorites;
	@Nullable
	public TitlePage titlePage;
	@Nullable
	public String startPageArchive;
	/**
	 * Kept private and reached through isAppHasIssueSearch/setAppHasIssueSearch and
	 * isSharingEnabled/setSharingEnabled.
	 */
	private boolean isAppHasIssueSearch;
	private boolean isSharingEnabled;

	/**
	 * Stores every argument as given; only the three lists are null-checked, and a null list makes
	 * Intrinsics throw before any field is set.
	 */
	public AppConfig(
			@Nullable String appName,
			@Nullable Date archiveDatepickerEarliestDate,
			@Nullable Auth auth,
			@Nullable Cmp cmp,
			@Nullable AppConfigFavorites favorites,
			boolean isAppHasIssueSearch,
			@Nullable String startPageArchive,
			boolean sharingEnabled,
			@Nullable String topBarBackgroundColor,
			@Nullable String tabBarSelectedTextColor,
			@Nullable String tabBarBackgroundColor,
			@NotNull List<? extends CustomTab> customTabs,
			@NotNull List<? extends InAppProducts> inAppProducts,
			@NotNull List<Integer> titlesWithAds,
			@Nullable StartPageData startPage,
			@Nullable String mediaHost,
			boolean appHasLogin,
			boolean archiveTitleSingleSelect,
			@Nullable String appRating,
			@Nullable TitlePage titlePage,
			@Nullable ContextToken contextToken
	) {
		Intrinsics.checkNotNullParameter(customTabs, "customTabs");
		Intrinsics.checkNotNullParameter(inAppProducts, "inAppProducts");
		Intrinsics.checkNotNullParameter(titlesWithAds, "titlesWithAds");
		this.appName = appName;
		this.archiveDatepickerEarliestDate = archiveDatepickerEarliestDate;
		this.auth = auth;
		this.cmp = cmp;
		this.favorites = favorites;
		this.isAppHasIssueSearch = isAppHasIssueSearch;
		this.startPageArchive = startPageArchive;
		this.isSharingEnabled = sharingEnabled;
		this.topBarBackgroundColor = topBarBackgroundColor;
		this.tabBarSelectedTextColor = tabBarSelectedTextColor;
		this.tabBarBackgroundColor = tabBarBackgroundColor;
		this.customTabs = customTabs;
		this.inAppProducts = inAppProducts;
		this.titlesWithAds = titlesWithAds;
		this.startPage = startPage;
		this.mediaHost = mediaHost;
		this.appHasLogin = appHasLogin;
		this.archiveTitleSingleSelect = archiveTitleSingleSelect;
		this.appRating = appRating;
		this.titlePage = titlePage;
		this.contextToken = contextToken;
	}

	/**
	 * Bit k of defaults matches the k-th parameter counting from 0, from appName at bit 0 to
	 * contextToken at bit 20. For example, defaults 0x2000 swaps only titlesWithAds for a new
	 * empty ArrayList and keeps the rest. The marker is not read.
	 */
	public AppConfig(
			String appName,
			Date archiveDatepickerEarliestDate,
			Auth auth,
			Cmp cmp,
			AppConfigFavorites favorites,
			boolean isAppHasIssueSearch,
			String startPageArchive,
			boolean sharingEnabled,
			String topBarBackgroundColor,
			String tabBarSelectedTextColor,
			String tabBarBackgroundColor,
			List customTabs,
			List inAppProducts,
			List titlesWithAds,
			StartPageData startPage,
			String mediaHost,
			boolean appHasLogin,
			boolean archiveTitleSingleSelect,
			String appRating,
			TitlePage titlePage,
			ContextToken contextToken,
			int defaults,
			DefaultConstructorMarker marker
	) {
		// Each set bit in defaults replaces the matching argument with its default value.
		this((defaults & 1) != 0 ? null : appName,
				(defaults & 2) != 0 ? null : archiveDatepickerEarliestDate,
				(defaults & 4) != 0 ? null : auth,
				(defaults & 8) != 0 ? null : cmp,
				(defaults & 0x10) != 0 ? null : favorites,
				(defaults & 0x20) != 0 ? false : isAppHasIssueSearch,
				(defaults & 0x40) != 0 ? null : startPageArchive,
				(defaults & 0x80) != 0 ? false : sharingEnabled,
				(defaults & 0x100) != 0 ? null : topBarBackgroundColor,
				(defaults & 0x200) != 0 ? null : tabBarSelectedTextColor,
				(defaults & 0x400) != 0 ? null : tabBarBackgroundColor,
				(defaults & 0x800) != 0 ? new ArrayList() : customTabs,
				(defaults & 0x1000) != 0 ? new ArrayList() : inAppProducts,
				(defaults & 0x2000) != 0 ? new ArrayList() : titlesWithAds,
				(defaults & 0x4000) != 0 ? null : startPage,
				(defaults & 0x8000) != 0 ? null : mediaHost,
				(defaults & 0x10000) != 0 ? true : appHasLogin,
				(defaults & 0x20000) != 0 ? false : archiveTitleSingleSelect,
				(defaults & 0x40000) != 0 ? null : appRating,
				(defaults & 0x80000) != 0 ? null : titlePage,
				(defaults & 0x100000) != 0 ? null : contextToken);
	}

	/**
	 * 2097151 is 0x1FFFFF, with all 21 bits set, so every argument passed here is ignored and
	 * replaced by its default.
	 */
	public AppConfig() {
		this((String)null, (Date)null, (Auth)null, (Cmp)null, (AppConfigFavorites)null, false, (String)null, false, (String)null, (String)null, (String)null, (List)null, (List)null, (List)null, (StartPageData)null, (String)null, false, false, (String)null, (TitlePage)null, (ContextToken)null, 2097151, (DefaultConstructorMarker)null);
	}

	/**
	 * True only when auth is one of the two Auth subtypes tested; a null auth fails both
	 * instanceof checks and gives false.
	 */
	public final boolean isLoginModuleExternal() {
		Auth auth = this.auth;
		return auth instanceof Spid || auth instanceof Expressen;
	}

	public final boolean isAppHasIssueSearch() {
		return this.isAppHasIssueSearch;
	}

	public final void setAppHasIssueSearch(boolean appHasIssueSearch) {
		this.isAppHasIssueSearch = appHasIssueSearch;
	}

	public final boolean isSharingEnabled() {
		return this.isSharingEnabled;
	}

	public final void setSharingEnabled(boolean sharingEnabled) {
		this.isSharingEnabled = sharingEnabled;
	}

	@Nullable
	public final String getTopBarBackgroundColor() {
		return this.topBarBackgroundColor;
	}

	public final void setTopBarBackgroundColor(@Nullable String topBarBackgroundColor) {
		this.topBarBackgroundColor = topBarBackgroundColor;
	}

	@Nullable
	public final String getTabBarSelectedTextColor() {
		return this.tabBarSelectedTextColor;
	}

	public final void setTabBarSelectedTextColor(@Nullable String tabBarSelectedTextColor) {
		this.tabBarSelectedTextColor = tabBarSelectedTextColor;
	}

	@Nullable
	public final String getTabBarBackgroundColor() {
		return this.tabBarBackgroundColor;
	}

	public final void setTabBarBackgroundColor(@Nullable String tabBarBackgroundColor) {
		this.tabBarBackgroundColor = tabBarBackgroundColor;
	}

	@Nullable
	public final String getAppName() {
		return this.appName;
	}

	public final void setAppName(@Nullable String appName) {
		this.appName = appName;
	}

	@Nullable
	public final String getAppRating() {
		return this.appRating;
	}

	public final void setAppRating(@Nullable String appRating) {
		this.appRating = appRating;
	}

	@Nullable
	public final Auth getAuth() {
		return this.auth;
	}

	public final void setAuth(@Nullable Auth auth) {
		this.auth = auth;
	}

	@Nullable
	public final Cmp getCmp() {
		return this.cmp;
	}

	public final void setCmp(@Nullable Cmp cmp) {
		this.cmp = cmp;
	}

	@Nullable
	public final ContextToken getContextToken() {
		return this.contextToken;
	}

	public final void setContextToken(@Nullable ContextToken contextToken) {
		this.contextToken = contextToken;
	}

	/**
	 * True when inAppProducts has at least one entry; the list is read directly, so it must not
	 * have been set to null through the public field.
	 */
	public final boolean hasProducts() {
		return !this.inAppProducts.isEmpty();
	}

	/**
	 * Without a token the answer is false; otherwise the token's own isEnabled decides. The
	 * checkNotNull repeats the test just made and cannot fail here.
	 */
	public final boolean useContextToken() {
		ContextToken token = this.contextToken;
		if (token != null) {
			Intrinsics.checkNotNull(token);
			return token.isEnabled();
		}
		return false;
	}

	/**
	 * Delegates to RatingSystem.Companion, so a null or unrecognized appRating yields NEVER.
	 */
	@NotNull
	public final AppConfig.RatingSystem resolveRatingSystem() {
		return AppConfig.RatingSystem.Companion.fromRatingType(this.appRating);
	}

	/**
	 * Compares fields one at a time and stops at the first difference.
	 * archiveDatepickerEarliestDate, cmp, favorites, tabBarBackgroundColor, titlesWithAds,
	 * startPage and titlePage never affect the result. Lists compare through their own equals, so
	 * element order counts.
	 */
	@Override
	public boolean equals(@Nullable Object other) {
		if (!(other instanceof AppConfig)) {
			return false;
		} else if (!Intrinsics.areEqual(this.appName, ((AppConfig)other).appName)) {
			return false;
		} else if (!Intrinsics.areEqual(this.auth, ((AppConfig)other).auth)) {
			return false;
		} else if (!Intrinsics.areEqual(this.startPageArchive, ((AppConfig)other).startPageArchive)) {
			return false;
		} else if (this.isSharingEnabled != ((AppConfig)other).isSharingEnabled) {
			return false;
		} else if (!Intrinsics.areEqual(this.topBarBackgroundColor, ((AppConfig)other).topBarBackgroundColor)) {
			return false;
		} else if (!Intrinsics.areEqual(this.tabBarSelectedTextColor, ((AppConfig)other).tabBarSelectedTextColor)) {
			return false;
		} else if (!Intrinsics.areEqual(this.customTabs, ((AppConfig)other).customTabs)) {
			return false;
		} else if (!Intrinsics.areEqual(this.inAppProducts, ((AppConfig)other).inAppProducts)) {
			return false;
		} else if (!Intrinsics.areEqual(this.appRating, ((AppConfig)other).appRating)) {
			return false;
		} else if (!Intrinsics.areEqual(this.mediaHost, ((AppConfig)other).mediaHost)) {
			return false;
		} else if (!Intrinsics.areEqual(this.contextToken, ((AppConfig)other).contextToken)) {
			return false;
		} else if (this.appHasLogin != ((AppConfig)other).appHasLogin) {
			return false;
		} else if (this.isAppHasIssueSearch != ((AppConfig)other).isAppHasIssueSearch) {
			return false;
		} else {
			return this.archiveTitleSingleSelect != ((AppConfig)other).archiveTitleSingleSelect ? false : true;
		}
	}

	/**
	 * Built from appName and startPageArchive only, both of which equals compares, so equal
	 * configs hash alike. With both null the result is 0 * 31 + 0 = 0, and appName "a" alone gives
	 * 97 * 31 = 3007.
	 */
	@Override
	public int hashCode() {
		int hash = this.appName != null ? this.appName.hashCode() : 0;
		int result = hash * 31;
		String archive = this.startPageArchive;
		return result + (archive != null ? archive.hashCode() : 0);
	}

	/**
	 * NEVER is the fallback for any rating string other than the one FREQUENT_PUBLICATIONS
	 * matches.
	 */
	public static enum RatingSystem {
		NEVER,
		FREQUENT_PUBLICATIONS;

		@NotNull
		public static final AppConfig.RatingSystem.Companion Companion = new AppConfig.RatingSystem.Companion((DefaultConstructorMarker)null);

		public static final class Companion {
			private Companion() {
			}

			@NotNull
			public final AppConfig.RatingSystem fromRatingType(@Nullable String ratingType) {
				if (ratingType == null) {
					return AppConfig.RatingSystem.NEVER;
				} else {
					// Locale.ROOT keeps lowercasing independent of the device locale, so
					// "FREQUENT_PUBLICATIONS" and "Frequent_Publications" both match below; any
					// other text gives NEVER.
					String lowerRatingType = ratingType.toLowerCase(Locale.ROOT);
					Intrinsics.checkNotNullExpressionValue(lowerRatingType, "this as java.lang.String).toLowerCase(Locale.ROOT)");
					String frequentPublications = "frequent_publications";
					return Intrinsics.areEqual(lowerRatingType, frequentPublications) ? AppConfig.RatingSystem.FREQUENT_PUBLICATIONS : AppConfig.RatingSystem.NEVER;
				}
			}

			public Companion(DefaultConstructorMarker marker) {
				this();
			}
		}
	}
}
