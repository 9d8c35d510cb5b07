/*
 * Zero-argument lambda that reports whether the screen counts as large or xlarge. It masks
 * Configuration.screenLayout with 0xf, the size mask, and compares the size class. It reads
 * ResourcesHelper.resources twice and throws UninitializedPropertyAccessException while that field
 * is null. The view model wraps it in a Lazy, so the check runs once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;

public final class TabletLayoutCheck extends Lambda implements Function0 {
    public final ResourcesHelper resourcesHelper;

    @Override
    public final Object invoke() {
        boolean flag;
        ResourcesHelper resourceshelper = resourcesHelper;
        Resources resources = resourceshelper.resources;
        if (resources == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resources");
            throw null;
        }
        boolean flag1 = true;
        boolean flag2;
        // screen size class 3 = large
        if ((resources.getConfiguration().screenLayout & 0xf) == 3) {
            flag2 = true;
        } else {
            flag2 = false;
        }
        Resources resources1 = resourceshelper.resources;
        if (resources1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resources");
            throw null;
        }

        // screen size class 4 = xlarge
        if ((resources1.getConfiguration().screenLayout & 0xf) == 4) {
            flag = true;
        } else {
            flag = false;
        }
        // For example, a size class of 4 sets flag and clears flag2, so flag1 (true) is returned.
        // A size class such as 2 clears both, giving false.
        if (!flag && !flag2) {
            return false;
        }
        return flag1;
    }

    public TabletLayoutCheck(ResourcesHelper resourceshelper) {
        super(0);
        resourcesHelper = resourceshelper;
    }
}
