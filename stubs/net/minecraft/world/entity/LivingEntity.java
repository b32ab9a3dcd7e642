// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    public final Map<String, Double> attributes = new HashMap<>();
    public boolean hasImpulse;
    public boolean hurtMarked;
    public boolean onGround;
    public boolean inWater;
    public boolean onClimbable;
    public Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private Vec3 deltaMovement = position;

    public double getAttributeValue(String attribute) { return attributes.getOrDefault(attribute, 0.0D); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public void move(MoverType type, Vec3 movement) { position = position.add(movement); }

    public boolean onGround() { return onGround; }

    public boolean isInWater() { return inWater; }

    public boolean onClimbable() { return onClimbable; }

    /**
     * Empty body, unlike Minecraft's knockback, so any change seen comes from woven code.
     */
    public void knockback(double strength, double x, double z) {
    }

    public void tick() {
    }
}
