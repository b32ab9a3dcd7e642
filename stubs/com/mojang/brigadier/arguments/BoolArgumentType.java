// Stand-in for Brigadier's BoolArgumentType.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType {
    /**
     * Brigadier returns a BoolArgumentType; this stub returns a parsing function.
     */
    public static Function<String, Boolean> bool() {
        return word -> switch (word) {
            case "true", "false" -> Boolean.valueOf(word);
            default -> throw new CommandSyntaxException("Expected true or false: " + word);
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
