/*
 * Holds at most a fixed number of items in a ring, where firstItem is an unbounded logical index
 * mapped to a slot with MathUtils.mod. Evictions by a full add, pops and clear all pass the
 * removed item to the listener when one is set.
 */
package se.synenia.media.reader.utils;

import java.lang.reflect.Array;

/**
 * An array, but circular.
 * 
 * When the array is full, adding an item at one end removes the item at the
 * other end.
 */
public class CircularArray<T> {
	public interface OnRemovedListener<T> {
		void onRemoved(T item);
	}
	private final Class<T> clazz;
	private final T[] array;
	private int firstItem;
	private int size;
	private OnRemovedListener<T> onRemovedListener;

	@SuppressWarnings("unchecked")
	public CircularArray(Class<T> clazz, int size) {
		this.clazz = clazz;
		array = (T[]) Array.newInstance(clazz, size);
		firstItem = 0;
		this.size = 0;
	}
	
	/**
	 * Returns true when the array was already full, so the item at index was overwritten and
	 * reported instead of the size growing.
	 */
	private boolean add(T item, int index) {
		if(this.size == array.length && onRemovedListener != null)
			onRemovedListener.onRemoved(array[index]);
		array[index] = item;
		if(this.size < array.length) {
			this.size++;
			return false;
		}
		return true;
	}
	
	public void addFirst(T item) {
		// When full, the slot before firstItem holds the last item, so the last item is evicted;
		// firstItem may go negative.
		add(item, MathUtils.mod(firstItem - 1, array.length));
		firstItem--;
	}
	
	public void addLast(T item) {
		// When full, this is firstItem's own slot, so the first item is evicted and the start
		// moves on; e.g. capacity 3 holding logical 0 to 2, the new item lands in slot 0 and
		// get(3) returns it.
		if(add(item, MathUtils.mod(firstItem + size, array.length)))
			firstItem++;
	}
	
	public void clear() {
		if(onRemovedListener != null) {
			for(int i = 0; i < this.size; i++) {
				final int index = MathUtils.mod(firstItem + i, array.length);
				onRemovedListener.onRemoved(array[index]);
			}
		}
		firstItem = 0;
		this.size = 0;
	}
	
	public T get(int index) {
		// index is logical, counted from getStart(), not an offset from the first item.
		if(index < firstItem || index >= firstItem + this.size)
			throw new ArrayIndexOutOfBoundsException();
		return array[MathUtils.mod(index, array.length)];
	}
	
	public T getFirst() {
		if(this.size == 0)
			throw new ArrayIndexOutOfBoundsException();
		return array[MathUtils.mod(firstItem, array.length)];
	}
	
	public T getLast() {
		if(this.size == 0)
			throw new ArrayIndexOutOfBoundsException();
		return array[MathUtils.mod(firstItem + this.size - 1, array.length)];
	}
	
	public T popFirst() {
		T item = getFirst();
		firstItem++;
		this.size--;
		if(onRemovedListener != null)
			onRemovedListener.onRemoved(item);
		return item;
	}
	
	public T popLast() {
		T item = getLast();
		this.size--;
		if(onRemovedListener != null)
			onRemovedListener.onRemoved(item);
		return item;
	}
	
	public int capacity() {
		return array.length;
	}
	
	public int getStart() {
		return firstItem;
	}
	
	public boolean isEmpty() {
		return this.size == 0;
	}
	
	public void setOnRemovedListener(OnRemovedListener listener) {
		onRemovedListener = listener;
	}
	
	public int size() {
		return this.size;
	}
}
