package unnamed;

public interface MessageParser<MessageType> {
    MessageType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;
}
