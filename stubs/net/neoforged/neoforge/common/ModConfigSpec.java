// Stand-in for NeoForge's ModConfigSpec: values live in memory only.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class Builder {
        public Builder push(String path) { return this; }

        public Builder pop() { return this; }

        public Builder comment(String comment) { return this; }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            // Ignores path, min and max, which NeoForge uses to name and range-check the entry.
            return new DoubleValue(defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T value) { this.value = value; }

        public T get() { return value; }

        public void set(T value) { this.value = value; }

        /**
         * Does nothing; NeoForge writes the file.
         */
        public void save() { }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double value) { super(value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value); }
    }
}
