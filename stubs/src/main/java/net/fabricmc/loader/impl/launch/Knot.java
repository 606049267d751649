// Stand-in for Fabric Loader's Knot launcher: starts a main class in a class loader of its own that weaves the mods' accessor mixins into their targets.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.classfile.Annotation;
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
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.AccessFlag;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Knot extends ClassLoader {
    /** Each target class, by binary name, with the accessor mixins it implements. */
    private final Map<String, List<ClassModel>> accesores = new HashMap<>();

    /** Reads every mod's mixin configs and keeps the mixins that have @Accessor methods. */
    private Knot() throws IOException {
        super("knot", getPlatformClassLoader());
        for (URL metadatos : Collections.list(getSystemResources("fabric.mod.json"))) {
            JsonObject mod = json(metadatos);
            if (!mod.has("mixins")) continue;
            for (JsonElement entrada : mod.getAsJsonArray("mixins")) {
                JsonObject config = json(getSystemResource(entrada.isJsonObject() ? entrada.getAsJsonObject().get("config").getAsString() : entrada.getAsString()));
                for (String lado : List.of("mixins", "client")) {
                    if (!config.has(lado)) continue;
                    for (JsonElement clase : config.getAsJsonArray(lado)) {
                        ClassModel mixin = ClassFile.of().parse(bytes(config.get("package").getAsString() + "." + clase.getAsString()));
                        if (mixin.methods().stream().noneMatch(metodo -> anotacion(metodo, "Lorg/spongepowered/asm/mixin/gen/Accessor;").isPresent())) continue;
                        for (AnnotationValue objetivo : ((AnnotationValue.OfArray) valor(anotacion(mixin, "Lorg/spongepowered/asm/mixin/Mixin;").orElseThrow())).values()) {
                            String nombre = ((AnnotationValue.OfClass) objetivo).classSymbol().descriptorString();
                            accesores.computeIfAbsent(nombre.substring(1, nombre.length() - 1).replace('/', '.'), clave -> new ArrayList<>()).add(mixin);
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
        byte[] bytes;
        try {
            bytes = bytes(nombre);
        } catch (IOException e) {
            throw new ClassNotFoundException(nombre, e);
        }
        if (accesores.containsKey(nombre)) bytes = tejer(bytes, accesores.get(nombre));
        return defineClass(nombre, bytes, 0, bytes.length);
    }

    @Override
    protected URL findResource(String nombre) {
        return getSystemResource(nombre);
    }

    @Override
    protected Enumeration<URL> findResources(String nombre) throws IOException {
        return getSystemResources(nombre);
    }

    /** The target implements each mixin, with a getter of the field named by each @Accessor. */
    private static byte[] tejer(byte[] bytes, List<ClassModel> mixins) {
        ClassModel clase = ClassFile.of().parse(bytes);
        return ClassFile.of().transformClass(clase, ClassTransform.dropping(Interfaces.class::isInstance).andThen(ClassTransform.endHandler(destino -> {
            destino.withInterfaceSymbols(Stream.concat(clase.interfaces().stream(), mixins.stream().map(ClassModel::thisClass)).map(ClassEntry::asSymbol).toList());
            for (ClassModel mixin : mixins) {
                for (MethodModel metodo : mixin.methods()) {
                    Optional<Annotation> accesor = anotacion(metodo, "Lorg/spongepowered/asm/mixin/gen/Accessor;");
                    if (accesor.isEmpty() || !metodo.flags().has(AccessFlag.ABSTRACT)) continue;
                    var tipo = metodo.methodTypeSymbol().returnType();
                    String campo = ((AnnotationValue.OfString) valor(accesor.get())).stringValue();
                    destino.withMethodBody(metodo.methodName().stringValue(), metodo.methodTypeSymbol(), ClassFile.ACC_PUBLIC,
                            codigo -> codigo.aload(0).getfield(clase.thisClass().asSymbol(), campo, tipo).return_(TypeKind.from(tipo)));
                }
            }
        })));
    }

    private static Optional<Annotation> anotacion(AttributedElement elemento, String descriptor) {
        return Stream.concat(elemento.findAttribute(Attributes.runtimeVisibleAnnotations()).stream().flatMap(a -> a.annotations().stream()),
                elemento.findAttribute(Attributes.runtimeInvisibleAnnotations()).stream().flatMap(a -> a.annotations().stream()))
                .filter(a -> a.classSymbol().descriptorString().equals(descriptor)).findFirst();
    }

    private static AnnotationValue valor(Annotation anotacion) {
        return anotacion.elements().stream().filter(e -> e.name().equalsString("value")).findFirst().orElseThrow().value();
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
