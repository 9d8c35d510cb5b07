/*
 * Draw-time contract for AvgImage; apply receives the frame index and relPos that AvgImage.draw
 * was given.
 */
package se.synenia.media.reader.avg;

/**
 * One entry of an image's drawing sequence. Before a state is applied, every state applied before it, latest first,
 * hears of it (null after the last), so it can draw what it built or undo what it set.
 */
public interface GraphicalState {
  void apply(DrawContext context, int frame, float relPos);

  void aboutToApplyState(GraphicalState nextState, DrawContext context);
}
