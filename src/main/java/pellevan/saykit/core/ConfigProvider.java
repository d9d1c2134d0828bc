/*
 * Exposes the manifest-derived configuration to the classes that read it.
 */
package pellevan.saykit.core;

public interface ConfigProvider {
    ManifestConfig getManifestConfig();
}
