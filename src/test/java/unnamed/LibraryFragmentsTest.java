/*
 * Plain JUnit tests, with no Robolectric runner, of three pieces. They check that MethodMapBuilder
 * keys methods by class, name and JVM descriptor in the order they were added. They check that
 * SingleCharMatcher prints its character as a unicode escape. They check that LiteMessage returns
 * each message class's own default instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import org.junit.Test;

/** The library fragments give the keys, texts and default instances that their lookups expect. */
public class LibraryFragmentsTest {

    @Test
    public void methodKeysAreJvmSignatures() {
        MethodMapBuilder builder = new MethodMapBuilder();
        // The inner builder is created through this builder, so its methods go into this builder's
        // map.
        MethodMapBuilder.ClassMethodBuilder strings = builder.new ClassMethodBuilder("java/lang/String");
        strings.addMethod("toString", method -> {
            method.setQualifiedReturnType("java/lang/String");
            return Unit.INSTANCE;
        });
        // No return type is set, so the key ends in V, as in "java/lang/String.notify()V".
        strings.addMethod("notify", method -> Unit.INSTANCE);

        // Copying the keys into a list makes the check depend on order, so the keys must come out
        // in insertion order.
        assertEquals(Arrays.asList("java/lang/String.toString()Ljava/lang/String;", "java/lang/String.notify()V"),
                new ArrayList<Object>(builder.methods.keySet()));
    }

    @Test
    public void charMatcherPrintsItsCharacter() {
        assertEquals("CharMatcher.is('\\u0041')", new SingleCharMatcher('A').toString());
    }

    @Test
    public void liteMessagesRegisterTheirDefaultInstance() {
        // assertSame requires the very same object, not just an equal one.
        assertSame(MessageProto.getDefaultInstance(), LiteMessage.getDefaultInstance(MessageProto.class));
        assertSame(SchedulingMessage.getDefaultInstance(), LiteMessage.getDefaultInstance(SchedulingMessage.class));
        assertSame(DefaultsMessage.getDefaultInstance(), LiteMessage.getDefaultInstance(DefaultsMessage.class));
    }
}
