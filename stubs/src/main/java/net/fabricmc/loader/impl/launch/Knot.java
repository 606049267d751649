// Stand-in for Fabric Loader's Knot launcher: starts a main class in a class loader of its own that weaves the mods' accessor mixins into their targets.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.classfile.AnnotationElement;
import java.lang.classfile.AnnotationValue;
import java.lang.classfile.AttributedElement;
import java.lang.classfile.Attributes;
import java.lang.classfile.ClassFile;
import java.lang.classfile.ClassModel;
import java.lang.classfile.ClassTransform;
import java.lang.classfile.Interfaces;
import java.lang.classfile.MethodModel;
import java.lang.classfile.TypeKind;
import java.lang.classfile.constantpool.ClassEntry;
import java.lang.constant.ClassDesc;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Knot extends ClassLoader {
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";

    // Each target class, by binary name, with the accessor mixins it gets.
    private final Map<String, List<ClassModel>> accesores = new HashMap<>();

    // Reads the mixin configs every mod's fabric.mod.json names and keeps the mixins with @Accessor methods.
    private Knot() throws IOException {
        super("knot", getPlatformClassLoader());
        for (URL metadatos : Collections.list(getSystemResources("fabric.mod.json"))) {
            JsonObject mod = json(metadatos);
            for (JsonElement entrada : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
                JsonObject config = json(getSystemResource(entrada.isJsonObject() ? entrada.getAsJsonObject().get("config").getAsString() : entrada.getAsString()));
                // Mixin configs may also list a server array; only the mixins and client arrays
                // are read here.
                for (String lado : List.of("mixins", "client")) {
                    for (JsonElement clase : config.has(lado) ? config.getAsJsonArray(lado) : new JsonArray()) {
                        ClassModel mixin = ClassFile.of().parse(bytes(config.get("package").getAsString() + "." + clase.getAsString()));
                        // Mixin applies every mixin a config lists; this loader skips any class
                        // with no @Accessor method, and ignores injections and all other members.
                        if (mixin.methods().stream().noneMatch(metodo -> valor(metodo, ACCESSOR) != null)) continue;
                        for (AnnotationValue objetivo : ((AnnotationValue.OfArray) valor(mixin, "Lorg/spongepowered/asm/mixin/Mixin;")).values()) {
                            ClassDesc tipo = ((AnnotationValue.OfClass) objetivo).classSymbol();
                            accesores.computeIfAbsent(tipo.packageName() + "." + tipo.displayName(), clave -> new ArrayList<>()).add(mixin);
                        }
                    }
                }
            }
        }
    }

    public static void main(String[] argumentos) throws Throwable {
        Knot knot = new Knot();
        Thread.currentThread().setContextClassLoader(knot);
        MethodHandles.publicLookup().findStatic(knot.loadClass(argumentos[0]), "main", MethodType.methodType(void.class, String[].class))
                .invoke(Arrays.copyOfRange(argumentos, 1, argumentos.length));
    }

    @Override
    protected Class<?> findClass(String nombre) throws ClassNotFoundException {
        try {
            byte[] bytes = bytes(nombre);
            if (accesores.containsKey(nombre)) bytes = tejer(bytes, accesores.get(nombre));
            return defineClass(nombre, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(nombre, e);
        }
    }

    @Override
    protected URL findResource(String nombre) {
        return getSystemResource(nombre);
    }

    @Override
    protected Enumeration<URL> findResources(String nombre) throws IOException {
        return getSystemResources(nombre);
    }

    // The target implements each mixin, with a getter of the field each @Accessor names.
    private static byte[] tejer(byte[] bytes, List<ClassModel> mixins) {
        ClassModel clase = ClassFile.of().parse(bytes);
        return ClassFile.of().transformClass(clase, ClassTransform.dropping(Interfaces.class::isInstance).andThen(ClassTransform.endHandler(destino -> {
            destino.withInterfaceSymbols(Stream.concat(clase.interfaces().stream(), mixins.stream().map(ClassModel::thisClass)).map(ClassEntry::asSymbol).toList());
            for (MethodModel metodo : mixins.stream().flatMap(mixin -> mixin.methods().stream()).toList()) {
                // Mixin infers the field from a getter's or setter's name when @Accessor has no
                // value, and also makes setters; here only accessors with an explicit field name
                // get a body, each as a getter.
                if (valor(metodo, ACCESSOR) instanceof AnnotationValue.OfString campo) {
                    ClassDesc tipo = metodo.methodTypeSymbol().returnType();
                    // The body reads an instance field; Mixin also supports accessors of static
                    // fields, as static interface methods.
                    destino.withMethodBody(metodo.methodName().stringValue(), metodo.methodTypeSymbol(), ClassFile.ACC_PUBLIC,
                            codigo -> codigo.aload(0).getfield(clase.thisClass().asSymbol(), campo.stringValue(), tipo).return_(TypeKind.from(tipo)));
                }
            }
        })));
    }

    // The value of an annotation of that type on a class or method, or null without one.
    private static AnnotationValue valor(AttributedElement elemento, String tipo) {
        return Stream.concat(elemento.findAttribute(Attributes.runtimeVisibleAnnotations()).stream().flatMap(a -> a.annotations().stream()),
                        elemento.findAttribute(Attributes.runtimeInvisibleAnnotations()).stream().flatMap(a -> a.annotations().stream()))
                .filter(anotacion -> anotacion.classSymbol().descriptorString().equals(tipo)).flatMap(anotacion -> anotacion.elements().stream())
                .filter(valor -> valor.name().equalsString("value")).map(AnnotationElement::value).findFirst().orElse(null);
    }

    private static byte[] bytes(String clase) throws IOException {
        try (InputStream entrada = getSystemResourceAsStream(clase.replace('.', '/') + ".class")) {
            if (entrada == null) throw new IOException("No class file for " + clase);
            return entrada.readAllBytes();
        }
    }

    private static JsonObject json(URL url) throws IOException {
        try (var lector = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(lector).getAsJsonObject();
        }
    }
}
