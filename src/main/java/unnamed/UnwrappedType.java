/*
 * Base for unwrapped types that defines equality and a cached hash over abstract accessors for the
 * type, its children, its completeness flag and its signature. equals requires the same
 * completeness and then compares signatures with IssueFieldMappers.strictEquals; hashCode combines
 * type, children and the completeness flag, or uses identity for error types.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class UnwrappedType implements Annotatable, TypeRef {
  public int cachedHashCode;
  
  public UnwrappedType() {}
  
  public UnwrappedType(ConstructorMarker marker) {}
  
  @NotNull
  public abstract List<TypeChild> getChildren();
  
  @NotNull
  public abstract TypeOrigin getOrigin();
  
  @NotNull
  public abstract TypeDescriptor getType();
  
  public abstract boolean isComplete();
  
  @NotNull
  public abstract UnwrappedType substitute(@NotNull TypeProcessor processor);
  
  @NotNull
  public abstract TypeSignature getSignature();
  
  @Override
  public final boolean equals(@Nullable Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof UnwrappedType))
      return false; 
    UnwrappedType unwrappedType = (UnwrappedType)other;
    // Types that differ in isComplete are never equal, whatever their signatures.
    if (isComplete() == unwrappedType.isComplete()) {
      TypeSignature a = getSignature();
      TypeSignature b = unwrappedType.getSignature();
      Intrinsics.checkParameterIsNotNull(a, "a");
      Intrinsics.checkParameterIsNotNull(b, "b");
      return IssueFieldMappers.strictEquals(IssueFieldMappers.INSTANCE, a, b);
    } 
    return false;
  }
  
  @Override
  public final int hashCode() {
    // A zero cache means not yet computed, so a hash that works out to 0 is recomputed on every
    // call.
    int result = this.cachedHashCode;
    if (result != 0)
      return result; 
    if (TypeUtil.isError(this)) {
      // Error types use the identity hash inherited from Object.
      result = super.hashCode();
    } else {
      int i = getType().hashCode();
      // Combines as (typeHash * 31 + childrenHash) * 31 + flag; type hash 1, children hash 1 and
      // complete give (31 + 1) * 31 + 1 = 993.
      i = (i * '\037' + getChildren().hashCode()) * 31;
      byte b = (byte)(isComplete() ? 1 : 0);
      result = i + b;
    } 
    this.cachedHashCode = result;
    return result;
  }
}
