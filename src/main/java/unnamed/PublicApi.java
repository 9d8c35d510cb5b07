package unnamed;

/** Marks a member as part of the public API. */
public @interface PublicApi {
}
