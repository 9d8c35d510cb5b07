/*
 * Drives a consent notice screen: it resolves notice texts and button descriptions, decides how
 * the deny choice is shown, and handles agree, disagree and more-info clicks. The constructor
 * stores its collaborators and sets up Lazy values that are each computed once, on first read. The
 * theme, the deny button and the two flag values all read isEnabled() first, so the
 * configuration's CCPA flag decides which branch applies. Text getters ask the TextResolver for
 * configured content, passing a fallback key taken from the theme or a fixed key. Agree and
 * disagree update consent, then dispatch an event, then hide the notice through the Didomi
 * singleton.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.events.Event;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickDisagreeEvent;
import io.didomi.sdk.events.NoticeClickMoreInfoEvent;

import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ConsentNoticeViewModel extends BaseViewModel {
    @Inject
    public ConsentNoticeViewModel(@NotNull ApiEventsRepository apiEventsRepository,
                                  @NotNull ConfigRepository configurationRepository,
                                  @NotNull ConsentStore consentRepository,
                                  @NotNull EventDispatcher eventsRepository,
                                  @NotNull TextResolver languagesHelper,
                                  @NotNull ResourcesHelper resourcesHelper) {
        super();
        Intrinsics.checkNotNullParameter(apiEventsRepository, "apiEventsRepository");
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
        this.apiEventsRepository = apiEventsRepository;
        this.configurationRepository = configurationRepository;
        this.consentRepository = consentRepository;
        this.eventsRepository = eventsRepository;
        this.languagesHelper = languagesHelper;
        // The Didomi instance is fetched from the SDK on the first getDidomi() call, not when the
        // view model is built.
        this.didomi = (Lazy) LazyKt.lazy(DidomiInstanceProvider.INSTANCE);
        this.enabled = (Lazy) LazyKt.lazy(new Function0() {
            public final Object invoke() {
                // The CCPA flag is read once and cached, so a later change in the configuration
                // repository is not seen by this instance.
                return Boolean.valueOf(configurationRepository.isCcpaEnabled());
            }
        });
        this.themeSource = (Lazy) LazyKt.lazy(new Function0() {

            public final Object invoke() {
                // The theme singleton is fixed by the cached enabled flag for the life of this
                // instance.
                return isEnabled() ? (IdentifiedInfo) EnabledInfo.INSTANCE :
                        (IdentifiedInfo) DefaultInfo.INSTANCE;
            }
        });
        this.consentConfigSource = (Lazy) LazyKt.lazy(new Function0() {
            public final Object invoke() {
                return configurationRepository.getAppConfiguration().getNotice();
            }
        });
        // Resolves the deny button. It is NONE when enabled. Otherwise an explicit
        // denyOptions.button string wins, and without denyOptions the notice type and the deny
        // flags decide.
        this.consentChoiceSource = (Lazy) LazyKt.lazy(new Function0() {
            public final Object invoke() {
                AppConfiguration.Notice.DenyOptions.DenyButton denybutton;

                if (isEnabled()) {
                    denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.NONE;
                } else {
                    AppConfiguration.Notice notice = getConsentConfig();
                    Intrinsics.checkNotNullParameter(notice, "<this>");
                    if (notice.getDenyOptions() != null) {
                        AppConfiguration.Notice.DenyOptions denyOptions = notice.getDenyOptions();
                        Intrinsics.checkNotNullParameter(denyOptions, "<this>");
                        AppConfiguration.Notice.DenyOptions.DenyButton.Companion companion = AppConfiguration.Notice.DenyOptions.DenyButton.Companion;
                        String value = denyOptions.getButton();
                        Objects.requireNonNull(companion);
                        Intrinsics.checkNotNullParameter(value, "value");
                        // Locale.ENGLISH keeps the match independent of the device locale, for
                        // example under Turkish casing rules.
                        String s = value.toLowerCase(Locale.ENGLISH);
                        Intrinsics.checkNotNullExpressionValue(s, "(this as java.lang.String).toLowerCase(locale)");
                        if (!Intrinsics.areEqual(s, AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY.getValue())) {
                            if (Intrinsics.areEqual(s, AppConfiguration.Notice.DenyOptions.DenyButton.SECONDARY.getValue())) {
                                denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.SECONDARY;
                            } else {
                                // A button string matching neither PRIMARY nor SECONDARY,
                                // including an empty one, ends as NONE.
                                denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.NONE;
                            }
                        } else {
                            denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY;
                        }
                    } else {
                        // Without denyOptions, only an "optin" notice whose deny is not shown as a
                        // link gets a button. For example, denyAsLink false and denyAsPrimary
                        // false give SECONDARY.
                        if (Intrinsics.areEqual(notice.getType(), "optin") && !notice.isDenyAsLink()) {
                            if (notice.isDenyAsPrimary()) {
                                denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY;
                            } else {
                                denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.SECONDARY;
                            }
                        } else {
                            denybutton = AppConfiguration.Notice.DenyOptions.DenyButton.NONE;
                        }
                    }
                }
                return denybutton;
            }
        });
        // True only when not enabled and denyOptions exists with isCross set. A missing
        // denyOptions counts as false.
        this.hasPrimaryChoice = (Lazy) LazyKt.lazy(new Function0() {
            public final Object invoke() {
                boolean flag = false;
                if (!isEnabled()) {
                    AppConfiguration.Notice notice = getConsentConfig();
                    Intrinsics.checkNotNullParameter(notice, "<this>");
                    AppConfiguration.Notice.DenyOptions denyoptions = notice.getDenyOptions();
                    if (denyoptions == null ? false : denyoptions.isCross()) {
                        flag = true;
                    }
                }
                return Boolean.valueOf(flag);
            }
        });
        // A non-null denyOptions.isLink() is used as is. Otherwise the value is true only for an
        // "optin" notice with denyAsLink set. It is always false when enabled.
        this.isAgreedSource = (Lazy) LazyKt.lazy(new Function0() {
            public final Object invoke() {
                boolean flag;
                Boolean bool;

                flag = false;
                if (!isEnabled()) {
                    AppConfiguration.Notice notice = getConsentConfig();
                    Intrinsics.checkNotNullParameter(notice, "<this>");
                    AppConfiguration.Notice.DenyOptions denyoptions = notice.getDenyOptions();
                    bool = null;
                    if (denyoptions != null) {
                        bool = denyoptions.isLink();
                    }
                    if (bool == null) {
                        if (notice.isDenyAsLink() && Intrinsics.areEqual(notice.getType(), "optin")) {
                            flag = true;
                        }
                    } else {
                        flag = bool.booleanValue();
                    }
                }
                return Boolean.valueOf(flag);
            }
        });
        // The screen-size check is deferred until first read, so resourcesHelper.resources must be
        // set by then.
        this.isTablet = (Lazy) LazyKt.lazy(new TabletLayoutCheck(resourcesHelper));
    }

    @NotNull
    public final ButtonDescription createRefuseButton(boolean flag) {
        // The label comes from getChoiceLabel(flag), and the second argument is the translated
        // description of the refuse action.
        return new ButtonDescription(getChoiceLabel(flag), languagesHelper.translate("refuse_our_data_processing_and_close_notice", TextTransform.NONE, null), null, false, 60);
    }
    @NotNull
    public final ButtonDescription createPurposeButton() {
        String s = getPurposeText();
        // For example, "Learn more →" yields "Learn more". A text without " →" is returned whole
        // because the input itself is passed as the missing-delimiter fallback.
        return new ButtonDescription(StringsKt.substringBefore(s, " \u2192", s), languagesHelper.translate("go_to_purpose_configuration_view", TextTransform.NONE, null), null, false, 60);
    }

    public final void onAgreeClicked() {
        try {
            // All four flags are true and the source is "click". The event is dispatched and the
            // notice hidden only if this update does not throw.
            consentRepository.updateConsentWithFlags(true, true, true, true, "click", apiEventsRepository, eventsRepository);
            trackEvent(new NoticeClickAgreeEvent());
            getDidomi().hideNotice();
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged. The throw keyword only satisfies Java
            // flow analysis, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public final void onDisagreeClicked() {
        try {
            // flag is the negation of denyAppliesToLi. When deny applies to LI, false goes in all
            // four positions; otherwise the second and fourth arguments are true.
            boolean flag = true ^ getConsentConfig().isDenyAppliesToLi();

            consentRepository.updateConsentWithFlags(false, flag, false, flag, "click", apiEventsRepository, eventsRepository);
            trackEvent(new NoticeClickDisagreeEvent());
            getDidomi().hideNotice();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isPreferencesLink(@NotNull String contentText) {
        Intrinsics.checkNotNullParameter(contentText, "contentText");

        // Quotes and backticks are stripped first, so both show('vendors') and show("vendors")
        // match. The check stays case-sensitive.
        String s = StringsKt.replace(StringsKt.replace(StringsKt.replace(contentText, "'", "", false), "`", "", false), "\"", "", false);
        return s.contains("javascript:Didomi.preferences.show(vendors)");
    }

    public final void onMoreInfoClicked() {
        // Only records the event; consent and notice visibility stay untouched.
        trackEvent(new NoticeClickMoreInfoEvent());
    }
    public final void trackEvent(@NotNull Event event) {
        eventsRepository.dispatchEvent(event);
    }

    public final IdentifiedInfo getTheme() {
        return (IdentifiedInfo) themeSource.getValue();
    }

    public final AppConfiguration.Notice getConsentConfig() {
        return (AppConfiguration.Notice) consentConfigSource.getValue();
    }
    public final String getChoiceLabel(boolean flag) {
        // flag only picks the fallback key passed alongside the configured deny content.
        String str = flag ? "continue_without_agreeing" : "decline_7eeb5ff4";
        return languagesHelper.translateWithFallback(getConsentConfig().getContent().getDeny(), str, TextTransform.NONE);
    }

    public final String getPurposeText() {
        // Configured learn-more content with the theme label as fallback. createPurposeButton and
        // buildPurposeText both build on this.
        return languagesHelper.translateWithFallback(getConsentConfig().getContent().getLearnMore(), getTheme().getLabel(), TextTransform.NONE);

    }

    @NotNull
    public final CharSequence buildPurposeText(boolean flag) {
        CharSequence text;
        if (flag) {
            String s = getPurposeText();
            // Upper-casing follows the currently selected language's locale rules.
            String s1 = s.toUpperCase(Locale.forLanguageTag(languagesHelper.getSelectedLanguage()));
            Intrinsics.checkNotNullExpressionValue(s1, "(this as java.lang.String).toUpperCase(locale)");
            SpannableString s2 = new SpannableString(s1);
            text = s2;
            // The underline spans the whole text. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
            // inserted at either edge is not underlined.
            s2.setSpan(new UnderlineSpan(), 0, s2.length(), 33);
        } else {
            text = getPurposeText();
        }
        return text;
    }

    @NotNull
    public final CharSequence buildDeclineText(boolean flag) {
        CharSequence text;
        if (flag) {
            // The styled variant always uses getChoiceLabel(true), while the plain variant uses
            // getChoiceLabel(false), so the two use different fallback keys.
            String s = getChoiceLabel(true).toUpperCase(Locale.forLanguageTag(languagesHelper.getSelectedLanguage()));
            Intrinsics.checkNotNullExpressionValue(s, "(this as java.lang.String).toUpperCase(locale)");
            String s2 = Intrinsics.stringPlus(s, " \u2192");
            SpannableString s3 = new SpannableString(s2);
            text = s3;
            // underline the label, style the trailing arrow separately
            int i = s3.length() - 2;
            s3.setSpan(new UnderlineSpan(), 0, i, 33);
            s3.setSpan(new ArrowSpan(), i, s3.length(), 33);
        } else {
            text = getChoiceLabel(false);
        }
        return text;
    }

    @NotNull
    public final String getLearnMoreText() {
        // Configured notice content, with the theme id as the fallback key.
        return languagesHelper.translateWithFallback(getConsentConfig().getContent().getNotice(), getTheme().getId(), TextTransform.NONE);
    }


    @NotNull
    public final String getDescriptionText() {
        // Configured dismiss content, with the theme name as the fallback key.
        return languagesHelper.translateWithFallback(getConsentConfig().getContent().getDismiss(), getTheme().getName(), TextTransform.NONE);
    }

    @NotNull
    public final AppConfiguration.Notice.DenyOptions.DenyButton getConsentChoice() {
        return (AppConfiguration.Notice.DenyOptions.DenyButton) consentChoiceSource.getValue();
    }
    public final boolean isEnabled() {
        // Each lazy that calls this forces the enabled Lazy first, so the CCPA flag is resolved
        // before the theme or the deny choice.
        return ((Boolean) enabled.getValue()).booleanValue();
    }

    @NotNull
    public final Didomi getDidomi() {
        return (Didomi)didomi.getValue();
    }

    // Rethrows checked exceptions raised by Kotlin callees without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable, checked or not,
        // propagates as is and nothing is ever returned.
        throw (T) thrown;
    }

    @NotNull
    public final ApiEventsRepository apiEventsRepository;
    @NotNull
    public final ConfigRepository configurationRepository;
    @NotNull
    public final ConsentStore consentRepository;
    @NotNull
    public final EventDispatcher eventsRepository;
    @NotNull
    public final TextResolver languagesHelper;
    /**
     * Each Lazy is filled in the constructor and computes its value on the first getValue() call,
     * then caches it.
     */
    @NotNull
    public final Lazy didomi;
    @NotNull
    public final Lazy enabled;
    @NotNull
    public final Lazy themeSource;
    @NotNull
    public final Lazy consentConfigSource;
    @NotNull
    public final Lazy consentChoiceSource;
    @NotNull
    public final Lazy hasPrimaryChoice;
    @NotNull
    public final Lazy isAgreedSource;
    @NotNull
    public final Lazy isTablet;
}
