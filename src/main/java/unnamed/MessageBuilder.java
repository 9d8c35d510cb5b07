/*
 * Builder for MessageProto values whose setters write one field each and return the builder so
 * calls can be chained.
 */
package unnamed;

public final class MessageBuilder extends ProtoBuilder {
  public MessageBuilder() {
    super(MessageProto.getDefaultInstance());
  }
  
  public final MessageBuilder setTimeMillis(long value) {
    // Once the builder has been marked as built, copyOnWrite runs and the flag is cleared before
    // the field is changed; later setters skip this step until the flag is set again.
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    MessageProto.setTimeMillis((MessageProto)this.instance, value);
    return this;
  }
  
  public final MessageBuilder setTitle(String value) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    MessageProto.setTitle((MessageProto)this.instance, value);
    return this;
  }
  
  public final MessageBuilder setSubtitle(String value) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    MessageProto.setSubtitle((MessageProto)this.instance, value);
    return this;
  }
  
  /**
   * The marker argument is ignored; this behaves the same as the no-argument constructor.
   */
  public MessageBuilder(AccessMarker marker) {
    super(MessageProto.getDefaultInstance());
  }
}
