/*
 * Zero-argument function that never returns: invoking it always throws NotImplementedError. The
 * message joins a not-implemented prefix, a note that Java types are unsupported for type
 * parameters, and the typeName reached through owner.this$0.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.NotImplementedError;

public final class UnsupportedTypeThrower extends Lambda implements Function0 {
   public final TypeParameterHolder owner;

   @Override
   public final Object invoke() {
      StringBuilder details = LogMessagesKt.newStringBuilder("Java type is not yet supported for type parameters: ").append(this.owner.this$0.typeName);
      String prefix = "An operation is not implemented: ";
      String message = prefix + details.toString();
      throw new NotImplementedError(message);
   }

   public UnsupportedTypeThrower(TypeParameterHolder owner) {
      super(0);

      this.owner = owner;
   }
}
