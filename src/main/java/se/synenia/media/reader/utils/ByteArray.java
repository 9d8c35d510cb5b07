/*
 * Collects bytes in a growable array: only the first mSize entries of mData hold added data, and
 * getBytes returns a copy cut to that count.
 */
package se.synenia.media.reader.utils;

public class ByteArray {
	private byte[] mData = new byte[16];
	private int mSize = 0;

	public ByteArray() {
	}

	public ByteArray(int initialSize) {
		mData = new byte[initialSize];
	}

	/**
	 * Only called when size exceeds the capacity, so the whole old array is copied; the new
	 * capacity is 1.5 times the needed size, e.g. adding a byte to a full 16-byte store gives 25.
	 */
	private void reallocData(int size) {
		byte[] newData = new byte[3*size/2];
		System.arraycopy(mData, 0, newData, 0, Math.min(size, mData.length));
		mData = newData;
	}

	public final void add(byte b) {
		if(mSize >= mData.length)
			reallocData(mSize + 1);
		mData[mSize++] = b;
	}

	public final void add(byte[] array, int count) {
		final int newSize = mSize + count;
		if(newSize > mData.length)
			reallocData(newSize);
		System.arraycopy(array, 0, mData, mSize, count);
		mSize = newSize;
	}

	public final void add(byte[] array) {
		final int newSize = mSize + array.length;
		if(newSize > mData.length)
			reallocData(newSize);
		System.arraycopy(array, 0, mData, mSize, array.length);
		mSize = newSize;
	}

	public final void add(byte[] array, int offset, int length) {
		final int newSize = mSize + length;
		if(newSize > mData.length)
			reallocData(newSize);
		System.arraycopy(array, offset, mData, mSize, length);
		mSize = newSize;
	}

	public final byte[] getBytes() {
		byte[] tmp = new byte[mSize];
		System.arraycopy(mData, 0, tmp, 0, mSize);
		return tmp;
	}

	public int getSize() {
		return mSize;
	}
}
