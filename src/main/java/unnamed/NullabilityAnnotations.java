package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class NullabilityAnnotations {
    @NotNull
    public static final NullabilityAnnotations INSTANCE;
    @NotNull
    private static final Set<kotlin.reflect.jvm.internal.impl.name.u14dc> NULLABILITY_ANNOTATION_NAMES;

    private NullabilityAnnotations() {
    }

    @NotNull
    public final Set<kotlin.reflect.jvm.internal.impl.name.u14dc> getNullabilityAnnotationNames() {
        return NULLABILITY_ANNOTATION_NAMES;
    }

    static {
        NullabilityAnnotations instance = new NullabilityAnnotations();
        INSTANCE = instance;
        Iterable annotationNames = kotlin.collections.u3135.ヶ(new kotlin.reflect.jvm.internal.impl.name.u4bf[]{
                kotlin.reflect.jvm.internal.impl.load.java.u168e.ᓜ,
                kotlin.reflect.jvm.internal.impl.load.java.u168e.ኸ,
                kotlin.reflect.jvm.internal.impl.load.java.u168e.ⴚ,
                kotlin.reflect.jvm.internal.impl.load.java.u168e.ᢞ,
                kotlin.reflect.jvm.internal.impl.load.java.u168e.ᰅ,
                kotlin.reflect.jvm.internal.impl.load.java.u168e.ঢ});
        LinkedHashSet names = new LinkedHashSet();
        Iterator iterator = annotationNames.iterator();

        while (iterator.hasNext()) {
            kotlin.reflect.jvm.internal.impl.name.u4bf it = (kotlin.reflect.jvm.internal.impl.name.u4bf) iterator.next();
            names.add(kotlin.reflect.jvm.internal.impl.name.u14dc.Ⱗ(it));
        }

        NULLABILITY_ANNOTATION_NAMES = (Set) names;
    }
}
