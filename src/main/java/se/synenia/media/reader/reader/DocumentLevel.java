/*
 * Generic tree level that owns an array of child nodes and their cumulative start offsets. It maps
 * a position within the level to a child index, and gives the level's concatenated text and total
 * length.
 */
package se.synenia.media.reader.reader;

import java.lang.reflect.Array;

abstract class DocumentLevel<ParentType extends DocumentLevel, ChildType extends DocumentNode, NodeContentType>
    extends DocumentNode<ParentType, NodeContentType>
{
    public final ChildType[] nodes;

    // start position of each child node, followed by the total length
    public final int[] startPositions;

    public DocumentLevel(final Class<ChildType> childNodeType, ChildType[] nodes) {
        if (nodes == null) {
            // Generic arrays cannot be created directly, so reflection builds an empty array of
            // the child class.
            this.nodes = (ChildType[]) Array.newInstance(childNodeType, 0);
        }
        else {
            this.nodes = nodes;
        }

        this.startPositions = new int[this.nodes.length + 1];
        startPositions[0] = 0;

        for (int i = 0; i < this.nodes.length; i++) {
            ChildType child = this.nodes[i];
            // Children get their parent link here, which upward pointer navigation relies on.
            child.parent = this;
            // For child lengths 3 and 4 this gives startPositions [0, 3, 7], so length() is 7.
            startPositions[i + 1] = startPositions[i] + child.length();
        }
    }

    /**
     * Binary search over the half-open [start, end) ranges. With lengths 3,4 (starts 0,3,7),
     * position 5 returns 1, and position 9, past the end, also returns the last index 1. With no
     * children the loop never runs and 0 is returned.
     */
    public int nodeIndexAtPosition(int positionInLevel) {
        int lower = 0;
        int upper = nodes.length - 1;

        while (upper > lower) {
            int testedIndex = (lower + upper) / 2;

            int start = startPositions[testedIndex];
            int end = startPositions[testedIndex + 1];

            if (positionInLevel >= start && positionInLevel < end) {
                return testedIndex;
            }

            if (positionInLevel < start) {
                upper = testedIndex;
            }
            if (positionInLevel >= end) {
                if (testedIndex != lower) {
                    lower = testedIndex;
                }
                else {
                    // When the midpoint equals lower, assigning it would not shrink the range;
                    // jumping to upper ends the loop.
                    lower = upper;
                }
            }
        }

        return lower;
    }

    @Override
    public String text() {
        StringBuilder result = new StringBuilder();
        if (nodes != null) {
            for (ChildType child : nodes) {
                result.append(child.text());
            }
        }
        return result.toString();
    }

    @Override
    public int length() {
        return startPositions[startPositions.length - 1];
    }

    public ChildType nodeAtIndex(int index) {
        return nodes[index];
    }
}
