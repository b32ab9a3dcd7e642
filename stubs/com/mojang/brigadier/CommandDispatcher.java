// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.HashMap;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("", null);

    public LiteralArgumentBuilder<S> getRoot() { return root; }

    /**
     * Unlike Brigadier's, returns void, not the registered node.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) { return root.execute(input.split(" "), 0, source, new HashMap<>()); }
}
