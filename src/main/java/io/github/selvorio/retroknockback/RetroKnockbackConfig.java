/*
 * Declares five settings in one config section and builds the spec once when the class loads. The
 * static getters read the live value on each call, so the knockback mixin and the commands see
 * edits without any caching.
 */
package io.github.selvorio.retroknockback;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class RetroKnockbackConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.DoubleValue FORWARD;
    public static final ModConfigSpec.DoubleValue UPWARD;
    public static final ModConfigSpec.BooleanValue BETA_SIMULATE;
    public static final ModConfigSpec.DoubleValue SIN_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue DEBUG_COMMANDS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // All keys sit under the knockback section, so the file holds them as knockback.forward,
        // knockback.upward and so on; the pop below must match this push before build.
        builder.push("knockback");

        FORWARD = builder
                .comment("Extra forward knockback added to the horizontal impulse.")
                .defineInRange("forward", 0.0, -10.0, 10.0);

        UPWARD = builder
                .comment("Extra upward knockback added to the vertical impulse.")
                .defineInRange("upward", 0.3, -10.0, 10.0);

        BETA_SIMULATE = builder
                .comment("Enables beta-style vertical knockback simulation.")
                .define("beta_simulate", true);

        // A value of 0 turns each follow-up vertical motion into sin(0) = 0 for the sine ticks.
        SIN_MULTIPLIER = builder
                .comment("Used by beta simulation for the follow-up Y motion: sin(y * sin_multiplier).")
                .defineInRange("sin_multiplier", 0.5, 0.0, 100.0);

        DEBUG_COMMANDS = builder
                .comment("Enables /retroknockback debug commands.")
                .define("debug_commands", true);

        builder.pop();

        SPEC = builder.build();
    }

    private RetroKnockbackConfig() {
    }

    public static void register(ModContainer container) {
        // COMMON specs apply on both sides; this is called from the mod constructor so the loader
        // can load the file before any getter runs.
        container.registerConfig(ModConfig.Type.COMMON, SPEC);
    }

    public static double forward() {
        return FORWARD.get();
    }

    public static double upward() {
        return UPWARD.get();
    }

    public static boolean betaSimulate() {
        return BETA_SIMULATE.get();
    }

    public static double sinMultiplier() {
        return SIN_MULTIPLIER.get();
    }

    public static boolean debugCommands() {
        return DEBUG_COMMANDS.get();
    }
}
