package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * The annotation processors (A12), run by javac on annotated sample classes.
 */
public class AdProcessorsTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private File generated;

    /**
     * What javac runs: it hands the SDK's loader processors its tools, then each round.
     */
    private static class LoaderProcessors extends AbstractProcessor {
        private List<BaseProcessor> processors;

        @Override
        public synchronized void init(ProcessingEnvironment env) {
            super.init(env);
            processors = List.of(
                    new AdLoaderProcessor(env.getTypeUtils(), env.getFiler(), env.getElementUtils(), env.getMessager()),
                    new AutoAdLoaderProcessor(env.getTypeUtils(), env.getFiler(), env.getElementUtils(), env.getMessager()));
        }

        @Override
        public Set<String> getSupportedAnnotationTypes() {
            return Set.of("*");
        }

        @Override
        public SourceVersion getSupportedSourceVersion() {
            return SourceVersion.latestSupported();
        }

        @Override
        public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
            processors.forEach(processor -> processor.process(annotations, round));
            return false;
        }
    }

    private List<String> compile(Processor processor, String source) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        StandardJavaFileManager files = javac.getStandardFileManager(diagnostics, null, null);
        generated = folder.newFolder();
        files.setLocation(StandardLocation.SOURCE_OUTPUT, List.of(generated));
        JavaFileObject sample = new SimpleJavaFileObject(URI.create("string:///Samples.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return "import com.obraren.sceneadsdk.processor.annotation.*;\n" + source;
            }
        };
        String classes = new File(AutoAdLoader.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
        JavaCompiler.CompilationTask task = javac.getTask(null, files, diagnostics,
                List.of("-proc:only", "-classpath", classes), null, List.of(sample));
        task.setProcessors(List.of(processor));
        task.call();
        return diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == Diagnostic.Kind.ERROR)
                .map(d -> d.getMessage(null)).collect(Collectors.toList());
    }

    @Test
    public void processorsWriteTheirSourcesWhereTheirHiddenNamesLeaveOneToWrite() throws IOException {
        List<String> errors = compile(new LoaderProcessors(),
                "@AutoComponentAdLoader(adSource = \"Mobvista\", adType = 1) class Banner {}\n"
                        + "@AutoAdLoader(adSource = \"Mobvista\", adType = 2) class Reward {}\n");
        // The registries' text is hidden. Of the component registry only its package is left, which does not
        // parse; the loader registry's name is all hidden, so "", which the filer refuses.
        assertEquals("mobvista", Files.readString(new File(generated, "mobvistaMobvista.java").toPath()));
        assertEquals(List.of("Illegal name ", "reached end of file while parsing"), errors);

        errors = compile(new SceneSdkLaunchProcessor(),
                "@SceneSdkDoLaunch2 class Launch extends unnamed.NoOpInterceptor {}\n");
        assertEquals(List.of("Illegal name "), errors);
    }

    @Test(expected = IllegalArgumentException.class)
    public void twoLoadersOfOneSourceAndTypeAreRefused() throws Throwable {
        try {
            compile(new LoaderProcessors(), "@AutoAdLoader(adSource = \"Mobvista\", adType = 2) class A {}\n"
                    + "@AutoAdLoader(adSource = \"Mobvista\", adType = 2) class B {}\n");
        } catch (RuntimeException e) {
            throw e.getCause();
        }
    }
}
