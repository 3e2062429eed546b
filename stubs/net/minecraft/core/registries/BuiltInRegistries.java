// Stand-in for Minecraft's BuiltInRegistries: the block registry alone.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry BLOCK = new Registry();

    public static class Registry {
        private final Map<Block, ResourceLocation> keys = new HashMap<>();

        public Block register(ResourceLocation id, Block block) {
            keys.put(block, id);
            return block;
        }

        // Null for a block never registered.
        public ResourceLocation getKey(Block block) {
            return keys.get(block);
        }
    }
}
