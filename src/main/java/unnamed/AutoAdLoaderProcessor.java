/*
 * Scans a processing round for classes carrying AutoAdLoader, groups them by the annotation's
 * adSource and then adType, and emits one generated Java source file through the Filer. Classes
 * are first collected into a two-level map plus a set of qualified names. The source text is then
 * assembled in a StringBuilder from decoded fragments: one formatted fragment per qualified name,
 * one block per ad source and one entry per type within it. Non-class targets are reported as
 * errors and skipped, a repeated source/type pair aborts with an exception, and write failures are
 * reported and make process return false.
 */
package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;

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
 * 收集标注了AutoAdLoader的类，按广告源和广告类型生成加载器注册源文件
 */
public class AutoAdLoaderProcessor extends BaseProcessor {

    public AutoAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);

        // With no annotated elements the method returns false before building anything, so no file
        // is created in that round.
        if (elements.isEmpty()) {
            return false;
        }

        // Outer key is adSource, inner key is adType, value is the loader's simple name; two
        // classes A and B with source S and types 1 and 2 give {S: {1: A, 2: B}}. HashMap order is
        // unspecified, so blocks in the generated text may come out in any order.
        Map<String, Map<Integer, String>> adLoaderClass = new HashMap<>();
        // Qualified names are kept in their own set, because the map above only holds simple
        // names.
        Set<String> elementNames = new HashSet<>();
        for (Element element : elements) {
            // Any kind other than CLASS, such as an interface or enum, is reported as a compile
            // error but does not stop the loop.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR,
                        String.format(SecureStrings.decodeString(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) element;
            elementNames.add(typeElement.getQualifiedName().toString());

            AutoAdLoader annotation = element.getAnnotation(AutoAdLoader.class);
            String adSource = annotation.adSource();
            int adType = annotation.adType();

            // The inner map is created the first time a class with this source is seen.
            Map<Integer, String> item = adLoaderClass.get(adSource);
            if (item == null) {
                item = new HashMap<>();
                adLoaderClass.put(adSource, item);
            }

            // Two classes claiming the same source and type would overwrite each other in the
            // inner map, so the second one throws instead, ending processing for the round.
            if (item.containsKey(adType)) {
                throw new IllegalArgumentException(
                        String.format(SecureStrings.decodeString(""),
                                AutoAdLoader.class.getSimpleName(), adSource, adType));
            }

            item.put(adType, typeElement.getSimpleName().toString());
        }

        // The generated class name is used both inside the text and in the file name passed to
        // createSourceFile, so the two stay consistent.
        String adaptClassName = SecureStrings.decodeString("");

        StringBuilder builder = new StringBuilder();
        builder.append(SecureStrings.decodeString("")).append( SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""));

        // One formatted fragment per accepted class, built from its qualified name.
        for (String elementName : elementNames) {
            String string = String.format(SecureStrings.decodeString(""), elementName);
            builder.append(string);
        }

        builder.append( String.format(SecureStrings.decodeString(""), adaptClassName));

        builder.append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""));

        // Each ad source gets a note in the build log, an opening fragment formatted with its
        // name, one entry per ad type, and closing fragments.
        for (Map.Entry<String, Map<Integer, String>> mapEntry : adLoaderClass.entrySet()) {
            String adSource = mapEntry.getKey();
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString("") + adSource);
            Map<Integer, String> adLoaderItem = mapEntry.getValue();
            builder.append(String.format(SecureStrings.decodeString(""), adSource));
            builder.append(SecureStrings.decodeString(""));

            for (Map.Entry<Integer, String> adLoaderType : adLoaderItem.entrySet()) {
                int key = adLoaderType.getKey();
                String loaderClass = adLoaderType.getValue();
                // Each entry is formatted from the integer ad type and the loader's simple name.
                builder.append(String.format(SecureStrings.decodeString(""), key))
                        .append(String.format(SecureStrings.decodeString(""), loaderClass))
                        .append( SecureStrings.decodeString(""))
                        .append( SecureStrings.decodeString(""));
            }

            builder.append(SecureStrings.decodeString(""));

            builder.append(SecureStrings.decodeString(""));
            builder.append(SecureStrings.decodeString(""));
        }

        builder.append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""))
                .append(SecureStrings.decodeString(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString(""));
            // The file name is a decoded prefix plus the generated class name; Filer throws if the
            // same file is created twice in one compilation, and the catch below reports that as
            // an error.
            JavaFileObject sourceFile = filer.createSourceFile(SecureStrings.decodeString("") + adaptClassName);
            Writer writer = sourceFile.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decodeString(""));
            return true;
        } catch (Exception e) {
            // Any exception in this block, including an I/O failure, becomes an ERROR diagnostic
            // and the method returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }
}
