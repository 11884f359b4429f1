/*
 * Exposes a singleton holding a fixed set of six annotation ClassIds, built once in the static
 * initializer. The set covers Kotlin metadata, JetBrains NotNull and Nullable, and the Target,
 * Retention and Documented annotations.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import org.jetbrains.annotations.NotNull;

public final class NullabilityAnnotations {
    @NotNull
    public static final NullabilityAnnotations INSTANCE;
    @NotNull
    private static final Set<ClassId> NULLABILITY_ANNOTATION_NAMES;

    private NullabilityAnnotations() {
    }

    @NotNull
    public final Set<ClassId> getNullabilityAnnotationNames() {
        // Returns the same set instance on every call, so all callers share it.
        return NULLABILITY_ANNOTATION_NAMES;
    }

    static {
        INSTANCE = new NullabilityAnnotations();
        // Each FqName is wrapped with ClassId.topLevel, and the LinkedHashSet keeps the listed
        // order while dropping duplicates.
        Iterable annotationNames = CollectionsKt.listOf(new FqName[]{
                JvmAnnotationNames.METADATA_FQ_NAME,
                JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
                JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
                JvmAnnotationNames.TARGET_ANNOTATION,
                JvmAnnotationNames.RETENTION_ANNOTATION,
                JvmAnnotationNames.DOCUMENTED_ANNOTATION});
        LinkedHashSet names = new LinkedHashSet();
        Iterator iterator = annotationNames.iterator();

        while (iterator.hasNext()) {
            FqName it = (FqName) iterator.next();
            names.add(ClassId.topLevel(it));
        }

        NULLABILITY_ANNOTATION_NAMES = names;
    }
}
