/*
 * Zero-argument function that asks its ListSource for the list on each call and returns Kotlin's
 * shared empty list when the source yields null, so it never returns null.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ListProvider extends Lambda implements Function0 {
   public final ListSource source;

   public ListProvider(ListSource source) {
      super(0);

      this.source = source;
   }

   @Override
   public final Object invoke() {
      List list = ListSource.getList(source);
      return list == null ? EmptyList.INSTANCE : list;
   }
}
