/*
 * Html.TagHandler that renders custom ul-tag, ol-tag and li-tag elements as plain text, using
 * newlines, tab indentation and bullet or number prefixes. Two parallel stacks track the open
 * lists. tagStack holds each list's kind and indexStack holds the number of items emitted in it.
 * Both stacks are pushed on a list's opening tag and popped on its closing tag.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.text.Html;

import java.util.Vector;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.XMLReader;

public final class ListTagHandler implements Html.TagHandler {
    @NotNull
    public final Vector<String> tagStack = new Vector<>();
    @NotNull
    public final Vector<Integer> indexStack = new Vector<>();

    @Override
    public void handleTag(boolean opening, @NotNull String tag, @NotNull Editable output, @NotNull XMLReader xmlReader) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(xmlReader, "xmlReader");
        if (Intrinsics.areEqual(tag, "ul-tag") || Intrinsics.areEqual(tag, "ol-tag")) {
            if (opening) {
                Vector<String> tags = this.tagStack;
                tags.add(tags.size(), tag);
                Vector<Integer> indexes = this.indexStack;
                indexes.add(indexes.size(), 0);
            } else {
                // Only closing the outermost list adds a trailing newline; closing a nested list
                // adds nothing.
                if (this.tagStack.size() == 1) {
                    output.append("\n");
                }
                Vector<String> tags = this.tagStack;
                tags.removeElementAt(tags.size() - 1);
                Vector<Integer> indexes = this.indexStack;
                indexes.removeElementAt(indexes.size() - 1);
            }
        } else if (Intrinsics.areEqual(tag, "li-tag") && opening) {
            // Closing li tags fall through untouched, and so does an li outside any list, because
            // lastOrNull gives null for an empty stack.
            String listTag = CollectionsKt.lastOrNull(this.tagStack);
            int i = 0;
            int i2 = 1;
            if (Intrinsics.areEqual(listTag, "ul-tag")) {
                // Every item except one written into empty output starts on a new line.
                if (output.length() > 0) {
                    i = 1;
                }
                if (i != 0) {
                    output.append("\n");
                }
                int size = this.indexStack.size();
                // one tab per nesting level below the outermost list
                if (1 < size) {
                    int depth = 1;
                    do {
                        depth++;
                        output.append("\t");
                    } while (depth < size);
                }
                output.append("\u2022 ");
                return;
            }
            listTag = CollectionsKt.lastOrNull(this.tagStack);
            if (Intrinsics.areEqual(listTag, "ol-tag")) {
                if (output.length() > 0) {
                    i2 = 0;
                }
                if (i2 == 0) {
                    output.append("\n");
                }
                int size2 = this.indexStack.size();
                // Indentation works as in the bullet case: with three open lists size2 is 3 and
                // two tabs are written.
                if (1 < size2) {
                    int depth = 1;
                    do {
                        depth++;
                        output.append("\t");
                    } while (depth < size2);
                }
                // The item number is the current list's count plus one, so the third li in an ol
                // prints "3. " and stores 3.
                int intValue = this.indexStack.lastElement().intValue() + 1;
                output.append(intValue + ". ");
                // The top count is replaced by a pop and a push, so each nesting level keeps its
                // own numbering and the outer count resumes once the inner list closes.
                Vector<Integer> poppedIndexes = this.indexStack;
                poppedIndexes.removeElementAt(poppedIndexes.size() - 1);
                Vector<Integer> pushedIndexes = this.indexStack;
                pushedIndexes.add(pushedIndexes.size(), Integer.valueOf(intValue));
            }
        }
    }
}
