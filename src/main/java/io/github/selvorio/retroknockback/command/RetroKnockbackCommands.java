/*
 * Builds an operator-only command tree for showing and changing the knockback settings at runtime,
 * plus a short alias that redirects into it. The handler reads debug_commands only when the
 * register event fires, so turning it on or off takes effect the next time commands are
 * registered. Each set branch writes the value into the config, saves it and broadcasts the
 * change, and the mixin picks up the new value on its next call because the getters read live
 * values.
 */
package io.github.selvorio.retroknockback.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.github.selvorio.retroknockback.RetroKnockbackConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class RetroKnockbackCommands {
    private RetroKnockbackCommands() {
    }

    public static void register(RegisterCommandsEvent event) {
        // When disabled, neither the root nor the alias is registered, so the commands are absent
        // rather than refused.
        if (!RetroKnockbackConfig.debugCommands()) {
            return;
        }

        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Permission level 2 is the game's operator level; the alias below checks it separately,
        // because a redirect node carries its own requirement.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("retroknockback")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("show")
                        .executes(ctx -> {
                            // The false flag keeps this read-only report from being broadcast to
                            // other operators, unlike the set branches, which pass true.
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "forward=" + RetroKnockbackConfig.forward()
                                            + ", upward=" + RetroKnockbackConfig.upward()
                                            + ", beta_simulate=" + RetroKnockbackConfig.betaSimulate()
                                            + ", sin_multiplier=" + RetroKnockbackConfig.sinMultiplier()
                                            + ", debug_commands=" + RetroKnockbackConfig.debugCommands()
                            ), false);
                            return 1;
                        }))
                .then(Commands.literal("set")
                        .then(Commands.literal("forward")
                                .then(Commands.argument("value", DoubleArgumentType.doubleArg(-10.0, 10.0))
                                        .executes(ctx -> {
                                            double value = DoubleArgumentType.getDouble(ctx, "value");
                                            // set updates the live value that the getters return,
                                            // and save then writes it to the config file.
                                            RetroKnockbackConfig.FORWARD.set(value);
                                            RetroKnockbackConfig.FORWARD.save();
                                            ctx.getSource().sendSuccess(() -> Component.literal("forward set to " + value), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("upward")
                                .then(Commands.argument("value", DoubleArgumentType.doubleArg(-10.0, 10.0))
                                        .executes(ctx -> {
                                            double value = DoubleArgumentType.getDouble(ctx, "value");
                                            RetroKnockbackConfig.UPWARD.set(value);
                                            RetroKnockbackConfig.UPWARD.save();
                                            ctx.getSource().sendSuccess(() -> Component.literal("upward set to " + value), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("sin_multiplier")
                                .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0, 100.0))
                                        .executes(ctx -> {
                                            // While beta simulation is off, this refuses the
                                            // change and returns 0 so the command reports failure;
                                            // beta_simulate itself can still be set, so enabling
                                            // it first unlocks this branch.
                                            if (!RetroKnockbackConfig.betaSimulate()) {
                                                ctx.getSource().sendFailure(Component.literal("beta_simulate is disabled, sin_multiplier cannot be changed"));
                                                return 0;
                                            }

                                            double value = DoubleArgumentType.getDouble(ctx, "value");
                                            RetroKnockbackConfig.SIN_MULTIPLIER.set(value);
                                            RetroKnockbackConfig.SIN_MULTIPLIER.save();
                                            ctx.getSource().sendSuccess(() -> Component.literal("sin_multiplier set to " + value), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("beta_simulate")
                                .then(Commands.argument("value", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            boolean value = BoolArgumentType.getBool(ctx, "value");
                                            RetroKnockbackConfig.BETA_SIMULATE.set(value);
                                            RetroKnockbackConfig.BETA_SIMULATE.save();
                                            ctx.getSource().sendSuccess(() -> Component.literal("beta_simulate set to " + value), true);
                                            return 1;
                                        }))));

        // The root must be registered before the alias, since the redirect looks up the
        // retroknockback child on the dispatcher root and gets null if it is not there yet.
        dispatcher.register(root);
        // Redirecting makes /rk show or /rk set upward 0.5 run the same nodes as the full command
        // name.
        dispatcher.register(Commands.literal("rk")
                .requires(source -> source.hasPermission(2))
                .redirect(dispatcher.getRoot().getChild("retroknockback")));
    }
}
