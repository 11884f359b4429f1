package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

public abstract interface TypedElement
{
  @NotNull
  public abstract KotlinType getType();
}
