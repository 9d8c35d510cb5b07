/*
 * A growable list of primitive floats backed by an array, where size counts the used slots and
 * data may have spare capacity. Each mutator calls checkMutable first. Index-based reads, sets and
 * removals go through checkIndex, which throws IndexOutOfBoundsException with an Index/Size
 * message. Elements cross the List boundary as boxed Float objects. Equality and hashing compare
 * raw float bits.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractProtobufList implements RandomAccess, PrivacyListener {
   public float[] data;
   public int size;

   static {
      new FloatArrayList(new float[0], 0).mutable = false;
   }

   public FloatArrayList(float[] data, int size) {
      this.data = data;
      this.size = size;
   }

   /**
    * Starts with room for 10 floats and no elements.
    */
   public FloatArrayList() {
      this(new float[10], 0);
   }

   @Override
   public final boolean contains(Object o) {
      return this.indexOf(o) != -1;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.data[index];
   }

   @Override
   public final boolean add(Object element) {
      this.addFloat((Float) element);
      return true;
   }

   @Override
   public final void add(int index, Object element) {
      float value = (Float) element;
      this.checkMutable();
      // The index may equal size, which appends; an index below 0 or above size throws.
      if (index >= 0) {
         int size = this.size;
         if (index <= size) {
            float[] itemArr = this.data;
            if (size < itemArr.length) {
               System.arraycopy(itemArr, index, itemArr, index + 1, size - index);
            } else {
               // When the array is full, capacity grows to size * 3 / 2 + 1, so 10 becomes 16. The
               // element is then placed in the gap left by copying the two halves around index.
               float[] expanded = new float[size * 3 / 2 + 1];
               System.arraycopy(itemArr, 0, expanded, 0, index);
               System.arraycopy(this.data, index, expanded, index + 1, this.size - index);
               this.data = expanded;
            }

            this.data[index] = value;
            this.size++;
            this.modCount++;
            return;
         }
      }

      throw new IndexOutOfBoundsException(this.indexOutOfBoundsMessage(index));
   }

   @Override
   public final boolean addAll(Collection collection) {
      this.checkMutable();
      Charset charset = StandardCharsets.UTF_8;
      Objects.requireNonNull(collection);
      if (!(collection instanceof FloatArrayList)) {
         // Other collections take the generic element-by-element path.
         return super.addAll(collection);
      }

      FloatArrayList other = (FloatArrayList) collection;
      int otherSize = other.size;
      if (otherSize == 0) {
         return false;
      }

      int size = this.size;
      // Guards against int overflow of size + otherSize before growing.
      if (Integer.MAX_VALUE - size < otherSize) {
         throw new OutOfMemoryError();
      }

      int newSize = size + otherSize;
      float[] itemArr = this.data;
      if (newSize > itemArr.length) {
         // Grows to exactly the combined size, without the factor used by single adds.
         this.data = Arrays.copyOf(itemArr, newSize);
      }

      System.arraycopy(other.data, 0, this.data, this.size, other.size);
      this.size = newSize;
      this.modCount++;
      return true;
   }

   @Override
   public final Object set(int index, Object element) {
      float value = (Float) element;
      this.checkMutable();
      this.checkIndex(index);
      float[] itemArr = this.data;
      float previous = itemArr[index];
      itemArr[index] = value;
      return previous;
   }

   @Override
   public final Object remove(int index) {
      this.checkMutable();
      this.checkIndex(index);
      float[] itemArr = this.data;
      float removed = itemArr[index];
      int size = this.size;
      // Elements after the index shift left by one; removing the last element needs no copy.
      if (index < size - 1) {
         System.arraycopy(itemArr, index + 1, itemArr, index, size - index - 1);
      }

      this.size--;
      this.modCount++;
      return removed;
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      this.checkMutable();
      if (toIndex < fromIndex) {
         throw new IndexOutOfBoundsException("toIndex < fromIndex");
      } else {
         float[] itemArr = this.data;
         // Elements from toIndex onward move down to fromIndex, and size shrinks by the length of
         // the range. For example, removing [2, 5) from 8 elements leaves 5.
         System.arraycopy(itemArr, toIndex, itemArr, fromIndex, this.size - toIndex);
         this.size -= toIndex - fromIndex;
         this.modCount++;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (!(o instanceof FloatArrayList)) {
         return super.equals(o);
      }

      FloatArrayList other = (FloatArrayList) o;
      if (this.size != other.size) {
         return false;
      }

      float[] otherData = other.data;
      for (int index = 0; index < this.size; index++) {
         // Comparing bits makes NaN equal to NaN and 0.0 different from -0.0, which matches
         // hashCode.
         if (Float.floatToIntBits(this.data[index]) != Float.floatToIntBits(otherData[index])) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int result = 1;

      for (int index = 0; index < this.size; index++) {
         // Combines the bits of the used slots with a multiplier of 31, so unused capacity never
         // affects the hash.
         result = result * 31 + Float.floatToIntBits(this.data[index]);
      }

      return result;
   }

   @Override
   public final int indexOf(Object o) {
      // Non-Float arguments are never found. The == comparison below means NaN is never found and
      // 0.0 matches -0.0, unlike in equals.
      if (!(o instanceof Float)) {
         return -1;
      }

      float value = (Float) o;
      int size = this.size;
      for (int index = 0; index < size; index++) {
         if (this.data[index] == value) {
            return index;
         }
      }

      return -1;
   }

   @Override
   public final PrivacyListener withoutElement(int capacity) {
      // Returns a copy with the given capacity and the same elements; a capacity below the current
      // size throws.
      if (capacity < this.size) {
         throw new IllegalArgumentException();
      } else {
         float[] itemArr = Arrays.copyOf(this.data, capacity);
         return new FloatArrayList(itemArr, this.size);
      }
   }

   public final void addFloat(float value) {
      this.checkMutable();
      int size = this.size;
      float[] itemArr = this.data;
      // Grows only when every slot is used, by the same size * 3 / 2 + 1 rule, so 0 becomes 1.
      if (size == itemArr.length) {
         float[] expanded = new float[size * 3 / 2 + 1];
         System.arraycopy(itemArr, 0, expanded, 0, size);
         this.data = expanded;
      }

      this.data[this.size++] = value;
   }

   public final void checkIndex(int index) {
      if (index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException(this.indexOutOfBoundsMessage(index));
      }
   }

   public final String indexOutOfBoundsMessage(int index) {
      return Messages.format(
              35, "Index:", index, ", Size:", this.size
      );
   }
}
