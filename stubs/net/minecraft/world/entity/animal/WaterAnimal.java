// Stand-in for Minecraft's WaterAnimal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;

public class WaterAnimal extends LivingEntity {
}
