/*
 * Collects classes annotated with AutoComponentAdLoader during annotation processing, groups them
 * by the annotation's adSource and adType, and writes one generated source file per ad source
 * through the Filer. process builds a map from ad source to a map of ad type to loader simple
 * name, plus one set holding the qualified name of every annotated class. writeRegistry then turns
 * each group into source text and reports progress and failures through the Messager. The same
 * clazzNames set goes to every writeRegistry call, so each generated file lists the annotated
 * classes of all ad sources, not only its own.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 广告加载器注解处理器
 */
public class AdLoaderProcessor extends BaseProcessor {

    /**
     * Only hands the processing tools to BaseProcessor; the filer and messager used below are not
     * declared in this class, so they come from there.
     */
    public AdLoaderProcessor(Types types, Filer filer, Elements utils, Messager messager) {
        super(types, filer, utils, messager);
    }

    /**
     * Builds the whole source text for one ad source in a StringBuilder, then writes it as a new
     * source file named packageName plus className. Returns true once the file is written, and
     * false after reporting the exception message as an ERROR when creating or writing the file
     * throws.
     */
    private boolean writeRegistry(String adSource, Map<Integer, String> adLoadersMap, Set<String> clazzNames) {
        // 类名
        String className = SecureStrings.decodeString("") + adSource + SecureStrings.decodeString("");

        StringBuilder builder = new StringBuilder();

        // The package uses the lower-cased adSource while the class name keeps its case, so
        // adSource "Foo" yields a package containing "foo" and a class containing "Foo".
        String packageName = SecureStrings.decodeString("") + adSource.toLowerCase() + SecureStrings.decodeString("");

        builder.append(SecureStrings.decodeString(""));
        builder.append(packageName);
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));

        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));

        builder.append(SecureStrings.decodeString(""));
        // Appends one formatted fragment per qualified class name; clazzNames is a HashSet, so the
        // order of these fragments in the output is not fixed.
        for (String clazzName : clazzNames) {
            builder.append(String.format(SecureStrings.decodeString(""), clazzName));
        }
        builder.append(String.format(SecureStrings.decodeString(""), className));

        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));

        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));

        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));

        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));

        messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString("") + adSource);


        builder.append(String.format(SecureStrings.decodeString(""), adSource));
        builder.append(SecureStrings.decodeString(""));
        // Appends one block per ad type, formatting the integer key and then the loader's simple
        // name; HashMap iteration order decides the block order.
        for (Map.Entry<Integer, String> adLoaderEntry : adLoadersMap.entrySet()) {
            int key = adLoaderEntry.getKey();
            String value = adLoaderEntry.getValue();
            builder.append(String.format(SecureStrings.decodeString(""), key));
            builder.append(String.format(SecureStrings.decodeString(""), value));
            builder.append(SecureStrings.decodeString(""));
            builder.append(SecureStrings.decodeString(""));
        }
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        builder.append(SecureStrings.decodeString(""));
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString("") + className + SecureStrings.decodeString(""));
            // The Filer refuses a second source file with the same name in one compilation, and
            // that exception lands in the catch below, making this method return false.
            JavaFileObject jfo = filer.createSourceFile(packageName + SecureStrings.decodeString("") + className);
            Writer writer = jfo.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString("") + className + SecureStrings.decodeString(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // Holds only the elements annotated in the current round, so each round builds its
        // registry from that round's classes alone.
        Set<? extends Element> rootElements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        if (rootElements.isEmpty()) {
            // Returning false leaves the annotation unclaimed when no element carries it this
            // round.
            return false;
        }
        Map<String, Map<Integer, String>> adLoaderRegistryMap = new HashMap<>();
        Set<String> clazzNames = new HashSet<>();

        for (Element rootElement : rootElements) {
            // Any element that is not a class, including enums, interfaces and members, is
            // reported as an ERROR, which fails the compilation. It is then skipped, so it is
            // neither added to clazzNames nor registered.
            if (rootElement.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(SecureStrings.decodeString(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement e = (TypeElement) rootElement;
            clazzNames.add(e.getQualifiedName().toString());

            AutoComponentAdLoader adLoaderAnnotation = rootElement.getAnnotation(AutoComponentAdLoader.class);
            String adSource = adLoaderAnnotation.adSource();
            int adType = adLoaderAnnotation.adType();
            Map<Integer, String> adLoaderMap = adLoaderRegistryMap.get(adSource);
            if (adLoaderMap == null) {
                adLoaderMap = new HashMap<>();
                adLoaderRegistryMap.put(adSource, adLoaderMap);
            }
            // Two classes with the same adSource and adType, e.g. both "X" and 1, throw here and
            // stop the processor instead of printing a diagnostic and moving on.
            if (adLoaderMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(SecureStrings.decodeString(""),
                        AutoComponentAdLoader.class.getSimpleName(), adSource, adType));

            }
            // Only the simple name is stored, so the generated file relies on the qualified names
            // from clazzNames to reach the class.
            adLoaderMap.put(adType, e.getSimpleName().toString());
        }
        boolean generateFile = false;
        for (Map.Entry<String, Map<Integer, String>> adSourceMapEntry : adLoaderRegistryMap.entrySet()) {
            String adSource = adSourceMapEntry.getKey();
            Map<Integer, String> adLoadersMap = adSourceMapEntry.getValue();
            // The non-short-circuit |= still calls writeRegistry for every ad source after one
            // succeeds; the result is true if at least one file was written.
            generateFile |= writeRegistry(adSource, adLoadersMap, clazzNames);
        }
        return generateFile;
    }

}
