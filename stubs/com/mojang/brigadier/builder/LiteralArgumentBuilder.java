// Stand-in for Brigadier's argument builders and the nodes they build: a literal, or an argument with a type.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> {
    private final String name;
    private final Function<String, ?> type;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;
    private LiteralArgumentBuilder<S> target;

    public LiteralArgumentBuilder(String name, Function<String, ?> type) {
        this.name = name;
        this.type = type;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        children.put(argument.name, argument);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> redirect(LiteralArgumentBuilder<S> target) {
        this.target = target;
        return this;
    }

    public LiteralArgumentBuilder<S> getChild(String name) { return children.get(name); }

    public int execute(String[] words, int next, S source, Map<String, Object> arguments) {
        if (next == words.length && command != null) {
            return command.applyAsInt(new CommandContext<>(source, arguments));
        }
        // The first matching child in insertion order wins, with no backtracking, unlike
        // Brigadier, which tries every candidate and keeps the best parse. An argument's parse
        // error propagates at once.
        for (LiteralArgumentBuilder<S> child : (target != null ? target : this).children.values()) {
            if (next < words.length && child.requirement.test(source)
                    && (child.type != null || child.name.equals(words[next]))) {
                if (child.type != null) {
                    arguments.put(child.name, child.type.apply(words[next]));
                }
                return child.execute(words, next + 1, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
