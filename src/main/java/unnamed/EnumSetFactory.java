/*
 * Builds an empty EnumSet for a Gson deserialization target whose generic element type is known,
 * so the set can then be filled with parsed constants.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetFactory implements ObjectConstructor<Object> {
    public final Type type;

    public EnumSetFactory(Type type) {
        this.type = type;
    }

    @Override
    public final Object construct() {
        // A raw EnumSet type carries no element class and is rejected; for EnumSet<Color>, the
        // first type argument Color is used.
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException(LogMessagesKt.newStringBuilder("Invalid EnumSet type: ").append(type.toString()).toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A wildcard or type variable, as in EnumSet<? extends E>, is not a Class and fails the
        // same way.
        if (!(elementType instanceof Class)) {
            throw new JsonIOException(LogMessagesKt.newStringBuilder("Invalid EnumSet type: ").append(type.toString()).toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }
}
