/*
 * Replaces living-entity knockback with its own impulse math by running at the head of knockback
 * and cancelling the original on every return path. The beta-style path runs when beta_simulate is
 * on and the entity is not a player, slime or water animal. It sets a per-entity hit timer to 3,
 * and the tick hook reshapes vertical motion until the timer reaches 0. Other entities, or all of
 * them when simulation is off, get a simpler path with no follow-up.
 */
package io.github.selvorio.retroknockback.mixin;

import io.github.selvorio.retroknockback.RetroKnockbackConfig;
import io.github.selvorio.retroknockback.util.BetaKnockbackState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityKnockbackMixin implements BetaKnockbackState {
    @Unique
    private int retroknockback$hitTimer;

    @Override
    public int retroknockback$getHitTimer() {
        return this.retroknockback$hitTimer;
    }

    @Override
    public void retroknockback$setHitTimer(int value) {
        this.retroknockback$hitTimer = value;
    }

    @Inject(method = "knockback(DDD)V", at = @At("HEAD"), cancellable = true)
    private void retroknockback$knockback(double strength, double x, double z, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        self.hasImpulse = true;

        double resistance = self.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        // Example: strength 0.4 with no resistance gives 0.4 * 1.0 * 0.5867 = 0.2347; a resistance
        // of 1 or more, or zero strength, lands at or below 0, and the hit is cancelled with no
        // motion change.
        double scaledStrength = strength * (1.0D - resistance) * 0.5867D;
        if (scaledStrength <= 0.0D) {
            ci.cancel();
            return;
        }

        Vec3 velocity = self.getDeltaMovement();

        if (RetroKnockbackConfig.betaSimulate() && !retroknockback$skipBetaSimulation(self)) {
            double forwardMul = 0.85D;
            Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(scaledStrength * forwardMul + RetroKnockbackConfig.forward());

            double newX = velocity.x / 2.0D - push.x;
            double newY = velocity.y;
            double newZ = velocity.z / 2.0D - push.z;

            if ((self.onGround() || self.isInWater()) && !self.onClimbable()) {
                // Upward is added after the 0.2 clamp, so with defaults a standing entity gets
                // min(0.2, 0 + 0.2347) + 0.3 = 0.5.
                newY = Math.min(0.2D, velocity.y / 2.0D + scaledStrength) + RetroKnockbackConfig.upward();
            }

            Vec3 newVelocity = new Vec3(newX, newY, newZ);
            self.setDeltaMovement(newVelocity);
            self.hurtMarked = true;
            // The velocity is applied through move as well as stored, so the entity is displaced
            // on the hit tick; hurtMarked flags the velocity change for sending to clients.
            self.move(MoverType.SELF, newVelocity);

            this.retroknockback$hitTimer = 3;
            ci.cancel();
            return;
        }

        double forwardMul = 0.99D;
        double upwardMul = 1.4D;
        Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(scaledStrength * forwardMul);

        double newX = velocity.x / 2.0D - push.x;
        // Here lift happens only on the ground: the 0.2347 example gives min(0.4, 0.2347 * 1.4) =
        // 0.3286, and the upward setting is not added.
        double newY = self.onGround() ? Math.min(0.4D, velocity.y / 2.0D + scaledStrength * upwardMul) : velocity.y;
        double newZ = velocity.z / 2.0D - push.z;

        Vec3 newVelocity = new Vec3(newX, newY, newZ);
        self.setDeltaMovement(newVelocity);
        self.move(MoverType.SELF, newVelocity);

        ci.cancel();
    }

    // Applies the follow-up vertical motion for a few ticks after a beta-style hit.
    @Inject(method = "tick()V", at = @At("HEAD"))
    private void retroknockback$tick(CallbackInfo ci) {
        if (this.retroknockback$hitTimer <= 0) {
            return;
        }

        LivingEntity self = (LivingEntity) (Object) this;
        Vec3 velocity = self.getDeltaMovement();
        Vec3 newVelocity;

        // Starting from 3, the next two ticks take sin(vy * sin_multiplier) and the third divides
        // vy by 100, damping the rise before the timer reaches 0.
        if (this.retroknockback$hitTimer == 1) {
            newVelocity = new Vec3(velocity.x, velocity.y / 100.0D, velocity.z);
        } else {
            double y = Math.sin(velocity.y * RetroKnockbackConfig.sinMultiplier());
            newVelocity = new Vec3(velocity.x, y, velocity.z);
        }

        self.setDeltaMovement(newVelocity);
        self.move(MoverType.SELF, newVelocity);

        this.retroknockback$hitTimer--;
    }

    @Unique
    private static boolean retroknockback$skipBetaSimulation(LivingEntity entity) {
        return entity instanceof Player
                || entity instanceof Slime
                || entity instanceof WaterAnimal;
    }
}
