/*
 * Singleton Kotlin lambda that maps a ProtoType to the number of entries in its arguments list,
 * returned as a boxed Integer. A null argument is rejected by the Kotlin null check before the
 * list is read.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConstructorCountFunction extends Lambda implements Function1 {
  public static final ConstructorCountFunction INSTANCE = new ConstructorCountFunction();

  @Override
  public final Object invoke(Object value) {
    ProtoType proto = (ProtoType) value;
    Intrinsics.checkNotNullParameter(proto,  "");
    return proto.arguments.size();
  }

  public ConstructorCountFunction() {
    super(1);
  }
}
