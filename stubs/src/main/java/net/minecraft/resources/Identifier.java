// Stand-in for the game's Identifier: a namespaced id such as belritro:vida.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    // "ns:path", or "path" in the game's own namespace.
    public static Identifier parse(String texto) {
        int dos = texto.indexOf(':');
        return dos < 0 ? withDefaultNamespace(texto) : new Identifier(texto.substring(0, dos), texto.substring(dos + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
