/*
 * A stateless Kotlin function object shared through INSTANCE, with arity 1. It reads only the
 * approved flag, so changeable and unchangeable purposes alike pass through unchanged; for
 * example, approved false stays false.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.PrenlyCmp;


/**
 * Consent function for saving selected purposes: each purpose takes its current approved flag, as
 * set in the settings view.
 */
final class SelectedConsentFunction extends Lambda<Boolean>
    implements Function1<PrenlyCmp.Config.PrenlyPurposes, Boolean> {
  public static final SelectedConsentFunction INSTANCE = new SelectedConsentFunction();

  public SelectedConsentFunction() {
    super(1);
  }
  @Override
  public final @NotNull Boolean invoke(@NotNull PrenlyCmp.Config.PrenlyPurposes it) {
    return it.getApproved();
  }

}
