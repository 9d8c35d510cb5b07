package unnamed;

import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ListProvider extends Lambda implements ef0 {
   public final ListSource source;

   public ListProvider(ListSource source) {
      super(0);

      this.source = source;
   }

   /**
    * A null list from the source becomes the shared empty collection, so callers never receive
    * null.
    */
   @Override
   public final Object invoke() {
      List list = ListSource.getList(source);
      return list == null ? EmptyCollections.INSTANCE : list;
   }
}
