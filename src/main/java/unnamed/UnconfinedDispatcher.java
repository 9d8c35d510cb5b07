package unnamed;

/** The dispatcher that never asks for dispatch. */
public abstract class UnconfinedDispatcher extends CoroutineDispatcher {
}
