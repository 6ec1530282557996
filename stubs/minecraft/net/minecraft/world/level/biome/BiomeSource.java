// Stand-in for Minecraft's BiomeSource (nothing here reads it).
package net.minecraft.world.level.biome;

public class BiomeSource {
}
