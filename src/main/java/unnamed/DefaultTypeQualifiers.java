package unnamed;

/** The nullability qualifiers that apply by default. */
public final class DefaultTypeQualifiers {
}
