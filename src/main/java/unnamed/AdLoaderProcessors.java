/*
 * An annotation processor for the two loader annotations that delegates to two processors. init
 * builds them with the environment's type utils, filer, element utils and messager, and each round
 * is then passed to both, in list order.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

/**
 * The annotation processor that javac runs for the SDK's loader processors: it hands them its tools, then
 * each round.
 */
@SupportedAnnotationTypes({"com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader",
        "com.obraren.sceneadsdk.processor.annotation.AutoAdLoader"})
public class AdLoaderProcessors extends AbstractProcessor {

    // Set in init; process relies on init having run first, which javac's processing lifecycle
    // ensures.
    private List<BaseProcessor> processors;

    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);
        processors = List.of(
                new AdLoaderProcessor(env.getTypeUtils(), env.getFiler(), env.getElementUtils(), env.getMessager()),
                new AutoAdLoaderProcessor(env.getTypeUtils(), env.getFiler(), env.getElementUtils(), env.getMessager()));
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Accepts any source level the running compiler supports, so newer sources raise no
        // version warning.
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        processors.forEach(processor -> processor.process(annotations, round));
        // false leaves the annotations unclaimed, so other processors still see them.
        return false;
    }
}
