package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigProvider2 extends Describable {
   /**
    * Narrows the inherited contract so the default config is never null.
    */
   @Override
   @NotNull
   DescriptorRef getDefaultConfig();

}
