/*
 * Immutable byte string built as a binary tree whose leaves are literal byte strings, so
 * concatenation links pieces instead of copying them. Each node caches its left length, total
 * length and depth. Range operations (copy, write, hash, UTF-8 check) go left, right or both by
 * comparing the range with the left length. PieceIterator walks the leaves in order with an
 * explicit stack, RopeByteIterator reads bytes on top of it, and RopeBuilder rebalances trees
 * using a Fibonacci size table built at class load. The hash is computed lazily and cached, with 0
 * meaning not yet computed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class RopeByteString extends ByteString {
    /**
     * Ascending Fibonacci numbers 1, 2, 3, 5, 8, ... up to the last that fits in an int, then
     * Integer.MAX_VALUE. A tree of depth d counts as balanced when it holds at least
     * fibonacciSizes[d] bytes.
     */
    public static final int[] fibonacciSizes;
    public final int depth;
    public final ByteString left;
    /**
     * Byte count of the left subtree, the split point every range method compares against.
     */
    public final int leftLength;
    public final ByteString right;
    /**
     * 0 means not yet computed, which hashCode guarantees by storing a real hash of 0 as 1.
     */
    public int hash = 0;
    public final int totalLength;

    /**
     * Yields leaves left to right. The stack holds the rope nodes whose right subtree has not yet
     * been visited.
     */
    public static final class PieceIterator implements Iterator<LiteralByteString> {
        public LiteralByteString next;
        public final Stack<RopeByteString> stack = new Stack<>();

        public PieceIterator(ByteString byteString) {
            // Descends to the leftmost leaf, remembering each rope on the way. Whatever is not a
            // rope is cast to LiteralByteString, so leaves must be literal pieces.
            while (byteString instanceof RopeByteString) {
                RopeByteString ropeByteString = (RopeByteString) byteString;
                this.stack.push(ropeByteString);
                byteString = ropeByteString.left;
            }
            // The first leaf is returned even if empty; only later empty leaves are skipped.
            this.next = (LiteralByteString) byteString;
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.next != null;
        }

        @Override // java.util.Iterator
        public final LiteralByteString next() {
            ByteString node;
            LiteralByteString current = this.next;
            if (current == null) {
                throw new NoSuchElementException();
            }
            LiteralByteString following = null;
            // Pops the nearest pending rope, descends to the leftmost leaf of its right subtree,
            // and loops again while that leaf is empty. An empty stack ends iteration by leaving
            // next null. Example for rope(rope(A, B), C): the constructor pushes both ropes and
            // sets next to A. Each call then returns A, B, C in turn, and after C the stack is
            // empty.
            while (true) {
                if (!this.stack.isEmpty()) {
                    node = this.stack.pop().right;
                    while (node instanceof RopeByteString) {
                        RopeByteString ropeByteString = (RopeByteString) node;
                        this.stack.push(ropeByteString);
                        node = ropeByteString.left;
                    }
                    following = (LiteralByteString) node;
                    if (!(following.size() == 0)) {
                        break;
                    }
                } else {
                    following = null;
                    break;
                }
            }
            this.next = following;
            return current;
        }

        @Override // java.util.Iterator
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Byte iterator that counts down the total length and moves to the next leaf when the current
     * leaf's iterator runs out.
     */
    public final class RopeByteIterator implements ByteString.ByteIterator {
        public final PieceIterator pieces = new PieceIterator(RopeByteString.this);
        public LiteralByteString.LiteralIterator currentPiece;
        public int remaining;

        public RopeByteIterator() {
            // The first piece is taken here so nextByte can read at once.
            LiteralByteString next = this.pieces.next();
            this.currentPiece = next.new LiteralIterator();
            this.remaining = RopeByteString.this.totalLength;
        }

        public final byte nextByte() {
            // One advance per byte is enough, because PieceIterator skips empty leaves after the
            // first.
            if (!this.currentPiece.hasNext()) {
                LiteralByteString next = this.pieces.next();
                this.currentPiece = next.new LiteralIterator();
            }
            this.remaining--;
            return this.currentPiece.nextByte();
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            // The end is decided by the byte count, not the pieces. Calling nextByte past the end
            // reaches pieces.next(), which throws NoSuchElementException.
            return this.remaining > 0;
        }

        @Override // java.util.Iterator
        public final Object next() {
            return nextByte();
        }

        @Override // java.util.Iterator
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Rebalancer that keeps a stack of subtrees. Balanced nodes are pushed whole and unbalanced
     * ropes are split into their children. Before a new piece is pushed, smaller entries on top
     * are merged with it, so sizes on the stack grow toward the bottom by Fibonacci bucket.
     */
    public static final class RopeBuilder {
        public final Stack<ByteString> stack = new Stack<>();

        public final void push(ByteString byteString) {
            if (byteString.isBalanced()) {
                int size = byteString.size();
                int[] sizes = RopeByteString.fibonacciSizes;
                // Finds the bucket, the index of the largest table entry not above size. Example:
                // size 6 in 1, 2, 3, 5, 8 has insertion point 4, so binarySearch gives -5, which
                // maps to index 3 (value 5). The threshold is then the next entry, 8.
                int binarySearch = Arrays.binarySearch(sizes, size);
                if (binarySearch < 0) {
                    binarySearch = (-(binarySearch + 1)) - 1;
                }
                int i = sizes[binarySearch + 1];
                // A top entry below the next threshold is too small to sit beneath this piece, so
                // it is merged first. Otherwise the piece is simply pushed.
                if (!this.stack.isEmpty() && this.stack.peek().size() < i) {
                    int i2 = sizes[binarySearch];
                    ByteString pop = this.stack.pop();
                    // Folds together every stacked entry smaller than this piece's bucket value,
                    // with older entries on the left, so byte order is kept.
                    while (!this.stack.isEmpty() && this.stack.peek().size() < i2) {
                        pop = new RopeByteString(this.stack.pop(), pop);
                    }
                    RopeByteString ropeByteString = new RopeByteString(pop, byteString);
                    // Keeps absorbing entries smaller than the threshold above the merged rope's
                    // size. The bucket is recomputed each pass because the rope grows.
                    while (!this.stack.isEmpty()) {
                        int i3 = ropeByteString.totalLength;
                        int binarySearch2 = Arrays.binarySearch(sizes, i3);
                        if (binarySearch2 < 0) {
                            binarySearch2 = (-(binarySearch2 + 1)) - 1;
                        }
                        int i4 = sizes[binarySearch2 + 1];
                        if (this.stack.peek().size() >= i4) {
                            break;
                        }
                        ropeByteString = new RopeByteString(this.stack.pop(), ropeByteString);
                    }
                    this.stack.push(ropeByteString);
                    return;
                }
                this.stack.push(byteString);
                return;
            }
            // An unbalanced rope is pushed as its two children, left first, recursing until
            // balanced pieces are reached.
            if (byteString instanceof RopeByteString) {
                RopeByteString ropeByteString2 = (RopeByteString) byteString;
                push(ropeByteString2.left);
                push(ropeByteString2.right);
                return;
            }
            // A node that is neither balanced nor a rope cannot be split, so the push fails with
            // IllegalArgumentException naming its class.
            String valueOf = String.valueOf(byteString.getClass());
            int capacity = valueOf.length() + 49;
            throw new IllegalArgumentException(StringBuilders.concat(new StringBuilder(capacity), "Has a new type of ByteString been created? Found ", valueOf));
        }
    }

    static {
        // The loop stops when the sum overflows to a negative int. Integer.MAX_VALUE is then
        // appended as the last entry.
        ArrayList list = new ArrayList<>();
        int i = 1;
        int i2 = 1;
        while (i > 0) {
            list.add(Integer.valueOf(i));
            int sum = i2 + i;
            i2 = i;
            i = sum;
        }
        list.add(Integer.valueOf(Integer.MAX_VALUE));
        fibonacciSizes = new int[list.size()];
        int i3 = 0;
        while (true) {
            int[] sizes = fibonacciSizes;
            if (i3 >= sizes.length) {
                break;
            }
            sizes[i3] = (Integer) list.get(i3);
            i3++;
        }
    }

    public RopeByteString(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
        this.leftLength = left.size();
        this.totalLength = right.size() + this.leftLength;
        // Depth is one more than that of the deeper child, and isBalanced relies on it.
        this.depth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
    }

    /**
     * Flattens two strings into a new literal by copying them into one array of their combined
     * length, with first at offset 0 and second at first.size().
     */
    public static LiteralByteString concat(ByteString first, ByteString second) {
        int size = first.size();
        int size2 = second.size();
        byte[] bytes = new byte[size + size2];
        first.copyTo(bytes, 0, 0, size);
        second.copyTo(bytes, 0, size, size2);
        return new LiteralByteString(bytes);
    }

    @Override // unnamed.ByteString
    public final String toStringUtf8() throws UnsupportedEncodingException {
        byte[] bytes;
        int i = this.totalLength;
        // An empty rope decodes from the shared empty array instead of allocating.
        if (i == 0) {
            bytes = ByteArrays.EMPTY;
        } else {
            byte[] copy = new byte[i];
            copyToInternal(copy, 0, 0, i);
            bytes = copy;
        }
        return new String(bytes, "UTF-8");
    }

    @Override // unnamed.ByteString
    public final void writeToInternal(OutputStream outputStream, int i, int i2) throws IOException {
        // The range [i, i + i2) goes wholly left, wholly right (shifted by leftLength), or is
        // split. Example: leftLength 10, i = 8, i2 = 5 writes 2 bytes from the left at 8, then 3
        // from the right at 0.
        int i3 = this.leftLength;
        if (i + i2 <= i3) {
            this.left.writeToInternal(outputStream, i, i2);
            return;
        }
        if (i >= i3) {
            this.right.writeToInternal(outputStream, i - i3, i2);
            return;
        }
        int i4 = i3 - i;
        this.left.writeToInternal(outputStream, i, i4);
        this.right.writeToInternal(outputStream, 0, i2 - i4);
    }

    @Override // unnamed.ByteString
    public final boolean equals(Object other) {
        int y;
        int i;
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteString)) {
            return false;
        }
        ByteString otherString = (ByteString) other;
        // Different lengths can never be equal, and two empty strings are equal without any
        // comparison.
        if (this.totalLength != otherString.size()) {
            return false;
        }
        if (this.totalLength == 0) {
            return true;
        }
        int i2 = this.hash;
        // Byte comparison is skipped only when both hashes are cached and differ, since 0 on
        // either side means unknown.
        if (i2 != 0 && (y = otherString.peekCachedHashCode()) != 0 && i2 != y) {
            return false;
        }
        // Walks both strings leaf by leaf. i3 and i4 are offsets into the current leaves, and i5
        // counts the bytes matched so far.
        PieceIterator pieceIterator = new PieceIterator(this);
        LiteralByteString next = pieceIterator.next();
        PieceIterator pieceIterator2 = new PieceIterator(otherString);
        LiteralByteString next2 = pieceIterator2.next();
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        while (true) {
            int size = next.bytes.length - i3;
            int size2 = next2.bytes.length - i4;
            int min = Math.min(size, size2);
            // After each step at least one side moves to a new leaf at offset 0, so that side
            // calls equalsRange against the other side's offset for min bytes.
            if (i3 == 0 ? next.equalsRange(next2, i4, min) : next2.equalsRange(next, i3, min)) {
                i5 += min;
                int i6 = this.totalLength;
                if (i5 >= i6) {
                    if (i5 == i6) {
                        return true;
                    }
                    // Matching past totalLength would mean the pieces overran the declared length,
                    // so it is treated as an illegal state.
                    throw new IllegalStateException();
                }
                // A side whose leaf is used up moves to its next leaf at offset 0, while the other
                // advances its offset by min.
                if (min == size) {
                    next = pieceIterator.next();
                    i3 = 0;
                } else {
                    i = i3 + min;
                    i3 = i;
                }
                if (min == size2) {
                    next2 = pieceIterator2.next();
                    i4 = 0;
                } else {
                    i = i4 + min;
                    i4 = i;
                }
            } else {
                return false;
            }
        }
    }

    @Override // unnamed.ByteString
    public final int hashCode() {
        int i = this.hash;
        if (i == 0) {
            int i2 = this.totalLength;
            i = partialHash(i2, 0, i2);
            if (i == 0) {
                i = 1;
            }
            this.hash = i;
        }
        return i;
    }

    @Override // unnamed.ByteString
    public final void copyToInternal(byte[] bytes, int i, int i2, int i3) {
        // Same three-way split as writeToInternal. i is the source offset, i2 the destination
        // offset and i3 the count, and in the split case the right part fills from i2 + i5.
        int i4 = this.leftLength;
        if (i + i3 <= i4) {
            this.left.copyToInternal(bytes, i, i2, i3);
            return;
        }
        if (i >= i4) {
            this.right.copyToInternal(bytes, i - i4, i2, i3);
            return;
        }
        int i5 = i4 - i;
        this.left.copyToInternal(bytes, i, i2, i5);
        this.right.copyToInternal(bytes, 0, i2 + i5, i3 - i5);
    }

    @Override // unnamed.ByteString
    public final int getTreeDepth() {
        return this.depth;
    }

    @Override // unnamed.ByteString
    public final boolean isBalanced() {
        // Example: a rope of depth 3 is balanced only with at least fibonacciSizes[3] = 5 bytes.
        return this.totalLength >= fibonacciSizes[this.depth];
    }

    @Override // unnamed.ByteString
    public final boolean isValidUtf8() {
        // The left child's partial state seeds the right child's check, so a sequence split across
        // children is checked as one. The string is valid only when the final state is 0.
        int i = this.left.partialIsValidUtf8(0, 0, this.leftLength);
        ByteString rightString = this.right;
        int y = rightString.partialIsValidUtf8(i, 0, rightString.size());
        return y == 0;
    }

    @Override // unnamed.ByteString
    public final ByteString.ByteIterator byteIterator() {
        return new RopeByteIterator();
    }

    @Override // unnamed.ByteString
    public final int partialHash(int i, int i2, int i3) {
        int i4 = this.leftLength;
        // Hash state flows left to right: the left part's result becomes the seed for the right
        // part, so bytes are folded in order across the split.
        if (i2 + i3 <= i4) {
            return this.left.partialHash(i, i2, i3);
        }
        if (i2 >= i4) {
            return this.right.partialHash(i, i2 - i4, i3);
        }
        int i5 = i4 - i2;
        return this.right.partialHash(this.left.partialHash(i, i2, i5), 0, i3 - i5);
    }

    @Override // unnamed.ByteString
    public final int partialIsValidUtf8(int i, int i2, int i3) {
        int i4 = this.leftLength;
        // Same split as partialHash, carrying the decoder state from the left part into the right.
        if (i2 + i3 <= i4) {
            return this.left.partialIsValidUtf8(i, i2, i3);
        }
        if (i2 >= i4) {
            return this.right.partialIsValidUtf8(i, i2 - i4, i3);
        }
        int i5 = i4 - i2;
        return this.right.partialIsValidUtf8(this.left.partialIsValidUtf8(i, i2, i5), 0, i3 - i5);
    }

    @Override // unnamed.ByteString
    public final int peekCachedHashCode() {
        return this.hash;
    }

    @Override // unnamed.ByteString, java.lang.Iterable
    public final Iterator iterator() {
        return new RopeByteIterator();
    }

    @Override // unnamed.ByteString
    public final int size() {
        return this.totalLength;
    }
}
