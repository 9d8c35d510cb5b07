/*
 * Protocol-buffer-lite style message holding two int lists and two message lists, with
 * StatusMessage elements in the first message list and ProtoMessage elements in the second. Each
 * list starts as a shared immutable EMPTY. The static mutators copy on write: when the current
 * list is not mutable, they swap in LiteMessage.mutableCopy before adding or removing, so they
 * never alter the shared empty lists. dynamicMethod dispatches by number to schema info, a new
 * message, a new builder or the default instance.
 */
package unnamed;

import java.util.List;

public final class VendorListProto extends LiteMessage implements LiteMessageOrBuilder {
   /**
    * Created and registered in the static block so LiteMessage can find this type's default by
    * class; newBuilder and both default getters use it.
    */
   private static final VendorListProto DEFAULT_INSTANCE = new VendorListProto();
   private PrivacyListener firstIntList;
   /**
    * Both int fields start out pointing at the same EMPTY list; the copy-on-write checks below
    * keep that sharing harmless.
    */
   private PrivacyListener secondIntList = firstIntList = IntArrayList.EMPTY;
   private PrivacyListener firstMessages_;
   private PrivacyListener secondMessages_ = firstMessages_ = ProtoArrayList.EMPTY;

   static {
      LiteMessage.registerDefaultInstance(VendorListProto.class, DEFAULT_INSTANCE);
   }

   public static void addAllFirstInts(VendorListProto message, Iterable values) {
      PrivacyListener list = message.firstIntList;
      // The copy happens only when the list is immutable, as after construction or clearFirstInts;
      // later calls append to the mutable copy in place.
      if (!((AbstractProtobufList)list).mutable) {
         message.firstIntList = LiteMessage.mutableCopy(list);
      }
      ProtoLists.addAll(values, message.firstIntList);
   }

   public static void clearFirstInts(VendorListProto message) {
      // Clearing points back at the shared EMPTY list instead of emptying the current one, so the
      // next add copies again.
      message.firstIntList = IntArrayList.EMPTY;
   }

   public final StatusMessage getFirstMessages(int index) {
      return (StatusMessage)this.firstMessages_.get(index);
   }

   public final List getFirstMessagesList() {
      return this.firstMessages_;
   }

   public final int getFirstMessagesCount() {
      return this.firstMessages_.size();
   }

   public static void addAllFirstMessages(VendorListProto message, Iterable values) {
      PrivacyListener list = message.firstMessages_;
      if (!list.isMutable()) {
         message.firstMessages_ = LiteMessage.mutableCopy(list);
      }
      ProtoLists.addAll(values, message.firstMessages_);
   }

   public static void removeFirstMessage(VendorListProto message, int index) {
      PrivacyListener list = message.firstMessages_;
      if (!list.isMutable()) {
         message.firstMessages_ = LiteMessage.mutableCopy(list);
      }
      message.firstMessages_.remove(index);
   }

   public final int getSecondIntCount() {
      return ((IntArrayList)this.secondIntList).size;
   }

   public final List getSecondIntList() {
      return this.secondIntList;
   }

   public static void addAllSecondInts(VendorListProto message, Iterable values) {
      PrivacyListener list = message.secondIntList;
      if (!((AbstractProtobufList)list).mutable) {
         message.secondIntList = LiteMessage.mutableCopy(list);
      }
      ProtoLists.addAll(values, message.secondIntList);
   }

   public static void clearSecondInts(VendorListProto message) {
      message.secondIntList = IntArrayList.EMPTY;
   }

   public final int getSecondMessagesCount() {
      return this.secondMessages_.size();
   }

   public final List getSecondMessagesList() {
      return this.secondMessages_;
   }

   public static void addAllSecondMessages(VendorListProto message, Iterable values) {
      PrivacyListener list = message.secondMessages_;
      if (!list.isMutable()) {
         message.secondMessages_ = LiteMessage.mutableCopy(list);
      }
      ProtoLists.addAll(values, message.secondMessages_);
   }

   public static void removeSecondMessage(VendorListProto message, int index) {
      PrivacyListener list = message.secondMessages_;
      if (!list.isMutable()) {
         message.secondMessages_ = LiteMessage.mutableCopy(list);
      }
      message.secondMessages_.remove(index);
   }

   public final ProtoMessage getSecondMessages(int index) {
      return (ProtoMessage)this.secondMessages_.get(index);
   }

   public final List getFirstIntList() {
      return this.firstIntList;
   }

   public final int getFirstIntCount() {
      return ((IntArrayList)this.firstIntList).size;
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      // Shifts to a zero-based index: 1 gives byte 1, 3 the schema info, 4 a new empty message, 5
      // a new builder, 6 the default instance, and 2 or any other value gives null.
      int methodIndex = methodToInvoke - 1;
      if (methodIndex != 0) {
         if (methodIndex != 2) {
            if (methodIndex != 3) {
               if (methodIndex != 4) {
                  if (methodIndex != 5) {
                     return null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new OptionsBuilder(null);
               }
            } else {
               return new VendorListProto();
            }
         } else {
            Object[] objects;
            // The two class entries are StatusMessage and ProtoMessage, the element types that
            // getFirstMessages and getSecondMessages cast to.
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects = new Object[]{"", "", "", StatusMessage.class, "", ProtoMessage.class});
         }
      } else {
         return (byte) 1;
      }
   }

   public static OptionsBuilder newBuilder() {
      // Builders come from the default instance, so each one starts from the empty state.
      return (OptionsBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static VendorListProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static VendorListProto defaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
