package unnamed;

import net.minidev.json.parser.ParseException;
import java.io.IOException;

/**
 * Stripped down (and configurable) JSON parsing.
 */
public abstract class StringLiteralParser extends BaseParser {
    public int column;

    /**
     * Reads an unquoted value up to one of the given stop characters and
     * stores it trimmed as the current text.
     *
     * @param error
     */
    @Override
    public final void readRawSpan(boolean[] error) throws IOException {
        int start = position;
        skipTo(error);
        setTrimmedText(start, position);
    }

    @Override
    public final void readString() throws ParseException, IOException {
        // A single quote starts a raw value unless single-quoted strings are allowed
        if (allowSingleQuotes || current != '\'') {
            char quoteChar = current;
            int firstQuoteIndex = position + 1;
            StringInputParser parser = (StringInputParser) this;
            int secondQuoteIndex = parser.input.indexOf(quoteChar, firstQuoteIndex);
            if (secondQuoteIndex == -1) {
                throw new ParseException(column, 3, null);
            }
            text = parser.input.substring(position + 1, secondQuoteIndex);
            if (text.indexOf('\\') == -1) {
                if (! allowControlChars) { // must verify ranges
                    for (int i = 0, end = text.length(); i < end; ++i) {
                        char c = text.charAt(i);
                        if (c < ' ') {
                            throw new ParseException(position + i, 0, c);
                        } else if (c == 0x7F) {
                            throw new ParseException(position + i, 0, c);
                        }
                    }
                }
                position = secondQuoteIndex;
                next();
            } else { // contains escapes
                buffer.end = -1;
                readEscapedString(quoteChar);
            }
        } else if (! allowRawValues) {
            throw new ParseException(position, 0, current);
        } else {
            readRawSpan(TERMINATORS);
        }
    }

	private void readEscapedString(char quoteChar) throws ParseException, IOException {
		char c;
		while (true) {
			next();
			c = current;
			if (c == '"' || c == '\'') {
				if (quoteChar == c) {
					next();
					text = buffer.toString();
					return;
				}
				buffer.append(c);
			} else if (c == '\\') {
				next();
				c = current;
				if (c == '"' || c == '\'' || c == '/' || c == '\\') {
					// just copy as is...
				} else if (c == 'b') {
					c = '\u0008';
				} else if (c == 'f') {
					c = '\u000C';
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 'r') {
					c = '\r';
				} else if (c == 't') {
					c = '\t';
				} else if (c == 'x') {
					c = readHex(2);
				} else if (c == 'u') {
					c = readHex(4);
				} else {
					continue;
				}
				buffer.append(c);
			} else if (c != 0x7F) {
				switch (c) {
					case 0: case 1: case 2: case 3: case 4: case 5:
					case 6: case 7: case 8: case 9: case 10: case 11:
					case 12: case 13: case 14: case 15: case 16: case 17:
					case 18: case 19: case 20: case 21: case 22: case 23:
					case 24: case 25: case 27: case 28: case 29:
					case 30: case 31:
						if (! allowControlChars) {
							throw new ParseException(position, 0, current);
						}
						break;
					case 26:
						throw new ParseException(position - 1, 3, null);
					default:
						buffer.append(c);
						break;
				}
			} else {
				if (! allowControlChars) {
					throw new ParseException(position, 0, current);
				}
			}
		}
	}

    /**
     * Stores the trimmed input between the given offsets as the current text.
     *
     * @param start
     *   Offset pointing to the first character
     * @param end
     *   Offset pointing to character <b>after</b> last character
     */
    public final void setTrimmedText(int start, int end) {
        StringInputParser parser = (StringInputParser) this;
        parser.text = parser.input.substring(start, end);
        text = text.trim();
    }

}
