/*
 * Singleton Kotlin function reference to ClassId.getOuterClassId, used as the step function when
 * walking outward through nesting. Its name, owner and signature methods describe that target to
 * Kotlin reflection.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class OuterClassIdReference extends FunctionReference implements Function1 {
  public static final OuterClassIdReference INSTANCE = new OuterClassIdReference();

  @Override
  public final Object invoke(Object value) {
    ClassId classId = (ClassId) value;
    Intrinsics.checkNotNullParameter(classId,  "");
    // Returns null for a top-level class, which ends any generateSequence chain built on this
    // reference.
    return classId.getOuterClassId();
  }

  @Override
  public final String getName() {
    return "getOuterClassId";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(ClassId.class);
  }

  @Override
  public final String getSignature() {
    return "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;";
  }

  public OuterClassIdReference() {
    super(1);
  }
}
