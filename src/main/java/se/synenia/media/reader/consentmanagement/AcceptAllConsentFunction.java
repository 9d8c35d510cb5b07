/*
 * A stateless Kotlin function object that maps a purpose to its consent value, shared through
 * INSTANCE. Lambda's constructor takes the arity, here 1, and invoke ignores its argument
 * entirely.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.PrenlyCmp;


/**
 * Consent function for accept-all: every purpose gets true, whether it is changeable or not.
 */
final class AcceptAllConsentFunction extends Lambda<Boolean>
    implements Function1<PrenlyCmp.Config.PrenlyPurposes, Boolean> {
  public static final AcceptAllConsentFunction INSTANCE = new AcceptAllConsentFunction();

  public AcceptAllConsentFunction() {
    super(1);
  }
  @Override
  public final @NotNull Boolean invoke(@NotNull PrenlyCmp.Config.PrenlyPurposes it) {
    return true;
  }

}
