/*
 * A Describable for implementations that always have a default configuration reference to return.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DefaultConfigDescribable extends Describable {
   /**
    * Narrows the inherited contract so the default config is never null.
    */
   @Override
   @NotNull
   DescriptorRef getDefaultConfig();

}
