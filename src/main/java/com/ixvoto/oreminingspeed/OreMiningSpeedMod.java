/*
 * Registers the common config file and listens for NeoForge's break-speed event. The listener
 * scales the player's dig speed by the multiplier the config resolves for the block's type.
 */
package com.ixvoto.oreminingspeed;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@Mod(OreMiningSpeedMod.MODID)
public class OreMiningSpeedMod {
    public static final String MODID = "oreminingspeed";

    public OreMiningSpeedMod(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, OreMiningSpeedConfig.SPEC, "oreminingspeed-common.toml");
        NeoForge.EVENT_BUS.addListener(OreMiningSpeedMod::onBreakSpeed);
    }

    private static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        BlockState state = event.getState();
        if (state == null) {
            return;
        }

        double multiplier = resolveMultiplier(state);
        // 1.0 is returned when no rule matches, so the event is left untouched in that case.
        if (multiplier == 1.0D) {
            return;
        }

        // It scales the speed already set on the event, so it compounds with earlier changes: a
        // new speed of 4.0 with a rule of 2.0 becomes 8.0.
        float current = event.getNewSpeed();
        event.setNewSpeed(current * (float) multiplier);
    }

    private static double resolveMultiplier(BlockState state) {
        return OreMiningSpeedConfig.INSTANCE.getMultiplier(state.getBlock());
    }
}
