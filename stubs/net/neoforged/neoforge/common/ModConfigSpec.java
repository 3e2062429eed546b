// Stand-in for NeoForge's ModConfigSpec: list values by dotted path, read from a TOML file through night-config.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private Config config = Config.inMemory();

    public void load(Path file) {
        config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> currentPath = new ArrayList<>();

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }

        /**
         * The text is ignored in this stub, unlike NeoForge, where it becomes the comment of the
         * next defined value.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path,
                Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            return new ConfigValue<>(spec, fullPath, defaultSupplier, elementValidator);
        }
    }

    // A missing file or value, or a list with an element that fails its validator, gives the default.
    public record ConfigValue<T>(ModConfigSpec spec, List<String> path, Supplier<T> defaultSupplier,
            Predicate<Object> elementValidator) {
        @SuppressWarnings("unchecked")
        public T get() {
            Object raw = spec.config.get(path);
            return raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (T) raw : defaultSupplier.get();
        }
    }
}
