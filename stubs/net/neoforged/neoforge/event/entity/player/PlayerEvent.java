// Stand-in for NeoForge's PlayerEvent: BreakSpeed alone, posted as a player mines a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    public static class BreakSpeed extends PlayerEvent {
        private final BlockState state;
        private float newSpeed;

        /**
         * This stub takes no player or position, unlike NeoForge's BreakSpeed, which carries both.
         */
        public BreakSpeed(BlockState state, float originalSpeed) {
            this.state = state;
            this.newSpeed = originalSpeed;
        }

        public BlockState getState() {
            return state;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }
    }
}
