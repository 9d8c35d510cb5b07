package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.Collections;

public final class SourceFetcher implements Function0 {
    public final Repository repository;
    public final Dispatcher dispatcher;
    public final FallbackSource fallback;

    public SourceFetcher(Repository repository, Dispatcher dispatcher, FallbackSource fallback) {
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        return Sources.combine(Annotations.Companion.EMPTY, repository.getSources(), Collections.emptyList(), false, new ChainedFlow(dispatcher.create(new SourceFactory(this))));
    }
}
