/*
 * Builds a map keyed by className.methodName(parameters)returnType strings, whose values pair a
 * return ParameterSet with one ParameterSet per parameter. A ClassMethodBuilder fixes the class
 * name. Each addMethod call runs a block on a fresh MethodDescriptorBuilder that records parameter
 * types and a return type, then derives the key and stores the entry. Both builder classes are
 * inner classes, so every entry lands in the enclosing MethodMapBuilder's methods map.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;
import kotlin.collections.CollectionsKt;

public final class MethodMapBuilder {

    /**
     * Keeps insertion order; adding the same key again replaces the earlier entry.
     */
    public final LinkedHashMap methods = new LinkedHashMap();

    public final class ClassMethodBuilder {

        @NotNull
        public final String className;

        public final void addMethod(@NotNull String name, @NotNull Function1<? super MethodDescriptorBuilder, Unit> block) {
            Map methodMap = methods;
            MethodDescriptorBuilder builder = new MethodDescriptorBuilder(name);
            // The block must finish configuring the builder here, since parameters and return type
            // are read right after it returns.
            block.invoke(builder);

            String internalName = className;
            ArrayList parameterTypes = builder.parameters;
            // Parameter type strings keep the order in which they were added.
            ArrayList list = new ArrayList(CollectionUtils.sizeOf(parameterTypes));
            for (StringPair parameter : (ArrayList<StringPair>) parameterTypes) {
                list.add((String) parameter.first);
            }

            StringPair<String, ParameterSet> returnTypeInfo = builder.returnType;
            String returnDesc = returnTypeInfo.first;

            Intrinsics.checkNotNullParameter(returnDesc, "");

            // Parameter types are joined with no separator, prefix, suffix or limit, each passed
            // through DescriptorTransforms.TRANSFORM. A return type longer than one character is
            // wrapped as L...; and a single character is kept as it is. For class java/util/List,
            // method size, no parameters and return I, the key is java/util/List.size()I; a return
            // of java/lang/String becomes Ljava/lang/String;.
            String jvmDescriptor = new StringBuilder()
                    .append(name)
                    .append('(')
                    .append(CollectionsKt.joinToString(list, "", "", "", -1, "...", DescriptorTransforms.TRANSFORM))
                    .append(')')
                    .append(returnDesc.length() > 1 ? "L" + returnDesc + ";" : returnDesc)
                    .toString();

            Intrinsics.checkNotNullParameter(internalName, "internalName");
            Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");

            String key = internalName + "." + jvmDescriptor;

            ParameterSet returnSet = returnTypeInfo.second;
            ArrayList parameterSets = builder.parameters;
            ArrayList<ParameterSet> list1 = new ArrayList<>(CollectionUtils.sizeOf(parameterSets));
            for (StringPair parameter : (ArrayList<StringPair>) parameterSets) {
                list1.add((ParameterSet) parameter.second);
            }

            // The value holds the return set, which is null unless setQualifiedReturnType was
            // used, and per-parameter sets that are null where addParameter got no descriptors.
            methodMap.put(key, new ExtendedTypeInfo(returnSet, list1));
        }

        public ClassMethodBuilder(@NotNull String className) {
            Intrinsics.checkNotNullParameter(className, "className");

            this.className = className;
        }

        public final class MethodDescriptorBuilder {

            @NotNull
            public final String name;

            public final ArrayList parameters;

            public StringPair<String, ParameterSet> returnType;

            public MethodDescriptorBuilder(@NotNull String name) {
                this.name = name;
                this.parameters = new ArrayList();
                // A method defaults to a void return with no qualifiers until a setter replaces
                // it.
                this.returnType = new StringPair<>("V", null);
            }

            public final void addParameter(@NotNull String type, @NotNull ParameterDescriptor... args) {
                Intrinsics.checkNotNullParameter(type, "type");

                ArrayList parameterList = parameters;

                ParameterSet parameterSet;
                // Only a non-empty args array builds a ParameterSet; with none, the parameter is
                // stored with a null set.
                if ((args.length == 0 ? 1 : 0) == 0) {
                    LazySequence indexedArgs = new LazySequence(new VarargsSupplier(args));

                    // Capacity is sized from the argument count but never drops below 16.
                    int mapCapacity = MapsKt.mapCapacity(CollectionUtils.sizeOf(indexedArgs));
                    int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                    Map<Integer, ParameterDescriptor> map = new LinkedHashMap<>(capacity);

                    Iterator iterator = indexedArgs.iterator();
                    SequenceIterator sequenceIterator = (SequenceIterator) iterator;
                    while (sequenceIterator.hasNext()) {
                        IndexedValue indexedValue = (IndexedValue) sequenceIterator.next();
                        // Keys are each descriptor's position index from the sequence.
                        map.put(indexedValue.index, (ParameterDescriptor) indexedValue.value);
                    }
                    parameterSet = new ParameterSet(map);
                } else {
                    parameterSet = null;
                }

                parameterList.add(new StringPair(type, parameterSet));
            }

            public final void setReturnType(@NotNull TypeDescriptor type) {
                Intrinsics.checkNotNullParameter(type, "type");

                String desc = type.getDesc();

                // Replaces any earlier return type and drops its qualifiers.
                this.returnType = new StringPair<>(desc, null);
            }

            /**
             * Unlike addParameter, this always builds a ParameterSet, even an empty one when no
             * descriptors are given.
             */
            public final void setQualifiedReturnType(@NotNull String type, @NotNull ParameterDescriptor... args) {
                Intrinsics.checkNotNullParameter(type, "type");

                LazySequence indexedArgs = new LazySequence(new VarargsSupplier(args));

                int mapCapacity = MapsKt.mapCapacity(CollectionUtils.sizeOf(indexedArgs));
                int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                Map<Integer, ParameterDescriptor> map = new LinkedHashMap<>(capacity);

                Iterator iterator = indexedArgs.iterator();
                SequenceIterator sequenceIterator = (SequenceIterator) iterator;
                while (sequenceIterator.hasNext()) {
                    IndexedValue indexedValue = (IndexedValue) sequenceIterator.next();
                    map.put(indexedValue.index, (ParameterDescriptor) indexedValue.value);
                }
                ParameterSet parameterSet = new ParameterSet(map);

                this.returnType = new StringPair<>(type, parameterSet);
            }

        }

    }

}
