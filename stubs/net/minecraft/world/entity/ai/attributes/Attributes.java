// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String KNOCKBACK_RESISTANCE = "generic.knockback_resistance";
}
