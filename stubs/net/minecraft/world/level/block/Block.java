// Stand-in for Minecraft's Block: a block type, known by its ID in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

public class Block {
}
