// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import java.util.function.Function;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name, null);
    }

    /**
     * Takes a parse function, not Brigadier's ArgumentType.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> argument(String name, Function<String, ?> type) {
        return new LiteralArgumentBuilder<>(name, type);
    }
}
