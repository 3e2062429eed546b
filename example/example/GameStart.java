// Does the loader's and the game's part: loads the mod with ./config, then posts a BreakSpeed for each block ID.
package example;

import java.nio.file.Path;

import com.ixvoto.oreminingspeed.OreMiningSpeedMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent.BreakSpeed;

public class GameStart {
    public static void main(String[] args) {
        // The mod is built before any event is posted, since its constructor reads the rules from
        // ./config and registers the listener on the game bus.
        new OreMiningSpeedMod(BusBuilder.builder().build(), new ModContainer(Path.of("config")));
        // args[0] is the starting speed for every block; with no arguments this throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        float speed = Float.parseFloat(args[0]);
        for (int i = 1; i < args.length; i++) {
            Block block = BuiltInRegistries.BLOCK.register(ResourceLocation.tryParse(args[i]), new Block());
            // post returns the same event, so after is the speed once every listener has run; for
            // example, speed 2 with a rule of 3 prints 2.0 -> 6.0.
            float after = NeoForge.EVENT_BUS.post(new BreakSpeed(new BlockState(block), speed)).getNewSpeed();
            System.out.println(args[i] + ": " + speed + " -> " + after);
        }
    }
}
