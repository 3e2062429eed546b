// Stand-in for NeoForge's ModConfig: the config types alone.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
