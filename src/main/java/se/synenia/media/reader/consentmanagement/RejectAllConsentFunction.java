/*
 * A stateless Kotlin function object shared through INSTANCE, with arity 1 passed to Lambda.
 * Example: a changeable purpose maps to false and an unchangeable one to true, whatever its
 * approved flag.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.PrenlyCmp;


/**
 * Consent function for reject-all: a purpose that cannot be changed stays true, and every
 * changeable purpose becomes false.
 */
final class RejectAllConsentFunction extends Lambda<Boolean>
    implements Function1<PrenlyCmp.Config.PrenlyPurposes, Boolean> {
  public static final RejectAllConsentFunction INSTANCE = new RejectAllConsentFunction();

  public RejectAllConsentFunction() {
    super(1);
  }
  @Override
  public final @NotNull Boolean invoke(@NotNull PrenlyCmp.Config.PrenlyPurposes it) {
    return !it.getChangeable();
  }

}
