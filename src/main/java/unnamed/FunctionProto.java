package unnamed;

/** A function as stored in Kotlin metadata. */
public interface FunctionProto {
}
