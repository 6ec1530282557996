// Stand-in for Minecraft's RandomState (nothing here reads it).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
