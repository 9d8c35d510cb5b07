/*
 * Saved view state that carries the parent state plus a map from string keys to child Bundles.
 * writeToParcel writes the parent state, the entry count, the keys as a string array and the
 * bundles as a typed array. The parcel constructor reads them back in that same order, so the two
 * must change together. CREATOR builds instances from a parcel, with or without a class loader.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState extends AbsSavedState {
   public final SimpleArrayMap<String, Bundle> childStates;
   public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
      @Override
      public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
         return new ExtendableSavedState(parcel, loader);
      }

      @Override
      public final Object createFromParcel(Parcel parcel) {
         // Without a loader, null is passed to the parcel constructor.
         return new ExtendableSavedState(parcel, null);
      }

      @Override
      public final Object[] newArray(int size) {
         return new ExtendableSavedState[size];
      }
   };

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(getSuperState(), flags);
      int count = this.childStates.size();
      parcel.writeInt(count);
      String[] keys = new String[count];
      Bundle[] bundles = new Bundle[count];

      // Keys and values are copied by position into parallel arrays, so keys[i] pairs with
      // bundles[i] when read back.
      for (int index = 0; index < count; index++) {
         keys[index] = this.childStates.keyAt(index);
         bundles[index] = this.childStates.valueAt(index);
      }

      parcel.writeStringArray(keys);
      parcel.writeTypedArray(bundles, 0);
   }

   @Override
   public final String toString() {
      return LogMessagesKt.newStringBuilder("ExtendableSavedState{").append(Integer.toHexString(System.identityHashCode(this)))
              .append(" states=").append(this.childStates).append("}").toString();
   }

   public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      int count = parcel.readInt();
      String[] keys = new String[count];
      parcel.readStringArray(keys);
      Bundle[] bundles = new Bundle[count];
      parcel.readTypedArray(bundles, Bundle.CREATOR);
      // The map is sized to the count that was read, and entries are restored by pairing the two
      // arrays index by index.
      this.childStates = new SimpleArrayMap<>(count);

      for (int index = 0; index < count; index++) {
         this.childStates.put(keys[index], bundles[index]);
      }
   }

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.childStates = new SimpleArrayMap<>();
   }
}
