package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;

import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Trace listener of SchemaValidator: records the typedefs met while validating, with marks so the
 * records of a failed alternative can be taken back.
 */
@SuppressLint(value={"AddedAbstractMethod"})
public abstract class ChangeRecorder {
    public ChangeRecorder() {
    }

    public ChangeRecorder(ConstructorMarker marker) {
    }

    public Object create(Class type) throws Exception {
        throw new UnsupportedOperationException();
    }

    public void execute() {
    }

    public void link(@NotNull DescriptorVisitInfo source, @NotNull DescriptorVisitInfo target) {
    }

    // Fails on a null member before adding the collection to it.
    public void addMembers(@NotNull DescriptorVisitInfo descriptorVisitInfo, @NotNull Collection collection) {
        Intrinsics.checkNotNull(descriptorVisitInfo, "member");
        descriptorVisitInfo.addAll(collection);
    }

    public void bindTo(@NotNull DescriptorVisitInfo descriptorVisitInfo) {
    }

    public void configure(ChangeEntry changeEntry) {
    }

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

    public void finish() {
    }

    public void initialize() {
    }

    public void dumpError(Throwable throwable, PrintStream stream) {
    }

    public void release() {
    }

    public void prepare() {
    }

    public abstract void record(ChangeEntry entry);

    public abstract void pushMark();

    /** Drops the newest mark and keeps what was recorded after it. */
    public abstract void popMark();

    /** Drops the newest mark and what was recorded after it. */
    public abstract void rollbackToMark();

    /** Called before a walk. */
    public abstract void clearAll();

    /** Called when a walk has finished. */
    public abstract void markOverflowed();
}
