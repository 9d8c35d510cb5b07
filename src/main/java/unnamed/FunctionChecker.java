/*
 * Contract for checks that decide whether a function descriptor is supported and can explain a
 * refusal. DefaultImpls holds a static default body for getUnsupportedReason that takes the
 * checker as an explicit argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public interface FunctionChecker {

  @NotNull
  String getDescription();

  boolean isSupported(@NotNull FunctionDescriptor functionDescriptor);

  @Nullable
  String getUnsupportedReason(@NotNull FunctionDescriptor functionDescriptor);


  public static final class DefaultImpls {

    @Nullable
    public static String getUnsupportedReason(FunctionChecker checker, @NotNull FunctionDescriptor functionDescriptor) {
      Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
      // Returns the checker's description as the reason only when isSupported is false; a
      // supported function yields null.
      return !checker.isSupported(functionDescriptor) ? checker.getDescription() : null;
    }
  }
}
