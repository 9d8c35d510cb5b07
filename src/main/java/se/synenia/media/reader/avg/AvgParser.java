/*
 * Builds an AvgImage from XML text by pulling parser events: each start tag has its attributes
 * copied into one reused map and goes to startTag, and each end tag goes to endTag. A "path" or
 * "transformations" element stores itself in a static field. Child tags that follow it append to
 * that object, and the matching end tag clears the field, so child tags take effect only when
 * nested in document order. The state is static, so two parses running at the same time would
 * share it. Malformed numbers are logged and replaced by defaults; XML or I/O errors log and
 * return null.
 */
package se.synenia.media.reader.avg;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.StringPadder;

public class AvgParser {
  private static final String TAG = "AvgParser";
  /**
   * Returned by toPoint for any malformed input, so all such callers receive this same instance.
   */
  private static final Point sDefaultPoint = new Point(0.0, 0.0);
  /**
   * Currently open "transformations" element; "t" tags append to it, and it is null outside one.
   */
  private static Transformations sTransformations;
  /**
   * Currently open "path" element that shape tags append to; endTag resets it to null.
   */
  private static Path sPath;

  /**
   * Reads the whole raw resource into memory in 1024-byte chunks and decodes it with the platform
   * default charset. The resource name is used only in log messages. Returns null on IOException.
   */
  public static AvgImage createFromRawResourceId(Resources resources, int resourceId) {
    try {
      InputStream in = resources.openRawResource(resourceId);
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int bytesRead;
      // read returns -1 at end of stream, which ends the loop.
      while ((bytesRead = in.read(buffer)) > 0) {
        byteStream.write(buffer, 0, bytesRead);
      }
      String resourceName = resources.getResourceName(resourceId);
      return createFromXml(byteStream.toString(), resourceName);
    } catch (IOException e) {
      Log.e(TAG, e.getMessage(), e);
      return null;
    }
  }

  /**
   * filename only labels the unknown-tag log message. On an XML or I/O error the partly built
   * image is discarded and null is returned.
   */
  public static AvgImage createFromXml(String xmlContent, String filename) {
    try {
      XmlPullParserFactory f = XmlPullParserFactory.newInstance();
      XmlPullParser p = f.newPullParser();
      p.setInput(new StringReader(xmlContent));

      Map<String, String> attributes = new HashMap<>();
      AvgImage avgImage = new AvgImage();

      for (int eventType = p.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
           eventType = p.next()) {
        switch (eventType) {
          case XmlPullParser.START_TAG:
            // The map is reused for every element, so it is cleared first; otherwise a missing
            // attribute would pick up the previous element's value instead of its default.
            attributes.clear();
            final int count = p.getAttributeCount();

            for (int i = 0; i < count; i++) {
              attributes.put(p.getAttributeName(i), p.getAttributeValue(i));
            }

            startTag(p.getName(), attributes, avgImage, filename);
            break;

          case XmlPullParser.END_TAG:
            endTag(p.getName());
            break;
        }
      }

      return avgImage;
    } catch (XmlPullParserException e) {
      Log.e(TAG, e.getMessage(), e);
      return null;
    } catch (IOException e) {
      Log.e(TAG, e.getMessage(), e);
      return null;
    }
  }

  /**
   * Only these two container tags hold state; all other end tags are ignored.
   */
  private static void endTag(String tagName) {
    if (tagName.equals("transformations")) {
      sTransformations = null;
    } else if (tagName.equals("path")) {
      sPath = null;
    }
  }

  /**
   * Parses a hex colour with an optional leading '#' into an ARGB int. Lengths 8, 6, 4 and 2 yield
   * ARGB, RGB, GB and B, and missing alpha defaults to 255. For example "#80FF0000" gives a=0x80,
   * r=0xFF, g=0, b=0, and "00FF" gives opaque blue. Input shorter than 2 characters, checked
   * before the '#' is removed, gives black.
   */
  private static int fromHtml(String color) {
    if (color.length() < 2) {
      return Color.BLACK;
    }

    if (color.substring(0, 1).compareTo("#") == 0) {
      color = color.substring(1, color.length());
    }

    // Pad with a zero if the length is odd.
    if (color.length() % 2 != 0) {
      color = StringPadder.pad(color, "0");
    }

    int a = 255;
    int r = 0;
    int g = 0;
    int b = 0;
    int pos = 0;

    if (color.length() >= 8) {
      a = hexToInt(color.substring(0, 2));
      pos += 2;
    }

    if (color.length() >= 6) {
      r = hexToInt(color.substring(pos, pos + 2));
      pos += 2;
    }

    if (color.length() >= 4) {
      g = hexToInt(color.substring(pos, pos + 2));
      pos += 2;
    }

    if (color.length() >= 2) {
      b = hexToInt(color.substring(pos, pos + 2));
    }

    // Shifting alpha into the top byte can set the sign bit, which matches Android's packed colour
    // ints.
    return a << 24 | r << 16 | g << 8 | b;
  }

  /**
   * A missing or unparsable attribute yields defaultValue; parse failures are logged.
   */
  private static double getAttributeDouble(
      String name,
      Map<String, String> attributes,
      double defaultValue) {
    String valueStr = attributes.get(name);

    if (valueStr == null) {
      return defaultValue;
    }

    try {
      return Double.valueOf(valueStr);
    } catch (NumberFormatException e) {
      Log.e(TAG, e.getMessage(), e);
      return defaultValue;
    }
  }

  private static int getAttributeInt(
      String name,
      Map<String, String> attributes,
      int defaultValue) {
    String valueStr = attributes.get(name);

    if (valueStr == null) {
      return defaultValue;
    }

    try {
      return Integer.valueOf(valueStr);
    } catch (NumberFormatException e) {
      Log.e(TAG, e.getMessage(), e);
      return defaultValue;
    }
  }

  /**
   * Accumulates 4 bits per character, e.g. "1F": 1, then (1<<4)+15 = 31. Non-hex characters count
   * as 0.
   */
  private static int hexToInt(String in) {
    int r = 0;

    for (int i = 0; i < in.length(); i++) {
      r = (r << 4) + hexCharToInt(in.charAt(i));
    }

    return r;
  }

  /**
   * Handles one element by tag name. circle, rect and rounded_rect read sPath directly, so they
   * are valid only inside a path element.
   */
  private static void startTag(
      String tagName,
      Map<String, String> attributes,
      AvgImage avgImage,
      String filename) {
    switch (tagName) {
      case "canvas":
        // Canvas size defaults to 1 by 1 when the attributes are absent.
        avgImage.setCanvasWidth((float) getAttributeDouble("width", attributes, 1));
        avgImage.setCanvasHeight((float) getAttributeDouble("height", attributes, 1));
        break;

      case "circle":
        Point[] center = toPointArray(getAttribute("center", attributes, ""));

        // An empty centre list reuses the enclosing path's starting-position frames, so the circle
        // follows the path's start point.
        if (center.length == 0) {
          // Point defaults to the start position.
          center = sPath.getStartingPosFrames();
        }

        // A missing radius gives "".split(","), which is one empty string; that fails to parse and
        // becomes a single radius of 0.
        final Float[] radius = toFloatArray(getAttribute("radius", attributes, ""));
        final Circle circle = new Circle(center, radius);
        sPath.addPathStateChange(circle);
        break;

      case "svg_path":
        try {
          SvgPath svgPath = new SvgPath(getAttribute("d", attributes, ""));
          sPath.addPathStateChange(svgPath);
        } catch (SvgPath.NotSupportedLetterException e) {
          Log.e(TAG, Log.getStackTraceString(e));
        }
        break;

      case "transformations":
        sTransformations = new Transformations();
        avgImage.addGraphicalState(sTransformations);
        break;

      case "t":
        // A "t" outside a transformations element is ignored.
        if (sTransformations == null) {
          break;
        }

        float rotate = (float) getAttributeDouble("rotate", attributes, 0);
        // A malformed or missing origin or translate becomes the shared (0, 0) point.
        final Point origin = toPoint(getAttribute("origin", attributes, ""));
        final Point translate = toPoint(getAttribute("translate", attributes, ""));
        final Transformation transformation = new Transformation(rotate, origin, translate);
        sTransformations.addTransformation(transformation);
        break;

      case "path":
        String fillTypeStr = getAttribute("fill_type", attributes, "");
        // Fill type defaults to even-odd. A missing "p" gives no starting frames, and the path
        // then draws without a moveTo.
        FillType fillType = FillType.fromString(fillTypeStr, FillType.EVEN_ODD);
        Point[] pp = toPointArray(getAttribute("p", attributes, ""));
        sPath = new Path(pp, fillType);
        // The path is added to the image before its children are parsed; later tags mutate it in
        // place through sPath.
        avgImage.addGraphicalState(sPath);

        break;

      case "rect":
        Point[] topLeft = toPointArray(getAttribute("tl", attributes, ""));
        Point[] bottomRight = toPointArray(getAttribute("br", attributes, ""));
        final Rect rect = new Rect(topLeft, bottomRight);
        sPath.addPathStateChange(rect);
        break;

      case "frame":
        Animation animation = avgImage.getAnimation();
        // Frames given before an animation element are ignored.
        if (animation == null) {
          break;
        }

        float time = (float) getAttributeDouble("t", attributes, 0);
        animation.addFrame(time);
        break;

      case "cubic_to":
        if (sPath == null) {
          break;
        }

        Point[] cp1 = toPointArray(getAttribute("cp1", attributes, ""));
        Point[] cp2 = toPointArray(getAttribute("cp2", attributes, ""));
        Point[] end = toPointArray(getAttribute("end", attributes, ""));
        sPath.addPathStateChange(new CubicTo(cp1, cp2, end));
        break;

      case "line_to":
        if (sPath == null) {
          break;
        }

        Point[] p = toPointArray(getAttribute("p", attributes, ""));
        sPath.addPathStateChange(new LineTo(p));
        break;

      case "animation":
        float duration = (float) getAttributeDouble("duration", attributes, 1);
        avgImage.setAnimation(new Animation(duration));
        break;

      case "path_style":
        // Classes split on single whitespace characters, so a missing attribute or doubled spaces
        // add empty class names. Defaults are butt cap, bevel join, stroke style, width 1 and
        // opaque white.
        String[] classes = getAttribute("class", attributes, "").split("\\s");
        Cap cap = Cap.fromString(getAttribute("cap", attributes, ""), Cap.NONE);
        Join join = Join.fromString(getAttribute("join", attributes, ""), Join.BEVEL);
        Style style = Style.fromString(getAttribute("style", attributes, ""), Style.STROKE);
        double width = getAttributeDouble("width", attributes, 1);
        int color = fromHtml(getAttribute("color", attributes, "#FFFFFFFF"));
        PathStyle pathStyle = new PathStyle(cap, join, style, width, color);

        for (String className : classes) {
          pathStyle.addClass(className);
        }

        avgImage.addGraphicalState(pathStyle);
        break;

      case "rounded_rect":
        Point[] tl = toPointArray(getAttribute("tl", attributes, ""));
        Point[] br = toPointArray(getAttribute("br", attributes, ""));
        Float[] rx = toFloatArray(getAttribute("rx", attributes, ""));
        Float[] ry = toFloatArray(getAttribute("ry", attributes, ""));

        RoundedRect roundedRect = new RoundedRect(tl, br, rx, ry);
        sPath.addPathStateChange(roundedRect);
        break;

      // Accepted as a container with no effect of its own, so it is not reported as unknown.
      case "geometry":
        break;

      default:
        // A new Exception is attached only to record a stack trace; parsing continues past the
        // unknown tag.
        Log.e(TAG, "Unknown tag: " + tagName + " in resource " + filename,
            new Exception());
        break;
    }
  }

  /**
   * Splits on commas and turns each unparsable entry into 0, so an empty string yields a single 0.
   */
  private static Float[] toFloatArray(String in) {
    String[] strings = in.split(",");
    Float[] r = new Float[strings.length];

    for (int i = 0; i < strings.length; i++) {
      try {
        r[i] = Float.valueOf(strings[i]);
      } catch (NumberFormatException e) {
        r[i] = 0.0f;
      }
    }

    return r;
  }

  /**
   * Needs exactly two parts separated by a comma with at most one whitespace character on each
   * side, e.g. "3, 4" gives (3, 4). Anything else gives the default point.
   */
  private static Point toPoint(String in) {
    String[] strings = in.split("\\s?,\\s?");

    if (strings.length != 2) {
      return sDefaultPoint;
    }

    try {
      double x = Double.valueOf(strings[0]);
      double y = Double.valueOf(strings[1]);
      return new Point(x, y);
    } catch (NumberFormatException e) {
      Log.e(TAG, e.getMessage(), e);
      return sDefaultPoint;
    }
  }

  /**
   * Parses whitespace-separated "x,y" pairs into keyframes. For "1,2 3, 4": x "1" and y "2" end at
   * the space; then x " 3" is trimmed, the space after the comma is skipped, and y is "4", giving
   * (1,2),(3,4). A bad pair is logged and dropped, so the result can be shorter than the input.
   * Empty input gives an empty array.
   */
  private static Point[] toPointArray(String in) {
    List<Point> r = new ArrayList<>();
    int i = 0;
    int commaPos;
    final int inLength = in.length();

    while (i < inLength && (commaPos = in.indexOf(',', i)) != -1) {
      float x, y;
      String xStr = in.substring(i, commaPos).trim();
      int endPos = commaPos + 1;

      // Skips spaces after the comma so "3, 4" parses as one point, not two tokens.
      while (endPos < inLength && Character.isWhitespace(in.charAt(endPos))) {
        ++endPos;
      }

      int whitespacePos;

      // The scan starts one past endPos, so y always takes at least one character before the next
      // whitespace ends it.
      for (whitespacePos = Math.min(in.length(), endPos + 1);
           whitespacePos < in.length();
           ++whitespacePos) {
        if (Character.isWhitespace(in.charAt(whitespacePos))) {
          break;
        }
      }

      String yStr = in.substring(endPos, whitespacePos).trim();

      try {
        x = Double.valueOf(xStr).floatValue();
        y = Double.valueOf(yStr).floatValue();
        r.add(new Point(x, y));
      } catch (NumberFormatException e) {
        Log.e(TAG, e.getMessage(), e);
      }

      // Resumes at the whitespace after y; leading spaces of the next x are trimmed away.
      i = whitespacePos;
    }

    return r.toArray(new Point[r.size()]);
  }

  private static String getAttribute(
      String attributeName,
      Map<String, String> attributes,
      String defaultString) {
    final String ret = attributes.get(attributeName);

    if (ret != null) {
      return ret;
    }

    return defaultString;
  }

  /**
   * Characters outside 0-9, a-f and A-F map to 0 instead of failing.
   */
  private static int hexCharToInt(char in) {
    int r = 0;

    if (in >= '0' && in <= '9') {
      r = in + -'0';
    } else if (in >= 'a' && in <= 'f') {
      r = in + 10 - 'a';
    } else if (in >= 'A' && in <= 'F') {
      r = in + 10 - 'A';
    }

    return r;
  }
}
