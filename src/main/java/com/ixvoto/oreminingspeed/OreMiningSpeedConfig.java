/*
 * Turns a config list of "pattern=multiplier" strings into a speed factor for a given block. The
 * static block builds the single instance and its spec together. getMultiplier reparses the list
 * into rules only when its contents differ from the last parsed copy. It then scans every rule so
 * the last match wins, returning 1.0 when nothing matches. Parsing happens only inside the
 * synchronized getMultiplier, so the rule list is never rebuilt while another thread is scanning
 * it.
 */
package com.ixvoto.oreminingspeed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class OreMiningSpeedConfig {
    public static final OreMiningSpeedConfig INSTANCE;
    public static final ModConfigSpec SPEC;

    static {
        // configure hands the builder to the private constructor and returns that instance paired
        // with the finished spec, so INSTANCE and SPEC describe the same values.
        Pair<OreMiningSpeedConfig, ModConfigSpec> pair = new ModConfigSpec.Builder()
            .configure(OreMiningSpeedConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    public final ModConfigSpec.ConfigValue<List<? extends String>> blockMultipliers;

    /**
     * Rebuilt from cachedRuleInput and touched only under the instance lock held by getMultiplier.
     */
    private final List<MultiplierRule> parsedRules = new ArrayList<>();
    /**
     * Starts empty, so an empty config list matches it on the first call and no parsing happens.
     */
    private List<? extends String> cachedRuleInput = List.of();

    private OreMiningSpeedConfig(ModConfigSpec.Builder builder) {
        // push opens the "mining" section that pop closes, so the list is defined inside it.
        builder.comment("Mining speed multipliers. 1.0 keeps default speed.").push("mining");

        blockMultipliers = builder
            .comment("Configure block speed multipliers in one list.\n"
                + "Use exact IDs (\"minecraft:deepslate=2.0\") or wildcard IDs (\"minecraft:*_ore=0.8\").\n"
                + "Rules are applied top-to-bottom; later matching rules override earlier ones.")
            .defineListAllowEmpty("block_multipliers", () -> List.of(
                "minecraft:deepslate=2.0",
                "minecraft:tuff=2.0"
            ), value -> value instanceof String);

        builder.pop();
    }

    public synchronized double getMultiplier(Block block) {
        refreshRulesIfNeeded();
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
        if (blockId == null) {
            return 1.0D;
        }
        String id = blockId.toString();
        double multiplier = 1.0D;

        // There is no early break, so later matches override earlier ones: with
        // "minecraft:*_ore=0.8" followed by "minecraft:iron_ore=3.0", iron ore gets 3.0 and gold
        // ore gets 0.8.
        for (MultiplierRule rule : parsedRules) {
            if (rule.matches(id)) {
                multiplier = rule.multiplier();
            }
        }

        return multiplier;
    }

    private void refreshRulesIfNeeded() {
        List<? extends String> current = blockMultipliers.get();
        if (current == null) {
            current = List.of();
        }
        // List equality is element by element in order, so reordering entries also triggers a
        // reparse.
        if (current.equals(cachedRuleInput)) {
            return;
        }

        // Keeps an unmodifiable copy for the next comparison and rebuilds the rules from scratch.
        cachedRuleInput = List.copyOf(current);
        parsedRules.clear();

        for (String entry : cachedRuleInput) {
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            // The limit of 2 splits only at the first '='; "a=b=c" yields the value "b=c", which
            // fails to parse and is dropped.
            String[] parts = trimmed.split("=", 2);
            if (parts.length != 2) {
                continue;
            }

            String blockPattern = parts[0].trim();
            if (blockPattern.isEmpty()) {
                continue;
            }

            try {
                // Double.parseDouble ignores surrounding whitespace itself, so "minecraft:tuff=
                // 2.0 " still parses.
                double value = Double.parseDouble(parts[1]);
                // Out-of-range values (below 0.1 or above 100) are dropped rather than clamped, so
                // that entry has no effect.
                if (value < 0.1D || value > 100.0D) {
                    continue;
                }

                if (blockPattern.contains("*")) {
                    parsedRules.add(MultiplierRule.wildcard(blockPattern, value));
                } else {
                    // A bare "deepslate" becomes "minecraft:deepslate", so it compares equal to
                    // registry keys; malformed IDs give null and are skipped.
                    ResourceLocation id = ResourceLocation.tryParse(blockPattern);
                    if (id == null) {
                        continue;
                    }
                    parsedRules.add(MultiplierRule.exact(id.toString(), value));
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Exact rules have a null regex and compare rawPattern directly; wildcard rules match through
     * the compiled regex.
     */
    private record MultiplierRule(String rawPattern, Pattern regex, double multiplier) {
        // Regex metacharacters other than '*', which is turned into ".*" afterwards
        private static final Pattern REGEX_META = Pattern.compile("([\\\\.^$|?+()\\[\\]{}])");

        static MultiplierRule exact(String id, double multiplier) {
            return new MultiplierRule(id, null, multiplier);
        }

        static MultiplierRule wildcard(String pattern, double multiplier) {
            // Each metacharacter found by the group gets a backslash prepended, so a '.' in an ID
            // matches only itself.
            String escaped = REGEX_META.matcher(pattern).replaceAll("\\\\$1");
            // "minecraft:*_ore" becomes "^minecraft:.*_ore$", which matches "minecraft:iron_ore"
            // but not "minecraft:iron_ore_block".
            String regexPattern = "^" + escaped.replace("*", ".*") + "$";
            return new MultiplierRule(pattern, Pattern.compile(regexPattern), multiplier);
        }

        boolean matches(String blockId) {
            if (regex == null) {
                return rawPattern.equals(blockId);
            }
            return regex.matcher(blockId).matches();
        }
    }
}
