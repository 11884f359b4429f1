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
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * The annotation processors, run by javac on annotated sample classes.
 */
public class AdProcessorsTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private File generated;

    /**
     * Runs javac as a user of the SDK would, with the SDK's classes on its processor path: it finds the
     * processors through their services file.
     */
    private List<String> compile(String source) throws IOException {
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
                List.of("-proc:only", "-classpath", classes, "-processorpath", classes), null, List.of(sample));
        task.call();
        return diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == Diagnostic.Kind.ERROR)
                .map(d -> d.getMessage(null)).collect(Collectors.toList());
    }

    @Test
    public void javacRunsTheThreeProcessorsWhichWriteWhatTheirHiddenNamesLeave() throws IOException {
        List<String> errors = compile("@AutoComponentAdLoader(adSource = \"Mobvista\", adType = 1) class Banner {}\n"
                + "@AutoAdLoader(adSource = \"Mobvista\", adType = 2) class Reward {}\n"
                + "@SceneSdkDoLaunch2 class Launch extends unnamed.NoOpInterceptor {}\n");
        // The registries' text is hidden. Of the component registry only its package is left, which does not
        // parse; the loader registry's and the launch chain's names are all hidden, so "", which the filer refuses.
        assertEquals("mobvista", Files.readString(new File(generated, "mobvistaMobvista.java").toPath()));
        assertEquals(List.of("Illegal name ", "Illegal name ", "reached end of file while parsing"), errors);
    }

    @Test(expected = IllegalArgumentException.class)
    public void twoLoadersOfOneSourceAndTypeAreRefused() throws Throwable {
        try {
            compile("@AutoAdLoader(adSource = \"Mobvista\", adType = 2) class A {}\n"
                    + "@AutoAdLoader(adSource = \"Mobvista\", adType = 2) class B {}\n");
        } catch (RuntimeException e) {
            throw e.getCause();
        }
    }
}
