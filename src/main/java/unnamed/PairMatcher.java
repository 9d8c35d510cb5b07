/*
 * Two-argument Kotlin function that tests whether a pair of DescriptorRef values matches the left
 * and right contexts of the stored TypeEqualityCheckImpl.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PairMatcher extends Lambda implements Function2 {
  public final TypeEqualityCheckImpl pair;
  
  public PairMatcher(TypeEqualityCheckImpl pair) {
    super(2);
    this.pair = pair;
  }
  
  @Override
  public final Object invoke(Object p1, Object p2) {
    DescriptorRef m1 = (DescriptorRef)p1, m2 = (DescriptorRef)p2;
    // Compares with Kotlin's null-safe equality, so two nulls match; the order matters, first
    // against left and second against right.
    return Boolean.valueOf((Intrinsics.areEqual(m1, this.pair.leftContext) && Intrinsics.areEqual(m2, this.pair.rightContext)));
  }
}
