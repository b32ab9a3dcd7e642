// Stand-in for the dedicated server's main: starts the mod, then runs "/command" and "hit KIND STRENGTH X Z" lines.
package net.minecraft.server;

import java.util.Scanner;

import com.mojang.brigadier.CommandDispatcher;

import io.github.selvorio.retroknockback.RetroKnockback;
import io.github.selvorio.retroknockback.util.BetaKnockbackState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class Main {
    /**
     * Unlike the real server main, this reads slash commands and hit lines from standard input and
     * starts no world. Commands run at permission level 4, and each error is printed without
     * stopping the loop.
     */
    public static void main(String[] args) {
        new RetroKnockback(BusBuilder.builder().build(), new ModContainer());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), new CommandSourceStack(4, System.out::println));
                } else if (line.startsWith("hit ")) {
                    hit(line.split(" "));
                }
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    private static void hit(String[] words) {
        LivingEntity entity = switch (words[1]) {
            case "mob" -> new LivingEntity();
            case "player" -> new Player();
            case "slime" -> new Slime();
            case "water_animal" -> new WaterAnimal();
            default -> throw new IllegalArgumentException("unknown kind " + words[1]);
        };
        entity.onGround = true;
        entity.knockback(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        for (int tick = 0; tick <= 3; tick++) {
            if (tick > 0) {
                entity.tick();
            }
            System.out.println(entity.getDeltaMovement() + ", hit timer " + ((BetaKnockbackState) entity).retroknockback$getHitTimer());
        }
    }
}
