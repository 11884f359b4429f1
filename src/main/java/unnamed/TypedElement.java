package unnamed;

import kotlin.reflect.jvm.internal.impl.types.u1329;

import org.jetbrains.annotations.NotNull;

public abstract interface TypedElement
{
  @NotNull
  public abstract u1329 getType();
}
