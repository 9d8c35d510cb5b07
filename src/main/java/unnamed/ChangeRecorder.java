package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;

import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

@SuppressLint(value={"AddedAbstractMethod"})
public abstract class ChangeRecorder {
    public ChangeRecorder() {
    }

    public ChangeRecorder(ConstructorMarker marker) {
    }

    public abstract Object create(Class type) throws Exception;

    public abstract void execute();

    public abstract void link(@NotNull DescriptorVisitInfo source, @NotNull DescriptorVisitInfo target);

    // Fails on a null member before adding the collection to it.
    public void addMembers(@NotNull DescriptorVisitInfo descriptorVisitInfo, @NotNull Collection collection) {
        Intrinsics.checkNotNull(descriptorVisitInfo, "member");
        descriptorVisitInfo.addAll(collection);
    }

    public abstract void bindTo(@NotNull DescriptorVisitInfo descriptorVisitInfo);

    public abstract void configure(ChangeEntry changeEntry);

    // The interface check comes first because interfaces also carry the abstract modifier and
    // would otherwise get the abstract-class message.
    public static void checkInstantiable(Class object) {
        int n = ((Class)object).getModifiers();
        if (Modifier.isInterface(n)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + ((Class)object).getName());
        }
        if (Modifier.isAbstract(n)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + ((Class)object).getName());
        }
    }

    public abstract void finish();

    public abstract void initialize();

    public abstract void dumpError(Throwable throwable, PrintStream stream);

    public abstract void release();

    public abstract void prepare();
}
