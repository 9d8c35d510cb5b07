/*
 * Kotlin lambda that takes a class index and gets a class descriptor from the context's
 * notFoundClasses component. It walks a chain of protos, starting at the stored class proto and
 * stepping through ColorParser.outerType, and collects each proto's argument count. It then counts
 * the ClassId's outer-class chain and pads the count list with zeros to that length before
 * requesting the descriptor.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;

public final class ClassDescriptorProvider extends Lambda implements Function1 {
  public final ProtoTypeDeserializer outer;
  public final ProtoType classProto;

  @Override
  public final Object invoke(Object value) {
    // Function1 entry point. The argument must be a Number, whose int value is used as the
    // name-resolver index.
    return this.createDescriptor(((Number) value).intValue());
  }

  @NotNull
  public final ClassDescriptorImpl createDescriptor(int index) {
    // The index is resolved into a ClassId through the outer deserializer's name resolver.
    ClassId classId = NameResolverUtilKt.getClassId(this.outer.context.nameResolver, index);
    final class TypeMapper extends Lambda implements Function1 {
      @Override
      public final Object invoke(Object value) {
        ProtoType proto = (ProtoType) value;
        Intrinsics.checkNotNullParameter(proto,  "");
        return ColorParser.outerType(proto, ClassDescriptorProvider.this.outer.context.typeTable);
      }

      public TypeMapper() {
        super(1);
      }
    }


    // generateSequence starts at classProto and keeps applying TypeMapper until it returns null,
    // and each proto is mapped to its argument count. Example: a proto with 2 arguments, whose
    // next proto has 1 argument and then null, gives [2, 1].
    Sequence constructorCount = SequencesKt.map(SequencesKt.generateSequence(this.classProto, new TypeMapper()), ConstructorCountFunction.INSTANCE);
    List typeParametersCount = new ArrayList();
    SequencesKt.toCollection(constructorCount, typeParametersCount);
    int inner = 0;
    // Counts the chain of outer classes.
    for (Iterator iterator = SequencesKt.generateSequence(classId, OuterClassIdReference.INSTANCE).iterator(); iterator.hasNext();) {
      // The element itself is discarded; only the length of the chain matters, including classId
      // itself.
      iterator.next();
      // Overflow guard: if the count wraps past Integer.MAX_VALUE it turns negative and the Kotlin
      // helper throws; the throw null after it is never reached.
      if (++inner < 0) {
        CollectionsKt.throwCountOverflow();
        throw null;
      }
    }
    // Pads with zeros so there is one count for each class in the outer chain; a list that is
    // already long enough is left unchanged. Example: a chain of 3 ClassIds and the list [2]
    // become [2, 0, 0].
    while ((typeParametersCount).size() < inner)
      typeParametersCount.add(0);

    return this.outer.context.components.notFoundClasses.getClassDescriptor(classId, typeParametersCount);
  }

  public ClassDescriptorProvider(ProtoTypeDeserializer outer, ProtoType classProto) {
    super(1);
    this.outer = outer;
    this.classProto = classProto;
  }
}
