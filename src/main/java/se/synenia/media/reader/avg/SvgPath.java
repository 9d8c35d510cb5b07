/*
 * Parses a space-separated SVG-style path string once, in the constructor, into a list of deferred
 * drawing operations and grows a bounding rectangle from the parsed points. Each operation is a
 * closure over points that were parsed up front. apply replays the whole list in order onto the
 * given android.graphics.Path and ignores the frame arguments, which matches getFrameCount
 * reporting one frame. Any command letter without a case aborts construction with
 * NotSupportedLetterException.
 */
package se.synenia.media.reader.avg;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SvgPath extends PathPart {

    /**
     * Carries the command letter that the constructor could not map to a path operation.
     */
    public static class NotSupportedLetterException extends Exception {
        public final char letter;

        public NotSupportedLetterException(char letter) {
            this.letter = letter;
        }
    }

    public interface Op {
        void run(android.graphics.Path path);
    }

    private List<Op> operations = new ArrayList<>();
    private RectF boundingRect = new RectF();
    /**
     * Needed because a new RectF is all zeros; without the flag the origin would always end up
     * inside the box.
     */
    private boolean boundingRectInitialized = false;

    /**
     * A letter token sets the current command, and its coordinates are either the rest of that
     * token (M10,20) or the next token (M 10,20); a bare number token repeats the current command.
     * Example: "M 10,20 L 30,40 50,60 Z" yields moveTo(10,20), lineTo(30,40), lineTo(50,60) and
     * close.
     */
    public SvgPath(String path) throws NotSupportedLetterException {
        String[] spaceSplit = path.split(" ");
        boolean moveRequired = true;
        char op = 0;
        int i = 0;

        while (i < spaceSplit.length) {
            String coords = spaceSplit[i];
            if (coords.isEmpty()) { i++; continue; } // String#split sometimes returns empty strings.
            char c = coords.charAt(0);

            // Letter means new operation.
            if (Character.isLetter(c)) {
                op = c;
                // A lone Z takes no coordinates, so the next token is not consumed; coords becomes
                // empty, which parseCoords turns into (0,0).
                if (coords.length() == 1 && c != 'z' && c != 'Z') {
                    i ++;
                    coords = i < spaceSplit.length ? spaceSplit[i] : "";
                } else {
                    coords = coords.substring(1);
                }

            } else if (!Character.isLetter(op)) {
                // Number tokens before the first command letter are skipped.
                i++;
                continue; // no operation has occurred yet
            }

            final Point point = parseCoords(coords);
            updateBoundingBox(point);

            // moveRequired is true at the start and after each close, so a subpath that begins
            // with L, l, C or c first moves to its own first coordinate pair.
            if (op != 'm' && op != 'M' && op != 'z' && op != 'Z' && moveRequired) {
                // Initial coordinates are treated as moveTo.
                operations.add(new Op() {
                    @Override
                    public void run(android.graphics.Path path) {
                        path.moveTo(point.x, point.y);
                    }
                });
                moveRequired = false;
            }

            switch (op) {
                case 'C': case 'c': // Cubic bezier curve
                    // Needs two more tokens for the second control point and the end point; when
                    // they are missing, i jumps past the end and the loop stops, keeping the
                    // operations already added.
                    if (i + 2 >= spaceSplit.length) {
                        i += 3;
                        break;
                    }
                    final Point point2 = parseCoords(spaceSplit[++i]);
                    final Point point3 = parseCoords(spaceSplit[++i]);
                    if (op == 'c') {
                        operations.add(new Op() {
                            @Override
                            public void run(android.graphics.Path path) {
                                path.rCubicTo(point.x, point.y, point2.x, point2.y, point3.x, point3.y);
                            }
                        });
                    } else {
                        // Only the absolute form adds its end point; the first control point was
                        // added above, and the second is never added.
                        updateBoundingBox(point3);
                        operations.add(new Op() {
                            @Override
                            public void run(android.graphics.Path path) {
                                path.cubicTo(point.x, point.y, point2.x, point2.y, point3.x, point3.y);
                            }
                        });
                    }
                    moveRequired = false;
                    break;

                case 'L': // lineTo
                    operations.add(new Op() {
                        @Override
                        public void run(android.graphics.Path path) {
                            path.lineTo(point.x, point.y);
                        }
                    });
                    moveRequired = false;
                    break;
                case 'l': // relative lineTo
                    operations.add(new Op() {
                        @Override
                        public void run(android.graphics.Path path) {
                            path.rLineTo(point.x, point.y);
                        }
                    });
                    moveRequired = false;
                    break;

                case 'M': // moveTo
                    operations.add(new Op() {
                        @Override
                        public void run(android.graphics.Path path) {
                            path.moveTo(point.x, point.y);
                        }
                    });
                    moveRequired = false;
                    break;
                case 'm': // relative moveTo
                    operations.add(new Op() {
                        @Override
                        public void run(android.graphics.Path path) {
                            path.rMoveTo(point.x, point.y);
                        }
                    });
                    moveRequired = false;
                    break;

                case 'z': case 'Z': // close
                    operations.add(new Op() {
                        @Override
                        public void run(android.graphics.Path path) {
                            path.close();
                        }
                    });
                    moveRequired = true;
                    break;

                default:
                    // Construction fails here, so the operations collected so far are never used.
                    throw new NotSupportedLetterException(op);
            }
            i++;
        }
    }

    /**
     * Anything but exactly two comma-separated parts gives (0,0), so "5" or "1,2,3" yield the
     * origin, while "1,x" yields (1,0) because toFloat maps bad numbers to 0.
     */
    private Point parseCoords(String commaSeparatedCoords) {
        String[] split = commaSeparatedCoords.split(",");
        if (split.length != 2) {
            return new Point(0,0);
        }
        return new Point(toFloat(split[0]), toFloat(split[1]));
    }

    private void updateBoundingBox(Point point) {
        // The first point sets a zero-size rectangle, and each later point only widens the edges
        // it lies outside.
        if (!boundingRectInitialized) {
            boundingRect.set(point.x, point.y, point.x, point.y);
            boundingRectInitialized = true;
        } else {
            if (point.x < boundingRect.left) boundingRect.left = point.x;
            if (point.y < boundingRect.top) boundingRect.top = point.y;
            if (point.x > boundingRect.right) boundingRect.right = point.x;
            if (point.y > boundingRect.bottom) boundingRect.bottom = point.y;
        }
    }

    @Override
    public int getFrameCount() {
        return 1;
    }

    @Override
    public void apply(android.graphics.Path path, int frame, int frameCount, float frameProgress) {
        for (Op op: operations) {
            op.run(path);
        }
    }

    private float toFloat(String str) {
        try {
            return Float.valueOf(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
