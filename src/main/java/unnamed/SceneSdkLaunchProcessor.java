/*
 * An annotation processor that, at compile time, collects every class annotated with
 * SceneSdkDoLaunch2 and writes one generated Java source that names them. process keeps the
 * qualified name of each annotated class. It takes a package and a simple name from the superclass
 * chain of the first valid class. It fills a series of formatted text fragments with these values
 * and writes the result through the Filer set up in init. Non-class targets are reported as
 * compile errors and skipped.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class SceneSdkLaunchProcessor extends AbstractProcessor {

    /**
     * Captured in init; process relies on the processing framework calling init before any round.
     */
    private Types typeUtils;
    private Elements elementUtils;
    private Filer filer;
    private Messager messager;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        messager = processingEnv.getMessager();
    }

    /**
     * 指定使用的java版本，通常写法是返回{@link SourceVersion#latestSupported()}也就是返回最新支持的版本
     *
     * @return 支持的java版本
     */
    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> types = new HashSet<>();
        // Only this one annotation is claimed, so process is never asked about other annotation
        // types.
        types.add(SceneSdkDoLaunch2.class.getCanonicalName());
        return types;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch2.class);
        // A round with no annotated elements returns false without writing anything.
        if (elements.size() <= 0) {
            return false;
        }
        List<String> processStrArg = new ArrayList<>();
        String processPkgArg = "";
        String processClsNameArg = "";

        for (Element element : elements) {
            // Annotations on interfaces, enums, methods or fields are reported as errors but do
            // not stop the loop over the other elements.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(SecureStrings.decodeString(""), SceneSdkDoLaunch2.class.getSimpleName()));
                continue;
            }

            TypeElement doLaunchElement = (TypeElement) element;

            // Only the first accepted class sets the package and class name; each later class only
            // adds its qualified name to the list.
            if (processPkgArg == null || processPkgArg.equals("")) {
                // 找到父类为指定类的那个类
                TypeElement elementCursor = doLaunchElement;
                // Climbs until the cursor's direct superclass has the expected qualified name; if
                // none matches, the walk ends at the root class, whose superclass kind is NONE.
                while (elementCursor.getSuperclass().getKind() != TypeKind.NONE) {
                    TypeElement superElement = (TypeElement) typeUtils.asElement(elementCursor.getSuperclass());
                    if (SecureStrings.decodeString("").equals(superElement.getQualifiedName().toString())) {
                        break;
                    }
                    elementCursor = superElement;
                }
                processPkgArg = elementUtils.getPackageOf(elementCursor).toString();
                processClsNameArg = elementCursor.getSimpleName().toString();
            }
            processStrArg.add(doLaunchElement.getQualifiedName().toString());
        }
        if (processStrArg.isEmpty()) {
            return false;
        }
        String processClsName = SecureStrings.decodeString("");
        StringBuilder builder = new StringBuilder();
        // The whole source text is built in memory before the file is created, so a formatting
        // exception leaves no file behind.
        builder.append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(String.format(SecureStrings.decodeString(""), processPkgArg, processClsNameArg))
                .append(String.format(SecureStrings.decodeString(""), processClsName))
                .append(String.format(SecureStrings.decodeString(""), processClsNameArg))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(String.format(SecureStrings.decodeString(""), processStrArg.get(0)))
                .append(String.format(SecureStrings.decodeString(""), processClsNameArg))
                .append(String.format(SecureStrings.decodeString(""), processClsNameArg));
        // Starts at index 1 because the name at index 0 was already placed by the opening
        // fragments; each later name adds its own three fragments.
        for (int i = 1; i < processStrArg.size(); i++) {
            builder.append(String.format(SecureStrings.decodeString(""), processStrArg.get(i)))
                    .append(SecureStrings.decodeString(""))
                    .append(SecureStrings.decodeString(""));
        }
        builder.append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""));
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString(""));
            StringBuilder sourceClsName = new StringBuilder();
            sourceClsName.append(SecureStrings.decodeString(""))
                    .append(processClsName);
            // The generated file name is a fixed prefix followed by processClsName.
            JavaFileObject javaFileObject = filer.createSourceFile(sourceClsName);
            Writer writer = javaFileObject.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString(""));
        } catch (Exception e) {
            // Any exception while creating or writing the file becomes a compile error, and
            // process returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        // Returning true claims the annotation, so other processors do not handle it in this
        // round.
        return true;
    }
}
