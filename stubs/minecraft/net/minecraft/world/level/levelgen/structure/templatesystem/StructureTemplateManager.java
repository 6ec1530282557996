// Stand-in for Minecraft's StructureTemplateManager (nothing here reads it).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
