/*
 * Wraps a member's signature string as a value object compared and hashed by that string, with
 * factories that build it from a MemberRef or from a name and descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class MemberSignature {
   @NotNull
   public final String signature;

   @PublicApi
   @NotNull
   public static final MemberSignature fromMember(@NotNull MemberRef member) {
      MemberSignature result;
      // Fields go through SignatureBuilder.build and methods through name#desc joining; any other
      // MemberRef subtype throws NoWhenBranchMatchedException.
      if (member instanceof MemberRef.Field) {
         result = fromNameAndDesc(member.getName(), member.getDesc());
      } else {
         if (!(member instanceof MemberRef.Method)) {
            throw new NoWhenBranchMatchedException();
         }

         result = fromSignatureString(member.getName(), member.getDesc());
      }

      return result;
   }

   @PublicApi
   @NotNull
   public static final MemberSignature fromNameAndDesc(@NotNull String name, @NotNull String desc) {
      return new MemberSignature(SignatureBuilder.build(name, desc));
   }

   public MemberSignature(@NotNull String signature) {
      super();
      this.signature = signature;
   }

   @Override
   @NotNull
   public final String toString() {
      return "MemberSignature(signature=" + this.signature + ")";
   }

   @Override
   public final int hashCode() {
      String value = this.signature;
      // A null signature hashes to 0, matching equals, which compares with the null-tolerant
      // Intrinsics.areEqual.
      return value != null ? value.hashCode() : 0;
   }

   @Override
   public final boolean equals(@Nullable Object o) {
      // Identity returns true at once; otherwise only another MemberSignature with an equal string
      // matches.
      if (this != o) {
         if (o instanceof MemberSignature) {
            MemberSignature other = (MemberSignature)o;
            if (Intrinsics.areEqual(this.signature, other.signature)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @PublicApi
   @NotNull
   public static final MemberSignature fromSignatureString(@NotNull String name, @NotNull String desc) {
      // For name "foo" and desc "(I)V" this yields "foo#(I)V".
      return new MemberSignature(name + '#' + desc);
   }
}
