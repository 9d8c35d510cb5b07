/*
 * Reports fixed identification strings, giving "sdk-mobile" as the SDK type and "app" as the name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SdkInfoProvider implements SdkSource {
    @Override  // unnamed.SdkSource
    @NotNull
    public final String getSdkType() {
        return "sdk-mobile";
    }

    @Override  // unnamed.SdkSource
    @NotNull
    public final String getName() {
        return "app";
    }
}
