/*
 * Appends each given string plus the platform line separator to one held StringBuilder and returns
 * that builder, so repeated calls build multi-line text.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class BuilderAppender extends Lambda<StringBuilder> implements Function1<String, StringBuilder> {

	public final StringBuilder builder;

	public BuilderAppender(StringBuilder builder) {
		super(1);
		this.builder = builder;
	}

	@Override
	@NotNull
	public final StringBuilder invoke(@NotNull String $this$unaryPlus) {
		// A null string is rejected here, before anything is appended.
		Intrinsics.checkNotNull($this$unaryPlus, "$this$unaryPlus");
		return builder.append($this$unaryPlus).append(System.lineSeparator());
	}
}
