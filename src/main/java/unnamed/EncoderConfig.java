/*
 * Interface only: each call pairs one class with the writer used for it.
 */
package unnamed;

/**
 * Takes the writer to use for a type.
 */
public interface EncoderConfig {
    EncoderConfig registerAdapter(Class cls, ObjectWriter writer);
}
