/*
 * Kotlin declaration container that also exposes the Java class of its value, which is never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.KDeclarationContainer;

public interface ClassProvider extends KDeclarationContainer
{
    @NotNull
    Class<?> getValueClass();
}
