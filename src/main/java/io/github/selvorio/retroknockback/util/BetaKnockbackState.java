/*
 * Exposes the hit timer that the knockback mixin adds to living entities.
 */
package io.github.selvorio.retroknockback.util;

public interface BetaKnockbackState {
    int retroknockback$getHitTimer();

    void retroknockback$setHitTimer(int value);
}
