/*
 * Turns items a player drops into thrown entities: falling blocks, eggs or snowballs, arrows,
 * splash potions, primed TNT, or a snowball carrying a spawn egg. A drop is thrown only if it
 * passes the player's enabled flag, the world list, and the global and per-category config
 * switches. Each handler then launches the entity along the look direction and removes the dropped
 * item. Several handlers listen to the same drop event and each filters by material, and these
 * material sets do not overlap. A stack is thrown as one entity per item with random spread, and
 * thrown spawn eggs wait in a map until their snowball hits, where the mob is spawned.
 */
package me.Tellera.realisticItemThrowing;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftSnowball;
import org.bukkit.craftbukkit.v1_17_R1.inventory.CraftItemStack;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.SpectralArrow;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Events implements Listener {

    /**
     * Static, so each construction overwrites it; every handler reads the plugin config and the
     * per-player data through it.
     */
    private static Main main;
    /**
     * Links each spawn-egg snowball in flight to the stack it came from; entries are added on
     * throw and removed in onSpawnEggHit once the mob is spawned.
     */
    HashMap<Snowball, ItemStack> spawneggs = new HashMap<Snowball, ItemStack>();

    public Events(Main instance) {
        main = instance;
    }

    /**
     * LOWEST priority makes this run before the other drop handlers, so a player with no entry
     * gets enabled set to true and saved before those handlers read the flag in the same event;
     * otherwise getBoolean on the missing key gives false and a first drop would throw nothing.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onThrow(PlayerDropItemEvent event) {
        // contains on the bare UUID is true once any sub-key such as .enabled exists, so a player
        // who turned throwing off keeps false and is not reset here.
        if (!main.playerData.getConfig().contains(event.getPlayer().getUniqueId().toString())) {
            main.playerData.getConfig().set(event.getPlayer().getUniqueId().toString() + ".enabled", true);
            main.playerData.saveConfig();
        }
    }

    /**
     * Throws every block material except TNT, which onDropTNT takes, as falling blocks.
     */
    @EventHandler
    public void onDropBlock(PlayerDropItemEvent event) {
        // The same gate opens every drop handler: the player's flag, then the world list (skipped
        // when enabled-worlds.enabled is false, so all worlds pass), then plugin-enabled and the
        // category switch; the type test comes last.
        if (main.playerData.getConfig().getBoolean(event.getPlayer().getUniqueId().toString() + ".enabled")
                && (!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getPlayer().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.block.enabled")
                && event.getItemDrop().getItemStack().getType().isBlock() && !event.getItemDrop().getItemStack().getType().equals(Material.TNT)) {
            Player player = event.getPlayer();
            Location pos = player.getLocation();
            // The spawn point is 1.5 above the feet and one block ahead along the unit look
            // vector; standing at y 64 and looking level puts it at y 65.5, one block forward.
            pos.setY(pos.getY() + 1.5);
            pos.add(player.getLocation().getDirection());

            // A stack of 16 spawns 16 blocks, and removing the drop afterwards means none of those
            // items can be picked up again.
            int count = event.getItemDrop().getItemStack().getAmount();
            // In case of stack throw
            if (count > 1) {
                // nextDouble needs its lower bound below its upper bound, so this spread must be
                // above zero for stack throws; a single throw never reads it.
                double spread = main.getConfig().getDouble("options.block.multi-throw-spread");
                for (int x = 0; x < count; x++) {
                    // Starts again from the look direction, so the spread and velocity of one item don't
                    // carry over to the next.
                    Vector dir = pos.getDirection();
                    // Each axis shifts by a value in [-spread, spread); with spread 0.2 and a look
                    // of (0, 0, 1), one throw might get (0.1, -0.05, 0.9).
                    dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                    // Scaling comes after the jitter, so the spread grows with the velocity: with
                    // throw-velocity 1.5 the example becomes (0.15, -0.075, 1.35).
                    dir.multiply(main.getConfig().getDouble("options.block.throw-velocity"));

                    // The block data comes only from the dropped material, so the item's meta has
                    // no effect on the falling block.
                    FallingBlock block = pos.getWorld().spawnFallingBlock(pos, Bukkit.createBlockData(event.getItemDrop().getItemStack().getType()));
                    block.setVelocity(dir);
                }
                // Removed once after the loop, so all the blocks exist before the drop is gone;
                // the return stops the single-throw path below from spawning one more.
                event.getItemDrop().remove();
                return;
            }

            FallingBlock block = pos.getWorld().spawnFallingBlock(pos, Bukkit.createBlockData(event.getItemDrop().getItemStack().getType()));
            // Without spread, the look vector is simply scaled; a throw-velocity of 2 gives a
            // speed of 2 straight along the view.
            block.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.block.throw-velocity")));
            event.getItemDrop().remove();
        }
    }

    @EventHandler
    public void onDropProjectile(PlayerDropItemEvent event) {
        // Covers eggs and snowballs only; the gate runs for every dropped item, and any other
        // material fails the type test below with no effect.
        if (main.playerData.getConfig().getBoolean(event.getPlayer().getUniqueId().toString() + ".enabled")
                && (!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getPlayer().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.projectile.enabled")) {
            Player player = event.getPlayer();
            Location pos = player.getLocation();
            pos.setY(pos.getY() + 1.5);
            pos.add(player.getLocation().getDirection());

            int count = event.getItemDrop().getItemStack().getAmount();

            // In case of stack throw
            // Read before the type check, so the same spread rule applies: zero or less throws on
            // a stack of eggs or snowballs.
            double spread = main.getConfig().getDouble("options.projectile.multi-throw-spread");
            if (event.getItemDrop().getItemStack().getType().equals(Material.EGG) || event.getItemDrop().getItemStack().getType().equals(Material.SNOWBALL)) {
                if (count > 1) {
                    // The entity type follows the material; spawnEntity is used and no shooter is
                    // set in this code.
                    EntityType type;
                    if (event.getItemDrop().getItemStack().getType().equals(Material.EGG)) {
                        type = EntityType.EGG;
                    } else {
                        type = EntityType.SNOWBALL;
                    }

                    for (int x = 0; x < count; x++) {
                        Vector dir = pos.getDirection();
                        dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                        dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                        dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                        dir.multiply(main.getConfig().getDouble("options.projectile.throw-velocity"));

                        // Spawned at pos rather than from the player, so every copy starts one
                        // block ahead of the view.
                        Entity entity = pos.getWorld().spawnEntity(pos, type);
                        entity.setVelocity(dir);
                    }
                    event.getItemDrop().remove();
                    return;
                }

                EntityType type;
                if (event.getItemDrop().getItemStack().getType().equals(Material.EGG)) {
                    type = EntityType.EGG;
                } else {
                    type = EntityType.SNOWBALL;
                }
                // Same as one loop pass above, but with the unjittered look vector.
                Entity entity = pos.getWorld().spawnEntity(pos, type);
                entity.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.projectile.throw-velocity")));
                event.getItemDrop().remove();
            }
        }
    }

    @EventHandler
    public void onDropArrow(PlayerDropItemEvent event) {
        // Plain and tipped arrows share one branch and spectral arrows have another; any other
        // material passes the gate and does nothing.
        if (main.playerData.getConfig().getBoolean(event.getPlayer().getUniqueId().toString() + ".enabled")
                && (!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getPlayer().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.arrow.enabled")) {
            Player player = event.getPlayer();
            Location pos = player.getLocation();
            pos.setY(pos.getY() + 1.5);
            pos.add(player.getLocation().getDirection());

            int count = event.getItemDrop().getItemStack().getAmount();

            // As with the other categories, a stack throw needs this spread above zero.
            double spread = main.getConfig().getDouble("options.arrow.multi-throw-spread");
            if (event.getItemDrop().getItemStack().getType().equals(Material.ARROW) || event.getItemDrop().getItemStack().getType().equals(Material.TIPPED_ARROW)) {
                if (count > 1) {
                    for (int x = 0; x < count; x++) {
                        Vector dir = pos.getDirection();
                        dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                        dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                        dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                        dir.multiply(main.getConfig().getDouble("options.arrow.throw-velocity"));

                        // launchProjectile spawns the arrow from the player as its shooter, so pos
                        // is used here only for its direction; the velocity set below replaces the
                        // launch velocity.
                        Arrow arrow = player.launchProjectile(Arrow.class);
                        if (event.getItemDrop().getItemStack().getType().equals(Material.TIPPED_ARROW)) {
                            // Keep potion effects of tipped arrows
                            PotionMeta meta = (PotionMeta) event.getItemDrop().getItemStack().getItemMeta();
                            // The base potion data and each custom effect are copied; the true
                            // flag overwrites any custom effect of the same type already on the
                            // arrow.
                            arrow.setBasePotionData(meta.getBasePotionData());
                            for (PotionEffect effect : meta.getCustomEffects()) {
                                arrow.addCustomEffect(effect, true);
                            }
                        }
                        arrow.setVelocity(dir);
                        // The key is spelled "damage-mulitplier" and must match the config file.
                        // Read as a double, so a multiplier of 1.5 gives one and a half times the damage.
                        arrow.setDamage(arrow.getDamage() * main.getConfig().getDouble("options.arrow.damage-mulitplier"));
                        // Read with getInt, unlike the damage multiplier, which is a double.
                        arrow.setKnockbackStrength(main.getConfig().getInt("options.arrow.knockback-strength"));
                    }
                    event.getItemDrop().remove();
                    return;
                }

                // Same set-up as one loop pass above, but with the unjittered look vector.
                Arrow arrow = player.launchProjectile(Arrow.class);
                if (event.getItemDrop().getItemStack().getType().equals(Material.TIPPED_ARROW)) {
                    // Keep potion effects of tipped arrows
                    PotionMeta meta = (PotionMeta) event.getItemDrop().getItemStack().getItemMeta();
                    arrow.setBasePotionData(meta.getBasePotionData());
                    for (PotionEffect effect : meta.getCustomEffects()) {
                        arrow.addCustomEffect(effect, true);
                    }
                }
                arrow.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.arrow.throw-velocity")));
                arrow.setDamage(arrow.getDamage() * main.getConfig().getDouble("options.arrow.damage-mulitplier"));
                arrow.setKnockbackStrength(main.getConfig().getInt("options.arrow.knockback-strength"));
                event.getItemDrop().remove();
            } else if (event.getItemDrop().getItemStack().getType().equals(Material.SPECTRAL_ARROW)) {
                if (count > 1) {
                    for (int x = 0; x < count; x++) {
                        Vector dir = pos.getDirection();
                        dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                        dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                        dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                        dir.multiply(main.getConfig().getDouble("options.arrow.throw-velocity"));

                        // Launched from the player like the plain arrows, so only the direction of
                        // pos is used.
                        SpectralArrow arrow = player.launchProjectile(SpectralArrow.class);
                        arrow.setVelocity(dir);
                        arrow.setDamage(arrow.getDamage() * main.getConfig().getDouble("options.arrow.damage-mulitplier"));
                        arrow.setKnockbackStrength(main.getConfig().getInt("options.arrow.knockback-strength"));
                    }
                    event.getItemDrop().remove();
                    return;
                }

                SpectralArrow arrow = player.launchProjectile(SpectralArrow.class);
                arrow.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.arrow.throw-velocity")));
                arrow.setDamage(arrow.getDamage() * main.getConfig().getDouble("options.arrow.damage-mulitplier"));
                arrow.setKnockbackStrength(main.getConfig().getInt("options.arrow.knockback-strength"));
                event.getItemDrop().remove();
            }
        }
    }

    @EventHandler
    public void onDropPotion(PlayerDropItemEvent event) {
        // Both splash and lingering potions pass this type test.
        if (main.playerData.getConfig().getBoolean(event.getPlayer().getUniqueId().toString() + ".enabled")
                && (!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getPlayer().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.potion.enabled")
                && (event.getItemDrop().getItemStack().getType().equals(Material.SPLASH_POTION) || event.getItemDrop().getItemStack().getType().equals(Material.LINGERING_POTION))) {
            Player player = event.getPlayer();
            Location pos = player.getLocation();
            pos.setY(pos.getY() + 1.5);
            pos.add(player.getLocation().getDirection());

            int count = event.getItemDrop().getItemStack().getAmount();
            // In case of stack throw
            if (count > 1) {
                double spread = main.getConfig().getDouble("options.potion.multi-throw-spread");
                for (int x = 0; x < count; x++) {
                    Vector dir = pos.getDirection();
                    dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                    dir.multiply(main.getConfig().getDouble("options.potion.throw-velocity"));

                    // Both materials are spawned as the SPLASH_POTION entity type; the item set
                    // next decides which potion it is.
                    ThrownPotion potion = (ThrownPotion) pos.getWorld().spawnEntity(pos, EntityType.SPLASH_POTION);
                    // Every thrown copy gets the same dropped stack, so all of them share one
                    // potion.
                    potion.setItem(event.getItemDrop().getItemStack());
                    potion.setVelocity(dir);
                }
                event.getItemDrop().remove();
                return;
            }

            ThrownPotion potion = (ThrownPotion) pos.getWorld().spawnEntity(pos, EntityType.SPLASH_POTION);
            potion.setItem(event.getItemDrop().getItemStack());
            potion.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.potion.throw-velocity")));
            event.getItemDrop().remove();
        }
    }

    @EventHandler
    public void onDropTNT(PlayerDropItemEvent event) {
        // TNT is handled only here, since onDropBlock leaves it out.
        if (main.playerData.getConfig().getBoolean(event.getPlayer().getUniqueId().toString() + ".enabled")
                && (!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getPlayer().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.tnt.enabled")
                && event.getItemDrop().getItemStack().getType().equals(Material.TNT)) {
            Player player = event.getPlayer();
            Location pos = player.getLocation();
            pos.setY(pos.getY() + 1.5);
            pos.add(player.getLocation().getDirection());

            int count = event.getItemDrop().getItemStack().getAmount();
            // In case of stack throw
            if (count > 1) {
                // A stack throw needs this spread above zero, as in the other handlers.
                double spread = main.getConfig().getDouble("options.tnt.multi-throw-spread");
                for (int x = 0; x < count; x++) {
                    Vector dir = pos.getDirection();
                    dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                    dir.multiply(main.getConfig().getDouble("options.tnt.throw-velocity"));

                    TNTPrimed tnt = (TNTPrimed) pos.getWorld().spawnEntity(pos, EntityType.PRIMED_TNT);
                    tnt.setVelocity(dir);
                    // The fuse is read as a double and truncated: 40.9 becomes 40 ticks, two
                    // seconds at 20 ticks a second.
                    tnt.setFuseTicks((int) main.getConfig().getDouble("options.tnt.fuse"));
                    // The power is narrowed to a float yield and set on each entity, so every TNT
                    // in a stack explodes with it.
                    tnt.setYield((float) main.getConfig().getDouble("options.tnt.power"));
                }
                event.getItemDrop().remove();
                return;
            }

            TNTPrimed tnt = (TNTPrimed) pos.getWorld().spawnEntity(pos, EntityType.PRIMED_TNT);
            tnt.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.tnt.throw-velocity")));
            tnt.setFuseTicks((int) main.getConfig().getDouble("options.tnt.fuse"));
            tnt.setYield((float) main.getConfig().getDouble("options.tnt.power"));
            event.getItemDrop().remove();
        }
    }

    @EventHandler
    public void onDropSpawnEgg(PlayerDropItemEvent event) {
        // Any material whose name contains SPAWN_EGG qualifies, so this one test covers every kind
        // of spawn egg.
        if (main.playerData.getConfig().getBoolean(event.getPlayer().getUniqueId().toString() + ".enabled")
                && (!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getPlayer().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.spawn-egg.enabled")
                && event.getItemDrop().getItemStack().getType().name().contains("SPAWN_EGG")) {
            Player player = event.getPlayer();
            Location pos = player.getLocation();
            pos.setY(pos.getY() + 1.5);
            pos.add(player.getLocation().getDirection());

            int count = event.getItemDrop().getItemStack().getAmount();
            // In case of stack throw
            if (count > 1) {
                double spread = main.getConfig().getDouble("options.spawn-egg.multi-throw-spread");
                for (int x = 0; x < count; x++) {
                    Vector dir = pos.getDirection();
                    dir.setX(dir.getX() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setY(dir.getY() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));
                    dir.setZ(dir.getZ() + ThreadLocalRandom.current().nextDouble((spread * -1), spread));

                    dir.multiply(main.getConfig().getDouble("options.spawn-egg.throw-velocity"));

                    // The mob is not spawned yet: a snowball launched by the player flies instead,
                    // and its handle item is set to a copy of the egg so that the egg is what is
                    // seen flying.
                    Snowball projectile = player.launchProjectile(Snowball.class);
                    ((CraftSnowball) projectile).getHandle().setItem(CraftItemStack.asNMSCopy(event.getItemDrop().getItemStack()));
                    projectile.setVelocity(dir);

                    // Each snowball is keyed to the same dropped stack; only that stack's material
                    // is used on hit.
                    spawneggs.put(projectile, event.getItemDrop().getItemStack());
                }
                event.getItemDrop().remove();
                return;
            }

            Snowball projectile = player.launchProjectile(Snowball.class);
            ((CraftSnowball) projectile).getHandle().setItem(CraftItemStack.asNMSCopy(event.getItemDrop().getItemStack()));
            // The single throw follows the same steps without spread.
            projectile.setVelocity(pos.getDirection().multiply(main.getConfig().getDouble("options.spawn-egg.throw-velocity")));

            // Stored before the drop is removed, so the hit handler can still find the stack.
            spawneggs.put(projectile, event.getItemDrop().getItemStack());
            event.getItemDrop().remove();
        }
    }
    
    /**
     * Fires for every projectile hit, but only snowballs found in spawneggs are handled; no player
     * flag is checked, because the entry was added only after a throw that passed that flag.
     */
    @EventHandler
    public void onSpawnEggHit(ProjectileHitEvent event) {
        // The world test uses the world the projectile hit in, which may differ from the world it
        // was thrown in.
        if ((!main.getConfig().getBoolean("enabled-worlds.enabled") || main.getConfig().getStringList("enabled-worlds.worlds").contains(event.getEntity().getWorld().getName()))
                && main.getConfig().getBoolean("plugin-enabled") && main.getConfig().getBoolean("options.spawn-egg.enabled") && spawneggs.containsKey(event.getEntity())) {
            ItemStack item = spawneggs.get(event.getEntity());
            // Strips the suffix to get the entity name, e.g. ZOMBIE_SPAWN_EGG becomes ZOMBIE;
            // fromName matches the entity's own name, so MOOSHROOM finds MUSHROOM_COW.
            EntityType type = EntityType.fromName(item.getType().name().replace("_SPAWN_EGG", ""));

            // The mob appears where the snowball is at the moment of the hit.
            event.getEntity().getWorld().spawnEntity(event.getEntity().getLocation(), type);
            // Removed only after a successful spawn.
            spawneggs.remove(event.getEntity());
        }
    }
}
