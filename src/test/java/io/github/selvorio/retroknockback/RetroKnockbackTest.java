/*
 * Boots the mod once against the stubs, then tests it two ways: commands run through a dispatcher
 * filled by posting RegisterCommandsEvent, and direct knockback calls whose velocity and hit timer
 * are read back. OUTPUT and the config values are static and shared by every test, so resetConfig
 * clears and restores them before each one. SHOWN_AT_START is captured in the static block, before
 * any reset, so it holds the values the mod set up itself.
 */
package io.github.selvorio.retroknockback;

import static io.github.selvorio.retroknockback.RetroKnockbackConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.selvorio.retroknockback.util.BetaKnockbackState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.*;

class RetroKnockbackTest {
    private static final ModContainer CONTAINER = new ModContainer();
    private static final List<String> OUTPUT = new ArrayList<>();
    private static final String SHOWN_AT_START;

    static {
        // The event bus argument is null; the config assertion relies only on the container passed
        // here.
        new RetroKnockback(null, CONTAINER);
        run(2, "retroknockback show");
        SHOWN_AT_START = OUTPUT.get(0);
    }

    @BeforeEach
    void resetConfig() {
        // Without clearing, assertions on OUTPUT would also see messages left by earlier tests.
        OUTPUT.clear();
        // Tests change these values, so each is put back to the default that SHOWN_AT_START
        // reports.
        FORWARD.set(0.0);
        UPWARD.set(0.3);
        BETA_SIMULATE.set(true);
        SIN_MULTIPLIER.set(0.5);
        DEBUG_COMMANDS.set(true);
    }

    private static int run(int permissionLevel, String command) {
        // Each call gets a fresh dispatcher, filled by the command handlers listening on the bus.
        // A refused or malformed command throws CommandSyntaxException instead of returning.
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher.execute(command, new CommandSourceStack(permissionLevel, OUTPUT::add));
    }

    // Knocks the entity back from +x; gives its velocity and hit timer.
    private static String hit(LivingEntity entity, double strength) {
        entity.knockback(strength, 1.0, 0.0);
        return state(entity);
    }

    private static String state(LivingEntity entity) {
        Vec3 velocity = entity.getDeltaMovement();
        // The cast works only because the class loader weaves the mod's mixins into LivingEntity.
        return String.format("%.4f %.4f %.4f %d", velocity.x, velocity.y, velocity.z,
                ((BetaKnockbackState) entity).retroknockback$getHitTimer());
    }

    @Test
    void startRegistersTheCommonConfigAndShowPrintsItsDefaults() {
        assertEquals(SPEC, CONTAINER.configs.get(ModConfig.Type.COMMON));
        assertEquals("forward=0.0, upward=0.3, beta_simulate=true, sin_multiplier=0.5, debug_commands=true", SHOWN_AT_START);
    }

    @Test
    void setCommandsThroughBothNamesBroadcastAndSinMultiplierNeedsBetaSimulate() {
        run(2, "retroknockback set forward -2.5");
        run(2, "rk set upward 10");
        run(2, "retroknockback set beta_simulate false");
        // With beta_simulate off, the command returns 0, prints an error and leaves 0.5 in place;
        // once beta_simulate is re-enabled, the same command returns 1.
        assertEquals(0, run(2, "rk set sin_multiplier 7"));
        assertEquals(0.5, sinMultiplier());
        run(2, "rk set beta_simulate true");
        assertEquals(1, run(2, "rk set sin_multiplier 7"));
        assertEquals(List.of("forward set to -2.5 (broadcast)", "upward set to 10.0 (broadcast)",
                "beta_simulate set to false (broadcast)",
                "Error: beta_simulate is disabled, sin_multiplier cannot be changed",
                "beta_simulate set to true (broadcast)", "sin_multiplier set to 7.0 (broadcast)"),
                OUTPUT);
    }

    @Test
    void commandsAreRefusedBelowLevelTwoOutOfRangeAndWithDebugCommandsOff() {
        assertThrows(CommandSyntaxException.class, () -> run(1, "retroknockback show"));
        assertThrows(CommandSyntaxException.class, () -> run(1, "rk show"));
        // 10.5 lies outside the range allowed for forward, so argument parsing fails.
        assertThrows(CommandSyntaxException.class, () -> run(2, "retroknockback set forward 10.5"));
        DEBUG_COMMANDS.set(false);
        // Even level 4 is refused once debug_commands is off.
        assertThrows(CommandSyntaxException.class, () -> run(4, "retroknockback show"));
    }

    @Test
    void betaHitPushesLiftsAndStartsTheThreeTickFollowUp() {
        FORWARD.set(0.1);
        LivingEntity mob = new LivingEntity() {{ onGround = true; }};
        mob.setDeltaMovement(new Vec3(0.2, 0.1, -0.4));
        // The push is along x only, yet z goes from -0.4 to -0.2, so the old velocity is halved.
        // The hit timer starts at 3.
        List<String> states = new ArrayList<>(List.of(hit(mob, 0.4)));
        // Position started at the origin, so the hit moved the entity once by its new velocity.
        assertEquals(mob.getDeltaMovement().toString(), mob.position.toString());
        assertTrue(mob.hurtMarked && mob.hasImpulse);
        for (int tick = 0; tick < 4; tick++) {
            mob.tick();
            states.add(state(mob));
        }
        // The timer drops by one per tick while y shrinks; once it reads 0, further ticks change
        // nothing.
        assertEquals(List.of("-0.1995 0.5000 -0.2000 3", "-0.1995 0.2474 -0.2000 2",
                "-0.1995 0.1234 -0.2000 1", "-0.1995 0.0012 -0.2000 0", "-0.1995 0.0012 -0.2000 0"),
                states);
        ((BetaKnockbackState) mob).retroknockback$setHitTimer(1);
        // With the timer forced back to 1, one more follow-up tick clears the leftover 0.0012
        // lift.
        mob.tick();
        assertEquals("-0.1995 0.0000 -0.2000 0", state(mob));
    }

    @Test
    void playersSlimesWaterAnimalsAndAllWithBetaSimulateOffTakeThePlainPath() {
        for (LivingEntity entity : List.of(new Player(), new Slime(), new WaterAnimal())) {
            entity.onGround = true;
            // All three kinds get the same result, with timer 0, as the plain path.
            assertEquals("-0.2323 0.3286 0.0000 0", hit(entity, 0.4));
        }
        BETA_SIMULATE.set(false);
        assertEquals("-0.5808 0.4000 0.0000 0", hit(new LivingEntity() {{ onGround = true; }}, 1.0));
        // On the plain path water gives no lift, while on the beta path it does.
        assertEquals("-0.5808 0.0000 0.0000 0", hit(new LivingEntity() {{ inWater = true; }}, 1.0));
    }

    @Test
    void betaLiftNeedsGroundOrWaterAndNoClimbing() {
        // With neither ground nor water there is no lift, yet the timer still starts.
        assertEquals("-0.1995 0.0000 0.0000 3", hit(new LivingEntity(), 0.4));
        assertEquals("-0.1995 0.0000 0.0000 3", hit(new LivingEntity() {{ onGround = onClimbable = true; }}, 0.4));
        assertEquals("-0.1995 0.5000 0.0000 3", hit(new LivingEntity() {{ inWater = true; }}, 0.4));
    }

    @Test
    void fullResistanceCancelsTheHitButSetsHasImpulse() {
        LivingEntity mob = new LivingEntity() {{ attributes.put(Attributes.KNOCKBACK_RESISTANCE, 1.0); }};
        // Resistance 1.0 leaves velocity at zero and starts no timer.
        assertEquals("0.0000 0.0000 0.0000 0", hit(mob, 0.4));
        assertTrue(mob.hasImpulse);
    }
}
