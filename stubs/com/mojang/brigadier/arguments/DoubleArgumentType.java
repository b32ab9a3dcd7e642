// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType {
    public static Function<String, Double> doubleArg(double min, double max) {
        return word -> {
            try {
                // Double.parseDouble also accepts forms like 1e1 that Brigadier's reader rejects.
                double value = Double.parseDouble(word);
                if (value >= min && value <= max) {
                    return value;
                }
            } catch (NumberFormatException ignored) {
            }
            throw new CommandSyntaxException("Expected a double in [" + min + ", " + max + "]: " + word);
        };
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
