// Stand-in for Minecraft's ChunkGenerator (nothing here reads it).
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
