/*
 * Checks that the constructed mod multiplies the speed a BreakSpeed already carries by the
 * granite=3 rule from its config file, and passes other events through unchanged. The file is
 * written before the mod is built, so the rule is there when the config loads.
 */
package com.ixvoto.oreminingspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent.BreakSpeed;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OreMiningSpeedModTest {
    @TempDir
    static Path configDir;

    // The listener goes onto the static game bus, so the mod is loaded once for the whole run.
    @BeforeAll
    static void loadMod() throws Exception {
        Files.writeString(configDir.resolve("oreminingspeed-common.toml"), "[mining]\nblock_multipliers = ['granite=3']");
        new OreMiningSpeedMod(BusBuilder.builder().build(), new ModContainer(configDir));
    }

    // Posts a BreakSpeed whose speed an earlier listener has already set.
    private static float post(String id, float speed) {
        BreakSpeed event = new BreakSpeed(new BlockState(OreMiningSpeedConfigTest.block(id)), 1.0f);
        // The 1.0 given to the constructor is overwritten, so the asserts show that the mod scales
        // the current new speed rather than the original one: granite 2 becomes 2 × 3 = 6.
        event.setNewSpeed(speed);
        return NeoForge.EVENT_BUS.post(event).getNewSpeed();
    }

    @Test
    void loadedModScalesTheSpeedAlreadySetByTheFileRules() {
        assertEquals(6.0f, post("granite", 2.0f));
    }

    @Test
    void leavesBlocksWithoutRulesAndNullStatesAlone() {
        assertEquals(4.0f, post("deepslate", 4.0f));
        // An event with a null state must not throw, and its speed stays 4.
        assertEquals(4.0f, NeoForge.EVENT_BUS.post(new BreakSpeed(null, 4.0f)).getNewSpeed());
    }
}
