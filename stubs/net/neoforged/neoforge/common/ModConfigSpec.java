// Stand-in for NeoForge's ModConfigSpec: typed values that read their default until the host loads the config file.
package net.neoforged.neoforge.common;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;

public class ModConfigSpec {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Loads one value from plain text; NeoForge reads the whole config file as TOML.
     */
    public void load(String path, String text) {
        ConfigValue<?> value = values.get(path);
        if (value == null) {
            LOGGER.warn("Unknown config key {} ignored", path);
        } else {
            value.load(path, text.trim());
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new HashMap<>();

        /**
         * Comment and translation key are dropped here; NeoForge keeps them for the config file
         * and the config screen.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue, min, max);
            values.put(path, value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            values.put(path, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private final Function<String, T> parser;
        private volatile T value;

        ConfigValue(T defaultValue, Function<String, T> parser) {
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        /**
         * Gives the default before any load, whereas NeoForge throws when a value is read before
         * its config is loaded.
         */
        public T get() {
            return value;
        }

        void load(String path, String text) {
            T parsed = parser.apply(text);
            if (parsed == null) {
                LOGGER.warn("Config value {} = {} is invalid or out of range, corrected to its default {}", path, text, defaultValue);
            }
            value = parsed == null ? defaultValue : parsed;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, text -> {
                try {
                    int parsed = Integer.parseInt(text);
                    return parsed >= min && parsed <= max ? parsed : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, text -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null);
        }
    }
}
