/*
 * Wraps a single target in a one-argument Kotlin function that hands it to the TypeProcessor it
 * receives.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActionInvoker extends Lambda implements Function1 {
  public final ProcessTarget target;
  
  public ActionInvoker(ProcessTarget target) {
    super(1);
    this.target = target;
  }
  
  @Override
  public final Object invoke(Object p1) {
    // The argument must be a TypeProcessor, or the cast throws ClassCastException; the result is
    // always null.
    TypeProcessor processor = (TypeProcessor)p1;
    processor.process(this.target);
    return null;
  }
}
