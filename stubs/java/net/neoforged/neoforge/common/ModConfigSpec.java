/*
 * get gives the default before any set, whereas NeoForge throws until the config has loaded.
 */
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NeoForge's ModConfigSpec: int values with their comment, translation key and range.
 * No file is read; {@link IntValue#set} stands for the user's edited config file.
 */
public class ModConfigSpec {

    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    public List<IntValue> getValues() {
        return values;
    }

    public static class Builder {

        private final List<IntValue> values = new ArrayList<>();
        private String comment;
        private String translation;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            var value = new IntValue(path, comment, translation, defaultValue, min, max);
            values.add(value);
            comment = null;
            translation = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue {

        public final String path;
        public final String comment;
        public final String translation;
        public final int min;
        public final int max;
        private Integer value;

        private IntValue(String path, String comment, String translation, int defaultValue, int min, int max) {
            this.path = path;
            this.comment = comment;
            this.translation = translation;
            this.value = defaultValue;
            this.min = min;
            this.max = max;
        }

        public Integer get() {
            return value;
        }

        /**
         * Keeps values outside min..max, unlike a NeoForge load, which resets them to the default.
         */
        public void set(Integer value) {
            this.value = value;
        }
    }
}
