/*
 * Checks how OreMiningSpeedConfig turns the [mining] block_multipliers list into per-block
 * multipliers. Each test writes a TOML file to a temporary folder and loads it into the static
 * SPEC through ModContainer, then asks INSTANCE about newly registered blocks, so the most recent
 * load decides each lookup.
 */
package com.ixvoto.oreminingspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OreMiningSpeedConfigTest {
    @TempDir
    Path configDir;

    private void load(String mining) throws Exception {
        // Callers pass only the lines inside the [mining] table; an empty string leaves the list
        // undefined.
        Files.writeString(configDir.resolve("rules.toml"), "[mining]\n" + mining);
        new ModContainer(configDir).registerConfig(ModConfig.Type.COMMON, OreMiningSpeedConfig.SPEC, "rules.toml");
    }

    static Block block(String id) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.tryParse(id), new Block());
    }

    private static double multiplier(String id) {
        return OreMiningSpeedConfig.INSTANCE.getMultiplier(block(id));
    }

    @Test
    void matchesExactAndWildcardIdsAndLaterRulesWin() throws Exception {
        // Rules apply in order and later matches win, so iron_ore gets 3 and then 0.5; the dot is
        // literal and the whole ID must match, so mod:xore and mod:x.ore_block keep 1.
        load("block_multipliers = ['stone=3', 'mod:*.ore=4', 'iron_ore=3', 'minecraft:*_ore=0.5']");
        assertEquals(3.0, multiplier("minecraft:stone"));
        assertEquals(4.0, multiplier("mod:x.ore"));
        assertEquals(1.0, multiplier("mod:xore"));
        assertEquals(1.0, multiplier("mod:x.ore_block"));
        assertEquals(0.5, multiplier("iron_ore"));
        assertEquals(1.0, OreMiningSpeedConfig.INSTANCE.getMultiplier(new Block()));
    }

    @Test
    void skipsBadEntries() throws Exception {
        // Only multipliers from 0.1 to 100 with trimmed spaces count; bad numbers, an extra '=',
        // uppercase IDs and empty entries are skipped.
        load("block_multipliers = ['a=0.09', 'a=100.1', 'a=x', 'a=2=3', 'Minecraft:A=2', 'a', '', 'g=0.1', 'h= 100 ']");
        assertEquals(1.0, multiplier("a"));
        assertEquals(0.1, multiplier("g"));
        assertEquals(100.0, multiplier("h"));
    }

    @Test
    void reparsesAChangedListAndFallsBackToDefaults() throws Exception {
        load("block_multipliers = ['stone=3']");
        assertEquals(3.0, multiplier("stone"));
        // Without a list the defaults apply: deepslate and tuff get 2, and the stone rule is gone.
        load("");
        assertEquals(1.0, multiplier("stone"));
        assertEquals(2.0, multiplier("deepslate"));
        assertEquals(2.0, multiplier("tuff"));
    }
}
