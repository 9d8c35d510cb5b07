/*
 * Holds an animation's fixed duration and an ordered, growable list of frame times; addFrame
 * appends, keeping insertion order.
 */
package se.synenia.media.reader.avg;

import java.util.ArrayList;
import java.util.List;

/**
 * An image's animation: its duration and the times of its frames.
 */
public class Animation {
  public final float duration;
  public final List<Float> frameTimes = new ArrayList<>();

  public Animation(float duration) {
    this.duration = duration;
  }

  public void addFrame(float time) {
    frameTimes.add(time);
  }
}
