/*
 * Acts as a Kotlin zero-argument function that returns the vendor list read from the wrapped
 * ArchiveHolder on each call.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemsSupplier extends Lambda implements Function0 {
   public final ArchiveHolder source;

   public ItemsSupplier(ArchiveHolder source) {
      super(0);
      this.source = source;
   }

   @Override
   public final Object invoke() {
      // A null list becomes an empty one, so callers never receive null.
      List items = ArchiveHolder.vendorsOf(this.source);
      if (items == null) {
         items = CollectionsKt.emptyList();
      }

      return items;
   }
}
