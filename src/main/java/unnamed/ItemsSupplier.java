package unnamed;

import java.util.List;

/**
 * Supplies the source's item list, falling back to f60.b when the holder yields null, so callers
 * never see null from invoke.
 */
public final class ItemsSupplier extends t01 implements ef0 {
   public final ArchiveHolder source;

   public ItemsSupplier(ArchiveHolder source) {
      super(0);
      this.source = source;
   }

   @Override
   public final Object invoke() {
      List items = ArchiveHolder.getItems(this.source);
      if (items == null) {
         items = (List)f60.b;
      }

      return items;
   }
}
