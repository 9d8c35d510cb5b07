/*
 * loadFunction turns a FunctionProto into a SimpleFunctionDescriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

public interface MemberLoader {
    SimpleFunctionDescriptor loadFunction(FunctionProto proto);
}
